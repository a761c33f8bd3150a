/*
 * Exercises photo and video capture on the camera screen, saving into a box folder, with
 * MediaRecorder replaced by FilmingMediaRecorder for the whole class. setUp registers one camera
 * and one high-quality camcorder profile, goes online and opens the screen from the intent the
 * main frame starts. The recorder shadow keeps a static set of recorders between start and stop,
 * which tests read to see whether recording has begun and whether any recorder was left running;
 * setUp clears it because it outlives each test. Tests check names and folders under SDCARD/Camera
 * and SDCARD/Video, toast texts, and how the screen copes with an immediate stop, a double tap and
 * leaving while recording.
 */
package com.SelvoTro.cameraandtakepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.SelvoTro.cameraandtakepicture.camera.CameraBasicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.FilmingMediaRecorder.class)
public class CameraTest {
	private File box;
	private ActivityController<CameraAndTakePictureActivity> camera;

	/**
	 * The phone's recorder: its output file is made at the start, and what it films lands in it.
	 * Stopped within a second of its start it has filmed nothing, and its stop throws, as a
	 * phone's does.
	 */
	@Implements(MediaRecorder.class)
	public static class FilmingMediaRecorder extends ShadowMediaRecorder {
		/**
		 * Recorders that have started and not yet stopped; a concurrent set, since the test thread
		 * polls it while recorder calls may run elsewhere.
		 */
		static final Set<FilmingMediaRecorder> filming = ConcurrentHashMap.newKeySet();
		/**
		 * Uptime at start in ms, on Robolectric's clock, which moves only when the test advances
		 * it.
		 */
		private long started;

