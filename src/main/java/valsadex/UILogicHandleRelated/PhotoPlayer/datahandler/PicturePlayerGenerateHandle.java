/*
 * Produces a thumbnail for one FileNode and reports the outcome to a PicturePlayerParserHandle.
 * beginThreadToGenerateFilePicture stores the node and the parser, then starts a new thread
 * running a PicturePlayerThreadHandle built from this object and the value 1.
 * beginGeneratePictureHandleForFileNodePicture checks that a local copy exists and passes on to
 * beginGeneratePictureHandleForLocalFile, which decides whether a thumb is needed and then decodes
 * and saves one. Every branch of those two methods ends in one call to
 * finishGeneratePictureHandle, which turns the ThumbExitType into a ThumbHandlerType for the
 * parser. The parser sets mIsNeedThumbImageHandle before the thread starts.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.thumbnails.GenerateThumb;
import valsadex.BasicHandleRelated.thumbnails.ThumbSaveHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandler;

import rry.wfd.activities.R;

public class PicturePlayerGenerateHandle implements IPictureHandler
{
	private static final String TAG = "PicturePlayerGenerateHandle";

	////////////////////////////////Thread Flag////////////////////////////////////
	protected boolean						 mIsCancelThread			 = false;
	/**
	 * Set to true just before a thumb is decoded and saved; nothing in this class sets it back.
	 */
	protected boolean						 mIsMakeThumbImageHandle;

	////////////////////////////////Temp Data Value////////////////////////////////
	protected FileNode						 mCurrentPlayFileBean;

	////////////////////////////////Controller Data Value////////////////////////////////
	protected PicturePlayerParserHandle		 mPicturePlayerParserHandle;
	protected int							 mCurrentHandleFileIndex;
	protected boolean						 mIsNeedThumbImageHandle;									// true: always generate the thumb image; false: only when no local thumb image exists

	@Override
	public void beginThreadToGenerateFilePicture(FileNode playFileBean, int fileIndex, PicturePlayerParserHandle playerParserHandle)
	{
		LogWD.writeMsg(this, 256, "Run New Thread To Begin Generate FileNode Picture!");

		mCurrentPlayFileBean = playFileBean;
		mPicturePlayerParserHandle = playerParserHandle;
		PicturePlayerThreadHandle generator = new PicturePlayerThreadHandle(this, 1);
		Thread downloadThread = new Thread(generator);
		downloadThread.start();
	}

	////////////////////////////////Generate Handle Callback Function////////////////////////////////
	@Override
	public void finishGeneratePictureHandle(ThumbExitType isSuccessful)
	{
		LogWD.writeMsg(this, 256, "Finish Generate Picture Handle, isSuccessful :" + isSuccessful);

		// HaveThumb and HaveDefaultThumb both fall into the else branch and count as Sucess, so
		// skipping generation because a thumb already exists still makes the parser send
		// PICTURE_HANDLER_NOTIFY. Only NOThumb becomes Failed.
		ThumbHandlerType handleResult;
		if (isSuccessful == ThumbExitType.NOThumb)
		{
			handleResult = ThumbHandlerType.Failed;
		} else if (isSuccessful == ThumbExitType.NoOriginFile)
		{
			handleResult = ThumbHandlerType.OriginFileNotExist;
		} else
		{
			handleResult = ThumbHandlerType.Sucess;
		}

		// The parser posts the matching message to its UI handler and starts the thread for the
		// next file in its window.
		mPicturePlayerParserHandle.finishGenePictureForFile(handleResult);
	}

	///////////////////////////////Generate FileNode Picture Method////////////////////////////////
	@Override
	public void beginGeneratePictureHandleForFileNodePicture()
	{
		LogWD.writeMsg(this, 256, "Begin Generate Picture Handle For Local File Node!");

		// A missing local copy is reported here as NoOriginFile, which the parser turns into a
		// file-not-exist message.
		if (mCurrentPlayFileBean.isExistFileForLocal()) // 判断当前本地是否存在
		{
			LogWD.writeMsg(this, 256, "Current FileNode is Local File, Start to Generate Thumb Image!");

			beginGeneratePictureHandleForLocalFile();
		} else
		{
			LogWD.writeMsg(this, 256, "Current FileNode Can't Find Local File! End Thumb Image Handle!");

			finishGeneratePictureHandle(ThumbExitType.NoOriginFile);
		}

	}

	@Override
	public void beginGeneratePictureHandleForLocalFile()
	{
		LogWD.writeMsg(this, 256, "Begin Generate Thumb Image Handle For Local File Node!");

		// The method is public and can be entered without the check above; on this path a missing
		// file gives NOThumb, which the parser treats as Failed rather than as OriginFileNotExist.
		if (!mCurrentPlayFileBean.isExistFileForLocal()) // 判断当前本地是否存在
		{
			LogWD.writeMsg(this, 256, "Current FileNode Can't Find Local File! End Thumb Image Handle!");
			finishGeneratePictureHandle(ThumbExitType.NOThumb);
		} else if (!isNeedThumbImage())
		{
			// The thumb is not forced and a local thumb already exists, so the existing thumb is
			// kept and nothing is decoded.
			LogWD.writeMsg(this, 256, "Current FileNode Not Need Generate New Thumb Image, Finished");
			finishGeneratePictureHandle(ThumbExitType.HaveDefaultThumb);
		} else
		{
			String filePath = mCurrentPlayFileBean.acceptFileLocalSavePath(); // 获取当前元素的本地存储路径
			String thumbImagePath = mCurrentPlayFileBean.acceptFileThumbLocalSavePath(); // 获取当前元素的缩略图存储路径
			mIsMakeThumbImageHandle = true;

			LogWD.writeMsg(this, 256, "Generate Thumb Image Handle, FileType : " + mCurrentPlayFileBean.getFileType() + ", FileTypeMard : " + mCurrentPlayFileBean.getFileTypeMarked() + ", FilePath : " + filePath + ", ThumbPath : " + thumbImagePath);

			// Starts as NOThumb, so a node whose type mark is neither 2 nor 3 ends as Failed
			// without any decoding.
			ThumbExitType thumbResult = ThumbExitType.NOThumb;
			if (mCurrentPlayFileBean.getFileTypeMarked() == 2 || mCurrentPlayFileBean.getFileTypeMarked() == 3)
			{
				thumbResult = generateThumbImageForPictureFile(filePath, thumbImagePath);
			}

			finishGeneratePictureHandle(thumbResult);
		}
	}

	/**
	 * True when the parser forced regeneration or when no local thumb exists. For example, a
	 * neighbour file with a saved thumb and the flag false returns false.
	 */
	private boolean isNeedThumbImage()
	{
		boolean isNeedMakeImage = false;
		if (mIsNeedThumbImageHandle)
		{
			isNeedMakeImage = true;
		} else if (!mCurrentPlayFileBean.isExistFileThumbForLocal())
		{
			isNeedMakeImage = true;
		}

		return isNeedMakeImage;
	}

	public void stopGenerateThumbImageHandler()
	{

	}

	/**
	 * Returns NOThumb when no bitmap is decoded, or when an OutOfMemoryError is thrown while
	 * decoding or saving.
	 */
	private ThumbExitType generateThumbImageForPictureFile(String strImagePath, String strThumbPath)
	{
		Bitmap thumbObj = null;
		ThumbExitType generateThumbResult = ThumbExitType.NOThumb;

		try
		{
			thumbObj = GenerateThumb.HandlePictureThumb(strImagePath);
			if (thumbObj != null)
			{
				// HandleFileThumb saves the bitmap and recycles it, so thumbObj must not be used
				// after this call.
				generateThumbResult = HandleFileThumb(thumbObj, strImagePath, strThumbPath);
			}
		} catch (OutOfMemoryError e)
		{

		}

		return generateThumbResult;
	}

	/**
	 * With a bitmap, saves it to the thumb path and reports HaveThumb on success or NOThumb if the
	 * save fails. With null, it saves the bundled placeholder drawable to the node's default-thumb
	 * path instead. The bitmap is recycled in both branches.
	 */
	private ThumbExitType HandleFileThumb(Bitmap bmpThumb, String strImagePath, String strThimbPath)
	{
		ThumbExitType createThumbResult = ThumbExitType.NOThumb;

		if (bmpThumb == null)
		{
			String strDefImagePath = mCurrentPlayFileBean.acceptFileDefaultThumbLocalSavePath(); // 获取当前元素的默认缩略图存储路径

			// Make default thumb image
			bmpThumb = BitmapFactory.decodeResource(WDApplication.getInstance().getApplicationContext().getResources(), R.drawable.phone_explore_image);
			boolean isSave = ThumbSaveHandle.saveThumbImageFile(strDefImagePath, bmpThumb);
			if (isSave)
			{
				createThumbResult = ThumbExitType.HaveDefaultThumb;
			} else
			{
				createThumbResult = ThumbExitType.NOThumb;
			}

			recycleBitmap(bmpThumb);
		} else
		{
			if (ThumbSaveHandle.saveThumbImageFile(strThimbPath, bmpThumb))
			{
				createThumbResult = ThumbExitType.HaveThumb;
			} else
			{
				createThumbResult = ThumbExitType.NOThumb;
			}

			recycleBitmap(bmpThumb);
		}

		return createThumbResult;
	}

	/**
	 * The isRecycled check stops a second recycle of the same bitmap. System.gc only asks for a
	 * collection after the pixel memory is released.
	 */
	private void recycleBitmap(Bitmap bmpThumb)
	{
		if (!bmpThumb.isRecycled())
		{
			bmpThumb.recycle();
			System.gc();
		}
	}
}
