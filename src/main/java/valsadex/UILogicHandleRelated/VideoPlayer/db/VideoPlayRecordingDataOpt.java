/*
 * Reads, inserts and deletes resume-position rows of the videoplayrecording table through the
 * application's shared SQLite helper. Each method locks on that helper object, opens its own
 * database handle and closes it in finally, so calls from different threads run one at a time.
 * Rows are matched on path, device and user together.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * @Description: 视频播放记录表(videoplayrecording)操作类
 */
public class VideoPlayRecordingDataOpt {
	private static final String WHERE_PLAY = "playPath=? and deviceID=? and userID=?";

	/**
	 * The order path, device, user must match the three placeholders of WHERE_PLAY.
	 */
	private static String[] playArgs(String path, int devID, int userID) {
		return new String[]{path, String.valueOf(devID), String.valueOf(userID)};
	}

	/**
	 * @return 上次停止的位置(毫秒), 无记录时为0
	 */
	public long queryPlayRecording(String path, int devID, int userID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "queryPlayRecording()");
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				// The rows are sorted newest first by id because savePlayRecording always inserts
				// and never updates. When one path has several rows, the latest stop point is the
				// one returned.
				cursor = db.query("videoplayrecording", new String[]{"playedTime"}, WHERE_PLAY,
						playArgs(path, devID, userID), null, null, "id desc");
				// With no matching row this gives 0. Text that is not a number throws
				// NumberFormatException, which is caught below and also gives 0.
				return cursor.moveToFirst() ? Long.parseLong(cursor.getString(0)) : 0L;
			} catch (NumberFormatException e) {
				LogWD.writeMsg(e);
				return 0L;
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
		}
	}

	public boolean savePlayRecording(VideoPlayRecording recording) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "savePlayRecording()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("deviceID", recording.getDeviceID());
				values.put("userID", recording.getUserID());
				values.put("playPath", recording.getPlayPath());
				values.put("playedTime", recording.getPlayedTime());
				values.put("lastOpenTime", recording.getLastOpenTime());
				// insert returns -1 when the row could not be written, so false means nothing was
				// saved.
				return db.insert("videoplayrecording", null, values) != -1;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	public boolean deletePlayRecording(String path, int devID, int userID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "deletePlayRecording()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				// Every row for this path, device and user is removed, duplicates included; true
				// means at least one was.
				return db.delete("videoplayrecording", WHERE_PLAY, playArgs(path, devID, userID)) > 0;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
}
