/*
 * Builds the explorer's bottom tool bar: the base left area plus a fixed-width right area holding
 * share, command and download image buttons, placed at the left, center and right. Each button
 * click posts an empty message to the command handler whose code is the button's view id, so these
 * ID constants double as message codes for whatever reads that handler. The base class calls the
 * content and layout hooks to create and place the views. The constructor then binds the click
 * listener, and clearPropertyInfo drops the views again.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.filelist.FileListToolBarView;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

import rry.wfd.activities.R;

/**
 * @Title: ExplorerFileListToolBarView.java
 * @Package com.SelvoTro.Explorer.ShowFileListView
 * @Description: explorer界面: bottom nav;
 *               右侧 | share | command | download |
 */
public class ExplorerFileListToolBarView extends FileListToolBarView implements View.OnClickListener {

	/**
	 * View ids for the right area and its buttons; 21, 22 and 23 are also the codes onClick sends
	 * to mCommandHandle.
	 */
	public static final int ID_TOOL_BAR_RIGHT_LAYOUT = 2;
	public static final int ID_TOOL_BAR_RIGHT_SHARE_BTN = 21;
	public static final int ID_TOOL_BAR_RIGHT_COMMAND_BTN = 22;
	public static final int ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN = 23;

	protected RelativeLayout mRightLayout;
	protected ImageView mShareBtn, mCommandBtn, mDownloadBtn;

	public ExplorerFileListToolBarView(Context context) {
		super(context);
		// Runs after super(context); bandingClickListener needs the three buttons to exist
		// already, or setting the listener throws a NullPointerException.
		initPathTextValue();
		bandingClickListener();
	}

	/**
	 * Empty hook called from the constructor.
	 */
	protected void initPathTextValue() {

	}

	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		// Starts the right area and the buttons from null until initRightContentInfo creates them.
		mRightLayout = null;
		mShareBtn = null;
		mCommandBtn = null;
		mDownloadBtn = null;
	}

	@Override
	protected void initChildViewContentInfo() {
		super.initChildViewContentInfo();
		initRightContentInfo();
	}

	protected void initRightContentInfo() {
		mRightLayout = new RelativeLayout(mContext);
		// The id matters: the left layout is placed LEFT_OF it, and onClick tells the buttons
		// apart by their own ids.
		mRightLayout.setId(ID_TOOL_BAR_RIGHT_LAYOUT);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mRightLayout);

		mShareBtn = new ImageView(mContext);
		mShareBtn.setId(ID_TOOL_BAR_RIGHT_SHARE_BTN);
		mShareBtn.setImageResource(R.drawable.phone_explore_share_btn);
		mRightLayout.addView(mShareBtn);

		mCommandBtn = new ImageView(mContext);
		mCommandBtn.setId(ID_TOOL_BAR_RIGHT_COMMAND_BTN);
		mCommandBtn.setImageResource(R.drawable.phone_explore_action_btn);
		mRightLayout.addView(mCommandBtn);

		mDownloadBtn = new ImageView(mContext);
		mDownloadBtn.setId(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
		// The download icon depends on the vendor setting: a match on that one vendor string
		// selects the alternate transfer icon, and any other value uses the default.
		if (FunctionSwitch.App_Vendor_Info.equals("EMTEC")) {
			mDownloadBtn.setImageResource(R.drawable.phone_explore_transfer_btn1);
		} else {
			mDownloadBtn.setImageResource(R.drawable.phone_explore_transfer_btn);
		}
		mRightLayout.addView(mDownloadBtn);
	}

	@Override
	protected void initChildViewLayoutInfo() {
		super.initChildViewLayoutInfo();
		initRightLayoutInfo();
	}

	@Override
	protected void initCurrentLayoutInfo() {
		// Replaces the base placement without calling super: the left area fills from the parent's
		// left edge up to the right area, and the right area is 210 dp wide at the parent's right
		// edge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.LEFT_OF, mRightLayout.getId());
		mLeftLayout.setLayoutParams(lp);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp1.width = AppSrceenInfo.getInstance().dip2px(mContext, 210F);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightLayout.setLayoutParams(lp1);
	}

	protected void initRightLayoutInfo() {
		// Inside the right area the share button sits at the left edge, command in the center and
		// download at the right edge, all vertically centered.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mShareBtn.setLayoutParams(lp);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.CENTER_VERTICAL);
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mCommandBtn.setLayoutParams(lp1);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		mDownloadBtn.setLayoutParams(lp2);
	}

	protected void bandingClickListener() {
		mShareBtn.setOnClickListener(this);
		mCommandBtn.setOnClickListener(this);
		mDownloadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int nID = v.getId();
		// Only the three button ids are handled; a click from any other view sends nothing.
		switch (nID) {
		case ID_TOOL_BAR_RIGHT_SHARE_BTN: {
			mCommandHandle.sendEmptyMessage(ID_TOOL_BAR_RIGHT_SHARE_BTN);
			break;
		}
		case ID_TOOL_BAR_RIGHT_COMMAND_BTN: {
			mCommandHandle.sendEmptyMessage(ID_TOOL_BAR_RIGHT_COMMAND_BTN);
			break;
		}
		case ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN: {
			mCommandHandle.sendEmptyMessage(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
			break;
		}
		}
	}

	@Override
	public void clearPropertyInfo() {
		super.clearPropertyInfo();
		// Each view is null-checked, so the button cleanup is skipped on a second call; the
		// getters below return null afterwards.
		if (mShareBtn != null) {
			mShareBtn.setBackgroundDrawable(null);
			mShareBtn = null;
		}
		if (mCommandBtn != null) {
			mCommandBtn.setBackgroundDrawable(null);
			mCommandBtn = null;
		}
		if (mDownloadBtn != null) {
			mDownloadBtn.setBackgroundDrawable(null);
			mDownloadBtn = null;
		}
		if (mRightLayout != null) {
			mRightLayout.setBackgroundDrawable(null);
			mRightLayout = null;
		}
	}

	public ImageView getShareBtn() {
		return mShareBtn;
	}

	public ImageView getCommandBtn() {
		return mCommandBtn;
	}

	public ImageView getDownloadBtn() {
		return mDownloadBtn;
	}

}
