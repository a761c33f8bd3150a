/*
 * Shows either a task list or an empty-state message, and keeps its own snapshot of copy tasks for
 * index lookups. The constructor inflates both layouts, binds their child views and sets the empty
 * text; this order is required because binding needs the inflated layouts. currentTasks stays null
 * until the first getCurrentTasksFromDatabase call. showListOrEmptyView then makes exactly one of
 * the two layers visible, depending on whether the snapshot has any entries.
 */
package com.SelvoTro.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

import rry.wfd.activities.R;

public class TransferContentBasicView extends RelativeLayout {

	/**
	 * Snapshot of the caller's list. Null is treated as empty by getTaskListItemIdx and
	 * isExistTransferTaskRecord.
	 */
	protected List<CopyTaskInfoBean> currentTasks;
	
	protected ListView showListView;
	private TextView emptyTv;
	private View showContentView = null;
	private View showEmptyView = null;
	

	public TransferContentBasicView(Context context) {
		super(context);
		initLayout();
		bindView();
		setViewValue();
	}

	/**
	 * initialize layout
	 * */
	@SuppressLint("InflateParams")
	private void initLayout() {
		LogWD.writeMsg(this, 4, "__initLayout__");

		RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		LayoutInflater tmpLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// init listview view
		showContentView = tmpLayoutInflater.inflate(R.layout.transfer_listview, null);
		addView(showContentView, contentViewLayoutParams);
		showContentView.setVisibility(View.GONE);

		// init empty folder tip view
		showEmptyView = tmpLayoutInflater.inflate(R.layout.emptyfolder_view, null);
		addView(showEmptyView, contentViewLayoutParams);

	}


	/**
	 * initialize view control
	 * */
	private void bindView() {
		bindListViewViewChildView();
		bindEmptyFolderViewChildView();
	}

	/**
	 * Bind list view child view
	 * */
	private void bindListViewViewChildView() {
		LogWD.writeMsg(this, 4, "Init listview view  __bindListViewViewChildView__");
		// Searched from this layout, so the id is looked up across both inflated children.
		showListView = (ListView) findViewById(R.id.explore_list);
	}

	/**
	 * Bind empty view child view
	 * */
	private void bindEmptyFolderViewChildView() {
		LogWD.writeMsg(this, 4, "Init empty view  __bindEmptyFolderViewChildView__");
		emptyTv = (TextView) showEmptyView.findViewById(R.id.folderEmptyll_tv);
	}

	/**
	 * Set view value 
	 * */
	private void setViewValue() {
		LogWD.writeMsg(this, 4, "Set empty view content  __setViewValue__");
		emptyTv.setText(Strings.getString(R.string.Explorer_Label_Transfer_Files_List_Empty, getContext()));
	}
	/**
	 * Copy the given task list into the current tasks
	 * */
	public void getCurrentTasksFromDatabase(List<CopyTaskInfoBean> getTasks) {
		
		if(currentTasks == null){
			currentTasks = new ArrayList<CopyTaskInfoBean>();
		}

		// The snapshot is cleared under its own lock. The source is then iterated under the
		// source's lock, so writers that synchronize on that list cannot change it mid-copy.
		// Entries are the same bean objects, not copies.
		synchronized (currentTasks) {
			currentTasks.clear();
		}

		synchronized (getTasks) {
			for(CopyTaskInfoBean tmpTaskInfoBean : getTasks){
				currentTasks.add(tmpTaskInfoBean);
			}
		}
	}
	
	public int getTaskListItemIdx(int taskID){
		int taskIdx = -1;
		
		if(currentTasks == null){
			return taskIdx;
		}
		
		// Linear scan; returns the index of the first entry with a matching id, or -1 if there is
		// none.
		for(int tmpIdx = 0; tmpIdx < currentTasks .size();tmpIdx ++){
			CopyTaskInfoBean tmpTaskInfoBean = currentTasks.get(tmpIdx);
			int tmpTaskId = tmpTaskInfoBean.getTaskID();
			
			if(taskID == tmpTaskId){
				taskIdx = tmpIdx;
				break;
			} 
			
		}
		
		return taskIdx;
	}

	/**
	 * Judge if transfer task is exist
	 * */
	protected boolean isExistTransferTaskRecord() {
		LogWD.writeMsg(this, 4, "__isExistTransferTaskRecord__");

		// A null or empty snapshot both count as no records, which selects the empty view.
		if (currentTasks == null || currentTasks.size() <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * Decided the list view or the empty view show
	 * */
	protected void showListOrEmptyView() {
		LogWD.writeMsg(this, 4, "__showListOrEmptyView__");

		boolean isExistTransferRecorde = isExistTransferTaskRecord();

		LogWD.writeMsg(this, 4, "IsExistTransferRecorde judge result = " + isExistTransferRecorde + "  __showListOrEmptyView__");
		if (isExistTransferRecorde) {
			showListView();
		} else {
			showEmptyFolderView();
		}

	}

	/**
	 * Show list view content
	 * */
	protected void showListView() {
		LogWD.writeMsg(this, 4, "__showListView__");

		showContentView.setVisibility(View.VISIBLE);
		showEmptyView.setVisibility(View.GONE);
	}

	/**
	 * Show empty view
	 * */
	protected void showEmptyFolderView() {
		LogWD.writeMsg(this, 4, "__showEmptyFolderView__");

		showContentView.setVisibility(View.GONE);
		showEmptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Judge list view or empty view show
	 * */
	protected boolean isListViewShow() {
		LogWD.writeMsg(this, 4, "__isListViewShow__");
		// Reports whether the list layer is the one currently made visible.
		return showContentView.getVisibility() == View.VISIBLE;
	}
	public ListView getListView(){
		return showListView;
	}
}
