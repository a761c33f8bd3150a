/*
 * Drives page navigation for the explorer module on top of the shared navigation stack; each
 * action works on the topmost page from getLastView and only acts when that page is a file list
 * view. A pushed page takes the opposite show style of the current one. Style and sort changes go
 * to the top page's layout, and a sort request makes the top page query its data again. The bar's
 * search box is shown only when more than the root page is on the stack.
 */
package com.SelvoTro.Explorer.Navigate;

import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * @Title: ExplorerNavigateView.java
 * @Package com.SelvoTro.Explorer.Navigate
 * @Description:
 *               explorer模块的导航功能实现;
 *               除基本的返回下一页/返回上一页外,需要实现首页的特殊处理;
 */
public class ExplorerNavigateView extends NavigateView {

	public ExplorerNavigateView(RelativeLayout parentView, NavigateBarView naviBarView, NaviShowView rootShowView) {
		super(parentView, naviBarView, rootShowView);
	}

	@Override
	protected int getNextNeedShowStyle(int nCurShow) {
		/** [注释]: 导航需要推入的下一页的显示信息; */
		int nShowStyle = WDApplication.getInstance().getShowStyle();
		// The pushed page alternates style: list becomes grid and grid becomes list. Any other
		// value falls back to the application-wide show style.
		if (nCurShow == FileListShowContentView.SHOW_STYLE_LIST) {
			nShowStyle = FileListShowContentView.SHOW_STYLE_GRID;
		} else if (nCurShow == FileListShowContentView.SHOW_STYLE_GRID) {
			nShowStyle = FileListShowContentView.SHOW_STYLE_LIST;
		}
		return nShowStyle;
	}

	@Override
	protected void changeCurShowViewShowStyle(int nShowStyle) {
		// Only the top page is switched; pages below it are not touched here.
		NaviShowView showView = getLastView();
		if (showView instanceof FileListShowView) {
			/** [注释]: 如果显示方式改变显示方式切换; */
			int nCurShowStyle = ((FileListShowView) showView).getShowViewLayout().getmShowListViewStatus();
			// Skips the switch when the page already shows the requested style.
			if (nCurShowStyle != nShowStyle) {
				((FileListShowView) showView).getShowViewLayout().changeShowStyleShow(nShowStyle);
			}
		}
	}

	@Override
	protected void changeCurShowViewSortStyle(int nSortStyle) {
		NaviShowView showView = getLastView();
		// Unlike the show style, the sort style is applied even when it is unchanged.
		if (showView instanceof FileListShowView) {
			((FileListShowView) showView).getShowViewLayout().changeSortStyleShow(nSortStyle);
		}
	}

	/**
	 * @param mSortStyle
	 * @Title: handlerMessageGetDataForSort
	 * @Description: 让当前最上层的文件列表界面按排序方式重新查询数据;
	 * @return void
	 */
	@Override
	protected void handlerMessageGetDataForSort(int mSortStyle) {
		View showView = getLastView();
		if (showView instanceof FileListShowView) {
			((FileListShowView) showView).queryDataForSort(mSortStyle);
		}
	}

	@Override
	protected void handlerNavBarSearch() {
		super.handlerNavBarSearch();
		// isNeedSearch is read after the base handling runs. With only the root page the size is 1
		// and search is hidden; after opening one folder the size is 2 and search is shown.
		if (isNeedSearch) {
			if (getmShowViewArray().size() == 1) {
				/** [注释]: 隐藏只有一个界面不需要搜索; */
				handlerNavbarHideSearch();
			} else {
				handlerNavbarShowSearch();
			}

		}
	}
}
