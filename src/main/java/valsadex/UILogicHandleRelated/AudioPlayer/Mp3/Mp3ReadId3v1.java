package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import java.nio.charset.StandardCharsets;

/**
 * An ID3v1 tag: the last 128 bytes of the file, "TAG" then title, artist and album (30 bytes
 * each) and year (4).
 */
public class Mp3ReadId3v1 {
	private final String name;
	private final String author;
	private final String album;
	private final String year;

	private Mp3ReadId3v1(byte[] tag) {
		name = text(tag, 3, 30);
		author = text(tag, 33, 30);
		album = text(tag, 63, 30);
		year = text(tag, 93, 4);
	}

	// the tag at the end of the file, or null when the file has none
	public static Mp3ReadId3v1 read(byte[] data) {
		if (data == null || data.length < 128) {
			return null;
		}
		int start = data.length - 128;
		if (data[start] != 'T' || data[start + 1] != 'A' || data[start + 2] != 'G') {
			return null;
		}
		byte[] tag = new byte[128];
		System.arraycopy(data, start, tag, 0, 128);
		return new Mp3ReadId3v1(tag);
	}

	private static String text(byte[] tag, int offset, int length) {
		int end = offset;
		while (end < offset + length && tag[end] != 0) {
			end++;
		}
		return new String(tag, offset, end - offset, StandardCharsets.ISO_8859_1).trim();
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	public String getAlbum() {
		return album;
	}

	public String getYear() {
		return year;
	}
}
