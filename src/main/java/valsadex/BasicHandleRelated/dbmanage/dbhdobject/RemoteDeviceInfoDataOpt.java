/*
 * Reads and writes the remote-login records of boxes in the remotedeviceinfo table, keyed by the
 * box's devId when saving. One query helper returns every matching row ordered by remID. The devId
 * lookup takes the first row, and the unBind lookup returns them all. saveRemoteDeviceInfo looks
 * up the devId first to choose between insert and update, then writes the row's remID back into
 * the bean. Every method locks the shared SQLite helper and opens and closes its own handle.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 远程设备信息表(remotedeviceinfo)操作类
 */
public class RemoteDeviceInfoDataOpt {

	public RemoteDeviceInfoBean acceptRemoteDeviceInfoFromDevID(int devId) {
		List<RemoteDeviceInfoBean> list = acceptRemoteDeviceInfo("devId=?", devId);
		// When several rows share one devId, the one with the lowest remID is returned, because
		// the helper sorts by remID.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * @param unBind 0 取已绑定的设备
	 */
	public List<RemoteDeviceInfoBean> acceptRemoteDeviceInfoWihtUnBind(int unBind) {
		return acceptRemoteDeviceInfo("unBind=?", unBind);
	}

	/**
	 * Takes only an integer argument, which is converted to a string for the single ? placeholder.
	 * An empty list means nothing matched.
	 */
	private List<RemoteDeviceInfoBean> acceptRemoteDeviceInfo(String where, int arg) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "acceptRemoteDeviceInfo() " + where + " " + arg);
			List<RemoteDeviceInfoBean> list = new ArrayList<RemoteDeviceInfoBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = db.query("remotedeviceinfo", null, where, new String[]{String.valueOf(arg)},
						null, null, "remID");
				while (cursor.moveToNext()) {
					RemoteDeviceInfoBean bean = new RemoteDeviceInfoBean();
					bean.setRemID(cursor.getInt(cursor.getColumnIndex("remID")));
					bean.setDevId(cursor.getInt(cursor.getColumnIndex("devId")));
					bean.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
					bean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					bean.setUnBind(cursor.getInt(cursor.getColumnIndex("unBind")));
					list.add(bean);
				}
			} finally {
				if (cursor != null)
					cursor.close();
				if (db != null)
					db.close();
			}
			return list;
		}
	}

	/**
	 * 新增或更新设备的远程信息(以devId为准)
	 */
	public boolean saveRemoteDeviceInfo(RemoteDeviceInfoBean bean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "saveRemoteDeviceInfo()");
			// This nested lookup takes the same lock again. That works because monitors are
			// reentrant.
			RemoteDeviceInfoBean old = acceptRemoteDeviceInfoFromDevID(bean.getDevId());
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("devId", bean.getDevId());
				values.put("userName", bean.getUserName());
				values.put("password", bean.getPassword());
				values.put("unBind", bean.getUnBind());
				if (old == null) {
					long id = db.insert("remotedeviceinfo", null, values);
					// remID is set before the result is checked, so a failed insert leaves -1 in
					// the bean and returns false.
					bean.setRemID((int) id);
					return id != -1;
				}
				// The existing row's remID is kept and copied into the bean. True is returned
				// whatever the update's row count.
				db.update("remotedeviceinfo", values, "remID=?", new String[]{String.valueOf(old.getRemID())});
				bean.setRemID(old.getRemID());
				return true;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}
}
