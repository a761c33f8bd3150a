/*
 * Reads and writes rows of the deviceuserinfo SQLite table, where each row links a device ID to a
 * user ID, and maps each row to a DeviceUserInfoBean. Every method locks on the application's
 * shared SQLite helper. Java locks are reentrant, so nested calls such as saveDeviceUserInfo →
 * isExistRecord → acceptRegisterUserInfoForDevIDAndUserID do not block themselves. Reads open a
 * readable database and close it in finally. Writes stamp loginTime with the current time as
 * "yyyy-MM-dd HH:mm:ss" text. The "last registered" lookups rely on getDeviceUserInfoListForOrder
 * sorting on that text in descending order.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @Description: 设备用户关系表操作类
 */
public class DeviceUserInfoDataOpt {
	/**	
	 * @接口说明  根据登录时间排序获取登录信息,取结果中第一条数据,从DeviceUserInfo数据表中获取记录.
	 * @return DeviceUserInfoBean 		最后一次注册设备用户关系信息  
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForLastRegister(){
		// The lock is taken again inside getDeviceUserInfoListForOrder; reentrancy lets the same
		// thread pass.
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"acceptRegisterUserInfoForLastRegister()");
		
		DeviceUserInfoBean devUserInfoBean = null;
		ArrayList<DeviceUserInfoBean> list = getDeviceUserInfoListForOrder();
		// The list is sorted newest first, so index 0 is the latest login; an empty table yields
		// null.
		if(list.size()!=0){
			devUserInfoBean = list.get(0);
		}
		
		return devUserInfoBean;
		}
	}
	/**	
	 * @接口说明  根据登录时间排序获取指定设备的登录信息
	 * @param devID 设备标识
	 * @return DeviceUserInfoBean 		最后一次注册设备用户关系信息  
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForLastRegisterWithDevID(int devID){
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"acceptRegisterUserInfoForLastRegisterWithDevID()");
		
		DeviceUserInfoBean devUserInfoBean = null;
		//根据登录时间排序获取登录信息
		ArrayList<DeviceUserInfoBean> list = getDeviceUserInfoListForOrder();
		
		//取结果中第一条与设备标识匹配的数据
		for (int i = 0; i < list.size(); i++) {
			// The list is sorted by loginTime descending, so the first match is that device's
			// latest login. For example, rows (dev 3, 10:05), (dev 5, 10:01), (dev 3, 09:00) with
			// devID 3 return the 10:05 row. No match leaves the result null.
			if(list.get(i).getDevID()==devID){
				devUserInfoBean = list.get(i);
				break;
			}
		}
	
		return devUserInfoBean;
		}
	}
	/**	
	 * @接口说明  根据设备标识与用户标识从DeviceUserInfo数据表中获取记录
	 * @param devID 设备标识
	 * @param userID 用户标识
	 * @return DeviceUserInfoBean 设备用户关系信息  
	 */
	public DeviceUserInfoBean acceptRegisterUserInfoForDevIDAndUserID(int devID, int userID){
		synchronized (WDApplication.getInstance().getWdSQLite()){
		LogWD.writeMsg(this, 16,"acceptRegisterUserInfoForDevIDAndUserID()");
		
		DeviceUserInfoBean devUserInfoBean = null;
		SQLiteDatabase db = null;				//数据库对象,set完成后进行打开
		Cursor cursor	   = null;
		try {
			db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			/**
			 * 表名    :deviceuserinfo
			 * 字段名  :userID,devID	
			 */
			String where = "devID=" + devID + " and userID=" + userID;
			// The filter is built from the two ints, e.g. devID 7 and userID 2 give "devID=7 and
			// userID=2"; a null columns argument returns all columns.
			cursor = db.query("deviceuserinfo",null,where, null, null, null, null);
			
			// The early return still runs the finally block, which closes the database.
			if(cursor == null){
				return null;
			}
			// On an empty result, moveToFirst leaves the cursor after the last row, so the bean
			// stays null. If several rows match, only the first is read.
			cursor.moveToFirst();
			if(!cursor.isAfterLast())
				devUserInfoBean = getDeviceUserInfoFromCursor(cursor);
			
			} finally{
			if(db!=null)
				db.close();
			if(cursor!=null)
				cursor.close();
			}
		return devUserInfoBean;
		}
	}
	/**	
	 * @接口说明 查询所有注册用户信息并根据loginTime 降序排列设备登录信息
	 * @return 设备用户关系信息数组   
	 */
	public ArrayList<DeviceUserInfoBean> getDeviceUserInfoListForOrder() {
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"getDeviceUserInfoListForOrder()");
		
