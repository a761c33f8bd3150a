/*
 * Runs a full-screen photo viewer and slideshow over a list of file nodes read from the
 * "mediaphoto" media store, starting at the index passed in the intent. Toolbar and popup actions
 * arrive as messages on mHandler, which dispatches to share, delete, push-to-DLNA or Chromecast,
 * play-mode, slideshow and load-more routines. A 3-second runnable on mPlayPhotoHandler advances
 * the scroll layout. When it reaches the end of a list that is not yet fully loaded, it requests
 * the next page, and the observer's completion callback merges the new nodes and restarts the
 * slideshow. Deletes go through a confirmation dialog and the data source's delete command, and
 * the observer's result code is routed back to mDeleteHandle to update the list and view.
 */
package com.SelvoTro.PhotoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.dialog.DelPhotoDialog;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;
import com.SelvoTro.PhotoPlayer.showview.PhotoShowViewLayout;
import com.SelvoTro.PhotoPlayer.showview.TopToolbarLayout;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.SelvoTro.progressbarview.ProgressWin;
import com.google.android.gms.cast.MediaInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rry.wfd.activities.R;

/**
 * mArrayPlayFile is the list shown by the scroll layout, and its indexes are the layout's screen
 * indexes, so every removal or append is followed by a refresh message that resyncs the layout.
 * photo_playmode 0 makes the slideshow loop back to the first photo, and 1 stops it at the last.
 * isLoadMore is set only while a next-page query is pending. isLoadMoreByAuto records that the
 * slideshow was running, so a merge restarts it.
 */
public class PhotoPreviewActivity extends Activity implements IPictureHandleNotifyDelegate, MediaPlayer.OnPreparedListener 
{
	// UI
	private PhotoShowViewLayout										mPhotoShowViewLayout;
	/**显示屏幕 */
	private int														mCurScreen;
	//当前播放模式
	private int 													photo_playmode = 0;
	/**照片自动播放的标记*/
	private boolean 												autoPlayImageflag = false;
	/**照片自动播放更多的标记 */
	private boolean 												isLoadMoreByAuto = false;
	/**照片加载更多的标记 */
	private boolean 												isLoadMore = false;
	
	
	
	// Data
	// Arraylist,from which, you can see the pictures
	private List<FileNode> 											mArrayPlayFile;
	// handle related
	private Handler 												mHandler;
	/**
	 * Created in initMember and used only for the slideshow runnable, so removeCallbacks(runnable)
	 * on it stops the slideshow without touching other queued messages.
	 */
	private Handler 												mPlayPhotoHandler;
	/**
	 * Message codes for mHandler. The layout and toolbars also send plain numbers (1, 2, 6, 17,
	 * 18, 1002) that are handled in the same switch.
	 */
	private static final int 										HANDLER_CLOSE_PROGRESS_WIN = 11;
	
	/**
	 * Result codes for shareHandler, which only shows a toast for each.
	 */
	private final int												FINISH_SHARE_FAIL = 32;
	private final int 												FINISH_SHARE_SUCCESS = 33;
	private final int												FINISH_SHARE_IS_EXIST = 34;
	
	/**
	 * Public so other components can post these codes to the handler returned by getHandler.
	 */
	public static final int 										HANDLER_FINISH_REFRESH_UI = 22;
	public static final int 										HANDLER_FINISH_REFRESH_UI_BY_ONE = 23;
	public static final int											HANDLER_FINISH_SHARE_TO_EMAIL = 24;
	public static final int 										HANDLER_FINISH_SHARE_TO_PHOTOS = 25;
	
	/**
	 * Codes for mDeleteHandle. START is public because the delete dialog is given mDeleteHandle.
	 */
	private static final int 										HANDLER_DELETE_PHOTO_FAILED = 406;
	public static final int 										HANDLER_DELETE_PHOTO_START = 419;
	private static final int 										HANDLER_DELETE_PHOTO_SUCESS = 420;
	
	// macro define
	public static final int 										HANDLER_MUSIC_PLAY_STATUS_CHANGE = 3;
	public static final int 										HANDLER_SHARE_PHOTO = 4;
	public static final int											PHOTO_LOADING_SUCCUSS = 5;
	public static final int											SETTING_BITMAP = 6;
	public static final int 										PUI_MP_PlAY = 7;
	public static final int 										PUI_STARTAC = 8;
	public static final int 										PUI_PM_SET = 9;
	public static final int 										DOWNLOAD_PHOTO_CANCEL = 12;

	/**更多播放的广播 */
	private GetMoreDataReceiver 									mGetMoreDataReceiver = null;
	
	
	
	
	// 多媒体播放器
	private MediaPlayer												photoMediaPlayer;
	
	//电源管理
	private PowerManager.WakeLock 									mWakeLock;
	private PowerManager 											pManager;
	
	// 进度窗口
	private ProgressWin 											progressWin;		
	
	// 删除照片提示对话框
	private DelPhotoDialog											mDelPhotoDialog;
	public  static boolean 											isSave = false;
	/**
	 * Filled on a background thread by getMusicData and read on the UI thread in
	 * musicPlayStatusChange, which is why it is wrapped as a synchronized list.
	 */
	private List<String>											musicList;
	
	/**
	 * Registered with the data source in onCreate and removed in onDestroy. It turns load-more and
	 * delete results into messages on this activity's handlers.
	 */
	private DataSourceOptHandleObserver								observer;

