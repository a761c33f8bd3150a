/*
 * Keeps a user's Top25 and favourite file entries in the dlnafileinfo table. A row is identified
 * either by its id or by the triple of user, file path and save type. Lookup, existence test and
 * delete all match on that triple through one shared where clause and argument builder. The update
 * matches on id, so it can change the path itself. Each method locks the shared SQLite helper and
 * opens and closes its own database handle.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * @Description: Top25(saveType 1)与收藏(saveType 2)文件表(dlnafileinfo)操作类
 */
public class DlnaFileInfoDataOpt {
	/**
	 * fileArgs fills the three placeholders in this order, so changing one means changing the
	 * other.
	 */
	private static final String WHERE_FILE = "userID=? and filePath=? and saveType=?";

	/**
	 * Selection arguments are strings, so the numbers are converted; e.g. (7, "/a.mp3", 2) gives
	 * {"7", "/a.mp3", "2"}.
	 */
	private static String[] fileArgs(int userID, String filePath, int saveType) {
		return new String[]{String.valueOf(userID), filePath, String.valueOf(saveType)};
	}

	/**
	 * @return 用户的该文件记录, 无记录时为null
	 */
	public DlnaFileInfoBean acceptDlnaFileInfoFromUserIDAndFilePath(int userID, String filePath, int saveType) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "acceptDlnaFileInfoFromUserIDAndFilePath()");
			DlnaFileInfoBean bean = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = db.query("dlnafileinfo", null, WHERE_FILE, fileArgs(userID, filePath, saveType),
						null, null, null);
				// Only the first matching row is read, so if the same triple is stored twice,
				// whichever row the query returns first is used.
				if (cursor.moveToFirst()) {
					bean = new DlnaFileInfoBean();
					bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
					bean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
					bean.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
					bean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
					bean.setFileType(cursor.getInt(cursor.getColumnIndex("fileType")));
					bean.setSaveType(cursor.getInt(cursor.getColumnIndex("saveType")));
				}
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return bean;
		}
	}

	/**
	 * Returns true when at least one row matches the triple. It builds the whole bean to give that
	 * answer.
	 */
	public boolean isExistRecord(int userID, String filePath, int saveType) {
		return acceptDlnaFileInfoFromUserIDAndFilePath(userID, filePath, saveType) != null;
	}

	/**
	 * 按记录标识修改记录(路径可能已改变)
	 */
	public boolean updateDlnaFileInfoRecord(DlnaFileInfoBean bean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "updateDlnaFileInfoRecord()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("userID", bean.getUserID());
				values.put("filePath", bean.getFilePath());
				values.put("fileName", bean.getFileName());
				values.put("fileType", bean.getFileType());
				values.put("saveType", bean.getSaveType());
				// Every column except id is overwritten. Returns false when no row has the bean's
				// id, for instance when the id is still the default zero.
				return db.update("dlnafileinfo", values, "id=?", new String[]{String.valueOf(bean.getId())}) > 0;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	public boolean deleteDlnaFileInfoWithFileInfo(int userID, String filePath, int saveType) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "deleteDlnaFileInfoWithFileInfo()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				// Removes every row matching the triple and returns true if at least one row was
				// removed.
				return db.delete("dlnafileinfo", WHERE_FILE, fileArgs(userID, filePath, saveType)) > 0;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
}
