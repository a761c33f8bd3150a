/*
 * Builds all three content views up front and stacks them at full size in this container. It
 * switches among them only by visibility, so each keeps its list and adapter while hidden.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The transfer screen's content: the copying, finished and failed lists, one shown at a time.
 */
public class TransferView extends TransferBasicView {

	public TransferView(Context context) {
		super(context);
		transferingView = new TransferingContentView(context);
		transferCompletedView = new TransferCompletedContentView(context);
		transferFailedView = new TransferFailedContentView(context);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(transferingView, params);
		addView(transferCompletedView, params);
		addView(transferFailedView, params);
	}

	@Override
	public void changeTransferShowView(int showId) {
		// Each view is visible only when showId equals its constant; an id that matches none hides
		// all three. The base class is told only after the visibility change.
		transferingView.setVisibility(showId == SHOW_TRANSFERING_VIEW_ID ? View.VISIBLE : View.GONE);
		transferCompletedView.setVisibility(showId == SHOW_TRANSFER_COMPLETED_VIEW_ID ? View.VISIBLE : View.GONE);
		transferFailedView.setVisibility(showId == SHOW_TRANSFER_FAILED_VIEW_ID ? View.VISIBLE : View.GONE);
		super.changeTransferShowView(showId);
	}
}
