package com.google.android.gms.cast;

/**
 * Stand-in for the Cast library's media description (the library cannot be had here): the URL
 * of the media, its MIME type and its title.
 */
public class MediaInfo {
	private final String contentId;
	private final String contentType;
	private final String title;

	public MediaInfo(String contentId, String contentType, String title) {
		this.contentId = contentId;
		this.contentType = contentType;
		this.title = title;
	}

	public String getContentId() {
		return contentId;
	}

	public String getContentType() {
		return contentType;
	}

	public String getTitle() {
		return title;
	}
}