	/**
	 * Created during field initialization on the UI thread, so its toasts are shown on the UI
	 * thread even when a share step runs elsewhere.
	 */
	@SuppressLint("HandlerLeak")
	private Handler shareHandler= new Handler()	
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case FINISH_SHARE_FAIL:
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Failed, Toast.LENGTH_SHORT);
				break;
			case FINISH_SHARE_SUCCESS:
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_Success, Toast.LENGTH_SHORT);
				break;
			case FINISH_SHARE_IS_EXIST:
				WDApplication.getInstance().showToast(R.string.DLNA_MSG_Add_File_is_Exist, Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Drives the delete flow: START asks the data source to delete the current node, and the
	 * observer later posts SUCESS or FAILED here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mDeleteHandle = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case HANDLER_DELETE_PHOTO_FAILED:
				deletePhotoFailed();
				break;
			case HANDLER_DELETE_PHOTO_START:
				deleteCurrPicture();
				break;
			// The view is updated before the broadcast, so listeners learn of the deletion only
			// after the list has already dropped the node.
			case HANDLER_DELETE_PHOTO_SUCESS:
				startUpdateViewAfterDeleteSucess();
				// deleteFile is set only in deleteCurrPicture, so it stays null if the delete
				// started while the scroll layout had no current node.
				if(deleteFile != null)
				{
					sendTabbarShowChangeBoradcastNotify(deleteFile);
				}
				deletePhotoSuccess();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The node most recently sent for deletion. It is kept so the success handler can broadcast
	 * which node was removed.
	 */
	private FileNode deleteFile = null;
	
	/**
	 * After playback completes, stop() releases the player and sets it to null. Any exception is
	 * logged instead of propagating into the media framework callback.
	 */
	MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer mp) 
		{

			try 
			{
				stop();
				muiscPlayProcess();
			} catch (Exception e) 
			{
				LogWD.writeMsg(e);
			}
			
		}
		
	};
	/**
	 * Slideshow step, run every 3000 ms. Example with 5 photos: at screen 2 it snaps to 3 and
	 * reschedules. At screen 4, the last, it loads the next page if data is incomplete, jumps back
	 * to 0 in mode 0, or otherwise stops.
	 */
	Runnable runnable = new Runnable()
	{

		@Override
		public void run() 
		{
			if (mArrayPlayFile != null)
			{
				// Waits for the current image's full-resolution load: the step repeats every 3 s
				// without advancing until it is ready.
				if (!mPhotoShowViewLayout.getScrollViewLayout().getCurImageisLoadOriginal(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()))
				{
					mPlayPhotoHandler.postDelayed(this, 3000);
					return;
				}
				
				// Local name aside, this is the scroll layout's current screen index.
				int mCurIndex = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
				if (mCurIndex < mArrayPlayFile.size() - 1)
				{
					// 此处检查当前滚动条显示的索引,不是自动滚动时可以切换到下一页,自动滚动时,滚动条已经切换了下一页
					if (autoPlayImageflag)
					{
						// Flag 1002 means the layout already moved on its own, so the next screen
						// is taken from the begin node index and clamped to the last index. For
						// example, begin index 4 with 5 photos gives min(5, 4) = 4.
						mCurIndex = Math.min(mPhotoShowViewLayout.getBeginNodeIndex() + 1, mArrayPlayFile.size() - 1);
						mPhotoShowViewLayout.getScrollViewLayout().snapToScreen(mCurIndex);
						autoPlayImageflag = false;
					} else
					{
						mPhotoShowViewLayout.getScrollViewLayout().snapToScreen(mCurIndex + 1);
					}
					// Scheduling the next step here means each step runs exactly once. The
					// load-more branch does not reschedule, and mergeDataToPlayerList restarts the
					// runnable instead.
					mPlayPhotoHandler.postDelayed(this, 3000);
				} else if (!RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete())
				{
					// 当前滚动索引是播放表单的最后一个索引,但是数据没有读取完成时,读取下页数据
					mHandler.sendEmptyMessage(PhotoShowViewLayout.HANDLER_MESSAGE_GET_MORE_DATD);
				} else if (photo_playmode == 0)
				{
					// 数据读取完成时,根据播放类型进行循环播放
					mCurIndex = 0;
					// handlerSnapToScreen is used here instead of the scroll layout's snapToScreen
					// to wrap around to the first photo in repeat-all mode.
					mPhotoShowViewLayout.handlerSnapToScreen(mCurIndex);
					mPlayPhotoHandler.postDelayed(this, 3000);					
				} else
				{
					// 播放完成,停止当前的播放
					mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
					// Only this order-mode branch ends the slideshow on its own. The play button
					// is reset to its "play" state so a tap can start it again.
					mPlayPhotoHandler.removeCallbacks(this);
					releaseWakeLock();

				}
			}
		}
	};
	
	// 获取更多的相片资源处理机制
	@SuppressLint("HandlerLeak")
	private Handler mGetMoreDataHandle = new Handler()
	{
		// dispatchMessage is overridden, so any callback Runnable posted to this handler is
		// ignored and only msg.what is handled.
		@Override
		public void dispatchMessage(Message msg) 
		{
			switch (msg.what) 
			{
			// Result 0 from the data source's accept callback means the next page arrived. The
			// merge runs here on the UI thread, not on the callback's thread.
			case 0:
				mergeDataToPlayerList();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * The keep-screen-on flag is set before super.onCreate. On the restart path the activity
	 * finishes without building any view, so onDestroy must cope with null members.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// 重启应用 
		if(MainFrameHandleInstance.getInstance().isNeedRestartProcess())
		{
			// Ends early and skips all setup. The observer, receiver and handlers stay null, which
			// is why onDestroy null-checks each one.
			finish();
		} else 
		{
			// requestWindowFeature must run before setContentView, so it is called ahead of
			// building the layout.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// 电源管理
			pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

			// The order is required. The play list and start index must exist before
			// initChildViewControlValue builds the layout from them, and mHandler must exist first
			// because the layout is given it. initBottomState and initMember then use the layout.
			receiveIntentData();
			initHandleCommand();
			initChildViewControlValue();
			initBottomState();
	
			
			initMember();
			// 绑定数据到视图
			setContentView(mPhotoShowViewLayout);
			// 初始化进度窗口
			progressWin = new ProgressWin(this, mPhotoShowViewLayout, 1);	
			
			// 注册广播接收处理
			registerGetMoreDataBoadcastReceiverHandle(this);
			// The observer is attached only when the data source exists. The delete and load-more
			// flows rely on its callbacks, so without it they never report back.
			observer = new DataSourceOptHandleObserver();
			if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null) 
			{
				RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
			}
		}
		
	}	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Registers this activity as the framework's current context each time it comes to the
		// front.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Clears the layout's isSendMessage flag on every configuration change, because the
		// activity handles the change itself rather than being recreated.
		mPhotoShowViewLayout.isSendMessage = false;
	}
	
	
	
	/**
	 * 初始化子控制层 
	 */
	public void initChildViewControlValue() 
	{
		// Builds the whole view tree. mHandler and mArrayPlayFile are passed by reference, so
		// later changes to the list are visible to the layout.
		mPhotoShowViewLayout = new PhotoShowViewLayout(this, mHandler, mArrayPlayFile, mCurScreen);
	}
	
	/**
	 * 初始化消息指令
	 */
	@SuppressLint("HandlerLeak")
	public void initHandleCommand()
	{
		// Dispatcher for all toolbar, layout and popup commands. It runs on the UI thread because
		// it is created in onCreate.
		mHandler = new Handler() 
		{
			public void dispatchMessage(android.os.Message msg) 
			{
				switch (msg.what) 
				{
				case HANDLER_MUSIC_PLAY_STATUS_CHANGE:
					// 音乐播放与暂停按钮的通知
					musicPlayStatusChange();
					break;
				case DOWNLOAD_PHOTO_CANCEL:
					LogWD.writeMsg(this, Log.INFO, "cancel dwonload file");
					break;
				// The slideshow is stopped first so the current screen cannot change between
				// reading the index and sharing that photo.
				case HANDLER_SHARE_PHOTO:
					// 停止图片自动播放
					stopAutoPic();
					// 分享当前显示的图片
					int shareWhichidx = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
					// An empty list skips sharing entirely. Folders are never shared.
					if (mPhotoShowViewLayout != null && mArrayPlayFile.size() != 0)
					{
						FileNode mFileNode = mArrayPlayFile.get(shareWhichidx);
						// Local files are sent straight away through the share chooser. Device
						// files are downloaded first, and iDownloadFileProgress shares the
						// downloaded copy.
						if (mFileNode != null && !mFileNode.isFileFolder())
						{
							// 本地文件
							if (mFileNode.isFileIsLocal())
							{
								LogWD.writeMsg(this, Log.INFO, "mHandler dispatchMessage() shareLocalFile");
								String path = mFileNode.getFilePath();
								// 增加UTF8转码
								path = UtilTools.getUTF8CodeInfoFromURL(path);
								File file = new File(path);
								
								Uri uri = Uri.fromFile(file);							     
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								if(mFileNode.getFileTypeMarked() == 2) 
								{
									intent.setType("image/*");
								}else 
								if(mFileNode.getFileTypeMarked() == 4) 
								{
									intent.setType("audio/*");
								}else 
								if(mFileNode.getFileTypeMarked() == 6) 
								{
									intent.setType("video/*");
								} else
								if(mFileNode.getFileTypeMarked() == 8 || mFileNode.getFileTypeMarked() == 10 
									|| mFileNode.getFileTypeMarked() == 11 || mFileNode.getFileTypeMarked() == 12 
									|| mFileNode.getFileTypeMarked() == 13 || mFileNode.getFileTypeMarked() == 14
									) 
								{
									intent.setType("text/*;application/*");
								} 
								
								intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, PhotoPreviewActivity.this));
								intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, PhotoPreviewActivity.this));
								// FLAG_ACTIVITY_NEW_TASK is set on the inner intent, and the
								// chooser wraps it with the localized share title.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								
								startActivity(Intent.createChooser(intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, PhotoPreviewActivity.this)));				
							} else
							{
								// 设备文件
								LogWD.writeMsg(this, Log.INFO, "mHandler dispatchMessage() shareDeviceFile");
								// The download callback only receives a path, so the node is kept
								// here to choose the MIME type later.
								tempFileNode = mFileNode;
								downloadFileProgressPop = new DownloadFileProgressPop(mPhotoShowViewLayout, iDownloadFileProgress, mFileNode);
								downloadFileProgressPop.Open_Menu_PopWin();
							}
						} else
						{
							LogWD.writeMsg(this, Log.INFO, "mHandler dispatchMessage() No file to Share");
							
						}
					}
					break;
				// Bitmaps are recycled before finish() because finish() sets mPhotoShowViewLayout
				// to null, and recycling would no longer be possible after that.
				case TopToolbarLayout.HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND:
					if (mPhotoShowViewLayout != null)
					{
						mPhotoShowViewLayout.recycleAllBitmap();
					}
					// 强制系统进行GC
					System.gc();
					finish();
					break;
					
				// The push button. The slideshow is stopped, then the toolbar view with id 71
				// anchors the DLNA/Chromecast choice popup.
				case 6:
					// DLNA/Chromecast推送按钮
					stopAutoPic();
					View dlnaDropView = mPhotoShowViewLayout.getBottomToolbarLayout().getViewFromId(71);
					startDlnaPushActivity(dlnaDropView);
					break;
					
				case 1:
					playMode();
					break;
					
				case 2:
					playPhoto();
					break;
				case HANDLER_CLOSE_PROGRESS_WIN:
					showProgressWin(false);
					break;
				// arg1 is the screen to show after the list changed. The page count is reset,
				// stale pages are removed, and then the layout snaps to arg1 and recycles its
				// bitmap.
				case HANDLER_FINISH_REFRESH_UI:
					mPhotoShowViewLayout.getScrollViewLayout().setScrollLayoutPageCountAndCurrScreen(msg.arg1);
					mPhotoShowViewLayout.getScrollViewLayout().removeAllViews();
					mPhotoShowViewLayout.handlerSnapToScreen(msg.arg1);
					mPhotoShowViewLayout.getScrollViewLayout().recycleCurBmp(msg.arg1);
					break;
				// The single-photo delete path: the last node is removed and the layout is
				// refreshed at 0. The title is cleared and delete and push are disabled because
				// nothing is left to act on.
				case HANDLER_FINISH_REFRESH_UI_BY_ONE:
					mArrayPlayFile.remove(msg.arg1);
					readyRefreshSrcollPage(0);
					
					mPhotoShowViewLayout.getTopToolBarLayout().setTextView("");
					mPhotoShowViewLayout.getTopToolBarLayout().setDeleteEnable(false);
					mPhotoShowViewLayout.getBottomToolbarLayout().setPushEnable(false);
					break;
				// Sends the current file as a generic attachment, then clears the layout's static
				// isShareToEmail flag so the request is not handled again.
				case HANDLER_FINISH_SHARE_TO_EMAIL:
					if (mArrayPlayFile != null && mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()) != null)
					{
						File file = new File(UtilTools.getUTF8CodeInfoFromURL(mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen()).getFilePath()));
						Intent intent = new Intent(Intent.ACTION_SEND); 
						intent.setType("application/octet-stream");//"application/octet-stream"可以匹配所有类型的附件
						intent.putExtra(Intent.EXTRA_EMAIL, "");//收件人 
						intent.putExtra(Intent.EXTRA_TEXT, "");//邮件正文 
						intent.putExtra(Intent.EXTRA_SUBJECT, "");//主题 
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)); 
						PhotoPreviewActivity.this.startActivity(intent);
						PhotoScrollViewLayout.isShareToEmail = false;
					}
					break;
				
				// The static flag is cleared after handling, as in the email case.
				case HANDLER_FINISH_SHARE_TO_PHOTOS:
					FileNode fileNode = mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getCurScreen());
					HandlerShareToPhotos(fileNode);
					PhotoScrollViewLayout.isShareToPhotos = false;
					break;
				// Cases 18 and 17 open the Chromecast and DLNA push screens. mHandler is handed to
				// the choice popup in initPopViewInfo.
				case 18:
					openChromeCastActivity();
					break;
				case 17:
					openDlnaPushActivity();
					break;
				case TopToolbarLayout.HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND:
					readyDetetePhoteTip();
					break;
				case PhotoShowViewLayout.HANDLER_MESSAGE_GET_MORE_DATD:
					handlerMessageGetMoreData();
					break;
				// Marks that the layout has advanced by itself. The next slideshow step uses the
				// begin node index and then clears this flag.
				case 1002:
					autoPlayImageflag = true;
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Compares by decoded file name. An existing copy in the system Photos folder only gets an
	 * "already exists" toast, and nothing is copied.
	 */
	private  void HandlerShareToPhotos(FileNode fileNode)
	{
		String name = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		//是否已经存在
		if(fileNode.isExistPhotos(name) == true)
		{		
			shareHandler.sendEmptyMessage(FINISH_SHARE_IS_EXIST);
		}else 
		{
			shareToPhotos(fileNode);
		}
	}
	
	
	//增加到 Photos 图片库
	public void shareToPhotos(FileNode fileNode )
	{
		String name = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		// Must build the same path copyLocalFileToPhotos writes to, because the media scan below
		// is issued for this path.
		final String photosPath = AppPathInfo.getSystemPhotosPaht()+"/"+name;
		boolean copySuccess = UtilTools.copyLocalFileToPhotos(fileNode.getFilePath(),name);
		if(copySuccess == false)
		{
			shareHandler.sendEmptyMessage(FINISH_SHARE_FAIL);
		}else 
		{
			// 通知图库更新 
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
			File file = new File(photosPath);  
			Uri contentUri = Uri.fromFile(file);  
			mediaScanIntent.setData(contentUri);  
			// The scan broadcast makes the media store index the new copy so it appears in the
			// gallery.
			this.sendBroadcast(mediaScanIntent);
			shareHandler.sendEmptyMessage(FINISH_SHARE_SUCCESS);
		}
	}
	
	/**
	 * 获取传递过来的数据
	 */
	private void receiveIntentData() 
	{
		// This empty list is replaced immediately by the media store query. The intent supplies
		// only the start index.
		mArrayPlayFile = new ArrayList<FileNode>();
		Bundle bundle = this.getIntent().getExtras();
		// 从当前用户空间获取
		mArrayPlayFile = new MediaDataOpt("mediaphoto").queryMediaFileNode();
		// getExtras() must be non-null here. A missing "currentindex" gives 0.
		mCurScreen = bundle.getInt("currentindex");		
	}

	
	/**
	 * Required by IPictureHandleNotifyDelegate, and intentionally does nothing.
	 */
	@Override
	public void refreshPictureShowForFileNode(int idx) 
	{
	}

	
	/**
	 * 初始化相关成员
	 */
	public void initMember()
	{	
		//设置底部静音按钮
		if(MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) 
		{
				mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
		} else
		{
				mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
		}
		//设置底部播放图片按钮
		mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
		// 本地文件不显示DLNA推送按钮
		if(mArrayPlayFile.get(0).isFileIsLocal()) 
		{
			// Only the first node is checked. A list whose first photo is local hides the DLNA
			// push button for the whole session.
			mPhotoShowViewLayout.getBottomToolbarLayout().getImgBtnDlnaPush().setVisibility(View.GONE);
		}
		// Created before setMusicList starts the background scan, which adds to this list.
		musicList = Collections.synchronizedList(new ArrayList<String>());
		setMusicList();
		// Created last, so the slideshow handler exists before any play command can arrive.
		mPlayPhotoHandler = new Handler();
	}		
	
	
	/**
	 * 获取唤醒锁
	 */
	private void acquireWakeLock()
	{
		
		// The lock is created lazily and set back to null on release, so each slideshow start gets
		// a fresh lock.
		if(mWakeLock == null)
		{
			// A screen-bright lock with ON_AFTER_RELEASE keeps the display lit during the
			// slideshow and delays dimming briefly after release.
			mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
		}
		
		mWakeLock.acquire();
	}
	
	/**
	 * 释放唤醒锁
	 */
	private void releaseWakeLock()
	{
		
		// Releasing only when held keeps repeated stop calls harmless, for example stopAutoPic
		// followed by onDestroy.
		if(mWakeLock != null && mWakeLock.isHeld())
		{
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	
	@Override
	protected void onDestroy() 
	{
		// Does nothing if onCreate returned early, because mGetMoreDataReceiver is still null
		// then.
		unRegisterGetMoreDataBoadcastReceiverHandle(this);
		// finish() has already dropped the view, so the slideshow is stopped here directly.
		releaseWakeLock();
		if (mPlayPhotoHandler != null)
		{
			mPlayPhotoHandler.removeCallbacks(runnable);
		}
		// Detaching the observer stops data-source callbacks from posting into the handlers of a
		// destroyed activity.
		if (observer != null && RegistDeviceUserInfoInStance.getInstance().getOpt() != null)
		{
			RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver(observer);
		}
		super.onDestroy();

	}	

	
	/**
	 * A new dialog is built on every delete command. It gets mDeleteHandle, whose START case
	 * performs the delete.
	 */
	private void readyDetetePhoteTip()
	{
		mDelPhotoDialog = null;
		mDelPhotoDialog = new DelPhotoDialog(this);
		mDelPhotoDialog.setmHandler(mDeleteHandle);
		mDelPhotoDialog.dialogShow();
	}
	

	private void deleteCurrPicture()
	{
		if (mPhotoShowViewLayout != null)
		{
			// The node is taken from the layout, not from mArrayPlayFile, and stored so the
			// success path can broadcast it.
			deleteFile = mPhotoShowViewLayout.getScrollViewLayout().getCurShowFileNode();
			if (deleteFile != null)
			{					
				// Completion is asynchronous. The observer's callback codes 8 and 7 arrive later
				// as SUCESS or FAILED on mDeleteHandle.
				RegistDeviceUserInfoInStance.getInstance().getOpt().getWebDavCommandHandle().deleteData(deleteFile);
			}
		}
	}

	/**
	 * The action and extra key for the deleted-node broadcast. Receivers read the FileNode from
	 * PHOTOPLAYER_DELETE_PICTURE_VALUE.
	 */
	public final static String PHOTOPLAYER_DELETE_PICTURE = "delete.picture.broadcast";
	public final static String PHOTOPLAYER_DELETE_PICTURE_VALUE = "delete.picture.broadcast.value";
	
	public void sendTabbarShowChangeBoradcastNotify(FileNode fileNode)
	{
		Intent deviceStatusIntent = new Intent();
		// The node is placed in the intent as an extra.
		deviceStatusIntent.putExtra(PHOTOPLAYER_DELETE_PICTURE_VALUE, fileNode);
		deviceStatusIntent.setAction(PHOTOPLAYER_DELETE_PICTURE);
		this.sendBroadcast(deviceStatusIntent);
	}
	
	private void deletePhotoFailed()
	{
		WDApplication.getInstance().showToastMsg(Strings.getString(R.string.Explorer_MSG_Delete_Fail, this), Toast.LENGTH_SHORT);	
	}
	
	private void deletePhotoSuccess()
	{
		WDApplication.getInstance().showToastMsg(Strings.getString(R.string.PhotoPlayer_MSG_Delete_Success, this), Toast.LENGTH_SHORT);	
	}
	
	/**
	 * 删除一张后准备新界面以及更新视图
	 */
	private void startUpdateViewAfterDeleteSucess()
	{
		if (mPhotoShowViewLayout != null)
		{
			// The index to show after removal. Example with 5 photos: deleting screen 2 keeps
			// index 2, which now holds the former photo 3. Deleting screen 4 moves to 3.
			int currScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
			int readyShowScreen = currScreen;
			
			if(mArrayPlayFile.size() > 1) 
			{
					// Deleting the last photo steps back one screen so the index stays within the
					// shortened list.
					if (mArrayPlayFile.size() - 1 == currScreen)
					{
							readyShowScreen = currScreen - 1;
					}
					mArrayPlayFile.remove(currScreen);						
					readyRefreshSrcollPage(readyShowScreen);
			} else
			{
					// With one photo left, removal is done by the REFRESH_UI_BY_ONE handler, which
					// also disables delete and push.
					updatePageByOnePic(currScreen);
			}
		}
	}
	
	/**
	 * 只有一张时刷新当前视图界面
	 */
	private void updatePageByOnePic(int index)
	{
		// Goes through mHandler so the list removal and view refresh run as one queued UI step.
		Message msg = mHandler.obtainMessage();
		msg.what = HANDLER_FINISH_REFRESH_UI_BY_ONE;
		msg.arg1 = index;
		msg.sendToTarget();
	}
	
	/**
	 * 更新准备新界面
	 */
	private void readyRefreshSrcollPage(int readyShowScreen)
	{
		// Only queues the refresh, so callers may change mArrayPlayFile first and the layout
		// resyncs afterward.
		Message msg = mHandler.obtainMessage();
		msg.arg1 = readyShowScreen;
		msg.what = HANDLER_FINISH_REFRESH_UI;
		msg.sendToTarget();
	}	


	/**
	 * 音乐播放与暂停处理
	 */
	public void musicPlayStatusChange() 
	{
		// The button is flipped first, but the final state is set from the player: pausing leaves
		// it unselected and resuming leaves it selected.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) 
		{
				if(mPhotoShowViewLayout != null)
				{
					if (mPhotoShowViewLayout.getBottomToolbarLayout().isMusicSelected()) 
					{
						mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
					} else 
					{
						mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
					}
					if (MusicPlayerInstance.getInstance().getMusicStatus())
					{
						MusicPlayerInstance.getInstance().pauseMusic();
						mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
					} else
					{
						MusicPlayerInstance.getInstance().playMusic();
						mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
					}
					// Keeps the mini-player notification in step with the new play or pause state.
					MiniPlayerUtils.changePlayNotification(this);
				}	
		} else
		{
			// Without an initialized player, the button only shows whether the background scan has
			// found any mp3 files so far.
			if(musicList.size() <= 0) 
			{
				mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
			}else 
			{
				mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
			}
		}
	}
	/**
	 * 音乐播放处理
	 */
	private void muiscPlayProcess()
	{
		// Stops and clears the player without releasing it. After stop() it finds null and does
		// nothing.
		if(photoMediaPlayer != null)
		{
			photoMediaPlayer.stop();
			photoMediaPlayer = null;
		}
	}
	/**
	 * Stops and releases the player, and is idempotent once the field is null.
	 */
	private void stop() 
	{
		if (photoMediaPlayer != null) 
		{
			photoMediaPlayer.stop();
			photoMediaPlayer.release();
			photoMediaPlayer = null;
		}
	}
	/**
	 * 设置音乐数据源
	 */
	@SuppressLint("SdCardPath") 
	private void setMusicList()
	{
		// Scans the fixed sdcard root on a new thread so the recursive walk does not block the UI.
		// listFiles may return null, which getMusicData ignores.
		File[] files = new File("/mnt/sdcard/").listFiles();
		SearchRunnable searchRunnable = new SearchRunnable(this, files);
		new Thread(searchRunnable).start();
	}
	/**
	 *搜索线程
	 */
	class SearchRunnable implements Runnable
	{
		/**
		 * Holds the activity weakly so the scan thread does not keep a finished activity alive.
		 */
		private WeakReference<PhotoPreviewActivity> pReference;
		private File files[];
		
		public SearchRunnable(PhotoPreviewActivity pActivity, File[] files)
		{
			pReference = new WeakReference<PhotoPreviewActivity>(pActivity);
			this.files = files;
		}
		@Override
		public void run() 
		{
			if (pReference != null) 
			{
				pReference.get().getMusicData(files);
			}
		}
	}
	/**
	 * 递归遍历所有文件夹,收集mp3文件
	 * @param files
	 */
	private void getMusicData(File files[])
	{
		// A null array, which listFiles returns for unreadable folders, and an empty array both
		// end this recursion branch.
		if(files != null && files.length > 0) 
		{
			for(File f : files) 
			{
				// Hidden files and folders are skipped entirely, including everything inside
				// hidden folders.
				if(!f.isHidden()) {
					if(f.isDirectory()) 
					{
						final File[] newFileList = new File(f.getAbsolutePath()).listFiles();
						//递归调用
						getMusicData(newFileList);
					} else 
					{
						// Matches files whose extension, as returned by getFileType, equals ".mp3"
						// ignoring case. "a.MP3" qualifies and "a.mp4" does not.
						if(UtilTools.getFileType(f.getPath()) != null && UtilTools.getFileType(f.getPath()).equalsIgnoreCase(".mp3")) 
						{
							musicList.add(f.getPath());
						}
					}
				}
			}
		}
	}
	  
	/**
	 * Starts playback as soon as an asynchronously prepared player is ready.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) 
	{
		mp.start();		
	}	
	
	//播放模式
	private void playMode() 
	{
		if(mPhotoShowViewLayout != null ) 
		{
			// Toggles 0 (repeat all) and 1 (stop at end), updates the icon and saves the mode, so
			// the next onCreate restores it.
			if(photo_playmode == 0) 
			{
				photo_playmode = 1; 
				mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_order_bt);
			} else 
			{
				photo_playmode = 0; 
				mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
			}
			savePlayMode(photo_playmode);
		}

	}
	/**
	 * 在preference中保存当前照片播放模式
	 * @param mode播放模式
	 */
	private void savePlayMode(int mode) 
	{
		SharedPreferences sp = getSharedPreferences("user_data", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("playmode", mode);
		// commit() writes synchronously on the UI thread, so the mode is stored before this call
		// returns.
		editor.commit();
	}
	/**
	 * 从preference中读取照片播放模式
	 * @return 返回播放模式
	 */
	private int getPlayMode() 
	{
		SharedPreferences sp = getSharedPreferences("user_data", MODE_PRIVATE);
		// The default 0 gives repeat-all when no mode was ever saved.
		int playmore = sp.getInt("playmode", 0);
		return playmore;
	}
	/**
	 * 底部菜单播放模式按钮动态设置
	 */
	private void setBottomPlayMode(int mode) 
	{
		if(mPhotoShowViewLayout != null)
		{
			// Only 1 shows the order icon. Any other stored value shows repeat-all, which matches
			// how the runnable treats every non-zero mode as order mode.
			if(mode == 1) 
			{
				mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_order_bt);
			} else 
			{
				mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
			}
		}						
	}
	/**
	 * 初始化底部菜单按钮的状态
	 */
	private void initBottomState()
	{
		photo_playmode = getPlayMode();
		setBottomPlayMode(photo_playmode);
	}
	/**
	 * 照片播放处理
	 */
	public void playPhoto() 
	{
		// A selected play button means the slideshow is idle, so this starts it. Otherwise the
		// same command stops it, which makes one button a toggle.
		if (mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected())
		{
			acquireWakeLock();
			isLoadMoreByAuto = true;
			mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(false);	
			// The first step runs after 3000 ms, so the current photo stays on screen for a full
			// interval.
			mPlayPhotoHandler.postDelayed(runnable, 3000);
		} else 
		{
			releaseWakeLock();
			isLoadMoreByAuto = false;
			mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
			mPlayPhotoHandler.removeCallbacks(runnable);
		}
	}
	/**
	 * 暂停图片自动播放
	 */
	private void stopAutoPic()
	{
		// Safe to call whether or not the slideshow is running: release is guarded, and removing
		// absent callbacks does nothing.
		if(mPhotoShowViewLayout != null ) 
		{
			releaseWakeLock();
			if(!mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected())
			{
				mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
			}
			
			if(mPlayPhotoHandler != null && runnable != null) {
				mPlayPhotoHandler.removeCallbacks(runnable);
			}
		}
	}
	/**
	 * 获取处理器
	 * @return 返回处理器实例
	 */
	public Handler getHandler() 
	{
		return mHandler;
	}
	
	/**
	 * 开启dlna设备或chromecast设备
	 * @param dropView 需要隐藏的控件
	 */
	public void startDlnaPushActivity(View dropView)
	{
		// When the Chromecast switch is on, a popup lets the user choose the target. Otherwise
		// DLNA opens directly.
		boolean isCanChromeCast = FunctionSwitch.chromecast_function_switch;
		if (isCanChromeCast)
		{
			initPopViewInfo(dropView, mHandler);
		} else
		{
			openDlnaPushActivity();
		}
	}
	
	/**
	 * 获得图片文件地址
	 */
	public String getFileDevPushPath() 
	{
		// Requires a non-empty list and a valid current screen, because it indexes mArrayPlayFile
		// directly.
		int curIndex = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
		String path =  mArrayPlayFile.get(curIndex).getFilePath();
		return path;
	}
	
	/**
	 * 销毁当前界面
	 */
	@Override
	public void finish() 
	{
		// After super.finish the view, list and player references are dropped, so later messages
		// must not assume these fields exist.
		super.finish();	
		clearObject();
	}
	
	private void clearObject()
	{
		mPhotoShowViewLayout = null;
		mArrayPlayFile = null;
		photoMediaPlayer = null;
	}
	
	/**
	 * 显示/关闭进度窗口
	 * @param isShow 显示/关闭进度窗口的标记
	 */
	public void showProgressWin(boolean isShow)
	{
		// progressWin is created in onCreate, so this may only be called after setup completes.
		if (isShow)
		{
			progressWin.Open_Menu_PopWin();
		} else
		{
			progressWin.Close_Menu_PopWin();
		}
	}

	/**
	 * 初始化/更新弹出窗口的位置和数据
	 * @param dropView 弹出窗口依附的视图
	 * @param handler 弹出窗口操作控制器
	 */
	private void initPopViewInfo(View dropView, Handler handler)
	{
		// A new popup is built on each push command and given the handler that receives the
		// choice.
		DlnaAndCastChoicePoPwindow gtsppPwindow  = new 
				DlnaAndCastChoicePoPwindow(this, DlnaAndCastChoicePoPwindow.DlnaPushMark.PicturePush);
		gtsppPwindow.initGoogleTvStickPoPwindow(dropView, handler);
	}
	
	/**
	 * 接收到处理指令,开启DLNA推送窗口
	 */
	private void openDlnaPushActivity() 
	{
		// An empty list does nothing. A null list still opens the push screen with a null file.
		if(mArrayPlayFile != null && mArrayPlayFile.size() == 0)
		{
			
		}else
		{
			int curScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
			FileNode mCurrPlayPic = null;
			if (mArrayPlayFile != null)
			{
				mCurrPlayPic = mArrayPlayFile.get(curScreen);
			}
			Intent intent = new Intent(this, DlnaPushControlActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("currIndex", curScreen);
			bundle.putSerializable("file", mCurrPlayPic);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}		
	
	/**
	 * Set by the share command for device files and read by the download callbacks.
	 */
	DownloadFileProgressPop downloadFileProgressPop;
	FileNode tempFileNode;
	private IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress()
	{

		@Override
		public void downloadFileSuccess(String path) 
		{
			// The popup is closed first, then the downloaded local copy is shared using the same
			// MIME mapping as local shares.
			downloadFileProgressPop.Close_Menu_PopWin();
			Uri uri = Uri.fromFile(new File(path));							     
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			if(tempFileNode.getFileTypeMarked() == 2) 
			{
				intent.setType("image/*");
			}else 
			if(tempFileNode.getFileTypeMarked() == 4) 
			{
				intent.setType("audio/*");
			}else 
			if(tempFileNode.getFileTypeMarked() == 6) 
			{
				intent.setType("video/*");
			} else
			if(tempFileNode.getFileTypeMarked() == 8 || tempFileNode.getFileTypeMarked() == 10 
				|| tempFileNode.getFileTypeMarked() == 11 || tempFileNode.getFileTypeMarked() == 12 
				|| tempFileNode.getFileTypeMarked() == 13 || tempFileNode.getFileTypeMarked() == 14
				) 
			{
				intent.setType("text/*;application/*");
			} 
			
			intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, PhotoPreviewActivity.this));
			intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, PhotoPreviewActivity.this));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(Intent.createChooser(intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, PhotoPreviewActivity.this)));				
		
		}

		@Override
		public void downloadFileFailed() 
		{
			// A failed download only closes the popup, and nothing is shared.
			downloadFileProgressPop.Close_Menu_PopWin();
		}
		
	};	
	
	/** 开启Chromecast推送窗口 */
	protected void openChromeCastActivity() 
	{
		if(mArrayPlayFile != null && mArrayPlayFile.size() == 0) 
		{
			
		} else 
		{
			String devFilePath = getFileDevPushPath();
			// An empty media type means the file cannot be cast, so a toast is shown instead.
			String mediaTypeStr = ChromeCastPushLogicLayer.getMediaType(devFilePath);
			int curScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
			if(mediaTypeStr.equals("")) 
			{
				Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
			} else 
			{
				MediaInfo mInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(devFilePath);
				// A null MediaInfo skips the cast screen silently.
				if (mInfo != null) 
				{
					Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
					
					// The media is passed as a Bundle converted from MediaInfo, with playback from
					// position 0 and the current index.
					intent.putExtra("media", Utils.fromMediaInfo(mInfo));
					intent.putExtra("startPoint", 0);
					intent.putExtra("shouldStart", true);
					intent.putExtra("currIndex", curScreen);
					startActivity(intent);
				}
			}
		}
	}
	
	/**处理加载更多 */
	private void handlerMessageGetMoreData()
	{
		// Runs only while the data source still has pages. A complete or missing source leaves the
		// slideshow stopped at the end.
		if (RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null &&
				!RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete())
		{
			// 进度窗口正在播放中
			showProgressWin(true);
			RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
			// Set after the query starts, so the merge triggered by the next accept callback knows
			// it was requested here.
			isLoadMore = true;
		}
	}
	
	/**将更多的图片添加到播放列表中 */
	private void mergeDataToPlayerList()
	{
		// The progress window is closed even when no merge was requested, so every accept result
		// hides it.
		showProgressWin(false);
		if (isLoadMore)
		{
			// The data source holds the full accumulated array. Only entries past the current play
			// list size are new.
			List<FileNode> tempList = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
			
			int size = tempList.size();
			
			if (mArrayPlayFile != null)
			{
				int startAddIdx = mArrayPlayFile.size();
				// Example: play list 20, source 45. Indexes 20 to 44 are appended. If the source
				// is not larger, nothing changes and the slideshow is not restarted.
				if (size > startAddIdx)
				{
					for (int i = startAddIdx; i < size; i++)
					{
						FileNode fileNode = tempList.get(i);
						mArrayPlayFile.add(fileNode);
					}
					
					int currScreen = mPhotoShowViewLayout.getScrollViewLayout().getCurScreen();
					// Refreshes at the next screen, so the slideshow, which was on the last photo,
					// moves onto the first new one.
					readyRefreshSrcollPage(currScreen + 1);
					if (isLoadMoreByAuto)
					{
						// Restarts the slideshow that stopped when it requested this page. The
						// 4000 ms delay allows the refreshed page time to load.
						mPlayPhotoHandler.postDelayed(runnable, 4000);
					}
				}
			}
			// Cleared even when nothing new arrived, so a later unrelated accept result does not
			// merge.
			isLoadMore = false;
		}
	}
	
	/**注册更多数据改变的消息广播 */
	private void registerGetMoreDataBoadcastReceiverHandle(Context context)
	{
		IntentFilter intentFilter = new IntentFilter();
		// Two actions are registered, but onReceive acts only on ActionPlayerPhotoPlayBtnChange.
		intentFilter.addAction("ActionPlayerPhotoPlayBtnChange");
		intentFilter.addAction("ActionPlayerPlayBtnChange");
		mGetMoreDataReceiver = new GetMoreDataReceiver();
		// Registered on the given context, and unregistered in onDestroy through the same field.
		context.registerReceiver(mGetMoreDataReceiver, intentFilter);
	}
	
	/**反注册的广播接收器 */
	private void unRegisterGetMoreDataBoadcastReceiverHandle(Context context)
	{
		if (mGetMoreDataReceiver != null)
		{
			context.unregisterReceiver(mGetMoreDataReceiver);
		}
	}
	
	/** 加载更多数据的消息接收
	 */
	private class GetMoreDataReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// Resyncs the music button with the shared music player's actual state.
			if(intent.getAction().equals("ActionPlayerPhotoPlayBtnChange"))
			{
				//设置底部静音按钮
				if(MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus()) 
				{
						mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
				} else
				{
						mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
				}
			}
		}
	}
	
	
	/**
	 * Only load-more completion and delete results are used. The favorites and top-25 callbacks
	 * are empty.
	 */
	private class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver
	{

		@Override
		public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) 
		{
			
		}

		@Override
		public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess) 
		{

		}

		@Override
		public void finishAcceptDataHandle(int result) 
		{
			// Each result is handed to a UI-thread handler instead of touching views from the
			// callback.
			switch (result)
			{
			case 0:
				mGetMoreDataHandle.sendEmptyMessage(0);
				break;
			default:
				break;
			}
		}

		@Override
		public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess) 
		{
			
		}

		@Override
		public void didFinishedDelTop25File(FileNode node, Boolean isSuccess) 
		{
			
		}
		@Override
		public void callback(int operetionFlag) 
		{
			// Code 8 means delete success and 7 means delete failure, as in the comments below.
			// Other operation flags are ignored.
			switch (operetionFlag)
			{
			// 删除成功
			case 8:
				mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_SUCESS);
				break;
			// 删除失败
			case 7:
				mDeleteHandle.sendEmptyMessage(HANDLER_DELETE_PHOTO_FAILED);
				break;
			default:
				break;
			}
		}
	}
}
