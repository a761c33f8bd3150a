/*
 * Single app-wide object that opens the screens, shows the shared loading dialog and notices, and
 * keeps the Context of the screen in front, as setCurrentContext records it. Methods given no
 * context use that one, and fall back to the application with a new task when it is null. Dialog
 * work is posted to the main looper, so callers on other threads may use it. It also starts the
 * automatic login to the last box and broadcasts device status changes.
 */
package valsadex.BasicHandleRelated.mainframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.QRCode.QRCodeActivity;
import com.SelvoTro.backup.BackupActivity;
import com.SelvoTro.cameraandtakepicture.CameraAndTakePictureActivity;
import com.SelvoTro.setting.PrivacyActivity;
import com.SelvoTro.setting.SettingActivity;
import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Explorer.ExplorerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.dialog.ReplaceFileDialog;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceUserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userrecord.RegisterDeviceHandle;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import rry.wfd.activities.R;

/**
 * The hub every screen is opened through; it also knows the screen in front.
 */
public class MainFrameHandleInstance {
	/**
	 * Built when the class loads, so every getInstance call returns the same object.
	 */
	private static final MainFrameHandleInstance instance = new MainFrameHandleInstance();
	/**
	 * Bound to the main looper, so runnables posted here touch views on the UI thread whatever
	 * thread posts them.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A strong reference kept until replaced, so it may still point at a screen that has finished.
	 */
	private Context currentContext;
	/**
	 * Null until initCenterProgressDialog runs; showCenterProgressDialog does nothing before that.
	 */
	private ProgressDialog centerProgressDialog;
	// 2: the phone joined the box's Wi-Fi by QR code or NFC and waits to log in; 3: done
	private int nfcOrQRcodeConnectWifi;

	public static MainFrameHandleInstance getInstance() {
		return instance;
	}

	public Context getCurrentContext() {
		return currentContext;
	}

	public void setCurrentContext(Context currentContext) {
		this.currentContext = currentContext;
	}

	// true when the system brought a screen back without the home screen ever having run
	public boolean isNeedRestartProcess() {
		return currentContext == null;
	}

	public int isNFCorQRcodeConnectWifi() {
		return nfcOrQRcodeConnectWifi;
	}

	public void setNFCorQRcodeConnectWifi(int value) {
		this.nfcOrQRcodeConnectWifi = value;
	}

	public void initCenterProgressDialog(Context context) {
		centerProgressDialog = new ProgressDialog(context);
		// Not cancelable, so only showCenterProgressDialog(false) closes it.
		centerProgressDialog.setCancelable(false);
		centerProgressDialog.setMessage(Strings.getString(R.string.Explorer_Label_Loading, context));
	}

