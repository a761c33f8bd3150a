/*
 * Drives the video player screen under Robolectric, with the media player replaced by its shadow
 * so that the data source, playing state and position can be read back. setUp gives every data
 * source a 60000 ms duration and captures each player and its shadow as they are created, so media
 * and engine hold the most recent pair; tests read them only after open has started the activity.
 * open builds the activity from the intent of a tap on a movie tile, fires the surface callbacks
 * by hand and drains the main looper. tearDown closes whatever activity is left and resets the
 * shared device status to offline.
 */
package com.SelvoTro.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.handler.VidonPlayHandler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	/**
	 * Set by open; tests that destroy the screen themselves set it to null so tearDown skips it.
	 */
	private ActivityController<VideoPlayerActivity> player;
	private ShadowMediaPlayer engine;
	private MediaPlayer media;

	@Before
	public void setUp() {
		TestBox.home();
		// MediaInfo takes the duration and then the preparation delay: 60000 ms long and prepared
		// with no delay, so a 10000 ms seek from the start stays well inside the video.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Runs for every new MediaPlayer, so when the screen opens another video both fields move
		// to the new player.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
			media = mediaPlayer;
			engine = shadow;
		});
	}

	@After
	public void tearDown() {
		if (player != null) {
			player.pause().stop().destroy();
		}
		// The device status lives in a singleton that outlives the test, so a test that went
		// online would otherwise leave later tests online.
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	/**
	 * Writes two 4096-byte files of zeros; the shadow player reads only the path it is given, not
	 * the bytes.
	 */
	private static File phoneVideos() throws Exception {
		File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
		movies.mkdirs();
		Files.write(new File(movies, "a.mp4").toPath(), new byte[4096]);
		Files.write(new File(movies, "b.mp4").toPath(), new byte[4096]);
		return movies;
	}

	/** Opens the video from the movies tile; the screen's surface comes up as on a device. */
	private void open(String name) throws Exception {
		player = Robolectric.buildActivity(VideoPlayerActivity.class,
				TestBox.tapInCategory(FileListDataSourceAcceptHandle.CATEGORY_MOVIE, name)).setup();
		SurfaceView surface = player.get().findViewById(R.id.video_surface);
		// The fake surface holder does not announce a surface on its own, so every registered
		// callback is told here, as a device would do once the view is laid out.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// Runs work posted during startup so playback has begun before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		player.get().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void phoneVideoPlaysPausesAndSeeksForward() throws Exception {
		File movies = phoneVideos();
		open("a.mp4");
		// toDataSource builds the same key the shadow stores for a path, so equality shows the
		// player got the tapped file.
		assertEquals(DataSource.toDataSource(new File(movies, "a.mp4").getPath()), engine.getDataSource());
		assertTrue(media.isPlaying());
		// The play button toggles: playing before the tap, paused after it.
		click(R.id.video_play);
		assertTrue(!media.isPlaying());
		int before = media.getCurrentPosition();
		click(R.id.video_forward);
		// Forward adds exactly 10000 ms to the paused position, e.g. from 0 it must read 10000.
		assertEquals(before + 10000, media.getCurrentPosition());
	}

	@Test
	public void reopeningAsksAndGoesOnFromWhereItStopped() throws Exception {
		phoneVideos();
		open("a.mp4");
		// Moves the paused clock 15 s, so the playing shadow's position advances to about 15000 ms
		// before the screen closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		player.get().finish();
		player.pause().stop().destroy();

		open("a.mp4");
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(player.get().getString(R.string.VideoPlayer_MSG_Resume), shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(media.isPlaying());
		// At least 14000 rather than exactly 15000 allows for the saved position falling a little
		// short of the 15 s mark; a restart from 0 fails.
		assertTrue(media.getCurrentPosition() >= 14000);
	}

	@Test
	public void nextOpensTheFollowingVideo() throws Exception {
		File movies = phoneVideos();
		open("a.mp4");
		click(R.id.video_next);
		// One second of clock lets delayed work for the next video run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(DataSource.toDataSource(new File(movies, "b.mp4").getPath()), engine.getDataSource());
		assertTrue(media.isPlaying());
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so a field declared on a superclass
	 * throws NoSuchFieldException here.
	 */
	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void playAskedTwiceStillLetsTheScreenClose() throws Exception {
		phoneVideos();
		open("a.mp4");
		VidonPlayHandler handler = (VidonPlayHandler) field(player.get(), "mVidonPlayHandler");
		handler.start();
		// Waits for the window in which the handler still reports PLAYER_PREPARING while the media
		// already plays, so the second start lands inside it.
		TestBox.idleUntil(() -> {
			try {
				return field(handler, "mPlayerStatus").toString().equals("PLAYER_PREPARING") && media.isPlaying();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		handler.start();
		Thread events = (Thread) field(handler, "mHandlerThread");
		player.get().finish();
		player.pause().stop().destroy();
		player = null;
		// Waits at most 5 s, so a thread that never ends fails the test instead of hanging it.
		events.join(5000);
		assertFalse(events.isAlive());
	}

	@Test
	public void boxVideoPlaysFromTheBox() throws Exception {
		File box = TestBox.start("SDCARD/Movies");
		Files.write(new File(box, "SDCARD/Movies/box clip.mp4").toPath(), new byte[]{1, 2, 3});
		TestBox.online("admin");
		// The space is given already encoded as %20, the same form the expected URL below carries.
		open("box%20clip.mp4");
		DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		String url = "http://" + device.getDeviceIP() + ":" + device.getPort() + "/SDCARD/Movies/box%20clip.mp4";
		assertEquals(DataSource.toDataSource(url), engine.getDataSource());
		assertTrue(media.isPlaying());
		// Reading the URL back must return the 3 bytes written, so the address handed to the
		// player serves that file.
		try (InputStream in = new URL(url).openStream()) {
			assertEquals(3, in.readAllBytes().length);
		}
	}
}
