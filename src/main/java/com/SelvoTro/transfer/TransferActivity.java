/*
 * Shows a TransferView inside the content frame and wires three tab buttons and a delete-all
 * button to it through one click handler. Each tab switches the view to the matching list,
 * starting with the transferring list. On every resume the screen hands itself to
 * MainFrameHandleInstance as the current context and for its centre progress dialog.
 */
package com.SelvoTro.transfer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.view.TransferBasicView;
import com.SelvoTro.transfer.view.TransferView;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import rry.wfd.activities.R;

/**
 * 传输管理界面: the copying, finished and failed transfers, with tabs and "delete all".
 */
public class TransferActivity extends Activity implements View.OnClickListener {
	// the user chose to replace every existing file of the running paste
	public static boolean isReplaceAll = false;

	private TransferView transferView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		transferView = new TransferView(this);
		((FrameLayout) findViewById(R.id.transfer_content)).addView(transferView);
		initButton(R.id.transfer_tab_copying, R.string.Transfer_Label_Transferring);
		initButton(R.id.transfer_tab_completed, R.string.Transfer_Label_Completed);
		initButton(R.id.transfer_tab_failed, R.string.Transfer_Label_Failed_List);
		initButton(R.id.transfer_delete_all, R.string.Transfer_Button_Delete_All);
		transferView.changeTransferShowView(TransferBasicView.SHOW_TRANSFERING_VIEW_ID);
	}

	/**
	 * Sets each button's text in the current language and routes its click to onClick.
	 */
	private void initButton(int id, int textId) {
		Button button = (Button) findViewById(id);
		button.setText(Strings.getString(textId, this));
		button.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done on every resume, so MainFrameHandleInstance follows whichever screen resumed last.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.transfer_tab_copying:
				transferView.changeTransferShowView(TransferBasicView.SHOW_TRANSFERING_VIEW_ID);
				break;
			case R.id.transfer_tab_completed:
				transferView.changeTransferShowView(TransferBasicView.SHOW_TRANSFER_COMPLETED_VIEW_ID);
				break;
			case R.id.transfer_tab_failed:
				transferView.changeTransferShowView(TransferBasicView.SHOW_TRANSFER_FAILED_VIEW_ID);
				break;
			case R.id.transfer_delete_all:
				transferView.deleteAllTransferTask();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// The view is handed this activity before the activity itself is torn down.
		transferView.unRegisterBoadcastReceiverHandle(this);
		super.onDestroy();
	}
}
