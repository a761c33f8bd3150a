package com.wd.jnibean.receivestruct.receivesecuritystruct;

import java.util.List;

/**
 * Stand-in for the box's native library (no such library can be had here): the roots of the box, all and those the user may write.
 */
public class AclDirList {
	private final List<AclPathInfo> listAclInfo;
	private final List<AclPathInfo> listWriteAclInfo;

	public AclDirList(List<AclPathInfo> listAclInfo, List<AclPathInfo> listWriteAclInfo) {
		this.listAclInfo = listAclInfo;
		this.listWriteAclInfo = listWriteAclInfo;
	}

	public List<AclPathInfo> getListAclInfo() {
		return listAclInfo;
	}

	public List<AclPathInfo> getListWriteAclInfo() {
		return listWriteAclInfo;
	}
}
