package com.SelvoTro.basicframe.filelist;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The bar under a file list: the folder's path on the left; subclasses add their buttons, which
 * post to mCommandHandle. It is built in four steps: default values, child views, their layout,
 * the bar's own layout.
 */
public class FileListToolBarView extends RelativeLayout {
	private static final int ID_LEFT_LAYOUT = 1;

	protected Context mContext;
	protected RelativeLayout mLeftLayout;
	protected TextView mPathTextView;
	protected Handler mCommandHandle;

	public FileListToolBarView(Context context) {
		super(context);
		mContext = context;
		setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		initCurrentLayoutInfo();
	}

	protected void initAllViewDeafultValueInfo() {
		mLeftLayout = null;
		mPathTextView = null;
	}

	protected void initChildViewContentInfo() {
		mLeftLayout = new RelativeLayout(mContext);
		mLeftLayout.setId(ID_LEFT_LAYOUT);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftLayout);
		mPathTextView = new TextView(mContext);
		mPathTextView.setTextColor(Color.WHITE);
		mPathTextView.setSingleLine(true);
		mLeftLayout.addView(mPathTextView);
	}

	protected void initChildViewLayoutInfo() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		mPathTextView.setLayoutParams(lp);
	}

	protected void initCurrentLayoutInfo() {
		mLeftLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCommandHandle(Handler handler) {
		mCommandHandle = handler;
	}

	public TextView getPathTextView() {
		return mPathTextView;
	}

	public void clearPropertyInfo() {
		mCommandHandle = null;
	}
}
