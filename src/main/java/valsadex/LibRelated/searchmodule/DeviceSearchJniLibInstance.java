package valsadex.LibRelated.searchmodule;

import com.wd.box.WifiDiskBox;
import com.wd.jnibean.DeviceInfoList;

/**
 * The boxes the library's device search finds on the Wi-Fi network.
 */
public class DeviceSearchJniLibInstance {
	private static final DeviceSearchJniLibInstance instance = new DeviceSearchJniLibInstance();

	public static DeviceSearchJniLibInstance getInstance() {
		return instance;
	}

	public DeviceInfoList getDevicelist() {
		return WifiDiskBox.getInstance().search();
	}
}
