/*
 * Builds a CenterDialog in the wdDialog style. onCreate hides the inherited Cancel button after
 * the base setup has run, and OK just dismisses the dialog.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import rry.wfd.activities.R;

/**
 * A transfer notice with only OK, which closes it.
 */
public class TransferOnlyOKDialog extends CenterDialog {

	public TransferOnlyOKDialog(Context context, String text, Handler handler) {
		super(context, R.style.wdDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GONE rather than INVISIBLE, so the hidden button takes no room and only OK remains.
		btnCancel.setVisibility(View.GONE);
	}

	@Override
	public void btnOkHandle() {
		dismiss();
	}
}
