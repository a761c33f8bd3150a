package com.SelvoTro.Explorer.interfaces;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Lets a list view ask for more entries and open a chosen FileNode.
 */
public interface IRequestHandle {
	/**
	 * 
	* @Title: requestData  
	* @param index  0 - index-1
	* @param offsetIncre 1 - increase
	 */
	void requestData(final int index, final int offsetIncre);
	
	/**
	 * 
	* @Title: openFile  
	* @Description: 打开选中的文件  
	* @param fileNode
	 */
	void openFile(FileNode fileNode);
}
