package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 传输任务表(copytaskinfo)操作类
 */
public class CopyTaskInfoDataOpt {

	private static ContentValues toValues(CopyTaskInfoBean bean) {
		ContentValues values = new ContentValues();
		values.put("userID", bean.getUserID());
		values.put("operateType", bean.getOperateType());
		values.put("fileFolder", bean.getFileFolder());
		values.put("fileName", bean.getFileName());
		values.put("saveFolder", bean.getSaveFolder());
		values.put("saveName", bean.getSaveName());
		values.put("fileSize", bean.getFileSize());
		values.put("status", bean.getStatus());
		values.put("taskType", bean.getTaskType());
		values.put("createTime", bean.getCreateTime());
		values.put("folder", bean.isFolder() ? 1 : 0);
		values.put("replaceType", bean.getReplaceType());
		values.put("progerss", bean.getProgerss());
		values.put("errorCode", bean.getErrorCode());
		values.put("batch", bean.getBatch());
		return values;
	}

	/**
	 * 按任务标识修改任务(状态,进度等)
	 */
	public boolean updateCopyTaskInfoRecord(CopyTaskInfoBean bean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "updateCopyTaskInfoRecord()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				return db.update("copytaskinfo", toValues(bean), "taskID=?",
						new String[]{String.valueOf(bean.getTaskID())}) > 0;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * 新增任务, 并把数据库分配的taskID写回bean
	 */
	public boolean insertCopyTaskInfoRecord(CopyTaskInfoBean bean) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "insertCopyTaskInfoRecord()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				long id = db.insert("copytaskinfo", null, toValues(bean));
				bean.setTaskID((int) id);
				return id != -1;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	public boolean deleteCopyTaskInfoRecord(int taskID) {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "deleteCopyTaskInfoRecord()");
			SQLiteDatabase db = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
				return db.delete("copytaskinfo", "taskID=?", new String[]{String.valueOf(taskID)}) > 0;
			} finally {
				if (db != null)
					db.close();
			}
		}
	}

	/**
	 * 所有任务, 按加入的先后
	 */
	public List<CopyTaskInfoBean> acceptAllCopyTaskInfo() {
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			LogWD.writeMsg(this, 16, "acceptAllCopyTaskInfo()");
			List<CopyTaskInfoBean> list = new ArrayList<CopyTaskInfoBean>();
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
				cursor = db.query("copytaskinfo", null, null, null, null, null, "taskID");
				while (cursor.moveToNext()) {
					CopyTaskInfoBean bean = new CopyTaskInfoBean();
					bean.setTaskID(cursor.getInt(cursor.getColumnIndex("taskID")));
					bean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
					bean.setOperateType(cursor.getInt(cursor.getColumnIndex("operateType")));
					bean.setFileFolder(cursor.getString(cursor.getColumnIndex("fileFolder")));
					bean.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
					bean.setSaveFolder(cursor.getString(cursor.getColumnIndex("saveFolder")));
					bean.setSaveName(cursor.getString(cursor.getColumnIndex("saveName")));
					bean.setFileSize(cursor.getString(cursor.getColumnIndex("fileSize")));
					bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
					bean.setTaskType(cursor.getInt(cursor.getColumnIndex("taskType")));
					bean.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
					bean.setFolder(cursor.getInt(cursor.getColumnIndex("folder")) == 1);
					bean.setReplaceType(cursor.getInt(cursor.getColumnIndex("replaceType")));
					bean.setProgerss(cursor.getInt(cursor.getColumnIndex("progerss")));
					bean.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
					bean.setBatch(cursor.getInt(cursor.getColumnIndex("batch")));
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
}
