/*
 * Turns an upper-case file type into the type mark the lists use, by asking the type table of the
 * vendor the app is built for. FunctionSwitch.App_Vendor_Info picks the table; any vendor other
 * than the two named gets the default table, and TYPE_MARK_OTHER is passed in as the mark for a
 * type the table does not know.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.ROITSAudioSupportFormat;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.RRYAudioSupportFormat;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.ZHONGLIANAudioSupportFormat;

/**
 * Type marks of files, by the vendor's table: 1 folder, 2-3 picture, 4-5 music, 6-7 video,
 * 8-20 documents and archives, 0 any other file.
 */
public class AdapterType {
	public static final int TYPE_MARK_OTHER = 0;

	public static int getFileTypeMarked(String fileType) {
		return getSupportFormat().getSupportFormatMarked(TYPE_MARK_OTHER, fileType);
	}

	/**
	 * A new table object is built on every call, so each node added to a list builds one.
	 */
	private static AudioSupportInterface getSupportFormat() {
		if (FunctionSwitch.App_Vendor_Info.equals("Sview")) {
			return new ROITSAudioSupportFormat();
		} else if (FunctionSwitch.App_Vendor_Info.equals("zhonglian")) {
			return new ZHONGLIANAudioSupportFormat();
		}
		return new RRYAudioSupportFormat();
	}
}
