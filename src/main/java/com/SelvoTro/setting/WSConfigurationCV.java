/*
 * Builds the Wi-Fi disk page and loads disk usage in two rounds of device tasks. Request 606
 * returns the disk list, then one 607 request per disk returns that disk's partitions. Results
 * arrive through the IRecallHandle callbacks, and the storage views are built once every disk's
 * partition list is in. Tapping the DLNA row hands a new page to the settings screen's handler.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskPartInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

import rry.wfd.activities.R;

/**
 * The Wi-Fi disk page: a row that opens the DLNA service page, and the use of each of the box's
 * disks (606, then 607 for each disk).
 */
public class WSConfigurationCV extends CenterView implements IRecallHandle {
	private final LinearLayout mStorageLayout;
	private DiskInfoList mDiskInfoList;
	/**
	 * Filled in arrival order, with one entry per answered 607 request.
	 */
	private final List<DiskPartInfoList> mDiskPartInfoLists = new ArrayList<DiskPartInfoList>();

	public WSConfigurationCV(Context context) {
		super(context);
		getInflater().inflate(R.layout.ws_configuration, this);
		mStorageLayout = (LinearLayout) findViewById(R.id.ws_config_storage);
		uiTextReflush();
		findViewById(R.id.ws_config_dlna).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CenterView dlnaView = new WSDlnaServiceCV(getContext());
				// The new page gets the same host handler, so it can in turn open pages and go
				// back.
				dlnaView.setHandler(getHandler());
				dlnaView.setCvTitle(R.string.Settings_Label_Dlna_Service);
				// Code 21 with the page as obj makes the settings screen push and show it.
				getHandler().sendMessage(Message.obtain(getHandler(), 21, dlnaView));
			}
		});
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 606, 1,
				new GetDiskInfo(device().getDeviceIP(), device().getPort()));
	}

	/**
	 * Read afresh on each call from the registered user's record; the device's IP and port address
	 * every request.
	 */
	private static DeviceInfoBean device() {
		return RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
	}

	@Override
	public void uiTextReflush() {
		((TextView) findViewById(R.id.ws_config_dlna)).setText(Strings.getString(R.string.Settings_Label_Dlna_Service, getContext()));
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// This page sends only 606 and 607, so any answer that is not 606 is handled as a
		// partition list.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 606) {
			mDiskInfoList = (DiskInfoList) taskreceive.getReceiveData();
			for (DiskInfo diskInfo : mDiskInfoList.getmListDiskInfo()) {
				DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 607, 1,
						new GetDiskPartInfo(diskInfo.getDiskName(), device().getDeviceIP(), device().getPort()));
			}
		} else {
			mDiskPartInfoLists.add((DiskPartInfoList) taskreceive.getReceiveData());
			// Comparing counts means the views are built once, when the last part list arrives.
			// With no disks, no 607 request is sent and no view is built.
			if (mDiskPartInfoLists.size() == mDiskInfoList.getmListDiskInfo().size()) {
				new StorageView(getContext()).createDiskView(mStorageLayout, mDiskInfoList, mDiskPartInfoLists);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
