package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * Sends settings commands to the logged-in box, keeps the last answer of each kind and tells the
 * screen, by task id, whether a command worked.
 */
public abstract class WiFiCmdSendHandle implements IRecallHandle {
	private final WiFiCmdRecallHandle recallHandle;
	private String errorInfo = "";

	protected WiFiCmdSendHandle(WiFiCmdRecallHandle recallHandle) {
		this.recallHandle = recallHandle;
	}

	protected DeviceInfoBean device() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
	}

	protected void sendCommand(int taskTypeID, Object sendStruct) {
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, taskTypeID, 1, sendStruct);
	}

	// keeps the answer of a command that worked
	protected abstract void keepReply(int taskTypeID, Object receiveData);

	// the box's text for the last command that failed
	public String getErrorInfo() {
		return errorInfo;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		int id = tasksend.getTaskSendInfo().getTaskTypeID();
		keepReply(id, taskreceive.getReceiveData());
		recallHandle.successRecall(id);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		errorInfo = taskreceive.getErrorinfo().getErrMsg();
		recallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
