/*
 * Shows one folder's file list in the explorer, for local storage or a remote device, and turns
 * toolbar and popup commands into background work. Toolbar taps and action-popup choices arrive as
 * handler messages in handlerMessageCommandHandler, which opens popups or starts
 * FileListWebDavCommandRunnable and FileListDataSourceRunnable threads. Their results come back
 * through handlerCommandCallback and handlerDataCallback, which turn them into further messages,
 * the command ones carrying string resource ids. Opening a folder or starting a search builds a
 * new view and pushes it onto the navigation stack, while a static search view in App and the
 * current path in WDApplication mark remote search mode. A refresh broadcast, registered per view
 * in the constructor and removed by unResgister, makes each view reload its current folder.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Message;

import com.SelvoTro.Explorer.FileOperation.Popview.ActionPopWindowView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.util.List;

import rry.wfd.activities.R;

/**
 * 文件列表显示界面
 */
@SuppressLint("ViewConstructor")
public class ExplorerFileListShowView extends FileListShowView{
	
	/**
	 * Message what codes for toolbar buttons; handlerMessageCommandHandler routes them to the
	 * share window, the action popup and the transfer manager.
	 */
	public static final int HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND=21;
	public static final int HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND=22;
	public static final int HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND=23;
	//Action command
	public static final int HANDLER_MESSAGE_ACTION_COMMAND_HANDLE=221;
	/**
	 * Command ids carried in arg1 of a HANDLER_MESSAGE_ACTION_COMMAND_HANDLE message;
	 * handlerMessageForActionCommandHandle starts the FileListWebDavCommandRunnable mode with the
	 * same number, e.g. ACTION_COMMAND_DELETE_FILE (7) starts mode 7.
	 */
	public static final int ACTION_COMMAND_SELECT_ALL=1;
	public static final int ACTION_COMMAND_CREATE_FOLDER=2;
	public static final int ACTION_COMMAND_COPY_FILE=3;
	public static final int ACTION_COMMAND_CUT_FILE=4;
	public static final int ACTION_COMMAND_PASTE_FILE=5;
	public static final int ACTION_COMMAND_RENAME_FILE=6;
	public static final int ACTION_COMMAND_DELETE_FILE=7;
	public static final int ACTION_COMMAND_TRANSFER_FILE=8;
	
	
	//Broadcast for refresh 
	private TransferRefreshReceiver mRefreshBoadcastReceiver=null;
	
	//SDCARD AUTH
	public static final int SDCARD_AUTH_REQUESTCODE = 11;
	
	/**
	 * Same object as the constructor argument; the share texts read strings from it, and result 11
	 * in handlerCommandCallback casts it to Activity, so that path needs an Activity context.
	 */
	private Context context;
	
	public ExplorerFileListShowView(Context context, boolean isLocal) {
		super(context,isLocal);
		this.context=context;
		
		// Each instance registers its own receiver, including child folder views and the search
		// view, and stays registered until unResgister is called.
		registerBoadcastReceiverHandle(context);
	}
	
	@Override
	protected void initDataSourceValue(boolean isLocal) {
		// Data source handle bound to this view's observer and local or remote flag; every load
		// and command below goes through it.
		fileListDataSourceOptHandle=
				new FileListDataSourceOptHandle(mContext,fileListDataSourceOptHandleObserver,isLocal);	
	}

	@Override
	protected void initRecallDataInterfaces() {
		super.initRecallDataInterfaces();
	}
	
	
	@Override
	protected void handlerDataCallback(int result) {
		// With no handler nothing happens, not even the base class handling.
		if(mHandler != null){
			int what=-1;
			Message msg=mHandler.obtainMessage();
			msg.arg2=result;
			// Only data result 8 is handled here: it becomes message 14, which
			// handlerMessageCommandHandler sends to getSearchList; every other result goes to the
			// base class.
			switch(result){
				case 8:
					what=14;
					break;
				
			}
			if(what != -1){
				msg.what=what;
				mHandler.sendMessage(msg);
			}else{
				super.handlerDataCallback(result);
			}	
		}
	}

