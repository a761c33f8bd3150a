/*
 * A page that NavigateView stacks. pushView hands each page its NavigateView through
 * setNavigateView, so the page can reach the stack it sits in.
 */
package com.SelvoTro.basicframe.filelist.showview;

import android.content.Context;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.navigate.NavigateView;

/**
 * A page of a NavigateView's stack.
 */
public class NaviShowView extends RelativeLayout {
	protected NavigateView mNavigateView;

	public NaviShowView(Context context) {
		super(context);
	}

	public void setNavigateView(NavigateView navigateView) {
		mNavigateView = navigateView;
	}
}
