package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

/**
 * Told, on the main thread, how fetching a box file to the phone ended.
 */
public interface IDownloadFileProgress {
	void downloadFileSuccess(String localPath);

	void downloadFileFailed();
}
