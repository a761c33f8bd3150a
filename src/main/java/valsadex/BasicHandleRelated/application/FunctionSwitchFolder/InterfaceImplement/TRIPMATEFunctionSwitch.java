package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

/**
 * Profile of another vendor's build. Nothing in this build sets its values, so every flag keeps
 * the FunctionSwitch default.
 */
public class TRIPMATEFunctionSwitch implements FunctionSwitchInterface {

	@Override
	public void getFSContent() {
	}
}
