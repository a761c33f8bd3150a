/*
 * Runs the home screen of a client for a Wi-Fi storage device. It shows the media and tool tiles,
 * switches between an offline (local) view and an online (device) view, and reflects the device's
 * power, network, SD card and USB state. It also offers firmware upgrades and mirrors the music
 * player in an icon. Broadcasts, command callbacks and phone-state changes mostly post message
 * codes to the single Handler, which changes the views on the main thread. Every layout load runs
 * initChildViewControlValue, which rebinds all view fields and recreates the power, network, disk
 * and Wi-Fi command helpers. Receivers are always unregistered before they are registered again.
 */
package com.SelvoTro.HomePage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.HomePage.FirmUpgrade.HomeAutoUpgradeLogic;
import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

import rry.wfd.activities.R;

/**
 * 
 * 功能描述：
 *         主界面
 */
public class HomePageActivity extends Activity {
	/**
	 * 主界面视图控件
	 */
	private RelativeLayout main_music_layout; // 音乐
	private RelativeLayout main_video_layout; // 视频
	private RelativeLayout main_photo_layout; // 照片
	private TextView main_logo_tv;

	private TextView main_music_text;
	private TextView main_video_text;
	private TextView main_picture_text;

	private ImageView mIvMusicControl;

	private LinearLayout main_explore_layout; // 浏览
	private LinearLayout main_settings_layout; // 设置
	private LinearLayout main_documents_layout;// 文档

	private LinearLayout main_bottom_ll_online_offline; // 线上线下
	private ImageView loginOrLogout;// 线上线下图标
	private ImageView ivQrcode; // 二维码
	private ImageView isBackupIcon; // 备份
	private ImageView isSdcardIcon; // Sdcard
	private ImageView isUsbIcon; // U盘

	private ImageView cameraBtn;
	
	private RelativeLayout main_documents_text_layout; // 文档文字
	private RelativeLayout main_explore_text_layout; // 浏览文字
	private RelativeLayout main_settings_text_layout; // 设置文字
	
	private TextView main_documents_text;
	private TextView main_explore_text;
	private TextView main_settings_text;
	private TextView loginOrLogoutTv;
	
	/**
	 * The three states the music icon can show. musicPlayerIsOpen maps the player to one of them,
	 * and refreshMusicStatusView draws the icon for it.
	 */
	public static final int MUSIC_PLAY_STATUS_NULL = 1;
	public static final int MUSIC_PLAY_STATUS_PLAY = 2;
	public static final int MUSIC_PLAY_STATUS_PAUSE = 3;
	
	/**
	 * The last drawn music state, starting at NULL. If the player is not yet initialized when the
	 * screen first opens, the state stays NULL, so nothing is redrawn and the layout's own image
	 * stays.
	 */
	private int musicStaus = MUSIC_PLAY_STATUS_NULL;
	private MyPhoneStateListener mPhoneStateListener;

	/**
	 * Starts true and is flipped by showLocalView and showDeviceView. setTextValue reads it so
	 * that a language change redraws the login label for the view currently shown.
	 */
	private boolean mIsShowLocal = true;

	/**
	 * 退出APP的对话框
	 */
	private AppExitDialog mAppExitdDialog = null;
	
	/**
	 * 电源逻辑处理器
	 */
	private PowerStatusLogicHandler mPowerStatusLogic = null;
	/**
	 * 电源图标视图
	 */
	private ImageView mPowerImageView;
	/**
	 * 网络逻辑处理器
	 */
	private NetworkStatusLogicHandler mNetStatusLogic = null;
	/**
	 * 网络图标视图
	 */
	private ImageView mNetStatusImageView; 

	// 信息提示栏
	private Toast mToast;

	/**
	 * At most one update dialog is open at a time. MSG_UPDATA_CAN builds a new one only when this
	 * is null or not showing.
	 */
	private UpdataDialog updataDialog;

	/** WifiDisk的JNI帮助类 **/
	private WifiDeviceHandle mWifiDeviceHandle;

	/**
	 * Registered and unregistered together with mRegisterBoadcastReceiver, so both must exist
	 * before unRegisterBoadcastReceiverHandle runs.
	 */
	private BroadcastReceiver mNotificationClickReceiver;

	/**
	 * Created last in initChildViewControlValue, after the first device-status check has already
	 * run, so every use of it is guarded against null.
	 */
	private SdcardUsbStatusLogicHandler mSdcardLogic;
	
	/**
	 * 主界面点击事件
	 */
	View.OnClickListener on_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_bottom_ll_qrcode: // 点击二维码
				MainFrameHandleInstance.getInstance().showQRCodeActivity();
				break;
			case R.id.main_bottom_ll_backup_icon: // 点击备份
				MainFrameHandleInstance.getInstance().showBackupActivity(HomePageActivity.this);
				break;
			case R.id.main_bottom_ll_sdcard_icon: // 点击SDcard
				// Removal is routed through the handler so the progress dialog and the remove
				// command start together, and only when mSdcardLogic exists.
				handler.sendEmptyMessage(MSG_SDCARD_USB_REMOVE_SDCARD);
				break;
			case R.id.main_bottom_ll_usb_icon: // 点击USBcard
				handler.sendEmptyMessage(MSG_SDCARD_USB_REMOVE_USB);
				break;
			case R.id.main_bottom_ll_music_status:
				musicPlayStatusChange();
				break;
			case R.id.main_bottom_ll_camera: // 点击打开相机
				MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(HomePageActivity.this);
				break;
			// logoutOrLogin acts only while the device is offline. checkLoginBtnEnable also turns
			// these three views unclickable when the device is online.
			case R.id.main_bottom_ll_ll02_txlogin_or_out: // 线上线下按钮显示
			case R.id.main_bottom_ll_online_offline:      // 线上线下按钮显示
			case R.id.main_top_ll_ll02_ivnetwork:		 // 线上线下按钮显示
				logoutOrLogin();
				break;

