package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Follows one file list: its commands (ICommandCallback codes), its data (0 a page received,
 * 8 search results) and its Top 25 and favourite changes.
 */
public abstract class FileListDataSourceOptHandleObserver implements ICommandCallback {

	public abstract void finishAcceptDataHandle(int result);

	public abstract void didFinishedAddTop25File(FileNode node, Boolean isSuccess);

	public abstract void didFinishedDelTop25File(FileNode node, Boolean isSuccess);

	public abstract void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess);

	public abstract void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess);
}
