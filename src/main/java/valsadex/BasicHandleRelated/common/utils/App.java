package valsadex.BasicHandleRelated.common.utils;

import android.os.Handler;
import android.os.Message;

import com.SelvoTro.basicframe.filelist.FileListShowView;

/**
 * Shared objects and message helpers.
 */
public class App {
	// placeholder for Message.obj when a message carries no object
	public static final Object DEFAULT_Obj = new Object();
	// the explorer page that shows search results, while it is open
	public static FileListShowView searchFileListView = null;

	public static void sendCommandHandlerMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		handler.sendMessage(msg);
	}

	public static void sendCommandHandlerEmptyMessage(Handler handler, int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
