/*
 * Holds the three beans of one login session, reached through the singleton in
 * RegistDeviceUserInfoInStance; a successful login replaces all three through the setters.
 */
package valsadex.BasicHandleRelated.userrecord;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;

/**
 * The login session: the box, the user and the login record. Empty beans while offline.
 */
public class RegistDeviceUserInfo {
	/**
	 * Each field starts as a new empty bean, so the getters return non-null until a setter is
	 * given null.
	 */
	private DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
	private UserInfoBean userInfoBean = new UserInfoBean();
	private DeviceUserInfoBean devUserInfoBean = new DeviceUserInfoBean();

	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}

	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	public UserInfoBean getUserInfoBean() {
		return userInfoBean;
	}

	public void setUserInfoBean(UserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}

	public DeviceUserInfoBean getDevUserInfoBean() {
		return devUserInfoBean;
	}

	public void setDevUserInfoBean(DeviceUserInfoBean devUserInfoBean) {
		this.devUserInfoBean = devUserInfoBean;
	}
}
