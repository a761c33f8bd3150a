/*
 * Tracks which removable storage the device reports, an SD card, a USB disk, both or neither, and
 * asks the device to remove either one. sendGetDiskInfoCmd sends task 606 while the home page is
 * current and the device is online. The reply replaces mDiskInfoList, and checkSdcardUsbType
 * classifies it into mShowType, posts a UI refresh on change and schedules the next poll.
 * sendRemoveSDCard and SendRemoveUsb look up the disk name in the last list and send task 610,
 * whose result triggers a fresh poll and a finish message. mShowType is static, so all instances
 * share it, and the two-argument constructor resets it.
 */
package com.SelvoTro.HomePage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.Locale;

/**
 * Sdcard与USB状态信息逻辑处理
* @ClassName: SdcardUsbStatusLogicHandler  
*
 */
public class SdcardUsbStatusLogicHandler implements IRecallHandle{
	/**连接状态信息发送错误后重新发送的间隔时间*/
	public static final int GET_DISK_INFO_DELAY_TWO_SECOND = 2 * 1000;
	
	/**正常反馈时，下次获取信息的时间*/
	public static final int GET_DISK_INFO_DELAY_THIRTY_SECOND = 30 * 1000;
	
	public static final int GET_DISK_INFO_DELAY_ONE_MINUTE = 60 * 1000;
	
	/**
	 * Matched as substrings of the upper-cased nickySecond value of each disk entry.
	 */
	public static final String DICK_INFO_NICKY_SECOND_SDCARD = "SDCARD";
	public static final String DICK_INFO_NICKY_SECOND_USB = "USBDISK2";
	/**
	 * mShowType有四种值，用于存储Sdcard和Usb的右下角显示类型
	 * 1：显示SDCARD，2：显示USB，3：都为未挂载，4：都已挂载
	 */
	public static final int SHOW_TYPE_SDCARD = 1;
	public static final int SHOW_TYPE_USB = 2;
	public static final int SHOW_TYPE_NONE = 3;
	public static final int SHOW_TYPE_SDCARD_USB = 4;
	
	/**
	 * Static, so it is shared by all instances, including ones built with the no-argument
	 * constructor.
	 */
	private static int mShowType;
	
	private Handler mCmdHandler;
	
	private GetDiskInfo mDiskInfo;
	
	private DiskInfoList mDiskInfoList;
	
	/**
	 * 移除SDCARD或USB的状态:
	 * 1：成功，2：失败
	 */
	public static final int REMOVE_STATUE_SUCCESS = 1;
	public static final int REMOVE_STATUE_FAIL = 2;
	
	/**
	 * Which kind of device the last removal targeted, SHOW_TYPE_SDCARD or SHOW_TYPE_USB, or -1
	 * before any removal. It is sent back as arg2 of the finish message.
	 */
	private int removeSdcardOrUsb = -1;
	
	
	private RemoveUsbDevice removeUsbDevice;
	
	/**
	 * Sets no handler or list; getShowType and setShowType touch only the static field.
	 */
	public SdcardUsbStatusLogicHandler(){
		
	}
	
	public SdcardUsbStatusLogicHandler(Context context, Handler mCmdHandler){
		super();
		this.mCmdHandler = mCmdHandler;
		this.mDiskInfoList = new DiskInfoList();
		//初始化为都未挂载状态
		mShowType = SHOW_TYPE_NONE;
	}
	
