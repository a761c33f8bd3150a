package valsadex.BasicHandleRelated.explorer.datasource.iface;

/**
 * Told the end of a file command: 0 paste into itself, 1 copy started, 2 nothing to paste,
 * 3/4 folder not made/made, 5/6 rename failed/done, 7/8 delete failed/done, 9 selection changed,
 * 10 a target folder must be chosen, 11 the SD card must be granted.
 */
public interface ICommandCallback {
	void callback(int result);
}
