/*
 * Logs in to one found box and, on success, turns the box and the login answer into beans. The box
 * is saved as a LAN record together with the user name and password, and the box-user link is
 * saved as well. All three beans then become the session. Only after that is the feature request
 * sent and the caller told true; an error or an exception tells it false.
 */
package valsadex.BasicHandleRelated.userrecord;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLoginInfo;
import com.wd.jnibean.sendstruct.sendsecuritystruct.UserLogin;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DeviceUserInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteLANDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

/**
 * Logs a user in to a box found on the network (100). On success the session is set and saved
 * for the next automatic login, and the box's features are asked for; their answer announces the
 * box online.
 */
public class RegisterDeviceHandle implements IRecallHandle {

	public interface IRegisterResult {
		void registerFinished(boolean isSuccess);
	}

	private final DeviceInfo mDevice;
	private final String mUserName;
	private final String mPassword;
	private final IRegisterResult mResult;

	/**
	 * The result listener may be null, and then the outcome is reported to no one.
	 */
	public RegisterDeviceHandle(DeviceInfo device, String userName, String password, IRegisterResult result) {
		mDevice = device;
		mUserName = userName;
		mPassword = password;
		mResult = result;
	}

	public void register() {
		// The answer comes later on the main thread, after this call returns, to the recall
		// methods below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 100, 1,
				new UserLogin(mDevice.getDeviceIP(), mDevice.getPort(), mUserName, mPassword));
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
		deviceInfoBean.setDeviceSN(mDevice.getDeviceSN());
		deviceInfoBean.setDeviceName(mDevice.getDeviceName());
		deviceInfoBean.setDeviceIP(mDevice.getDeviceIP());
		deviceInfoBean.setPort(mDevice.getPort());
		deviceInfoBean.setDeviceVersion(mDevice.getDeviceVersion());
		RemoteDeviceInfoBean remoteDeviceInfoBean = new RemoteDeviceInfoBean();
		remoteDeviceInfoBean.setUserName(mUserName);
		remoteDeviceInfoBean.setPassword(mPassword);
		new RemoteLANDeviceInfoDataOpt().saveRemLanDeviceInfo(new RemoteLANDeviceInfoBean(deviceInfoBean, remoteDeviceInfoBean));

		UserInfoBean userInfoBean = new UserInfoBean();
		// The user id comes from the box's login answer, while the name is the one that was typed.
		userInfoBean.setUID(((UserLoginInfo) taskreceive.getReceiveData()).getUserID());
		userInfoBean.setUname(mUserName);
		DeviceUserInfoBean devUserInfoBean = new DeviceUserInfoBean();
		devUserInfoBean.setDevID(deviceInfoBean.getDevID());
		devUserInfoBean.setUserID(userInfoBean.getUID());
		devUserInfoBean.setRegStatus(1);
		new DeviceUserInfoDataOpt().saveDeviceUserInfo(devUserInfoBean);

		// The session is filled before registerFinished(true), so a caller that reads it from that
		// callback finds the new box and user.
		RegistDeviceUserInfo session = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
		session.setDeviceInfoBean(deviceInfoBean);
		session.setUserInfoBean(userInfoBean);
		session.setDevUserInfoBean(devUserInfoBean);
		GetSupportService.getInstance().sendGetSupportInfo();
		if (mResult != null) {
			mResult.registerFinished(true);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (mResult != null) {
			mResult.registerFinished(false);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception in the command ends the same way as an error: the caller is told false.
		recallHandleError(tasksend, taskreceive);
	}
}