	/**
	 * Deal with opera,like paset...
	 */
	@Override
	protected void handlerCommandCallback(int result) {
		if(mHandler != null){
			int what=-1;
			Message msg=mHandler.obtainMessage();
			msg.arg2=result;
			
			// Each command result closes the center progress dialog first, including the one
			// opened for delete.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			// Failures post 246 and successes post 247, with arg1 holding the string resource id
			// to show; 247 is checked again in handlerMessageCommandHandler for folder creation on
			// remote views. Results with no case here, and 11, leave what at -1, and the message
			// is still sent with that value.
			switch(result){
			case 0:
				msg.arg1 = R.string.Explorer_MSG_Paset_origin;
				what=246;
				break;
			case 2:
				msg.arg1 = R.string.Explorer_MSG_Paset_Fail;
				what=246;
				break;
			case 3:
				msg.arg1=R.string.Explorer_MSG_File_Create_Folder_Fail;
				what = 246;
				break;
			case 4:
				msg.arg1=R.string.Explorer_MSG_Create_Folder_Successfully;
				what = 247;
				break;
			case 5:
				msg.arg1=R.string.Explorer_MSG_Rename_Folder_fail;
				what = 246;
				break;
			case 6:
				msg.arg1=R.string.Explorer_MSG_Rename_Folder_Success;
				what = 247;
				break;
			case 7:
				msg.arg1=R.string.Explorer_MSG_Delete_Fail;
				what = 246;
				break;
			case 8:
				msg.arg1=R.string.Explorer_MSG_Delete_Successfully;
				what = 247;
				break;
			case 9:
				msg.arg1=0;
				what = 248;
				break;
			case 10:
				what = 249;
				break;
			// Opens the system folder picker; the activity receives its answer under
			// SDCARD_AUTH_REQUESTCODE in onActivityResult.
			case 11:
				//request SDCARD authorization
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
				((Activity) context).startActivityForResult(intent, SDCARD_AUTH_REQUESTCODE);
				break;
			}
			msg.what=what;
			mHandler.sendMessage(msg);
		}
	}
	

	
	@Override
	protected void handlerMessageCommandHandler(Message msg) {
		// The base class handles every message first; the cases below add to that.
		super.handlerMessageCommandHandler(msg);
		switch(msg.what){
		case 14:
			getSearchList();
			break;
		// Pastes with true directly on the handler's thread, unlike ACTION_COMMAND_PASTE_FILE,
		// which runs mode 5 with false on a new thread.
		case 17:
			fileListDataSourceOptHandle.getWebDavCommandHandle().pasteData(true);
		    break;
		case HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND:
			handlerMessageForShowSHAREWin();
			break;
		case HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND:
			handlerMessageForShowActionWin();
			break;
		case HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND:
			handlerMessageForShowTransferManager();
			break;
		case HANDLER_MESSAGE_ACTION_COMMAND_HANDLE:
			handlerMessageForActionCommandHandle(msg.arg1,msg.arg2,msg.obj);
			break;
		// Only remote views react, and only to folder creation success; the broadcast makes every
		// registered view reload its current folder.
		case 247:
			if(!isLocal()){
				switch(msg.arg1){
					case R.string.Explorer_MSG_Create_Folder_Successfully:
						sendRefreshBroadcast();
						break;
				}
			}
			break;
		}
	}

