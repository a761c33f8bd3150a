/*
 * Routes three destination checks for a copy task (operation permission, file existence and free
 * capacity) to either a local judge or a device judge, chosen by an integer handle type. Both
 * judges are built once in the constructor and share the same CopyTaskTransferHandle. Each method
 * logs, then forwards its arguments to the chosen judge and returns nothing, so any result must
 * come back through the judges rather than from these calls.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.transfer.handlemode.judge.CopyTaskJudgeDeviceHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.judge.CopyTaskJudgeLocalHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

 public class CopyTaskTransferCheck
 {

     /**
      * Used when handleType equals JUDGE_HANDLE_TYPE_DEVICE (1); the local judge below serves
      * JUDGE_HANDLE_TYPE_LOCAL (2).
      */
     private CopyTaskJudgeDeviceHandle mCopyTaskJudgeDeviceHandle;
     private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;


     /**
      * Both judges receive the same handle, and these two instances are reused for every check
      * this object routes.
      */
     public CopyTaskTransferCheck(CopyTaskTransferHandle copyTaskTransferHandler)
     {
         mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeDeviceHandle(copyTaskTransferHandler);
         mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(copyTaskTransferHandler);
     }



     /*判断是否操作目录，通过序号,区分判断方法 */
     public void judgeCopyFileOperateIsPermit(JudgeType judgeType, int handleType, String path)
     {
         LogWD.writeMsg(this, 4, "Judge is local or device dest path permit  __judgeCopyFileOperateIsPermit__");
         // A handle type that is neither 2 nor 1 matches no branch and no judge runs; for example,
         // the 0 that converJudgeTypeToHandleType returns for an unmatched JudgeType.
         if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
         {
             LogWD.writeMsg(this, 4, "This permit judge is local  __judgeCopyFileOperateIsPermit__");
             mCopyTaskJudgeLocalHandle.judgeCopyFileOperateIsPermit(judgeType, path);
         }
         else if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
         {
             LogWD.writeMsg(this, 4, "This permit judge is device  __judgeCopyFileOperateIsPermit__");
             mCopyTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType, path);
         }
    }

    /*判断文件是否存在，通过序号,区分判断方法 */
     public void judgeCopyFileIsExistHandle(JudgeType judgeType, int handleType, String path, String fileName)
     {
         LogWD.writeMsg(this, 4, "Judge is local or device dest path file isExist  __judgeCopyFileIsExistHandle__");
         if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
         {
             LogWD.writeMsg(this, 4, "This file isExist judge is local  __judgeCopyFileIsExistHandle__");
             mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType, path, fileName);
         }
         else if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
         {
             LogWD.writeMsg(this, 4, "This file isExist judge is device  __judgeCopyFileIsExistHandle__");
             mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType, path,fileName);
         }
    }

    /*判断空间是否够用，通过序号,区分判断方法 */
     public void judgeCapacityIsEnough(JudgeType judgeType, int  handleType, long desFileSize, String desPath, String name)
     {
         LogWD.writeMsg(this, 4, "Judge is local or device dest path volume  __judgeCapacityIsEnough__");
         if (handleType ==CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
         {
             LogWD.writeMsg(this, 4, "This volume judge is local  __judgeCapacityIsEnough__");
             // The local capacity judge gets no file name; only the device judge below is given
             // name.
             mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType, desFileSize, desPath);
         }
         else if (handleType == CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
         {
             LogWD.writeMsg(this, 4, "This volume judge is device  __judgeCapacityIsEnough__");
             mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType, desFileSize, desPath,name);
         }
    }
}
