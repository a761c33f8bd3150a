/*
 * Backup screen messages for the files label, success and failure, each resolved through
 * Strings.getString for the given Context.
 */
package com.SelvoTro.Language;

import android.content.Context;

import rry.wfd.activities.R;

public class StringsBackup 
{
	public static String getBackupFiles(final Context _context)
	{
		String titletStr = "";
		titletStr = Strings.getString(R.string.Backup_MSG_Backup_Files, _context);
		// A null lookup becomes an empty string, so callers get a usable value; the same guard
		// repeats in each getter.
		if(titletStr == null)
		{
			titletStr = "";
		}
		return titletStr;
	}
	
	public static String getBackupSuccess(final Context _context)
	{
		String titletStr = "";
		titletStr = Strings.getString(R.string.Backup_MSG_Backup_Success, _context);
		if(titletStr == null)
		{
			titletStr = "";
		}
		return titletStr;
	}
	
	public static String getBackupFail(final Context _context)
	{
		String titletStr = "";
		titletStr = Strings.getString(R.string.Backup_MSG_Backup_Faild, _context);
		if(titletStr == null)
		{
			titletStr = "";
		}
		return titletStr;
	}
}
