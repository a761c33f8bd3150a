/*
 * Runs the camera screen: it swaps a photo fragment and a video fragment in one container and
 * uploads what they capture. A capture callback stores the file path and asks the shared upload
 * handler to check the target folder. That handler answers through successRecall and errorRecall,
 * which either start the upload of the stored path or end it with a toast and close the progress
 * dialog.
 */
package com.SelvoTro.cameraandtakepicture;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.cameraandtakepicture.camera.CameraBasicFragment;
import com.SelvoTro.cameraandtakepicture.camera.CameraVideoFragment;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import rry.wfd.activities.R;

/**
 * The camera screen: the photo mode, or the video mode, and the upload of what they take into the
 * box's Camera or Video folder (made when missing).
 */
public class CameraAndTakePictureActivity extends Activity implements CameraBasicFragment.IFragmentBasicCallback,
		CameraVideoFragment.IFragmentVideoCallback, WiFiCmdRecallHandle {
	private ProgressDialog mProgressDialog;
	/**
	 * Written by each capture and read when the folder check succeeds, so the upload takes the
	 * latest capture.
	 */
	private String mTakenFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		mProgressDialog = new ProgressDialog(this);
		// Not cancelable, so it stays up until finishUpload closes it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(Strings.getString(R.string.Explorer_Label_Saving, this));
		// Registers this screen for the upload handler's answers before any capture can need them.
		CameraVideoUploadDevcieHandler.getInstance().setCmdViewRecallHandler(this);
		showFragment(CameraBasicFragment.newInstance());
	}

	private void showFragment(Fragment fragment) {
		// replace drops the current mode's fragment, so only one mode is live at a time.
		getFragmentManager().beginTransaction().replace(R.id.camera_container, fragment).commit();
	}

	@Override
	public void onBasicClickHandler() {
		showFragment(CameraVideoFragment.newInstance());
	}

	@Override
	public void onVideoClickHandler() {
		showFragment(CameraBasicFragment.newInstance());
	}

	@Override
	public void onBackHandler() {
		finish();
	}

	@Override
	public void showProgressDialog(boolean isShow) {
		if (isShow) {
			mProgressDialog.show();
		} else {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void pictureHandlerSuccess(String filePath) {
		mTakenFilePath = filePath;
		CameraVideoUploadDevcieHandler.getInstance().judgeCanUploadPicture();
	}

	@Override
	public void videoHandlerSuccess(String filePath) {
		mTakenFilePath = filePath;
		CameraVideoUploadDevcieHandler.getInstance().judgeCanUploadVideo();
	}

	@Override
	public void pictureHandlerError() {
		finishUpload(R.string.Camera_MSG_Upload_Fail);
	}

	/** The folder is there (619) or made (2115): the file goes up; 2112 is the upload's answer. */
	@Override
	public void successRecall(int commandSendID) {
		if (commandSendID == 2112) {
			finishUpload(R.string.Camera_MSG_Upload_Success);
		} else if (CameraVideoUploadDevcieHandler.curIsUploadWhat == 1) {
			CameraVideoUploadDevcieHandler.getInstance().uploadPicture(mTakenFilePath);
		} else {
			CameraVideoUploadDevcieHandler.getInstance().uploadVideo(mTakenFilePath);
		}
	}

	@Override
	public void errorRecall(int commandSendID) {
		// Any failed command, whether the folder check or the upload, ends the same way.
		finishUpload(R.string.Camera_MSG_Upload_Fail);
	}

	private void finishUpload(int messageResId) {
		showProgressDialog(false);
		Toast.makeText(this, Strings.getString(messageResId, this), Toast.LENGTH_SHORT).show();
	}
}
