package valsadex.UILogicHandleRelated.PhotoPlayer.emue;

/**
 * How preparing one picture of the viewer ended.
 */
public enum ThumbHandlerType {
	Sucess, Failed, OriginFileNotExist, Cancel
}