		@Override
		@Implementation
		protected void start() {
			super.start();
			// Taken after super.start, so a start that throws is never timed or listed.
			started = SystemClock.uptimeMillis();
			filming.add(this);
			try {
				// The output file exists, empty, from the start; a missing parent folder makes
				// createNewFile throw, rethrown as IllegalStateException.
				new File(getOutputPath()).createNewFile();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		@Implementation
		protected void stop() {
			super.stop();
			// Removal comes before the timing check, so even a stop that throws no longer counts
			// as filming.
			filming.remove(this);
			// Less than 1000 ms since start throws and leaves the file empty: started at 5000 and
			// stopped at 5800 fails, while a stop at 6000 writes 4096 bytes.
			if (SystemClock.uptimeMillis() - started < 1000) {
				throw new RuntimeException("stop failed");
			}
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(new byte[4096]);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		FilmingMediaRecorder.filming.clear();
		box = TestBox.start("SDCARD");
		TestBox.online("admin");
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// Camera 0 gets a profile for QUALITY_HIGH so a recorder can be configured from it.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(30, 1, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 640, 480, 3, 96000, 1));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(home);
		Intent open = shadowOf(home).getNextStartedActivity();
		camera = Robolectric.buildActivity(CameraAndTakePictureActivity.class, open).setup();
		// Lets the screen finish opening the camera before any test taps.
		TestBox.settle();
	}

	@After
	public void tearDown() {
		if (camera != null) {
			camera.pause().stop().destroy();
		}
	}

	private void tap(int id) throws InterruptedException {
		camera.get().findViewById(id).performClick();
		TestBox.settle();
	}

	private static String[] names(File folder) {
		String[] names = folder.list();
		// list returns null for a missing folder, which becomes an empty array.
		return names == null ? new String[0] : names;
	}

	@Test
	public void photoGoesToTheBoxCameraFolder() throws Exception {
		tap(R.id.takepicture);
		// Waits until exactly one photo file has landed in the box's Camera folder.
		TestBox.idleUntil(() -> names(new File(box, "SDCARD/Camera")).length == 1);
		// IMG_ then 14 digits and .jpg.
		assertTrue(names(new File(box, "SDCARD/Camera"))[0].matches("IMG_\\d{14}\\.jpg"));
		assertEquals("Saved to the Wi-Fi disk", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoGoesToTheBoxVideoFolderAndBackLeaves() throws Exception {
		// Switches the screen to video mode before recording.
		tap(R.id.iv_switch);
		tap(R.id.iv_record);
		// Visibility 0 is View.VISIBLE, so this waits until the mode switch is hidden, which the
		// test takes as recording under way.
		TestBox.idleUntil(() -> camera.get().findViewById(R.id.iv_switch).getVisibility() != 0);
		// The real 300 ms sleep gives other threads time; the idleFor then moves the clock 1 s so
		// the stop clears the 1000 ms check.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(R.id.iv_record);
		TestBox.idleUntil(() -> names(new File(box, "SDCARD/Video")).length == 1);
		assertTrue(names(new File(box, "SDCARD/Video"))[0].matches("Video_\\d{14}\\.mp4"));

		// The back button is hidden while recording; waiting for it to show again means the stop
		// has finished.
		TestBox.idleUntil(() -> camera.get().findViewById(R.id.camerabasic_back_btn).getVisibility() == 0);
		tap(R.id.camerabasic_back_btn);
		assertTrue(camera.get().isFinishing());
	}

	/** Taps record and waits, with the clock standing, until the recorder runs and the button is back. */
	private void startRecording() throws InterruptedException {
		tap(R.id.iv_record);
		View record = camera.get().findViewById(R.id.iv_record);
		// Polls up to 500 times at 10 ms, about 5 s of real time, with idle() running tasks
		// without moving the clock, so the recorder's start time stays at the current clock
		// reading.
		for (int i = 0; i < 500 && !(record.isEnabled() && !FilmingMediaRecorder.filming.isEmpty()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(record.isEnabled() && !FilmingMediaRecorder.filming.isEmpty());
	}

	@Test
	public void videoStoppedAtOnceIsNotUploaded() throws Exception {
		tap(R.id.iv_switch);
		startRecording();
		// Stops at the same clock reading it started at, below 1000 ms, so the recorder's stop
		// throws.
		tap(R.id.iv_record);
		assertEquals("Could not save to the Wi-Fi disk", ShadowToast.getTextOfLatestToast());
		assertEquals(0, names(new File(box, "SDCARD/Video")).length);
	}

	@Test
	public void secondTapWhileTheRecorderStartsStartsNoOther() throws Exception {
		tap(R.id.iv_switch);
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Queues AsyncTask work instead of running it, so both taps arrive before any recorder
		// start has run.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		View record = camera.get().findViewById(R.id.iv_record);
		for (int time = 0; time < 2; time++) {
			long now = SystemClock.uptimeMillis();
			// Real touch events are used because a disabled view ignores touches, while
			// performClick would call the listener anyway.
			record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Restores the normal executor before running the queued tasks on this thread.
		ShadowPausedAsyncTask.overrideExecutor(null);
		tasks.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(R.id.iv_record);
		TestBox.idleUntil(() -> names(new File(box, "SDCARD/Video")).length == 1);
		// An empty set means the second tap left no recorder that was never stopped.
		assertTrue(FilmingMediaRecorder.filming.isEmpty());
	}

	@Test
	public void recordingLeftForAWhileEndsAndRecordsAgainOnReturn() throws Exception {
		tap(R.id.iv_switch);
		startRecording();
		// Leaves the screen and comes back while it is recording, then checks it can record again.
		camera.pause().stop().restart().resume();
		startRecording();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(R.id.iv_record);
		TestBox.idleUntil(() -> names(new File(box, "SDCARD/Video")).length == 1);
	}

	@Test
	public void closedScreenIsNotKeptForTheNextOne() throws Exception {
		CameraBasicFragment shown = CameraBasicFragment.newInstance();
		camera.pause().stop().destroy();
		camera = null;
		// After destroy, newInstance must hand out a new fragment, not the one shown before.
		assertNotSame(shown, CameraBasicFragment.newInstance());
	}
}
