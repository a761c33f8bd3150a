package com.SelvoTro.transfer.dialog;

import android.content.Context;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import rry.wfd.activities.R;

/**
 * A transfer notice with OK and Cancel; both close it.
 */
public class TransferOkCancelDialog extends CenterDialog {

	public TransferOkCancelDialog(Context context, String text) {
		super(context, R.style.wdDialog);
	}

	@Override
	public void btnOkHandle() {
		dismiss();
	}
}
