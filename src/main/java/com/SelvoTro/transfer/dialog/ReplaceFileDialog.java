package com.SelvoTro.transfer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;

import rry.wfd.activities.R;

/**
 * Asks what to do with a file that exists where it is copied to: replace or skip, for it alone
 * or for all the files still to come. The answer goes to the callback last set: 1 replace,
 * 2 replace all, 3 skip, 4 skip all.
 */
public class ReplaceFileDialog extends Dialog implements View.OnClickListener {
	private static ICopyTaskTransferDelegate callBack;
	private final Context mContext;
	private final CopyTaskInfoBean task;
	private CheckBox forAllCheck;

	public ReplaceFileDialog(Context context, CopyTaskInfoBean task) {
		super(context, R.style.wdDialog);
		this.mContext = context;
		this.task = task;
	}

	public static void setCallBack(ICopyTaskTransferDelegate delegate) {
		callBack = delegate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.replacefiledialog);
		setCancelable(false);
		((TextView) findViewById(R.id.msg)).setText(String.format(
				Strings.getString(R.string.Transfer_MSG_File_Exist_Replace, mContext),
				UtilTools.getUTF8CodeInfoFromURL(task.getSaveName())));
		forAllCheck = (CheckBox) findViewById(R.id.check);
		forAllCheck.setText(Strings.getString(R.string.Transfer_Label_For_All, mContext));
		Button replace = (Button) findViewById(R.id.ok);
		Button skip = (Button) findViewById(R.id.cancel);
		replace.setText(Strings.getString(R.string.Transfer_Button_Replace, mContext));
		skip.setText(Strings.getString(R.string.Transfer_Button_Skip, mContext));
		replace.setOnClickListener(this);
		skip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int choice = v.getId() == R.id.ok ? 1 : 3;
		if (forAllCheck.isChecked()) {
			choice++;
		}
		dismiss();
		callBack.finishChooiceReplaceResult(choice);
	}
}
