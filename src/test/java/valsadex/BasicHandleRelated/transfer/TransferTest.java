/*
 * Drives copy, cut and paste between a phone folder and the box's folders through the same data
 * handles the explorer pages use, then checks the files on disk and the transfer queue. Each test
 * opens one Page per folder, which loads its listing and waits for it. Selecting nodes and calling
 * copy or cut on one page fills the clipboard, and paste on another page turns the clipboard into
 * tasks in the shared queue. Tasks run while the looper is idled, so tests wait on the queue's
 * copying list before reading files, and they answer name clashes through the dialogs Robolectric
 * records.
 */
package valsadex.BasicHandleRelated.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
	/**
	 * Root from TestBox.start; a box path such as /SDCARD names the SDCARD folder under it.
	 */
	private File box;
	private File phone;
	/**
	 * Comes from a singleton that outlives a single test, which is why setUp clears it.
	 */
	private TransferFileParserHandle queue;

	/** An explorer page of the phone or the box, with the command results it was told. */
	static class Page extends FileListDataSourceOptHandleObserver {
		/**
		 * Every result passed to callback, in order; tests read the first one right after a paste.
		 */
		final List<Integer> results = new ArrayList<Integer>();
		final FileListDataSourceOptHandle opt;
		/**
		 * Written by finishAcceptDataHandle and polled by the constructor's wait; volatile makes
		 * the write visible to that loop if the callback runs on another thread.
		 */
		volatile boolean loaded;

		Page(boolean isLocal, String path) throws InterruptedException {
			opt = new FileListDataSourceOptHandle(WDApplication.getInstance(), this, isLocal);
			// Starts loading the listing, then waits up to ten seconds for finishAcceptDataHandle,
			// so select always sees the full node list.
			opt.getFileListDataSourceAcceptHandle().acceptFileList(3, path, "");
			TestBox.idleUntil(() -> loaded);
		}

		void select(String... names) {
			for (FileNode node : opt.getFileNodeArrayManage().getFileNodeArray()) {
				// Names are decoded from their URL coding before comparing, and every node's flag
				// is set or cleared, so an earlier selection does not linger.
				node.setFileIsSelected(Arrays.asList(names).contains(UtilTools.getUTF8CodeInfoFromURL(node.getFileName())));
			}
		}

		public void callback(int result) {
			results.add(result);
		}

		public void finishAcceptDataHandle(int result) {
			loaded = true;
		}

		public void didFinishedAddTop25File(FileNode node, Boolean isSuccess) {
		}

		public void didFinishedDelTop25File(FileNode node, Boolean isSuccess) {
		}

		public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess) {
		}

		public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess) {
		}
	}

	@Before
	public void setUp() throws Exception {
		box = TestBox.start("SDCARD");
		phone = Files.createTempDirectory("phone").toFile();
		queue = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
		// Clears what earlier tests left in the shared queue.
		queue.deleteAllTransferTask(3);
		queue.deleteAllTransferTask(2);
	}

	private String phonePath(String name) {
		// A phone page is given its path URL-coded through UtilTools.
		return UtilTools.getURLCodeInfoFromUTF8(new File(phone, name).getPath());
	}

	private static void write(File file, String text) throws Exception {
		// Parents are made first so nested names such as Trip/a.jpg can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private void copyAndPaste(Page from, String name, boolean cut, Page to) throws InterruptedException {
		from.select(name);
		if (cut) {
			from.opt.getWebDavCommandHandle().cutData();
		} else {
			from.opt.getWebDavCommandHandle().copyData();
		}
		// Paste goes through the destination page's handle, which turns the clipboard into tasks.
		to.opt.getWebDavCommandHandle().pasteData(false);
	}

	private void awaitQueueEmpty() throws InterruptedException {
		// Waits up to ten seconds until no task is left copying; finished and failed tasks sit in
		// their own lists.
		TestBox.idleUntil(() -> queue.getM_CoppingTaskArray().isEmpty());
	}

	@Test
	public void phoneFolderOfThreeFilesGoesToTheBox() throws Exception {
		for (String name : new String[]{"a.jpg", "b.mp3", "c d.txt"}) {
			write(new File(phone, "Trip/" + name), name);
		}
		copyAndPaste(new Page(true, phonePath("")), "Trip", false, new Page(false, "/SDCARD"));
		awaitQueueEmpty();
		// The folder counts as one finished task although it holds three files.
		assertEquals(1, queue.getM_FinishTaskArray().size());
		assertEquals(3, new File(box, "SDCARD/Trip").list().length);
		assertEquals("c d.txt", new String(Files.readAllBytes(new File(box, "SDCARD/Trip/c d.txt").toPath()), "UTF-8"));
		// A copy leaves its source in place.
		assertTrue(new File(phone, "Trip/a.jpg").exists());
		// the folder's handle stops listening for its files once it is done
		assertFalse(shadowOf(WDApplication.getInstance()).hasReceiverForIntent(new Intent("CopyTaskFolderSpeedNotification")));
	}

	@Test
	public void boxFileIsDownloadedToThePhone() throws Exception {
		write(new File(box, "SDCARD/song.mp3"), "music");
		copyAndPaste(new Page(false, "/SDCARD"), "song.mp3", false, new Page(true, phonePath("")));
		awaitQueueEmpty();
		assertEquals("music", new String(Files.readAllBytes(new File(phone, "song.mp3").toPath()), "UTF-8"));
	}

	@Test
	public void cutWithinThePhoneMovesTheFile() throws Exception {
		write(new File(phone, "a.txt"), "a");
		new File(phone, "Docs").mkdir();
		copyAndPaste(new Page(true, phonePath("")), "a.txt", true, new Page(true, phonePath("Docs")));
		awaitQueueEmpty();
		assertTrue(new File(phone, "Docs/a.txt").exists());
		assertFalse(new File(phone, "a.txt").exists());
		// Once a cut is pasted, the clipboard is emptied.
		assertEquals(0, queue.getBatchObject().getClipBoardArray().size());
	}

	@Test
	public void existingNameIsReplacedThenSkipped() throws Exception {
		write(new File(phone, "a.txt"), "new");
		write(new File(box, "SDCARD/a.txt"), "old");
		Page phonePage = new Page(true, phonePath(""));
		Page boxPage = new Page(false, "/SDCARD");
		copyAndPaste(phonePage, "a.txt", false, boxPage);
		// The name already on the box raises a dialog; ok replaces the box's file.
		TestBox.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		awaitQueueEmpty();
		assertEquals("new", new String(Files.readAllBytes(new File(box, "SDCARD/a.txt").toPath()), "UTF-8"));

		write(new File(phone, "a.txt"), "newer");
		// getLatestDialog returns this first dialog until a new one appears, so the wait below
		// compares against it.
		Dialog replaced = ShadowDialog.getLatestDialog();
		// The copy left the clipboard filled, so pasting again sends the same file without a new
		// copy.
		boxPage.opt.getWebDavCommandHandle().pasteData(false);
		TestBox.idleUntil(() -> ShadowDialog.getLatestDialog() != replaced && ShadowDialog.getLatestDialog().isShowing());
		// Cancel skips the file: the box keeps the earlier text and the skipped task ends in the
		// error list.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		awaitQueueEmpty();
		assertEquals("new", new String(Files.readAllBytes(new File(box, "SDCARD/a.txt").toPath()), "UTF-8"));
		assertEquals(1, queue.getM_ErrorTaskArray().size());
	}

	@Test
	public void skipForAllInAFolderGoesOnWithItsOtherFiles() throws Exception {
		for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
			write(new File(box, "SDCARD/Trip/" + name), "box " + name);
		}
		write(new File(phone, "Trip/a.txt"), "phone");
		write(new File(phone, "Trip/b.txt"), "phone");
		copyAndPaste(new Page(false, "/SDCARD"), "Trip", false, new Page(true, phonePath("")));
		TestBox.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
		dialog.findViewById(R.id.cancel).performClick();
		awaitQueueEmpty();
		// c.txt had no clash and is copied, while b.txt keeps the phone's text.
		assertEquals("box c.txt", new String(Files.readAllBytes(new File(phone, "Trip/c.txt").toPath()), "UTF-8"));
		assertEquals("phone", new String(Files.readAllBytes(new File(phone, "Trip/b.txt").toPath()), "UTF-8"));
		assertEquals(1, queue.getM_FinishTaskArray().size());
	}

	@Test
	public void failedTaskIsRetried() throws Exception {
		write(new File(box, "SDCARD/song.mp3"), "music");
		new File(phone, "Music").mkdir();
		Page phonePage = new Page(true, phonePath("Music"));
		// The page is opened on Music before the folder is removed, so the download has no folder
		// to land in and fails.
		new File(phone, "Music").delete();
		copyAndPaste(new Page(false, "/SDCARD"), "song.mp3", false, phonePage);
		// the engine reports the end of the task first, then the failed check with its code
		TestBox.idleUntil(() -> queue.getM_ErrorTaskArray().size() == 1 && queue.getM_ErrorTaskArray().get(0).getErrorCode() != 0);
		// The test expects error code 41 for this case.
		assertEquals(41, queue.getM_ErrorTaskArray().get(0).getErrorCode());

		// With the folder back, retrying by task ID runs the task again and takes it off the error
		// list.
		new File(phone, "Music").mkdir();
		queue.retryErrorTask(queue.getM_ErrorTaskArray().get(0).getTaskID());
		awaitQueueEmpty();
		assertTrue(queue.getM_ErrorTaskArray().isEmpty());
		assertTrue(new File(phone, "Music/song.mp3").exists());
	}

	@Test
	public void folderIsNotPastedIntoItself() throws Exception {
		new File(box, "SDCARD/Trip").mkdirs();
		new File(box, "SDCARD/Trip2").mkdirs();
		Page folder = new Page(false, "/SDCARD");
		Page inside = new Page(false, "/SDCARD/Trip");
		copyAndPaste(folder, "Trip", false, inside);
		// Read without waiting, so the refusal reaches callback before pasteData returns; 0 is the
		// refused paste and 1 the accepted one.
		assertEquals(Integer.valueOf(0), inside.results.get(0));
		// nor onto itself in the folder it is in
		folder.opt.getWebDavCommandHandle().pasteData(false);
		assertEquals(Integer.valueOf(0), folder.results.get(0));
		assertTrue(queue.getM_CoppingTaskArray().isEmpty());
		// a folder whose name begins with its name is another folder
		Page sibling = new Page(false, "/SDCARD/Trip2");
		sibling.opt.getWebDavCommandHandle().pasteData(false);
		// The name Trip2 begins with Trip, yet the paste is accepted.
		assertEquals(Integer.valueOf(1), sibling.results.get(0));
		awaitQueueEmpty();
		assertTrue(new File(box, "SDCARD/Trip2/Trip").isDirectory());
	}

	@Test
	public void selectedFoldersAreNotPastedOntoThemselves() throws Exception {
		new File(box, "SDCARD/Trip").mkdirs();
		new File(box, "SDCARD/Album").mkdirs();
		new File(box, "SDCARD/Trip2").mkdirs();
		Page folder = new Page(false, "/SDCARD");
		folder.select("Trip", "Album");
		folder.opt.getWebDavCommandHandle().copyData();
		// Pasting into /SDCARD, which holds both selected folders, is refused as a whole.
		folder.opt.getWebDavCommandHandle().pasteData(false);
		assertEquals(Integer.valueOf(0), folder.results.get(0));
		Page sibling = new Page(false, "/SDCARD/Trip2");
		sibling.opt.getWebDavCommandHandle().pasteData(false);
		assertEquals(Integer.valueOf(1), sibling.results.get(0));
		awaitQueueEmpty();
		assertTrue(new File(box, "SDCARD/Trip2/Trip").isDirectory() && new File(box, "SDCARD/Trip2/Album").isDirectory());
	}

	@Test
	public void finishedEntryIsDeletedFromTheTransferScreen() throws Exception {
		write(new File(phone, "a.txt"), "a");
		copyAndPaste(new Page(true, phonePath("")), "a.txt", false, new Page(false, "/SDCARD"));
		awaitQueueEmpty();
		ActivityController<TransferActivity> controller = Robolectric.buildActivity(TransferActivity.class).setup();
		TransferActivity activity = controller.get();
		// Idling after the tab click lays out the completed rows before their delete buttons are
		// looked up.
		activity.findViewById(R.id.transfer_tab_completed).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (View v : activity.getWindow().getDecorView().getTouchables()) {
			// Only delete buttons that are shown are pressed, so rows of a hidden tab are left
			// alone.
			if (v.getId() == R.id.transfer_item_delete && v.isShown()) {
				v.performClick();
			}
		}
		TestBox.idleUntil(() -> queue.getM_FinishTaskArray().isEmpty());
		// Destroying the controller runs the screen's end of life before the next test.
		controller.destroy();
	}
}
