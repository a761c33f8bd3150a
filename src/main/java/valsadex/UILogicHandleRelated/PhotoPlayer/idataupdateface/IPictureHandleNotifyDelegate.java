package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

/**
 * Told that the picture at an index of the list can be shown again.
 */
public interface IPictureHandleNotifyDelegate {
	void refreshPictureShowForFileNode(int fileIndex);
}
