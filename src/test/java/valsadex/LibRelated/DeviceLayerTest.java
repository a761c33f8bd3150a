/*
 * Sends commands to the box through the device layer and checks the answers: folder listings,
 * upload, download and delete over WebDAV, disk info and removal of a USB disk, DLNA settings, a
 * user lock and logins. Answers records every answer as a string of its kind and task type. Since
 * answers arrive only after the sending call returns, each test waits for the n-th answer with
 * await before checking it. Before each test the box root is made to hold SDCARD/Music and
 * USBDISK2.
 */
package valsadex.LibRelated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.UserLogin;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rry.wfd.activities.TestBox;

import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceLayerTest {
	/**
	 * Root of the box's folders; /SDCARD in a command is the SDCARD folder under it.
	 */
	private File disk;

	/** Records the answers the box sends to one caller. */
	static class Answers implements IRecallHandle, WiFiCmdRecallHandle {
		/**
		 * One entry per success, error or exception, in order of arrival, such as "ok 2101".
		 */
		final List<String> events = new ArrayList<String>();
		/**
		 * Progress values from recallHandleProcess, kept apart from events so they do not count
		 * toward await.
		 */
		final List<Integer> progress = new ArrayList<Integer>();
		/**
		 * Data of the latest success or error; an exception leaves it unchanged.
		 */
		TaskReceive last;

		public void recallHandleSuccess(TaskSend s, TaskReceive r) {
			last = r;
			events.add("ok " + s.getTaskSendInfo().getTaskTypeID());
		}

		public void recallHandleError(TaskSend s, TaskReceive r) {
			last = r;
			events.add("error " + s.getTaskSendInfo().getTaskTypeID());
		}

		public void recallHandleProcess(TaskSend s, TaskReceive r) {
			progress.add(((RecallProgressInfo) r.getReceiveData()).getPorgress());
		}

		public void recallHandleException(TaskSend s, TaskReceive r) {
			events.add("exception " + s.getTaskSendInfo().getTaskTypeID());
		}

		public void successRecall(int id) {
			events.add("ok " + id);
		}

		public void errorRecall(int id) {
			events.add("error " + id);
		}

		/**
		 * Waits up to ten seconds for at least count events and returns the count-th, counting
		 * from one: await(2) returns events.get(1).
		 */
		String await(int count) throws InterruptedException {
			TestBox.idleUntil(() -> events.size() >= count);
			return events.get(count - 1);
		}
	}

	@Before
	public void startBoxOnTemporaryDisk() throws Exception {
		// mkdirs makes SDCARD with Music inside it, and USBDISK2 beside it.
		disk = TestBox.start("SDCARD/Music", "USBDISK2");
	}

	@Test
	public void listingGivesTheChildrenNotTheFolder() throws Exception {
		new File(disk, "SDCARD/Music/a b.mp3").createNewFile();
		Answers answers = new Answers();
		new WifiDiskWebDavJNIDaoImpl().getFileListWithDepth("/SDCARD", answers, 1);
		// Nothing has arrived right after the call, so the answer comes after it returns.
		assertTrue(answers.events.isEmpty());
		assertEquals("ok 2101", answers.await(1));
		List<ReceiveWebdavProfindFileList.ProfindFile> files = ((ReceiveWebdavProfindFileList) answers.last.getReceiveData()).getListFile();
		// Depth 1 gives only the children of /SDCARD: Music is listed, but neither /SDCARD itself
		// nor a b.mp3 inside Music.
		assertEquals(1, files.size());
		assertEquals("/SDCARD/Music", files.get(0).getPath());
		assertTrue(files.get(0).isFolder());

		// The path is URL-coded, %20 standing for the space in a b.mp3.
		new WifiDiskWebDavJNIDaoImpl().getFileListWithDepth("/SDCARD/Music/a%20b.mp3", answers, 0);
		assertEquals("ok 2101", answers.await(2));
		new WifiDiskWebDavJNIDaoImpl().getFileListWithDepth("/SDCARD/none", answers, 0);
		// A missing path is answered as an error of the same task type.
		assertEquals("error 2101", answers.await(3));
	}

	@Test
	public void fileGoesUpAndComesBackEqualThenIsDeleted() throws Exception {
		byte[] content = new byte[300 * 1024];
		Arrays.fill(content, (byte) 7);
		// The phone file lies beside the box root, outside its folders, and carries the root's
		// name so it differs from run to run.
		File phoneFile = new File(disk.getParentFile(), "phone-" + disk.getName() + ".bin");
		Files.write(phoneFile.toPath(), content);
		WifiDiskWebDavJNIDaoImpl dao = new WifiDiskWebDavJNIDaoImpl();
		Answers answers = new Answers();

		dao.sendMkcolFolderCommand("/SDCARD/New%20folder", answers);
		assertEquals("ok 2115", answers.await(1));
		dao.sendUploadCommand(answers, phoneFile.getPath(), "f.bin", "/SDCARD/New%20folder");
		assertEquals("ok 2112", answers.await(2));
		// With 300 KiB the upload reports progress more than once, and the last report is 100.
		assertEquals(Integer.valueOf(100), answers.progress.get(answers.progress.size() - 1));
		assertTrue(answers.progress.size() > 1);

		File back = new File(disk.getParentFile(), "back-" + disk.getName() + ".bin");
		dao.sendDownloadCommand(answers, "/SDCARD/New%20folder/f.bin", back.getPath(), 1011);
		assertEquals("ok 2111", answers.await(3));
		// The downloaded copy must match the upload byte for byte.
		assertArrayEquals(content, Files.readAllBytes(back.toPath()));

		// The folder is deleted while it still holds f.bin.
		dao.deleteFile("/SDCARD/New%20folder", answers);
		assertEquals("ok 2114", answers.await(4));
		assertFalse(new File(disk, "SDCARD/New folder").exists());
		// A folder whose parent does not exist is refused.
		dao.sendMkcolFolderCommand("/SDCARD/no/such", answers);
		assertEquals("error 2115", answers.await(5));
	}

	@Test
	public void removedDiskLeavesTheDiskInfo() throws Exception {
		Answers answers = new Answers();
		DeviceCommunicateJniLibInstance box = DeviceCommunicateJniLibInstance.getInstance();
		box.sendTaskSendcommand(answers, 606, 1, new GetDiskInfo("", 0));
		assertEquals("ok 606", answers.await(1));
		// The disks come in this order, each named by getNickySecond.
		assertEquals("[SDCARD, USBDISK2]", names((DiskInfoList) answers.last.getReceiveData()));

		box.sendTaskSendcommand(answers, 610, 1, new RemoveUsbDevice("USBDISK2", "", 0));
		assertEquals("ok 610", answers.await(2));
		box.sendTaskSendcommand(answers, 606, 1, new GetDiskInfo("", 0));
		assertEquals("ok 606", answers.await(3));
		// After USBDISK2 is removed, the next disk query lists only SDCARD.
		assertEquals("[SDCARD]", names((DiskInfoList) answers.last.getReceiveData()));
	}

	private static String names(DiskInfoList list) {
		List<String> names = new ArrayList<String>();
		for (DiskInfo info : list.getmListDiskInfo()) {
			names.add(info.getNickySecond());
		}
		return names.toString();
	}

	@Test
	public void dlnaSettingsAreSetAndReadBack() throws Exception {
		Answers answers = new Answers();
		WiFiApInfoHandle handle = new WiFiApInfoHandle(answers);
		handle.sendSetDlnaSwitchStatusCmd(false, "Living room", Arrays.asList("/SDCARD/Music"));
		assertEquals("ok 519", answers.await(1));
		handle.sendGetDlnaSwitchStatusCmd();
		assertEquals("ok 518", answers.await(2));
		// The false passed above reads back as an enable of 0, alongside the name and path list.
		assertEquals(0, handle.getmDlnaInfo().getEnable());
		assertEquals("Living room", handle.getmDlnaInfo().getDlnaName());
		assertEquals(Arrays.asList("/SDCARD/Music"), handle.getmDlnaInfo().getDlnaPathList());
	}

	@Test
	public void guestLockIsSetAndReadBackAndKeepsTheGuestOut() throws Exception {
		Answers answers = new Answers();
		WifiDeviceHandle handle = new WifiDeviceHandle(answers);
		handle.sendSetUserLock("guest", true);
		assertEquals("ok 161", answers.await(1));
		handle.sendGetUserLock("guest");
		assertEquals("ok 160", answers.await(2));
		// The get answer fills the lock read here, which shows the lock set above.
		assertTrue(handle.getUserLock().isUserLock());

		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(answers, 100, 1, new UserLogin("", 0, "guest", ""));
		// The locked user's login is expected to be refused.
		assertEquals("error 100", answers.await(3));
	}

	@Test
	public void loginWithWrongPasswordIsRefused() throws Exception {
		Answers answers = new Answers();
		DeviceCommunicateJniLibInstance box = DeviceCommunicateJniLibInstance.getInstance();
		box.sendTaskSendcommand(answers, 100, 1, new UserLogin("", 0, "admin", "wrong"));
		assertEquals("error 100", answers.await(1));
		// A refused login carries error code 401; the next login, with the password the box
		// accepts, succeeds.
		assertEquals(401, answers.last.getErrorinfo().getErrCode());
		box.sendTaskSendcommand(answers, 100, 1, new UserLogin("", 0, "admin", "admin"));
		assertEquals("ok 100", answers.await(2));
	}
}
