/*
 * Robolectric tests that drive the file explorer over the phone's storage and over a test box.
 * They open ExplorerActivity for a category, find the topmost shown page in the view tree, tap
 * rows and run action-menu commands. They then check the listed names, the toasts and the files on
 * disk. Names are read through getUTF8CodeInfoFromURL because nodes hold them URL-encoded. The
 * helpers wait with TestBox.idleUntil, since lists and commands complete after the call that
 * starts them returns, and tearDown closes the screen and sets the device back offline.
 */
package com.SelvoTro.Explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView.ACTION_COMMAND_COPY_FILE;
import static com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView.ACTION_COMMAND_CREATE_FOLDER;
import static com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView.ACTION_COMMAND_DELETE_FILE;
import static com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView.ACTION_COMMAND_PASTE_FILE;
import static com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView.ACTION_COMMAND_RENAME_FILE;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.app.AlertDialog;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.transfer.TransferFileHandleInStance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {
	private File storage;
	private ActivityController<ExplorerActivity> controller;

	@Before
	public void setUp() throws Exception {
		// The emulated external storage is the phone side of every offline test; it is created so
		// files can be written under it.
		storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
	}

	@After
	public void tearDown() {
		// Tests that open the explorer more than once destroy the earlier controller themselves,
		// so only the last one is closed here.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	private ExplorerActivity open(int category) throws InterruptedException {
		// EXTRA_CATEGORY chooses what the first page lists. CATEGORY_NONE lists the roots: one
		// node offline, and SDCARD once the box is online.
		Intent intent = new Intent().putExtra(ExplorerActivity.EXTRA_CATEGORY, category);
		controller = Robolectric.buildActivity(ExplorerActivity.class, intent).setup();
		// The wait ends when the page has rows or reports show status 3, so a category with
		// nothing to list does not stall here.
		TestBox.idleUntil(() -> !names(page()).isEmpty() || page().getShowViewLayout().getmShowListViewStatus() == 3);
		return controller.get();
	}

	/** The page on top: the last shown explorer page of the screen. */
	private ExplorerFileListShowView page() {
		// Pages stack as views. collect walks the tree depth first, and the last shown page it
		// finds is taken as the one on top.
		List<ExplorerFileListShowView> pages = new ArrayList<ExplorerFileListShowView>();
		collect(controller.get().getWindow().getDecorView(), pages);
		return pages.get(pages.size() - 1);
	}

	private static void collect(View view, List<ExplorerFileListShowView> pages) {
		// isShown leaves out pages that are hidden or whose parents are not visible.
		if (view instanceof ExplorerFileListShowView && view.isShown()) {
			pages.add((ExplorerFileListShowView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), pages);
			}
		}
	}

	private static List<FileNode> nodes(ExplorerFileListShowView page) {
		return page.getFilelistDataSourceOptHandle().getFileNodeArrayManage().getFileNodeArray();
	}

	private static List<String> names(ExplorerFileListShowView page) {
		List<String> names = new ArrayList<String>();
		for (FileNode node : nodes(page)) {
			names.add(UtilTools.getUTF8CodeInfoFromURL(node.getFileName()));
		}
		return names;
	}

	private void tap(String name) throws InterruptedException {
		ExplorerFileListShowView page = page();
		ListView list = TestBox.find(page, ListView.class);
		// The row position is the name's place in the node list, which assumes the ListView shows
		// rows in that same order.
		int position = names(page).indexOf(name);
		list.performItemClick(list, position, position);
		// && binds tighter than ||: the wait ends once a new page is on top and either that page
		// is not in list style or it already has names, so a new page in another style ends the
		// wait even while empty.
		TestBox.idleUntil(() -> page() != page && page().getShowViewLayout().getmShowListViewStatus() != FileListShowContentView.SHOW_STYLE_LIST
				|| page() != page && !names(page()).isEmpty());
	}

	/** Chooses a command of the action menu; a name is typed into its dialog, a delete confirmed. */
	private void action(int command, String name) throws InterruptedException {
		// The toast count taken before the command lets the wait below notice the command's own
		// toast.
		int toasts = ShadowToast.shownToastCount();
		page().getToolbarLayout().getCommandBtn().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getWindowManager());
		List<View> shown = windows.getViews();
		// The command menu is the last window added, and its buttons use the command constants as
		// view ids.
		shown.get(shown.size() - 1).findViewById(command).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only these three commands open a dialog. Create and rename get the typed name, and
		// delete, called with null, is simply confirmed.
		if (command == ACTION_COMMAND_CREATE_FOLDER || command == ACTION_COMMAND_RENAME_FILE || command == ACTION_COMMAND_DELETE_FILE) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (name != null) {
				((EditText) shadowOf(dialog).getView()).setText(name);
			}
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		// Copy and paste show no toast to wait for, so action returns at once and callers wait on
		// the clipboard or the files instead.
		TestBox.idleUntil(() -> ShadowToast.shownToastCount() > toasts || command == ACTION_COMMAND_COPY_FILE || command == ACTION_COMMAND_PASTE_FILE);
	}

	private void select(String name) {
		for (FileNode node : nodes(page())) {
			// Every node is set, so only nodes with that name end up selected and any earlier
			// selection is cleared.
			node.setFileIsSelected(UtilTools.getUTF8CodeInfoFromURL(node.getFileName()).equals(name));
		}
	}

	@Test
	public void offlineExplorerListsThePhoneAndOpensAFolderAndGoesBack() throws Exception {
		new File(storage, "Music").mkdirs();
		new File(storage, "Music/a.mp3").createNewFile();
		open(FileListDataSourceAcceptHandle.CATEGORY_NONE);
		// Offline, the phone is the only root and the tabs are gone.
		assertEquals(1, nodes(page()).size());
		assertEquals(View.GONE, controller.get().findViewById(R.id.explorer_tabs).getVisibility());
		// Tapping the single root opens storage, where Music was created.
		tap(names(page()).get(0));
		assertTrue(names(page()).contains("Music"));
		tap("Music");
		assertEquals("[a.mp3]", names(page()).toString());
		// the folder page is laid out under the bar: its row and its toolbar have a height
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestBox.find(page(), ListView.class).getChildAt(0).getHeight() > 0);
		assertTrue(page().getToolbarLayout().getHeight() > 0);
		// Back returns to the storage page, which still lists Music.
		controller.get().onBackPressed();
		assertTrue(names(page()).contains("Music"));
	}

	private void fileCommandsOnTheOpenPage(File folder) throws Exception {
		Files.write(new File(folder, "a.txt").toPath(), "a".getBytes());
		// Each command is checked first by its toast and then by the list or the disk.
		action(ACTION_COMMAND_CREATE_FOLDER, "Album");
		assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
		TestBox.idleUntil(() -> names(page()).contains("Album"));

		// With no node selected, renaming through the WebDav command handle directly is expected
		// to fail with a toast.
		select("");
		page().getFilelistDataSourceOptHandle().getWebDavCommandHandle().renameData("Renamed");
		TestBox.idleUntil(() -> "Rename failed".equals(ShadowToast.getTextOfLatestToast()));

		select("Album");
		// The new name has a space, which must come through both in the list and on disk.
		action(ACTION_COMMAND_RENAME_FILE, "Photos 2026");
		assertEquals("Renamed", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(folder, "Photos 2026").isDirectory());

		select("a.txt");
		// Copy only fills the clipboard, so the wait is on the transfer handle's clipboard array.
		action(ACTION_COMMAND_COPY_FILE, null);
		TestBox.idleUntil(() -> !TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getBatchObject().getClipBoardArray().isEmpty());
		TestBox.idleUntil(() -> names(page()).contains("Photos 2026"));
		tap("Photos 2026");
		action(ACTION_COMMAND_PASTE_FILE, null);
		// The paste is done once the file is on disk and no copy task is left.
		TestBox.idleUntil(() -> new File(folder, "Photos 2026/a.txt").exists()
				&& TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().isEmpty());
		controller.get().onBackPressed();
		// the finished transfer reloads every page; the selection is made on the new list
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		select("Photos 2026");
		action(ACTION_COMMAND_DELETE_FILE, null);
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// Deleting the folder must remove it together with the a.txt pasted into it.
		assertFalse(new File(folder, "Photos 2026").exists());
	}

	@Test
	public void offlineFolderIsMadeRenamedFilledAndDeleted() throws Exception {
		File work = new File(storage, "Work");
		work.mkdirs();
		open(FileListDataSourceAcceptHandle.CATEGORY_NONE);
		// The same steps run on the phone's Work folder.
		tap(names(page()).get(0));
		tap("Work");
		fileCommandsOnTheOpenPage(work);
	}

	@Test
	public void onlineBoxFolderIsMadeRenamedFilledAndDeletedAndAFileShared() throws Exception {
		File box = TestBox.start("SDCARD/Work");
		Files.write(new File(box, "SDCARD/song.mp3").toPath(), "music".getBytes());
		TestBox.online("admin");
		open(FileListDataSourceAcceptHandle.CATEGORY_NONE);
		// Online, the box's SDCARD is the only root the page lists.
		assertEquals("[SDCARD]", names(page()).toString());
		tap("SDCARD");
		select("song.mp3");
		page().handlerMessageForShowSHAREWin();
		TestBox.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());

		// From SDCARD the test opens Work and repeats the file commands against that folder on the
		// box's disk.
		tap("Work");
		fileCommandsOnTheOpenPage(new File(box, "SDCARD/Work"));
	}

	@Test
	public void boxDiskNamedDataOpensItsFolders() throws Exception {
		// A box disk named data must open like any other folder, and the toolbar path must then
		// read /data/Photos.
		File box = TestBox.start("data/Photos");
		new File(box, "data/Photos/a.jpg").createNewFile();
		TestBox.online("admin");
		open(FileListDataSourceAcceptHandle.CATEGORY_NONE);
		tap("data");
		tap("Photos");
		assertEquals("[a.jpg]", names(page()).toString());
		assertEquals("/data/Photos", page().getToolbarLayout().getPathTextView().getText().toString());
	}

	@Test
	public void searchFindsANameBelowTheFolder() throws Exception {
		new File(storage, "Trips/2024").mkdirs();
		new File(storage, "Trips/2024/beach.jpg").createNewFile();
		new File(storage, "Trips/notes.txt").createNewFile();
		open(FileListDataSourceAcceptHandle.CATEGORY_NONE);
		tap(names(page()).get(0));
		tap("Trips");
		ExplorerFileListShowView folder = page();
		// The term is upper case and the file name lower case, so the match ignores case. It also
		// reaches two levels down, into Trips/2024, and leaves out notes.txt.
		folder.showSearchFilsListView("BEACH");
		TestBox.idleUntil(() -> page() != folder && names(page()).contains("beach.jpg"));
		assertEquals(1, names(page()).size());
		controller.get().onBackPressed();
		// Back from the results is expected to reset the application's current path.
		assertEquals("", valsadex.BasicHandleRelated.application.WDApplication.getInstance().getCurFilePath());
	}

	@Test
	public void sortDialogSwitchesToGridAndSortsByName() throws Exception {
		for (String name : new String[]{"b.txt", "a.txt", "c.txt"}) {
			new File(storage, "Sorted/" + name).getParentFile().mkdirs();
			new File(storage, "Sorted/" + name).createNewFile();
		}
		open(FileListDataSourceAcceptHandle.CATEGORY_NONE);
		tap(names(page()).get(0));
		tap("Sorted");
		// The files were created as b, a, c but are listed in ascending name order.
		assertEquals("[a.txt, b.txt, c.txt]", names(page()).toString());
		// The Sort control is found among the touchables by its shown label.
		for (View v : controller.get().getWindow().getDecorView().getTouchables()) {
			if ("Sort".equals(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "") && v.isShown()) {
				v.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// sort_grid in the sort dialog switches the page to grid style.
		ShadowDialog.getLatestDialog().findViewById(R.id.sort_grid).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FileListShowContentView.SHOW_STYLE_GRID, page().getShowViewLayout().getmShowListViewStatus());

		// A second SortDialog is built directly on the navigate view's handler so its choice
		// reaches the page. sort_name_down then reverses the order.
		new com.SelvoTro.dialog.SortDialog(controller.get(), controllerHandler(), FileListShowContentView.SHOW_STYLE_GRID, 204).show();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.sort_name_down).performClick();
		TestBox.idleUntil(() -> names(page()).toString().equals("[c.txt, b.txt, a.txt]"));
	}

	private android.os.Handler controllerHandler() throws Exception {
		// phoneNavigateView is private to ExplorerActivity, so it is read by reflection to get its
		// Handler.
		java.lang.reflect.Field field = ExplorerActivity.class.getDeclaredField("phoneNavigateView");
		field.setAccessible(true);
		return ((com.SelvoTro.basicframe.navigate.NavigateView) field.get(controller.get())).getHandler();
	}

	@Test
	public void musicAndPhotoAndDocumentTilesListTheirFiles() throws Exception {
		new File(storage, "Mixed").mkdirs();
		for (String name : new String[]{"a.mp3", "b.jpg", "c.pdf", "d.mkv"}) {
			new File(storage, "Mixed/" + name).createNewFile();
		}
		// a box document opened once is kept under the app's folder; it is not the user's
		new File(valsadex.BasicHandleRelated.common.utils.AppPathInfo.getAppPath() + "cache/SDCARD").mkdirs();
		// The document category must leave out this cached e.pdf, so only c.pdf is listed.
		new File(valsadex.BasicHandleRelated.common.utils.AppPathInfo.getAppPath() + "cache/SDCARD/e.pdf").createNewFile();
		// The home frame's audio call starts the explorer, and its Intent carries the category the
		// test then opens.
		MainFrameHandleInstance.getInstance().showAudioActivity(androidx());
		Intent tile = shadowOf(valsadex.BasicHandleRelated.application.WDApplication.getInstance()).getNextStartedActivity();
		open(tile.getIntExtra(ExplorerActivity.EXTRA_CATEGORY, -1));
		assertEquals("[a.mp3]", names(page()).toString());
		// Each category is opened on a new controller after the previous one is destroyed.
		controller.pause().stop().destroy();
		open(FileListDataSourceAcceptHandle.CATEGORY_IMAGE);
		assertEquals("[b.jpg]", names(page()).toString());
		controller.pause().stop().destroy();
		open(FileListDataSourceAcceptHandle.CATEGORY_DOCUMENT);
		assertEquals("[c.pdf]", names(page()).toString());
	}

	/**
	 * Returns the application instance as the Context that showAudioActivity takes.
	 */
	private static android.content.Context androidx() {
		return valsadex.BasicHandleRelated.application.WDApplication.getInstance();
	}
}
