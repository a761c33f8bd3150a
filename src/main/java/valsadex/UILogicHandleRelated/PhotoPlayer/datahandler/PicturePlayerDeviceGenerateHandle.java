/*
 * Device-side step of picture display: ensures a cached local copy of the device file exists, lets
 * the base class build a thumbnail, then stores that thumbnail in the device's thumb folder. Every
 * device command goes through the WebDAV DAO with this object as the callback. recallHandleSuccess
 * and recallHandleError branch on the task type ID, so each reply starts the next step or reports
 * a final ThumbHandlerType to mPicturePlayerParserHandle. Cancellation is signalled through
 * mIsCancelThread, which the error handler reads and resets.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;

/**
 * 该类用于处理获取设备图片显示和图片缩略图</br>
 * 1.判断是否存在当前播放文件的本地缓存文件</br>
 * 2.如果不存在本地缓存文件，发送其他命令获取本地缓存文件,否则直接生成缩略图</br>
 * 3.生成一张缩略图上传到设备指定的缩率图目录，回调PicturePlayerParserHandle方法显示到界面中间</br>
 */
public class PicturePlayerDeviceGenerateHandle extends PicturePlayerGenerateHandle implements IRecallHandle 
{
	/**
	 * The only channel for download, folder query, folder creation, upload and cancel commands.
	 */
	private WifiDiskWebDavJNIDaoImpl mWifiDiskJNIDaoImpl;

	public PicturePlayerDeviceGenerateHandle()
	{
		this.mWifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	}
	
	//1.判断是否存在当前播放文件的本地缓存文件
	@Override
	public void beginGeneratePictureHandleForFileNodePicture() 
	{
		LogWD.writeMsg(this, 256, "Begin Generate Picture Handle For Device File Node!");

		//文件远程路径
		String filePath = this.mCurrentPlayFileBean.getFileDevPath();	
		//文件本地保存路径
		String savePath = this.mCurrentPlayFileBean.acceptFileLocalSavePath();
		
		//如果不存在本地缓存文件，发送其他命令获取本地缓存文件
		if (!this.mCurrentPlayFileBean.isExistFileForLocal())
		{
			LogWD.writeMsg(this, 256,
					"Current FileNode is not Exist Pciture in Local Cache! Start Download Form Device!");
			// The download result arrives in the callbacks; on success they resume with
			// beginGeneratePictureHandleForLocalFile, the same call the cached branch makes
			// directly.
			this.downloadRangeFile(filePath, savePath);
		}
		else
		{
			//直接获取缩略图
			LogWD.writeMsg(this, 256,
					"Current FileNode is Local File! Start Generate Thumb Image!");

			this.beginGeneratePictureHandleForLocalFile();
		}
	}

