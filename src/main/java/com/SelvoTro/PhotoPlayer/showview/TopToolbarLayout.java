/*
 * Builds a toolbar row with a back button on the left, a delete button on the right and the file
 * name in the space between them. The constructor creates three container layouts, each holding
 * one widget, then positions them and binds clicks. A click on either a container or its button
 * sends the same command code to the handler passed in: 5 for back, 36 for delete. The owner sets
 * the name through setTextView and turns delete on or off through setDeleteEnable.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valsadex.BasicHandleRelated.common.utils.App;

import rry.wfd.activities.R;

@SuppressLint("ViewConstructor")
public class TopToolbarLayout extends RelativeLayout implements View.OnClickListener {

	/**
	 * Command codes sent as empty messages to mComHandler.
	 */
	public static final int HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND = 5;
	public static final int HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND = 36;

	/**
	 * Container ids are used both by the RIGHT_OF and LEFT_OF rules and by the onClick switch, so
	 * all six ids must stay distinct.
	 */
	public final static int ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT 	= 1;
	public final static int ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT 	= 2;
	public final static int ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT   = 3;
	public final static int ID_TOP_TOOLBAR_BACK_BUTTON 		= 11;
	public final static int ID_TOP_TOOLBAR_FILE_NAME_TEXT 	= 21;
	public final static int ID_TOP_TOOLBAR_DELETE_BUTTON 	= 31;

	private Context mContext;
	// 接口回调接口；
	private Handler mComHandler;

	// 界面元素
	private RelativeLayout mLeftBackLayout;			// 返回按钮区域
	private Button mBtnBack;			// 返回
	
	private RelativeLayout mShowTextLayout;			// 中间文件名称显示区域
	private TextView mTvFileName;	// 文件名
	
	private RelativeLayout mDeleteLayout;			// 右边的区域
	private Button mBtnDelete;		// 删除按键

	/**
	 * Not built from XML, so the caller must supply the handler that receives the commands.
	 */
	public TopToolbarLayout(Context c, Handler h) {
		super(c);
		mContext = c;
		mComHandler = h;

		initChildContentAndLayoutViewInfo();
	}
	
	public void initChildContentAndLayoutViewInfo(){
		initAllViewDeafultValueInfo();
		// Views must be created before the layout step, which reads their ids and sets their
		// params.
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}
	public void initAllViewDeafultValueInfo(){
		mLeftBackLayout = null;
		mShowTextLayout = null;
		mDeleteLayout = null;
		
		mBtnBack = null;
		mTvFileName = null;
		mBtnDelete = null;
	}
	public void initChildViewContentInfo(){
		// The text area is added first, but RelativeLayout resolves RIGHT_OF and LEFT_OF by id, so
		// the order in which views are added does not matter here.
		initShowTextContentInfo();
		initLeftBackContentInfo();
		initRightDeleteContentInfo();
	}

	/** 返回区域数据初始化 */
	protected void initLeftBackContentInfo() {
		mLeftBackLayout = new RelativeLayout(mContext);
		mLeftBackLayout.setId(ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT);
		mLeftBackLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftBackLayout);
		
		mBtnBack = new Button(mContext);
		mBtnBack.setId(ID_TOP_TOOLBAR_BACK_BUTTON);
		mBtnBack.setBackgroundResource(R.drawable.draw_player_photo_back_bt);
		mBtnBack.setText("");
		mBtnBack.setTextColor(getResources().getColor(R.color.appwhite));
		mLeftBackLayout.addView(mBtnBack);
	}
	
	/** 文件名区域数据初始化 */
	protected void initShowTextContentInfo(){
		mShowTextLayout = new RelativeLayout(mContext);
		mShowTextLayout.setId(ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT);
		mShowTextLayout.setGravity(Gravity.CENTER);
		addView(mShowTextLayout);
		
		mTvFileName = new TextView(mContext);
		mTvFileName.setId(ID_TOP_TOOLBAR_FILE_NAME_TEXT);
		// A long name stays on one line and is shortened in the middle, keeping its start and end
		// visible.
		mTvFileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mTvFileName.setTextColor(Color.BLACK);
		mTvFileName.setGravity(Gravity.CENTER);
		mTvFileName.setSingleLine(true);
		mTvFileName.setText("");
		mTvFileName.setTextColor(getResources().getColor(R.color.appwhite));
		mShowTextLayout.addView(mTvFileName);
	}
	
	/** 删除按钮区域数据初始化 */
	protected void initRightDeleteContentInfo() {
		mDeleteLayout = new RelativeLayout(mContext);
		mDeleteLayout.setId(ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT);
		mDeleteLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mDeleteLayout);
		
		mBtnDelete = new Button(mContext);
		mBtnDelete.setId(ID_TOP_TOOLBAR_DELETE_BUTTON);
		mBtnDelete.setBackgroundResource(R.drawable.draw_player_delete_bt);
		mDeleteLayout.addView(mBtnDelete);
	}
	
	public void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();

		initLeftBackLayoutInfo();
		initShowTextLayoutInfo();
		initDeleteLayoutInfo();
	}
	
	public void initCurrentLayoutInfo(){
		LayoutParams lp = null;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		mLeftBackLayout.setLayoutParams(lp);
		
		// MATCH_PARENT is limited by the RIGHT_OF and LEFT_OF rules, so the text area fills only
		// the gap between the two buttons and the name is centered in that gap.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(RIGHT_OF, mLeftBackLayout.getId());
		lp.addRule(LEFT_OF, mDeleteLayout.getId());
		mShowTextLayout.setLayoutParams(lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_PARENT_RIGHT);
		mDeleteLayout.setLayoutParams(lp);
	}
	
	/**
	 * Each widget is centered inside its own container, so the container sets the tap area and the
	 * widget stays in the middle of it.
	 */
	public void initLeftBackLayoutInfo(){
		LayoutParams lp =  new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnBack.setLayoutParams(lp);
	}
	
	public void initShowTextLayoutInfo(){
		LayoutParams lp =  new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTvFileName.setLayoutParams(lp);
	}
	
	public void initDeleteLayoutInfo(){
		LayoutParams lp =  new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mBtnDelete.setLayoutParams(lp);
	}

	/** 绑定事件监听 */
	protected void bandingClickListener() {
		// Both the container and its button listen, so a tap on the padding around a button still
		// sends the command.
		mLeftBackLayout.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		
		mDeleteLayout.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the four ids below send commands; clicks from any other view are ignored.
		switch(v.getId()){
		case ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT:
		case ID_TOP_TOOLBAR_BACK_BUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND);
			break;
			
		case ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT:
		case ID_TOP_TOOLBAR_DELETE_BUTTON:
			App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND);
			break;
		}
	}
	
	/**
	 * Shows the text unchanged; PhotoShowViewLayout converts the name before calling this.
	 */
	public void setTextView(String strName) {
		mTvFileName.setText(strName);
	}
	
	/**
	 * Both views are switched because both have listeners; disabled views do not fire onClick, so
	 * no delete command is sent.
	 */
	public void setDeleteEnable(boolean isEnable) {
		mDeleteLayout.setEnabled(isEnable);
		mBtnDelete.setEnabled(isEnable);
	}
}
