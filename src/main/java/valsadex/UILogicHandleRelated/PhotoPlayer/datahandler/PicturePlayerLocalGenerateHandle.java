package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

/**
 * Prepares a picture of the phone: the base class does all of it from the file itself.
 */
public class PicturePlayerLocalGenerateHandle extends PicturePlayerGenerateHandle {
}
