/*
 * Creates a main-looper handler and an observer, then builds the data source with that observer,
 * so data callbacks are posted to the handler and handled on the main thread. The constructor
 * calls initRecallDataInterfaces before initDataSourceValue because the data source takes the
 * observer when it is created; a subclass that overrides either must keep that order.
 * setShowViewLayout must run before message 248 or 250 arrives, since both use
 * mShowContentViewLayout. openFileNodeHandle picks a path by the node's type mark: a player with
 * its list saved to a media table, another app for a phone file, or a download first for a box
 * file.
 */
package com.SelvoTro.basicframe.filelist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;
import com.SelvoTro.VideoPlayer.VideoPlayerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.Language.StringsExplorer;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rry.wfd.activities.R;

/**
 * One folder page of a file list: its data source, its content and its tool bar. Data and
 * command results come to the handler; 246/247 show a failure or success text (arg1), 247 also
 * reloads the folder, 248 redraws after select-all, 249 asks for the target folder, 250 shows a
 * loaded folder. A tap on a folder opens it as a new page, on a file opens the file.
 */
public class FileListShowView extends NaviShowView {
	public static final int HANDLER_MESSAGE_DATA_RECEIVED = 250;

	protected Context mContext;
	protected boolean isLocal;
	protected Handler mHandler;
	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
	protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;
	protected FileListShowContentView mShowContentViewLayout;
	protected FileListToolBarView mToolBarLayout;
	private DownloadFileProgressPop openDownloadPop;

	public FileListShowView(Context context, boolean isLocal) {
		super(context);
		this.mContext = context;
		this.isLocal = isLocal;
		// Bound to the main looper, so messages sent from worker threads update the views on the
		// UI thread.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
		initRecallDataInterfaces();
		initDataSourceValue(isLocal);
	}

