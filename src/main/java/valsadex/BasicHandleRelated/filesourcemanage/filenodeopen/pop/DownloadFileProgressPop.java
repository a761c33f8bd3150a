/*
 * Fetches one box file to the phone path its node gives, with a popup and progress bar over the
 * given view while it runs. Open_Menu_PopWin shows the popup and sends the download. The library's
 * answers come back through the IRecallHandle methods, which move the bar and tell the
 * IDownloadFileProgress how it ended. isRunning marks a fetch sent and not yet answered, so
 * Close_Menu_PopWin cancels only while it is set; an exception answer ends the same way as an
 * error.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.StringsExplorer;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Fetches a box file into the phone's cache, showing its progress over the view given.
 */
public class DownloadFileProgressPop implements IRecallHandle {
	private final View anchor;
	private final IDownloadFileProgress progressCallback;
	private final FileNode fileNode;
	/**
	 * Each popup has its own command object, and cancelTask stops only the commands sent for this
	 * handle.
	 */
	private final WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	private final ProgressBar progressBar;
	private final PopupWindow popupWindow;
	private boolean isRunning;

	public DownloadFileProgressPop(View anchor, IDownloadFileProgress progressCallback, FileNode fileNode) {
		this.anchor = anchor;
		this.progressCallback = progressCallback;
		this.fileNode = fileNode;
		LinearLayout layout = new LinearLayout(anchor.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(24, 24, 24, 24);
		TextView text = new TextView(anchor.getContext());
		text.setText(StringsExplorer.getExplorerLoading(anchor.getContext()));
		// The horizontal style gives a bar that shows a value; with setMax(100), values from 0 to
		// 100 fill it.
		progressBar = new ProgressBar(anchor.getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(text);
		layout.addView(progressBar);
		// The popup spans the width and is as tall as its text and bar.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void Open_Menu_PopWin() {
		// Showing needs the view attached to a window; without one the popup stays hidden but the
		// download is still sent.
		if (anchor.getWindowToken() != null) {
			popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
		isRunning = true;
		// Tag 0 is the same tag Close_Menu_PopWin gives cancelTask.
		wifiDJniDaoImpl.sendDownloadCommand(this, fileNode.getFileDevPath(), fileNode.acceptFileLocalSavePath(), 0);
	}

	// closes the popup; a fetch still running is stopped
	public void Close_Menu_PopWin() {
		if (isRunning) {
			// A cancelled task ends in recallHandleError, so the callback still hears
			// downloadFileFailed.
			wifiDJniDaoImpl.cancelTask(this, 2111, 0);
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// Cleared before the callback, so closing the popup from inside it does not cancel a
		// finished task.
		isRunning = false;
		progressCallback.downloadFileSuccess(fileNode.acceptFileLocalSavePath());
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		isRunning = false;
		progressCallback.downloadFileFailed();
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		// Progress answers carry a RecallProgressInfo, whose value sets the bar directly.
		progressBar.setProgress(((RecallProgressInfo) taskreceive.getReceiveData()).getPorgress());
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
