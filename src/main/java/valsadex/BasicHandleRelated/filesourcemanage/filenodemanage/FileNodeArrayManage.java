/*
 * Holds the nodes of the folder a page shows, together with the selection kept on them. Nodes come
 * either from the box's PROPFIND reply or from java.io.File entries of the phone; both store names
 * URL-encoded and set type and mark the same way through setFileType. Selection lives in each
 * node's own flag, so the selected lists are rebuilt on every call, in list order. Renames and
 * deletes change the list in place, so callers holding the list object see them.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The files of one folder as a page shows them, with their selection.
 */
public class FileNodeArrayManage {
	// where the list came from: 2 the box, 4 the phone
	public static final int STATUS_DEVICE = 2;
	public static final int STATUS_LOCAL = 4;

	/**
	 * Returned as is by getFileNodeArray, so changes a caller makes to it change this list.
	 */
	private final List<FileNode> fileNodeArray = new ArrayList<FileNode>();
	private String curFolderPath = "";
	/**
	 * Set by the last add call to the status it was given, not taken from the nodes.
	 */
	private int status;

	public List<FileNode> getFileNodeArray() {
		return fileNodeArray;
	}

	public String getCurFolderPath() {
		return curFolderPath;
	}

	public void setCurFolderPath(String curFolderPath) {
		this.curFolderPath = curFolderPath;
	}

	public int getStatus() {
		return status;
	}

	public int selectedItemCount() {
		return getAllSelectedFileNode().size();
	}

	// the first selected node, or null
	public FileNode getSelectFileNode() {
		// Builds the whole selected list to take its first, so it costs one pass over all nodes.
		List<FileNode> selected = getAllSelectedFileNode();
		return selected.isEmpty() ? null : selected.get(0);
	}

	public List<FileNode> getAllSelectedFileNode() {
		List<FileNode> selected = new ArrayList<FileNode>();
		for (FileNode node : fileNodeArray) {
			if (node.isFileIsSelected()) {
				selected.add(node);
			}
		}
		return selected;
	}

	public void selectAll() {
		for (FileNode node : fileNodeArray) {
			node.setFileIsSelected(true);
		}
	}

	public void unSelect() {
		for (FileNode node : fileNodeArray) {
			node.setFileIsSelected(false);
		}
	}

	// gives the node named oldName its new name, path and type
	public void alterFileNameInfoToArray(String oldName, String newName) {
		for (FileNode node : fileNodeArray) {
			// Names compare in their URL-encoded form; only the first match changes, so a later
			// node with the same name keeps its old values.
			if (node.fileName.equals(oldName)) {
				node.fileName = newName;
				node.fileDevPath = replaceName(node.fileDevPath, newName);
				node.filePath = replaceName(node.filePath, newName);
				// Folders keep their DIR type; a file gets its type again from the decoded new
				// name, so a new extension gives a new type and mark.
				if (!node.fileFolder) {
					setFileType(node, UtilTools.getFileTypeFromName(UtilTools.getUTF8CodeInfoFromURL(newName)));
				}
				return;
			}
		}
	}

	private static String replaceName(String path, String newName) {
		// A trailing slash on the old path is kept on the new one.
		return UtilTools.getFilePath(path) + "/" + newName + (path.endsWith("/") ? "/" : "");
	}

	public void deleteFileNode(FileNode node) {
		fileNodeArray.remove(node);
	}

	// adds the box's PROPFIND reply
	public void setFileNodeArrayValueFromPropFind(ReceiveWebdavProfindFileList list, int status) {
		// The list is not cleared here, so a second call appends to what is there.
		this.status = status;
		for (ReceiveWebdavProfindFileList.ProfindFile file : list.getListFile()) {
			FileNode node = new FileNode();
			node.fileIsLocal = false;
			// Only the name is encoded here; path and href are stored as the reply gives them.
			node.fileName = UtilTools.getURLCodeInfoFromUTF8(file.getName());
			node.fileDevPath = file.getPath();
			node.filePath = file.getHref();
			node.fileFolder = file.isFolder();
			node.fileSize = String.valueOf(file.getSize());
			node.fileCreateTime = file.getCreateTime();
			setFileType(node, file.isFolder() ? "DIR" : UtilTools.getFileTypeFromName(file.getName()));
			fileNodeArray.add(node);
		}
	}

	// adds files of the phone; a null array (an unreadable folder) adds nothing
	public void addLocalFileInfoToArray(File[] files, int status) {
		this.status = status;
		if (files == null) {
			return;
		}
		// One formatter serves the whole loop; lastModified is milliseconds and is formatted in
		// the phone's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		for (File file : files) {
			FileNode node = new FileNode();
			node.fileIsLocal = true;
			node.fileName = UtilTools.getURLCodeInfoFromUTF8(file.getName());
			node.filePath = UtilTools.getURLCodeInfoFromUTF8(file.getPath());
			// For a phone file the device path is the same encoded path, so code reading
			// fileDevPath works for both sources.
			node.fileDevPath = node.filePath;
			node.fileFolder = file.isDirectory();
			// Folders get size 0 instead of File.length, whose value for a directory is
			// unspecified.
			node.fileSize = String.valueOf(file.isDirectory() ? 0 : file.length());
			node.fileCreateTime = format.format(new Date(file.lastModified()));
			setFileType(node, file.isDirectory() ? "DIR" : UtilTools.getFileTypeFromName(file.getName()));
			fileNodeArray.add(node);
		}
	}

	// adds a storage volume of the phone, shown under its label
	public void addLocalRootInfoToArray(File root, String label) {
		addLocalFileInfoToArray(new File[]{root}, STATUS_LOCAL);
		// The root was just appended as the last node, so only its shown name becomes the label;
		// its path stays the volume path.
		fileNodeArray.get(fileNodeArray.size() - 1).fileName = UtilTools.getURLCodeInfoFromUTF8(label);
	}

	private static void setFileType(FileNode node, String type) {
		node.fileType = type;
		// Type and mark are always set together, so a node's mark matches its type.
		node.fileTypeMarked = AdapterType.getFileTypeMarked(type);
	}
}
