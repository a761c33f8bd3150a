/*
 * Shows a modal picker for list or grid display of the file list and for one of six sort orders:
 * time, name and type, each ascending or descending. The constructor receives the current style
 * and sort codes. onCreate binds the rows and labels them, then does one of two things. Normally
 * it highlights the current choices. When the explorer path lies under the path from
 * getDropboxCloudRootPath, it instead greys out and disables the six sort rows. A tap on an
 * enabled row posts the chosen code to the caller's Handler as an empty message, stores it through
 * WDApplication, and dismisses the dialog.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;

import rry.wfd.activities.R;

/**
 * Its own onClick handles the six sort rows, while the two display rows use the separate
 * onshowClickListener field, so the two kinds of choice are told apart by listener rather than by
 * id.
 */
public class SortDialog  extends Dialog implements View.OnClickListener{

	private Context mContext;//上下文对象
	private Handler mhandler;//UI Handler对象
	private LinearLayout layoutList;//List显示
	private LinearLayout layoutGrid;//Grid显示
	private int mDialogShowStyle;//当前显示方式
	private LinearLayout layoutTimeUp;//按时间升序排列
	private LinearLayout layoutTimeDown;//按时间降序排列
	private LinearLayout layoutNameDown;//按名字降序排列
	private LinearLayout layoutNameUp;//按名字升序排列
	private LinearLayout layoutTypeDown;//按类型降序排列
	private LinearLayout layoutTypeUp;//按类型升序排列
	private int mDialogSortStyle;//当前排序方式
	private TextView mTvList;//List Item
	private TextView mTvGrid ;//Grid Item
	private TextView mTvTimeDown;//时间降序 item
	private TextView mTvTimeUp;//时间升序 item 
	private TextView mTvNameUp;//名字升序  item
	private TextView mTvNameDown;//名称降序  item
	private TextView mTvTypeDonw;//类型降序  item
	private TextView mTvTypeup;//类型升序   item
	private ImageView mImgViewTimeDown;
	private ImageView mImgViewTiemUp;
	private ImageView mImgViewNameDown;
	private ImageView mImgViewNameUp;
	private ImageView mImgTypeDown;
	private ImageView mImgViewTypeUp;
	
	
	/**
	 * style is compared against SHOW_STYLE_LIST and SHOW_STYLE_GRID, and sort against the codes
	 * 201 to 206; any other value leaves the matching group of rows with nothing selected.
	 */
	public SortDialog(Context context,Handler handler,int style,int sort) {
		super(context, R.style.wdDialog);
		mContext = context;
		mhandler = handler;
		mDialogShowStyle = style;
		mDialogSortStyle = sort;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view has to be set before the findViewById calls below, otherwise each
		// lookup returns null and the listener and text calls throw.
		setContentView(R.layout.sortdialog);
		layoutList = (LinearLayout)findViewById(R.id.sort_list);
		layoutGrid = (LinearLayout)findViewById(R.id.sort_grid);
		layoutTimeUp = (LinearLayout)findViewById(R.id.sort_time_up);
		layoutTimeDown = (LinearLayout)findViewById(R.id.sort_time_down);
		layoutNameDown = (LinearLayout)findViewById(R.id.sort_name_down);
		layoutNameUp = (LinearLayout)findViewById(R.id.sort_name_up);
		layoutTypeDown = (LinearLayout)findViewById(R.id.sort_type_down);
		layoutTypeUp = (LinearLayout)findViewById(R.id.sort_type_up);
		mTvList = (TextView)findViewById(R.id.sort_list_text);
		mTvGrid = (TextView)findViewById(R.id.sort_grid_text);
		mTvTimeDown = (TextView)findViewById(R.id.sort_time_down_text);
		mTvTimeUp = (TextView)findViewById(R.id.sort_time_up_text);
		mTvNameDown = (TextView)findViewById(R.id.sort_name_down_text);
		mTvNameUp = (TextView)findViewById(R.id.sort_name_up_text);
		mTvTypeDonw = (TextView)findViewById(R.id.sort_type_down_text);
		mTvTypeup = (TextView)findViewById(R.id.sort_type_up_text);
		mImgViewTimeDown = (ImageView)findViewById(R.id.sort_time_down_image);
		mImgViewTiemUp = (ImageView)findViewById(R.id.sort_time_up_image);
		mImgViewNameDown = (ImageView)findViewById(R.id.sort_name_down_image);
		mImgViewNameUp = (ImageView)findViewById(R.id.sort_name_up_image);
		mImgTypeDown = (ImageView)findViewById(R.id.sort_type_down_image);
		mImgViewTypeUp = (ImageView)findViewById(R.id.sort_type_up_image);
		// Display rows and sort rows get different listeners, and both listeners dismiss the
		// dialog after a single tap.
		layoutList.setOnClickListener(onshowClickListener);
		layoutGrid.setOnClickListener(onshowClickListener);
		layoutTimeUp.setOnClickListener(this);
		layoutTimeDown.setOnClickListener(this);
		layoutNameDown.setOnClickListener(this);
		layoutNameUp.setOnClickListener(this);
		layoutTypeDown.setOnClickListener(this);
		layoutTypeUp.setOnClickListener(this);
		initText();
		// The root path is checked for null and empty before startsWith, because startsWith with
		// an empty prefix matches every path and a null prefix throws; only a non-empty root that
		// prefixes the current explorer path takes the restricted branch.
		if(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath() != null
				&& !CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath().equals("")
				&& AppPathInfo.getCurrentExplorerPath().startsWith(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())){
			changeUI();
		}else{
			// Outside that folder the current sort row is highlighted along with the display row.
			initSelect();
		}

	}
	
