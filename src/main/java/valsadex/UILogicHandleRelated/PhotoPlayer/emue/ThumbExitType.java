package valsadex.UILogicHandleRelated.PhotoPlayer.emue;

/**
 * How making a picture's thumbnail ended.
 */
public enum ThumbExitType {
	NOThumb, NoOriginFile, HaveDefaultThumb, HaveThumb
}
