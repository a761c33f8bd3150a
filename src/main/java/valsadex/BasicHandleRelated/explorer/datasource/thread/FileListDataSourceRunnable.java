package valsadex.BasicHandleRelated.explorer.datasource.thread;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceAcceptHandle;

/**
 * Loads a file list away from the main thread: mode 1 the roots, 2/3 a folder, 6 a search under
 * the folder for the keyword, 7 the search's end.
 */
public class FileListDataSourceRunnable implements Runnable {
	private final FileListDataSourceAcceptHandle acceptHandle;
	private final int mode;
	private final String path;
	private final String keyword;

	public FileListDataSourceRunnable(FileListDataSourceAcceptHandle acceptHandle, int mode) {
		this(acceptHandle, mode, "", "");
	}

	public FileListDataSourceRunnable(FileListDataSourceAcceptHandle acceptHandle, int mode, String path) {
		this(acceptHandle, mode, path, "");
	}

	public FileListDataSourceRunnable(FileListDataSourceAcceptHandle acceptHandle, int mode, String path, String keyword) {
		this.acceptHandle = acceptHandle;
		this.mode = mode;
		this.path = path;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		acceptHandle.acceptFileList(mode, path, keyword);
	}
}