	public void showCenterProgressDialog(final boolean show) {
		// Posted rather than run at once, so calls from one thread, such as a show then a hide,
		// run on the main thread in the order made.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (centerProgressDialog == null) {
					return;
				}
				if (show) {
					centerProgressDialog.show();
				} else if (centerProgressDialog.isShowing()) {
					centerProgressDialog.dismiss();
				}
			}
		});
	}

	// sets the device status (1 online, 2 offline) and tells the screens
	public void sendDeviceStatusChangeBoradcastNotify(int status) {
		// The status is stored before the broadcast goes out, so a receiver that reads the stored
		// status gets the new one.
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(status);
		Intent intent = new Intent("DeviceStatusChangeNotify");
		intent.putExtra("DeviceStatus", status);
		// Sent through the application Context, with action DeviceStatusChangeNotify and the
		// status in extra DeviceStatus.
		WDApplication.getInstance().sendBroadcast(intent);
	}

	public void finishCurrActivity() {
		// Only a screen can be finished; with the application or no context recorded nothing
		// happens.
		if (currentContext instanceof Activity) {
			((Activity) currentContext).finish();
		}
	}

	private void startActivity(Class<?> activity) {
		// With no screen in front the application Context starts it, which takes the new-task flag
		// below.
		startActivity(currentContext != null ? currentContext : WDApplication.getInstance(), activity, null);
	}

	// opens the screen, in a new task when the context is not a screen
	private static void startActivity(Context context, Class<?> activity, Bundle extras) {
		Intent intent = new Intent(context, activity);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// A context that is not an Activity has no task to start a screen in, and Android refuses
		// the start without this flag.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private void showExplorer(Context context, int category) {
		Bundle extras = new Bundle();
		// Each explorer method below differs only in this category.
		extras.putInt(ExplorerActivity.EXTRA_CATEGORY, category);
		startActivity(context, ExplorerActivity.class, extras);
	}

	public void showExplorerActivity(Context context) {
		showExplorer(context, FileListDataSourceAcceptHandle.CATEGORY_NONE);
	}

	public void showDocumentActivity(Context context) {
		showExplorer(context, FileListDataSourceAcceptHandle.CATEGORY_DOCUMENT);
	}

	public void showMovieActivity(Context context) {
		showExplorer(context, FileListDataSourceAcceptHandle.CATEGORY_MOVIE);
	}

	public void showAudioActivity(Context context) {
		showExplorer(context, FileListDataSourceAcceptHandle.CATEGORY_AUDIO);
	}

	public void showImageActivity(Context context) {
		showExplorer(context, FileListDataSourceAcceptHandle.CATEGORY_IMAGE);
	}

	// the player on the song that plays
	public void showMusicPlayerActivity(Context context) {
		startActivity(context, MusicPlayerActivity.class, null);
	}

	public void showSettingActivity(Activity activity) {
		startActivity(activity, SettingActivity.class, null);
	}

	public void showCameraAndTakePictureActivity(Activity activity) {
		startActivity(activity, CameraAndTakePictureActivity.class, null);
	}

	public void showBackupActivity(Activity activity) {
		startActivity(activity, BackupActivity.class, null);
	}

	public void showLoginActivity() {
		startActivity(LoginActivity.class);
	}

	public void showQRCodeActivity() {
		startActivity(QRCodeActivity.class);
	}

	/** Logs in again to the box of the last login, when the search finds it. */
	public void beginAutoRegisterDeviceHandle() {
		// Nothing happens when no login was saved or its box has no stored record.
		DeviceUserInfoBean lastRegister = new DeviceUserInfoDataOpt().acceptRegisterUserInfoForLastRegister();
		RemoteLANDeviceInfoBean saved = lastRegister == null ? null
				: new RemoteLANDeviceInfoDataOpt().acceptRemoteLANDevInfofromDevId(lastRegister.getDevID());
		if (saved == null) {
			return;
		}
		// Matches the devices of the last search by serial number; each match starts a login with
		// the stored user name and password.
		for (DeviceInfo device : DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo()) {
			if (device.getDeviceSN().equals(saved.getDeviceInfoBean().getDeviceSN())) {
				new RegisterDeviceHandle(device, saved.getRemDevInfoBean().getUserName(),
						saved.getRemDevInfoBean().getPassword(), null).register();
			}
		}
	}

	public void showPrivacyActivity() {
		startActivity(PrivacyActivity.class);
	}

	public void showTransferManageActivity() {
		startActivity(TransferActivity.class);
	}

	/**
	 * Asks the user, on the screen in front, whether to replace a file that exists.
	 * @param isFolderChild the file is one of a folder's files
	 */
	public void showReplaceFileDialog(final CopyTaskInfoBean task, boolean isFolderChild) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Uses the screen in front when the runnable runs, not when it was posted.
				new ReplaceFileDialog(currentContext, task).show();
			}
		});
	}

	public void noWifiNotify() {
		// A Toast from the application Context needs no screen in front.
		Toast.makeText(WDApplication.getInstance(),
				Strings.getString(R.string.Main_MSG_No_Wifi, WDApplication.getInstance()), Toast.LENGTH_LONG).show();
	}

	public void showNoDeviceDialog() {
		// A dialog needs a screen, so with none recorded nothing is shown.
		if (currentContext == null) {
			return;
		}
		new AlertDialog.Builder(currentContext)
				.setMessage(Strings.getString(R.string.Main_MSG_No_Device, currentContext))
				.setPositiveButton(Strings.getString(R.string.App_Button_OK, currentContext), null)
				.show();
	}
}
