package rry.wfd.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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
		return root;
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
}
