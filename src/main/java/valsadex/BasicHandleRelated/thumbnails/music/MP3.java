package valsadex.BasicHandleRelated.thumbnails.music;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;

import java.io.IOException;
import java.io.InputStream;

/**
 * The tags of an MP3 file: its ID3v2 tag when it has one, else its ID3v1 tag.
 */
public class MP3 {
	public enum TypeEnum {
		Mp3ReadId3v1, Mp3ReadId3v2
	}

	private InputStream inputStream;
	private Mp3ReadId3v1 mp3Id3v1;
	private Mp3ReadId3v2 mp3Id3v2;

	/**
	 * @param inputStream the file, closed by deleteObject
	 * @param data the file's bytes
	 */
	public MP3(InputStream inputStream, byte[] data) {
		this.inputStream = inputStream;
		mp3Id3v2 = Mp3ReadId3v2.read(data);
		if (mp3Id3v2 == null) {
			mp3Id3v1 = Mp3ReadId3v1.read(data);
		}
	}

	// which tag the file has, or null
	public TypeEnum getType() {
		return mp3Id3v2 != null ? TypeEnum.Mp3ReadId3v2 : mp3Id3v1 != null ? TypeEnum.Mp3ReadId3v1 : null;
	}

	public Mp3ReadId3v1 getMp3Id3v1() {
		return mp3Id3v1;
	}

	public Mp3ReadId3v2 getMp3Id3v2() {
		return mp3Id3v2;
	}

	// the album picture, or null
	public byte[] getBitmapDataNew() {
		return mp3Id3v2 == null ? null : mp3Id3v2.getPicture();
	}

	public void deleteObject() {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			LogWD.writeMsg(e);
		}
		inputStream = null;
		mp3Id3v1 = null;
		mp3Id3v2 = null;
	}
}