	//3.生成一张缩略图上传到设备指定的缩率图目录，回调PicturePlayerParserHandle方法显示到界面中间
	@Override
	public void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful) 
	{
		LogWD.writeMsg(this, 256,
				"Finish Generate Thumb Image Handle, isSuccessful :" + isGeneSuccessful);

		// Only a newly made thumbnail with mIsMakeThumbImageHandle set goes on to the device;
		// every other outcome, including HaveThumb without that flag, reports Sucess with no
		// upload.
		if (isGeneSuccessful == ThumbExitType.HaveThumb && this.mIsMakeThumbImageHandle)
		{
			LogWD.writeMsg(this, 256,
					"Generate Thumb Image is success, Need Upload Thumb Image to Device!");

			// Queries the device thumb folder first; in recallHandleError, a 2101 failure leads to
			// folder creation, while in recallHandleSuccess, 2101 leads to the upload.
			this.getFileListForPath(this.mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath(), 0);
		}
		else if (isGeneSuccessful == ThumbExitType.HaveDefaultThumb)
		{
			LogWD.writeMsg(this, 256,
					"Get Thumb Image is Successful = " + isGeneSuccessful
							+ " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");

			this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
		else
		{
			LogWD.writeMsg(this, 256,
					"Get Thumb Image is Successful = " + isGeneSuccessful + " Not Need Upload Thumb Image, Finish Generate Thumb Thread!");

			this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}

	}

	// 上传缩略图到设备
	public void thumbImageUploadToDeviceHandle() 
	{
		String filePath = this.mCurrentPlayFileBean.acceptFileThumbLocalSavePath();
		String saveName = this.mCurrentPlayFileBean.acceptFileThumbDeviceSaveName();
		String savePath = this.mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
		String createTime = this.mCurrentPlayFileBean.getFileCreateTime();
		
		LogWD.writeMsg(this, 256,
				"Generate Thumb Image is Successfule, Update Thumb Image File To Device. filePath :" + filePath 
						+ ",savePath :" + savePath + ", saveName :" + saveName);
		
		// RegStatus 1 uploads with type 9, and status 2 skips the upload and reports success. Any
		// other status sends nothing and reports nothing, so the parser handle gets no finish
		// call.
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
		{
			this.uploadRangeFile(filePath, savePath, saveName, createTime, 9);
		}
		else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2)
		{
			this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}

	private void thumbImageFolderIsNotExistHandle() 
	{
		String thumbFolderPath = this.mCurrentPlayFileBean.acceptFileThumbFolderDeviceSavePath();
		LogWD.writeMsg(this, 256,
				"Thumb Image Save Folder is Not Exist, Create Thumb Image Folder, thumbFolderPath : " + thumbFolderPath);
		
		// Only issues the create command; what follows depends on which task type ID its reply
		// carries in the callbacks.
		this.createNewFolder(thumbFolderPath);
	}
	
	// 发送查询文件信息命令
	private void getFileListForPath(String path, int depth) 
	{
		LogWD.writeMsg(this, 256,
				"Send Prop Find File List Info Command!");
		this.mWifiDiskJNIDaoImpl.getFileListWithDepth(path, this, depth);
	}

 	// 发送创建文件夹命令
	private void createNewFolder(String folderPath) 
	{
		LogWD.writeMsg(this, 256,
				"Send Create Child Folder Info Command!");
		this.mWifiDiskJNIDaoImpl.sendMkcolFolderCommand(folderPath, this);
	}

	// 发送上传缩略图命令
	private void uploadRangeFile(String filePath, String savePath,
			String saveName, String createTime, int type) 
	{
		LogWD.writeMsg(this, 256,
				"Send Range Upload File Info Command!" + "filePath "
						+ filePath + "savePath " + savePath + "saveName "
						+ saveName);
		this.mWifiDiskJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath,
				saveName, createTime, 0L, 1, type);
	}

	private void downloadRangeFile(String filePath, String savePath) 
	{
		this.mWifiDiskJNIDaoImpl.sendDownloadCommand(this, filePath, savePath,
				1011);
	}
	
	@Override
	public void stopGenerateThumbImageHandler()
	{
		super.stopGenerateThumbImageHandler();
		// Cancelling the download makes its reply come back as an error, and the flag set first
		// lets that error be reported as Cancel rather than Failed.
		this.cancelDownLoadRangeFile();
	}
	
	public void cancelDownLoadRangeFile()
	{
		this.mIsCancelThread = true;
		this.mWifiDiskJNIDaoImpl.cancelTask(this, 2111, 1011);
	}
	

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		LogWD.writeMsg(this, 256,"Handle Command Recall For Successful");
		
		// 根据命令下发类型
		if (this.mWifiDiskJNIDaoImpl == null)
		{
			return;
		}
		
		// Both 2101 and 2115 lead to the upload step, while 2118 and 2111 mean the local file is
		// ready for thumbnail generation.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101)
		{
			this.thumbImageUploadToDeviceHandle();
		} 
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115)
		{
			this.thumbImageUploadToDeviceHandle();
		} 
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2118
				|| tasksend.getTaskSendInfo().getTaskTypeID() == 2111)
		{
			this.beginGeneratePictureHandleForLocalFile();
		} 
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120)
		{
			this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);		
		}
	}

	
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		LogWD.writeMsg(this, 256, "Handle Command Recall For "
				+ "Error");

		// With no parser handle there is nobody to report to, so the error is dropped.
		if (this.mPicturePlayerParserHandle == null)
		{
			return;
		}

		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) 
		{
			this.thumbImageFolderIsNotExistHandle();
		} 
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) 
		{
			this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
		} 
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2118
				|| tasksend.getTaskSendInfo().getTaskTypeID() == 2111)
		{
			// The flag is reset here, so only the first error after a cancel is reported as
			// Cancel.
			if (this.mIsCancelThread)
			{
				this.mIsCancelThread = false;
				this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Cancel);
			}
			else
			{
				this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Failed);
			}
			
		} 
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120)
		{
			this.mPicturePlayerParserHandle.finishGenePictureForFile(ThumbHandlerType.Sucess);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{
		LogWD.writeMsg(this, 256,
				"Handle Command Recall For Exception");
		// Exceptions follow the error path, including the cancel check.
		this.recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// Progress is only logged and changes no state.
		LogWD.writeMsg(this, 256,
				"Handle Command Recall For Process");
	}

}
