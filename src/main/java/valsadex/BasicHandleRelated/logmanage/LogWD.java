package valsadex.BasicHandleRelated.logmanage;

import android.util.Log;

/**
 * App-wide log. The level is the module mark its caller passes (2 home, 16 database, 256 photo ...).
 */
public final class LogWD {
	private static final String TAG = "WifiDisk";

	private LogWD() {
	}

	public static void writeMsg(Object who, int level, String msg) {
		String name = who == null ? "" : who.getClass().getSimpleName();
		Log.i(TAG, "[" + level + "] " + name + ": " + msg);
	}

	public static void writeMsg(Throwable e) {
		Log.w(TAG, e);
	}
}
