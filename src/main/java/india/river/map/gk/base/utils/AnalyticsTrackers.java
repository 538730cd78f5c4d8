/*
 * Process-wide holder of Google Analytics trackers, cached one per target. initialize must run
 * exactly once with a Context before getInstance is used, and misuse in either direction throws
 * IllegalStateException. getTracker builds a tracker from the app_tracker XML configuration on the
 * first request for a target and returns the cached one after that.
 */
package india.river.map.gk.base.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import india.river.map.gk.R;

import java.util.HashMap;
import java.util.Map;

/* 
 * Simple singleton for accessing the Google Analytics trackers.
 */
public final class AnalyticsTrackers {
	public enum TrackerTarget {
        APP
	}

	private static AnalyticsTrackers instance;

	/**
	 * initialize must be called first, or this throws IllegalStateException.
	 */
	public static synchronized AnalyticsTrackers getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Call initialize() before getInstance()");
		}
		return instance;
	}

	public static synchronized void initialize(Context context) {
		// A second call throws instead of replacing the instance, so trackers already handed out
		// stay the ones in the map.
		if (instance != null) {
			throw new IllegalStateException("Extra call to initialize analytics trackers");
		}
		instance = new AnalyticsTrackers(context);
	}

	private final Context appContext;
	private final Map<TrackerTarget, Tracker> trackers = new HashMap<TrackerTarget, Tracker>();

	private AnalyticsTrackers(Context context) {
		// Only the application context is kept, so an activity passed in is not retained by the
		// singleton.
		appContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two threads asking at the same time create only one tracker for a
	 * target.
	 */
	public synchronized Tracker getTracker(TrackerTarget target) {
		if (!trackers.containsKey(target)) {
			Tracker tracker;
			switch (target) {
			case APP:
				tracker = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
				trackers.put(target, tracker);
				break;
			default:
				throw new IllegalArgumentException("Unhandled analytics target " + target);
			}
		}
		return trackers.get(target);
	}
}
