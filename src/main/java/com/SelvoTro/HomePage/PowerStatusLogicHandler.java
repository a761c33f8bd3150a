/*
 * Polls the device battery through the JNI communication singleton and reports the results to the
 * home page Handler. sendGetPowerStatus sends task 192 with this object as the callback. A
 * successful reply saves the percentage and charging flag in PowerStatusSave, posts the raw value
 * and any temperature warnings, maps it to a 0–4 level, and schedules the next poll sooner as the
 * level drops. Errors post a failure message and retry after two seconds. Each message kind is
 * removed from the shared Handler before it is posted again, so only one copy is queued.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.PowerStatusSave;

/**
 * 电量信息逻辑处理类
* @ClassName: PowerStatusLogicHandler  
*
 */
public class PowerStatusLogicHandler implements IRecallHandle{
	/**连接状态信息发送错误后重新发送的间隔时间*/
	public static final int GET_POWER_STATUS_ERROR_DELAY = 2000;
	
	/**正常反馈时，下次获取信息的时间*/
	public static final int GET_POWER_STATUS_DELAY_THIRTY_MINUTES = 30 * 60 * 1000;
	
	public static final int GET_POWER_STATUS_DELAY_TEN_MINUTES = 10 * 60 * 1000;
	
	public static final int GET_POWER_STATUS_DELAY_THREE_MINUTES = 3 * 60 * 1000;
	 
	/**
	 * Stays at -1 until the first successful reply; setPowerDisconnect sets it to 0.
	 */
	private int powerLevel = -1;
	
	private Handler mCmdHandler;
	
	public PowerStatusLogicHandler(Handler mCmdHandler){
		super();
		this.mCmdHandler = mCmdHandler;
	}
	
	public void sendGetPowerStatus(){
		LogWD.writeMsg(this, 2, "sendGetPowerStatus()");
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_POWER_STATUS);
		GetBatteryInfo mGetBatteryInfo = new GetBatteryInfo(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().
				getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				192, 
				0, mGetBatteryInfo);
	}
	
	/**
	 * Buckets a percentage: 76–100 gives 4, 51–75 gives 3, 16–50 gives 2 and 1–15 gives 1.
	 * Anything else, including 0, negatives and values above 100, gives 0. For example, 60 gives
	 * 3, 16 gives 2 and 15 gives 1.
	 */
	public int calcPowerLevel(int status){
		LogWD.writeMsg(this, 2, "calcPowerLevel() status = " + status);
		int level = 0;
		if(status <= 100 && status > 75){
			level = 4;
		}else if(status <= 75 && status > 50){
			level = 3;
		}else if(status <= 50 && status > 15){
			level = 2;
		}else if(status <= 15 && status > 0){
			level = 1;
		}
		return level;
	}
	
	public int getPowerLevel(){
		LogWD.writeMsg(this, 2, "getPowerLevel() powerLevel = " + powerLevel);
		return powerLevel;
	}
	
	public void setPowerDisconnect(){
		LogWD.writeMsg(this, 2, "setPowerDisconnect()");
		powerLevel = 0;
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		LogWD.writeMsg(this, 2, "recallHandleSuccess()");
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 192){
			BatteryInfo mBatteryInfo = (BatteryInfo)taskreceive.getReceiveData();
			// A null battery string counts as 0; a non-numeric string makes parseInt throw
			// NumberFormatException.
			int power_status = mBatteryInfo.getmBattery()==null?0: Integer.parseInt(mBatteryInfo.getmBattery());
			// 保存获取的电池状态
			PowerStatusSave.getInstance().setPowerStatus(power_status);
	        PowerStatusSave.getInstance().setCharge(mBatteryInfo.ismCharge());
			
			// Battery values are saved before the result is posted, so the receiver can read
			// PowerStatusSave when it handles the message; arg1 carries the raw percentage.
			Message message2 = mCmdHandler.obtainMessage();
			message2.arg1 = power_status;
			message2.what = HomePageActivity.CMD_RESULT_BATTERY_SUCCESS;
			message2.sendToTarget();
			boolean mTempeB = mBatteryInfo.ismTempeB();
			boolean mLshutdown = mBatteryInfo.isLshutdown();
			// The two warnings are independent, and both can be posted for one reply.
			if(mTempeB){
				sendMessage(HomePageActivity.HANDLER_MESSAGE_TEMP_HIGH);
			}
			if(mLshutdown){
				sendMessage(HomePageActivity.HANDLER_MESSAGE_TEMP_LOW);
			}
			powerLevel = calcPowerLevel(power_status);
			//电量图标刷新
			sendMessage(HomePageActivity.HANDLER_MESSAGE_REFRESH_POWER_STATUS);
			// Higher levels poll less often: every 30 minutes for levels 3–4, every 10 minutes for
			// level 2, and every 3 minutes for level 1 when not charging, where a low-power notice
			// is also posted. Level 0, or level 1 while charging, schedules no further poll here.
			if(powerLevel == 3 || powerLevel == 4){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THIRTY_MINUTES);
			}else if(powerLevel == 2){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TEN_MINUTES);
			}else if(powerLevel == 1 && !mBatteryInfo.ismCharge()){
				sendNoftiyLowPower();
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THREE_MINUTES);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		long errorCode = taskreceive.getErrorinfo().getErrCode();
		LogWD.writeMsg(this, 2, "recallHandleError() errorCode = " + errorCode);
		// The failure message is posted for any task type, before the type is checked.
		Message message2 = mCmdHandler.obtainMessage();
		//电池状态未知
		message2.what = HomePageActivity.CMD_RESULT_BATTERY_FAIL;
		message2.sendToTarget();
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 192){
			//判断是否为无用户名登录
			if(taskreceive.getErrorinfo().getErrCode() != ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN){
				// Every error except the no-username login code retries after two seconds.
				sendGetPowerStatusDelay(GET_POWER_STATUS_ERROR_DELAY);
			}
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
	
	/**
	 * Removing any pending poll first means the latest requested delay replaces an earlier one.
	 */
	private void sendGetPowerStatusDelay(int delayTime){
		LogWD.writeMsg(this, 2, "sendGetPowerStatusDelay() delay " + delayTime);
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_POWER_STATUS);
		mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.HANDLER_MESSAGE_GET_POWER_STATUS, delayTime);
	}
	
	private void sendNoftiyLowPower() {
		LogWD.writeMsg(this, 2, "sendNoftiyLowPower()");
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
		mCmdHandler.sendEmptyMessage(HomePageActivity.HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
	}

	/**
	 * Collapses repeated events of the same kind into one pending message.
	 */
	private void sendMessage(int messageType){
		LogWD.writeMsg(this, 2, "sendMessage() what = " + messageType);
		mCmdHandler.removeMessages(messageType);
		mCmdHandler.sendEmptyMessage(messageType);
	}
}
