package valsadex.BasicHandleRelated.transfer.handlemode;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard of the explorer: the files copied or cut, where they come from and, once pasted,
 * where they go. Sources: 1 the box, 2 the phone.
 */
public class BatchTransferTaskObject {
	public static final int SOURCE_DEVICE = 1;
	public static final int SOURCE_LOCAL = 2;

	private List<FileNode> clipBoardArray = new ArrayList<FileNode>();
	private boolean delOrigin;
	private boolean copyFile;
	private int originSource;
	private String originPath;
	private String destiPath;
	private int destiSource;

	public List<FileNode> getClipBoardArray() {
		return clipBoardArray;
	}

	public void setClipBoardArray(List<FileNode> clipBoardArray) {
		this.clipBoardArray = clipBoardArray;
	}

	// a cut: the sources are deleted once copied
	public boolean isDelOrigin() {
		return delOrigin;
	}

	public void setDelOrigin(boolean delOrigin) {
		this.delOrigin = delOrigin;
	}

	// true while the files wait on the clipboard, false once pasted
	public void setCopyFile(boolean copyFile) {
		this.copyFile = copyFile;
	}

	public int getOriginSource() {
		return originSource;
	}

	public void setOriginSource(int originSource) {
		this.originSource = originSource;
	}

	public String getOriginPath() {
		return originPath;
	}

	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}

	public String getDestiPath() {
		return destiPath;
	}

	public void setDestiPath(String destiPath) {
		this.destiPath = destiPath;
	}

	public int getDestiSource() {
		return destiSource;
	}

	public void setDestiSource(int destiSource) {
		this.destiSource = destiSource;
	}
}
