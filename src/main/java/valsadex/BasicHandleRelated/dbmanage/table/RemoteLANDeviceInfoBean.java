/*
 * Pairs a box's LAN record with its remote-login record so that one object carries both. Either
 * record may be null: the no-argument constructor leaves both unset, and neither setter checks its
 * argument.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * A box with both its records: the LAN one and the remote one.
 */
public class RemoteLANDeviceInfoBean {
	private DeviceInfoBean deviceInfoBean;
	private RemoteDeviceInfoBean remDevInfoBean;

	public RemoteLANDeviceInfoBean() {
	}

	public RemoteLANDeviceInfoBean(DeviceInfoBean deviceInfoBean, RemoteDeviceInfoBean remDevInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
		this.remDevInfoBean = remDevInfoBean;
	}

	public DeviceInfoBean getDeviceInfoBean() {
		return deviceInfoBean;
	}

	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
		this.deviceInfoBean = deviceInfoBean;
	}

	public RemoteDeviceInfoBean getRemDevInfoBean() {
		return remDevInfoBean;
	}

	public void setRemDevInfoBean(RemoteDeviceInfoBean remDevInfoBean) {
		this.remDevInfoBean = remDevInfoBean;
	}
}
