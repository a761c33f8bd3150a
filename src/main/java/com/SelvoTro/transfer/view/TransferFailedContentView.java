package com.SelvoTro.transfer.view;

import android.content.Context;

import com.SelvoTro.transfer.TransferFileHandleInStance;

/**
 * The list of failed transfers.
 */
public class TransferFailedContentView extends TransferContentBasicView {
	private final TransferListAdapter adapter;

	public TransferFailedContentView(Context context) {
		super(context);
		adapter = new TransferListAdapter(context, 2);
		showListView.setAdapter(adapter);
	}

	// reads the list again from the queue and shows it, or the empty tip
	public void notifyDataSetChanged() {
		getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
		adapter.setTasks(currentTasks);
		showListOrEmptyView();
	}
}
