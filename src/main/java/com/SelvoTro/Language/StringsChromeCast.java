/*
 * Chromecast dialog texts resolved through Strings.getString, with a null lookup turned into an
 * empty string.
 */
package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

public class StringsChromeCast 
{
	public static String getErrorDialogTitle(final Context _context)
	{
		String titletStr = "";
		titletStr = Strings.getString(R.string.Chromecast_Label_Error, _context);
		if(titletStr == null)
		{
			titletStr = "";
		}
		return titletStr;
	}
	
	public static String getOkBtnTitle(final Context _context)
	{
		String OkBtnTitle = "";
		// Uses the app-wide OK button resource rather than a Chromecast-specific one.
		OkBtnTitle = Strings.getString(R.string.App_Button_OK, _context);
		if(OkBtnTitle == null)
		{
			OkBtnTitle = "";
		}
		return OkBtnTitle;
	}
	
	public static String getVolumeSelectKey(final Context _context)
	{
		String OkBtnTitle = "";
		// Returns the resolved text of the Chromecast_Label_Prefs_Volume_Default resource, or an
		// empty string.
		OkBtnTitle = Strings.getString(R.string.Chromecast_Label_Prefs_Volume_Default, _context);
		if(OkBtnTitle == null)
		{
			OkBtnTitle = "";
		}
		return OkBtnTitle;
	}
}
