package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * How the explorer's grid is laid out: four columns on a phone, six on a tablet.
 */
public class ExploreSetFileListGridView {

	public int getNumColumns() {
		return AppSrceenInfo.getInstance().isPhoneVersion() ? 4 : 6;
	}

	public int getSpacing() {
		return AppSrceenInfo.getInstance().dip2px(WDApplication.getInstance(), 8f);
	}
}
