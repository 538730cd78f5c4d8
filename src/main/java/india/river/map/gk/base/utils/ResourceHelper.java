package india.river.map.gk.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceHelper {

	/**
	 * Static, so a context set through any instance serves all callers. It must be set before any
	 * getter runs, and should be the application context because it is kept.
	 */
	private static Context appContext;
	private static ResourceHelper instance;

	public static ResourceHelper getInstance() {
		if (instance == null) {
			synchronized (ResourceHelper.class) {
				if (instance == null) {
					instance = new ResourceHelper();
				}
			}
		}
		return instance;
	}

	public String getString2(int resId) {
		String result = appContext.getResources().getString(resId);
		return result;
	}

	/**
	 * Must run before getString2, getDrawable2 or getColor2 is used.
	 */
	public void setContext(Context applicationContext) {
		appContext = applicationContext;
	}

	public Drawable getDrawable2(int resId) {
		return appContext.getResources().getDrawable(resId);
	}

	public int getColor2(int resId) {
		return appContext.getResources().getColor(resId);
	}

	public String getString(int resId) {
		return getString2(resId);
	}

	public Drawable getDrawable(int resId) {
		return getDrawable2(resId);
	}

	public int getColor(int resId) {
		return getColor2(resId);
	}
}
