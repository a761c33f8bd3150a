/*
 * DLNA category labels for all files, favorites and the top 25, resolved through Strings.getString
 * for the given Context. Each replaces a null result with an empty string.
 */
package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

public class StringsDlna {

	
	/********************************************************DLNA************************************************************************************************/
	/**
	 * DLNA_全部文件
	 */
	public static String getDlnaAllFiles(final Context _context)
	{
		String allFilesStr = "";
		// An empty string, not null, comes back when the lookup fails, so UI code can set the
		// label without a check.
		allFilesStr = Strings.getString(R.string.DLNA_Label_All_Files, _context);
		if(allFilesStr == null)
		{
			allFilesStr = "";
		}
		return allFilesStr;
	}
	
	/**
	 * DLNA_我的收藏
	 */
	public static String getDlnaMyFavorite(final Context _context)
	{
		String myFavoriteStr = "";
		// Favorites label from DLNA_Label_My_Favorite.
		myFavoriteStr = Strings.getString(R.string.DLNA_Label_My_Favorite, _context);
		if(myFavoriteStr == null)
		{
			myFavoriteStr = "";
		}
		return myFavoriteStr;
	}
	
	/**
	 * DLNA_Top25
	 */
	public static String getDlnaTop25(final Context _context)
	{
		String top25Str = "";
		// The number is part of the DLNA_Label_Top_25 resource text; nothing is counted here.
		top25Str = Strings.getString(R.string.DLNA_Label_Top_25, _context);
		if(top25Str == null)
		{
			top25Str = "";
		}
		return top25Str;
	}
	/********************************************************END************************************************************************************************/
}
