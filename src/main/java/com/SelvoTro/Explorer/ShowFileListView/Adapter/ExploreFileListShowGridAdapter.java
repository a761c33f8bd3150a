/*
 * Reuses the list adapter's binding and selection messages unchanged and swaps only the row
 * layout, so any change to getView in the parent also applies to the grid.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter;

import android.content.Context;
import android.os.Handler;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

import rry.wfd.activities.R;

/**
 * The explorer's files as grid cells: icon, name and check box.
 */
public class ExploreFileListShowGridAdapter extends ExploreFileListShowListAdapter {

	public ExploreFileListShowGridAdapter(Context context, List<FileNode> fileNodes, Handler handler) {
		super(context, fileNodes, handler);
	}

	@Override
	protected int getItemLayout() {
		return R.layout.explorer_grid_item;
	}
}
