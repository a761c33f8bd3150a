package valsadex.BasicHandleRelated.dbmanage;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.DlnaFileInfoDataOpt;

/**
 * Hands out the shared table helpers.
 */
public class SqliteObjInStance {
	private static final SqliteObjInStance instance = new SqliteObjInStance();
	private final DlnaFileInfoDataOpt dlnaFileInfoDataOpt = new DlnaFileInfoDataOpt();
	private final CopyTaskInfoDataOpt copyTaskInfoDataOpt = new CopyTaskInfoDataOpt();

	public static SqliteObjInStance getInstance() {
		return instance;
	}

	public DlnaFileInfoDataOpt getDlnaFileInfoDataOpt() {
		return dlnaFileInfoDataOpt;
	}

	public CopyTaskInfoDataOpt getCopyTaskInfoDataOpt() {
		return copyTaskInfoDataOpt;
	}
}
