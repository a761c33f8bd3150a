package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen the app runs on, read once by WDApplication when the app starts.
 */
public class AppSrceenInfo {
	private static final AppSrceenInfo instance = new AppSrceenInfo();
	private float density = 1f;
	private boolean phoneVersion = true;

	public static AppSrceenInfo getInstance() {
		return instance;
	}

	public void initScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		int layoutSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// phones are small or normal screens; tablets are large or bigger
		phoneVersion = layoutSize < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int dip2px(float dpValue) {
		return (int) (dpValue * density + 0.5f);
	}

	public boolean isPhoneVersion() {
		return phoneVersion;
	}
}
