/*
 * Fetches a track's tag info and album art, either from a local file or from bytes downloaded over
 * HTTP, then posts AUDIO_UPDATE_UI to the handler given at construction. downloadMuiscInfo starts
 * a worker thread with this object. lockDownlaodMusic then runs one load at a time, passing either
 * the file path or the downloaded buffer to getAudioInfo. getAudioInfo fills the info bean from an
 * ID3v1 or ID3v2 reader, or resets it, and then replaces the shared bitmap. Every load path
 * compares its url with playingMuiscPath and skips the work on a mismatch, so setPlayingMuiscPath
 * must run before a load.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.thumbnails.music.MP3;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v1;
import valsadex.UILogicHandleRelated.AudioPlayer.Mp3.Mp3ReadId3v2;
import valsadex.UILogicHandleRelated.AudioPlayer.bean.AudioInfoBean;
import valsadex.UILogicHandleRelated.AudioPlayer.bean.HttpClientDao;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads tag info and album art for the track at playingMuiscPath and tells the UI through
 * AUDIO_UPDATE_UI; mAlbumsPic is static, so every instance shares and recycles the same bitmap.
 */
public class AudioPlayUILogic
{
	//下载音乐
	private Lock lock = new ReentrantLock();
	//当前播放的音乐地址
	private String playingMuiscPath="";
	//读取音频信息
	private InputStream is;
	/**
	 * Holds the whole response body of the last download; the remote branch of getAudioInfo parses
	 * it through getBuf.
	 */
	private byte[] buf;
	//缓冲读取图片
	public static Bitmap mAlbumsPic = null;
	//界面回调
	private Handler mHandler;
	//网络操作请求类
	private HttpClientDao mClientDao;
	
	//音频信息
	private AudioInfoBean mAudioInfoBean;
	/**
	 * Static, so one setting affects every instance: while true, downloads are not parsed and
	 * getBitmap decodes nothing.
	 */
	public static boolean isContinueDown=false;
	
	/**
	 * mAudioInfoBean stays null here; initAib creates it, and the setAudioInfoBean overloads write
	 * into that existing object.
	 */
	public AudioPlayUILogic(Handler handler){
		//初始化handler;
		this.mHandler=handler;
		this.mClientDao=new HttpClientDao();
		
	}
	
