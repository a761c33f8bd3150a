package valsadex.BasicHandleRelated.explorer.cloudstatus;

/**
 * Where the cloud drives are mounted in the explorer. This build syncs no cloud drive
 * (FunctionSwitch.dropbox_cloud_function_switch is off), so there is no such folder.
 */
public class CloudFilesStatusParserHandle {
	private static final CloudFilesStatusParserHandle instance = new CloudFilesStatusParserHandle();

	public static CloudFilesStatusParserHandle getInstance() {
		return instance;
	}

	// "" when no Dropbox folder is shown
	public String getDropboxCloudRootPath() {
		return "";
	}
}
