/*
 * Runs a firmware check, and optionally uploads a firmware file, for the connected device through
 * WifiDeviceHandle. Results come back asynchronously to mWiFiCmdRecallHandle, keyed by command ID.
 * sendGetUpgrade starts each round. The version result leads either to uploading the firmware
 * bundled in the app's assets or to an MSG_UPDATA_CAN message on the caller's Handler. Along the
 * upload path the device's writable roots are listed, the target file is checked, and the asset is
 * copied to external storage and uploaded; each outcome of that path calls sendGetUpgrade again.
 * isUploadTried is set before the first attempt, which sends the next round to the prompt branch
 * instead of looping.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.SelvoTro.HomePage.HomePageActivity;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class HomeAutoUpgradeLogic
{
	/**
	 * Bundled firmware version. It forms part of firewareName, and checkFirmwareVersion compares
	 * it with its dots removed: 2.000.234 becomes 2000234.
	 */
	public static final String UPLOAD_FIREWARE_VERSION_STR = "2.000.234";
	/**
	 * One name serves as the asset to open, the file name of the local copy and the file name
	 * written on the device.
	 */
	public static final String firewareName = "fw-7620-HDD-valsadex-S1-" + UPLOAD_FIREWARE_VERSION_STR;
	/**
	 * Never reassigned in this class, so the remote path is the first writable root, a slash, then
	 * firewareName.
	 */
	private static String firewarePath = "";
	
	private WifiDeviceHandle mWifiDeviceHandle;
	private Handler mCmdHandler;
	/**
	 * Holds the version result from the last successful 146 callback. It is null until then, and
	 * while it is null both version checks return false.
	 */
	private AutoUpdate mAutoUpdate = null;
	/**
	 * Writable-root listing from the 410 callback. sendUploadFile reads its first write entry, so
	 * it must be set with at least one entry before an upload.
	 */
	private AclDirList adlist;
	// Set when the upload step starts, so the restarted check does not copy and upload again.
	private boolean isUploadTried = false;
	public HomeAutoUpgradeLogic(Handler _cmdHandler)
	{
		mCmdHandler = _cmdHandler;
		// Field initializers, including mWiFiCmdRecallHandle declared below, run before this
		// constructor body, so the handle receives a non-null callback.
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}
	
	public void sendGetUpgrade()
	{
		if (mWifiDeviceHandle != null) mWifiDeviceHandle.sendGetFWUpgradeVersion();
		LogWD.writeMsg(this, 16384, "固件升级_获取固件版本号");
	}	
	
	public void sendFrameUpgradeCmd()
	{
		if (mWifiDeviceHandle != null) mWifiDeviceHandle.sendSetFWUpgradeVersion();
		LogWD.writeMsg(this, 16384, "固件升级_发送自动升级固件命令");
	}
	
	private boolean isNeedUploadFirmware()
	{
		boolean isHaveNewFirmware = checkFirmwareVersion();
		LogWD.writeMsg(this, 16384, "固件升级_判断是否需要上传固件: " + isHaveNewFirmware + " __isNeedUploadFirmware__" );
		return isHaveNewFirmware;
	}
	
	public boolean isCanUpgrade()
	{
		// With no version result yet, both strings stay null and the method returns false without
		// comparing.
		String localVersionStr = mAutoUpdate != null ? mAutoUpdate.getLocalFirmwareVersion() : null;
		String newVersionStr = mAutoUpdate != null ? mAutoUpdate.getNewFirmwareVersion() : null;
		
		// Only textual equality is tested. Any difference between the local and new version
		// strings counts as upgradable, with no ordering applied.
		boolean isHaveFirware =  mAutoUpdate != null && !localVersionStr.equals(newVersionStr);
		
		LogWD.writeMsg(this, 16384, "固件升级_获取固件版本号成功处理(isCanUpgrade) LocalVersion = " + localVersionStr + " newVersion = " + newVersionStr + " 是否有升级固件: " + isHaveFirware);
		return isHaveFirware;
	}
	
	private boolean checkFirmwareVersion()
	{
		boolean result = false;
		if (mAutoUpdate != null)
		{
			// Dots are stripped and the digits are read as one int. A device value of 2.000.230
			// gives 2000230, which is below the bundled 2000234, so the result is true and an
			// upload is attempted. A non-digit character makes parseInt throw
			// NumberFormatException, which is not caught here.
			String getCmdVersionStr = mAutoUpdate.getNewFirmwareVersion().replace(".", "");
			int getCmdVersion = Integer.parseInt(getCmdVersionStr);
			int firmwareVersion = Integer.parseInt(UPLOAD_FIREWARE_VERSION_STR.replace(".", ""));
			LogWD.writeMsg(this, 16384, "固件升级_判断是否需要上传固件_命令返回的版本号为: " + getCmdVersion + " 本地的版本号为: " + firmwareVersion);
			
			// Equal versions give false as well, so the upload path is taken only when the bundled
			// file is strictly newer.
			if (firmwareVersion > getCmdVersion)
			{
				result = true;
			}
		}
		
		return result;
	}
	
	public void sendUploadFile()
	{
		// If the copy fails, no upload is sent and the version query restarts. When this is
		// reached from the callback, isUploadTried is already true, so the restart goes to the
		// prompt branch.
		if (writeFirewareToSDCard())
		{
			// The source is the copy that writeFirewareToSDCard has just written under the app
			// folder on external storage, passed through UtilTools.getUTF8CodeInfoFromURL.
			String filePath = UtilTools.getUTF8CodeInfoFromURL(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/opensave/" + firewareName);
			// The target directory is the first writable root from the 410 result, so adlist must
			// already be populated.
			String savePath = Uri.parse(adlist.getListWriteAclInfo().get(0).getPath() + "/" + firewarePath).toString();
			String saveName = Uri.parse(firewareName).toString();
			mWifiDeviceHandle.sendUploadCommand(filePath, saveName, savePath);
			LogWD.writeMsg(this, 16384, "固件升级_发送上传固件命令");
		}
		else
		{
			sendGetUpgrade();
		}
		
	}
	
	private boolean writeFirewareToSDCard()
	{
		boolean isOK = false;
		try 
		{
			deleteFireware();
			InputStream in = MainFrameHandleInstance.getInstance().getCurrentContext().getResources().getAssets().open(firewareName);
			FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/opensave//" + firewareName); 
			BufferedOutputStream bout = new BufferedOutputStream(fos, 1024);
			byte[] data = new byte[1024];
			
				int size = 0;
				// Copies in chunks of up to 1 KB. read returns -1 at the end of the asset, which
				// ends the loop.
				while (true)
				{
					
					    size = in.read(data, 0, 1024);
					    if (size < 0)
					    {
					    	break;
					    }
					    bout.write(data, 0, size);
				}
				
				
				bout.close();
				fos.close();
				in.close();
				// Success is reported only after all three streams close. Any exception on open,
				// read, write or close leaves isOK false and is logged.
				isOK = true;
			} 
			catch (Exception e)
			{
				LogWD.writeMsg(this, 16384, "从应用拷贝固件到SD卡失败.");
				LogWD.writeMsg( e );
			}   
			return isOK;
			
	}
	
	private void deleteFireware()
	{
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppPathInfo.app_package_name + "/opensave//" + firewareName);
		if (file.exists()) 
		{
			file.delete();
		}
	}
	
	
	/**
	 * Receives the asynchronous results of mWifiDeviceHandle commands. Both methods switch on the
	 * command ID, and IDs without a case are ignored.
	 */
	WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle()
	{
		@Override
		public void successRecall(int commandSendID)
		{
			if (mWifiDeviceHandle != null)
			{
				switch (commandSendID)
				{
					case 146:
						// The device name gates the whole upgrade path: a null name, or any name
						// other than Wi-FiHDD02, leads to neither an upload nor a prompt.
						String curFirmWareName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
						LogWD.writeMsg(this, 16384, "固件升级_当前设备的名称为: " + curFirmWareName);
						// Stored before the name check, so that isCanUpgrade and
						// checkFirmwareVersion both see the latest result.
						mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
						if (curFirmWareName != null && curFirmWareName.equals("Wi-FiHDD02"))
						{
							// A newer bundled file takes priority, once. The prompt is shown when
							// no upload is needed or the upload has been tried.
							if (!isUploadTried && isNeedUploadFirmware())
							{
								// Set before the root request, so every later round skips this
								// branch whatever the upload outcome.
								isUploadTried = true;
								LogWD.writeMsg(this, 16384, "固件升级_获取固件版本号成功处理_获取根目录路径");
								mWifiDeviceHandle.sendGetRootArray();
							}
							else
							{
								if(isCanUpgrade())
								{
									LogWD.writeMsg(this, 16384, "固件升级_获取固件版本号成功处理_显示升级弹窗");
									// The message's obj is the device-reported new version string,
									// for HomePageActivity to display.
									mCmdHandler.sendMessage(mCmdHandler.obtainMessage(HomePageActivity.MSG_UPDATA_CAN, mAutoUpdate.getNewFirmwareVersion()));
								}
							}
						}
						break;
					case 410://是否有访问权限											
						adlist = mWifiDeviceHandle.getAdlist();
						if (adlist != null)
						{
							// With a null listing or no writable root, the sequence stops here
							// with no retry and no prompt.
							if (adlist.getListWriteAclInfo().size() > 0)
							{								
								// Case 2101 handles the result for this path. Success means the
								// file is already on the device and the upload is skipped; an
								// error leads to the copy and upload.
								mWifiDeviceHandle.getFileListWithDepth(adlist.getListWriteAclInfo().get(0).getPath()+"/"+firewarePath+firewareName, 0);								
							}
						}
						break;
					case 2101://是否存在文件
						LogWD.writeMsg(this, 16384, "固件升级_获取固件文件是否存在成功处理_停止固件升级判断");
						// The version query restarts with isUploadTried already true, so it lands
						// in the prompt branch.
						sendGetUpgrade();
						break;
					case 2112://上传
						LogWD.writeMsg(this, 16384, "固件升级_上传固件成功处理");
						// The local copy is deleted after both a successful and a failed upload,
						// then the version is queried again.
						deleteFireware();
						sendGetUpgrade();
						break;
				}
			}
		}
		
		@Override
		public void errorRecall(int commandSendID)
		{
			switch (commandSendID)
			{
				case 2101://是否存在文件
					LogWD.writeMsg(this, 16384, "固件升级_获取固件文件是否存在失败处理(上传固件)");
					// A missing file on the device leads to the local copy and the upload.
					sendUploadFile();
					break;
				case 2112://上传
					LogWD.writeMsg(this, 16384, "固件升级_上传固件失败错误信息为: " + mWifiDeviceHandle.getErrorInfo());
					deleteFireware();
					sendGetUpgrade();
					break;

			}
		}
	};
	
	
}
