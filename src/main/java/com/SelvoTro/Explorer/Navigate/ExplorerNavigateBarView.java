/*
 * Builds the explorer's top navigation bar on top of the shared file-list bar: a space layout in
 * the right area holds a centered search box, and a centered title text sits in the bar itself.
 * The base class drives construction through the overridden init hooks. The content hooks create
 * the views, and the layout hooks then position them, so the views must exist before their layout
 * params are set. Showing search hides the title and hiding search shows it, and the command
 * handler given to the bar is also handed to the search box.
 */
package com.SelvoTro.Explorer.Navigate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.basicframe.navigate.FileListNavigateBarView;
import com.SelvoTro.basicframe.navigate.SearchRelativeLayout;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

import rry.wfd.activities.R;

/**
 * @Title: ExplorerNavigateBarView.java
 * @Package com.SelvoTro.Explorer.Navigate
 * @Description: explore的导航;
 */
public class ExplorerNavigateBarView extends FileListNavigateBarView {

	/**
	 * Holds the search box; it is stretched between the left area and the back-home area, and its
	 * visibility is what showSearchLayout and hideSearchLayout toggle.
	 */
	protected RelativeLayout mSpaceLayout;
	protected SearchRelativeLayout mSearchLayout;

	protected TextView explorerTitleTv;

	public ExplorerNavigateBarView(Context context) {
		super(context);
		// Runs after super(context) returns, so the back-home layout built by the base is made
		// visible on every explorer bar.
		mBackHomeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		// Starts the three explorer views from null; the content hooks below fill them in.
		mSpaceLayout = null;
		mSearchLayout = null;
		explorerTitleTv = null;
	}

	@Override
	protected void initSearchContentInfo() {
		mSpaceLayout = new RelativeLayout(mContext);
		mSpaceLayout.setId(3);
		mRightLayout.addView(mSpaceLayout);
	}

	@Override
	protected void initSpaceContentInfo() {
		// Needs mSpaceLayout from initSearchContentInfo; if this ran first, adding the search box
		// would throw a NullPointerException.
		mSearchLayout = new SearchRelativeLayout(mContext);
		mSearchLayout.setId(31);
		mSearchLayout.setBackgroundResource(R.drawable.phone_explore_seach_bar_1);
		mSearchLayout.hideSearchDelBtn();
		mSpaceLayout.addView(mSearchLayout);
		explorerTitleTv = new TextView(mContext);
		explorerTitleTv.setId(400);
		explorerTitleTv.setTextColor(Color.WHITE);
		explorerTitleTv.setTextSize(25f);
		addView(explorerTitleTv);
	}

	@Override
	public void initSearchRightLayoutInfo() {
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp1.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
		lp1.addRule(RelativeLayout.LEFT_OF, mBackHomeLayout.getId());
		mSpaceLayout.setLayoutParams(lp1);
	}

	@Override
	protected void initSpaceLayoutInfo() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Fixed width of 300 dp, converted to pixels for this context by dip2px.
		lp.width = AppSrceenInfo.getInstance().dip2px(mContext, 300F);
		mSearchLayout.setLayoutParams(lp);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
		explorerTitleTv.setLayoutParams(lp1);
	}

	@Override
	public void setCommandHandle(Handler handler) {
		super.setCommandHandle(handler);
		// The search box sends its commands through the same handler as the bar.
		mSearchLayout.setmCmdHandler(handler);
	}

	@Override
	public void showSearchLayout() {
		mSpaceLayout.setVisibility(View.VISIBLE);
		explorerTitleTv.setVisibility(View.GONE);
	}

	@Override
	public void hideSearchLayout() {
		mSpaceLayout.setVisibility(View.GONE);
		explorerTitleTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void clearSearchEt(boolean isOpenRootFolder) {
		mSearchLayout.setSearchEtEmpty(isOpenRootFolder);
	}

	public void setExplorerTitleTv() {

		if (mBackBtn != null) {
			// Clears the label and gives the back button a new 40 by 40 dp box; new params carry
			// no placement rules, so any earlier ones are replaced. Nothing happens when there is
			// no back button.
			mBackBtn.setText("");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.width = AppSrceenInfo.getInstance().dip2px(mContext, 40f);
			lp.height = AppSrceenInfo.getInstance().dip2px(mContext, 40f);
			mBackBtn.setLayoutParams(lp);
		}
	}

	public void setExplorerTitle(String titleStr) {
		if (explorerTitleTv != null) {
			explorerTitleTv.setText(titleStr);
		}
	}
}
