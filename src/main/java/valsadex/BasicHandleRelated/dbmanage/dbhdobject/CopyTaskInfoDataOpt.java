package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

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
}
