/*
 * Runs file-list commands (select, create folder, copy, cut, paste, rename, delete, transfer)
 * against a shared FileNodeArrayManage and reports results to an ICommandCallback as integer
 * codes. Each public command takes one ReentrantLock and then calls a protected operation method,
 * which is empty in this class. Rename and delete keep their inputs in fields: the old and new
 * names, and the pending and finished delete lists. The sync methods later read those fields back
 * under the same lock to update the displayed array. Copy and transfer pass the selection through
 * the process-wide BatchTransferTaskObject and check it against curFolderPath before transfer
 * tasks are queued and started.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;
import android.os.Build;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileListWebDavCommandHandle {

    /**
     * Set only through setFileNodeArrayManage. Most commands use it without a null check, so it
     * must be set before they run.
     */
    protected FileNodeArrayManage mFileNodeArrayManage;
    /**
     * Filled by renameData and read by syncAlterFileNameToFileNodeArray, so a rename must come
     * before that sync for the right pair to be applied.
     */
    protected String oldFileName, newFileName;
    protected String addFolderName;
    protected String curFolderPath;
    /**
     * deleteFileArray holds the nodes still to delete and is consumed from the front by
     * deleteFilesFinishHandle. Each handled node moves to deleteFinishFileArray, which
     * syncDeleteFileToFileNodeArray later removes from the displayed array.
     */
    protected List<FileNode> deleteFileArray, deleteFinishFileArray;
    public ICommandCallback iCommcallBack;
    protected Context mContext;
    /**
     * Reentrant, so a thread that already holds it can call another locked method without
     * blocking.
     */
    protected Lock mNodeArrayReadLock;
    public static final int LOGICLAYER_FINISH_STATUS_SUCCESS = 0; //完成为成功
    public static final int LOGICLAYER_FINISH_STATUS_FAIL = 1; //失败
    public static final int LOGICLAYER_FINISH_STATUS_IS_EXISTS = 2;//是否存在
    
    /**
     * Read only in addTransferFileInfoFromBatchObject, where the Dlna value together with the
     * EMTEC vendor switch blocks copying.
     */
    protected FileListDataSourceOptHandle.DlnaExplorer status;
    


    public FileListWebDavCommandHandle(ICommandCallback iCommcallBack, Context mContext)
    {
        this.iCommcallBack = iCommcallBack;
        this.mContext = mContext;
        mNodeArrayReadLock = new ReentrantLock();
    }
    /**
     * 全选／取消全选
     */
    public void selectAllData(boolean flag) {
    	// Code 9 is reported in both cases, after the selection changes and before the lock is
    	// released.
    	mNodeArrayReadLock.lock();
        if (flag) {
            mFileNodeArrayManage.selectAll();
        }else{
        	mFileNodeArrayManage.unSelect();
        }
        iCommcallBack.callback(9);
        mNodeArrayReadLock.unlock();
    }
    
    /**

     * 创建一新文件夹

     * @param folderName 文件夹名称
     */

    public void createFolder(String folderName)
    {
    	mNodeArrayReadLock.lock();
    	// The name is recorded before createNewFolder runs, so it can be read back through
    	// getAddFolderName.
    	addFolderName = folderName;
    	createNewFolder(folderName);
    	mNodeArrayReadLock.unlock();
   
	}

    protected void createNewFolder(String folderName)
    {

	}

    /**
     * 拷贝已选择的文件名称到剪切板
     */
    public void copyData() {
    	mNodeArrayReadLock.lock();
        copyFileNodeList();
        mNodeArrayReadLock.unlock();
    }

    protected void copyFileNodeList()
    {

    }
    
    /**
     * 剪切文件名称到剪切板
     */
    public void cutData() {
    	mNodeArrayReadLock.lock();
        cutFileNodeList();
        mNodeArrayReadLock.unlock();
    }

    protected void cutFileNodeList()
    {

	}

    /**
     * 将剪切板上的文件名称复制到当前目录
     * @param isReplace 是否替换
     */
    public void pasteData(boolean isReplace) {
        // On API 19 and later, a paste into a folder on the secondary card path reports code 11
        // and pastes nothing. Below 19, or when no array manager is set, the paste proceeds.
        // isReplace is passed as pastFileNodeList's first argument, with transferDataFlag false.
        if (Build.VERSION.SDK_INT >= 19)
        {
        	if(mFileNodeArrayManage != null && AppPathInfo.isPathInSecondCadd(mFileNodeArrayManage.getCurFolderPath()))
        	{
        		iCommcallBack.callback(11);
        	}else
        	{
        		mNodeArrayReadLock.lock();
        		pastFileNodeList(isReplace, false);
        		mNodeArrayReadLock.unlock();
        	}
        }else
        {
        	mNodeArrayReadLock.lock();
        	pastFileNodeList(isReplace, false);
        	mNodeArrayReadLock.unlock();
        }
    }

    protected void pastFileNodeList(boolean jsonParseFlag, boolean transferDataFlag)
    {

	}
    
    /**
     * 文件重命名
     * @param newName 新文件名称
     */
    public void renameData(String newName) {
    	mNodeArrayReadLock.lock();
        // Only the node returned by getSelectFileNode is renamed. If there is none, code 5 is
        // reported and no field changes.
        FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
        if (fileNode != null) {

            oldFileName = fileNode.getFileName(); //old Name
            newFileName = newName;
            
            // The device path and thumbnail path are read before alterFileNodeName, so
            // deleteThumbFiles clears the thumbnails stored under the old path.
            String oldPath = fileNode.getFileDevPath();
            String oldThumbPath = fileNode.acceptFileThumbLocalSavePath();
            alterFileNodeName(oldFileName, newFileName, fileNode.isFileVirtualCloud());
            
            deleteThumbFiles(oldPath,oldThumbPath);
        } else { //给出文件不存在的提示
        	iCommcallBack.callback(5);
        }
        mNodeArrayReadLock.unlock();
    }

    protected void alterFileNodeName(String oldfileName, String newFileName, boolean isNeedEncode)
    {

	}
    
    /**
     * 删除已选择的文件名称
     */
    public void deleteData() {
    	mNodeArrayReadLock.lock();
        // The selection is captured once here. The finished list is recreated, so
        // syncDeleteFileToFileNodeArray sees only nodes from this delete.
        deleteFileArray = mFileNodeArrayManage.getAllSelectedFileNode();
        deleteFinishFileArray = new ArrayList<FileNode>();
        deleteFilesHandle();
        mNodeArrayReadLock.unlock();
    }

    /**
     * 将已选择的文件复制后粘贴，需选择目标文件夹
     */
    public void transferData() {
    	mNodeArrayReadLock.lock();
        // Both steps run under one hold of the lock, so the nodes copied are the ones pasted. The
        // paste gets transferDataFlag true, where pasteData passes false.
        copyFileNodeList();
        pastFileNodeList(false, true);
        mNodeArrayReadLock.unlock();
    }

    /**
     * 删除指定的单个文件
     */
    public void deleteData(FileNode fileNode) {
    	mNodeArrayReadLock.lock();
        // Wraps one node in a fresh list, so both overloads share the deleteFilesHandle path; the
        // node need not be selected.
        deleteFileArray = new ArrayList<FileNode>();
        deleteFileArray.add(fileNode);
        deleteFinishFileArray = new ArrayList<FileNode>();
        deleteFilesHandle();
        mNodeArrayReadLock.unlock();
    }
    
    /**
     * 这里是删除完成后的处理
     */
    protected void deleteFilesFinishHandle() {
        // Consumes the pending list from its head, one node per call. With pending [a, b], a call
        // moves a to the finished list, deletes a's local copies and hands [b] back to
        // deleteFilesHandle. Once the list is empty, code 8 is reported.
        int nCount = deleteFileArray.size();
        if (nCount == 0) {
        	//此时删除完成
        	iCommcallBack.callback(8);
        }
        else
        {

			FileNode tmpNode = deleteFileArray.get(0);
			deleteFinishFileArray.add(tmpNode);
			/*
			 * 此处本地缓存需要删除
			 */
			deleteLocalOrgFileAndLocalThumbFile(tmpNode);
			deleteFileArray.remove(0);
			deleteFilesHandle(); 

        }
    }
    
    public void deleteLocalOrgFileAndLocalThumbFile(FileNode tmpNode)
    {
    	// A null or empty local path skips the file deletion, but thumbnails are still cleared
    	// below. The result of delete is ignored and any exception is only logged.
    	String localPath = tmpNode.acceptFileLocalSavePath();
    	if(localPath != null && !localPath.equals(""))
    	{
			try
			{
		    	File localFile = new File(localPath);
		    	if(localFile.exists())
		    	{
		    		localFile.delete();
		    	}
			}catch(Exception e)
			{
				LogWD.writeMsg(e);
			}
    	}
    	
    	deleteThumbFiles(tmpNode.getFileDevPath(), tmpNode.acceptFileThumbLocalSavePath());
    }
    
    /**
     * 将已选择的文件名称复制到批量容器中
     * @param originSource 当前目录编号
     * @param isDelete 是否删除源文件
     */
    protected void addFileNodeListToBatchObject(int originSource, boolean isDelete)
    {
    	// Stores the selected nodes, the source id, the delete-original flag and curFolderPath as
    	// origin on the shared batch object. copyFile is set true here;
    	// addTransferFileInfoFromBatchObject sets it false once tasks are queued.
    	List<FileNode> fileNodeArray = mFileNodeArrayManage.getAllSelectedFileNode();
        BatchTransferTaskObject batchObject = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject();
        batchObject.setClipBoardArray(fileNodeArray);
        batchObject.setDelOrigin(isDelete);
        batchObject.setCopyFile(true);
        batchObject.setOriginSource(originSource);
        batchObject.setOriginPath(this.curFolderPath);
    }
    
    /**
     * 删除多个文件
     */
    protected void deleteFilesHandle()
    {
    	
	}

    /**
     * 从批量对象中增加传输任务文件数组，并开始进行传输任务，在开始前需要进行其他各项处理, 目标和源可能为远程，将文件进行复制的时候，需要进行其他UI处理
     * @param destiSource 目标文件名的数据源ID
     * @param destiJsonParseFlag 是否需要选择目标文件夹
     */
    protected void addTransferFileInfoFromBatchObject(int destiSource, boolean destiJsonParseFlag) {
		
    	/*
		 * 是否为Emtec的DLNA设备，如果是，不允许操作
		 */
    	
    	if(status == FileListDataSourceOptHandle.DlnaExplorer.Dlna && FunctionSwitch.App_Vendor_Info.equals("EMTEC") || destiJsonParseFlag)
    	{
    		iCommcallBack.callback(10);
    	}else{
    		BatchTransferTaskObject batchObject = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject();
    		batchObject.getOriginPath();
    		List<FileNode> transferDatas = batchObject.getClipBoardArray();
    		// An empty clipboard reports code 2. One node and several nodes are validated
    		// differently below, then both reach the same queuing steps.
    		if(transferDatas.size() == 0)
    		{
    			iCommcallBack.callback(2);//得到剪切信息失败
    		}else
    		{
    			if(transferDatas.size() == 1)
    			{
	    			FileNode fileNode = transferDatas.get(0);
	    			

					LogWD.writeMsg(this, 4, "拷贝任务的信息为: " +fileNode);
					// The parent is everything before the last slash, so "/a/b.txt" gives "/a". A
					// folder (type mark 1) is compared by its own path; any other node is compared
					// by its parent.
					String orgPath1 = fileNode.getFileDevPath();
					String orgPath2 = null;
					int dex = orgPath1.lastIndexOf("/");
					orgPath2 = orgPath1.substring(0,dex);
					String orgChangePath = null;
					if(fileNode.getFileTypeMarked() == 1)
					{
						orgChangePath = UtilTools.getInfoUTF8toStr(orgPath1);
					}else
					{
						orgChangePath = UtilTools.getInfoUTF8toStr(orgPath2);
					}
					String desChangePath = UtilTools.getInfoUTF8toStr(curFolderPath);
					
					boolean isTogether = false;
					//复制文件匹配
					if(orgChangePath.startsWith("http://") ^ desChangePath.startsWith("http://"))
					{
						//二者中只有一个以该前缀开头
						isTogether = true;
					}
					
					LogWD.writeMsg(this, 4, "文件拷贝操作 源路径为: " + orgChangePath + " 目标路径为: " + desChangePath);
					
					if(!isTogether)
					{
		    			if(fileNode.getFileTypeMarked() == 1)
		    			{
		    	    		// A folder may not be copied into itself or below it, nor onto itself in
		    	    		// its own folder: "/a/b" into "/a/b/c" or "/a" is rejected with callback 0,
		    	    		// into "/a/bc" it is not.
		    	    		if((desChangePath + "/").startsWith(orgChangePath + "/") || desChangePath.equals(UtilTools.getInfoUTF8toStr(orgPath2)))
		    	    		{
		    	    			//当前复制操作的路径就是文件夹的本身或是文件夹的子目录，报错操作
		    	    			iCommcallBack.callback(0);//当前目录就是文件夹或是文件夹的子目录，不可以复制
		    	    			return;
		    	    		}    			
		    			}else
		    			{
		    	    		// A plain file is rejected only when pasted back into its own parent,
		    	    		// for example "/a/b.txt" into "/a".
		    	    		if(desChangePath.equals(orgChangePath))
		    	    		{
		    	    			//当前复制操作的路径与原复制目录相同
		    	    			iCommcallBack.callback(0);
		    	    			return;
		    	    		} 
		    			}
					}
    			}else if(transferDatas.size() > 1)
    			{
    				boolean isAlikePath = false;
    				
    	    		List<String> folderPaths = new ArrayList<String>();
    	    		
    	    		String orgParseNoFolder = null;	    	
    				// All folder paths are collected, but orgParseNoFolder keeps only the first
    				// plain file's parent.
    				for(FileNode fileNode : transferDatas)
    				{
    	    			if(fileNode.getFileTypeMarked() == 1)
    	    			{
    	    				String folderPath = fileNode.getFileDevPath();
    	    				folderPaths.add(folderPath);
    	    			}else
    	    			{
    	    				if(orgParseNoFolder == null)
    	    				{
		    	    			String orgPath1 = fileNode.getFileDevPath();
		    	    			String orgPath2 = null;
		    	    			int dex = orgPath1.lastIndexOf("/");
		    	    			orgPath2 = orgPath1.substring(0,dex);
		    	    			orgParseNoFolder = orgPath2;
    	    				}
    	    			}
    				}
    				
    				// The folders are checked as a single folder is, then the plain files' parent.
    				if(folderPaths.size() > 0)
    				{
    	    			for(String folderPath : folderPaths)
    	    			{
    	    	    		String orgChangePath = UtilTools.getInfoUTF8toStr(folderPath);
    	    	    		String desChangePath = UtilTools.getInfoUTF8toStr(this.curFolderPath);
    	    	    		if((desChangePath + "/").startsWith(orgChangePath + "/")
    	    	    				|| desChangePath.equals(UtilTools.getInfoUTF8toStr(UtilTools.getFilePath(folderPath))))
    	    	    		{
    	    	    			isAlikePath = true;
    	    	    			break;
    	    	    		}  
    	    			}
    	    			
    	    			if(isAlikePath)
    	    			{
    	    				//此操作为非法操作的直接回报错
    	    				iCommcallBack.callback(0);
    	    				return;
    	    			}
    				}
    				if(orgParseNoFolder != null)
    				{
	    	    			// The plain files are rejected only when the kept parent equals the
	    	    			// destination. This runs only if no folder was rejected above.
	    	    			String orgChangePath = UtilTools.getInfoUTF8toStr(orgParseNoFolder);
	    		    		String desChangePath = UtilTools.getInfoUTF8toStr(curFolderPath);
	    		    		if(orgChangePath.equals(desChangePath))
	    		    		{
	    		    			//以上复制操作为非法操作的直接回馈错误
	    		    			iCommcallBack.callback(0);
	    		    			return;
	    		    		}
    				}
    			}
	        
	        // copyFile is cleared and the destination path and source id are set on the batch
	        // before copy tasks are added from it. The copy process then starts, the transfer
	        // screen is shown and code 1 is reported.
	        batchObject.setCopyFile(false);
	        batchObject.setDestiPath(curFolderPath);
	        batchObject.setDestiSource(destiSource);
	        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromBatch();
	        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
	        MainFrameHandleInstance.getInstance().showTransferManageActivity();		
	        iCommcallBack.callback(1);//开始复制
    		}
    	}
	}

    public void syncAddFolderToFileNodeArray()
    {
    }
    
    /**
     * 将重命名逻辑数组中的文件名称同步到界面的数组中
     * @return
     */
    public int syncAlterFileNameToFileNodeArray() {
    	// Applies the name pair stored by renameData; the return value is always 0.
    	mNodeArrayReadLock.lock();
        mFileNodeArrayManage.alterFileNameInfoToArray(oldFileName, newFileName);        
        
        mNodeArrayReadLock.unlock();
        return 0;
    }

    /**
     * 将删除数据库从文件数组中进行同步删除, 在UI中进行逻辑处理
     */
    public int syncDeleteFileToFileNodeArray() {
        mNodeArrayReadLock.lock();
        // Removes only the nodes moved to the finished list, so nodes still pending stay in the
        // array; always returns 0.
        for (FileNode fNode : deleteFinishFileArray) {
        	mFileNodeArrayManage.deleteFileNode(fNode);
        }
        mNodeArrayReadLock.unlock();
        return 0;
    }

	/**
	 * 更新Top25或是Fav的列表信息
	 * @param pathNameParent
	 */
	public void updateRenameFavAndTop25(String pathNameParent, String desNameParent, String newName)
	{
		// Both lookups use the registered user's id and the old path. Save type 1 selects the
		// Top25 record and 2 selects Fav. Each record found gets the new name, the new parent path
		// and a type derived from newName through getFileType, and keeps its save type.
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
	
		boolean isTop25Exist = false, isFavExist = false;
		int saveType = 1;
		DlnaFileInfoBean top25Bean = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileInfoFromUserIDAndFilePath(userID, pathNameParent, saveType);
		saveType 	= 2;
		DlnaFileInfoBean favBean = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileInfoFromUserIDAndFilePath(userID, pathNameParent, saveType);
		
		if(top25Bean != null)
		{
			isTop25Exist = true;
		}
		if(favBean != null)
		{
			isFavExist = true;
		}
		
		if(isTop25Exist)
		{
			top25Bean.setFileName(newName);
			top25Bean.setFilePath(desNameParent);
			top25Bean.setFileType(getFileType(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(newName))));
			top25Bean.setSaveType(1);
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().updateDlnaFileInfoRecord(top25Bean);
		}
		
		if(isFavExist)
		{
			favBean.setFileName(newName);
			favBean.setFilePath(desNameParent);
			favBean.setFileType(getFileType(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(newName))));
			favBean.setSaveType(2);
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().updateDlnaFileInfoRecord(favBean);		
			
		}
	}

	/**
	 * 完成删除后Top25,Fav列表中内容的同步删除
	 * @param deletepath
	 */
	public void updateDeleteFavAndTop(String deletepath)
	{
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		int saveType = 1;
		// Each save type is checked and deleted separately, so a path found in only one list is
		// removed from that list alone.
		boolean isExist = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, deletepath, saveType);
		if(isExist)
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, deletepath, saveType);
		}
		
		saveType 	= 2;
		isExist = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, deletepath, saveType);				
		if(isExist)
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, deletepath, saveType);
		}
	}
	
	/**
	 * 根据文件的类型进行解析
	 * @param fileTypeMark
	 * @return
	 */
	private int getFileType(int fileTypeMark) {
		// Collapses the type marks into four values: 2 or 3 give 3, 4 or 5 give 1, 6 or 7 give 2,
		// and anything else, including 1, gives 4. The initial assignment is always overwritten.
		int fileType = fileTypeMark;
		
		switch(fileTypeMark)
		{
		case 2:
		case 3:
			fileType = 3;
			break;
		case 4:
		case 5:
			fileType = 1;
			break;
		case 6:
		case 7:
			fileType = 2;
			break;
		default:
			fileType = 4;
		}
		
		return fileType;
		
	}

	/**
     * 删除设备缩略图及本地缓存的缩略图
     * @param filePath
     * @param devThumbPath
     */
	public void deleteThumbFiles(String filePath, String devThumbPath)
	{
		// The device-side thumbnail is deleted only when its path is non-empty; the local cache
		// entry is always tried.
		if(devThumbPath != null && devThumbPath.length() != 0)
		{
			deleteThumbFileCommand(devThumbPath);
		}
		
		String imagerThumbPath = "file://" + filePath;	
		
		//清除本地缓存
    	if(imagerThumbPath != null && imagerThumbPath.length() != 0)
    	{
			String thumbFolderPath = AppPathInfo.getThumbPath();
			String thumbFilePath = thumbFolderPath + imagerThumbPath.hashCode();
			deleteThumbFileWithHashName(thumbFilePath);
    	}	
	}
	
	/**
	 * 删除Thumb文件
	 * @param path
	 * @return
	 */
	private boolean deleteThumbFileCommand(String path)
	{
		// Returns true only when the file existed and File.delete succeeded, so a missing file
		// yields false. deleteThumbFiles ignores the result.
		boolean isSuccess = false;
		File myFilePath = new File(path);
		if (myFilePath.exists()) {
			isSuccess = myFilePath.delete();
		}
		return isSuccess;
	}
	
	/**
	 * 删除Thumb文件
	 * @param path
	 * @return
	 */
	private boolean deleteThumbFileWithHashName(String path)
	{
		// Uses the same exists-then-delete steps as deleteThumbFileCommand, here for the
		// hash-named cache file.
		boolean isSuccess = false;
		File myFilePath = new File(path);
		if (myFilePath.exists()) {
			isSuccess = myFilePath.delete();
		}
		return isSuccess;
	}


	public FileNodeArrayManage getFileNodeArrayManage() {
		return mFileNodeArrayManage;
	}

	public void setFileNodeArrayManage(FileNodeArrayManage fileNodeArrayManage) {
		// Also copies the manager's current folder path into curFolderPath, which the copy and
		// transfer checks use. A later setCurFolderPath overrides it until this is called again.
		// Passing null throws NullPointerException.
		mFileNodeArrayManage = fileNodeArrayManage;
		this.curFolderPath = mFileNodeArrayManage.getCurFolderPath();
	}
	
	public String getOldFileName() {
		return oldFileName;
	}
	
	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getAddFolderName() {
		return addFolderName;
	}

	public void setAddFolderName(String addFolderName) {
		this.addFolderName = addFolderName;
	}

	public String getCurFolderPath() {
		return curFolderPath;
	}

	public void setCurFolderPath(String curFolderPath) {
		// Overrides the path taken from the array manager. addFileNodeListToBatchObject and
		// addTransferFileInfoFromBatchObject read this value.
		this.curFolderPath = curFolderPath;
	}

	public FileListDataSourceOptHandle.DlnaExplorer getStatus() {
		return status;
	}

	public void setStatus(FileListDataSourceOptHandle.DlnaExplorer status) {
		// In this class only the Dlna value changes behaviour.
		this.status = status;
	}
}
