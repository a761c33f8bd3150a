/*
 * Confirmation dialog for deleting the shown photo. Its OK posts the delete-start message to the
 * handler set with setmHandler, so that setter must be called before OK is pressed.
 */
package com.SelvoTro.PhotoPlayer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;
import com.SelvoTro.dialog.basedialog.CenterDialog;

import rry.wfd.activities.R;

/**
 * Asks before the shown photo is deleted; OK tells the viewer to delete it.
 */
public class DelPhotoDialog extends CenterDialog {
	private Handler mHandler;

	public DelPhotoDialog(Context context) {
		super(context, R.style.wdDialog);
	}

	public void setmHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void btnOkHandle() {
		mHandler.sendEmptyMessage(PhotoPreviewActivity.HANDLER_DELETE_PHOTO_START);
		dismiss();
	}

	@Override
	public void dialogShow() {
		// The message is set before the base class shows the dialog, so it appears with the right
		// text.
		setShowInfo(R.string.PhotoPlayer_MSG_Delete_Confirm);
		super.dialogShow();
	}
}
