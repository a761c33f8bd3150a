/*
 * Builds a content layout holding a list, a grid, an empty-folder text and a progress wheel, and
 * adds it to the parent page so that it fills the page. The constructor calls
 * initFileListAdapterValue and setGridViewProperty, which are empty here, so a subclass must set
 * mFileListAdapter and mFileGridAdapter before updateAllDataInfo or getmShowListViewStatus runs.
 * Both views share one tap listener, which opens the tapped node through the parent page. They
 * also share one scroll listener, which calls queryFileListAsPage at the end of the list until the
 * data source reports complete. mShowStyle decides which of the two views is visible.
 */
package com.SelvoTro.basicframe.filelist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreSetFileListGridView;
import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;

import rry.wfd.activities.R;

/**
 * The files of a page, as a list (101) or a grid (102), in the page given. A tap opens a file;
 * subclasses make the adapters, whose messages come to mHandler.
 */
public class FileListShowContentView {
	public static final int SHOW_STYLE_LIST = 101;
	public static final int SHOW_STYLE_GRID = 102;
	// what getmShowListViewStatus gives while the folder holds nothing
	public static final int SHOW_STATUS_EMPTY = 3;

	protected final RelativeLayout mParentView;
	protected final FileListDataSourceOptHandle fileListDataSourceOptHandle;
	/**
	 * Bound to the main looper, so adapter messages sent from any thread are handled on the UI
	 * thread by the overridable handlerMessageCommandHandler.
	 */
	protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handlerMessageCommandHandler(msg);
		}
	};
	protected BaseAdapter mFileListAdapter;
	protected BaseAdapter mFileGridAdapter;
	protected ListView mFileListListShowView;
	protected GridView mFileListGridShowView;
	protected ExploreSetFileListGridView mSetFileListGridView;
	private final RelativeLayout mContentLayout;
	private final TextView mEmptyView;
	private final ProgressBar mProgressView;
	/**
	 * Style and sort start from the application's saved choice; changes made here stay in this
	 * view.
	 */
	private int mShowStyle = WDApplication.getInstance().getShowStyle();
	private int mSortStyle = WDApplication.getInstance().getSortStyle();

	public FileListShowContentView(RelativeLayout parentView, FileListDataSourceOptHandle fileListDataSourceOptHandle) {
		this.mParentView = parentView;
		this.fileListDataSourceOptHandle = fileListDataSourceOptHandle;
		mContentLayout = new RelativeLayout(parentView.getContext());
		mFileListListShowView = new ListView(parentView.getContext());
		mFileListGridShowView = new GridView(parentView.getContext());
		mEmptyView = new TextView(parentView.getContext());
		mEmptyView.setText(Strings.getString(R.string.Explorer_Label_Folder_Empty, parentView.getContext()));
		mProgressView = new ProgressBar(parentView.getContext());
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		mContentLayout.addView(mFileListListShowView);
		mContentLayout.addView(mFileListGridShowView);
		mContentLayout.addView(mEmptyView, center);
		// Copied because each child needs its own LayoutParams object.
		mContentLayout.addView(mProgressView, new RelativeLayout.LayoutParams(center));
		parentView.addView(mContentLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// These hooks run inside this constructor, before any subclass field initializer or
		// constructor body, so they can rely only on what has been set up to this point.
		initFileListAdapterValue();
		setGridViewProperty();
		// The position indexes the data source's node array directly, so the adapters must list
		// nodes in that same order. The parent must be a FileListShowView for the cast to succeed.
		AdapterView.OnItemClickListener open = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((FileListShowView) mParentView).openFileNodeHandle(
						fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().get(position));
			}
		};
		mFileListListShowView.setOnItemClickListener(open);
		mFileListGridShowView.setOnItemClickListener(open);
		AbsListView.OnScrollListener nextPage = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// The next page is requested once the last item is in view: with 20 items, first
				// 12 and 8 visible, 12 + 8 >= 20. total > 0 keeps an empty list from requesting.
				if (total > 0 && first + visible >= total
						&& !fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete()) {
					queryFileListAsPage();
				}
			}
		};
		mFileListListShowView.setOnScrollListener(nextPage);
		mFileListGridShowView.setOnScrollListener(nextPage);
		showStyle();
	}

	RelativeLayout getContentLayout() {
		return mContentLayout;
	}

	protected void handlerMessageCommandHandler(Message msg) {
	}

	protected void initFileListAdapterValue() {
	}

	protected void setGridViewProperty() {
	}

	private void showStyle() {
		// Any style other than grid shows the list.
		mFileListListShowView.setVisibility(mShowStyle == SHOW_STYLE_GRID ? View.GONE : View.VISIBLE);
		mFileListGridShowView.setVisibility(mShowStyle == SHOW_STYLE_GRID ? View.VISIBLE : View.GONE);
	}

	// redraws every file; the progress wheel goes, and the empty text shows for an empty folder
	protected void updateAllDataInfo() {
		// Both adapters are refreshed, so switching style later already shows current data.
		mFileListAdapter.notifyDataSetChanged();
		mFileGridAdapter.notifyDataSetChanged();
		mProgressView.setVisibility(View.GONE);
		// Only the list adapter's count decides whether the folder is empty.
		mEmptyView.setVisibility(mFileListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	public void updateAllDataInfo(boolean isRefresh) {
		// isRefresh is not used at this level.
		updateAllDataInfo();
	}

	protected void updateSpecItemAllInfo(int index) {
		mFileListAdapter.notifyDataSetChanged();
		mFileGridAdapter.notifyDataSetChanged();
	}

	protected void queryFileListAsPage() {
	}

	public void showProgressView() {
		mProgressView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
	}

	public int getmShowListViewStatus() {
		// Reports empty only once loading is over: a zero count while the wheel still shows gives
		// the style, 101 or 102.
		return mFileListAdapter.getCount() == 0 && mProgressView.getVisibility() == View.GONE ? SHOW_STATUS_EMPTY : mShowStyle;
	}

	public void changeShowStyleShow(int showStyle) {
		// Other values are ignored, so once changed here mShowStyle is always 101 or 102.
		if (showStyle == SHOW_STYLE_LIST || showStyle == SHOW_STYLE_GRID) {
			mShowStyle = showStyle;
			showStyle();
		}
	}

	public int getCurSortStyle() {
		return mSortStyle;
	}

	public void changeSortStyleShow(int sortStyle) {
		// Only records the choice; nothing is reordered until the data is queried again.
		mSortStyle = sortStyle;
	}

	public FileListDataSourceAcceptHandle geFileListDataSourceHandle() {
		return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
	}

	public void clearPropertyInfo() {
		mFileListListShowView.setAdapter(null);
		mFileListGridShowView.setAdapter(null);
	}
}
