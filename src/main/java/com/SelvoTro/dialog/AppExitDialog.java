package com.SelvoTro.dialog;

import android.app.Activity;
import android.content.Context;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import rry.wfd.activities.R;

/**
 * Asks whether to leave the app; OK closes the screen that opened it.
 */
public class AppExitDialog extends CenterDialog {

	public AppExitDialog(Context context) {
		super(context, R.style.wdDialog);
	}

	public void dialogshow(int msgStringId) {
		setShowInfo(msgStringId);
		dialogShow();
	}

	@Override
	public void btnOkHandle() {
		dismiss();
		((Activity) mContext).finish();
	}
}
