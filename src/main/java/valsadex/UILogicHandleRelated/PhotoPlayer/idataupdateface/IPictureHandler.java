package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;

/**
 * Prepares one picture of the viewer: its original on the phone and its thumbnail.
 */
public interface IPictureHandler {
	void beginThreadToGenerateFilePicture(FileNode playFileBean, int fileIndex, PicturePlayerParserHandle playerParserHandle);

	void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful);

	void beginGeneratePictureHandleForFileNodePicture();

	void beginGeneratePictureHandleForLocalFile();
}