	/**
	 * Open the folder by user
	 */
	@Override
	protected void openChildFolderCommandHandle(FileNode fileNode) {
		// Without an accept handle no child view is opened.
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
			String rootPath=fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getRootFolderPath();
			int curPathStatus=fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus();
			String openPath = fileNode.getFileDevPath();
			int showStyle=mShowContentViewLayout.getmShowListViewStatus();
			int sortStyle=mShowContentViewLayout.getCurSortStyle();
			
			// The child gets its own view, toolbar and content view; only the show style, sort
			// style and root path carry over from this view.
			FileListShowView fileListShowView=new ExplorerFileListShowView(mContext,isLocal);
			FileListToolBarView toolBarView=new ExplorerFileListToolBarView(fileListShowView.getContext());
			FileListShowContentView showContentView=new ExplorerFileListShowContentView(fileListShowView,
					fileListShowView.getFilelistDataSourceOptHandle());
			showContentView.changeShowStyleShow(showStyle);
			showContentView.changeSortStyleShow(sortStyle);
			fileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setRootFolderPath(rootPath);
			//Set sort style
			fileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setSortType(sortStyle);
			fileListShowView.setShowViewLayout(toolBarView, showContentView);
			// The child is pushed onto the navigation stack before its list load starts on a
			// separate thread.
			pushViewToNavigateView(fileListShowView);
				/** if root path**/
				if(curPathStatus==1){
					// Reached when curPathStatus is 1, where the loader gets mode 2; the else
					// branch uses mode 3 with the same node path, so both show and store the same
					// decoded text.
					String filePath = fileNode.getFileDevPath();
					String showTextPath=UtilTools.getUTF8CodeInfoFromURL(filePath);
					// The toolbar shows the shortened path while AppPathInfo stores the full
					// decoded one, e.g. "/mnt/sdcard/Music" is shown as "/sdcard/Music" but stored
					// whole.
					toolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal,showTextPath));
					//save current Explorer Path to AppPathInfo
					if(isLocal){
					    AppPathInfo.setCurrentExplorerLocalPath(showTextPath);
					}else{
						AppPathInfo.setCurrentExplorerDevicePath(showTextPath);
					}
					// The shared current path is set after the local or device one, on both sides.
					AppPathInfo.setCurrentExplorerPath(showTextPath);
					Thread thread = new Thread(
							new FileListDataSourceRunnable(
									fileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(),
									2, 
									fileNode.getFileDevPath()));
					thread.start();
				}else{
					String showTextPath=UtilTools.getUTF8CodeInfoFromURL(openPath);	
					toolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal,showTextPath));
					//save current Explorer Path to AppPathInfo
					if(isLocal){
					    AppPathInfo.setCurrentExplorerLocalPath(showTextPath);
					}else{
						AppPathInfo.setCurrentExplorerDevicePath(showTextPath);
					}
					AppPathInfo.setCurrentExplorerPath(showTextPath);
					Thread thread = new Thread(
							new FileListDataSourceRunnable(
									fileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 3, 
									openPath));
					thread.start();
				}
		}
	}

	
	/**
	 * Strips the storage prefix so the toolbar shows a shorter path. Local: "/mnt/sdcard/Music"
	 * becomes "/sdcard/Music". Remote: "/data/dev1/disk1/Photos/a" drops "/data/", then the device
	 * segment ("dev1"), then the disk segment ("/disk1"), leaving "/Photos/a". Any other path,
	 * "/data/dev1" among them, is returned unchanged.
	 */
	protected  String cutDataAndDiskPath(boolean isLocal, String  showPath){
		String cutPah;
		if(isLocal){
			cutPah=showPath;
			//cut "/mnt"
    		if(showPath.startsWith("/mnt")){
    			cutPah=showPath.substring("/mnt".length());
    		}
		}else{
			// Remote paths are shortened only when "/data/" sits at index 0; a match further in
			// keeps the path whole.
			int findIdx=showPath.indexOf("/data/");
			cutPah=showPath;
		    if(findIdx==0){
		    	String strCutDevice=showPath.substring("/data/".length());
		    	int idx=strCutDevice.indexOf("/");
		    	// No slash after the device segment gives an empty middle part, which the length
		    	// check below returns unchanged.
		    	String midPath=idx < 0 ? "" : strCutDevice.substring(idx);
		    	String[] midars=midPath.split("/");
		    	// The disk segment is dropped only if something follows it:
		    	// "/disk1/Photos/a".split("/") gives four items, while "/disk1" gives two and the
		    	// path is returned whole.
		    	if(midars.length >2){
		    		// Searching from index 1 skips the leading slash: in "/disk1/Photos/a" it
		    		// finds 6, keeping "/Photos/a".
		    		int middx=midPath.indexOf("/", 1);
		    		cutPah=midPath.substring(middx);
		    	}else{
		    		cutPah=showPath;
		    	}
		    		
		    }
		}
		return cutPah;
		
	}	
	
	
	private void handlerMessageForShowActionWin(){
	    
		// Stays empty when nothing is selected; with several selected the name comes from
		// getSelectFileNode.
		String oldFileName="";
		String oldFilePath=fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().selectedItemCount() != 0){
			FileNode f = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getSelectFileNode();
			oldFileName = f.getFileName();
		}
		
		boolean isEmpty = false;
		if(getShowViewLayout().getmShowListViewStatus() == FileListShowContentView.SHOW_STATUS_EMPTY){
			isEmpty = true;
		}else{
			isEmpty = false;
		}
		//is search mode
		boolean isSearch = false;
		// Remote search mode is marked by a non-empty current path in WDApplication, which
		// showSearchFilsListView sets when a keyword search starts; local views never count as
		// searching.
		if(isLocal || WDApplication.getInstance().getCurFilePath().equals("")){
			isSearch = false;
		}else{
			isSearch = true;
		}
	  
		ActionPopWindowView actionPopWindowView = null;
		// The popup gets the selected node only when exactly one is selected, otherwise null.
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().selectedItemCount() ==1){
			  actionPopWindowView=new ActionPopWindowView(getContext(), oldFilePath, oldFileName, isLocal,isEmpty,fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode().get(0),isSearch);
		}else
		{
			  actionPopWindowView=new ActionPopWindowView(getContext(), oldFilePath, oldFileName, isLocal,isEmpty,null,isSearch);
		}
		List<FileNode> files = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		actionPopWindowView.setSelectCount(files.size());
		// One selection counts as a folder when its type marker is 1; several count as a folder
		// when any is 1, the loop stopping at the first; with none selected the flag is not set.
		if(files.size()==1)
		{
			if(files.get(0).getFileTypeMarked() ==1)
			{
				actionPopWindowView.setIsFoler(true);
			}else{
				actionPopWindowView.setIsFoler(false);
			}
		}else if(files.size()>1)
		{
			for(FileNode file:files)
			{
				if(file.getFileTypeMarked() ==1)
				{
					actionPopWindowView.setIsFoler(true);
				    break;
				}
				else
			      actionPopWindowView.setIsFoler(false);
			}
		}
		boolean isRootList = false;
		// Status 1 marks the root list, as in openChildFolderCommandHandle.
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus()==1)
		{
			isRootList = true;
		}
	    // Anchored on the toolbar command button and handed mHandler and the node array status.
	    actionPopWindowView.showPopupWindow(getToolbarLayout().getCommandBtn(),mHandler,fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getStatus(),isRootList);
	}
	
	private void handlerMessageForShowTransferManager(){
		MainFrameHandleInstance.getInstance().showTransferManageActivity();
	}
	
	
	/**
	 *  do the other commands, like select all/cancle selected...
	 * @param id,the command id of the action want to do
	 */
	private void handlerMessageForActionCommandHandle(int id,int param,Object obj){
		ExplorerFileListShowContentView showView=null;
		// Commands run only when the content view is the explorer one; otherwise the message is
		// dropped.
		if(mShowContentViewLayout instanceof ExplorerFileListShowContentView){
			showView=(ExplorerFileListShowContentView)mShowContentViewLayout;
		}
		if(showView != null){	
			// The command handle gets the accept handle's node array before each command, so it
			// acts on the list and selection shown now.
			fileListDataSourceOptHandle.getWebDavCommandHandle().setFileNodeArrayManage(
					fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage());
			if(id==ACTION_COMMAND_SELECT_ALL){
				//get select all flag
				boolean isSelectAll=false;
				// Any non-zero param passes true; zero passes false.
				if(param!=0){
					isSelectAll=true;
				}
				// Path status is set to 6 before the thread starts.
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(6);
				Thread thread = new Thread(
					new FileListWebDavCommandRunnable(
							fileListDataSourceOptHandle.getWebDavCommandHandle(), 1,isSelectAll));
				thread.start();
			}else if(id==ACTION_COMMAND_CREATE_FOLDER){
				//do create new folder
				Thread thread = new Thread(
						new FileListWebDavCommandRunnable(
								fileListDataSourceOptHandle.getWebDavCommandHandle(), 2,(String) obj));
					// The String cast of obj needs the new folder name as a String or null; any
					// other type throws ClassCastException, and rename below has the same rule.
					thread.start();
			}else if(id==ACTION_COMMAND_COPY_FILE){
				Thread thread = new Thread(
						new FileListWebDavCommandRunnable(
								fileListDataSourceOptHandle.getWebDavCommandHandle(), 3));
				thread.start();
			}else if(id==ACTION_COMMAND_CUT_FILE){
				Thread thread = new Thread(
						new FileListWebDavCommandRunnable(
								fileListDataSourceOptHandle.getWebDavCommandHandle(), 4));
				thread.start();
			}else if(id==ACTION_COMMAND_PASTE_FILE){
				//paste data command
				Thread thread = new Thread(
						new FileListWebDavCommandRunnable(
								fileListDataSourceOptHandle.getWebDavCommandHandle(), 5,false));
				thread.start();
			}else if(id==ACTION_COMMAND_RENAME_FILE){
				Thread thread = new Thread(
						new FileListWebDavCommandRunnable(
								fileListDataSourceOptHandle.getWebDavCommandHandle(), 6,(String) obj));
					thread.start();
			}else if(id==ACTION_COMMAND_DELETE_FILE){
				//display progress bar
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				// The dialog opened here is closed in handlerCommandCallback when the delete
				// result arrives.
				Thread thread = new Thread(
						new FileListWebDavCommandRunnable(
								fileListDataSourceOptHandle.getWebDavCommandHandle(), 7));
					thread.start();
			}else if(id==ACTION_COMMAND_TRANSFER_FILE){
				// For transfers the dialog is closed before the thread starts.
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				Thread thread = new Thread(
					new FileListWebDavCommandRunnable(
							fileListDataSourceOptHandle.getWebDavCommandHandle(), 8));
				thread.start();
			}
		}
	}
	
	/**
	 * State shared with iDownloadFileProgress: set when a remote file is shared and read when its
	 * download ends; a second share before then replaces both.
	 */
	DownloadFileProgressPop downloadFileProgressPop; 
	FileNode tempFileNode;
	public void handlerMessageForShowSHAREWin(){
		LogWD.writeMsg(this, 4, "handlerMessageForShowSHAREWin()");
		List<FileNode> fileNodes=getShowViewLayout().geFileListDataSourceHandle().getFileNodeArrayManage().getAllSelectedFileNode();
		// Sharing needs exactly one selected node that is not a folder; anything else does
		// nothing.
		if(fileNodes.size()==1){
			FileNode mFileNode=fileNodes.get(0);
			if(mFileNode != null && !mFileNode.isFileFolder()){
				if(mFileNode.isFileIsLocal()){
					LogWD.writeMsg(this, 4, "handlerMessageForShowSHAREWin() shareLocalFile");
					String path=mFileNode.getFilePath();
					// The stored path is decoded before building the File, so the Uri points at
					// the plain file system path.
					path=UtilTools.getUTF8CodeInfoFromURL(path);
					File file=new File(path);  
					Uri uri = Uri.fromFile(file);  
					Intent intent = new Intent(Intent.ACTION_SEND);  
					intent.putExtra(Intent.EXTRA_STREAM, uri); 
					// The MIME type comes from the node's type marker; markers not listed leave
					// the intent without a type.
					if(mFileNode.getFileTypeMarked()==2)
						intent.setType("image/*");
					else if(mFileNode.getFileTypeMarked()==4)
						intent.setType("audio/*");
					else if(mFileNode.getFileTypeMarked()==6)
						intent.setType("video/*");
					else if(mFileNode.getFileTypeMarked()==8||
							mFileNode.getFileTypeMarked()==10||
							mFileNode.getFileTypeMarked()==11||
							mFileNode.getFileTypeMarked()==12||
							mFileNode.getFileTypeMarked()==13||
							mFileNode.getFileTypeMarked()==14)
						intent.setType("text/*;application/*");
					intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, context));  
					intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, context));  
					// FLAG_ACTIVITY_NEW_TASK lets the chooser start even when mContext is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(Intent.createChooser(intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, context)));  
					                               
				}else{
					LogWD.writeMsg(this, 4, "handlerMessageForShowSHAREWin() shareDeviceFile");
					// Remote files are downloaded first; the callback then shares the local copy,
					// taking the type from this stored node.
					tempFileNode=mFileNode;
					downloadFileProgressPop=new DownloadFileProgressPop(this,iDownloadFileProgress,mFileNode);
					downloadFileProgressPop.Open_Menu_PopWin();
				}
			}
		}
	}
	
	/**
	 * Created with the instance, before the constructor body runs; both callbacks close the
	 * progress popup first.
	 */
	IDownloadFileProgress iDownloadFileProgress=new IDownloadFileProgress() {
		@Override
		public void downloadFileSuccess(String pathInfo) {
			downloadFileProgressPop.Close_Menu_PopWin();
			// pathInfo is the downloaded file's local path; the type rules match the local share
			// above.
			Uri uri = Uri.fromFile(new File(pathInfo));  
			Intent intent = new Intent(Intent.ACTION_SEND);  
			intent.putExtra(Intent.EXTRA_STREAM, uri); 
			if(tempFileNode.getFileTypeMarked()==2)
				intent.setType("image/*");
			else if(tempFileNode.getFileTypeMarked()==4)
				intent.setType("audio/*");
			else if(tempFileNode.getFileTypeMarked()==6)
				intent.setType("video/*");
			else if(tempFileNode.getFileTypeMarked()==8||
					tempFileNode.getFileTypeMarked()==10||
					tempFileNode.getFileTypeMarked()==11||
					tempFileNode.getFileTypeMarked()==12||
					tempFileNode.getFileTypeMarked()==13||
					tempFileNode.getFileTypeMarked()==14)
				intent.setType("text/*;application/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, context));  
			intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, context));  
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(Intent.createChooser(intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, context)));   
		}
		
		@Override
		public void downloadFileFailed() {
			// On failure only the popup closes and nothing is shared.
			downloadFileProgressPop.Close_Menu_PopWin();
		}
	};
	
	
	
	
	private void getSearchList(){
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
			// Syncs the list into the node array and redraws before the mode 7 load starts on its
			// own thread.
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();
			mShowContentViewLayout.updateAllDataInfo(false);
			Thread thread = new Thread(new FileListDataSourceRunnable(
					fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 7));
			thread.start();
		}
		
	}
	public void showSearchFilsListView(String keyWord)
	{
		String rootPath=fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getRootFolderPath();
		String curPath=fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
		// The search view is a static in App, built and pushed only on the first call; later calls
		// reuse it, so its root path, show style and path text come from that first call.
		if(App.searchFileListView == null){
			int showStyle=mShowContentViewLayout.getmShowListViewStatus();
			App.searchFileListView=new ExplorerFileListShowView(mContext,isLocal);
			FileListToolBarView toolBarView=new ExplorerFileListToolBarView(App.searchFileListView.getContext());
			FileListShowContentView showContentView=new ExplorerFileListShowContentView(App.searchFileListView,App.searchFileListView.getFilelistDataSourceOptHandle());
			showContentView.changeShowStyleShow(showStyle);
			App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setRootFolderPath(rootPath);
			App.searchFileListView.setShowViewLayout(toolBarView, showContentView);
			pushViewToNavigateView(App.searchFileListView);
			String showTextPath=UtilTools.getUTF8CodeInfoFromURL(curPath);
			toolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal,showTextPath));
			mShowContentViewLayout.showProgressView();
		}
		// An empty or null keyword reloads curPath in mode 3 under the progress dialog; a keyword
		// starts mode 6 and stores curPath in WDApplication, which turns on remote search mode for
		// handlerMessageForShowActionWin and the refresh receiver.
		if(keyWord == null || keyWord.equals("")){
			Thread thread = new Thread(
					new FileListDataSourceRunnable(
							App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 3, 
							curPath,keyWord));
			thread.start();
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		}else{
			 Thread thread = new Thread(
					new FileListDataSourceRunnable(
					App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 6,
					curPath,keyWord));
			 thread.start();
			 WDApplication.getInstance().setCurFilePath(curPath);
			 mShowContentViewLayout.showProgressView();
		}
		
	}
	
	

	/**
	 * Reloads the current folder when the refresh broadcast arrives
	 */
	private class TransferRefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only this action, so other actions do not reach this check.
			if(intent.getAction().equals("TransferRefreshNotify")){
				if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
				    String curFolderPath=fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
				    boolean isSearchInterface = false;
					if(isLocal || WDApplication.getInstance().getCurFilePath().equals("")){
						isSearchInterface = false;
					}else{
						isSearchInterface = true;
					}
				    // No reload happens without a current folder or while remote search mode is
				    // on.
				    if(curFolderPath != null && !"".equals(curFolderPath) && !isSearchInterface){
				    	MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				    	   
				    	 Thread thread = new Thread(
								 new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 
								 3, curFolderPath));
						thread.start();
				    }
			    }
				
			}
		}		
	}
	/**
	 * send refresh data broadcast
	 */
	protected void sendRefreshBroadcast(){
		// Every view registered for this action receives it, this one included.
		Intent intent = new Intent("TransferRefreshNotify");
		mContext.sendBroadcast(intent);
	}
	
	@Override
	public ExplorerFileListToolBarView getToolbarLayout() {
		// The cast holds only when the toolbar is an ExplorerFileListToolBarView, as with every
		// view this class builds.
		return (ExplorerFileListToolBarView)super.getToolbarLayout();
	}
	
	/**
	 * unregisters the refresh receiver
	 */
	@Override
	public void unResgister(){
		// Must be called when the view is discarded; otherwise the receiver stays registered with
		// the context.
		unRegisterBoadcastReceiverHandle(context);
	}
	/**
	 * @param context
	 */
	private void unRegisterBoadcastReceiverHandle(Context context){		
		// Exceptions are swallowed, e.g. unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		try{
		context.unregisterReceiver(mRefreshBoadcastReceiver);
		}catch (Exception e) {
		}

	}
	//BroadcastReceiver  
	private void registerBoadcastReceiverHandle(Context context){
		// Failures are only logged; the field is set before registerReceiver, so a failed
		// registration still leaves it non-null for the later unregister, whose error is
		// swallowed.
		try{
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("TransferRefreshNotify");
			mRefreshBoadcastReceiver = new TransferRefreshReceiver();
			context.registerReceiver(mRefreshBoadcastReceiver, intentFilter);
		}catch(Exception e){
			LogWD.writeMsg(e);
		}		
	}
}
