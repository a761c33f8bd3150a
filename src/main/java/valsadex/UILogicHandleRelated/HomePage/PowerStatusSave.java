package valsadex.UILogicHandleRelated.HomePage;

/**
 * The box's last battery reading: level in percent and whether it charges.
 */
public class PowerStatusSave {
	private static final PowerStatusSave instance = new PowerStatusSave();
	private int powerStatus;
	private boolean charge;

	public static PowerStatusSave getInstance() {
		return instance;
	}

	public void setPowerStatus(int powerStatus) {
		this.powerStatus = powerStatus;
	}

	public void setCharge(boolean charge) {
		this.charge = charge;
	}
}
