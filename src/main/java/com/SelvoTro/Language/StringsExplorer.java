/*
 * File browser texts: storage names, loading and saving labels, and messages about missing apps,
 * WPS, SD card state and e-mail sharing. Each getter resolves one resource through
 * Strings.getString with the caller's Context. When that lookup gives null, the getter returns an
 * empty string, so callers need no null check.
 */
package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

public class StringsExplorer {

	/********************************************************文件/***********************************************************************************************/
	/**
	 * 文件_SD卡
	 */
	public static String getExplorerSdCard(final Context _context)
	{
		String sdCardStr = "";
		// Internal card label from Explorer_Local_SDcard; getExplorerExtendSdCard gives the label
		// from Explorer_Local_ExtendSD.
		sdCardStr = Strings.getString(R.string.Explorer_Local_SDcard, _context);
		if(sdCardStr == null)
		{
			sdCardStr = "";
		}
		return sdCardStr;
	}
	
	/**
	 * 文件_外部的SD卡
	 */
	public static String getExplorerExtendSdCard(final Context _context)
	{
		String extendSdCardStr = "";
		extendSdCardStr = Strings.getString(R.string.Explorer_Local_ExtendSD, _context);
		if(extendSdCardStr == null)
		{
			extendSdCardStr = "";
		}
		return extendSdCardStr;
	}
	
	/**
	 * 文件_没有WPS应用
	 */
	public static String getExplorerNoWps(final Context _context)
	{
		String noWpsStr = "";
		// A separate resource from the one behind getExplorerWpsNotSupport. Both concern WPS, but
		// they are distinct messages.
		noWpsStr = Strings.getString(R.string.Explorer_MSG_No_WpsApplication, _context);
		if(noWpsStr == null)
		{
			noWpsStr = "";
		}
		return noWpsStr;
	}
	
	/**
	 * 打开WPS不支持
	 */
	public static String getExplorerWpsNotSupport(final Context _context)
	{
		String getExplorerWpsNotSupportStr = "";
		getExplorerWpsNotSupportStr = Strings.getString(R.string.Explorer_MSG_WPS_NOSUPPORT, _context);
		if(getExplorerWpsNotSupportStr == null)
		{
			getExplorerWpsNotSupportStr = "";
		}
		return getExplorerWpsNotSupportStr;
	}
	
	/**
	 * 文件加载中
	 */
	public static String getExplorerLoading(final Context _context)
	{
		String LoadingStr = "";
		// The same resource as StringsCloud.getBaiduLoadingTitle, so changing this text changes
		// both screens.
		LoadingStr = Strings.getString(R.string.Explorer_Label_Loading, _context);
		if(LoadingStr == null)
		{
			LoadingStr = "";
		}
		return LoadingStr;
	}
	
	/**
	 * 文件_没有SDCARD
	 */
	public static String getExplorerNoSdCard(final Context _context)
	{
		String getExplorerNoSdCardStr = "";
		// Reads from the Error_ resource group, as getExplorerSdcardInsMemory does, unlike the
		// Explorer_ keys used by the other getters here.
		getExplorerNoSdCardStr = Strings.getString(R.string.Error_MSG_No_Sdcard, _context);
		if(getExplorerNoSdCardStr == null)
		{
			getExplorerNoSdCardStr = "";
		}
		return getExplorerNoSdCardStr;
	}
	
	/**
	 * 文件_SDCARD没有内存了
	 */
	public static String getExplorerSdcardInsMemory(final Context _context)
	{
		String getExplorerSdcardInsMemoryStr = "";
		getExplorerSdcardInsMemoryStr = Strings.getString(R.string.Error_MSG_Sdcard_Ins_Memory, _context);
		if(getExplorerSdcardInsMemoryStr == null)
		{
			getExplorerSdcardInsMemoryStr = "";
		}
		return getExplorerSdcardInsMemoryStr;
	}
	
	/**
	 * 文件_没有应用打开文件
	 */
	public static String getExplorerNoApplicationOpenFile(final Context _context)
	{
		String getExplorerNoApplicationOpenFileStr = "";
		// The same resource as StringsShare.get_NoAppOpen_Top.
		getExplorerNoApplicationOpenFileStr = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, _context);
		if(getExplorerNoApplicationOpenFileStr == null)
		{
			getExplorerNoApplicationOpenFileStr = "";
		}
		return getExplorerNoApplicationOpenFileStr;
	}
	
	/**
	 * 文件_长按
	 */
	public static String getExplorerLongClick(final Context _context)
	{
		String getExplorerLongClickStr = "";
		getExplorerLongClickStr = Strings.getString(R.string.Explorer_MSG_Long_Click, _context);
		if(getExplorerLongClickStr == null)
		{
			getExplorerLongClickStr = "";
		}
		return getExplorerLongClickStr;
	}
	
	/**
	 * 文件_正在保存
	 */
	public static String getExplorerSaving(final Context _context)
	{
		String getExplorerSavingStr = "";
		getExplorerSavingStr = Strings.getString(R.string.Explorer_Label_Saving, _context);
		if(getExplorerSavingStr == null)
		{
			getExplorerSavingStr = "";
		}
		return getExplorerSavingStr;
	}
	
	/**
	 * 文件_分享Email提示
	 */
	public static String getExplorerShareToEmailPrompt(final Context _context)
	{
		String getExplorerShareToEmailPromptStr = "";
		// The same resource as StringsShare.get_ShareFile_Oversize_Top, so one text change affects
		// both.
		getExplorerShareToEmailPromptStr = Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, _context);
		if(getExplorerShareToEmailPromptStr == null)
		{
			getExplorerShareToEmailPromptStr = "";
		}
		return getExplorerShareToEmailPromptStr;
	}
	/********************************************************END************************************************************************************************/
}