	protected void initDataSourceValue(boolean isLocal) {
		fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, fileListDataSourceOptHandleObserver, isLocal);
	}

	protected void initRecallDataInterfaces() {
		fileListDataSourceOptHandleObserver = new FileListDataSourceOptHandleObserver() {
			@Override
			public void callback(int result) {
				handlerCommandCallback(result);
			}

			@Override
			public void finishAcceptDataHandle(int result) {
				handlerDataCallback(result);
			}

			@Override
			public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) {
			}

			@Override
			public void didFinishedDelTop25File(FileNode node, Boolean isSuccess) {
			}

			@Override
			public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess) {
			}

			@Override
			public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess) {
			}
		};
	}

	protected void handlerDataCallback(int result) {
		// The result travels in arg2 with arg1 set to 0; the handler's 250 case only redraws and
		// does not read it.
		mHandler.obtainMessage(HANDLER_MESSAGE_DATA_RECEIVED, 0, result).sendToTarget();
	}

	protected void handlerCommandCallback(int result) {
	}

	protected void handlerMessageCommandHandler(Message msg) {
		switch (msg.what) {
			case 246:
			case 247:
				// arg1 must be a string resource id, which Strings looks up.
				Toast.makeText(mContext, Strings.getString(msg.arg1, mContext), Toast.LENGTH_SHORT).show();
				if (msg.what == 247) {
					reloadFolder();
				}
				break;
			case 248:
				mShowContentViewLayout.updateAllDataInfo(true);
				break;
			case 249:
				Toast.makeText(mContext, Strings.getString(R.string.Explorer_MSG_Choose_Target, mContext), Toast.LENGTH_LONG).show();
				break;
			case HANDLER_MESSAGE_DATA_RECEIVED:
				mShowContentViewLayout.updateAllDataInfo(true);
				break;
		}
	}

	// reads the page's folder again
	private void reloadFolder() {
		// Status 1 is read again as 1 and every other status as 3, always for the current folder
		// path and on a new thread.
		int status = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus();
		new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(),
				status == 1 ? 1 : 3, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath())).start();
	}

	public boolean isLocal() {
		return isLocal;
	}

	public FileListDataSourceOptHandle getFilelistDataSourceOptHandle() {
		return fileListDataSourceOptHandle;
	}

	/**
	 * Places the tool bar at the bottom of the page and the files above it.
	 */
	public void setShowViewLayout(FileListToolBarView toolBarView, FileListShowContentView showContentView) {
		mToolBarLayout = toolBarView;
		mShowContentViewLayout = showContentView;
		// The generated id lets the content be placed above the bar by rule.
		toolBarView.setId(View.generateViewId());
		toolBarView.setCommandHandle(mHandler);
		// The bar is 56 dp high, converted to pixels for this screen.
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, AppSrceenInfo.getInstance().dip2px(mContext, 56f));
		barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(toolBarView, barParams);
		// The cast works only if showContentView was built with this page as its parent, which
		// gave it RelativeLayout params; the ABOVE rule then stops the content at the top of the
		// bar.
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) showContentView.getContentLayout().getLayoutParams();
		contentParams.addRule(RelativeLayout.ABOVE, toolBarView.getId());
		showContentView.getContentLayout().setLayoutParams(contentParams);
	}

	public FileListShowContentView getShowViewLayout() {
		return mShowContentViewLayout;
	}

	public FileListToolBarView getToolbarLayout() {
		return mToolBarLayout;
	}

	protected void pushViewToNavigateView(FileListShowView showView) {
		mNavigateView.pushView(showView);
	}

	// the page leaves its navigation stack
	public void unResgister() {
	}

	// reads the folder again in the order chosen
	public void queryDataForSort(int sortStyle) {
		// The sort type is set on the source before the reload, so the new read already uses it.
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setSortType(sortStyle);
		reloadFolder();
	}

	public void showSearchFilsListView(String keyWord) {
	}

	protected void openChildFolderCommandHandle(FileNode fileNode) {
	}

	/**
	 * A tapped folder opens as a child page; a file opens in the app that shows its kind (a box
	 * file is fetched first).
	 */
	public void openFileNodeHandle(FileNode fileNode) {
		int mark = fileNode.getFileTypeMarked();
		// Folders are checked first, so a folder never reaches a player whatever its mark. Each
		// pair of marks, 4/5, 2/3 and 6/7, goes to one player.
		if (fileNode.isFileFolder()) {
			openChildFolderCommandHandle(fileNode);
		} else if (mark == 4 || mark == 5) {
			// a song that ended or was stopped is not the running song: it is loaded again
			FileNode playing = MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().isPrepared()
					? MusicPlayerInstance.getInstance().getCurFileNode() : null;
			Intent intent = playListIntent(fileNode, MusicPlayerActivity.class, "mediamusic", 4, 5);
			intent.putExtra("isNotDevice", isLocal);
			// same is 1 only when the player is initialised and prepared and its node has the
			// tapped node's device path.
			intent.putExtra("same", playing != null && playing.getFileDevPath().equals(fileNode.getFileDevPath()) ? 1 : 0);
			mContext.startActivity(intent);
		} else if (mark == 2 || mark == 3) {
			mContext.startActivity(playListIntent(fileNode, PhotoPreviewActivity.class, "mediaphoto", 2, 3));
		} else if ((mark == 6 || mark == 7) && FunctionSwitch.video_function_switch) {
			mContext.startActivity(playListIntent(fileNode, VideoPlayerActivity.class, "mediavideo", 6, 7));
		} else if (fileNode.isFileIsLocal()) {
			openFileWithOtherApp(fileNode, fileNode.acceptFileLocalSavePath());
		} else {
			// Held in a field so that both callbacks close the same pop-up.
			openDownloadPop = new DownloadFileProgressPop(this, new IDownloadFileProgress() {
				@Override
				public void downloadFileSuccess(String localPath) {
					openDownloadPop.Close_Menu_PopWin();
					// On success the downloaded copy opens in another app; on failure the pop-up
					// just closes.
					openFileWithOtherApp(fileNode, localPath);
				}

				@Override
				public void downloadFileFailed() {
					openDownloadPop.Close_Menu_PopWin();
				}
			}, fileNode);
			openDownloadPop.Open_Menu_PopWin();
		}
	}

	/**
	 * Hands a player the files of the page whose type marks are given: saved in its media table,
	 * the tapped one's place in "currentindex", and this page as the list's data source.
	 */
	private Intent playListIntent(FileNode fileNode, Class<?> player, String mediaTable, int... marks) {
		List<FileNode> playList = new ArrayList<FileNode>();
		// Keeps the page's order and adds each node once, since a node has only one mark.
		for (FileNode node : fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray()) {
			for (int mark : marks) {
				if (node.getFileTypeMarked() == mark) {
					playList.add(node);
				}
			}
		}
		// The list is saved before the player starts, so the player reads it from the table.
		new MediaDataOpt(mediaTable).saveMediaFileNode(playList);
		RegistDeviceUserInfoInStance.getInstance().setOpt(fileListDataSourceOptHandle);
		// The index counts only the matching files: for notes.txt, a.jpg and b.jpg with b.jpg
		// tapped, currentindex is 1. A node missing from the list gives -1.
		return new Intent(mContext, player).putExtra("currentindex", playList.indexOf(fileNode));
	}

	private void openFileWithOtherApp(FileNode fileNode, String localPath) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileNode.getFileType().toLowerCase(Locale.ENGLISH));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(localPath)), type == null ? "*/*" : type);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, StringsExplorer.getExplorerNoApplicationOpenFile(mContext), Toast.LENGTH_SHORT).show();
		}
	}
}
