/*
 * Checks the data layer the app runs on, under Robolectric, which starts the manifest's
 * Application before each test. It covers the function flags left after start, login and device
 * records in SQLite, play lists kept per media table, rows of the dlnafileinfo table, and the type
 * marks local files get from their names. Each test writes records through the app's own data
 * objects and reads them back through the same objects, so a change to a table or a bean shows up
 * as a failed round trip.
 */
package valsadex.BasicHandleRelated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceUserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DlnaFileInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * The flags are read straight after the application start and nothing here sets them, so these
	 * are the values that start leaves.
	 */
	@Test
	public void appStartSetsThisVendorsFlags() {
		assertTrue(FunctionSwitch.camera_upload_switch);
		assertTrue(FunctionSwitch.support_get_battery_status);
		assertTrue(FunctionSwitch.support_can_remove_usb);
		assertFalse(FunctionSwitch.pp_function_switch);
	}

	@Test
	public void loginRecordIsSavedAndReadBack() {
		DeviceUserInfoDataOpt opt = new DeviceUserInfoDataOpt();
		DeviceUserInfoBean login = new DeviceUserInfoBean();
		login.setDevID(3);
		login.setUserID(7);
		login.setRegStatus(1);
		// Saving fills in the registration ID on the bean passed in, so a positive ID can be
		// asserted right after.
		assertTrue(opt.saveDeviceUserInfo(login));
		assertTrue(login.getRegID() > 0);

		DeviceUserInfoBean last = opt.acceptRegisterUserInfoForLastRegister();
		assertEquals(3, last.getDevID());
		assertEquals(7, last.getUserID());
		assertEquals(1, last.getRegStatus());
	}

	@Test
	public void deviceAndItsRemoteTwinAreCombined() {
		DeviceInfoBean device = new DeviceInfoBean();
		device.setDeviceSN("SN-1");
		device.setDeviceName("Box");
		RemoteDeviceInfoBean remote = new RemoteDeviceInfoBean();
		remote.setUserName("admin");
		RemoteLANDeviceInfoDataOpt opt = new RemoteLANDeviceInfoDataOpt();
		// The combined bean pairs one device with its remote data and is saved as one record.
		assertTrue(opt.saveRemLanDeviceInfo(new RemoteLANDeviceInfoBean(device, remote)));

		RemoteLANDeviceInfoBean found = opt.acceptRemoteLANDevInfoFromDevSN("SN-1");
		assertEquals("Box", found.getDeviceInfoBean().getDeviceName());
		assertEquals("admin", found.getRemDevInfoBean().getUserName());
		List<RemoteLANDeviceInfoBean> all = opt.acceptAllRecordRemoteLANDevInfo();
		// Exactly one record is expected, which holds only while the tables start this test empty.
		assertEquals(1, all.size());
		assertEquals(device.getDevID(), all.get(0).getDeviceInfoBean().getDevID());
	}

	@Test
	public void playListIsStoredAndReadBack() throws Exception {
		File dir = Files.createTempDirectory("media").toFile();
		// The space in the name checks that a path with a space survives storing and reading.
		new File(dir, "a b.mp3").createNewFile();
		new File(dir, "c.mp3").createNewFile();
		FileNodeArrayManage manage = new FileNodeArrayManage();
		manage.addLocalFileInfoToArray(dir.listFiles(), FileNodeArrayManage.STATUS_LOCAL);

		new MediaDataOpt("mediamusic").saveMediaFileNode(manage.getFileNodeArray());
		List<FileNode> read = new MediaDataOpt("mediamusic").queryMediaFileNode();
		assertEquals(2, read.size());
		// The first stored path comes back first, so the read keeps the order in which the nodes
		// were saved.
		assertEquals(manage.getFileNodeArray().get(0).getFilePath(), read.get(0).getFilePath());
		// Each table name keeps its own list, so the photo table stays empty after music is saved.
		assertEquals(0, new MediaDataOpt("mediaphoto").queryMediaFileNode().size());
	}

	@Test
	public void top25RecordIsFoundRenamedAndDeleted() {
		ContentValues values = new ContentValues();
		values.put("userID", 5);
		values.put("filePath", "/SDCARD/a.mp3");
		values.put("fileName", "a.mp3");
		values.put("saveType", 1);
		// The row is put in with plain ContentValues, so the lookups below do not rest on the data
		// object's own insert.
		WDApplication.getInstance().getWdSQLite().getWritableDatabase().insert("dlnafileinfo", null, values);
		DlnaFileInfoDataOpt opt = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt();

		DlnaFileInfoBean top25 = opt.acceptDlnaFileInfoFromUserIDAndFilePath(5, "/SDCARD/a.mp3", 1);
		// The save type is part of the lookup: the same user and path with type 2 finds nothing.
		assertNull(opt.acceptDlnaFileInfoFromUserIDAndFilePath(5, "/SDCARD/a.mp3", 2));
		top25.setFilePath("/SDCARD/b.mp3");
		top25.setFileName("b.mp3");
		assertTrue(opt.updateDlnaFileInfoRecord(top25));
		// After the update the old path no longer matches, so the row was changed rather than a
		// second row added.
		assertFalse(opt.isExistRecord(5, "/SDCARD/a.mp3", 1));
		assertTrue(opt.deleteDlnaFileInfoWithFileInfo(5, "/SDCARD/b.mp3", 1));
		assertFalse(opt.isExistRecord(5, "/SDCARD/b.mp3", 1));
	}

	@Test
	public void filesGetTheTypeMarksOfTheirNames() throws Exception {
		File dir = Files.createTempDirectory("types").toFile();
		for (String name : new String[]{"a.MP3", "b.jpg", "c.mkv", "d.pdf", "e.xyz"}) {
			new File(dir, name).createNewFile();
		}
		new File(dir, "f").mkdir();
		FileNodeArrayManage manage = new FileNodeArrayManage();
		manage.addLocalFileInfoToArray(dir.listFiles(), FileNodeArrayManage.STATUS_LOCAL);
		StringBuilder marks = new StringBuilder();
		// listFiles gives no fixed order, so the nodes are sorted; every name starts with a
		// lower-case letter, so the case-sensitive compare yields a.MP3, b.jpg, c.mkv, d.pdf,
		// e.xyz, f.
		manage.getFileNodeArray().sort((x, y) -> x.getFileName().compareTo(y.getFileName()));
		for (FileNode node : manage.getFileNodeArray()) {
			marks.append(node.getFileTypeMarked()).append(' ');
		}
		// In that order a.MP3, with its upper-case extension, gets 4, e.xyz gets 0 and the folder
		// f gets 1.
		assertEquals("4 2 6 13 0 1 ", marks.toString());
	}
}
