package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.os.Handler;

/**
 * Messages from the video handler to its screen.
 */
public class VideoUtils {

	public static void handlerMsgToUI(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	public static void handlerMsgToUI(Handler handler, int what, long delayMillis) {
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}
}
