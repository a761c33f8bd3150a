package com.SelvoTro.cameraandtakepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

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
import org.robolectric.shadows.ShadowToast;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.FilmingMediaRecorder.class)
public class CameraTest {
	private File box;
	private ActivityController<CameraAndTakePictureActivity> camera;

	/** The phone's recorder: what it films lands in its output file. */
	@Implements(MediaRecorder.class)
	public static class FilmingMediaRecorder extends ShadowMediaRecorder {
		@Override
		@Implementation
		protected void stop() {
			super.stop();
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(new byte[4096]);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Before
	public void setUp() throws Exception {
		box = TestBox.start("SDCARD");
		TestBox.online("admin");
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(30, 1, CamcorderProfile.QUALITY_HIGH, 2, 2, 2000000, 30, 640, 480, 3, 96000, 1));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(home);
		Intent open = shadowOf(home).getNextStartedActivity();
		camera = Robolectric.buildActivity(CameraAndTakePictureActivity.class, open).setup();
		TestBox.settle();
	}

	@After
	public void tearDown() {
		camera.pause().stop().destroy();
	}

	private void tap(int id) throws InterruptedException {
		camera.get().findViewById(id).performClick();
		TestBox.settle();
	}

	private static String[] names(File folder) {
		String[] names = folder.list();
		return names == null ? new String[0] : names;
	}

	@Test
	public void photoGoesToTheBoxCameraFolder() throws Exception {
		tap(R.id.takepicture);
		TestBox.idleUntil(() -> names(new File(box, "SDCARD/Camera")).length == 1);
		assertTrue(names(new File(box, "SDCARD/Camera"))[0].matches("IMG_\\d{14}\\.jpg"));
		assertEquals("Saved to the Wi-Fi disk", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoGoesToTheBoxVideoFolderAndBackLeaves() throws Exception {
		tap(R.id.iv_switch);
		tap(R.id.iv_record);
		TestBox.idleUntil(() -> camera.get().findViewById(R.id.iv_switch).getVisibility() != 0);
		Thread.sleep(300);
		tap(R.id.iv_record);
		TestBox.idleUntil(() -> names(new File(box, "SDCARD/Video")).length == 1);
		assertTrue(names(new File(box, "SDCARD/Video"))[0].matches("Video_\\d{14}\\.mp4"));

		TestBox.idleUntil(() -> camera.get().findViewById(R.id.camerabasic_back_btn).getVisibility() == 0);
		tap(R.id.camerabasic_back_btn);
		assertTrue(camera.get().isFinishing());
	}
}
