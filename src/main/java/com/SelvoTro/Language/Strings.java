package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

/**
 * Texts of the app, looked up by their resource id.
 */
public class Strings {

	public static String getString(int resId, Context context) {
		return context.getResources().getString(resId);
	}

	public static String getLow_BettryTop(Context context) {
		return getString(R.string.Main_MSG_Low_Battery, context);
	}

	public static String getTemperature_HeightTop(Context context) {
		return getString(R.string.Main_MSG_Temperature_High, context);
	}

	public static String getTemperature_LowerTop(Context context) {
		return getString(R.string.Main_MSG_Temperature_Low, context);
	}
}
