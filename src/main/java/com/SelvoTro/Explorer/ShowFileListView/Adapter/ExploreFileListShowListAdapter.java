/*
 * Binds each file node to a row, reusing a row when the list offers one. The icon is picked from
 * the node's type mark and the name is shown decoded. The adapter reads the caller's list and
 * never changes a node's selection itself. A check tap only posts the node, so the receiver must
 * update it and refresh the list before the mark changes. Subclasses change only the layout,
 * through getItemLayout.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowContentView;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

import rry.wfd.activities.R;

/**
 * The explorer's files as list rows: icon, name, size and time, and a check box whose tap posts
 * HANDLER_MESSAGE_FILE_LIST_SELECT_FILE (arg1 the row, obj the file) to toggle the file's selection.
 */
public class ExploreFileListShowListAdapter extends BaseAdapter {
	protected final Context mContext;
	protected final List<FileNode> fileNodes;
	protected final Handler mHandler;

	public ExploreFileListShowListAdapter(Context context, List<FileNode> fileNodes, Handler handler) {
		this.mContext = context;
		this.fileNodes = fileNodes;
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return fileNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return fileNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Layout inflated for a new row; subclasses override it, and the layout must contain icon,
	 * name and check views.
	 */
	protected int getItemLayout() {
		return R.layout.explorer_list_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
		final FileNode node = fileNodes.get(position);
		((ImageView) row.findViewById(R.id.explorer_item_icon)).setImageResource(iconOf(node.getFileTypeMarked()));
		((TextView) row.findViewById(R.id.explorer_item_name)).setText(UtilTools.getUTF8CodeInfoFromURL(node.getFileName()));
		TextView info = (TextView) row.findViewById(R.id.explorer_item_info);
		// A layout without the info view skips the size and time.
		if (info != null) {
			// Folders show only their time. Files show their size read as bytes and divided by
			// 1024, then the time; a size of "2048" is passed on as 2.0 before formatting.
			info.setText(node.isFileFolder() ? node.getFileCreateTime()
					: UtilTools.FormetkbTo(String.valueOf(Long.parseLong(node.getFileSize()) / 1024.0)) + "  " + node.getFileCreateTime());
		}
		ImageView check = (ImageView) row.findViewById(R.id.explorer_item_check);
		check.setImageResource(node.isFileIsSelected() ? R.drawable.explore_check_on : R.drawable.explore_check_off);
		// The listener is set anew on each bind so a reused row reports its current file and
		// place.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.obtainMessage(ExplorerFileListShowContentView.HANDLER_MESSAGE_FILE_LIST_SELECT_FILE, position, 0, node).sendToTarget();
			}
		});
		return row;
	}

	// the icon of a type mark
	private static int iconOf(int typeMarked) {
		// Marks 2 to 7 map in pairs to the image, music and video icons. TYPE_MARK_OTHER gets the
		// plain file icon, and any unlisted mark gets the document icon.
		switch (typeMarked) {
			case 1:
				return R.drawable.explore_icon_folder;
			case 2:
			case 3:
				return R.drawable.phone_explore_image;
			case 4:
			case 5:
				return R.drawable.explore_icon_music;
			case 6:
			case 7:
				return R.drawable.explore_icon_video;
			case AdapterType.TYPE_MARK_OTHER:
				return R.drawable.explore_icon_file;
			default:
				return R.drawable.explore_icon_doc;
		}
	}
}