			case R.id.main_centre_video_rl: // 点击视频事件
				openVedioActivity();
				break;
			case R.id.main_centre_photo_rl: // 点击照片事件
				openImageActivity();
				break;
			case R.id.main_centre_music_rl: // 点击音乐事件
				openAudioActivity();
				break;
			case R.id.main_centre_music_control_iv:		// 点击控制播放音乐图标
				// An initialized player opens the player screen directly. Otherwise the audio list
				// opens, so a song can be chosen first.
				boolean isMusicInit = MusicPlayerInstance.getInstance().isInitPlayer();
				if (isMusicInit) {
					MainFrameHandleInstance.getInstance().showMusicPlayerActivity(HomePageActivity.this);
				}else{
					openAudioActivity();
				}
				break;
			case R.id.main_centre_documents_ll: // 点击文档事件
			case R.id.main_centre_documents_ll_ll: // 点击文档事件
				openDocumentsActivity();
				break;
			case R.id.main_centre_explore_ll: // 点击浏览事件
			case R.id.main_centre_explore_ll_ll: // 点击浏览事件
				openExplorerActivity();
				break;
			case R.id.main_centre_settings_ll: // 点击设置事件
			case R.id.main_centre_settings_ll_ll: // 点击设置事件
				openSettingActivity();
				break;
			}
		}

	};
	private HomePageRegisterReceiver mRegisterBoadcastReceiver;
	
	/**
	 * Receives the results of commands sent through mWifiDeviceHandle. Success only reads the
	 * firmware-version reply, and any failure is reported to the handler.
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			// The reply data is read from the device handle, so without one there is nothing to
			// read.
			if (mWifiDeviceHandle == null) {
				return;
			}
			// 获取固件升级版本的命令
			if (commandSendID == 146) {
				// Only the reply to command 146 is examined. Successes for every other command id
				// are ignored here.
				AutoUpdate mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
				if (null == mAutoUpdate) {
					return;
				}
				String newVersion = mAutoUpdate.getNewFirmwareVersion();
				String oldVersion = mAutoUpdate.getLocalFirmwareVersion();

				// An upgrade is offered only when the local and new versions differ and getPormit
				// accepts the new version. For example, local "1.0" and new "1.1" with permission
				// granted posts MSG_UPDATA_CAN carrying "1.1".
				if (!oldVersion.equals(newVersion)) {
					/**本地软件版本不同于最新发布的软件版本**/
					if(WDApplication.getInstance().getPormit(newVersion)){
						// The version travels in msg.obj so the dialog is built and shown on the
						// handler's thread, not on the thread that delivered the callback.
						Message msg = new Message();
						msg.what = MSG_UPDATA_CAN;
						msg.obj = newVersion;
						handler.sendMessage(msg);
					}
				}
			} 
		}

		@Override
		public void errorRecall(int commandSendID) {
			// Sent for a failure of any command id. The handler only acts on it while the update
			// dialog is showing, so errors from other commands are dropped when no dialog is open.
			handler.sendEmptyMessage(MSG_UPDATA_ERROR);
		}
	};

	/**
	 * Message codes matched in handleMessage. The power, network, disk and upgrade helpers are
	 * handed this handler, so any code they post must match these values.
	 */
	public static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 0;
	public static final int HANDLER_MESSAGE_GET_LED_STATUS = 1;
	public static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 2;

	public static final int MSG_SDCARD_USB_GET_DISK_INFO = 5;
	public static final int MSG_SDCARD_USB_SET_OFFLINE = 6;
	public static final int MSG_SDCARD_USB_REFRUSH_UI = 7;
	public static final int MSG_SDCARD_USB_REMOVE_SDCARD = 8;
	public static final int MSG_SDCARD_USB_REMOVE_USB = 9;
	public static final int MSG_SDCARD_USB_FINISH_REMOVE_DEVICE = 10;

	public static final int CMD_RESULT_BATTERY_SUCCESS = 3;
	public static final int CMD_RESULT_BATTERY_FAIL = 4;

	public static final int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 11;
	public static final int HANDLER_MESSAGE_GET_POWER_STATUS = 12;
	public static final int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 13;
	public static final int HANDLER_MESSAGE_TEMP_HIGH = 14;
	public static final int HANDLER_MESSAGE_TEMP_LOW = 15;

	public static final int MSG_UPDATA_CAN = 16;
	public static final int MSG_UPDATA_START = 17;
	public static final int MSG_UPDATA_ERROR = 18;
	public static final int MSG_HANDLE_OVER = 19;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_LED_STATUS:
				handlerRefreshLedStatus();
				break;
			case HANDLER_MESSAGE_GET_LED_STATUS:
				mNetStatusLogic.sendGetLedStatus();
				break;
			case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
				handlerRefreshLedOffline();
				break;
			case MSG_SDCARD_USB_SET_OFFLINE:
				handlerSdcardUsbOffline();
				break;
			case MSG_SDCARD_USB_GET_DISK_INFO:
				if(mSdcardLogic != null){
					mSdcardLogic.sendGetDiskInfoCmd();
				}
				break;
			case MSG_SDCARD_USB_FINISH_REMOVE_DEVICE:
				// The progress dialog opened by the remove request is closed first. Then arg1, the
				// removal result, picks the toast.
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				handlerSdcardUsbFinishRemove(msg.arg1);
				break;
			case MSG_SDCARD_USB_REMOVE_SDCARD:
				if(mSdcardLogic != null){
					// The dialog opens only when the command can actually be sent, so it is not
					// left spinning with no reply coming.
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
					mSdcardLogic.sendRemoveSDCard();
				}
				break;
			case MSG_SDCARD_USB_REMOVE_USB:
				if(mSdcardLogic != null){
					MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
					mSdcardLogic.SendRemoveUsb();
				}
				break;
			case MSG_SDCARD_USB_REFRUSH_UI:
				handlerSdcardUsbRefrushUI();
				break;
			case HANDLER_MESSAGE_REFRESH_POWER_STATUS:
				handlerRefreshPowerStatus();
				break;
			case HANDLER_MESSAGE_GET_POWER_STATUS:
				mPowerStatusLogic.sendGetPowerStatus();
				break;
			case HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER:
				handlerNotifyLowPower();
				break;
			case HANDLER_MESSAGE_TEMP_HIGH:
				handlerNotifyTempHigh();
				break;
			case HANDLER_MESSAGE_TEMP_LOW:
				handlerNotifyTempLow();
				break;
			case MSG_UPDATA_CAN:
				// Repeated MSG_UPDATA_CAN messages while a dialog is showing are ignored. A dialog
				// that was dismissed is replaced by a new one.
				if (updataDialog == null || !updataDialog.isShowing()) {
					updataDialog = new UpdataDialog(HomePageActivity.this, handler);
					updataDialog.show();
					// The version text is set after show(), on the dialog instance just shown.
					updataDialog.setVersion((String) msg.obj);
				}
				break;
			case MSG_UPDATA_START:
				// The update dialog is given this handler, which is how MSG_UPDATA_START can reach
				// here to ask the device to upgrade.
				mWifiDeviceHandle.sendSetFWUpgradeVersion();
				break;
			case MSG_UPDATA_ERROR: {
				// Only an open update dialog is closed. The error text from the device handle is
				// then broadcast under "settingError" with code 0.
				if (updataDialog != null && updataDialog.isShowing()) {
					updataDialog.dismiss();
					NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		
		// Phones are locked to portrait and other devices to landscape, so the layout loaded by
		// onConfigurationChanged keeps one orientation per device type.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// 注册广播
		registerBoadcastReceiverHandle();
		// 初始化控件
		initChildViewControlValue();
		// 初始化退出dialog
		mAppExitdDialog = new AppExitDialog(HomePageActivity.this);
		
		// Receivers are registered before initChildViewControlValue, so a device-status broadcast
		// arriving right after the views exist is already received.
		LogWD.writeMsg(this, 2, "Homepage init finish  __onCreate__");

		// 自动开启缓存清理模块
		autoClearCache();

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call state is watched so music pauses while the phone rings and plays again when the
		// call ends, if the ringing paused it.
		mPhoneStateListener = new MyPhoneStateListener();
		// This registration stays active until onDestroy stops it with LISTEN_NONE.
		tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		LogWD.writeMsg(this, 2, "onResume()");
		// Resets the shared current context on every return, so the dialogs, toasts and progress
		// dialog owned by the singleton attach to this screen again.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		// Music, power/network and disk state may have changed while another screen was on top, so
		// all three are queried again on each resume.
		musicPlayerIsOpen();
		checkPowerLedStatus();
		checkSDCardAndUsb();
		/**
		 * 分享文件，直接跳到分享界面 
		 */
		if(WDApplication.getInstance().getSharePaths().size() != 0 && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE){
			// Pending share paths jump straight to the share screen, but only while the device is
			// online.
			Intent intent =new Intent(this,ShareToWifiDiskActivity.class);
			startActivity(intent);
		}
		
		/**
		 * 扫描二维码，连接到对应的设备。
		 */
		if(MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi() == 2
				&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE){
			// State 2 together with an offline device starts auto registration. Setting the state
			// to 3 afterwards keeps later resumes from registering again.
			autoRegisterDevice();
			MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(3);
		}

		// super.onResume is called after all refresh work rather than first.
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The activity handles this change itself, so it rebuilds the screen in place. Every view
		// field is rebound and every helper is recreated by the steps below.
		super.onConfigurationChanged(newConfig);
		LogWD.writeMsg(this, 2, "onConfigurationChanged()");
		// 1.加载布局
		setContentView(R.layout.activity_homepage);
		// 2.注册需要的广播，先注销旧的，否则每个广播会被处理两次
		unRegisterBoadcastReceiverHandle();
		registerBoadcastReceiverHandle();
		// 3.初始化各个控件
		initChildViewControlValue();
		// The new layout shows the default music icon, so the kept state is drawn on it again.
		refreshMusicStatusView(musicStaus);
	}

	@Override
	protected void onPause() {
		// The low-power toast would otherwise still appear over whatever screen is now in front.
		super.onPause();
		
		// 当主界面不在显示的时候，移除低电量提示消息
		handler.removeMessages(HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);

	}

	@Override
	protected void onDestroy() {
		// Tears down in the reverse order of onCreate: receivers, the cache watcher, then the
		// phone-state listener.
		unRegisterBoadcastReceiverHandle();
		stopClearCache();
		if (mPhoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	/**
	 * Runs whenever this activity finishes. It first clears the music notification and stops the
	 * mini player and its listener service, so playback does not outlive the home screen.
	 */
	public void finish() {
		// 取消通知栏信息
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 7 is the same notification cancelled by the ActionMiniPlayerClose broadcast.
		notificationManager.cancel(7);
		MiniPlayerUtils.stop();
		if (MainFrameHandleInstance.getInstance().getCurrentContext() != null) {
			MiniPlayerUtils.stopListenerService(MainFrameHandleInstance.getInstance().getCurrentContext());
		}
		super.finish();
	};

	/**
	 * 点击菜单键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called, so Activity's default back handling is not started here,
		// and the back key only opens the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 响应键盘上的menu键

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 响应返回键
			mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
		}
		// false is returned for every key, including back and menu.
		return false;
	}

	/**
	 * @Description :初始化子UI控件
	 */
	private void initChildViewControlValue() {
		// 初始化UI控件
		initUIViewValue();
		// 绑定各个控件的点击监听事件
		bandingClickListener();
		// 设置各个要显示的值
		setTextValue();
		//初始化电源逻辑处理器
		mPowerStatusLogic = new PowerStatusLogicHandler(handler);
		//初始化网络逻辑处理器
		mNetStatusLogic = new NetworkStatusLogicHandler(handler);
		
		// Runs before mWifiDeviceHandle and mSdcardLogic are assigned. On the first call from
		// onCreate, sendGetNewVersion and the online disk query therefore do nothing, while the
		// offline path only posts a message that is handled later, after both exist.
		receiveDeviceStatusChangeNotifyHandle(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		// 初始化，获取插件版本信息
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		mSdcardLogic = new SdcardUsbStatusLogicHandler(this,handler);
		
	}

	/**
	 * @Description : 初始化UI控件
	 */
	private void initUIViewValue() {
		LogWD.writeMsg(this, 2, "Homepage init widget  __initUIViewValue__");
		main_music_layout = (RelativeLayout) findViewById(R.id.main_centre_music_rl);
		main_video_layout = (RelativeLayout) findViewById(R.id.main_centre_video_rl);
		main_photo_layout = (RelativeLayout) findViewById(R.id.main_centre_photo_rl);
		main_explore_layout = (LinearLayout) findViewById(R.id.main_centre_explore_ll);
		main_settings_layout = (LinearLayout) findViewById(R.id.main_centre_settings_ll);
		main_documents_layout = (LinearLayout) findViewById(R.id.main_centre_documents_ll);

		main_bottom_ll_online_offline = (LinearLayout)findViewById(R.id.main_bottom_ll_online_offline);
		ivQrcode = (ImageView) findViewById(R.id.main_bottom_ll_qrcode);
		isBackupIcon = (ImageView) findViewById(R.id.main_bottom_ll_backup_icon);
		isSdcardIcon = (ImageView) findViewById(R.id.main_bottom_ll_sdcard_icon);
		isUsbIcon = (ImageView) findViewById(R.id.main_bottom_ll_usb_icon);
		cameraBtn = (ImageView) findViewById(R.id.main_bottom_ll_camera);
		// The camera button starts hidden. receiveDeviceStatusChangeNotifyHandle shows it only
		// when online and camera_upload_switch is on.
		cameraBtn.setVisibility(View.GONE);
		main_documents_text_layout = (RelativeLayout) findViewById(R.id.main_centre_documents_ll_ll);
		main_explore_text_layout = (RelativeLayout) findViewById(R.id.main_centre_explore_ll_ll);
		main_settings_text_layout = (RelativeLayout) findViewById(R.id.main_centre_settings_ll_ll);

		main_documents_text = (TextView) findViewById(R.id.main_centre_documents_ll_tv);
		main_explore_text = (TextView) findViewById(R.id.main_centre_explore_ll_tv);
		main_settings_text = (TextView) findViewById(R.id.main_centre_settings_ll_tv);
		
		main_documents_text.setGravity(Gravity.CENTER_HORIZONTAL);
		main_explore_text.setGravity(Gravity.CENTER_HORIZONTAL);
		main_settings_text.setGravity(Gravity.CENTER_HORIZONTAL);
		
		main_video_text = (TextView) findViewById(R.id.main_text_video);
		main_picture_text = (TextView) findViewById(R.id.main_text_picture);
		main_music_text = (TextView) findViewById(R.id.main_text_music);
		
		main_logo_tv = (TextView) findViewById(R.id.homepage_topbar_logo);
		
		mIvMusicControl = (ImageView) findViewById(R.id.main_centre_music_control_iv);
		loginOrLogout = (ImageView) findViewById(R.id.main_top_ll_ll02_ivnetwork);
		loginOrLogoutTv = (TextView) findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);
		
		mPowerImageView = (ImageView) findViewById(R.id.homepgae_topbar_ll_power);
		// The power icon stays hidden until handlerRefreshPowerStatus runs with battery status
		// supported.
		mPowerImageView.setVisibility(View.GONE);
		mNetStatusImageView = (ImageView) findViewById(R.id.homepgae_topbar_ll_net);
		// Starts in the disconnected image until an LED status reply says otherwise.
		mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
		// Build-time feature switches decide whether the QR code and backup icons exist at all.
		// Going offline hides backup again whatever the switch says.
		if(FunctionSwitch.qrcode_function_switch){
			ivQrcode.setVisibility(View.VISIBLE);
		}else{
			ivQrcode.setVisibility(View.GONE);
		}
		if(FunctionSwitch.backup_function_switch){
			isBackupIcon.setVisibility(View.VISIBLE);
		}else{
			isBackupIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @Description : 设置文字
	 */
	private void setTextValue() {
		LogWD.writeMsg(this, 2, "Homepage set statusinfo  __setTextValue__");
		// Labels go through Strings with this activity as context, so calling this again after a
		// language broadcast relabels the screen.
		main_explore_text.setText(Strings.getString(R.string.Main_Label_Explorer, HomePageActivity.this));
		main_settings_text.setText(Strings.getString(R.string.Main_Label_System, HomePageActivity.this));
		main_documents_text.setText(Strings.getString(R.string.Main_Label_Document, HomePageActivity.this));
		// Uses the same two labels as showLocalView and showDeviceView, chosen by mIsShowLocal.
		if(mIsShowLocal){
			loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, HomePageActivity.this));
		}else{
			loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, HomePageActivity.this));
		}
		
		main_video_text.setText(Strings.getString(R.string.Main_Label_Vedio, HomePageActivity.this));
		main_music_text.setText(Strings.getString(R.string.Main_Label_Music, HomePageActivity.this));
		main_picture_text.setText(Strings.getString(R.string.Main_Label_Photo, HomePageActivity.this));
	}

	/**
	 * @Description : 绑定各个控件点击监听事件
	 */
	private void bandingClickListener() {
		LogWD.writeMsg(this, 2, "Homepage bind clickListener  __bandingClickListener__");
		// Every clickable view gets the one shared on_Click listener. A view that is missing here
		// does not respond even if it has a case in onClick.
		main_music_layout.setOnClickListener(on_Click);
		main_video_layout.setOnClickListener(on_Click);
		main_photo_layout.setOnClickListener(on_Click);
		mIvMusicControl.setOnClickListener(on_Click);

		main_explore_layout.setOnClickListener(on_Click);
		main_settings_layout.setOnClickListener(on_Click);
		main_documents_layout.setOnClickListener(on_Click);
		
		main_documents_text_layout.setOnClickListener(on_Click);
		main_explore_text_layout.setOnClickListener(on_Click);
		main_settings_text_layout.setOnClickListener(on_Click);
		
		loginOrLogoutTv.setOnClickListener(on_Click);
		loginOrLogout.setOnClickListener(on_Click);
		main_bottom_ll_online_offline.setOnClickListener(on_Click);
		ivQrcode.setOnClickListener(on_Click);
		isBackupIcon.setOnClickListener(on_Click);
		isSdcardIcon.setOnClickListener(on_Click);
		isUsbIcon.setOnClickListener(on_Click);
		
		cameraBtn.setOnClickListener(on_Click);
	}

	public void openExplorerActivity() {
		// Each open method delegates to the singleton, passing this activity as the starting
		// context.
		MainFrameHandleInstance.getInstance().showExplorerActivity(HomePageActivity.this);
	}

	public void openSettingActivity() {
		MainFrameHandleInstance.getInstance().showSettingActivity(HomePageActivity.this);
	}

	public void openDocumentsActivity() {
		MainFrameHandleInstance.getInstance().showDocumentActivity(HomePageActivity.this);
	}

	public void openVedioActivity() {
		MainFrameHandleInstance.getInstance().showMovieActivity(HomePageActivity.this);
	}

	public void openAudioActivity() {
		MainFrameHandleInstance.getInstance().showAudioActivity(HomePageActivity.this);
	}

	public void openImageActivity() {
		MainFrameHandleInstance.getInstance().showImageActivity(HomePageActivity.this);
	}

	/**
	 * 自动注册已经保存的设备
	 * 
	 */
	private void autoRegisterDevice() {
		LogWD.writeMsg(this, 2, "Begin registerDevice  __autoRegisterDevice__ ");
		// Registration itself is done by the singleton. This screen only starts it from onResume
		// in the QR code connect case.
		MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
	}

	/**
	 * 开启缓存清理
	 */
	private void autoClearCache() {
		LogWD.writeMsg(this, 2, "Begin ClearCache  __autoClearCache__ ");
		// Starts the cache watcher once per activity creation. stopClearCache stops it through the
		// same instance.
		CacheSetHandle.getInstance(this).startWatchOnCache();
	}

	/**
	 * 停止缓存监听
	 */
	private void stopClearCache() {
		LogWD.writeMsg(this, 2, "__stopClearCache__ ");
		// The watcher is stopped through a running flag rather than torn down.
		CacheSetHandle.getInstance(this).setRunning(false);
	}

	/**
	 * 接收设备状态变化广播
	 */
	private void receiveDeviceStatusChangeNotifyHandle(int isOnLine) {
		// Called at every layout load with the current status and again for each
		// DeviceStatusChangeNotify broadcast. The music icon is refreshed first on every call.
		LogWD.writeMsg(this, 2, "receiveDeviceStatusChangeNotifyHandle() isOnLine = "+isOnLine);
		musicPlayerIsOpen();
		// 显示联机和离线的界面
		if (isOnLine == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE) {
			//显示有设备登录的UI
			
			if(FunctionSwitch.backup_function_switch){
				// Backup and camera become visible only if their feature switches allow it.
				isBackupIcon.setVisibility(View.VISIBLE);
			}
			
			if (FunctionSwitch.camera_upload_switch) {
				cameraBtn.setVisibility(View.VISIBLE);
			}
			
			// Online order: show the device view, ask for the firmware version, start the
			// auto-upgrade check, query power and LED status, query disks, then disable the login
			// controls.
			showDeviceView();
			sendGetNewVersion();
			// A new upgrade logic object is made on each online notification, all of them posting
			// to this handler.
			new HomeAutoUpgradeLogic(handler).sendGetUpgrade();
			checkPowerLedStatus();
			checkSDCardAndUsb();
			checkLoginBtnEnable();
		} else {
			// Offline hides backup and camera whatever the switches say, then resets the power,
			// network and disk displays and re-enables login.
			isBackupIcon.setVisibility(View.GONE);
			cameraBtn.setVisibility(View.GONE);
			
			showLocalView();
			checkPowerLedStatus();
			checkSDCardAndUsb();
			checkLoginBtnEnable();
		}
	}

	/**
	 * @Description : 显示本地界面,无设备状态时
	 */
	public void showLocalView() {
		LogWD.writeMsg(this, 2, "showLocalView()");
		// Login label, icon and shown-status change together, so the label and icon always agree
		// with mIsShowLocal.
		mIsShowLocal = true;
		loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, HomePageActivity.this));
		loginOrLogout.setImageResource(R.drawable.homepage_offline_icon);
		// The shown-status value mirrors the device status codes: offline for the local view,
		// online for the device view.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	/**
	 * @Description : 显示已登录界面,有设备状态时
	 */
	public void showDeviceView() {
		LogWD.writeMsg(this, 2, "showDeviceView()");
		mIsShowLocal = false;
		loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, HomePageActivity.this));
		loginOrLogout.setImageResource(R.drawable.homepage_logged);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
	}
	
	/**
	 * Description :检测wifi是否打开，如果wifi未打开，进行相应信息的提示
	 */
	private void logoutOrLogin() {
		// Does nothing while online. Offline, a Wi-Fi network with one or more found devices opens
		// login; with zero devices it falls back to showNoDevieDialogOrLogin; with no Wi-Fi it
		// only shows the no-Wi-Fi notice.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE) {

			boolean isHaveWiFi = UtilTools.isHaveWifiNet();
			if (isHaveWiFi) {
				DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
				int nCount = devList.getmListDeviceInfo().size();
				if(nCount > 0){
					MainFrameHandleInstance.getInstance().showLoginActivity();
				}else{
					showNoDevieDialogOrLogin();
				}
			}else{
				MainFrameHandleInstance.getInstance().noWifiNotify();
			}
			
		}
	}

	private void showNoDevieDialogOrLogin() {
		// With the peer-to-peer switch on, login opens even when no device was found on the
		// network; otherwise the no-device dialog is shown.
		boolean isHaveP2P = FunctionSwitch.pp_function_switch;
		if (isHaveP2P) {
			MainFrameHandleInstance.getInstance().showLoginActivity();
		}else{
			MainFrameHandleInstance.getInstance().showNoDeviceDialog();
		}
	}
	
	private void sendGetNewVersion() {
		LogWD.writeMsg(this, 2, "sendGetNewVersion()");
		// The reply arrives in mWiFiCmdRecallHandle.successRecall, where command 146 is examined.
		if (mWifiDeviceHandle != null) {
			mWifiDeviceHandle.sendGetFWUpgradeVersion();
		}
	}

	/**
	 * @Description : 注销广播
	 */
	private void unRegisterBoadcastReceiverHandle() {
		LogWD.writeMsg(this, 2, "Homepage unRegisterBroadcast  __unRegisterBoadcastReceiverHandle__");
		// Each registration call replaces the receiver fields, so this must run once per
		// registration before registering again.
		unregisterReceiver(mRegisterBoadcastReceiver);
		unregisterReceiver(mNotificationClickReceiver);
	}

	/**
	 * @Description : 注册广播 当前注册的广播有：设备状态变化，语言变化，缓存清理，升级对话框关闭
	 */
	private void registerBoadcastReceiverHandle() {
		LogWD.writeMsg(this, 2, "registerBoadcastReceiverHandle()");
		// Each call builds a new filter and new receiver objects. onConfigurationChanged
		// unregisters first so only one pair is ever active.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DeviceStatusChangeNotify");
		intentFilter.addAction("languageChangeNotify");
		// 监听外部给自己发来的缓存已经清理的消息
		intentFilter.addAction("ClearCacheFileNotify");
		intentFilter.addAction("languageChangeNotify");
		intentFilter.addAction("updata dialog dismiss");
		// The updata dialog dismiss action closes the update dialog.
		mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
		registerReceiver(mRegisterBoadcastReceiver, intentFilter);
		// 注册通知栏上监听事件
		registerNotificationClickReciver();
	}

	private class MyPhoneStateListener extends PhoneStateListener {
		/**
		 * Set when a ring arrives while music plays. It is OR-ed, so a second ring while already
		 * paused keeps it true: playing, ring, ring, idle resumes exactly once.
		 */
		private boolean isMusicPausedByCall;

		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// Ringing pauses playback. Idle resumes it only when the ringing paused a playing
			// song, and both cases then refresh the icon.
			case TelephonyManager.CALL_STATE_RINGING:
				isMusicPausedByCall |= MusicPlayerInstance.getInstance().getMusicStatus();
				MiniPlayerUtils.pauseMusicPlay(HomePageActivity.this);
				musicPlayerIsOpen();
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				if (isMusicPausedByCall) {
					isMusicPausedByCall = false;
					// Playback was paused by the ring, so toggling play/pause here resumes it.
					MiniPlayerUtils.playpause(HomePageActivity.this);
				}
				musicPlayerIsOpen();
				break;
			default:
				break;
			}
			// Calls the framework's handler after this screen's own handling.
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	/**
	 * 接收主界面广播
	 */
	private class HomePageRegisterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action decides which screen refresh runs. Other actions in the filter reach here
			// but have no branch and do nothing.
			String actionCode = intent.getAction();
			if (actionCode.equals("DeviceStatusChangeNotify")) {
				// A missing extra gives 0, which is then treated as whatever status code 0 means
				// to RegistDeviceUserInfoInStance.
				int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
				receiveDeviceStatusChangeNotifyHandle(nDeviceStatus);
			} else if (actionCode.equals("languageChangeNotify")) {
				// Only the text labels are reset. Icons and visibility stay as they were.
				setTextValue();// 改变语言

			}else if(actionCode.equals("updata dialog dismiss")){
				if(updataDialog != null && updataDialog.isShowing() ){
					updataDialog.dismiss();
				}
			}

		}

	}
	
	private void musicPlayerIsOpen(){
		LogWD.writeMsg(this, 2, "musicPlayerIsOpen()");
		int status = MUSIC_PLAY_STATUS_NULL;
		// Uninitialized means NULL. Otherwise the player's playing flag picks PLAY or PAUSE.
		if(!MusicPlayerInstance.getInstance().isInitPlayer()){
			status = MUSIC_PLAY_STATUS_NULL;
		}else{
			if(MusicPlayerInstance.getInstance().getMusicStatus()){
				status = MUSIC_PLAY_STATUS_PLAY;
			}else{
				status = MUSIC_PLAY_STATUS_PAUSE;
			}
		}
		// The icon is redrawn only when the state changes, so the playing animation is not
		// restarted by every check.
		if(status != musicStaus){
			musicStaus = status;
			refreshMusicStatusView(musicStaus);
		}
	}
	
	private void refreshMusicStatusView(int status){
		if(status == MUSIC_PLAY_STATUS_NULL){
			mIvMusicControl.setImageResource(R.drawable.homepage_title_music_icon);
			
		}else if(status == MUSIC_PLAY_STATUS_PLAY){
			mIvMusicControl.setImageResource(R.drawable.music_play_animation);
			// The playing drawable is an animation, so it has to be cast and started or it would
			// sit on its first frame.
			AnimationDrawable animationDrawable = (AnimationDrawable) mIvMusicControl.getDrawable();
			animationDrawable.start();
			
		}else if(status == MUSIC_PLAY_STATUS_PAUSE){
			mIvMusicControl.setImageResource(R.drawable.phone_main_muisc_plag3_pause);
			
		}
	}
	
	private void musicPlayStatusChange(){
	}
	
	/**
	 * 主界面电源和网络状态检测
	 */
	private void checkPowerLedStatus() {
		LogWD.writeMsg(this, 2, "checkPowerLedStatus()");
		// Online: ask for power status through the handler when battery display is supported, and
		// ask for LED status directly. Offline: hide and reset both and drop any queued status
		// requests.
		if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE){
			if(mPowerStatusLogic != null && 
				GetSupportService.getInstance().isSupportShowBattery()){
				//发送给设备查询电量信息
				handler.sendEmptyMessage(HANDLER_MESSAGE_GET_POWER_STATUS);
			}
			if(mNetStatusLogic != null){
				//发送读取网络连接的命令
				mNetStatusLogic.sendGetLedStatus();
			}
		}else{
			if(mPowerStatusLogic != null &&
					GetSupportService.getInstance().isSupportShowBattery()){
				mPowerImageView.setVisibility(View.GONE);
				mPowerStatusLogic.setPowerDisconnect();
				// Removes any queued power request so a stale poll does not run after the device
				// went offline.
				handler.removeMessages(HANDLER_MESSAGE_GET_POWER_STATUS);
			}
			if(mNetStatusLogic != null){
				mNetStatusLogic.setLedDisconnect();
				mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
				// Same reason for the queued network LED request.
				handler.removeMessages(HANDLER_MESSAGE_GET_LED_STATUS);
			}
		}
	}
	
	private void checkSDCardAndUsb() {
		boolean deviceIsOnline = false;
		if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE){
			 deviceIsOnline = true;
		}
		LogWD.writeMsg(this, 2, "checkSDCardAndUsb() deviceIsOnline = "+deviceIsOnline);
		// Online asks the device for disk info. Offline posts MSG_SDCARD_USB_SET_OFFLINE so the
		// reset runs on the handler and after mSdcardLogic exists.
		if(deviceIsOnline){
			if(mSdcardLogic != null){
				mSdcardLogic.sendGetDiskInfoCmd();
			}
		}else{
			//还原U盘和SD卡没有插入的情况
			handler.sendEmptyMessage(MSG_SDCARD_USB_SET_OFFLINE);
		}
	}
	
	/**
	 * 离线时登录按钮可点击，在线时不可点击
	 */
	private void checkLoginBtnEnable() {
		LogWD.writeMsg(this, 2, "checkLoginBtnEnable()");
		// Offline enables all three login views, along with their click sound; online disables
		// them.
		if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE){
			loginOrLogout.setEnabled(true);
			loginOrLogout.setClickable(true);
			loginOrLogout.setSoundEffectsEnabled(true);
			loginOrLogoutTv.setClickable(true);
			main_bottom_ll_online_offline.setClickable(true);
		}else{
			loginOrLogout.setEnabled(false);
			loginOrLogout.setClickable(false);
			loginOrLogout.setSoundEffectsEnabled(false);
			loginOrLogoutTv.setClickable(false);
			main_bottom_ll_online_offline.setClickable(false);
		}
	}
	
	/**
	 * 发送给UI线程，刷新SDCard或USB的状态，显示SDCard或者U盘的连接信息。
	 */
	private void handlerSdcardUsbRefrushUI(){
		if(mSdcardLogic != null){
			// The show type from the disk logic maps to icons: NONE hides both, SDCARD shows only
			// the SD icon, and the USB types show the USB icon only when support_can_remove_usb is
			// on. Any unknown type hides both.
			int showType = mSdcardLogic.getShowType();
			LogWD.writeMsg(this, 2, "handlerSdcardUsbRefrushUI() showType = "+showType);
			if(showType == SdcardUsbStatusLogicHandler.SHOW_TYPE_NONE){
				isSdcardIcon.setVisibility(View.GONE);
				isUsbIcon.setVisibility(View.GONE);
			}else if(showType == SdcardUsbStatusLogicHandler.SHOW_TYPE_SDCARD){
				isSdcardIcon.setVisibility(View.VISIBLE);
				isUsbIcon.setVisibility(View.GONE);
			}else if(showType == SdcardUsbStatusLogicHandler.SHOW_TYPE_USB){
				isSdcardIcon.setVisibility(View.GONE);
				if(FunctionSwitch.support_can_remove_usb){
					isUsbIcon.setVisibility(View.VISIBLE);
				}
			}else if(showType == SdcardUsbStatusLogicHandler.SHOW_TYPE_SDCARD_USB){
				isSdcardIcon.setVisibility(View.VISIBLE);
				if(FunctionSwitch.support_can_remove_usb){
					isUsbIcon.setVisibility(View.VISIBLE);
				}
			}else{
				isSdcardIcon.setVisibility(View.GONE);
				isUsbIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 首页安全移除SDCard回调和UI显示问题
	 *   
	 */
	private void handlerSdcardUsbFinishRemove(int type){
		// A result that is neither success nor failure closes the progress dialog without showing
		// a toast.
		if(type == SdcardUsbStatusLogicHandler.REMOVE_STATUE_SUCCESS){
			Toast.makeText(HomePageActivity.this, Strings.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Success,this), Toast.LENGTH_SHORT).show();
		}else if(type == SdcardUsbStatusLogicHandler.REMOVE_STATUE_FAIL){
			Toast.makeText(HomePageActivity.this, Strings.getString(R.string.Main_MSG_SD_CARD_USB_Remove_Fail,this), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void handlerSdcardUsbOffline(){
		LogWD.writeMsg(this, 2, "handlerSdcardUsbOffline()");
		// 显示状态
		if (mSdcardLogic != null) {
			// Resets the disk logic to its offline state, then hides any icon that is not already
			// gone.
			mSdcardLogic.setSdcardUsbOffline();
			if (isSdcardIcon.getVisibility() != View.GONE) {
				isSdcardIcon.setVisibility(View.GONE);
			}
			if (isUsbIcon.getVisibility() != View.GONE) {
				isUsbIcon.setVisibility(View.GONE);
			}
		}

	}

	
	/**
	 * 注册音乐的相关操作广播
	 */
	private void registerNotificationClickReciver() {
		// 添加通知栏控制音乐播放的监听广播事件
		IntentFilter mNotificationIntentFilter = new IntentFilter();
		// Actions sent by the notification's mini-player buttons. Each is handled in
		// NotificationInforReceiver.
		mNotificationIntentFilter.addAction("ActionMiniPlayerLast");
		mNotificationIntentFilter.addAction("ActionMiniPlayerNext");
		mNotificationIntentFilter.addAction("ActionMiniPlayerPlayOrPause");
		mNotificationIntentFilter.addAction("ActionMiniPlayerClose");
		mNotificationClickReceiver = new NotificationInforReceiver();
		registerReceiver(mNotificationClickReceiver, mNotificationIntentFilter);
	}

	/**
	 * 通知栏音乐控制事件
	 * 
	 */
	class NotificationInforReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ActionMiniPlayerLast")) {
				// false plays the previous track and true the next, as the Last and Next actions
				// show.
				MiniPlayerUtils.playMusic(false, HomePageActivity.this);
			} else if (action.equals("ActionMiniPlayerNext")) {
				MiniPlayerUtils.playMusic(true, HomePageActivity.this);
			} else if (action.equals("ActionMiniPlayerPlayOrPause")) {
				MiniPlayerUtils.playpause(HomePageActivity.this);
				musicPlayerIsOpen();
			} else if (action.equals("ActionMiniPlayerClose")) {
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(7);
				// The player screen is closed only if it is the current one, so closing from the
				// notification does not leave a player screen with nothing playing.
				if(MainFrameHandleInstance.getInstance().getCurrentContext() instanceof MusicPlayerActivity){
					MainFrameHandleInstance.getInstance().finishCurrActivity();
				}
				
				// Stops playback after the notification is gone, then redraws the icon, which
				// becomes the no-music image.
				MiniPlayerUtils.stop();
				musicPlayerIsOpen();
			}
		}

	}
    
	public void handlerRefreshPowerStatus() {
		// Levels 4 to 0 map to the 100, 75, 50, 25 and 0 icons. Any other level keeps the previous
		// image but still makes the icon visible.
		if(FunctionSwitch.support_get_battery_status){
			int level = mPowerStatusLogic.getPowerLevel();
			if(level == 4){
				mPowerImageView.setImageResource(R.drawable.homepage_power_100_icon);
			}else if(level == 3){
				mPowerImageView.setImageResource(R.drawable.homepage_power_75_icon);
			}else if(level == 2){
				mPowerImageView.setImageResource(R.drawable.homepage_power_50_icon);
			}else if(level == 1){
				mPowerImageView.setImageResource(R.drawable.homepage_power_25_icon);
			}else if(level == 0){
				mPowerImageView.setImageResource(R.drawable.homepage_power_0_icon);
			} 
			mPowerImageView.setVisibility(View.VISIBLE);
		}else{
			mPowerImageView.setVisibility(View.GONE);
		}
		
	}

	public void handlerNotifyLowPower() {
		// One Toast is reused for low power and both temperature warnings, so a newer warning
		// replaces the text shown instead of queuing another toast. It uses the current context,
		// not this activity.
		if (mToast != null) {
			mToast.setText(Strings.getLow_BettryTop(MainFrameHandleInstance.getInstance().getCurrentContext()));
		} else {
			mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getLow_BettryTop(MainFrameHandleInstance.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
		}
		mToast.show();

	}

	public void handlerNotifyTempHigh() {
		if (mToast != null) {
			mToast.setText(Strings.getTemperature_HeightTop(MainFrameHandleInstance.getInstance().getCurrentContext()));
		} else {
			mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getTemperature_HeightTop(MainFrameHandleInstance.getInstance().getCurrentContext()), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerNotifyTempLow() {
		if (mToast != null) {
			mToast.setText(Strings.getTemperature_LowerTop(MainFrameHandleInstance.getInstance()
					.getCurrentContext()));
		} else {
			mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getTemperature_LowerTop(MainFrameHandleInstance.getInstance()
					.getCurrentContext()), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void handlerRefreshLedStatus() {
		mNetStatusImageView.setVisibility(View.VISIBLE);
		// Status 0 shows connected and 1 shows disconnected. Any other value keeps the previous
		// image, though the icon is still made visible.
		int status = mNetStatusLogic.getLedStatus();
		if(status == 0){
			mNetStatusImageView.setImageResource(R.drawable.homepage_network_connect);
		}else if(status == 1){
			mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
		}
	}

	public void handlerRefreshLedOffline() {
		// Resets the LED logic and draws the same disconnected image used when going offline.
		mNetStatusLogic.setLedDisconnect();
		mNetStatusImageView.setImageResource(R.drawable.homepage_netwrok_disconnect);
	}
}