	//下载音频*******************************************
	public void sendDownloadAudio(String url){
		
		try
		{
			// Drops a request whose track is no longer the playing one, so a slow download cannot
			// overwrite newer info.
			if(url.equals(playingMuiscPath))
			{
				is=mClientDao.getHttpEntity(url,false);
				buf=mClientDao.readByte(is);
				// The body is already fully in buf, so the HTTP connection can be shut down before
				// any parsing.
				mClientDao.httpShutdown();
				// While isContinueDown is set, the downloaded bytes stay in buf unparsed, but
				// AUDIO_UPDATE_UI is still sent.
				if (isContinueDown)
				{
					is = null;
					mHandler.sendEmptyMessage(MusicPlayerActivity.AUDIO_UPDATE_UI);
				}
				else
				{
					// The url argument is ignored in the non-local branch, which parses buf
					// instead.
					getAudioInfo("",false);
					//再次验证地址
					if(url.equals(playingMuiscPath))
					{
						mHandler.sendEmptyMessage(MusicPlayerActivity.AUDIO_UPDATE_UI);
					}
				}
			}
		}catch(Exception ex)
		{
			LogWD.writeMsg(ex);
		}
		
	}
	
	
	public void downloadMuiscInfo(String url,boolean isLocal)
	{
		// The thread receives the path string as it is now, not a live view of later changes.
		AudioPlayThreadHandle thread=new AudioPlayThreadHandle(this,url,playingMuiscPath,isLocal);
		Thread mediaThread=new Thread(thread);
		mediaThread.start();
		
	}
	/**
	 * Runs on the caller's thread, does not take the lock and posts no UI message; the caller must
	 * refresh the UI itself.
	 */
	public void loadLocalMusicInfo(String url)
	{
		if(url.equals(playingMuiscPath))
		{
			try
			{
				getAudioInfo(url,true);
			}catch(Exception ex)
			{
				LogWD.writeMsg(ex);
			}
		}
	}
	/**
	 * The lock runs loads one at a time, so buf, the info bean and mAlbumsPic are not overwritten
	 * by two threads at once. For remote files, only RegStatus 1 downloads; any other status sends
	 * AUDIO_UPDATE_UI with no new info.
	 */
	public void lockDownlaodMusic(String url,boolean isLocal)throws Exception
	{
		lock.lock();
		try
		{
			if(isLocal)
			{
				if(url.equals(playingMuiscPath))
				{
					getAudioInfo(url,true);
					mHandler.sendEmptyMessage(MusicPlayerActivity.AUDIO_UPDATE_UI);
				}
			}
			else
			{
				if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1)
				{
					sendDownloadAudio(url);
				}
				else
				{
					mHandler.sendEmptyMessage(MusicPlayerActivity.AUDIO_UPDATE_UI);
				}
			}
			
		}
		finally
		{
			lock.unlock();
		}
	}
	
	//获取信息*********************************
	private void getAudioInfo(String url,Boolean isLocal)throws Exception
	{
		MP3 mMp3=null;
		if(isLocal)
		{
			// The file is opened twice: this stream is handed to MP3, and the second is read whole
			// into bt, sized by available().
			FileInputStream fis=new FileInputStream(new File(url));
			FileInputStream fisb=new FileInputStream(new File(url));
			byte[] bt=new byte[fisb.available()];
			fisb.read(bt,0,fisb.available());
			fisb.close();
			mMp3=new MP3(fis,bt);
		}
		else
		{
			//获取网络音频信息
			InputStream inputstream = new ByteArrayInputStream(getBuf());
			mMp3 = new MP3(inputstream,getBuf());
		}
		//获取MP3信息，判断类型，保存到本地bean中
		if (mMp3.getType() != null&& mMp3.getType().equals(MP3.TypeEnum.Mp3ReadId3v1))
		{
			//替换对象
			this.setAudioInfoBean(mMp3.getMp3Id3v1());
		} 
		else if (mMp3.getType() != null&& mMp3.getType().equals(MP3.TypeEnum.Mp3ReadId3v2))
		{
			//替换对象
			this.setAudioInfoBean(mMp3.getMp3Id3v2());
		} 
		else
		{
			this.initAib();
		} 
		// Local art comes from the file path through UtilTools, while remote art is decoded from
		// the tag's picture bytes.
		if (isLocal)
		{
			// 更新音频信息以及图片信息
			getAlbumBitmap(playingMuiscPath);
		} 
		else
		{
			getBitmap(mMp3.getBitmapDataNew());
		} 
		
		// Releases the parser's data before requesting a collection, since the whole file may sit
		// in memory.
		mMp3.deleteObject();
		System.gc();
		
	}
	/**
	 * Only the ID3v1 path copies the year and leaves the file name untrimmed; the ID3v2 path sets
	 * the year to "0".
	 */
	private void setAudioInfoBean(Mp3ReadId3v1 mp3)
	{
		mAudioInfoBean.setmFileName(mp3.getName());
		mAudioInfoBean.setmFileTitle(mp3.getName().trim());
		mAudioInfoBean.setmDuration(0);
		mAudioInfoBean.setmSinger(mp3.getAuthor().trim());
		mAudioInfoBean.setmAlbum(mp3.getAlbum().trim());
		mAudioInfoBean.setmYear(mp3.getYear());
		mAudioInfoBean.setmFileType("mp3");
		mAudioInfoBean.setmFileSize("undefine");
		mAudioInfoBean.setmAlbumID("");
	}
	private void setAudioInfoBean(Mp3ReadId3v2 mp3)
	{
		mAudioInfoBean.setmFileName(mp3.getName().trim());
		mAudioInfoBean.setmFileTitle(mp3.getName().trim());
		mAudioInfoBean.setmDuration(0);
		mAudioInfoBean.setmSinger(mp3.getAuthor().trim());
		mAudioInfoBean.setmAlbum(mp3.getAlbum().trim());
		mAudioInfoBean.setmYear("0");
		mAudioInfoBean.setmFileType("mp3");
		mAudioInfoBean.setmFileSize("undefine");
		mAudioInfoBean.setmAlbumID("");
	}
	
	// 获取Bitmap
	public void getAlbumBitmap(String image){
    	// The old bitmap is recycled before it is replaced, because the static field is its only
    	// shared holder.
    	if(mAlbumsPic!=null)
    	{
    		mAlbumsPic.recycle();
    		mAlbumsPic=null;
    	}
    	mAlbumsPic = UtilTools.getLocalMusicBitmap(image);
    }
	public void getBitmap(byte[] b)
	{
		InputStream buffin=null;
		// The previous picture is cleared even when b is null or isContinueDown is set, so in
		// those cases mAlbumsPic ends up null.
		if(mAlbumsPic!=null)
		{
			mAlbumsPic.recycle();
		}
		mAlbumsPic=null;
		
		if (null != b)
		{
			try{
				if (!isContinueDown)
				{
					buffin = new ByteArrayInputStream(b, 0, b.length);
					mAlbumsPic = BitmapFactory.decodeStream(buffin);
				}
			}finally{
				System.gc();
				try {
					if (buffin != null)
					{
						buffin.close();
					}
				} catch (IOException e) {
					LogWD.writeMsg(e);
				}
			}
		}
	}
	//初始化
	public void initAib()
	{
		// Recycles the shared bitmap and replaces the bean with an empty one, so the UI shows
		// blank fields instead of the last track's.
		mAudioInfoBean=null;
		
		if (mAlbumsPic != null) 
		{
			if (!mAlbumsPic.isRecycled()) 
			{
				mAlbumsPic.recycle();
			}
		}
		mAlbumsPic = null;
		mAudioInfoBean=new AudioInfoBean();
	}
	
	//get set
	public void setIs(InputStream is)
	{
		this.is = is;
	}
	public InputStream getIs()
	{
		return is;
	}
	public byte[] getBuf()
	{
		return buf;
	}
	
	public AudioInfoBean getAib()
	{
		return mAudioInfoBean;
	}
	public void setPlayingMuiscPath(String playingMuiscPath)
	{
		this.playingMuiscPath = playingMuiscPath;
	}
}
