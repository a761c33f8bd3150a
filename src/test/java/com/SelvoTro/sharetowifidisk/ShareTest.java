/*
 * Shares two files from the phone while the app is offline, then logs in and checks they reach the
 * box. Offline, the share screen finishes at once and keeps both paths in the application's share
 * list. Once online, a launch with no intent uploads the queued files to the box's SDCARD folder,
 * keeping the space in one name, and empties the list.
 */
package com.SelvoTro.sharetowifidisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.application.WDApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void filesSharedOfflineAreUploadedAfterLogin() throws Exception {
		File box = TestBox.start("SDCARD");
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		File plan = new File(Environment.getExternalStorageDirectory(), "trip plan.txt");
		Files.write(notes.toPath(), "notes".getBytes());
		Files.write(plan.toPath(), "plan".getBytes());
		Intent shared = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM,
				new ArrayList<Uri>(Arrays.asList(Uri.fromFile(notes), Uri.fromFile(plan))));
		// Two stream URIs in one SEND_MULTIPLE intent, shared before TestBox.online is called.
		ActivityController<ShareToWifiDiskActivity> offline = Robolectric.buildActivity(ShareToWifiDiskActivity.class, shared).setup();
		assertTrue(offline.get().isFinishing());
		// Both paths wait in the application-wide list that the later launch reads.
		assertEquals(2, WDApplication.getInstance().getSharePaths().size());

		TestBox.online("admin");
		// No intent here, so the only files it can upload are the two queued earlier.
		ActivityController<ShareToWifiDiskActivity> online = Robolectric.buildActivity(ShareToWifiDiskActivity.class).setup();
		// Waits until the upload ends and the screen finishes.
		TestBox.idleUntil(() -> online.get().isFinishing());
		assertTrue(new File(box, "SDCARD/notes.txt").isFile());
		// The content must match, and the file keeps the space in its name.
		assertEquals("plan", new String(Files.readAllBytes(new File(box, "SDCARD/trip plan.txt").toPath())));
		// The list is emptied after upload, so the files are not sent again.
		assertTrue(WDApplication.getInstance().getSharePaths().isEmpty());
	}
}
