/*
 * Polls the device's internet LED status through the JNI communication singleton and turns the
 * replies into Handler messages for the home page. sendGetLedStatus sends task 2232 with this
 * object as the callback. A successful reply updates led_status, posts a refresh only when the
 * value changed, and schedules the next poll two minutes later. Most errors schedule a retry after
 * two seconds.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 无线连接状态信息逻辑处理类
* @ClassName: NetworkStatusLogicHandler  
*
 */
public class NetworkStatusLogicHandler implements IRecallHandle {
	/**连接状态信息发送错误后重新发送的间隔时间*/
	public static final int GET_LED_STATUS_ERROR_DELAY = 2000;
	
	/**正常反馈时，下次获取信息的时间*/
	public static final int GET_LED_STATUS_DELAY_TWO_MINUTES = 2 * 60 * 1000;
	
	/**
	 * 连接状态绿灯用于判断是否需要刷新状态
	 */
	private int led_status = -2;
	
	/**
	 * Handler owned by the caller; every poll, retry and refresh request is posted to it rather
	 * than run here.
	 */
	private Handler mCmdHandler;
	
	public NetworkStatusLogicHandler(Handler mCmdHandler){
		super();
		this.mCmdHandler = mCmdHandler;
	}
	
	public void sendGetLedStatus(){
		mCmdHandler.removeMessages(1);
		
		GetLedStatus mGetLedStatus = new GetLedStatus(RegistDeviceUserInfoInStance.getInstance().
				getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				2232, 
				1, mGetLedStatus);
	}
	
	public int getLedStatus(){
		return led_status;
	}
	
	/**
	 * Forces the cached status to 1, so the next reply carrying any other value triggers a
	 * refresh.
	 */
	public void setLedDisconnect(){
		led_status = 1;
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2232){
			LedStatus mLedStatus = (LedStatus)taskreceive.getReceiveData();
			// Only a change in the reported value posts a refresh, and removing the queued refresh
			// first keeps at most one pending. The field starts at -2, so the first reply
			// refreshes unless the device reports -2.
			if (mLedStatus.getInternetLedStatus() != led_status) {
				this.led_status = mLedStatus.getInternetLedStatus();
				this.mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_REFRESH_LED_STATUS);
				this.mCmdHandler.sendEmptyMessage(HomePageActivity.HANDLER_MESSAGE_REFRESH_LED_STATUS);
			}
			
			// Cancelling before re-posting keeps a single pending poll even if replies overlap.
			this.mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS);
			//2分钟后再获取一次状态
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS, GET_LED_STATUS_DELAY_TWO_MINUTES);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 2232){
			//判断是否为无用户名登录
			if(taskreceive.getErrorinfo().getErrCode() != ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN){
				// Errors with either of these two codes post no retry, so polling stops until
				// sendGetLedStatus is called again.
				if(taskreceive.getErrorinfo().getErrCode() != ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602){
					this.mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS, 
							GET_LED_STATUS_ERROR_DELAY);
				}
			}
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions follow the same retry rules as errors.
		recallHandleError(tasksend, taskreceive);
	}
}
