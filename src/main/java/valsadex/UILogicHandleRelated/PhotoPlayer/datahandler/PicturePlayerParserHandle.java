/*
 * Schedules thumbnail generation for the files around the picture shown in a player, one file at a
 * time, and reports each result to the UI through an Android Handler. The caller supplies the list
 * and the displayed index. beginHandlePicturesProcess starts a worker thread only when no chain is
 * already running. beginPictureHandle picks the next index in a window of up to three files on
 * either side and passes that node to a local or device generator. finishGenePictureForFile posts
 * the outcome and starts the next thread. The chain ends when the search leaves the window or the
 * list, which clears mIsBeginWorkThread. A ReentrantLock guards the list and the index fields that
 * the caller's thread and the worker threads share.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPicturePlayerParserHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PicturePlayerParserHandle implements IPicturePlayerParserHandle
{
	/**
	 * Message codes sent to mHandler with the file index as the first argument and -1 as the
	 * second. Code 11 covers both a missing original file and a failed thumb.
	 */
	public static final int PICTURE_HANDLER_NOTIFY = 10;
	public static final int PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST = 11;

	/**
	 * Window radius: a file more than this many positions from mBeginHandleFileIndex is never
	 * processed.
	 */
	private static final int MAX_PREPARE_PICTURES_HANDLE = 3;
	/**
	 * Marks that no search has run since the list was last set.
	 */
	private static final int DEFAULT_INDEX = -1;

	private static final String TAG = "PicturePlayerParserHandle";

	private Handler mHandler;

	////////////////////////////////Temp Data Value////////////////////////////////
	private PicturePlayerGenerateHandle mPctureGenerateHandle;
	/**
	 * Holds the caller's list reference itself; the search methods read it while the lock is held.
	 */
	private List<FileNode> mFileNodeArray;
	private FileNode mCurrentHandlePlayFileBean;

	////////////////////////////////Controller Data Value////////////////////////////////
	private int mBeginHandleFileIndex;
	/**
	 * Index of the node handed to the current generator; the result messages carry this index.
	 */
	private int mCurrentHandleFileIndex;
	/**
	 * Signed step of the last pick from the begin index. Negative values are stored one lower, so
	 * the next sign flip moves one further right, giving steps 0, +1, -1, +2, -2 and so on.
	 */
	private int mOffsetIndex;
	/**
	 * Index returned by the last search; DEFAULT_INDEX makes the next search start at the begin
	 * index.
	 */
	private int mCurrentLoopFileIndex;
	/**
	 * Set when the begin index changes, so the next step restarts the window there.
	 */
	private boolean mIsAlterFileArrayFlag;
	/**
	 * True while a chain of worker threads is running; stops a second chain from starting.
	 */
	private boolean mIsBeginWorkThread;

	private Lock mNodeArrayReadLock = new ReentrantLock(); // 数组读锁

	public PicturePlayerParserHandle(Handler higherHandler)
	{
		this.mHandler = higherHandler;
	}

	@Override
	public void beginFileArrayPictureHandleProcess(List<FileNode> fileNodeArray, int beginIndex)
	{
		LogWD.writeMsg(this, 256, "Alter Picture Handle Value, BeginIndex : " + beginIndex);

		// All search state is reset under the lock, so a worker mid-step never sees a half-updated
		// window.
		mNodeArrayReadLock.lock();

		mFileNodeArray = fileNodeArray;
		mBeginHandleFileIndex = beginIndex;
		mCurrentHandleFileIndex = DEFAULT_INDEX;
		mCurrentLoopFileIndex = DEFAULT_INDEX;
		mOffsetIndex = 0;
		// With the flag false and the loop index at DEFAULT_INDEX, the next step still starts at
		// beginIndex, through acceptNextMakePictureIndex.
		mIsAlterFileArrayFlag = false;

		mNodeArrayReadLock.unlock();

		beginHandlePicturesProcess();
	}

	public void beginHandlePicturesProcess()
	{
		mNodeArrayReadLock.lock();

		// If a chain is already running, its next step picks up the new values and no second
		// thread is started.
		if (mIsBeginWorkThread == false)
		{
			mIsBeginWorkThread = true;

			LogWD.writeMsg(this, 256, "Begin Thread To Start Handle FileNode Picture Process!");

			beginThreadForHandlePicture();
		}

		mNodeArrayReadLock.unlock();
	}

	/**
	 * Keeps the list but recentres the window on beginIndex, where the next step starts.
	 */
	@Override
	public void alterPictureHandleValue(int beginIndex)
	{
		mNodeArrayReadLock.lock();
		LogWD.writeMsg(this, 256, "Alter Picture Handle Begin Index Value, OldBeginIndex : " + mBeginHandleFileIndex + ", CurOptIndex : " + mCurrentHandleFileIndex);

		mIsAlterFileArrayFlag = true;
		mBeginHandleFileIndex = beginIndex;
		// Resetting the offset restarts the alternating order around the new centre.
		mOffsetIndex = 0;

		mNodeArrayReadLock.unlock();

		beginHandlePicturesProcess();
	}

	///////////////////////////////FileNode Picture Handle Thread Method////////////////////////////////
	@Override
	public void finishGenePictureForFile(ThumbHandlerType isSuccessful)
	{
		LogWD.writeMsg(this, 256, "Finish Generate Current File Picture Handle, isSuccessful : " + isSuccessful);

		if (isSuccessful == ThumbHandlerType.Sucess)
		{
			LogWD.writeMsg(this, 256, "Notify Show view refresh Picture, FileIndex : " + mCurrentHandleFileIndex);
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY, mCurrentHandleFileIndex, -1, App.DEFAULT_Obj);
		} else if (isSuccessful == ThumbHandlerType.OriginFileNotExist)
		{
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, mCurrentHandleFileIndex, -1, App.DEFAULT_Obj);
		} else if (isSuccessful == ThumbHandlerType.Failed)
		{
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, mCurrentHandleFileIndex, -1, App.DEFAULT_Obj);
		}

		// The chain goes on whatever the outcome, so one failed file does not stop work on its
		// neighbours.
		beginThreadForHandlePicture();
	}

	public void beginThreadForHandlePicture()
	{
		LogWD.writeMsg(this, 256, "Run New Thread To Start Handle FileNode Picture!");

		PicturePlayerThreadHandle generator = new PicturePlayerThreadHandle(this, 2);
		Thread downloadThread = new Thread(generator);
		downloadThread.start();
	}

	/**
	 * Reaches only the generator built for the most recent file, and does nothing before the first
	 * one exists.
	 */
	public void cancelDownloadThread()
	{
		if (mPctureGenerateHandle != null)
		{
			mPctureGenerateHandle.stopGenerateThumbImageHandler();
		}
	}

	/**
	 * The lock is held for the whole pick, so a concurrent alterPictureHandleValue waits and takes
	 * effect at the next step.
	 */
	public void beginPictureHandle()
	{
		mNodeArrayReadLock.lock();
		LogWD.writeMsg(this, 256, "Start FileNode Picture Handle!");

		int startIndex;
		if (mIsAlterFileArrayFlag) // 数组是否发生了更改
		{
			LogWD.writeMsg(this, 256, "FileArray Value is Alter, Begin Handle Picture For New FileArray!");

			// Clearing the flag makes the new begin index the first file of the restarted window.
			mIsAlterFileArrayFlag = false;
			startIndex = mBeginHandleFileIndex;
			mCurrentLoopFileIndex = startIndex;
		} else
		{
			LogWD.writeMsg(this, 256, "FileArray Value is Not Alter, Begin Handle Picture For Next FileNode!");

			startIndex = acceptNextMakePictureIndex(mCurrentLoopFileIndex); // 获取本次循环是从哪个位置开始
		}

		if (acceptNextNeedMakePictureFile(startIndex)) // 如果找到有需要处理的文件元素  
		{
			LogWD.writeMsg(this, 256, "Find Next Need Make Picture FileNode, Begin FileNode Picture Handle!");

			beginGeneratePictureHandle();
		} else
		{
			LogWD.writeMsg(this, 256, "Not Find Next Need Make Picture FileNode, Finish Picture Process!");

			// Lets the next beginHandlePicturesProcess start a fresh chain.
			mIsBeginWorkThread = false;
		}
		mNodeArrayReadLock.unlock();
	}

	public void beginGeneratePictureHandle()
	{
		LogWD.writeMsg(this, 256, "Begin Generate Picture handle, isLocalFile : " + mCurrentHandlePlayFileBean.isFileIsLocal());

		// A new generator is built for each file; local files and device files get different
		// subclasses.
		if (mCurrentHandlePlayFileBean.isFileIsLocal())
		{
			LogWD.writeMsg(this, 256, "Current File Node is Local File, New Local Picture Generate Handle Object!");

			mPctureGenerateHandle = new PicturePlayerLocalGenerateHandle();
		} else
		{
			LogWD.writeMsg(this, 256, "Current File Node is Device File, New Device Picture Generate Handle Object!");

			mPctureGenerateHandle = new PicturePlayerDeviceGenerateHandle();
		}

		// Only the displayed file is forced to regenerate its thumb; its neighbours keep any thumb
		// already saved.
		if (mCurrentHandleFileIndex == mBeginHandleFileIndex) // 当前处理的文件元素是界面需要显示的元素
		{
			mPctureGenerateHandle.mIsNeedThumbImageHandle = true;
		} else
		{
			mPctureGenerateHandle.mIsNeedThumbImageHandle = false;
		}

		LogWD.writeMsg(this, 256, "Generate Handle Object Begin Generate Picture!");

		mPctureGenerateHandle.beginThreadToGenerateFilePicture(mCurrentHandlePlayFileBean, mCurrentHandleFileIndex, this);
	}

	/**
	 * Builds the alternating order around the begin index and bends it at the list ends. For begin
	 * 5 in a list of 20, it returns 5, 6, 4, 7, 3, 8, 2, then -1 once the offset reaches -4. For
	 * begin 0, each negative candidate is replaced by prev+1, giving 0, 1, 2, 3, 4; the window
	 * check then rejects 4.
	 */
	private int acceptNextMakePictureIndex(int prevIndex)
	{
		int nIndex = DEFAULT_INDEX;

		LogWD.writeMsg(this, 256, "Accept Next File Index, PrevIndex :" + prevIndex);

		if (mCurrentLoopFileIndex == DEFAULT_INDEX) // 如果是第一次查找需要处理的文件元素
		{
			LogWD.writeMsg(this, 256, "Accept Next File Index, Current Node is First File in ArrayList");

			mCurrentLoopFileIndex = mBeginHandleFileIndex;
			nIndex = mBeginHandleFileIndex;
		} else if ((prevIndex < mFileNodeArray.size()) && (mOffsetIndex * (-1) <= MAX_PREPARE_PICTURES_HANDLE))
		{
			LogWD.writeMsg(this, 256, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex);

			// The first step after the begin index goes one position to the right.
			if (mOffsetIndex == 0)
			{
				mOffsetIndex = 1;
			} else
			{
				mOffsetIndex = mOffsetIndex * (-1);
			}

			nIndex = mBeginHandleFileIndex + mOffsetIndex;
			LogWD.writeMsg(this, 256, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);

			// At the start of the list there is nothing to the left, so the search moves one past
			// the previous pick and rebases the offset on it.
			if (nIndex < 0) // 当前界面在文件元素数组的开头位置时  
			{
				nIndex = prevIndex + 1;
				mOffsetIndex = nIndex - mBeginHandleFileIndex;
			} else if (nIndex > (mFileNodeArray.size() - 1)) // 当前界面在文件元素数组的结尾位置时  
			{
				// At the end of the list, the search instead moves one before the previous pick;
				// for begin 19 in a list of 20, this gives 19, 18, 17, 16.
				nIndex = prevIndex - 1;
				mOffsetIndex = nIndex - mBeginHandleFileIndex;
			}

			LogWD.writeMsg(this, 256, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);

			if (mOffsetIndex < 0)
			{
				mOffsetIndex--;
			}

			mCurrentLoopFileIndex = nIndex;

			LogWD.writeMsg(this, 256, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
		} else
		{
			// Returning DEFAULT_INDEX makes acceptNextNeedMakePictureFile fail, which ends the
			// chain.
			LogWD.writeMsg(this, 256, "Accept Next File Index, Out of FileArray Range. PrevIndex :" + prevIndex + " ArrayCount : " + mFileNodeArray.size());
		}

		return nIndex;
	}

	/**
	 * Accepts the index only if it lies inside the list and at most three positions from the begin
	 * index, then records it and its node as current. Otherwise the caller ends the chain.
	 */
	private boolean acceptNextNeedMakePictureFile(int nNextIndex)
	{
		boolean isFind = false;

		LogWD.writeMsg(this, 256, "Accept FileNode For Loop, BeginIndex :" + mBeginHandleFileIndex + " NextIndex : " + nNextIndex);

		if ((nNextIndex >= 0) && (nNextIndex <= (mFileNodeArray.size() - 1)))
		{
			if (((nNextIndex - mBeginHandleFileIndex) <= MAX_PREPARE_PICTURES_HANDLE) && ((mBeginHandleFileIndex - nNextIndex) <= MAX_PREPARE_PICTURES_HANDLE))
			{
				mCurrentHandleFileIndex = nNextIndex;
				mCurrentHandlePlayFileBean = mFileNodeArray.get(nNextIndex);

				LogWD.writeMsg(this, 256, "Accept FileNode For Loop, Is Find File Node : TRUE");

				isFind = true;
			} else
			{
				LogWD.writeMsg(this, 256, "Accept FileNode For Loop, Is Find File Node : FALSE");
			}
		} else
		{
			LogWD.writeMsg(this, 256, "Accept FileNode For Loop, Is Find File Node : FALSE");
		}

		return isFind;
	}

	/**
	 * Returns the node of the latest accepted pick, read without taking the lock.
	 */
	public FileNode getCurrentHandlePlayFileBean()
	{
		return mCurrentHandlePlayFileBean;
	}
}