		ArrayList<DeviceUserInfoBean> list = new ArrayList<DeviceUserInfoBean>();
		SQLiteDatabase db = null;	//数据库对象,set完成后进行打开
		Cursor cursor = null;
		try {
			db = WDApplication.getInstance().getWdSQLite().getReadableDatabase();
			/**
			 * 表名    :deviceuserinfo
			 * 字段名  全部字段
			 * order by语句 
			 */
			//降序 用desc 升序用asc
			String orderBy = "loginTime desc";
			// loginTime is fixed-width text with the most significant field first, so descending
			// text order is newest-first time order for values written by this class.
			cursor = db.query("deviceuserinfo",null, null, null, null, null, orderBy);
			cursor.moveToFirst();
			// An empty table leaves the cursor after the last row at once, so the loop never runs
			// and an empty list is returned.
			while(!cursor.isAfterLast()){                  		//如果指针不指向最后一个    
				DeviceUserInfoBean devUserInfoBean = getDeviceUserInfoFromCursor(cursor);
				// The mapper returns null only for a null cursor, so each row read here is added.
				if(devUserInfoBean != null){                   // 查找到了
					list.add(devUserInfoBean);
				}
				cursor.moveToNext(); 							//指向下一个
			}
		} finally{
			if(db!=null)
			db.close();
			if(cursor!=null)
			cursor.close();
		}
		return list;
		}
	}
	/**	
	 * @接口说明 从cursor 里面获得 DeviceUserInfo  对象   
	 * @param cursor 数据来源
	 * @return DeviceUserInfoBean 设备用户关系信息 或空
	 */
	public DeviceUserInfoBean getDeviceUserInfoFromCursor(Cursor cursor) {
		// Reads the row the cursor is currently on without moving it; the caller must position it
		// first. The column names must match the deviceuserinfo schema.
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"Begin Conver cursor To DeviceUserInfo Object!  getDeviceUserInfoFromCursor()");
		
		DeviceUserInfoBean devUserInfoBean = null;
		if(cursor==null){
LogWD.writeMsg(this, 16, "cursor is null, Error!  getDeviceUserInfoFromCursor()");
			return devUserInfoBean;
		}
		
		LogWD.writeMsg(this, 16,"Conver cursor Value To DeviceUserInfo Object Value  getDeviceUserInfoFromCursor()");
		devUserInfoBean = new DeviceUserInfoBean();
		devUserInfoBean.setRegID(cursor.getInt(cursor.getColumnIndex("regID")));
		devUserInfoBean.setDevID(cursor.getInt(cursor.getColumnIndex("devID")));
		devUserInfoBean.setUserID(cursor.getInt(cursor.getColumnIndex("userID")));
		devUserInfoBean.setRegStatus(cursor.getInt(cursor.getColumnIndex("regStatus")));
		devUserInfoBean.setLoginTime(cursor.getString(cursor.getColumnIndex("loginTime")));
		LogWD.writeMsg(this, 16,"Finish Conver cursor To DeviceUserInfo Object!  getDeviceUserInfoFromCursor()");
		return devUserInfoBean;
		}
	}
	/**
	 * @param  devUserInfoBean 设备用户关系信息
	 * @return 是否保存成功
	 * @接口说明  新增或更新用户设备信息  
	 */
	public boolean saveDeviceUserInfo(DeviceUserInfoBean devUserInfoBean) {
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"saveDeviceUserInfo()");
	
			boolean IsSuccess = false;
			DeviceUserInfoBean newDevUserInfoBean;
			// Existence is keyed on the (devID, userID) pair, so saving the same pair twice
			// updates the row rather than adding a second one.
			boolean IsExistRecord = isExistRecord(devUserInfoBean.getDevID(),devUserInfoBean.getUserID());
