/*
 * Exercises the settings screen against a box with an SDCARD disk and a USB disk, with several
 * folders on each. Each page is a CenterView held as the first child of setting_content, so
 * helpers look views up in the current page rather than in the whole activity. Every helper that
 * opens, taps or clicks ends by settling pending work, so assertions see the page after the
 * action. Tests cover the guest switch, the About page, DLNA name and folder list, storage
 * figures, the cache limit and clearing, language and logout. tearDown destroys the screen unless
 * a test already did and resets the shared device status to offline.
 */
package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rry.wfd.activities.R;
import rry.wfd.activities.TestBox;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private ActivityController<SettingActivity> settings;
	private File box;

	@Before
	public void setUp() throws Exception {
		box = TestBox.start("SDCARD/Music", "SDCARD/Photos", "USB/Movies", "USB/Books", "USB/Games", "USB/Work");
		TestBox.online("admin");
		open();
	}

	@After
	public void tearDown() {
		// Skips a screen a test has already destroyed.
		if (settings != null && !settings.get().isDestroyed()) {
			settings.pause().stop().destroy();
		}
		RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE);
	}

	private void open() throws InterruptedException {
		settings = Robolectric.buildActivity(SettingActivity.class).setup();
		idle();
	}

	private static void idle() throws InterruptedException {
		TestBox.settle();
	}

	private CenterView page() {
		ViewGroup content = settings.get().findViewById(R.id.setting_content);
		// Navigating replaces this child, so callers fetch the page again after each step rather
		// than keep an old reference.
		return (CenterView) content.getChildAt(0);
	}

	private String title() {
		return ((TextView) settings.get().findViewById(R.id.setting_title)).getText().toString();
	}

	private void tapRow(int listId, int position) throws InterruptedException {
		ListView list = page().findViewById(listId);
		// Clicks the row view at that position, passing the position as the id as well.
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	private WSBean guestRow() {
		// The guest row is item 0 of the guest list's adapter.
		return (WSBean) ((ListView) page().findViewById(R.id.ws_main_twoll_lv)).getAdapter().getItem(0);
	}

	private void click(int id) throws InterruptedException {
		page().findViewById(id).performClick();
		idle();
	}

	@Test
	public void guestSwitchFollowsTheBoxLock() throws Exception {
		assertTrue(guestRow().isOn());
		ListView guest = page().findViewById(R.id.ws_main_twoll_lv);
		guest.getChildAt(0).findViewById(R.id.ws_item_switch).performClick();
		idle();
		assertFalse(guestRow().isOn());
		// Closing and reopening the screen must keep the switch off, so its state is read back on
		// open rather than kept in the screen.
		settings.pause().stop().destroy();
		open();
		assertFalse(guestRow().isOn());
		// The reopened screen has a new page and list, so the guest list is looked up again.
		guest = page().findViewById(R.id.ws_main_twoll_lv);
		guest.getChildAt(0).findViewById(R.id.ws_item_switch).performClick();
		idle();
		assertTrue(guestRow().isOn());
	}

	@Test
	public void aboutShowsTheFirmwareAndVisitOpensTheLink() throws Exception {
		tapRow(R.id.ws_main_threell_lv, 3);
		assertEquals("About", title());
		TextView firmware = page().findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
		// Expects the firmware string to follow the system property when set and to be 2.000.100
		// otherwise.
		assertEquals(System.getProperty("wifidisk.box.firmware", "2.000.100"), firmware.getText().toString());
		click(R.id.ws_about_accessll_accessbtn);
		Intent visit = shadowOf(settings.get()).getNextStartedActivity();
		assertEquals(FunctionSwitch.phone_about_link_url, visit.getDataString());
	}

	/** Adds a box folder to the DLNA list through the folder picker. */
	private void addFolder(String disk, String folder) throws InterruptedException {
		click(R.id.ws_dlna_service_addDir_tv);
		// The folder picker is a popup, found as the newest view added to the window manager.
		View picker = latestPopup();
		pick(picker, disk);
		pick(picker, folder);
		picker.findViewById(R.id.select_dir_ok).performClick();
		idle();
	}

	private View latestPopup() {
		ShadowWindowManagerImpl windows = Shadow.extract(settings.get().getWindowManager());
		// Throws IndexOutOfBoundsException if no view has been added.
		return windows.getViews().get(windows.getViews().size() - 1);
	}

	private static void pick(View picker, String name) throws InterruptedException {
		ListView folders = picker.findViewById(R.id.select_dir_list);
		// Gives the list a size of 480 by 800 before its items are clicked.
		folders.measure(0, 0);
		folders.layout(0, 0, 480, 800);
		// Clicks each item equal to the name, with a null view; a name not in the list clicks
		// nothing.
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			if (folders.getAdapter().getItem(i).equals(name)) {
				folders.performItemClick(null, i, i);
			}
		}
		idle();
	}

	private void openDlnaPage() throws InterruptedException {
		tapRow(R.id.ws_main_onell_lv, 0);
		click(R.id.ws_config_dlna);
		assertEquals("DLNA service", title());
		// Waits until the page's content is visible.
		TestBox.idleUntil(() -> page().findViewById(R.id.ws_dlna_service_contentView_layout).getVisibility() == View.VISIBLE);
	}

	private String shownFolders() {
		StringBuilder shown = new StringBuilder();
		int[] rows = {R.id.ws_dlna_service_showdir_tv1, R.id.ws_dlna_service_showdir_tv2, R.id.ws_dlna_service_showdir_tv3,
				R.id.ws_dlna_service_showdir_tv4, R.id.ws_dlna_service_showdir_tv5};
		for (int row : rows) {
			TextView folder = page().findViewById(row);
			// A slot counts only when its parent row is visible, and each shown folder adds a
			// trailing ';', e.g. SDCARD/Music;USB/Movies;.
			if (((View) folder.getParent()).getVisibility() == View.VISIBLE) {
				shown.append(folder.getText()).append(';');
			}
		}
		return shown.toString();
	}

	@Test
	public void dlnaNameAndFoldersAreSavedToTheBox() throws Exception {
		openDlnaPage();
		addFolder("SDCARD", "Music");
		addFolder("USB", "Movies");
		((EditText) page().findViewById(R.id.ws_dlna_service_nameContent_tv)).setText("Den");
		// Saving returns to the main settings page, whose title is checked below.
		click(R.id.ws_dlna_service_saveOpt_tv);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Wi-Fi disk settings", title());

		click(R.id.ws_config_dlna);
		assertEquals("Den", ((EditText) page().findViewById(R.id.ws_dlna_service_nameContent_tv)).getText().toString());
		assertEquals("SDCARD/Music;USB/Movies;", shownFolders());
		// Deletes the first shown folder, SDCARD/Music, leaving USB/Movies.
		click(R.id.ws_dlna_service_deldirView_tv1);
		click(R.id.ws_dlna_service_saveOpt_tv);
		click(R.id.ws_config_dlna);
		assertEquals("USB/Movies;", shownFolders());

		for (String folder : new String[]{"Books", "Games", "Work"}) {
			addFolder("USB", folder);
		}
		addFolder("SDCARD", "Photos");
		// Three USB folders plus Photos fill the five slots; split drops the trailing empty
		// string, giving 5.
		assertEquals(5, shownFolders().split(";").length);
		// A sixth add is refused with a toast.
		click(R.id.ws_dlna_service_addDir_tv);
		assertEquals("At most five folders can be shared", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dlnaFolderNamedLikeAStoredOneGoesBesideIt() throws Exception {
		// Music2 begins with Music, so the two must be told apart by their full names.
		new File(box, "SDCARD/Music2").mkdirs();
		openDlnaPage();
		addFolder("SDCARD", "Music2");
		addFolder("SDCARD", "Music");
		assertEquals("SDCARD/Music2;SDCARD/Music;", shownFolders());
		click(R.id.ws_dlna_service_deldirView_tv1);
		addFolder("SDCARD", "Music2");
		// After Music2 is deleted and added again, it goes after Music.
		assertEquals("SDCARD/Music;SDCARD/Music2;", shownFolders());
	}

	@Test
	public void firstRowIsSelectedWithNoGuestList() throws Exception {
		settings.pause().stop().destroy();
		// A static switch that other tests depend on, so finally sets it back even if an assertion
		// fails.
		FunctionSwitch.support_guest_user = false;
		try {
			open();
			((WSMainCV) page()).setFirstlvSelect(true);
			ListView first = page().findViewById(R.id.ws_main_onell_lv);
			assertEquals(android.graphics.Color.WHITE, ((TextView) first.getChildAt(0).findViewById(R.id.ws_item_title)).getCurrentTextColor());
		} finally {
			FunctionSwitch.support_guest_user = true;
		}
	}

	@Test
	public void storageShowsEachDiskWithItsSizeAndFreeSpace() throws Exception {
		tapRow(R.id.ws_main_onell_lv, 0);
		ViewGroup storage = page().findViewById(R.id.ws_config_storage);
		// One row per disk: SDCARD, then USB.
		assertEquals(2, storage.getChildCount());
		String first = text(storage.getChildAt(0));
		// The row's text goes in as the assertion message, so a failure shows it.
		assertTrue(first, first.startsWith("SDCARD") && first.contains("Available"));
		assertTrue(text(storage.getChildAt(1)).startsWith("USB"));
	}

	/**
	 * Joins the text of every TextView in the tree, depth first, each followed by a space; other
	 * leaf views add nothing.
	 */
	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(text(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	@Test
	public void cacheLimitIsKeptAndClearEmptiesTheCache() throws Exception {
		File cached = new File(AppPathInfo.getThumbPath(), "thumb.jpg");
		cached.getParentFile().mkdirs();
		// A 2048-byte thumbnail gives the cache a non-zero size to clear.
		Files.write(cached.toPath(), new byte[2048]);
		tapRow(R.id.ws_main_threell_lv, 0);
		ViewGroup limits = page().findViewById(R.id.ws_cache_limits);
		((RadioButton) limits.getChildAt(2)).performClick();
		assertEquals(500, CacheSetHandle.getInstance(settings.get()).getCacheLimitMB());
		click(R.id.ws_cache_clear);
		assertFalse(cached.exists());
		assertEquals(0, CacheSetHandle.getInstance(settings.get()).getCacheSize());
	}

	@Test
	public void chineseRelabelsTheOpenScreens() throws Exception {
		tapRow(R.id.ws_main_threell_lv, 1);
		click(R.id.ws_language_chinese);
		// The language page is relabelled at once, and after going back the main page shows in
		// Chinese too.
		assertEquals("语言", title());
		settings.get().onBackPressed();
		idle();
		assertEquals("设置", title());
	}

	@Test
	public void logoutTakesTheAppOffline() throws Exception {
		tapRow(R.id.ws_main_fourll_lv, 0);
		assertEquals(RegistDeviceUserInfoInStance.DEVICE_STATUS_OFFLINE, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
		// Logging out also closes the settings screen.
		assertTrue(settings.get().isFinishing());
	}
}
