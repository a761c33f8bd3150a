package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

/**
 * One vendor's feature profile: getFSContent() writes its values into FunctionSwitch.
 */
public interface FunctionSwitchInterface {
	void getFSContent();
}
