package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

/**
 * This build's profile (IRECADATA). Compared with the defaults, it turns on camera upload, the
 * battery status and the safe removal of disks.
 */
public class RRYFunctionSwitch implements FunctionSwitchInterface {

	@Override
	public void getFSContent() {
		// pp
		FunctionSwitch.pp_function_switch = false;
		// 二维码
		FunctionSwitch.qrcode_function_switch = true;
		// NFC
		FunctionSwitch.nfc_function_switch = true;
		// WPS
		FunctionSwitch.wps_function_switch = true;
		// chromecast
		FunctionSwitch.chromecast_function_switch = true;
		// DLNA Push
		FunctionSwitch.dlna_push_function_switch = true;
		// backup
		FunctionSwitch.backup_function_switch = true;
		// video
		FunctionSwitch.video_function_switch = true;
		// SSID
		FunctionSwitch.connect_ssid_function_switch = true;
		// Android port and land
		FunctionSwitch.phone_port_land_switch = false;
		// dropbox
		FunctionSwitch.dropbox_cloud_function_switch = false;
		// baidu
		FunctionSwitch.baidu_cloud_function_switch = false;
		// is show Ssid and ip info
		FunctionSwitch.support_showorset_5gapinfo = true;
		// battery status
		FunctionSwitch.support_get_battery_status = true;
		// safe remove u disk
		FunctionSwitch.support_can_remove_usb = true;
		// can change dlna dir
		FunctionSwitch.support_can_set_dlnapath = true;
		// guest user
		FunctionSwitch.support_guest_user = true;
		// camera upload
		FunctionSwitch.camera_upload_switch = true;

		// about phone page link
		FunctionSwitch.phone_about_link_url = "http://www.google.com";
	}
}
