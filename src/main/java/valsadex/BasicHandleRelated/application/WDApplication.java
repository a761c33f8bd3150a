package valsadex.BasicHandleRelated.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.dbmanage.WDSQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app: sets the vendor's feature flags, the screen info, the database and the app's folders
 * when it starts, and keeps the state the screens share.
 */
public class WDApplication extends Application {
	private static WDApplication instance;

	private SQLiteOpenHelper wdSQLite;
	// files other apps shared to this app, waiting to be uploaded to the box
	private final List<String> sharePaths = new ArrayList<String>();
	// the box folder the explorer searched, "" when it shows no search
	private String curFilePath = "";
	// the explorer shows its files as a list or a grid
	private int showStyle = FileListShowContentView.SHOW_STYLE_LIST;
	// 201 to 206, see SortDialog
	private int sortStyle = 204;

	public static WDApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		FunctionSwitch.setValue();
		AppSrceenInfo.getInstance().initScreenInfo(this);
		wdSQLite = new WDSQLiteOpenHelper(this);
		new File(AppPathInfo.getAppPath() + "opensave/").mkdirs();
	}

	public SQLiteOpenHelper getWdSQLite() {
		return wdSQLite;
	}

	public void showToast(int resId, int duration) {
		showToastMsg(Strings.getString(resId, this), duration);
	}

	public void showToastMsg(String msg, int duration) {
		Toast.makeText(this, msg, duration).show();
	}

	public List<String> getSharePaths() {
		return sharePaths;
	}

	public String getCurFilePath() {
		return curFilePath;
	}

	public void setCurFilePath(String curFilePath) {
		this.curFilePath = curFilePath;
	}

	public int getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(int showStyle) {
		this.showStyle = showStyle;
	}

	public int getSortStyle() {
		return sortStyle;
	}

	public void setSortStyle(int sortStyle) {
		this.sortStyle = sortStyle;
	}

	private SharedPreferences getPromitPreferences() {
		return getSharedPreferences("updatepromit", MODE_PRIVATE);
	}

	// false only when the user asked not to be told again about this firmware version
	public boolean getPormit(String version) {
		return getPromitPreferences().getBoolean(String.valueOf(version), true);
	}

	public void setPormit(boolean promit, String version) {
		getPromitPreferences().edit().putBoolean(String.valueOf(version), promit).apply();
	}
}
