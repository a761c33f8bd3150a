package valsadex.BasicHandleRelated.setting.bean;

/**
 * One row of a settings list: its title, and whether it has an on/off switch and is on.
 */
public class WSBean {
	private String WSTitle = "";
	private boolean hasOnOff;
	private boolean canNotSelect;
	private boolean on;

	public String getWSTitle() {
		return WSTitle;
	}

	public void setWSTitle(String title) {
		WSTitle = title;
	}

	public boolean isHasOnOff() {
		return hasOnOff;
	}

	public void setHasOnOff(boolean hasOnOff) {
		this.hasOnOff = hasOnOff;
	}

	public boolean isCanNotSelect() {
		return canNotSelect;
	}

	public void setCanNotSelect(boolean canNotSelect) {
		this.canNotSelect = canNotSelect;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}
}
