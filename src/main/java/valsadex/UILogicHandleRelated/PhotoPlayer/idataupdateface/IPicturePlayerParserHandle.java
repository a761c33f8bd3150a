package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;

import java.util.List;

/**
 * Prepares the pictures around the one shown, one after the other.
 */
public interface IPicturePlayerParserHandle {
	void beginFileArrayPictureHandleProcess(List<FileNode> fileNodeArray, int beginIndex);

	void alterPictureHandleValue(int beginIndex);

	void finishGenePictureForFile(ThumbHandlerType isSuccessful);
}
