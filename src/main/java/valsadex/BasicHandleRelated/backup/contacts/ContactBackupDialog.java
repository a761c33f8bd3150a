/*
 * Confirmation dialog for contact backup that reports the user's choice to a Handler as empty
 * messages and then dismisses itself. The message text is set from a string resource just before
 * the dialog is shown.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import rry.wfd.activities.R;

/**
 * 功能说明：备份联系人的时候，弹出的Dialog. 根据不同的参数进行不同的处理.
 * */

public class ContactBackupDialog extends CenterDialog {
	// receives the dialog results
	private Handler mHandler;
	// what msg will show
	private int mMsgStringId;
	// selects the message sent when ok is clicked
	private int mOkControl;

	public ContactBackupDialog(Context context,Handler mHandler,int mMsgStringId,int mOkControl) {
		super(context,R.style.wdDialog);
		this.mContext=context;
		this.mHandler = mHandler;
		this.mMsgStringId = mMsgStringId;
		this.mOkControl = mOkControl;
	}
	
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		
		// An mOkControl of 1, 2 or 3 sends what 20, 21 or 22. Any other value sends nothing but
		// still closes the dialog, while cancel always sends 23.
		switch(mOkControl){
		case 1:
			mHandler.sendEmptyMessage(20);
			break;
		case 2:
			mHandler.sendEmptyMessage(21);
			break;
		case 3:
			mHandler.sendEmptyMessage(22);
			break;
		}
		this.dismiss();
	}

	@Override
	public void btnCancelHandle() {
		mHandler.sendEmptyMessage(23);
		this.dismiss();
	}
	

	@Override
	public void dialogShow() {
		setShowInfo(mMsgStringId);
		super.dialogShow();
	}
}
