package valsadex.BasicHandleRelated.dbmanage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * The app's database: every table the DataOpt classes read and write.
 */
public class WDSQLiteOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "wifidisk.db";
	private static final int VERSION = 1;
	// the tables that keep a play list handed to a player
	private static final String[] MEDIA_TABLES = {"mediaphoto", "mediamusic", "mediavideo"};

	public WDSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogWD.writeMsg(this, 16, "create tables");
		db.execSQL("CREATE TABLE IF NOT EXISTS deviceuserinfo (regID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " userID INTEGER, devID INTEGER, regStatus INTEGER, loginTime TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS deviceinfo (devID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " deviceSN TEXT, deviceName TEXT, deviceIP TEXT, port INTEGER, deviceVersion TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS remotedeviceinfo (remID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " devId INTEGER, userName TEXT, password TEXT, unBind INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS dlnafileinfo (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " userID INTEGER, filePath TEXT, fileName TEXT, fileType INTEGER, saveType INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS copytaskinfo (taskID INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " userID INTEGER, operateType INTEGER, fileFolder TEXT, fileName TEXT, saveFolder TEXT,"
				+ " saveName TEXT, fileSize TEXT, status INTEGER, taskType INTEGER, createTime TEXT,"
				+ " folder INTEGER, replaceType INTEGER, progerss INTEGER, errorCode INTEGER, batch INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS videoplayrecording (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " deviceID INTEGER, userID INTEGER, playPath TEXT, playedTime TEXT, lastOpenTime TEXT)");
		for (String table : MEDIA_TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (position INTEGER PRIMARY KEY, fileNode BLOB)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