	/**
	 * 
	* @Title: sendGetDiskInfoCmd  
	* @Description: 获取Sdcard、usb信息  
	 */
	public void sendGetDiskInfoCmd(){
		boolean isOnLine;
		
		// Runs only when no context is current or the current one is the home page. Otherwise
		// nothing is sent and no poll is rescheduled, so the poll chain stops until this method is
		// called again.
		if(MainFrameHandleInstance.getInstance().getCurrentContext()==null
				||MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageActivity){
			
			if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE){
				isOnLine = true;
			}else{
				isOnLine = false;
			}
			LogWD.writeMsg(this, 2, "sendGetDiskInfoCmd() isInstanceof HomePageActivity  isOnLine = " + isOnLine);
			if(isOnLine){
				mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
				mDiskInfo = new GetDiskInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
						getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().
						getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
				DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 606, 1, mDiskInfo);
			}else{
				// An offline device gets no request; the home page is told to show the offline
				// state instead.
				mCmdHandler.sendEmptyMessage(HomePageActivity.MSG_SDCARD_USB_SET_OFFLINE);
			}
		}
	}
	
	/**
	 * 
	* @Title: setSdcardUsbOffline  
	* @Description: 离线状态 
	 */
	public void setSdcardUsbOffline(){
		mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
		mShowType = SHOW_TYPE_NONE;
	}
	
	private void checkSdcardUsbType(){
		LogWD.writeMsg(this, 2, "checkSdcardUsbType()");
		int type = -1;
		//进行过滤,把nickySecond字符串空，去掉
		int listSize = this.mDiskInfoList.getmListDiskInfo().size();
		// Walking from the end keeps the indexes of unvisited entries valid while entries whose
		// nickySecond is empty are removed.
		for (int i = listSize - 1; i >= 0; i--){
			if(this.mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().equals("")){
				this.mDiskInfoList.getmListDiskInfo().remove(i);
			}
		}
		
		int tmpListSize = this.mDiskInfoList.getmListDiskInfo().size();
		//列表为空则为都未挂载
		if(tmpListSize == 0){
			type = SHOW_TYPE_NONE;
		}else if(tmpListSize > 0){
			boolean isHaveSDCard = false;
			boolean isHaveUSB = false;
			for (int i = 0; i < tmpListSize; i++) {
				String tmpString = this.mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().toUpperCase(Locale.getDefault());
				// Because of the else-if, an entry matching both strings counts only as an SD
				// card. For example, entries "sdcard1" and "usbdisk2" set both flags and give
				// SHOW_TYPE_SDCARD_USB, while a lone "usbdisk1" matches neither and gives
				// SHOW_TYPE_NONE.
				if (tmpString.contains(DICK_INFO_NICKY_SECOND_SDCARD)) {
					isHaveSDCard = true;
				}else if (tmpString.contains(DICK_INFO_NICKY_SECOND_USB)) {
					isHaveUSB = true;
				}
			}
			if(isHaveSDCard && !isHaveUSB){
				type = SHOW_TYPE_SDCARD;
			}else if(!isHaveSDCard && isHaveUSB){
				type = SHOW_TYPE_USB;
			}else if(isHaveSDCard && isHaveUSB){
				type =  SHOW_TYPE_SDCARD_USB;
			}else  if(!isHaveSDCard && !isHaveUSB) {
				type = SHOW_TYPE_NONE;
			}
		}
		
		// A refresh is posted only when the classification changes.
		if(type != -1 && mShowType != type){
			mShowType = type;
			mCmdHandler.sendEmptyMessage(HomePageActivity.MSG_SDCARD_USB_REFRUSH_UI);
		}
		
		// The pending poll is removed first so only one is queued. Registration status 2 polls
		// every minute, and any other status every 30 seconds.
		mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().
				getRegStatus() == 2){
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_ONE_MINUTE);
		}else{
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_THIRTY_SECOND);
		}
	}
	
	/**
	 * 
	* @Title: sendRemoveSDCard  
	* @Description: 移除SDCARD 
	 */
	public void sendRemoveSDCard(){
		String sdcardName = "";
		// Uses the list from the last successful poll, and the first matching entry wins. If
		// nothing matches, the name stays empty and no request is sent.
		for (DiskInfo info : this.mDiskInfoList.getmListDiskInfo()) {
			if(info.getNickySecond().toUpperCase(Locale.getDefault()).contains(
					DICK_INFO_NICKY_SECOND_SDCARD)){
				sdcardName = info.getDiskName();
				break;
			}	
		}
		
		if(!sdcardName.equals("")){
			removeSdcardOrUsb = SHOW_TYPE_SDCARD;
			removeDevice(sdcardName);
		}
	}
	
	/**
	 * 
	* @Title: SendRemoveUsb  
	* @Description: 移除USB 
	 */
	public void SendRemoveUsb(){
		String usbName = "";
		for (DiskInfo info : this.mDiskInfoList.getmListDiskInfo()) {
			if(info.getNickySecond().toUpperCase(Locale.getDefault()).contains(
					DICK_INFO_NICKY_SECOND_USB)){
				usbName = info.getDiskName();
				break;
			}	
		}
		
		// An empty name means no USB entry was found, so no removal request is sent.
		if(!usbName.equals("")){
			removeSdcardOrUsb = SHOW_TYPE_USB;
			removeDevice(usbName);
		}
	}
	
	private void removeDevice(String diskName){
		removeUsbDevice = new RemoveUsbDevice(diskName, 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				610, 
				1, removeUsbDevice);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 606){
			// The old list is cleared and then replaced by the received object, which the removal
			// methods read later.
			this.mDiskInfoList.clearList();
			this.mDiskInfoList = (DiskInfoList) taskreceive.getReceiveData();
			this.checkSdcardUsbType();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 610){
			// After a successful removal, disk info is polled again at once and any earlier finish
			// message is replaced. arg1 carries the outcome and arg2 the targeted device type.
			sendGetDiskInfoCmd();
			mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE);
			Message message = new Message();
			message.what = HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE;
			message.arg1 = REMOVE_STATUE_SUCCESS;
			message.arg2 = removeSdcardOrUsb;
			message.obj = App.DEFAULT_Obj;
			this.mCmdHandler.sendMessage(message);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 606){
			// A failed poll retries after two seconds instead of the usual interval.
			this.mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
			this.mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_TWO_SECOND);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 610){
			// A failed removal takes the same path as a successful one, with REMOVE_STATUE_FAIL in
			// arg1.
			sendGetDiskInfoCmd();
			mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE);
			Message message = new Message();
			message.what = HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE;
			message.arg1 = REMOVE_STATUE_FAIL;
			message.arg2 = removeSdcardOrUsb;
			message.obj = App.DEFAULT_Obj;
			this.mCmdHandler.sendMessage(message);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions take the same path as errors.
		recallHandleError(tasksend, taskreceive);
	}
	
	/**
	 * 
	* @Title: getShowType  
	* @Description: 获取Sdcard,usb显示类型  
	* @return int
	 */
	public int getShowType(){
		return mShowType;
	}
	
	/**
	 * 
	* @Title: setShowType  
	* @param showType
	 */
	public void setShowType(int showType){
		// Writes the shared static value, so every instance sees the change.
		mShowType = showType;
	}
}
