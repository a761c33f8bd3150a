/*
 * Share menu titles and messages for share and add-file results, each resolved through
 * Strings.getString for the given Context, with null replaced by an empty string. Several getters
 * read resources from the DLNA and Explorer groups, and two of them return the same text as
 * getters in StringsExplorer.
 */
package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

public class StringsShare {

	/********************************************************SHARE***********************************************************************************************/
	/**
	 * 分享到Facebook
	 */
	public static String get_Facebook_Title(final Context _context)
	{
		String titleStr = "";
		// Facebook title from the Explorer_Label_Share group, like the photo, e-mail and favorite
		// titles below.
		titleStr = Strings.getString(R.string.Explorer_Label_Share_Facebook, _context);
		if(titleStr == null)
		{
			titleStr = "";
		}
		return titleStr;
	}
	
	/**
	 * 分享照片
	 */
	public static String get_Photo_Title(final Context _context)
	{
		String titleStr = "";
		titleStr = Strings.getString(R.string.Explorer_Label_Share_Photo, _context);
		if(titleStr == null)
		{
			titleStr = "";
		}
		return titleStr;
	}
	
	public static String get_Email_Title(final Context _context)
	{
		String titleStr = "";
		titleStr = Strings.getString(R.string.Explorer_Label_Share_Email, _context);
		if(titleStr == null)
		{
			titleStr = "";
		}
		return titleStr;
	}
	
	public static String get_Favorite_Title(final Context _context)
	{
		String titleStr = "";
		titleStr = Strings.getString(R.string.Explorer_Label_Share_Favorite, _context);
		if(titleStr == null)
		{
			titleStr = "";
		}
		return titleStr;
		
	}
	
	public static String get_Facebook_ShareFail_Top(final Context _context)
	{
		String facebookStr = "";
		// Facebook-specific failure text; get_ShareFail_Top returns the general share failure.
		facebookStr = Strings.getString(R.string.Explorer_MSG_Share_To_Facebook_Error, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_ShareFail_Top(final Context _context)
	{
		String facebookStr = "";
		facebookStr = Strings.getString(R.string.Explorer_MSG_Share_Fail, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_ShareFile_Exist_Top(final Context _context)
	{
		String facebookStr = "";
		// The file-exists, success and add-failure messages read DLNA_MSG_Add_File resources
		// rather than Explorer ones.
		facebookStr = Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_ShareSuccess_Top(final Context _context)
	{
		String facebookStr = "";
		facebookStr = Strings.getString(R.string.DLNA_MSG_Add_File_Success, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_ShareFile_AddFail_Top(final Context _context)
	{
		String facebookStr = "";
		facebookStr = Strings.getString(R.string.DLNA_MSG_Add_File_Failed, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_ShareFile_Success_Top(final Context _context)
	{
		String facebookStr = "";
		// Share success text, distinct from the DLNA add-file success returned by
		// get_ShareSuccess_Top.
		facebookStr = Strings.getString(R.string.Explorer_MSG_Share_Success, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_NoAppOpen_Top(final Context _context)
	{
		String facebookStr = "";
		// The same resource as StringsExplorer.getExplorerNoApplicationOpenFile.
		facebookStr = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	
	public static String get_ShareFile_Oversize_Top(final Context _context)
	{
		String facebookStr = "";
		// Reads the e-mail share prompt, the same resource as
		// StringsExplorer.getExplorerShareToEmailPrompt; no file size is checked here.
		facebookStr = Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt, _context);
		if(facebookStr == null)
		{
			facebookStr = "";
		}
		return facebookStr;
	}
	/********************************************************END************************************************************************************************/
}
