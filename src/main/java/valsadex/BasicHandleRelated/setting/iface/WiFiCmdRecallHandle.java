package valsadex.BasicHandleRelated.setting.iface;

/**
 * Told when a settings command to the box succeeded or failed, with the command's task id.
 */
public interface WiFiCmdRecallHandle {
	void successRecall(int commandSendID);

	void errorRecall(int commandSendID);
}
