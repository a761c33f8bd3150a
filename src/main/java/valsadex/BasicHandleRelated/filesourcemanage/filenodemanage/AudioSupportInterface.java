package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

/**
 * One vendor's table of file types: maps an upper-case type to its type mark.
 */
public interface AudioSupportInterface {
	int getSupportFormatMarked(int nMarked, String fileType);
}
