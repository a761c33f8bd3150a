/*
 * Combines a device's local record from DeviceInfoDataOpt with its remote record from
 * RemoteDeviceInfoDataOpt into one RemoteLANDeviceInfoBean, joined on the device ID. Lookups take
 * either the ID or a serial number. Listing starts from the remote records and attaches the local
 * record for each. Saving writes the local record first and copies its devID into the remote
 * record before writing that. The work is done under the shared SQLite helper lock, using two
 * helper objects that the constructor creates and the setters can replace.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 整合局域网设备信息与远程设备信息类  
 * remDevInfoDataOpt 远程设备信息数据表操作对象
 * devInfoDataopt 局域网设备信息数据表操作对象
 */
public class RemoteLANDeviceInfoDataOpt {

	/**
	 * Reads and writes the remote device record; the combined bean's remote part comes from here.
	 */
	private RemoteDeviceInfoDataOpt remDevInfoDataOpt;
	
	private DeviceInfoDataOpt devInfoDataopt;
	
	public RemoteLANDeviceInfoDataOpt(){
		remDevInfoDataOpt = new RemoteDeviceInfoDataOpt();
		devInfoDataopt = new DeviceInfoDataOpt();
		
	}
	/**
	 * @Description 从远程设备标识和局域网设备标识获取当前设备信息
	 * @return
	 */
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfofromDevId(int devId){
		
		// The reads lock the shared SQLite helper, as saveRemLanDeviceInfo does, so that they never
		// see a device saved without its remote record.
		synchronized (WDApplication.getInstance().getWdSQLite()){
		// Both parts are filled with whatever the helpers return for this ID, so either part may
		// be missing when a table has no matching row.
		RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
		remLanDevInfoBean.setDeviceInfoBean(devInfoDataopt.acceptDeviceInfoFromDevID(devId));
		remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
		
		return remLanDevInfoBean;
		}
	}
	
	/**
	 * @Description  从局域网设备标识获取当前设备信息
	 * @param deviceSN
	 * @return
	 */
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfoFromDevSN(String deviceSN){
		
		synchronized (WDApplication.getInstance().getWdSQLite()){
		RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
		DeviceInfoBean devInfoBean = new DeviceInfoBean();
		
		devInfoBean = devInfoDataopt.acceptDeviceInfoFromDeviseSN(deviceSN);
		// When no local device has this serial number, the returned bean has neither part set, not
		// null.
		if(devInfoBean!=null){
			remLanDevInfoBean.setDeviceInfoBean(devInfoBean);
			int devId = remLanDevInfoBean.getDeviceInfoBean().getDevID();
			remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			return remLanDevInfoBean;
		}
		return remLanDevInfoBean;
		}
	}
	/**
	 * @Description 获取所有的设备信息
	 * @return
	 */
	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(){
		
		synchronized (WDApplication.getInstance().getWdSQLite()){
			int devId = 0;
		List<RemoteLANDeviceInfoBean> beans = new ArrayList<RemoteLANDeviceInfoBean>();
		
		// Drives the list: one combined bean per remote record returned, in that order.
		List<RemoteDeviceInfoBean> rembeans = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
		RemoteLANDeviceInfoBean remLanDevBean;
		for(RemoteDeviceInfoBean bean:rembeans){
			devId = bean.getDevId();
			// The local record is looked up by the remote record's devId and may be absent for
			// that device.
			DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
			remLanDevBean = new RemoteLANDeviceInfoBean(devBean, bean);
			beans.add(remLanDevBean);
		}
	
		return beans;
		}
	}
	/**
	 * Refills the caller's list in place and returns that same instance. The size is logged before
	 * the lock is taken, so it reflects the list as passed in.
	 */
	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(List<RemoteLANDeviceInfoBean> beans){
		LogWD.writeMsg(this, 512 , "Get all remote device list,The list size is : "+beans.size()
				+"  __acceptAllRecordRemoteLANDevInfo__");
		
		synchronized (WDApplication.getInstance().getWdSQLite()){
			int devId = 0;
		// Old entries are dropped so the list holds only the current remote records.
		if(beans.size()!=0){
			beans.clear();
		}
		List<RemoteDeviceInfoBean> rembeans = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
		RemoteLANDeviceInfoBean remLanDevBean;
		for(RemoteDeviceInfoBean bean:rembeans){
			devId = bean.getDevId();
			DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
			remLanDevBean = new RemoteLANDeviceInfoBean(devBean, bean);
			beans.add(remLanDevBean);
		}
		return beans;
		}
	}
	
	
	/**
	 * @Description 将设备登录登出信息存入数据库
	 * @params @param bean
	 * @params @return
	 */
	public boolean saveRemLanDeviceInfo(RemoteLANDeviceInfoBean bean){
		// Both writes run under one lock, so other locked readers in this class do not see the
		// device saved without its remote record.
		synchronized (WDApplication.getInstance().getWdSQLite()){
		boolean isDevSuccess = false;
		boolean isRemDevSuccess = false;
		isDevSuccess = devInfoDataopt.saveDeviceInfo(bean.getDeviceInfoBean());
		if(isDevSuccess){
			// Copies the device ID into the remote record so that both rows refer to the same
			// device. This happens only when the device save succeeded.
			bean.getRemDevInfoBean().setDevId(bean.getDeviceInfoBean().getDevID());
		}
		// The remote save runs even when the device save failed; in that case the remote bean
		// keeps its own devId.
		isRemDevSuccess = remDevInfoDataOpt.saveRemoteDeviceInfo(bean.getRemDevInfoBean());
		
		// True only when both saves succeed.
		return isDevSuccess&&isRemDevSuccess;
		}
	}
	
	/**
	 * @return the remDevInfoDataOpt
	 */
	public RemoteDeviceInfoDataOpt getRemDevInfoDataOpt() {
		return remDevInfoDataOpt;
	}
	/**
	 * @param remDevInfoDataOpt the remDevInfoDataOpt to set
	 */
	public void setRemDevInfoDataOpt(RemoteDeviceInfoDataOpt remDevInfoDataOpt) {
		// Replaces the remote helper used by every later call on this object.
		this.remDevInfoDataOpt = remDevInfoDataOpt;
	}
	/**
	 * @return the devInfoDataopt
	 */
	public DeviceInfoDataOpt getDevInfoDataopt() {
		return devInfoDataopt;
	}
	/**
	 * @param devInfoDataopt the devInfoDataopt to set
	 */
	public void setDevInfoDataopt(DeviceInfoDataOpt devInfoDataopt) {
		this.devInfoDataopt = devInfoDataopt;
	}
	
}
