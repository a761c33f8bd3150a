package valsadex.BasicHandleRelated.common.utils;

import android.content.Intent;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Sends the app's broadcasts with their default extras.
 */
public class NotifyCode {
	public static final String PARAM1_KEY = "BroadcastDefaultParam1Key";
	public static final String PARAM2_KEY = "BroadcastDefaultParam2Key";
	public static final String PARAM3_KEY = "BroadcastDefaultParam3Key";
	public static final String STRING_KEY = "BroadcastDefaultStringKey";

	public static void sendBoradcastNotify(String action, int param1, int param2, int param3) {
		Intent intent = new Intent(action);
		intent.putExtra(PARAM1_KEY, param1);
		intent.putExtra(PARAM2_KEY, param2);
		intent.putExtra(PARAM3_KEY, param3);
		WDApplication.getInstance().sendBroadcast(intent);
	}

	public static void sendBoradcastNotify(String action, int param1, String str) {
		Intent intent = new Intent(action);
		intent.putExtra(PARAM1_KEY, param1);
		intent.putExtra(STRING_KEY, str);
		WDApplication.getInstance().sendBroadcast(intent);
	}
}
