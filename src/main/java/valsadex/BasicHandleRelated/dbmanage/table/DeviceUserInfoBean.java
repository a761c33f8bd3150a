package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * A login of a user on a box (table deviceuserinfo). regStatus 1 = login in the box's LAN, 2 = remote login.
 */
public class DeviceUserInfoBean {
	private int regID;
	private int devID;
	private int userID;
	private int regStatus;
	private String loginTime = "";

	public int getRegID() {
		return regID;
	}

	public void setRegID(int regID) {
		this.regID = regID;
	}

	public int getDevID() {
		return devID;
	}

	public void setDevID(int devID) {
		this.devID = devID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getRegStatus() {
		return regStatus;
	}

	public void setRegStatus(int regStatus) {
		this.regStatus = regStatus;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
}