	/**
	 * Each ascending and descending pair gets the same label text, so the pair is told apart only
	 * by its row and image.
	 */
	private void initText() {
		mTvList.setText(Strings.getString(R.string.Explorer_Label_Sort_List, mContext));
		mTvGrid.setText(Strings.getString(R.string.Explorer_Label_Sort_Thumb, mContext));
		mTvTimeDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Time, mContext));
		mTvTimeUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Time, mContext));
		mTvNameDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Name, mContext));
		mTvNameUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Name, mContext));
		mTvTypeDonw.setText(Strings.getString(R.string.Explorer_Label_Sort_Type, mContext));
		mTvTypeup.setText(Strings.getString(R.string.Explorer_Label_Sort_Type, mContext));
	}
	
	/**
	 * Used for the cloud folder: it highlights the display row but marks no sort row, and greys
	 * out every sort row so that only list or grid can be chosen.
	 */
	private void changeUI() {
		if(mDialogShowStyle == FileListShowContentView.SHOW_STYLE_LIST)//显示方式
		{
			layoutList.setSelected(true);
		}else if(mDialogShowStyle == FileListShowContentView.SHOW_STYLE_GRID)
		{
			layoutGrid.setSelected(true);
		}
		
		// This repeats the prefix test from onCreate, which has already ruled out a null or empty
		// root, so on the call path shown the block always runs.
		if(AppPathInfo.getCurrentExplorerPath().startsWith(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())){
			mImgViewTimeDown.setEnabled(false);
			mImgViewTiemUp.setEnabled(false);
			mImgViewNameDown.setEnabled(false);
			mImgViewNameUp.setEnabled(false);
			mImgTypeDown.setEnabled(false);
			mImgViewTypeUp.setEnabled(false);
			
			mTvTimeDown.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
			mTvTimeUp.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
			mTvNameDown.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
			mTvNameUp.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
			mTvTypeDonw.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
			mTvTypeup.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
			// Disabled rows no longer deliver clicks to onClick, while the gray text gives the
			// visual cue.
			layoutTimeDown.setEnabled(false);
			layoutTimeUp.setEnabled(false);
			layoutNameDown.setEnabled(false);
			layoutNameUp.setEnabled(false);
			layoutTypeDown.setEnabled(false);
			layoutTypeUp.setEnabled(false);
		}
	}
	
	/**
	 * A tap on the row that is not already current flips the selection, sends the style constant
	 * as the message what to the caller's Handler and stores it through WDApplication; a tap on
	 * the current style sends nothing.
	 */
	private android.view.View.OnClickListener onshowClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.sort_list && mDialogShowStyle != FileListShowContentView.SHOW_STYLE_LIST){
					layoutGrid.setSelected(false);
					layoutList.setSelected(true);
					mhandler.sendEmptyMessage(FileListShowContentView.SHOW_STYLE_LIST);
					WDApplication.getInstance().setShowStyle(FileListShowContentView.SHOW_STYLE_LIST);
			}else if(v.getId() == R.id.sort_grid && mDialogShowStyle != FileListShowContentView.SHOW_STYLE_GRID){
				layoutGrid.setSelected(true);
				layoutList.setSelected(false);
				mhandler.sendEmptyMessage(FileListShowContentView.SHOW_STYLE_GRID);
				WDApplication.getInstance().setShowStyle(FileListShowContentView.SHOW_STYLE_GRID);
			}
			// The dialog closes on every tap, whether or not the style changed.
			dismiss();
		}
	};
	
	/**
	 * Each sort row maps to a fixed code: time up 202, time down 201, name up 204, name down 203,
	 * type up 205, type down 206. A new code is highlighted, kept in mDialogSortStyle, posted as
	 * the what of an empty message and saved through WDApplication; for example, tapping name-down
	 * while the code is 204 sends and stores 203.
	 */
	@Override
	public void onClick(View v) {
		// All six rows are cleared first, so after a tap at most one sort row is selected.
		clearSortSelect();
		switch (v.getId()) {
		case R.id.sort_time_up:
			// Tapping the order that is already active skips the message and the save, so the
			// caller receives nothing.
			if(mDialogSortStyle != 202)
			{
				layoutTimeUp.setSelected(true);
				mDialogSortStyle = 202;
				mhandler.sendEmptyMessage(202);
				WDApplication.getInstance().setSortStyle(mDialogSortStyle);
			}
			break;
		case R.id.sort_name_up:
			if(mDialogSortStyle != 204)
			{
				layoutNameUp.setSelected(true);
				mhandler.sendEmptyMessage(204);
				mDialogSortStyle = 204;
				WDApplication.getInstance().setSortStyle(mDialogSortStyle);
			}
			break;
		case R.id.sort_type_up:
			if(mDialogSortStyle != 205)
			{
				layoutTypeUp.setSelected(true);
				mhandler.sendEmptyMessage(205);
				mDialogSortStyle = 205;
				WDApplication.getInstance().setSortStyle(mDialogSortStyle);
			}
			break;
		case R.id.sort_time_down:
			if(mDialogSortStyle != 201)
			{
				layoutTimeDown.setSelected(true);
				mhandler.sendEmptyMessage(201);
				mDialogSortStyle = 201;
				WDApplication.getInstance().setSortStyle(mDialogSortStyle);
			}
			break;
		case R.id.sort_name_down:
			if(mDialogSortStyle != 203)
			{
				layoutNameDown.setSelected(true);
				mhandler.sendEmptyMessage(203);
				mDialogSortStyle = 203;
				WDApplication.getInstance().setSortStyle(mDialogSortStyle);
			}
			break;
		case R.id.sort_type_down:
			if(mDialogSortStyle != 206)
			{
				layoutTypeDown.setSelected(true);
				mhandler.sendEmptyMessage(206);
				mDialogSortStyle = 206;
				WDApplication.getInstance().setSortStyle(mDialogSortStyle);
			}
			break;
		default:
			break;
		}
		// The dialog closes after any tap, including one on the already active order.
		dismiss();
	}
	
	/**
	 * 对话框初始化
	 * 获取当前显示方式
	 * 设置选择当前排序方式为选中样式
	 */
	private void initSelect()
	{
		if(mDialogShowStyle == FileListShowContentView.SHOW_STYLE_LIST)//显示方式
		{
			layoutList.setSelected(true);
		}else if(mDialogShowStyle == FileListShowContentView.SHOW_STYLE_GRID)
		{
			layoutGrid.setSelected(true);
		}
		// Clearing before marking keeps at most one sort row selected.
		clearSortSelect();
		if(mDialogSortStyle == 203)//名称降序
		{
			layoutNameDown.setSelected(true);
		}else if(mDialogSortStyle == 204)//名称升序
		{
			layoutNameUp.setSelected(true);
		}else if(mDialogSortStyle == 201)//时间降序
		{
			layoutTimeDown.setSelected(true);
		}else if(mDialogSortStyle == 202)//时间升序
		{
			layoutTimeUp.setSelected(true);
		}else if(mDialogSortStyle == 206)//类型降序
		{
			layoutTypeDown.setSelected(true);
		}else if(mDialogSortStyle == 205)//类型升序
		{
			layoutTypeUp.setSelected(true);
		}
	}

	/**
	 * 清空选择排序方式
	 */
	private void clearSortSelect()
	{
		layoutTimeUp.setSelected(false);
		layoutTimeDown.setSelected(false);
		layoutNameDown.setSelected(false);
		layoutNameUp.setSelected(false);
		layoutTypeDown.setSelected(false);
		layoutTypeUp.setSelected(false);
	}
	/**
	 * Returns the style given to the constructor, since the display listener never writes this
	 * field.
	 */
	public int getDialogShowStyle() {
		return mDialogShowStyle;
	}
	/**
	 * Returns the sort code, which onClick updates whenever a different order is chosen.
	 */
	public int getDialogSortStyle() {
		return mDialogSortStyle;
	}
}
