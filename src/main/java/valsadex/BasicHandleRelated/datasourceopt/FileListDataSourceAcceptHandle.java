package valsadex.BasicHandleRelated.datasourceopt;

import android.os.Handler;
import android.os.Looper;

import com.SelvoTro.Language.StringsExplorer;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Loads one file list: the roots (mode 1), a folder (2 a root's child, 3 any other), every file
 * of a category (5, the keyword its number), a search under a folder (6) and its end (7). The phone's lists are read on the caller's thread, the
 * box's come back from the box; either way the list changes on the main thread and the owner is
 * told (0 a folder, 8 search results).
 */
public class FileListDataSourceAcceptHandle implements IRecallHandle {
	// the kinds of files a category list (mode 5) holds
	public static final int CATEGORY_NONE = 0;
	public static final int CATEGORY_DOCUMENT = 1;
	public static final int CATEGORY_MOVIE = 2;
	public static final int CATEGORY_AUDIO = 3;
	public static final int CATEGORY_IMAGE = 4;

	private final FileListDataSourceOptHandle optHandle;
	private final boolean isLocal;
	private final FileNodeArrayManage fileNodeArrayManage = new FileNodeArrayManage();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<FileNode> searchResult = new ArrayList<FileNode>();
	private int category = CATEGORY_NONE;
	private String rootFolderPath = "";
	private String curFolderPath = "";
	// 1 the roots, 2 a root's child, 3 a folder below, 6 a select-all running
	private int curPathStatus;
	private int sortType = WDApplication.getInstance().getSortStyle();
	private String loadingPath = "";

	FileListDataSourceAcceptHandle(FileListDataSourceOptHandle optHandle, boolean isLocal) {
		this.optHandle = optHandle;
		this.isLocal = isLocal;
	}

	public FileNodeArrayManage getFileNodeArrayManage() {
		return fileNodeArrayManage;
	}

	public String getRootFolderPath() {
		return rootFolderPath;
	}

	public void setRootFolderPath(String rootFolderPath) {
		this.rootFolderPath = rootFolderPath;
	}

	public int getCurPathStatus() {
		return curPathStatus;
	}

	public void setCurPathStatus(int curPathStatus) {
		this.curPathStatus = curPathStatus;
	}

	public String getCurFolderPath() {
		return curFolderPath;
	}

	// 201/202 time newest/oldest first, 203/204 name Z-A/A-Z, 205/206 type A-Z/Z-A
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	// a whole folder is read at once, so there is never a next page
	public boolean isDataComplete() {
		return true;
	}

	public void queryFileListForNextPage() {
	}

	// shows the search results found so far
	public void syncFileListToFileNodeArray() {
		synchronized (searchResult) {
			replaceFileNodes(new ArrayList<FileNode>(searchResult), curFolderPath);
		}
	}

	public void acceptFileList(int mode, String path, String keyword) {
		LogWD.writeMsg(this, 4, "acceptFileList() mode " + mode + " path " + path);
		if (mode == 1 || mode == 2 || mode == 3) {
			curPathStatus = mode;
			if (mode == 2) {
				rootFolderPath = path;
			}
		}
		if (mode == 7) {
			publish(null, curFolderPath, 0);
		} else if (mode == 5) {
			category = Integer.parseInt(keyword);
			curPathStatus = 1;
			if (isLocal) {
				List<File> found = new ArrayList<File>();
				FileNodeArrayManage roots = new FileNodeArrayManage();
				addLocalRoots(roots);
				for (FileNode root : roots.getFileNodeArray()) {
					findLocal(new File(UtilTools.getUTF8CodeInfoFromURL(root.getFilePath())), "", found);
				}
				// the app's own folder holds copies of box files, not the user's files
				found.removeIf(file -> (file.getPath() + "/").startsWith(AppPathInfo.getAppPath()));
				FileNodeArrayManage nodes = new FileNodeArrayManage();
				nodes.addLocalFileInfoToArray(found.toArray(new File[0]), FileNodeArrayManage.STATUS_LOCAL);
				publish(ofCategory(nodes.getFileNodeArray()), "", 0);
			} else {
				new WifiDiskWebDavJNIDaoImpl().searchFile("/", "", this);
			}
		} else if (mode == 6) {
			search(path, keyword);
		} else if (isLocal) {
			FileNodeArrayManage nodes = new FileNodeArrayManage();
			if (mode == 1) {
				addLocalRoots(nodes);
			} else {
				nodes.addLocalFileInfoToArray(new File(UtilTools.getUTF8CodeInfoFromURL(path)).listFiles(), FileNodeArrayManage.STATUS_LOCAL);
			}
			publish(nodes.getFileNodeArray(), mode == 1 ? "" : path, 0);
		} else {
			loadingPath = mode == 1 ? "" : path;
			new WifiDiskWebDavJNIDaoImpl().getFileListWithDepth(mode == 1 ? "/" : path, this, 1);
		}
	}

	// the phone's storage volumes, or its main storage when none can be read
	private void addLocalRoots(FileNodeArrayManage nodes) {
		GetFinalStorageForLocal storage = new GetFinalStorageForLocal();
		storage.acceptMountDir();
		List<MountFileBean> volumes = storage.getStorageDirList();
		if (volumes.isEmpty()) {
			nodes.addLocalRootInfoToArray(Environment.getExternalStorageDirectory(),
					StringsExplorer.getExplorerSdCard(WDApplication.getInstance()));
		}
		for (MountFileBean volume : volumes) {
			nodes.addLocalRootInfoToArray(new File(volume.getPath()), volume.isRemovable()
					? StringsExplorer.getExplorerExtendSdCard(WDApplication.getInstance())
					: StringsExplorer.getExplorerSdCard(WDApplication.getInstance()));
		}
	}

	private void search(String path, String keyword) {
		curFolderPath = path;
		if (isLocal) {
			List<File> found = new ArrayList<File>();
			findLocal(new File(UtilTools.getUTF8CodeInfoFromURL(path)), keyword.toLowerCase(Locale.getDefault()), found);
			FileNodeArrayManage nodes = new FileNodeArrayManage();
			nodes.addLocalFileInfoToArray(found.toArray(new File[0]), FileNodeArrayManage.STATUS_LOCAL);
			setSearchResult(nodes.getFileNodeArray());
		} else {
			new WifiDiskWebDavJNIDaoImpl().searchFile(path, keyword, this);
		}
	}

	private static void findLocal(File folder, String keyword, List<File> found) {
		File[] children = folder.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.getName().toLowerCase(Locale.getDefault()).contains(keyword)) {
				found.add(child);
			}
			if (child.isDirectory()) {
				findLocal(child, keyword, found);
			}
		}
	}

	// the files of the category, or all files when none is chosen
	private List<FileNode> ofCategory(List<FileNode> nodes) {
		List<FileNode> kept = new ArrayList<FileNode>();
		for (FileNode node : nodes) {
			int mark = node.getFileTypeMarked();
			boolean isOfCategory;
			switch (category) {
				case CATEGORY_DOCUMENT:
					isOfCategory = mark == 8 || (mark >= 10 && mark <= 14);
					break;
				case CATEGORY_MOVIE:
					isOfCategory = mark == 6 || mark == 7;
					break;
				case CATEGORY_AUDIO:
					isOfCategory = mark == 4 || mark == 5;
					break;
				case CATEGORY_IMAGE:
					isOfCategory = mark == 2 || mark == 3;
					break;
				default:
					isOfCategory = true;
			}
			if (isOfCategory) {
				kept.add(node);
			}
		}
		return kept;
	}

	private void setSearchResult(List<FileNode> nodes) {
		synchronized (searchResult) {
			searchResult.clear();
			searchResult.addAll(sorted(nodes));
		}
		optHandle.finishAcceptDataHandle(8);
	}

	// the new list replaces the shown one on the main thread, and the owner is told
	private void publish(final List<FileNode> nodes, final String folderPath, final int result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (nodes != null) {
					replaceFileNodes(sorted(nodes), folderPath);
				}
				optHandle.finishAcceptDataHandle(result);
			}
		});
	}

	private void replaceFileNodes(List<FileNode> nodes, String folderPath) {
		curFolderPath = folderPath;
		fileNodeArrayManage.setCurFolderPath(folderPath);
		fileNodeArrayManage.getFileNodeArray().clear();
		fileNodeArrayManage.getFileNodeArray().addAll(nodes);
	}

	// folders first, then by the chosen order
	private List<FileNode> sorted(List<FileNode> nodes) {
		List<FileNode> list = new ArrayList<FileNode>(nodes);
		Comparator<FileNode> order;
		switch (sortType) {
			case 201:
			case 202:
				order = Comparator.comparing(FileNode::getFileCreateTime);
				break;
			case 205:
			case 206:
				order = Comparator.comparing(FileNode::getFileType);
				break;
			default:
				order = Comparator.comparing(node -> UtilTools.getUTF8CodeInfoFromURL(node.getFileName()).toLowerCase(Locale.getDefault()));
		}
		if (sortType == 201 || sortType == 203 || sortType == 206) {
			order = order.reversed();
		}
		Collections.sort(list, Comparator.comparing((FileNode node) -> !node.isFileFolder()).thenComparing(order));
		return list;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		FileNodeArrayManage nodes = new FileNodeArrayManage();
		nodes.setFileNodeArrayValueFromPropFind((ReceiveWebdavProfindFileList) taskreceive.getReceiveData(), FileNodeArrayManage.STATUS_DEVICE);
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102 && category != CATEGORY_NONE) {
			replaceFileNodes(sorted(ofCategory(nodes.getFileNodeArray())), "");
			optHandle.finishAcceptDataHandle(0);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {
			setSearchResult(nodes.getFileNodeArray());
		} else {
			replaceFileNodes(sorted(nodes.getFileNodeArray()), loadingPath);
			optHandle.finishAcceptDataHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2102) {
			setSearchResult(new ArrayList<FileNode>());
		} else {
			replaceFileNodes(new ArrayList<FileNode>(), loadingPath);
			optHandle.finishAcceptDataHandle(0);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}
}
