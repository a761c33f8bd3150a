/*
 * Robolectric tests of the home screen, each run against a simulated box started by TestBox with a
 * connected Wi-Fi network already reported. setUp builds and settles a fresh HomePageActivity. The
 * tests drive it with taps, broadcasts, key events and phone call states, then read labels, icons,
 * dialogs, toasts and the intents it starts. The login helper goes through the LoginActivity
 * opened by the offline bar, then pauses and resumes the home screen so it shows the new status.
 * tearDown clears the system properties some tests set and puts the shared device status singleton
 * back to offline, so no test inherits another's login.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.HomePage.FirmUpgrade.HomeAutoUpgradeLogic;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Explorer.ExplorerActivity;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.QRCode.QRCodeActivity;
import com.SelvoTro.backup.BackupActivity;
import com.SelvoTro.cameraandtakepicture.CameraAndTakePictureActivity;
import com.SelvoTro.setting.SettingActivity;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private File box;
	private ActivityController<HomePageActivity> home;

	@Before
	public void setUp() throws Exception {
		// The box gets an SD card and a second disk; the login test expects both the SD card and
		// the USB icon once online.
		box = TestBox.start("SDCARD", "USBDISK2");
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is faked before the activity is built, so the home screen sees a
		// connected Wi-Fi network from its first creation; the login test checks the connected
		// network icon that results.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		home = Robolectric.buildActivity(HomePageActivity.class).setup();
		// Lets work that creation and resume started finish before any test reads the screen.
		TestBox.settle();
	}

	@After
	public void tearDown() {
		System.clearProperty("wifidisk.box.newfirmware");
		System.clearProperty("wifidisk.box.name");
		// Skips the lifecycle calls when the current controller's activity is already destroyed.
		if (!home.get().isDestroyed()) {
			home.pause().stop().destroy();
		}
		// The status lives in a singleton shared across tests, so it is reset here rather than
		// left online.
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	/**
	 * Reads the text of the view with the given id; the view must be a TextView or the cast fails.
	 */
	private String text(int id) {
		return ((TextView) home.get().findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return home.get().findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Settling after the click lets posted handlers and background threads finish, so the caller
	 * can assert right away.
	 */
	private void tap(int id) throws InterruptedException {
		home.get().findViewById(id).performClick();
		TestBox.settle();
	}

	/** Taps the offline bar and logs in on the login screen it opens; the home screen comes back. */
	private void login(String password) throws InterruptedException {
		tap(R.id.main_bottom_ll_online_offline);
		// Takes the oldest started intent off the shadow's queue, so a later call sees the next
		// one.
		Intent open = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		// Building the login screen from that same intent passes on whatever extras the home
		// screen put in it.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, open).setup();
		((EditText) login.get().findViewById(R.id.login_user)).setText("admin");
		((EditText) login.get().findViewById(R.id.login_password)).setText(password);
		login.get().findViewById(R.id.login_ok).performClick();
		TestBox.settle();
		// The login screen finishes only on a good password; after a wrong one the home screen is
		// left as it is.
		if (login.get().isFinishing()) {
			// Pausing and resuming stands in for coming back from the login screen, which is when
			// the home screen shows the new status.
			home.pause().resume();
			TestBox.settle();
		}
	}

	/** The home screen again, on a new box made with the given setting, and logged in. */
	private void loginToANewBox(String setting, String value) throws Exception {
		// The old activity is destroyed first; the property is then set before the new box and the
		// new activity are created.
		home.pause().stop().destroy();
		System.setProperty(setting, value);
		box = TestBox.start("SDCARD");
		home = Robolectric.buildActivity(HomePageActivity.class).setup();
		login("admin");
	}

	@Test
	public void loginBringsTheOnlineLookWithTheBoxIcons() throws Exception {
		// Before login the bar reads "Log in" and the camera icon is hidden; a wrong password only
		// toasts and leaves the status offline.
		assertEquals("Log in", text(R.id.main_bottom_ll_ll02_txlogin_or_out));
		assertFalse(shown(R.id.main_bottom_ll_camera));
		login("wrong");
		assertEquals("The user name or the password is wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());

		login("admin");
		assertEquals("Online", text(R.id.main_bottom_ll_ll02_txlogin_or_out));
		assertTrue(shown(R.id.homepgae_topbar_ll_power));
		assertTrue(shown(R.id.main_bottom_ll_sdcard_icon));
		assertTrue(shown(R.id.main_bottom_ll_usb_icon));
		assertTrue(shown(R.id.main_bottom_ll_camera));
		assertEquals(R.drawable.homepage_network_connect,
				shadowOf(((android.widget.ImageView) home.get().findViewById(R.id.homepgae_topbar_ll_net)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void usbIconRemovesTheDisk() throws Exception {
		login("admin");
		tap(R.id.main_bottom_ll_usb_icon);
		assertEquals("The disk can now be removed safely", ShadowToast.getTextOfLatestToast());
		// The icon goes away asynchronously after the toast, so the test idles until it is hidden.
		TestBox.idleUntil(() -> !shown(R.id.main_bottom_ll_usb_icon));
	}

	@Test
	public void newFirmwareIsOfferedAndTheUpgradeStarts() throws Exception {
		// A box reporting firmware 2.000.200 makes the home screen offer that upgrade as soon as
		// the login completes.
		loginToANewBox("wifidisk.box.newfirmware", "2.000.200");
		android.app.Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.ok).performClick();
		TestBox.settle();
		assertTrue(offer.findViewById(R.id.progress).getVisibility() == View.VISIBLE);
		// A separate handle with empty callbacks asks the box directly for its firmware version
		// after the upgrade was accepted.
		WifiDeviceHandle boxFirmware = new WifiDeviceHandle(new WiFiCmdRecallHandle() {
			@Override
			public void successRecall(int commandSendID) {
			}

			@Override
			public void errorRecall(int commandSendID) {
			}
		});
		boxFirmware.sendGetFWUpgradeVersion();
		TestBox.settle();
		assertEquals("2.000.200", boxFirmware.getAutoUpdate().getLocalFirmwareVersion());
		// This box is upgraded without the bundled firmware file being copied to its SD card.
		assertFalse(new File(box, "SDCARD/" + HomeAutoUpgradeLogic.firewareName).exists());
	}

	@Test
	public void bundledFirmwareIsUploadedToAWiFiHDD02BoxThenOfferedAndRun() throws Exception {
		// For a box with this name the bundled firmware asset is copied to the box's SD card,
		// compared byte for byte below.
		loginToANewBox("wifidisk.box.name", "Wi-FiHDD02");
		byte[] bundled;
		try (java.io.InputStream asset = home.get().getAssets().open(HomeAutoUpgradeLogic.firewareName)) {
			bundled = asset.readAllBytes();
		}
		assertArrayEquals(bundled, Files.readAllBytes(new File(box, "SDCARD/" + HomeAutoUpgradeLogic.firewareName).toPath()));
		android.app.Dialog offer = ShadowDialog.getLatestDialog();
		// The offered version is held in a private field of the dialog, so it is read by
		// reflection.
		java.lang.reflect.Field version = offer.getClass().getDeclaredField("version");
		version.setAccessible(true);
		assertEquals("2.000.234", version.get(offer));
		offer.findViewById(R.id.ok).performClick();
		TestBox.settle();
		// After the upgrade runs, a new device search reports the bundled version on the first
		// listed device.
		assertEquals("2.000.234", com.wd.box.WifiDiskBox.getInstance().search().getmListDeviceInfo().get(0).getDeviceVersion());
	}

	@Test
	public void bundledFirmwareThatCannotBeCopiedOutIsTriedOnce() throws Exception {
		// The delete must succeed, so the file existed; the test then expects the copy to the box
		// to be skipped while login still completes.
		assertTrue(new File(AppPathInfo.getAppPath(), "opensave").delete());
		loginToANewBox("wifidisk.box.name", "Wi-FiHDD02");
		assertEquals("Online", text(R.id.main_bottom_ll_ll02_txlogin_or_out));
		assertFalse(new File(box, "SDCARD/" + HomeAutoUpgradeLogic.firewareName).exists());
	}

	@Test
	public void backOffersToLeave() throws Exception {
		// The back key only opens the exit dialog; the activity finishes when its ok button is
		// clicked.
		home.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Exit the app?", ((TextView) exit.findViewById(R.id.msg)).getText().toString());
		exit.findViewById(R.id.ok).performClick();
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void languageChangeRelabelsTheHomeScreen() throws Exception {
		// The language is stored first and the broadcast then makes the live home screen relabel
		// itself.
		Strings.setLanguage(home.get(), "zh");
		home.get().sendBroadcast(new Intent("languageChangeNotify"));
		TestBox.settle();
		assertEquals("音乐", text(R.id.main_text_music));
		assertEquals("设置", text(R.id.main_centre_settings_ll_tv));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qrCodeJoinsTheBoxWifiAndLogsInAgain() throws Exception {
		login("admin");
		// This device status broadcast returns the bar to the "Log in" label, as the next
		// assertion checks.
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
		TestBox.settle();
		assertEquals("Log in", text(R.id.main_bottom_ll_ll02_txlogin_or_out));

		// A Wi-Fi join payload is encoded as a 200 by 200 QR matrix and drawn pixel by pixel,
		// black for set cells, into a PNG; the native graphics mode gives real pixels and PNG
		// encoding.
		BitMatrix code = new QRCodeWriter().encode("WIFI:S:Wi-FiDisk;T:WPA;P:12345678;;", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File png = new File(home.get().getCacheDir(), "code.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(R.id.main_bottom_ll_qrcode);
		ActivityController<QRCodeActivity> qr = Robolectric.buildActivity(QRCodeActivity.class,
				shadowOf(home.get()).getNextStartedActivity()).setup();
		// The QR screen asks for a picture with a result request, and the test answers it with the
		// PNG's file uri.
		Intent pick = shadowOf(qr.get()).getNextStartedActivityForResult().intent;
		shadowOf(qr.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		WifiManager wifi = (WifiManager) home.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The configured network's SSID is stored in quotes, as WifiManager keeps named networks.
		assertEquals("\"Wi-FiDisk\"", wifi.getConfiguredNetworks().get(0).SSID);

		// Coming back to the home screen logs in to the newly joined box again.
		home.pause().resume();
		TestBox.settle();
		assertEquals("Online", text(R.id.main_bottom_ll_ll02_txlogin_or_out));
	}

	@Test
	public void tilesAndIconsOpenTheirScreens() throws Exception {
		login("admin");
		// buttons and screens are parallel arrays: tapping buttons[i] must start screens[i], so
		// both keep the same length and order.
		int[] buttons = {R.id.main_centre_explore_ll, R.id.main_centre_documents_ll_ll, R.id.main_centre_settings_ll,
				R.id.main_centre_video_rl, R.id.main_centre_photo_rl, R.id.main_centre_music_rl,
				R.id.main_bottom_ll_camera, R.id.main_bottom_ll_backup_icon};
		Class<?>[] screens = {ExplorerActivity.class, ExplorerActivity.class, SettingActivity.class,
				ExplorerActivity.class, ExplorerActivity.class, ExplorerActivity.class,
				CameraAndTakePictureActivity.class, BackupActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void filesSharedOfflineAreSentOnceLoggedIn() throws Exception {
		// A path queued for sharing while offline makes the login start the share screen.
		WDApplication.getInstance().getSharePaths().add(box.getPath());
		login("admin");
		assertEquals(ShareToWifiDiskActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/** The app's music playing, as the player leaves it. */
	private static MusicPlayerInstance playingMusic() throws Exception {
		// Every media source reports a 60 second length and no preparation delay, so preparing
		// completes on the next idle.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MusicPlayerInstance music = MusicPlayerInstance.getInstance();
		music.initMusicPlayer(0, new ArrayList<FileNode>(), 0);
		music.prepareMusic("/song.mp3");
		TestBox.settle();
		// The prepared flag is set by hand before playing, as the player would leave it.
		music.setPrepared(true);
		music.playMusic();
		return music;
	}

	@Test
	public void incomingCallPausesTheMusic() throws Exception {
		MusicPlayerInstance music = playingMusic();
		TelephonyManager phone = (TelephonyManager) home.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		TestBox.settle();
		assertFalse(music.getMusicStatus());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		TestBox.settle();
		assertTrue(music.getMusicStatus());
		// a song the user paused stays paused through a call, and when a home screen opens
		home.get().sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		TestBox.settle();
		assertFalse(music.getMusicStatus());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		TestBox.settle();
		assertFalse(music.getMusicStatus());
		Robolectric.buildActivity(HomePageActivity.class).setup();
		TestBox.settle();
		assertFalse(music.getMusicStatus());
		music.stop();
	}

	@Test
	public void notificationPlayPauseTogglesOnceAfterRotation() throws Exception {
		MusicPlayerInstance music = playingMusic();
		// A configuration change stands in for a rotation; the single broadcast after it must
		// toggle playback once, leaving it paused.
		home.get().onConfigurationChanged(home.get().getResources().getConfiguration());
		home.get().sendBroadcast(new Intent("ActionMiniPlayerPlayOrPause"));
		TestBox.settle();
		assertFalse(music.getMusicStatus());
		tap(R.id.main_centre_music_control_iv);
		assertEquals(MusicPlayerActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		music.stop();
	}

	@Test
	public void cacheOverItsLimitIsCleared() throws Exception {
		// The home screen is destroyed so the next creation is the one that checks the cache.
		home.pause().stop().destroy();
		File cached = new File(AppPathInfo.getThumbPath(), "big.jpg");
		cached.getParentFile().mkdirs();
		// A 2048-byte thumbnail is over a limit of 0 MB, so the new home screen is expected to
		// delete it asynchronously.
		Files.write(cached.toPath(), new byte[2048]);
		CacheSetHandle.getInstance(home.get()).setCacheLimitMB(0);
		home = Robolectric.buildActivity(HomePageActivity.class).setup();
		TestBox.idleUntil(() -> !cached.exists());
	}
}
