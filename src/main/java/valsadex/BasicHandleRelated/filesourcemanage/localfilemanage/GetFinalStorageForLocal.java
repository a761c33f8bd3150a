/*
 * Builds a list of mounted storage volumes that can be read as directories, along with whether
 * each one is removable. getAllStoragePath uses reflection on StorageManager to read every
 * volume's path and removable flag. acceptMountDir keeps only the paths whose directory listing
 * succeeds and wraps each in a MountFileBean. getStorageDirList exposes the accumulated result, so
 * acceptMountDir must run first.
 */
package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.storage.StorageManager;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class GetFinalStorageForLocal {

    /**
     * Grows with each acceptMountDir call and is never cleared here, so calling it twice adds each
     * volume twice.
     */
    private ArrayList<MountFileBean> storageDirList = new ArrayList<MountFileBean>();

    @SuppressLint("NewApi")
    public void acceptMountDir() {
        ArrayList<MountDirNew> allPaths = getAllStoragePath(WDApplication.getInstance().getApplicationContext());

        for (int i = 0; i < allPaths.size(); i++) {
            String folderPathStr = allPaths.get(i).getPath();
            // listFiles returns null for a path that is missing, is not a directory or cannot be
            // read. An empty but readable directory yields an empty array, so it is still kept.
            File[] files = new File(folderPathStr).listFiles();

            if (null != files) {
                LogWD.writeMsg(this,4096,"获取到的SD卡不为空的路径有: _" + i + "_ " + folderPathStr + " 是否是外置SD卡: " +allPaths.get(i).isRemovale());
                MountFileBean mountFileBean = new MountFileBean();
                mountFileBean.setMFBValueByFile(new File(folderPathStr), allPaths.get(i).isRemovale());

                storageDirList.add(mountFileBean);
            }
        }
    }

    /**
     * 通过反射获取所有存储卷，返回每个存储卷的路径及是否可移除
     */
    private ArrayList<MountDirNew> getAllStoragePath(Context mContext) {
        ArrayList<MountDirNew> allMountPaths = new ArrayList<MountDirNew>();
        // 获取StorageManager实例
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumeList 为隐藏接口，通过反射调用
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // The same Method objects are reused for every volume in the loop below.
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");

            Object result = getVolumeList.invoke(mStorageManager);
            // The result is handled through java.lang.reflect.Array, so no compile-time element
            // type is needed.
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {

                MountDirNew bean = new MountDirNew();
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);

                LogWD.writeMsg(this,4096,"获取到的SD卡的路径有: " + i + " "+ path + " 是否是外置SD卡: " + removable);

                bean.setPath(path);
                bean.setIsRemovale(removable);
                allMountPaths.add(bean);
            }

        } catch (Exception e) {
            // Any reflection failure ends the loop, and the volumes collected so far are returned;
            // this can be an empty list.
            LogWD.writeMsg(e);
        }
        return allMountPaths;
    }

    public ArrayList<MountFileBean> getStorageDirList() {
        LogWD.writeMsg(this,8192,"getStorageDirList");
        // Returns the live list itself, so callers see any later additions.
        return storageDirList;
    }
}