LogWD.writeMsg(this, 16,"IsExistRecord judge result = "+IsExistRecord+" saveDeviceUserInfo()");
			if(!IsExistRecord) {
				IsSuccess = insertDeviceUserInfoRecord(devUserInfoBean);
			}else {
				IsSuccess = updateDeviceUserInfoRecord(devUserInfoBean);
			}
			if(IsSuccess){
				// Re-reads the stored row to copy its regID back into the caller's bean. After a
				// save, the caller's object then carries the row's key, which the insert path does
				// not set on the bean.
				newDevUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(devUserInfoBean.getDevID(), devUserInfoBean.getUserID());
				devUserInfoBean.setRegID(newDevUserInfoBean.getRegID());
			}
			return IsSuccess;
		}
	}
	/**	
	 * @接口说明 根据设备标识和用户标识判断用户设备关系信息是否存在 
	 * @param  devId 设备Id
	 * @param  userId 用户Id
	 * @return boolean   
	 */
	public boolean isExistRecord(int devId,int userId){
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"isExistRecord()");
		
		boolean isExisted = false;
		// A row counts as existing when the pair lookup returns a bean.
		DeviceUserInfoBean devUserInfoBean = acceptRegisterUserInfoForDevIDAndUserID(devId, userId);
		if(devUserInfoBean != null){
			isExisted = true;
		}
		return isExisted;
		}
	}
	/**	
	 * @接口说明 保存用户设备关系到数据库
	 * @param  devUserInfoBean 用户设备信息
	 * @return boolean   
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean insertDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean){
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"insertDeviceUserInfoRecord()");
		
		boolean isSuccess = true;
		SQLiteDatabase db = null;
		//获取当前系统时间
		Date date = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String loginTime = sdf.format(date);
		try {
			db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();		//获得数据库的对象,进行打开
			ContentValues values = new ContentValues();
			values.put("userID", devUserInfoBean.getUserID());
			values.put("devID", devUserInfoBean.getDevID());
			values.put("regStatus", devUserInfoBean.getRegStatus());
			// The bean's own loginTime is ignored; the stored value is always the current time.
			values.put("loginTime", loginTime);
			// SQLiteDatabase.insert returns -1 on failure and the new row ID otherwise.
			long insertId = db.insert("deviceuserinfo",null,values);
			if(insertId == -1){
				isSuccess = false;
			}
		}finally{
			if(db!=null)						//打开的话,务必关闭
			db.close();
		}
		return isSuccess;
		}
	}
	/**	
	 * @接口说明 修改用户设备关系到数据库
	 * @param  devUserInfoBean 用户设备信息
	 * @return boolean     
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean updateDeviceUserInfoRecord(DeviceUserInfoBean devUserInfoBean){
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"updateDeviceUserInfoRecord()");
		
		boolean isSuccess = true;
		SQLiteDatabase db = null;					//数据库对象
		//获取当前系统时间
		Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String loginTime = sdf.format(date);
		try {
			db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userID", devUserInfoBean.getUserID());
			values.put("devID", devUserInfoBean.getDevID());
			values.put("regStatus", devUserInfoBean.getRegStatus());
			// Re-saving an existing pair refreshes loginTime, which moves that row to the top of
			// the loginTime-descending ordering.
			values.put("loginTime", loginTime);
			// The filter matches every row with this device and user pair.
			String whereClause = "devID=" + devUserInfoBean.getDevID()+ " and userID="+devUserInfoBean.getUserID();
			db.update("deviceuserinfo", values, whereClause, null);
		}finally{
			if(db!=null)
			db.close();
		}
		return isSuccess;
		}
	}
	/**
	 * @Description 根据用户标识删除其所有注册设备信息
	 * @Params @param userId
	 * @Params @return
	 */
	public boolean deleteDevUserInfoFromUserId(int userId){
		synchronized (WDApplication.getInstance().getWdSQLite()){
			LogWD.writeMsg(this, 16,"deleteDevUserInfoFromUserId()");
		
		/**
		 * 定义数据库连接对象
		 */
		SQLiteDatabase db = null;
		
		try {
			db = WDApplication.getInstance().getWdSQLite().getWritableDatabase();
			// The value is wrapped in quotes, e.g. userId 4 gives "userID='4'".
			String whereClause = "userID=" + "\'"+userId+"\'";
			int count = db.delete("deviceuserinfo", whereClause, null);
			// Returns false when no row was removed, which includes a user with no registered
			// devices.
			if(count==0)
				return false;
			else
				return true;
		} finally {
			// The finally block runs after either return, so the database is closed on both paths.
			if (db != null) {
				db.close();
			}
		}
		}
	}
}
