package com.SelvoTro.basicframe.navigate;

import android.content.Context;

/**
 * The bar of a file list: its middle holds a search box and a title, which subclasses build in
 * the init steps below.
 */
public class FileListNavigateBarView extends NavigateBarView {

	public FileListNavigateBarView(Context context) {
		super(context);
		initSearchContentInfo();
		initSpaceContentInfo();
		initSearchRightLayoutInfo();
		initSpaceLayoutInfo();
	}

	protected void initSearchContentInfo() {
	}

	protected void initSpaceContentInfo() {
	}

	public void initSearchRightLayoutInfo() {
	}

	protected void initSpaceLayoutInfo() {
	}
}
