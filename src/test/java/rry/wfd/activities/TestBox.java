package rry.wfd.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SelvoTro.Explorer.ExplorerActivity;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;

import com.wd.jnibean.DeviceInfo;

import org.robolectric.Robolectric;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: a stand-in box on a fresh folder, and waiting for the app's threads. */
public final class TestBox {
	private TestBox() {
	}

	/** Points the stand-in box at a new folder holding the given disks and the session at the box. */
	public static File start(String... disks) throws Exception {
		File root = Files.createTempDirectory("box").toFile();
		for (String disk : disks) {
			new File(root, disk).mkdirs();
		}
		System.setProperty("wifidisk.box.root", root.getPath());
		DeviceInfo found = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().get(0);
		DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		device.setDeviceIP(found.getDeviceIP());
		device.setPort(found.getPort());
		device.setDeviceName(found.getDeviceName());
		device.setDeviceVersion(found.getDeviceVersion());
		return root;
	}

	/** The session as a login of the user leaves it: the box online and shown. */
	public static void online(String user) {
		RegistDeviceUserInfoInStance session = RegistDeviceUserInfoInStance.getInstance();
		session.setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
		session.setCurShowStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
		session.getRegestDeviceUserInfo().getDevUserInfoBean().setRegStatus(1);
		session.getRegestDeviceUserInfo().getUserInfoBean().setUname(user);
	}

	/**
	 * Runs the main looper, its clock moving on as time passes, until the condition holds, for at
	 * most ten seconds.
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/**
	 * Runs the main looper until no command is on its way to the box and every answer is handled,
	 * for at most about ten seconds.
	 */
	public static void settle() throws InterruptedException {
		for (int quiet = 0, round = 0; quiet < 3; round++) {
			if (round == 2000) {
				throw new AssertionError("commands to the box never stop");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				busy |= thread.getName().equals("device-command") && thread.getState() == Thread.State.RUNNABLE;
			}
			quiet = busy ? 0 : quiet + 1;
		}
	}

	/** The home screen stands under the players, as it does in the app. */
	public static void home() {
		MainFrameHandleInstance.getInstance().setCurrentContext(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** Opens a category of the explorer, taps the named file and returns what the tap started. */
	public static Intent tapInCategory(int category, String name) throws InterruptedException {
		ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class,
				new Intent().putExtra(ExplorerActivity.EXTRA_CATEGORY, category)).setup().get();
		ExplorerFileListShowView page = find(explorer.getWindow().getDecorView(), ExplorerFileListShowView.class);
		List<FileNode> nodes = page.getFilelistDataSourceOptHandle().getFileNodeArrayManage().getFileNodeArray();
		idleUntil(() -> !nodes.isEmpty() && page.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().isDataComplete());
		ListView list = find(page, ListView.class);
		int position = 0;
		while (!nodes.get(position).getFileName().equals(name)) {
			position++;
		}
		list.performItemClick(list, position, position);
		return shadowOf(explorer).getNextStartedActivity();
	}

	/** The first view of the given type in the tree. */
	public static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
