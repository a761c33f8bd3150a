/*
 * Collects the file URIs of a send or multi-send intent into the app-wide list of pending paths.
 * If the device is online, it then asks for the box's upload directories (task 410) and uploads
 * the pending files one at a time into the first one. Each upload's callback removes the head of
 * the list and starts the next, while a horizontal progress dialog shows the current file. When
 * the list is empty, it reports success or failure and finishes with the matching result.
 */
package com.SelvoTro.sharetowifidisk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rry.wfd.activities.R;

/**
 * Takes the files other apps share and uploads the pending ones into the box's first disk, one
 * after another. Offline, they stay pending until the home screen opens this again after login.
 */
public class ShareToWifiDiskActivity extends Activity implements IRecallHandle {
	private final WifiDiskWebDavJNIDaoImpl mWebDavDao = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * The application holds this list, so paths not yet uploaded outlive this screen and a later
	 * launch uploads them.
	 */
	private final List<String> mSharePaths = WDApplication.getInstance().getSharePaths();
	private ProgressDialog mProgressDialog;
	private String mRootPath;
	private boolean mIsFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared files are recorded before the online check, so a share made while offline is
		// still kept.
		keepSharedFiles(getIntent());
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE || mSharePaths.isEmpty()) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(Strings.getString(R.string.Explorer_Label_Saving, this));
		mProgressDialog.show();
		mWebDavDao.getUdirList(this);
	}

	private void keepSharedFiles(Intent intent) {
		List<Uri> uris = new ArrayList<Uri>();
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			// A single send holds one URI; a null one is dropped later in localPathOf.
			uris.add((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
			uris.addAll(intent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		}
		for (Uri uri : uris) {
			String path = localPathOf(uri);
			if (path != null) {
				mSharePaths.add(path);
			}
		}
	}

	/** A shared file's path on the phone; a file given as content is copied into the app's folder first. */
	private String localPathOf(Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Content that is not a file URI is copied under the app path plus "share", named by the
		// URI's last segment.
		File copy = new File(AppPathInfo.getAppPath() + "share", uri.getLastPathSegment());
		copy.getParentFile().mkdirs();
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
			UtilTools.copyStream(in, out);
			return copy.getPath();
		} catch (IOException | RuntimeException e) {
			LogWD.writeMsg(e);
			return null;
		}
	}

	private void uploadNext() {
		if (mSharePaths.isEmpty()) {
			mProgressDialog.dismiss();
			Toast.makeText(this, Strings.getString(mIsFailed ? R.string.Explorer_MSG_Share_Fail : R.string.Explorer_MSG_Share_Success, this),
					Toast.LENGTH_SHORT).show();
			setResult(mIsFailed ? RESULT_CANCELED : RESULT_OK);
			finish();
			return;
		}
		// The head of the list is the file in flight; it is removed only when its upload ends, in
		// either callback.
		String path = mSharePaths.get(0);
		mProgressDialog.setProgress(0);
		mProgressDialog.setMessage(UtilTools.getFileName(path));
		mWebDavDao.sendUploadCommand(this, path, UtilTools.getURLCodeInfoFromUTF8(UtilTools.getFileName(path)), mRootPath);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			// The first directory the box returns becomes the upload target for every file.
			mRootPath = ((AclDirList) taskreceive.getReceiveData()).getListAclInfo().get(0).getPath();
		} else {
			mSharePaths.remove(0);
		}
		uploadNext();
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// One failed upload marks the whole batch as failed, but the rest are still tried. With
		// three files and the second failing, all three are processed, the failure toast shows and
		// the result is RESULT_CANCELED.
		mIsFailed = true;
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410) {
			// the box gave no disk: the files stay pending for the next try
			mProgressDialog.dismiss();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		mSharePaths.remove(0);
		uploadNext();
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		mProgressDialog.setProgress(((RecallProgressInfo) taskreceive.getReceiveData()).getPorgress());
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
