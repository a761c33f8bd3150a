/*
 * Reads and writes rows of the deviceinfo table, one box per serial number. Both lookups share one
 * query helper that gives the first matching row as a DeviceInfoBean, or null. saveDeviceInfo uses
 * the serial-number lookup to choose between insert and update, then writes the row's devID back
 * into the bean. Every method locks the application's shared SQLite helper and opens and closes
 * its own database handle inside that lock.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

/**
 * @Description: 局域网设备信息表(deviceinfo)操作类
 */
public class DeviceInfoDataOpt {

	public DeviceInfoBean acceptDeviceInfoFromDevID(int devID) {
		return acceptDeviceInfo("devID=?", String.valueOf(devID));
	}

	public DeviceInfoBean acceptDeviceInfoFromDeviseSN(String deviceSN) {
		return acceptDeviceInfo("deviceSN=?", deviceSN);
	}

	/**
	 * Only the first row of the cursor is read, so with no match the result stays null. The where
	 * clause must hold exactly one ? placeholder, because only one argument is passed.
	 */
	private DeviceInfoBean acceptDeviceInfo(String where, String arg) {
		// The lock is on the helper object that every DataOpt class here uses, so their reads and
		// writes run one at a time.
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "acceptDeviceInfo() " + where + " " + arg);
			DeviceInfoBean bean = null;
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = db.query("deviceinfo", null, where, new String[]{arg}, null, null, null);
				if (cursor.moveToFirst()) {
					bean = new DeviceInfoBean();
					bean.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
					bean.setDeviceSN(cursor.getString(cursor.getColumnIndex("deviceSN")));
					bean.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
					bean.setDeviceIP(cursor.getString(cursor.getColumnIndex("deviceIP")));
					bean.setPort(cursor.getInt(cursor.getColumnIndex("port")));
					bean.setDeviceVersion(cursor.getString(cursor.getColumnIndex("deviceVersion")));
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
	 * 新增或更新设备信息(以序列号为准), 并把数据库分配的devID写回bean
	 */
	public boolean saveDeviceInfo(DeviceInfoBean bean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "saveDeviceInfo()");
			// This runs while the lock is already held. Java monitors are reentrant, so the nested
			// synchronized block does not block. The lookup closes its handle before the writable
			// one is opened.
			DeviceInfoBean old = acceptDeviceInfoFromDeviseSN(bean.getDeviceSN());
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("deviceSN", bean.getDeviceSN());
				values.put("deviceName", bean.getDeviceName());
				values.put("deviceIP", bean.getDeviceIP());
				values.put("port", bean.getPort());
				values.put("deviceVersion", bean.getDeviceVersion());
				if (old == null) {
					long id = db.insert("deviceinfo", null, values);
					// insert returns -1 on failure. In that case the bean's devID is left as it
					// was and false is returned.
					if (id == -1) {
						return false;
					}
					bean.setDevID((int) id);
				} else {
					// The existing row keeps its devID, and that devID is copied into the bean, so
					// the caller gets the stored identifier whichever branch ran.
					db.update("deviceinfo", values, "devID=?", new String[]{String.valueOf(old.getDevID())});
					bean.setDevID(old.getDevID());
				}
				return true;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
}
