/*
 * Builds the photo viewer screen: a scroll area that fills the parent, with a top toolbar pinned
 * to the top edge and a bottom toolbar pinned to the bottom edge, both drawn over it. The
 * constructor creates the three children, sets their positions, sends the first load message to
 * its own handler and then binds clicks. The inner handler receives messages from this view, the
 * parser handle and the scroll layout, and forwards some codes to the command handler it was
 * given. mBeginNodeIndex holds the current picture index, and the load, page-change and snap
 * methods all read or set it. A tap on any child shows or hides both toolbars together.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.util.List;

import rry.wfd.activities.R;

/**
 * Picture player view, include three parts : 1. top bar 2. image view center 3. bottom bar
 */
@SuppressLint("ViewConstructor")
public class PhotoShowViewLayout extends RelativeLayout implements
		View.OnClickListener, IPictureHandleNotifyDelegate {

	/**
	 * Sent only to this view's own handler, to start loading the first picture.
	 */
	private static final int HANDLER_MESSAGE_LOAD_PIC = 101;
	/**
	 * Sent to the command handler when a page change points past the end of the current list.
	 */
	public static final int HANDLER_MESSAGE_GET_MORE_DATD = 102;
	public static final int HANDLER_MESSAGE_SHARE_TO_EMAIL = 103;
	public static final int HANDLER_MESSAGE_SHARE_TO_PHOTOS = 104;

	/**
	 * Context used to build the child views.
	 */
	private Context mContext;
	private List<FileNode> mPlayFileBeans;
	/**
	 * Handler owned by the caller; this view forwards share, more-data and 1002 messages to it.
	 */
	private Handler mCmdHandler;

	private PicturePlayerParserHandle mPicturePlayerParserHandle;
	
	private final int ID_TOP_TOOLBAR_LAYOUT = 1;
	private final int ID_BOTTOM_TOOLBAR_LAYOUT = 2;
	private final int ID_SCROLL_VIEW_LAYOUT = 3;

	private TopToolbarLayout mTopToolbarLayout;
	private BottomToolbarLayout mBottomToolbarLayout;
	private PhotoScrollViewLayout mScrollViewLayout;

	/**
	 * Set on the first layout pass so the scroll refresh is sent only once; setting it back to
	 * false makes the next layout pass send it again.
	 */
	public boolean isSendMessage = false;

	public PhotoShowViewLayout(Context c, Handler h, List<FileNode> beans, int beginIndex) {

		super(c);
		mContext = c;
		mCmdHandler = h;
		mPlayFileBeans = beans;

		// Field initializers, including mHandler and the zero default of mBeginNodeIndex, have
		// already run after super(c), so this value is not overwritten later.
		mBeginNodeIndex = beginIndex;

		initChildContentAndLayoutViewInfo(beans, beginIndex);
		// The children must already exist here, because handling the load message sets the title
		// on the top toolbar.
		loadPictureToView();
		// Listeners are bound last because all three children must be non-null.
		bindingListenerOfControl();

	}
	
	/**
	 * 首次布局后，发送一次刷新滚动页面的消息；
	 */
	@Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
        super.onLayout(changed, l, t, r, b);  
        
        // Later layout passes, such as those after a toolbar is hidden, skip this step.
        if(isSendMessage == false){
        	isSendMessage = true;
        	mScrollViewLayout.sendRefreshScrollPageMessage();
        }
    } 

	/*
	 * 1.初始化各小View的内容和布局信息：
	 */
	public void initChildContentAndLayoutViewInfo(List<FileNode> beans, int beginIndex){
		//初始化各个会使用到的对象为默认值，防止野对象的产生
		initAllViewDeafultValueInfo();
		//将PhotoShowViewLayout中的， 各子view中的控件与层次的关系，在这里也可以布局完对应的位置
		initChildViewContentInfo(beans, beginIndex);
		//初始化各子View的对应的位置关系（主要在代码中new出来的）
		initChildViewLayoutInfo();
	}
	
	//将PhotoShowViewLayout虚拟出来的各view及孙控件对象置空：
	public void initAllViewDeafultValueInfo(){
		mScrollViewLayout = null;
		mTopToolbarLayout = null;
		mBottomToolbarLayout = null;
	}
	//将PhotoShowViewLayout中的， 各子view中的控件与层次的关系，在这里也可以布置完对应的位置
	public void initChildViewContentInfo(List<FileNode> beans, int beginIndex){
		//初始化图像显示区域信息：
		initScrolllayoutInfo(beans, beginIndex);
		//初始化顶部工具栏信息：
		initTopToolBarContentInfo();
		//初始化底部工具栏信息：
		initBottomToolBarContentInfo();
	}
	//初始化顶部工具栏信息：
	public void initTopToolBarContentInfo(){
		mTopToolbarLayout = new TopToolbarLayout(mContext, mCmdHandler);

		mTopToolbarLayout.setId(ID_TOP_TOOLBAR_LAYOUT);
		mTopToolbarLayout.setBackgroundResource(R.drawable.photo_top);

		addView(mTopToolbarLayout);
	}
	//初始化底部工具栏信息：
	public void initBottomToolBarContentInfo(){
		mBottomToolbarLayout = new BottomToolbarLayout(mContext, mCmdHandler);
		mBottomToolbarLayout.setId(ID_BOTTOM_TOOLBAR_LAYOUT);

		mBottomToolbarLayout.setBackgroundResource(R.drawable.photo_title_box);
		addView(mBottomToolbarLayout);
	}
	//初始化图像显示区域信息：
	public void initScrolllayoutInfo(List<FileNode> beans, int beginIndex){
		// The scroll layout is added before the toolbars, so the toolbars are drawn on top of it.
		mScrollViewLayout = new PhotoScrollViewLayout(mContext);

		mScrollViewLayout.setId(ID_SCROLL_VIEW_LAYOUT);
		// The scroll layout gets this view's mHandler rather than mCmdHandler, so anything it
		// posts goes through the switch below.
		mScrollViewLayout.initScrollLayoutValues(mHandler, beans, beginIndex);
		addView(mScrollViewLayout);
	}
	
	//2.初始化各子View的对应的位置关系（主要在代码中new出来的）
	public void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();
	}
	
	/**
	 * Needs all three children to exist. The scroll area is MATCH_PARENT, so the WRAP_CONTENT
	 * toolbars overlay the picture instead of shrinking it.
	 */
	public void initCurrentLayoutInfo(){
		// 按从上至下，从下至上的顺序，来确定各部分显示的位置：
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_TOP);
		mTopToolbarLayout.setLayoutParams(lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		mBottomToolbarLayout.setLayoutParams(lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		mScrollViewLayout.setLayoutParams(lp);
	}
	
	/*
	 * 3.绑定相关的事件
	 */
	private void bindingListenerOfControl() {
		// A click anywhere on these children goes to onClick below. The toolbars' inner buttons
		// set their own listeners, so taps on those buttons go there instead.
		mScrollViewLayout.setOnClickListener(this);
		mTopToolbarLayout.setOnClickListener(this);
		mBottomToolbarLayout.setOnClickListener(this);
	}

	/*
	 * 4.载入图片 ；
	 */
	private void loadPictureToView() {
		// Notifications from the parser come back to mHandler as PICTURE_HANDLER_NOTIFY or
		// FILE_NOT_EXIST, with the picture index in arg1.
		mPicturePlayerParserHandle = new PicturePlayerParserHandle(mHandler);

		App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_LOAD_PIC);
	}

	/*
	 * 5.处理自身的各种消息响应（其中也包括子实例中发出的一些消息，转换实体状态后且都在此方法中统一响应处理）：
	 */	
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// The routing is done in dispatchMessage, so only msg.what is checked and any posted
			// Runnable is not run here.
			switch (msg.what) {
			case HANDLER_MESSAGE_LOAD_PIC:
				handlerMessageForLoadPicture();
				break;
			// 图片文件不存在
			case PicturePlayerParserHandle.PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST:
				handlerMessageForPictureNotifyFileNotExist(msg.arg1);
				break;
			// 图片信息改变
			case PicturePlayerParserHandle.PICTURE_HANDLER_NOTIFY:
				handlerMessageForPictureNotify(msg.arg1);
				break;
			// 当前显示页改变
			case 3:
				handlerMessageForAlterCurrScreen(msg.arg1);
				break;
			case HANDLER_MESSAGE_SHARE_TO_EMAIL:
				// Share requests are re-sent to the command handler as its share codes.
				mCmdHandler.sendEmptyMessage(PhotoPreviewActivity.HANDLER_FINISH_SHARE_TO_EMAIL);
				break;
			case HANDLER_MESSAGE_SHARE_TO_PHOTOS:
				mCmdHandler.sendEmptyMessage(PhotoPreviewActivity.HANDLER_FINISH_SHARE_TO_PHOTOS);
				break;
			// 控制工具栏显示
			case 1001:
				handlerMessageControlToolbar();
				break;
			// 转发给命令处理者
			case 1002:
				// Forwarded to the command handler with the same code.
				mCmdHandler.sendEmptyMessage(1002);
				break;
			default:
				break;
			}
		}
	};
	
	private int mBeginNodeIndex = 0;

	@Override
	public void refreshPictureShowForFileNode(int fildIndex) {
		
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view is ignored, so every bound child has the same effect.
		controlToolbar();
	}
	/** 控制所有工具条的隐藏和显示，处理消息： */
	public void controlToolbar(){
		// Only the top toolbar's visibility is read, and the bottom toolbar follows it, so both
		// must always be changed together.
		if (mTopToolbarLayout.getVisibility() == View.GONE) {
			mTopToolbarLayout.setVisibility(View.VISIBLE);
			mBottomToolbarLayout.setVisibility(View.VISIBLE);
		} else {
			mTopToolbarLayout.setVisibility(View.GONE);
			mBottomToolbarLayout.setVisibility(View.GONE);
		}
	}
	/** 设置 topToolBar 上的名称： */
	private void setTopToolBarTv(String strName) {
		// The name is converted with UtilTools before it is shown.
		mTopToolbarLayout.setTextView(UtilTools.getInfoUTF8toStr(strName));
	}
	
	/*
	 * 6.子实例入口函数，用于让其它的工厂使用本实例：
	 */
	public  BottomToolbarLayout getBottomToolbarLayout(){
		return mBottomToolbarLayout;
	}
	public  PhotoScrollViewLayout getScrollViewLayout(){
		return mScrollViewLayout;
	}
	public TopToolbarLayout getTopToolBarLayout(){
		return mTopToolbarLayout;
	}
	
	public int getBeginNodeIndex(){
		return mBeginNodeIndex;
	}

	/*
	 * 7.各hander消息实际对应处理如下：
	 */
	/** 从扫描列表加载播放列表处理 */
	private void handlerMessageForLoadPicture() {
		// A negative index skips loading and the title. A non-negative one must be smaller than
		// the list size, because get() reads it.
		if (mBeginNodeIndex >= 0) {
			mPicturePlayerParserHandle.beginFileArrayPictureHandleProcess(
					mPlayFileBeans, mBeginNodeIndex);
			setTopToolBarTv(mPlayFileBeans.get(mBeginNodeIndex).getFileName());
		}
	}
	/** 处理图片信息改变内部消息，结束发送 */
	private void handlerMessageForPictureNotify(int arg1) {
		// Passes the notified index to the scroll layout to refresh that picture.
		mScrollViewLayout.sendRefreshImageShowMessage(arg1);
	}
	/**
	 * 处理图片信息改变内部消息，结束发送，文件已经不存在的处理，处理：
	 */
	private void handlerMessageForPictureNotifyFileNotExist(int arg1) {
		// A missing file triggers the same refresh as a change; telling the two cases apart is
		// left to the scroll layout.
		mScrollViewLayout.sendRefreshImageShowMessage(arg1);
	}
	
	/**
	 * 刷新改变所在的图片节点 :
	 */
	private void handlerMessageForAlterCurrScreen(int begin) {
		// For example, with 10 files: begin 10 asks the command handler for more data and leaves
		// the index as it is; begin 4 stores 4, switches the parser and shows file 4's name; begin
		// -1 does nothing.
		if (begin >= 0) {
			if (begin >= mPlayFileBeans.size()) {
				mCmdHandler.sendEmptyMessage(HANDLER_MESSAGE_GET_MORE_DATD);
			} else {
				mBeginNodeIndex = begin;
				mPicturePlayerParserHandle.alterPictureHandleValue(begin);
				setTopToolBarTv(mPlayFileBeans.get(begin).getFileName());
			}
		}
	}
	
	/** 处理工具栏的改变显示：
	 * 
	 */
	private void handlerMessageControlToolbar(){
		controlToolbar();
	}
	
	/** 页面出现后，多张图片的情况下，倒回刚打开这一张：
	 */
	public void handlerSnapToScreen(){
		// Returns to mBeginNodeIndex, which has followed every valid page change since the view
		// was opened.
		getScrollViewLayout().snapToScreen(mBeginNodeIndex);
	}
	public void handlerSnapToScreen(int begin){
		// The index is stored before the grid is shown, so the snap and later page logic use the
		// new value.
		mBeginNodeIndex = begin;
		getScrollViewLayout().showGridView();
		getScrollViewLayout().snapToScreen(mBeginNodeIndex);
	}
	
	/** 释放所有的图片資源:
	 */
	public void recycleAllBitmap(){
		// Hands bitmap release to the scroll layout.
		getScrollViewLayout().recycleAllBmp();
	}
	
}
