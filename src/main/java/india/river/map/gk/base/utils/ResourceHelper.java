/*
 * Lazily created singleton that looks up strings, drawables and colours through a Context held in
 * a static field. getInstance creates the instance under a class lock. setContext must supply the
 * context before any lookup.
 */
package india.river.map.gk.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceHelper {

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

	public String getString(int resId) {
		return appContext.getResources().getString(resId);
	}

	/**
	 * Must run before getString, getDrawable or getColor is used.
	 */
	public void setContext(Context applicationContext) {
		// The field is static, so one context is shared by every caller of getInstance.
		appContext = applicationContext;
	}

	public Drawable getDrawable(int resId) {
		return appContext.getResources().getDrawable(resId);
	}

	public int getColor(int resId) {
		return appContext.getResources().getColor(resId);
	}
}
