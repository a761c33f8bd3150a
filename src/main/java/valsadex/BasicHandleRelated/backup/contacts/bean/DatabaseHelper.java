/*
 * Defines the SQLite schema for stored contact backups: one contactstable row per contact, plus
 * child tables for phones, emails, addresses, websites, IM entries and dates, each linked back
 * through contactsID. SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the
 * requested version exceeds the stored one. onUpgrade drops everything and then rebuilds the
 * schema through onCreate.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * 功能说明：创建数据库所包括的表
 * */

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Default schema version used by the two-argument constructor. Passing a larger version, for
	 * example 2, to the other constructors on an existing version-1 file triggers onUpgrade, which
	 * drops every table and its data.
	 */
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context, String name,int version) {
		this(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}
	
	// 当创建数据库的时候调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogWD.writeMsg(this, 16,"create tables");
		String contactstable = "create table IF NOT EXISTS contactstable(contactsID integer primary key autoincrement,namePrefix text,firstName text,middleName text,lastName text,nameSuffix text,phoneticFamilyName text,phoneticMiddleName text,phoneticGivenName text,company text,title text,department text,nickName text,birthday date,image blob,notes text)";
		String phonetable = "create table IF NOT EXISTS phonetable(phoneID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,phone text)";
		String emailtable = "create table IF NOT EXISTS emailtable(emailID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,email text)";
		String addresstable = "create table IF NOT EXISTS addresstable(addressID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,country text,province text,city text,street text,postcode text,pobox text,neighborhood text)";
		String websitetable = "create table IF NOT EXISTS websitetable(websiteID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,url text)";
		String IMtable = "create table IF NOT EXISTS IMtable(IMID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,IMType integer,IMLabel text,IMContent text)";
		String datetable = "create table IF NOT EXISTS datetable(dateID integer primary key autoincrement,contactsID integer REFERENCES contactstable(contactsID),typeID integer,label text,dateValue date)";
		// A failing statement skips the remaining CREATEs. The SQLException is logged and not
		// rethrown, so the caller gets no error and the tables created before the failure remain.
		try {
			db.execSQL(contactstable);
			db.execSQL(phonetable);
			db.execSQL(emailtable);
			db.execSQL(addresstable);
			db.execSQL(websitetable);
			db.execSQL(IMtable);
			db.execSQL(datetable);
			LogWD.writeMsg(this, 16,"create tables success");
		} catch (SQLException e) {
			LogWD.writeMsg(this, 16,"create tables error");
			LogWD.writeMsg(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogWD.writeMsg(this, 16,"upgrade a database");
		try {
			// Dropping the tables wipes all backed-up contacts. typetable and relationship are not
			// created by onCreate, and IF EXISTS makes these drops harmless when those tables are
			// absent.
			db.execSQL("DROP TABLE IF EXISTS contactstable");
			db.execSQL("DROP TABLE IF EXISTS typetable");
			db.execSQL("DROP TABLE IF EXISTS phonetable");
			db.execSQL("DROP TABLE IF EXISTS emailtable");
			db.execSQL("DROP TABLE IF EXISTS addresstable");
			db.execSQL("DROP TABLE IF EXISTS websitetable");
			db.execSQL("DROP TABLE IF EXISTS IMtable");
			db.execSQL("DROP TABLE IF EXISTS datetable");
			db.execSQL("DROP TABLE IF EXISTS relationship");
			LogWD.writeMsg(this, 16,"delete table success");
		} catch (SQLException e) {
			LogWD.writeMsg(this, 16,"delete table error");
			LogWD.writeMsg(e);
		}
		// Runs even if a drop failed, and because onCreate uses IF NOT EXISTS, any table that
		// survived keeps its old definition.
		onCreate(db);
	}
}
