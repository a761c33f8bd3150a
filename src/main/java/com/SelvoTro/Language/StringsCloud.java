/*
 * Labels for the cloud storage screens: the Dropbox and Baidu names, the sync text and the loading
 * titles. Each is resolved through Strings.getString for the given Context and becomes an empty
 * string when the lookup returns null.
 */
package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

public class StringsCloud
{
	/********************************************************云盘************************************************************************************************/
	/**
	 * 云盘_选项_Dropbox
	 */
	public static String getCloudDropbox(final Context _context)
	{
		String ShareFacebookStr = "";
		// Resolves the Dropbox settings label; the name of the local variable has no effect on the
		// lookup.
		ShareFacebookStr = Strings.getString(R.string.Settings_Label_Dropbox, _context);
		if(ShareFacebookStr == null)
		{
			ShareFacebookStr = "";
		}
		return ShareFacebookStr;
	}
	
	public static String getCloudBaidu(final Context _context)
	{
		String String_baidu = "";
		// Baidu settings label from Settings_Label_baidu.
		String_baidu = Strings.getString(R.string.Settings_Label_baidu, _context);
		if(String_baidu == null)
		{
			String_baidu = "";
		}
		return String_baidu;
	}
	/**
	 * DropBox授权的标题
	 */
	public static String getLoadingTitle(final Context _context)
	{
		String loadingTitle = "";
		loadingTitle = Strings.getString(R.string.Dropbox_Web_Auth_Loading, _context);
		if(loadingTitle == null)
		{
			loadingTitle = "";
		}
		return loadingTitle;
	}
	
	public static String getBaiduLoadingTitle(final Context _context)
	{
		String loadingTitle = "";
		// Reuses the Explorer loading label, so it shows the same text as
		// StringsExplorer.getExplorerLoading, not the Dropbox authorization text from
		// getLoadingTitle.
		loadingTitle = Strings.getString(R.string.Explorer_Label_Loading, _context);
		if(loadingTitle == null)
		{
			loadingTitle = "";
		}
		return loadingTitle;
	}
	
	public static String getSync_Tv_Title(final Context _context)
	{
		String loadingTitle = "";
		// Text of the Settings_Label_Dropbox_Sync_Tv resource.
		loadingTitle = Strings.getString(R.string.Settings_Label_Dropbox_Sync_Tv, _context);
		if(loadingTitle == null)
		{
			loadingTitle = "";
		}
		return loadingTitle;
	}
	/********************************************************END************************************************************************************************/
}
