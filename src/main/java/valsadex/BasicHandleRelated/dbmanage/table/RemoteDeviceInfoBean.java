package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * The remote-login record of a box (table remotedeviceinfo): the user last logged in, the password
 * used to log in again, and whether the box is unbound.
 */
public class RemoteDeviceInfoBean {
	private int remID;
	private int devId;
	private String userName = "";
	private String password = "";
	private int unBind;

	public int getRemID() {
		return remID;
	}

	public void setRemID(int remID) {
		this.remID = remID;
	}

	public int getDevId() {
		return devId;
	}

	public void setDevId(int devId) {
		this.devId = devId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getUnBind() {
		return unBind;
	}

	public void setUnBind(int unBind) {
		this.unBind = unBind;
	}
}
