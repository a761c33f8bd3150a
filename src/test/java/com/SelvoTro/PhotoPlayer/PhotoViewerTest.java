/*
 * Robolectric tests of the photo viewer, run in native graphics mode so the solid-colour images
 * written by jpeg encode and decode as real bitmaps. Each test writes photos, opens the viewer
 * with the intent TestBox.tapInCategory returns for the image category, and waits until the shown
 * photo's full image has loaded. It then drives the viewer with synthetic touches, clicks on
 * toolbar views looked up by number and main looper idling, and checks screens, titles, files,
 * toasts and started intents. tearDown destroys any viewer still open and resets the shared device
 * status to offline, since one test puts the box online.
 */
package com.SelvoTro.PhotoPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.PhotoPlayer.showview.BottomToolbarLayout;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
	private ActivityController<PhotoPreviewActivity> viewer;

	@Before
	public void setUp() {
		TestBox.home();
	}

	@After
	public void tearDown() {
		// The viewer is null when a test opened none or already closed it and cleared the field
		// itself.
		if (viewer != null) {
			viewer.pause().stop().destroy();
		}
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
		// Both the status and the shown status are reset, so the next test starts offline.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	/**
	 * Writes a 640 by 480 image of one colour as a JPEG at quality 90, creating missing folders;
	 * the file name's extension does not change the format.
	 */
	private static void jpeg(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** Three phone JPEGs, opened from the photos tile at the second. */
	private void openPhonePhotos() throws Exception {
		// b.jpg sits between a.jpg and c.jpg, so opening it leaves a neighbour on each side to
		// swipe to.
		File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/trip");
		jpeg(new File(folder, "a.jpg"), Color.RED);
		jpeg(new File(folder, "b.jpg"), Color.GREEN);
		jpeg(new File(folder, "c.jpg"), Color.BLUE);
		open("b.jpg");
	}

	private void open(String name) throws Exception {
		viewer = Robolectric.buildActivity(PhotoPreviewActivity.class,
				TestBox.tapInCategory(FileListDataSourceAcceptHandle.CATEGORY_IMAGE, name)).setup();
		// Waiting for the full image of the current screen keeps later assertions from racing the
		// decoding.
		TestBox.idleUntil(() -> scroll().getCurImageisLoadOriginal(scroll().getCurScreen()));
	}

	private PhotoScrollViewLayout scroll() {
		return TestBox.find(viewer.get().getWindow().getDecorView(), PhotoScrollViewLayout.class);
	}

	private BottomToolbarLayout bar() {
		return TestBox.find(viewer.get().getWindow().getDecorView(), BottomToolbarLayout.class);
	}

	private String title() {
		return ((TextView) viewer.get().findViewById(21)).getText().toString();
	}

	/**
	 * Sends down, a move to the midpoint and up within 100 ms at height 200, then idles so the
	 * scroll settles; swipe(width - 10, 10) moves left to the next photo.
	 */
	private void swipe(int fromX, int toX) {
		long now = SystemClock.uptimeMillis();
		scroll().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		scroll().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		scroll().dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensAtTheTappedPhotoAndSwipesBothWays() throws Exception {
		openPhonePhotos();
		// Screens count from 0 in folder order, so b.jpg is screen 1.
		assertEquals(1, scroll().getCurScreen());
		assertEquals("b.jpg", title());
		int width = scroll().getWidth();
		assertTrue(width > 0);

		swipe(width - 10, 10);
		assertEquals(2, scroll().getCurScreen());
		assertEquals("c.jpg", title());
		// The scroll offset is the screen index times the width: screen 2 sits at 2 * width.
		assertEquals(2 * width, scroll().getScrollX());
		swipe(10, width - 10);
		assertEquals("b.jpg", title());
		assertEquals(width, scroll().getScrollX());

		// The thumbnail keeps the 4:3 shape of the 640 by 480 photo: scaled to 200 wide, 480 / 3.2
		// gives 150 high.
		File thumb = new File(scroll().getCurShowFileNode().acceptFileThumbLocalSavePath());
		TestBox.idleUntil(thumb::isFile);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(thumb.getPath(), size);
		assertEquals(200, size.outWidth);
		assertEquals(150, size.outHeight);
	}

	@Test
	public void slideshowAdvancesUntilStopped() throws Exception {
		openPhonePhotos();
		View play = bar().getViewFromId(21);
		// The first click starts the slideshow, which has moved on to screen 2 after three
		// seconds.
		play.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TestBox.idleUntil(() -> scroll().getCurScreen() == 2);
		assertEquals("c.jpg", title());

		// The second click stops it: ten more seconds leave the viewer on the last photo.
		play.performClick();
		TestBox.idleUntil(() -> scroll().getCurImageisLoadOriginal(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(2, scroll().getCurScreen());
	}

	@Test
	public void slideshowInOrderLetsTheScreenDimAtItsEndAndTheClosedViewerLetsGo() throws Exception {
		openPhonePhotos();
		bar().getViewFromId(11).performClick();
		View play = bar().getViewFromId(21);
		play.performClick();
		TestBox.idleUntil(() -> scroll().getCurScreen() == 2 && scroll().getCurImageisLoadOriginal(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After reaching the last photo the play button stays selected, yet the wake lock is
		// released so the screen may dim.
		assertTrue(bar().isPlaySelected());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		play.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Playing again takes the wake lock, and closing the viewer must release it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		FileListDataSourceOptHandle list = RegistDeviceUserInfoInStance.getInstance().getOpt();
		viewer.get().finish();
		viewer.pause().stop().destroy();
		viewer = null;
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The data source keeps its observers in a private list, read by reflection.
		java.lang.reflect.Field observers = FileListDataSourceOptHandle.class.getDeclaredField("observers");
		observers.setAccessible(true);
		for (Object observer : (List<?>) observers.get(list)) {
			// No observer may be an inner class of the viewer, so a closed viewer is no longer
			// referenced from the shared list.
			assertFalse(observer.getClass().getEnclosingClass() == PhotoPreviewActivity.class);
		}
	}

	@Test
	public void deleteThroughTheDialogRemovesThePhoto() throws Exception {
		openPhonePhotos();
		File shown = new File(scroll().getCurShowFileNode().acceptFileLocalSavePath());
		viewer.get().findViewById(31).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The viewer drops from three screens to two and shows the next photo, c.jpg.
		TestBox.idleUntil(() -> scroll().getChildCount() == 2);
		assertFalse(shown.exists());
		assertEquals("c.jpg", title());
		assertEquals(viewer.get().getString(R.string.PhotoPlayer_MSG_Delete_Success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingToPhotosTwiceReportsThatItExists() throws Exception {
		openPhonePhotos();
		for (int time = 0; time < 2; time++) {
			// The first save copies the photo into the DCIM folder; the second finds it there and
			// reports that it exists.
			longPressAndChoose(1);
		}
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "b.jpg").isFile());
		assertEquals(viewer.get().getString(R.string.DLNA_MSG_Add_File_is_Exist), ShadowToast.getTextOfLatestToast());
	}

	/** A long press on the shown photo, then the item of the menu it offers (0 e-mail, 1 Photos). */
	private void longPressAndChoose(int item) {
		long now = SystemClock.uptimeMillis();
		scroll().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// Holding for a second before the up event passes the long press timeout, so the menu
		// opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		scroll().dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, 200, 0));
		// A negative item skips the choice, for photos where no menu is expected.
		if (item >= 0) {
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eMailOfAPhotoWithASpaceInItsNameStreamsThatFile() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/sun set.png");
		jpeg(photo, Color.YELLOW);
		// The name is passed with the space encoded; the streamed file must still be the one with
		// the real space, compared byte for byte.
		open("sun%20set.png");
		longPressAndChoose(0);
		Intent mail = shadowOf(viewer.get()).getNextStartedActivity();
		android.net.Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(stream.getPath()).toPath()));
	}

	@Test
	public void shareOffersTheShownPhotoToOtherApps() throws Exception {
		openPhonePhotos();
		bar().getViewFromId(41).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(viewer.get()).getNextStartedActivity();
		// The chooser wraps the real send intent, which is read out of its extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/trip/b.jpg"));
	}

	@Test
	public void musicButtonPausesAndResumesTheAppsMusic() throws Exception {
		// Every media source reports a three minute length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		MusicPlayerInstance music = MusicPlayerInstance.getInstance();
		music.initMusicPlayer(0, new ArrayList<FileNode>(), 0);
		music.prepareMusic("/song.mp3");
		shadowOf(Looper.getMainLooper()).idle();
		music.playMusic();
		openPhonePhotos();
		// Music already playing when the viewer opens shows the music button as selected; each
		// click on it toggles playback and the selection together.
		assertTrue(bar().isMusicSelected());
		bar().getViewFromId(31).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(music.getMusicStatus());
		assertFalse(bar().isMusicSelected());
		bar().getViewFromId(31).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(music.getMusicStatus());
		music.stop();
	}

	@Test
	public void boxPhotoIsFetchedAndItsThumbnailSentBackToTheBox() throws Exception {
		File box = TestBox.start("SDCARD/Pictures");
		jpeg(new File(box, "SDCARD/Pictures/sea.jpg"), Color.CYAN);
		TestBox.online("admin");
		open("sea.jpg");
		assertEquals("sea.jpg", title());
		// The thumbnail made for a box photo is written back into a .thumb folder beside it on the
		// box.
		TestBox.idleUntil(() -> new File(box, "SDCARD/Pictures/.thumb/sea.jpg").isFile());
		// e-mail and Photos take a phone file: a box photo offers no menu
		longPressAndChoose(-1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		bar().getViewFromId(71).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The push option opens a window added through the window manager; the newest view in its
		// list is that window.
		ShadowWindowManagerImpl windows = Shadow.extract(viewer.get().getWindowManager());
		List<View> shown = windows.getViews();
		shown.get(shown.size() - 1).findViewById(17).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent push = shadowOf(viewer.get()).getNextStartedActivity();
		assertEquals(DlnaPushControlActivity.class.getName(), push.getComponent().getClassName());
		// The DLNA push screen receives the shown photo's file node as its "file" extra.
		assertEquals("sea.jpg", ((FileNode) push.getSerializableExtra("file")).getFileName());
	}
}
