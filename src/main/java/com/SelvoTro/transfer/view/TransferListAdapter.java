/*
 * Feeds one ListView from a private copy of a task list. Each row shows the decoded file name, a
 * state label and buttons that call into the shared TransferFileParserHandle. The listStatus given
 * at construction picks how rows behave: 1 shows paused, percent or waiting with start or pause, 2
 * shows failed with retry, and 3 hides the action button. getView reuses or inflates a row and
 * passes it to updateItemView, which the transfer screen may also call to redraw a single row.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

import java.util.ArrayList;
import java.util.List;

import rry.wfd.activities.R;

/**
 * The rows of one transfer list (1 copying, 2 failed, 3 finished): the file, its state, and its
 * buttons (pause or start, retry, delete).
 */
public class TransferListAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Fixed for the adapter's life; updateItemView compares it with 1 and 2, and any other value
	 * takes the finished label branch.
	 */
	private final int listStatus;
	private List<CopyTaskInfoBean> tasks = new ArrayList<CopyTaskInfoBean>();

	public TransferListAdapter(Context context, int listStatus) {
		this.mContext = context;
		this.listStatus = listStatus;
	}

	public void setTasks(List<CopyTaskInfoBean> tasks) {
		// Copies the list, so changes to the caller's list do not reach the rows until setTasks is
		// called again; notifyDataSetChanged then redraws.
		this.tasks = new ArrayList<CopyTaskInfoBean>(tasks);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the task id, the same id the button handlers pass to the parser.
		return tasks.get(position).getTaskID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.transfer_list_item, parent, false);
		// updateItemView never reads type, so 0 draws the same row as the screen's calls with 2 or
		// 3.
		updateItemView(row, position, 0);
		return row;
	}

	/**
	 * Draws the row again for its task's state; type 2 (progress) and 3 (paused or waiting) come
	 * from the transfer screen.
	 */
	public void updateItemView(View row, int position, int type) {
		final CopyTaskInfoBean task = tasks.get(position);
		final TransferFileParserHandle parser = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
		((TextView) row.findViewById(R.id.transfer_item_name)).setText(UtilTools.getUTF8CodeInfoFromURL(task.getSaveName()));
		TextView state = (TextView) row.findViewById(R.id.transfer_item_state);
		Button action = (Button) row.findViewById(R.id.transfer_item_action);
		Button delete = (Button) row.findViewById(R.id.transfer_item_delete);
		delete.setText(Strings.getString(R.string.Transfer_Button_Delete, mContext));
		// A fresh listener is set on every redraw, so a reused row never keeps the previous task
		// as its delete target.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parser.deleteTransferTask(listStatus, task.getTaskID());
			}
		});
		action.setVisibility(listStatus == 3 ? View.GONE : View.VISIBLE);
		if (listStatus == 1) {
			// Status 2 shows paused, status 3 shows the progress percent, and anything else shows
			// waiting; for example, status 3 with progress 45 shows "45%" and a Pause button.
			final boolean paused = task.getStatus() == 2;
			state.setText(paused ? Strings.getString(R.string.Transfer_Label_Paused, mContext)
					: task.getStatus() == 3 ? task.getProgerss() + "%"
					: Strings.getString(R.string.Transfer_Label_Waiting, mContext));
			action.setText(Strings.getString(paused ? R.string.Transfer_Button_Start : R.string.Transfer_Button_Pause, mContext));
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// paused is captured when the row is drawn, so a click acts on that state even
					// if the task has changed since.
					if (paused) {
						parser.startCopyTask(task.getTaskID());
					} else {
						parser.pauseCopyTask(task.getTaskID());
					}
				}
			});
		} else if (listStatus == 2) {
			state.setText(Strings.getString(R.string.Transfer_Label_Failed, mContext));
			action.setText(Strings.getString(R.string.Transfer_Button_Retry, mContext));
			action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					parser.retryErrorTask(task.getTaskID());
				}
			});
		} else {
			state.setText(Strings.getString(R.string.Transfer_Label_Done, mContext));
		}
	}
}
