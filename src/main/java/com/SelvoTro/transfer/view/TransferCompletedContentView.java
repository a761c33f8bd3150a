package com.SelvoTro.transfer.view;

import android.content.Context;

import com.SelvoTro.transfer.TransferFileHandleInStance;

/**
 * The list of finished transfers.
 */
public class TransferCompletedContentView extends TransferContentBasicView {
	private final TransferListAdapter adapter;

	public TransferCompletedContentView(Context context) {
		super(context);
		adapter = new TransferListAdapter(context, 3);
		showListView.setAdapter(adapter);
	}

	// reads the list again from the queue and shows it, or the empty tip
	public void notifyDataSetChanged() {
		getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
		adapter.setTasks(currentTasks);
		showListOrEmptyView();
	}
}
