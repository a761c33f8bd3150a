/*
 * Hosts two stacks of file pages, one for the phone and one for the box, in two layouts of which
 * only one is visible at a time. Each stack is built the first time its tab is chosen, from a
 * navigation bar, a tool bar and a content view wired to one data-source handle. A background
 * thread then loads the root list into that handle. Back presses pop the visible stack, and
 * onDestroy unregisters whichever stacks were built.
 */
package com.SelvoTro.Explorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowContentView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import rry.wfd.activities.R;

/**
 * 文件浏览界面: the files of the phone and, when logged in, of the box, each under its own tab.
 * Opened on a category (extra "category"), it lists the files of that kind instead of folders.
 */
public class ExplorerActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra holding the category; when it is absent the activity browses folders.
	 */
	public static final String EXTRA_CATEGORY = "category";

	private int category;
	private RelativeLayout phoneLayout;
	private RelativeLayout boxLayout;
	private NavigateView phoneNavigateView;
	private NavigateView boxNavigateView;
	/**
	 * Which stack is shown; onBackPressed uses it to pick the stack to pop.
	 */
	private boolean isShowBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explorer);
		category = getIntent().getIntExtra(EXTRA_CATEGORY, FileListDataSourceAcceptHandle.CATEGORY_NONE);
		phoneLayout = (RelativeLayout) findViewById(R.id.explorer_phone_layout);
		boxLayout = (RelativeLayout) findViewById(R.id.explorer_box_layout);
		Button phoneTab = (Button) findViewById(R.id.explorer_tab_phone);
		Button boxTab = (Button) findViewById(R.id.explorer_tab_box);
		phoneTab.setText(Strings.getString(R.string.Explorer_Label_Phone, this));
		boxTab.setText(Strings.getString(R.string.Explorer_Label_Box, this));
		phoneTab.setOnClickListener(this);
		boxTab.setOnClickListener(this);
		// The tab bar appears only when the device is online, so an offline user sees the phone's
		// files alone.
		boolean isOnline = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE;
		findViewById(R.id.explorer_tabs).setVisibility(isOnline ? View.VISIBLE : View.GONE);
		// The box is shown first only when the device is online and the current show status is
		// also online; in every other case the phone page opens.
		showSource(isOnline && RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the box tab selects the phone, since only the two tabs have this
		// listener.
		showSource(v.getId() == R.id.explorer_tab_box);
	}

	// shows the box's files or the phone's, building the root page the first time
	private void showSource(boolean isBox) {
		isShowBox = isBox;
		// Each stack is built once and kept, so switching tabs back and forth keeps the pages
		// already opened.
		if (isBox && boxNavigateView == null) {
			boxNavigateView = buildRootPage(boxLayout, false);
		} else if (!isBox && phoneNavigateView == null) {
			phoneNavigateView = buildRootPage(phoneLayout, true);
		}
		boxLayout.setVisibility(isBox ? View.VISIBLE : View.GONE);
		phoneLayout.setVisibility(isBox ? View.GONE : View.VISIBLE);
	}

	private NavigateView buildRootPage(RelativeLayout parentView, boolean isLocal) {
		ExplorerNavigateBarView navBar = new ExplorerNavigateBarView(this);
		navBar.setExplorerTitleTv();
		navBar.setExplorerTitle(Strings.getString(titleOf(category), this));
		ExplorerFileListShowView root = new ExplorerFileListShowView(this, isLocal);
		ExplorerFileListToolBarView toolBar = new ExplorerFileListToolBarView(root.getContext());
		ExplorerFileListShowContentView content = new ExplorerFileListShowContentView(root, root.getFilelistDataSourceOptHandle());
		// The saved sort style goes both to the content view, for its sort display, and to the
		// data handle, so the list arrives in the order the view shows.
		int sortStyle = WDApplication.getInstance().getSortStyle();
		content.changeShowStyleShow(WDApplication.getInstance().getShowStyle());
		content.changeSortStyleShow(sortStyle);
		FileListDataSourceAcceptHandle acceptHandle = root.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
		acceptHandle.setSortType(sortStyle);
		root.setShowViewLayout(toolBar, content);
		// The stack for this source; the caller keeps it for back presses and for unregistering in
		// onDestroy.
		NavigateView navigateView = new ExplorerNavigateView(parentView, navBar, root);
		// The progress view is shown before the loading thread starts, so it is up before any
		// result can reach the handle.
		content.showProgressView();
		// The list is loaded off the main thread. The second argument differs between browsing
		// folders and listing a category, and the category is passed as a string.
		new Thread(new FileListDataSourceRunnable(acceptHandle,
				category == FileListDataSourceAcceptHandle.CATEGORY_NONE ? 1 : 5, "", String.valueOf(category))).start();
		return navigateView;
	}

	/**
	 * Maps the category to the title's string id; any value not listed, including the none
	 * category, gives the plain explorer title.
	 */
	private static int titleOf(int category) {
		switch (category) {
			case FileListDataSourceAcceptHandle.CATEGORY_DOCUMENT:
				return R.string.Main_Label_Document;
			case FileListDataSourceAcceptHandle.CATEGORY_MOVIE:
				return R.string.Main_Label_Vedio;
			case FileListDataSourceAcceptHandle.CATEGORY_AUDIO:
				return R.string.Main_Label_Music;
			case FileListDataSourceAcceptHandle.CATEGORY_IMAGE:
				return R.string.Main_Label_Photo;
			default:
				return R.string.Main_Label_Explorer;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume makes this activity the current context for shared code, and the shared
		// progress dialog is set up on it.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
	}

	/**
	 * The shown stack is never null here, because showSource builds a stack before making it
	 * visible; back pops a page through popView instead of closing the activity directly.
	 */
	@Override
	public void onBackPressed() {
		(isShowBox ? boxNavigateView : phoneNavigateView).popView();
	}

	// the user granted the SD card: keep the grant, and the paste can be done again
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the SD-card grant request is handled, and only when the user picked a folder.
		if (requestCode == ExplorerFileListShowView.SDCARD_AUTH_REQUESTCODE && resultCode == RESULT_OK && data != null) {
			Uri treeUri = data.getData();
			// Taking the permission keeps read and write access to the chosen tree beyond this
			// result.
			getContentResolver().takePersistableUriPermission(treeUri,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Toast.makeText(this, Strings.getString(R.string.Explorer_MSG_Sdcard_Granted, this), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// A tab never opened has no stack, so nulls are skipped.
		for (NavigateView navigateView : new NavigateView[]{phoneNavigateView, boxNavigateView}) {
			if (navigateView != null) {
				navigateView.unResgisterAll();
			}
		}
		// The shared search view and current path are reset so the next explorer starts clear.
		App.searchFileListView = null;
		WDApplication.getInstance().setCurFilePath("");
		super.onDestroy();
	}
}
