/*
 * Builds a one-row command bar and turns taps on its buttons into messages for a Handler. The
 * constructor lays a full-width holder across the top, puts the back button at its left and a
 * hidden sort-and-home group at its right. Each button carries its label's string id as its tag,
 * and onClick maps that tag to a command code and posts it to the handler given by
 * setCommandHandle. The search methods do nothing here and are left for subclasses.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

import rry.wfd.activities.R;

/**
 * The bar over the pages: back on the left; sort and home on the right. Its buttons post
 * NAVI_BACK, NAVI_HOME and NAVI_SORT to the command handler.
 */
public class NavigateBarView extends RelativeLayout implements View.OnClickListener {
	public static final int NAVI_BACK = 1;
	public static final int NAVI_HOME = 2;
	public static final int NAVI_SORT = 4;
	public static final int NAVI_SEARCH = 5;
	/**
	 * View ids for the two holders, so that other views can be placed relative to them.
	 */
	private static final int ID_LEFT_LAYOUT = 1;
	private static final int ID_BACK_HOME_LAYOUT = 5;

	protected Context mContext;
	// holds the bar's parts, so that they can be placed beside each other
	protected RelativeLayout mRightLayout;
	protected RelativeLayout mLeftLayout;
	protected Button mBackBtn;
	protected LinearLayout mBackHomeLayout;
	protected Handler mCmdHandler;

	public NavigateBarView(Context context) {
		super(context);
		mContext = context;
		setBackgroundColor(Color.rgb(0x37, 0x47, 0x4f));
		// Runs from the constructor before any child exists, so an override runs before a
		// subclass's own field initializers; the children below are built afterwards whatever it
		// sets.
		initAllViewDeafultValueInfo();
		mRightLayout = new RelativeLayout(context);
		addView(mRightLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLeftLayout = new RelativeLayout(context);
		mLeftLayout.setId(ID_LEFT_LAYOUT);
		mBackBtn = newButton(R.string.Explorer_Button_Back);
		mLeftLayout.addView(mBackBtn);
		LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		left.addRule(ALIGN_PARENT_LEFT);
		mRightLayout.addView(mLeftLayout, left);
		mBackHomeLayout = new LinearLayout(context);
		mBackHomeLayout.setId(ID_BACK_HOME_LAYOUT);
		// The sort and home buttons live here, hidden until something makes this group visible.
		mBackHomeLayout.setVisibility(View.GONE);
		mBackHomeLayout.addView(newButton(R.string.Explorer_Button_Sort));
		mBackHomeLayout.addView(newButton(R.string.Explorer_Button_Home));
		LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right.addRule(ALIGN_PARENT_RIGHT);
		mRightLayout.addView(mBackHomeLayout, right);
	}

	private Button newButton(int textId) {
		Button button = new Button(mContext);
		button.setText(Strings.getString(textId, mContext));
		// as narrow as its word, so that the title between the buttons has room
		int padding = AppSrceenInfo.getInstance().dip2px(mContext, 6f);
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		button.setTextSize(14f);
		button.setPadding(padding, button.getPaddingTop(), padding, button.getPaddingBottom());
		// The tag is the label's string id; onClick reads it back to tell the buttons apart, so
		// every button that posts a command must be made by this method.
		button.setTag(textId);
		button.setOnClickListener(this);
		return button;
	}

	protected void initAllViewDeafultValueInfo() {
		mRightLayout = null;
		mLeftLayout = null;
		mBackBtn = null;
		mBackHomeLayout = null;
	}

	// the bar is one row of its buttons high, whatever its middle would fill
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both holders are measured with no limit, the hidden one too, since measure is called on
		// it directly; the taller one fixes an exact bar height, e.g. back at 40 px and sort/home
		// at 48 px give a 48 px bar.
		mLeftLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		mBackHomeLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int rowHeight = Math.max(mLeftLayout.getMeasuredHeight(), mBackHomeLayout.getMeasuredHeight());
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
	}

	public void setCommandHandle(Handler handler) {
		mCmdHandler = handler;
	}

	@Override
	public void onClick(View v) {
		// Taps made before a handler is set are dropped.
		if (mCmdHandler == null) {
			return;
		}
		// Back maps to NAVI_BACK, Home to NAVI_HOME, and any other tag, which here can only be
		// Sort, to NAVI_SORT.
		int textId = (Integer) v.getTag();
		mCmdHandler.sendEmptyMessage(textId == R.string.Explorer_Button_Back ? NAVI_BACK
				: textId == R.string.Explorer_Button_Home ? NAVI_HOME : NAVI_SORT);
	}

	public void showSearchLayout() {
	}

	public void hideSearchLayout() {
	}

	public void clearSearchEt(boolean isOpenRootFolder) {
	}
}
