package com.SelvoTro.Language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import rry.wfd.activities.R;

/**
 * Texts of the app, looked up by their resource id in the language chosen in the settings, or in
 * the phone's language while none is chosen.
 */
public class Strings {
	private static String resourcesLanguage;
	private static Resources languageResources;

	public static String getString(int resId, Context context) {
		String language = getLanguage(context);
		if (language.isEmpty()) {
			return context.getResources().getString(resId);
		}
		synchronized (Strings.class) {
			if (!language.equals(resourcesLanguage)) {
				Configuration configuration = new Configuration(context.getResources().getConfiguration());
				configuration.setLocale(new Locale(language));
				languageResources = context.createConfigurationContext(configuration).getResources();
				resourcesLanguage = language;
			}
			return languageResources.getString(resId);
		}
	}

	// the chosen language code ("en", "zh"), or "" while the phone's language is used
	public static String getLanguage(Context context) {
		return context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
	}

	public static void setLanguage(Context context, String language) {
		context.getSharedPreferences("language", Context.MODE_PRIVATE).edit().putString("language", language).apply();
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
