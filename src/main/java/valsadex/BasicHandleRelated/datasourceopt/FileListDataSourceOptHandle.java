package valsadex.BasicHandleRelated.datasourceopt;

import android.content.Context;

import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.DeviceFileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.LocalFileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.util.ArrayList;
import java.util.List;

/**
 * One file list of the phone or the box: its loader, its file commands, and the observers told
 * of both.
 */
public class FileListDataSourceOptHandle implements ICommandCallback {

	// the list a command handle works on: a folder, or the box's media lists
	public enum DlnaExplorer {
		Explorer, Dlna
	}

	private final List<FileListDataSourceOptHandleObserver> observers = new ArrayList<FileListDataSourceOptHandleObserver>();
	private final FileListDataSourceAcceptHandle acceptHandle;
	private final FileListWebDavCommandHandle webDavCommandHandle;

	public FileListDataSourceOptHandle(Context context, FileListDataSourceOptHandleObserver observer, boolean isLocal) {
		if (observer != null) {
			observers.add(observer);
		}
		webDavCommandHandle = isLocal ? new LocalFileListWebDavCommandHandle(this, context)
				: new DeviceFileListWebDavCommandHandle(this, context);
		acceptHandle = new FileListDataSourceAcceptHandle(this, isLocal);
		webDavCommandHandle.setFileNodeArrayManage(acceptHandle.getFileNodeArrayManage());
	}

	public FileListDataSourceAcceptHandle getFileListDataSourceAcceptHandle() {
		return acceptHandle;
	}

	public FileListWebDavCommandHandle getWebDavCommandHandle() {
		return webDavCommandHandle;
	}

	public FileNodeArrayManage getFileNodeArrayManage() {
		return acceptHandle.getFileNodeArrayManage();
	}

	public void addFileListDataSourceHandleObserver(FileListDataSourceOptHandleObserver observer) {
		synchronized (observers) {
			observers.add(observer);
		}
	}

	public void removeFileListDataSourceHandleObserver(FileListDataSourceOptHandleObserver observer) {
		synchronized (observers) {
			observers.remove(observer);
		}
	}

	private List<FileListDataSourceOptHandleObserver> observers() {
		synchronized (observers) {
			return new ArrayList<FileListDataSourceOptHandleObserver>(observers);
		}
	}

	@Override
	public void callback(int result) {
		for (FileListDataSourceOptHandleObserver observer : observers()) {
			observer.callback(result);
		}
	}

	// the loader's news: 0 a folder listed, 8 search results ready
	void finishAcceptDataHandle(int result) {
		webDavCommandHandle.setCurFolderPath(acceptHandle.getCurFolderPath());
		for (FileListDataSourceOptHandleObserver observer : observers()) {
			observer.finishAcceptDataHandle(result);
		}
	}
}
