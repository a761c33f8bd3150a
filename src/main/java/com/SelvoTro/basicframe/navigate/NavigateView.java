/*
 * Keeps a stack of page views inside a parent layout, all placed below one navigation bar, and
 * shows only the top page. The constructor attaches the bar, routes the bar's commands to a
 * main-thread handler and pushes the root page, so the stack is never empty afterwards: popView
 * finishes the Activity instead of removing the last page. The handler turns commands into a pop,
 * finishing, the sort dialog or a search, and hands style and order choices to protected hooks
 * that do nothing here.
 */
package com.SelvoTro.basicframe.navigate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.dialog.SortDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of pages under a navigation bar: a page is pushed when a folder opens and popped by
 * back. Its handler takes the bar's commands (back, home, sort, search) and the sort dialog's
 * choices (101/102 the display style, 201-206 the order).
 */
public class NavigateView {
	/**
	 * Its context must be an Activity: home, and back from the first page, cast it to finish the
	 * screen.
	 */
	protected final RelativeLayout mParentView;
	protected final NavigateBarView mNaviBarView;
	/**
	 * The root page is at the bottom and the visible page at the top.
	 */
	private final List<NaviShowView> mShowViewArray = new ArrayList<NaviShowView>();
	// whether the bar offers a search below the first page
	protected boolean isNeedSearch = true;

	/**
	 * Bound to the main looper, so the bar, the dialog and other threads can all post to it while
	 * the views are only touched on the UI thread.
	 */
	protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NavigateBarView.NAVI_BACK:
					popView();
					break;
				case NavigateBarView.NAVI_HOME:
					((Activity) mParentView.getContext()).finish();
					break;
				case NavigateBarView.NAVI_SORT:
					showSortDialog();
					break;
				case NavigateBarView.NAVI_SEARCH:
					// The search acts only when the top page is a file list; the keyword arrives
					// as msg.obj.
					if (getLastView() instanceof FileListShowView) {
						((FileListShowView) getLastView()).showSearchFilsListView((String) msg.obj);
					}
					break;
				case FileListShowContentView.SHOW_STYLE_LIST:
				case FileListShowContentView.SHOW_STYLE_GRID:
					changeCurShowViewShowStyle(msg.what);
					break;
				case 201:
				case 202:
				case 203:
				case 204:
				case 205:
				case 206:
					// The page's order is changed first, then the hook that fetches data for that
					// order runs.
					changeCurShowViewSortStyle(msg.what);
					handlerMessageGetDataForSort(msg.what);
					break;
			}
		}
	};

	public NavigateView(RelativeLayout parentView, NavigateBarView naviBarView, NaviShowView rootShowView) {
		mParentView = parentView;
		mNaviBarView = naviBarView;
		// A fresh id lets pushView place every page BELOW the bar, so it must be set before the
		// root is pushed.
		naviBarView.setId(View.generateViewId());
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parentView.addView(naviBarView, barParams);
		naviBarView.setCommandHandle(mHandler);
		pushView(rootShowView);
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void pushView(NaviShowView showView) {
		// Only the new top stays visible; earlier pages are hidden, not removed, and show again
		// when the pages above them are popped.
		if (!mShowViewArray.isEmpty()) {
			getLastView().setVisibility(View.GONE);
		}
		showView.setNavigateView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, mNaviBarView.getId());
		mParentView.addView(showView, params);
		mShowViewArray.add(showView);
		handlerNavBarSearch();
	}

	// back one page; from the first page, back leaves the screen
	public void popView() {
		if (mShowViewArray.size() <= 1) {
			((Activity) mParentView.getContext()).finish();
			return;
		}
		NaviShowView top = mShowViewArray.remove(mShowViewArray.size() - 1);
		mParentView.removeView(top);
		if (top instanceof FileListShowView) {
			((FileListShowView) top).unResgister();
		}
		// Leaving the search result page clears the shared reference to it and resets the current
		// file path.
		if (top == App.searchFileListView) {
			App.searchFileListView = null;
			WDApplication.getInstance().setCurFilePath("");
		}
		getLastView().setVisibility(View.VISIBLE);
		// The flag is true once only the root page remains.
		mNaviBarView.clearSearchEt(mShowViewArray.size() == 1);
		handlerNavBarSearch();
	}

	// every page leaves; the screen is closing
	public void unResgisterAll() {
		for (NaviShowView view : mShowViewArray) {
			if (view instanceof FileListShowView) {
				((FileListShowView) view).unResgister();
			}
		}
	}

	public NaviShowView getLastView() {
		// This would throw on an empty list, which the constructor's push and popView's guard rule
		// out.
		return mShowViewArray.get(mShowViewArray.size() - 1);
	}

	public List<NaviShowView> getmShowViewArray() {
		// Returns the live list itself, so changes made through it bypass pushView and popView.
		return mShowViewArray;
	}

	private void showSortDialog() {
		if (getLastView() instanceof FileListShowView) {
			FileListShowView page = (FileListShowView) getLastView();
			// Passes the app-wide display style and the top page's order as the dialog's current
			// choices; the dialog posts the new choices back through mHandler.
			new SortDialog(mParentView.getContext(), mHandler, WDApplication.getInstance().getShowStyle(),
					page.getShowViewLayout().getCurSortStyle()).show();
		}
	}

	// the display style of a page pushed after one shown in nCurShow
	protected int getNextNeedShowStyle(int nCurShow) {
		// By default a new page keeps the current style.
		return nCurShow;
	}

	protected void changeCurShowViewShowStyle(int nShowStyle) {
	}

	protected void changeCurShowViewSortStyle(int nSortStyle) {
	}

	protected void handlerMessageGetDataForSort(int mSortStyle) {
	}

	// shows or hides the bar's search for the page now on top
	protected void handlerNavBarSearch() {
	}

	protected void handlerNavbarHideSearch() {
		mNaviBarView.hideSearchLayout();
	}

	protected void handlerNavbarShowSearch() {
		mNaviBarView.showSearchLayout();
	}
}
