package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * An ID3v2 tag (versions 2.2 to 2.4) at the start of the file: title (TIT2), artist (TPE1),
 * album (TALB) and the attached picture (APIC).
 */
public class Mp3ReadId3v2 {
	private String name = "";
	private String author = "";
	private String album = "";
	private byte[] picture;

	// the tag at the start of the file, or null when the file has none
	public static Mp3ReadId3v2 read(byte[] data) {
		if (data == null || data.length < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
			return null;
		}
		Mp3ReadId3v2 tag = new Mp3ReadId3v2();
		int version = data[3];
		int end = Math.min(data.length, 10 + synchsafe(data, 6));
		int idLength = version == 2 ? 3 : 4;
		int headerLength = version == 2 ? 6 : 10;
		int pos = 10;
		if (version != 2 && (data[5] & 0x40) != 0) {
			// an extended header comes first
			pos += version == 4 ? synchsafe(data, 10) : 4 + bigEndian(data, 10, 4);
		}
		while (pos + headerLength <= end && data[pos] != 0) {
			String id = new String(data, pos, idLength, StandardCharsets.ISO_8859_1);
			int size = version == 2 ? bigEndian(data, pos + 3, 3)
					: version == 4 ? synchsafe(data, pos + 4) : bigEndian(data, pos + 4, 4);
			int body = pos + headerLength;
			if (size <= 0 || body + size > end) {
				break;
			}
			if (id.equals("TIT2") || id.equals("TT2")) {
				tag.name = text(data, body, size);
			} else if (id.equals("TPE1") || id.equals("TP1")) {
				tag.author = text(data, body, size);
			} else if (id.equals("TALB") || id.equals("TAL")) {
				tag.album = text(data, body, size);
			} else if ((id.equals("APIC") || id.equals("PIC")) && tag.picture == null) {
				tag.picture = picture(data, body, size, version);
			}
			pos = body + size;
		}
		return tag;
	}

	private static int synchsafe(byte[] data, int offset) {
		return (data[offset] & 0x7f) << 21 | (data[offset + 1] & 0x7f) << 14
				| (data[offset + 2] & 0x7f) << 7 | (data[offset + 3] & 0x7f);
	}

	private static int bigEndian(byte[] data, int offset, int length) {
		int value = 0;
		for (int i = 0; i < length; i++) {
			value = value << 8 | (data[offset + i] & 0xff);
		}
		return value;
	}

	private static Charset charset(int encoding) {
		switch (encoding) {
			case 1:
				return StandardCharsets.UTF_16;
			case 2:
				return StandardCharsets.UTF_16BE;
			case 3:
				return StandardCharsets.UTF_8;
			default:
				return StandardCharsets.ISO_8859_1;
		}
	}

	// a text frame: its encoding byte, then the text, perhaps ended by zeros
	private static String text(byte[] data, int offset, int size) {
		return new String(data, offset + 1, size - 1, charset(data[offset])).replace("\u0000", "").trim();
	}

	// the picture's bytes: after the encoding, the image type, the picture kind and the description
	private static byte[] picture(byte[] data, int offset, int size, int version) {
		int end = offset + size;
		int encoding = data[offset];
		int pos = offset + 1;
		if (version == 2) {
			pos += 3;
		} else {
			while (pos < end && data[pos] != 0) {
				pos++;
			}
			pos++;
		}
		pos++;
		boolean wide = encoding == 1 || encoding == 2;
		while (pos < end && (data[pos] != 0 || (wide && pos + 1 < end && data[pos + 1] != 0))) {
			pos += wide ? 2 : 1;
		}
		pos += wide ? 2 : 1;
		if (pos >= end) {
			return null;
		}
		byte[] picture = new byte[end - pos];
		System.arraycopy(data, pos, picture, 0, picture.length);
		return picture;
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

	public byte[] getPicture() {
		return picture;
	}
}
