package com.SelvoTro.transfer.view;

import android.content.Context;

import com.SelvoTro.transfer.TransferFileHandleInStance;

/**
 * The list of copying transfers.
 */
public class TransferingContentView extends TransferContentBasicView {
	private final TransferListAdapter adapter;

	public TransferingContentView(Context context) {
		super(context);
		adapter = new TransferListAdapter(context, 1);
		showListView.setAdapter(adapter);
	}

	// reads the list again from the queue and shows it, or the empty tip
	public void notifyDataSetChanged() {
		getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
		adapter.setTasks(currentTasks);
		showListOrEmptyView();
	}

	public TransferListAdapter getTransferCopyingAdapter() {
		return adapter;
	}
}
