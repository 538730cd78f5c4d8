/*
 * Keeps app settings, counters and JSON records in preferences through one static PreferenceStore
 * instance created by init. Every other method reads or writes through that instance, so init must
 * run before any of them. Later init calls keep the first instance.
 */
package india.river.map.gk.util;

import android.content.Context;

import com.google.gson.JsonSyntaxException;

import india.river.map.gk.App;
import india.river.map.gk.base.appinfo.AppConfig;
import india.river.map.gk.base.appinfo.AppInfo;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.base.utils.PreferenceStore;

public class SharedPrefWrapper extends PreferenceStore {
	private SharedPrefWrapper(Context context) {
		super(context);
	}

	private static  SharedPrefWrapper instance;

	public static void init(Context context) {
		if (instance == null) {
			instance = new SharedPrefWrapper(context);
		}
	}

	public static String getUser() {
		return instance.getString("user",null);
	}

	public static void setForcefulUpdate(int isForcefullUpdate) {
		instance.putInt("isForcefullUpdate", isForcefullUpdate);
	}


	public static void setUpdateCheckTime(long timeToCheckAppVersionAgain) {
		instance.putLong("timeToCheckAppVesionAgain", timeToCheckAppVersionAgain);
	}

	public static void setLocaleLanguageCode(String langCode) {
		instance.putString("localeLanguageCode", langCode);
	}

	/**
	 * Unlike CommonUtils.getUserInfo, this returns null directly when nothing is stored and does
	 * not catch parse errors.
	 */
	public static AppInfo getUserInfo() {
		String user = getUser();
		if (user == null) {
			return null;
		}
		return App.gson.fromJson(user, AppInfo.class);
	}

	public static void setTotalQuestions(int questions) {
		instance.putInt("totalQuestions", questions);
	}

	public static void setUser(String userInfo) {
		instance.putString("user", userInfo);
	}

	public static String getLocaleLanguageCode() {
		return instance.getString("localeLanguageCode", "en");
	}

	public static void setInitialConfigData(String initialConfigData) {
		instance.putString("intialConfigData", initialConfigData);
	}

	public static void addRewardItems(int rewardItems) {
		// Adds to the current total: with 5 stored, addRewardItems(3) stores 8.
		instance.putInt("rewardItems", getRewardItems() + rewardItems);
	}

	public static void setUserRatedApp() {
		instance.putInt("isUserRatedApp", 1);
	}

	/**
	 * Reads the count before incrementing, so the first call for a type returns true and every
	 * later call returns false.
	 */
	public static boolean isFirstSession(String sessionType) {
		int numberOfSessions = instance.getInt(sessionType, 0);
		boolean isFirstSession = numberOfSessions <= 0;
		incrementSessions(sessionType);
		return isFirstSession;
	}

	/**
	 * Both keys get the same new value. With 2 stored for this type, each becomes 3, so
	 * number_of_sessions holds the latest type's count rather than a sum across types.
	 */
	public static void incrementSessions(String sessionType) {
		int numberOfSessions = instance.getInt(sessionType, 0);
		instance.putInt("number_of_sessions", ++numberOfSessions);
		instance.putInt(sessionType, numberOfSessions);
	}

	public static boolean isUserRatedApp() {
		return instance.getInt("isUserRatedApp", 0) >= 1;
	}

	public static int getForcefulUpdate() {
		return instance.getInt("isForcefullUpdate",-1);
	}

	public static String getAppName() {
		return getAppConfig().getAppName();
	}

	public static String getAppStoreUrl() {
		return getAppConfig().getAppStoreUrl();
	}

	public static boolean isUpdateCheckDue() {
		// True once the current time passes the stored moment. With nothing stored, the default of
		// 0 makes a check due right away.
		return (System.currentTimeMillis() - instance.getLong("timeToCheckAppVesionAgain", 0L)) > 0;
	}

	public static int getSessionCount() {
		return instance.getInt("number_of_sessions",0);
	}

	public static long getQuestionSwitchInterval() {
		return instance.getLong("timeBetweenQuestionSwitch",2000L);
	}

	public static int getRewardItems() {
		return instance.getInt("rewardItems", 0);
	}

	/**
	 * Parses the stored config JSON. When that throws, a fallback config is built whose last
	 * argument is 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day.
	 */
	private static AppConfig getAppConfig() {
		String configJson = instance.getString("intialConfigData", "Uber Ola Coupons");
		AppConfig appConfig = null;
		try {
			appConfig = App.gson.fromJson(configJson, AppConfig.class);
		} catch (JsonSyntaxException e) {
			App.getInstance().logException(e);
			Logger.error("SharedPrefWrapper", e.getMessage());
			appConfig  = new AppConfig("1.0",
							"https://play.google.com/store/apps/details?id=com.example.sampleapp", "Uber Ola Coupons", 24L * 60L * 60L * 1000L);
		}
		return appConfig;
	}

}
