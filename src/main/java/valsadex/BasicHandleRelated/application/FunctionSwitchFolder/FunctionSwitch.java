/*
 * Holds the app's feature switches as mutable static fields with built-in defaults, and lets one
 * vendor-specific FunctionSwitchInterface implementation overwrite them. setValue compares the
 * compile-time constant App_Vendor_Info against a fixed set of names, builds the matching
 * implementation and calls its getFSContent, which writes straight into these static fields. The
 * fields are shared by the whole process, so setValue has to run before any code reads a switch.
 * Until then, or when no name matches, the defaults below stay in force.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.AIGOFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ALLTELFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ASUSFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.EMTECFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.FILEHUB_PLUSFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.FunctionSwitchInterface;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.INTENSOFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.INTENSOFunctionSwitchPro;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.IOVSTFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.MACALLYFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.MEDIONFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ROITSFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.RRYFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.TRIPMATEFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.VERBATIMFunctionSwitch;
import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement.ZHONGLIANFunctionSwitch;

/**
 * All members are static, so the class acts as one process-wide settings holder, and a value
 * written by a vendor implementation is seen by every reader.
 */
public class FunctionSwitch {
	/*    为了便于定制，特将相应功能开关整合在一块处理
	   *  当功能开关为TRUE时，代表打开该功能
	   *  当功能开关为FALSE时，代表关闭该功能
	  /***********************************************************/
	// 通过该开关控制，代表支持的厂商 
	// 如果有新增修改，这里需要修改这个值，后面相应开关也会跟着此处设定的值显示
	public static final String App_Vendor_Info="IRECADATA";

	/***********************************************************/
	public static boolean pp_function_switch = false;
	
	/*********************************************************/
	// 二维码
	public static boolean qrcode_function_switch = true; 
	// NFC
	public static boolean nfc_function_switch = true;
	// WPS功能
	public static boolean wps_function_switch = true; 
	// chromecast
	public static boolean chromecast_function_switch = true;
	// dlna Push功能
	public static boolean dlna_push_function_switch = true;
	// 备份
	public static boolean backup_function_switch = true;
	// video播放
	public static boolean video_function_switch = true;
	// 是否增加连接SSID功能
	public static boolean connect_ssid_function_switch = true;
	
	// dropbox 同步功能
	public static boolean dropbox_cloud_function_switch = false;
	// baidu 盘同步功能
	public static boolean baidu_cloud_function_switch = false;


	/*********************************************************/
	//     Android手机相关设定
	// Android手机端横竖屏配置
	public static boolean phone_port_land_switch = false; 
	// 关于页面的链接地址设定
	public static String phone_about_link_url = "http://www.google.com";
	public static String phone_prodouct_line_info = "";

	
	/*********************************************************/
	//       以下是机顶盒中的功能设定
	// 获取电量状态功能
	public static boolean support_get_battery_status = false;
	// 安全移除盘符功能
	public static boolean support_can_remove_usb = false;
	// 是否支持进行相关DMS配置目录的设定
	public static boolean support_can_set_dlnapath = true;
	
	/*********************************************************/
	//       通用相关功能设定
	// 是否机顶盒上显示当前接入热点的相应ssid以及IP地址
	public static boolean support_showorset_5gapinfo=true;
	// guest 用户功能
	public static boolean support_guest_user = true;
	/*********************************************************/
	//       以下是相机项目中的功能设定
	public static boolean camera_upload_switch=false;
	
	/**
	 *  函数功能：根据具体不同厂商对相应值赋值设定
	 * */
	public static void setValue() {
		// Matching uses exact, case-sensitive equals, and the names are distinct, so at most one
		// branch runs. Each branch creates a throwaway implementation object, and only its writes
		// to the static fields persist. Because App_Vendor_Info is final, the chosen branch is
		// fixed at build time. For implementations like the ones that assign only constants,
		// calling setValue again just reassigns the same values.
		if(App_Vendor_Info.equals("EMTEC")){
			FunctionSwitchInterface mImpl = new EMTECFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("Macally")){
			FunctionSwitchInterface mImpl = new MACALLYFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("ASUS")){
			// Example of an override: this implementation sets wps_function_switch and
			// support_can_set_dlnapath to false, replacing their default true, and keeps dropbox
			// and baidu at their default false.
			FunctionSwitchInterface mImpl = new ASUSFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("zhonglian")){
			FunctionSwitchInterface mImpl = new ZHONGLIANFunctionSwitch();
			mImpl.getFSContent();
		}
		else if(App_Vendor_Info.equals("RAVPOWER")){
			FunctionSwitchInterface mImpl = new FILEHUB_PLUSFunctionSwitch();
			mImpl.getFSContent();
			
		}else if(App_Vendor_Info.equals("HooToo")){
			FunctionSwitchInterface mImpl = new TRIPMATEFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("INTENSO-GMBH")){
			FunctionSwitchInterface mImpl = new INTENSOFunctionSwitchPro();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("INTENSO")){
			// Equality, not prefix matching, keeps the longer hyphenated name checked above from
			// falling into this branch, and each of the two selects its own implementation class.
			FunctionSwitchInterface mImpl = new INTENSOFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("AIGO")){
			FunctionSwitchInterface mImpl = new AIGOFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("MEDION")){
			FunctionSwitchInterface mImpl = new MEDIONFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("Sview")){
			FunctionSwitchInterface mImpl = new ROITSFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("VERBATIM")){
			FunctionSwitchInterface mImpl = new VERBATIMFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("IOVST")){
			FunctionSwitchInterface mImpl = new IOVSTFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("YEYUN")){
			FunctionSwitchInterface mImpl = new ALLTELFunctionSwitch();
			mImpl.getFSContent();
		}else if(App_Vendor_Info.equals("IRECADATA")){
			// With App_Vendor_Info as declared above, this is the branch that runs. Changing that
			// constant selects a different implementation, and a new vendor needs both a new class
			// and a new branch here.
			FunctionSwitchInterface mImpl = new RRYFunctionSwitch();
			mImpl.getFSContent();
		}
	}
}
