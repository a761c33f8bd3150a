/*
 * Singleton that asks the registered device which optional features it supports and caches the
 * answer as three flags. sendGetSupportInfo sends task 530 with this object as the callback, using
 * the IP and port stored for the registered device. The reply arrives in one of the recall
 * methods. All four flags-and-notify outcomes broadcast DEVICE_STATUS_ONLINE, so the device is
 * reported online whether or not the query worked. The flags read false until the first successful
 * reply.
 */
package valsadex.UILogicHandleRelated.HomePage;

import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetSupportInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GetSupportService implements IRecallHandle
{
	// 单例
	private static GetSupportService instance = null;
	// 线程互斥
	private static Lock mLock = new ReentrantLock();

	
	private boolean isSupportShowBattery;
	private boolean isSupportDropBox;
	private boolean isSupportBaiduCloud;
	private SupportInfo supportInfo;

	
	/**
	 * The lock is only taken while instance is null; the second check inside it stops two threads
	 * that both saw null from creating two instances.
	 */
	public static GetSupportService getInstance() 
	{
		if (instance == null) 
		{
			try 
			{
				mLock.lock();

				if (instance == null) 
				{
					instance = new GetSupportService();
				}
			} 
			finally 
			{
				mLock.unlock();
			}
		}

		return instance;
	}

	private GetSupportService() 
	{
		
		
	}
	
	public void sendGetSupportInfo()
	{
		String ip = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int port = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

		GetSupportInfo supportInfo = new GetSupportInfo(ip,port);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				530, 1, supportInfo);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		// Keeps the raw reply object; only the three flags below are exposed by getters.
		supportInfo = (SupportInfo)taskreceive.getReceiveData();
		
		// Each reply sets every flag, so a device without a feature clears what an earlier one set.
		isSupportShowBattery = supportInfo.getDisplayBettery();
		
		isSupportDropBox = supportInfo.getDropbox();
		
		isSupportBaiduCloud = supportInfo.getBaidupcs();
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		// On failure only the stored SupportInfo is replaced; the flags keep whatever the last
		// successful reply set.
		supportInfo = new SupportInfo();
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
		
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{
		
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// Exceptions are handled exactly like errors, including the online broadcast.
		this.recallHandleError(tasksend, taskreceive);
	}

	public boolean isSupportBaiduCloud()
	{
		return isSupportBaiduCloud;
	}

	public boolean isSupportDropBox() 
	{
		return isSupportDropBox;
	}

	public boolean isSupportShowBattery() 
	{
		return isSupportShowBattery;
	}
}
