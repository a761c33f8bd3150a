package valsadex.BasicHandleRelated.dbmanage.table;

/**
 * The user logged in to the box, as the box reports it.
 */
public class UserInfoBean {
	private int UID;
	private String uname = "";

	public int getUID() {
		return UID;
	}

	public void setUID(int UID) {
		this.UID = UID;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}
}
