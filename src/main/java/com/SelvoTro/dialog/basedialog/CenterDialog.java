/*
 * Shows a centered message with OK and Cancel buttons, both labelled from Strings. The message is
 * stored by setShowInfo or dialogShow(String) and is put into the view only when dialogShow runs,
 * after show().
 */
package com.SelvoTro.dialog.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import rry.wfd.activities.R;

/**
 * A message with OK and Cancel in the middle of the screen. Subclasses say what the buttons do.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
	protected Context mContext;
	protected Button btnCancel;
	private TextView textView;
	private String msgText = "";

	public CenterDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.centerdialog);
		textView = (TextView) findViewById(R.id.msg);
		Button btnOk = (Button) findViewById(R.id.ok);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnOk.setText(Strings.getString(R.string.App_Button_OK, mContext));
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than OK counts as Cancel.
		if (v.getId() == R.id.ok) {
			btnOkHandle();
		} else {
			btnCancelHandle();
		}
	}

	/**
	 * Does nothing by default, so OK leaves the dialog open unless a subclass dismisses it.
	 */
	public void btnOkHandle() {
	}

	public void btnCancelHandle() {
		dismiss();
	}

	public void setShowInfo(int msgStringId) {
		msgText = Strings.getString(msgStringId, mContext);
	}

	public void dialogShow() {
		// The first show() runs onCreate, which finds textView, so the text can only be set after
		// it.
		show();
		textView.setText(msgText);
	}

	public void dialogShow(String text) {
		msgText = text;
		dialogShow();
	}
}
