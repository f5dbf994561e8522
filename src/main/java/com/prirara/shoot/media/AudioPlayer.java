/*
 * Plays an audio file through an AudioTrack using two worker threads that share a list of PCM
 * chunks. The read thread pulls 4096-byte chunks from a MediaAudioSourceFile, gives a copy to the
 * listener and queues them. The play thread dequeues them, passes them through SoundTouch to
 * change speed and writes the result to the track. init() starts both threads once. Each start()
 * ends any running session, opens the new source and, when rendering, rebuilds the track and
 * SoundTouch before waking both threads; a one-byte buffer marks end of stream.
 */
package com.prirara.shoot.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;

import com.prirara.shoot.camera.IEvent;
import com.prirara.shoot.utils.Condition;
import com.prirara.shoot.utils.FileReader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AudioPlayer {
	private static final String TAG = "AudioPlayer";

	private int mSampleRate, mChannel, mSampleBits, mChannels;
	/**
	 * mState keeps both thread life loops alive until release(); mbExit is shared by both threads
	 * and ends the current session's inner loop when start(), stop() or release() sets it.
	 */
	private boolean mState, mbExit;
	private ReadThread mReadThread;
	private PlayThread mPlayThread;
	/**
	 * Guards mAudioDatas, which the read thread appends to, the play thread removes from, and
	 * start() and stop() clear.
	 */
	private final Object mLock = new Object();
	private final Object mLockRead = new Object();
	private final Object mLockPlay = new Object();
	private ArrayList<ByteBuffer> mAudioDatas;
	
	private AudioTrack mAudioTrack;
	private MediaAudioSourceFile mAudioSource;
	private boolean mbInit, mSwitchSource;
	private boolean mbStart = false;
    private Condition mSetSource, mReadWait, mPlayWait;

	private IEvent mListener;
	private boolean mReadExit, mProcessExit;

	private boolean mPauseRead, mPausePlay;
	private SoundTouch mSoundTouch;
	private long mSoundTouchID;
	/**
	 * Holds the reciprocal of the requested speed, e.g. setSpeed(2) stores 0.5, and is applied
	 * when SoundTouch is created.
	 */
	private float mSpeed = 1;
	private Object mReadPause, mPlayPause;
	private int mAudioStartPosition, mAudioEndPosition, mMusicStartPosition, mMusicStopPosition;

	private Condition mPlaySource;
	private boolean mEndOfStream = false;
	
	public AudioPlayer(Context context) {
		mListener = null;
		mbInit = false;
		mSwitchSource = false;
		mSetSource = new Condition();
		mReadWait = new Condition();
		mPlayWait = new Condition();
		mReadPause = new Object();
		mPlayPause = new Object();
		mPlaySource = new Condition();
		mPauseRead = false;
		mPausePlay = false;
		
		mAudioDatas = new ArrayList<ByteBuffer>();
		
		mReadThread = new ReadThread();
		mReadThread.setName("player-read");
		
		mPlayThread = new PlayThread();
		mPlayThread.setName("player-play");
	}

	/**
	 * If the minimum buffer size query fails, mAudioTrack stays null and the play thread skips its
	 * writes but still drains SoundTouch.
	 */
	private void initAudioTrack() {
		int buffSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		if(buffSize == AudioTrack.ERROR_BAD_VALUE || buffSize == AudioTrack.ERROR) {
			return;
		}
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, mChannel,
				AudioFormat.ENCODING_PCM_16BIT, buffSize, AudioTrack.MODE_STREAM);
		mAudioTrack.play();
	}
	
	private void releaseAudioTrack() {
		if(mAudioTrack != null) {
			// flush() before stop() drops queued data that has not yet played.
			mAudioTrack.flush();
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}
	
	private class ReadThread extends Thread {
		@Override
		public void run() {
			ByteBuffer srcBytes;
			while (mState == true) {
				//线程等待，在start()中notify()
				mReadWait.waitX();

				//防止无意义的read，在release()的notify_all
				if (mState == false) {
					break;
				}

				if(mAudioSource == null) {
					continue;
				}

				mEndOfStream = false;
				mAudioSource.getDest();
				
				MediaOptions info = new MediaOptions();

				mbExit = false;
				while (mbExit == false) {
					// The flag is checked again under the lock, so a resume() that clears it
					// between the two checks does not leave the thread waiting.
					if(mPauseRead) {
						try {
							synchronized (mReadPause) {
								if(mPauseRead) mReadPause.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mPauseRead = false;
					}
	
					// A chunk is read only while three or fewer are queued, so at most four wait
					// for the play thread; otherwise sleep 1 ms.
					if(mAudioDatas.size() > 3) {
						MediaUtils.sleep(1);
						continue;
					}

					srcBytes = ByteBuffer.allocate(4096);
					mAudioSource.read(srcBytes, info);
					if(info.getEndOfStream()) {
						mEndOfStream = true;
						// A one-byte buffer is the end-of-stream marker that the play thread
						// detects by remaining() == 1.
						srcBytes = ByteBuffer.wrap(new byte[1]);
					} else if(srcBytes.remaining() == 0) {
						MediaUtils.sleep(1);
						continue;
					} else if (mListener != null){
						Bundle bundle = new Bundle();
						bundle.putInt("event", 201);
						byte [] bufs = new byte[srcBytes.remaining()];
						System.arraycopy(srcBytes.array(), 0, bufs, 0, srcBytes.remaining());		
						bundle.putByteArray("audioData", bufs);
						mListener.onEvent(bundle);
						((Buffer) srcBytes).position(0);
					}
					synchronized(mLock) {
						mAudioDatas.add(srcBytes);
					}
					if(mEndOfStream) {
						break;
					}
				}
				// Signals mSetSource so a start() or stop() waiting for the read side can
				// continue.
				mReadExit = true;
				mSetSource.notifyX();
			}
		}
	}
	
	private class PlayThread extends Thread {
		@Override
		public void run() {
			ByteBuffer temp = null;
			byte[] out;
			boolean noMoreData = false;
			
			// thread life loop
			while (mState == true) {
				//线程等待，在start()中notify()
				mPlayWait.waitX();

				//防止无意义的read，在release()的notify_all
				if (mState == false) {
					break;
				}
				
				mbExit = false;
				noMoreData = false;
				while (mbExit == false) {
					if(mPausePlay) {
						try {
							synchronized (mPlayPause) {
								if(mPausePlay) mPlayPause.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mPausePlay = false;
					}
					temp = null;
					synchronized(mLock ) {
						if(mAudioDatas.size() > 0) {
							temp = mAudioDatas.remove(0);
						}
					}
					if(temp != null) {
						if(temp.remaining() == 1) {
							noMoreData = true;
						} else {
							mSoundTouch.putSamples(mSoundTouchID, temp.array(), temp.remaining());
						}
					}
					// Output is written for as long as SoundTouch returns samples, and the
					// streaming write paces this loop.
					out = mSoundTouch.getSamples(mSoundTouchID);
					if (out != null) {
						if (mAudioTrack != null) mAudioTrack.write(out, 0, out.length);
						continue;
					}
					// The session ends only after the marker has been taken and SoundTouch has
					// nothing left to return, so buffered tail audio still plays.
					if(noMoreData) {
						Log.e(TAG, "MAT||noMoreData = true");
						break;
					}
				}
				mProcessExit = true;
				mPlaySource.notifyX();
			}
		}
	}

	public int getChannelCount() {
		return mAudioSource==null?0:mAudioSource.getChannelCount();
	}
	
	/**
	 * Reports the source position plus the begin offset given to start(), but only for
	 * destinations 0 or 2; start() sets 0.
	 */
	long getCurrentPosition() {
		if(mAudioSource != null && (mAudioSource.getDest()==0 || mAudioSource.getDest()==2)) {
			return mAudioSource.getCurrentPosition() +mMusicStartPosition;
		}
		return 0;
	}
	
	public int getDuration() {
		if(mAudioSource != null && (mAudioSource.getDest()==0 || mAudioSource.getDest()==2)) {
			return mAudioSource.getDuration();
		}
		return 0;
	}

	public boolean getPlayerState() {
		return mPausePlay&&mPauseRead;
	}
	
	public int getSampleBits() {
		return mAudioSource==null?0:mAudioSource.getSampleBits();
	}
	
	public int getSampleRate() {
		return mAudioSource==null?0:mAudioSource.getSampleRate();
	}

	public int init() {
		mbInit = true;
		mState = true;
		mReadThread.start();
		mPlayThread.start();
		return 0;
	}

	void initSoundTouch(int channel, int samplerate) {
		mSoundTouch = new SoundTouch();
		mSoundTouchID = mSoundTouch.createSoundTouch();
		mSoundTouch.init(mSoundTouchID, channel, samplerate);
		mSoundTouch.setSpeed(mSoundTouchID, mSpeed);
	}

	/**
	 * Only sets the flags, and only once a session has started; each thread parks at the top of
	 * its next inner-loop pass.
	 */
	public void pause() {
		if(mbStart) {
			mPauseRead = true;
			mPausePlay = true;					
		}
	}

	public void release() {
		if(mbInit == false) {
			return;
		}

		// mState and mbExit are changed before the threads are woken, so they leave both loops
		// instead of starting another pass.
		mState = false;
		mbExit = true;
		resume();
		mbInit = false;	
		if(mReadThread != null) {
			mReadWait.notifyX();
			MediaUtils.exitThread(mReadThread);
			mReadThread = null;
		}
		if(mPlayThread != null) {
			mPlayWait.notifyX();
			MediaUtils.exitThread(mPlayThread);
			mPlayThread = null;
		}
		releaseAudioTrack();
		releaseSoundTouch();
	}

	public void resume() {
		if(mbStart) {
			//wake up read process
			synchronized(mReadPause) {
				mPauseRead = false;
				mReadPause.notify();
			}
			//wake up play process
			synchronized(mPlayPause) {
				mPausePlay = false;
				mPlayPause.notify();
			}
		}
	}
	
	public void seek(int positionMS) {
		if(mAudioSource != null) {
			mAudioSource.seek(positionMS, mMusicStopPosition);
		}
	}
	public void setListener(IEvent l) {
		mListener = l;
	}

	public void setSpeed(float speed) {
		mSpeed = 1/speed;
		if(mSoundTouch != null) {
			mSoundTouch.setSpeed(mSoundTouchID, 1/speed);
			mSoundTouch.reset(mSoundTouchID);
		}
	}

	/**
	 * Returns 1 if the file does not exist, 25 if the source fails to initialise, otherwise 0.
	 */
	public int start(String file, int begin, int end, boolean render) {
		if(FileReader.fileExist(file) == false) {
			return 1;
		}
		//exit read and play thread
		//xxx:如果没有一个超时机制，是不是可能thread会等不到退出，
		//也就无法再次继续工作。若线程异常退出，player锁，无法
		//播放
		if(mbExit == false) {
			mbExit = true;
			synchronized (mLock) {
				mAudioDatas.clear();
			}
			//如果处于暂停状态,wake up read & play process 
			if(mPauseRead == true || mPausePlay == true) {
				resume();
			}
			if(mAudioSource != null) {
				//wait for read&play process exit
				mSetSource.waitX();
				mPlaySource.waitX();
			}
		}
		//stop & release last source
		if(mAudioSource != null) {
			mAudioSource.stop();
			mAudioSource.release(); 			
		}
		//create new source && config
		mAudioSource = new MediaAudioSourceFile();
		mAudioSource.setDest(0);
		if(mAudioSource.init(file, begin, end, false) != 0) {
			return 25; //failed
		}
		mSampleRate = mAudioSource.getSampleRate();
		// A two-channel file gives CHANNEL_OUT_STEREO; any other count gives CHANNEL_OUT_MONO.
		mChannel = (mAudioSource.getChannelCount()==2)?AudioFormat.CHANNEL_OUT_STEREO:AudioFormat.CHANNEL_OUT_MONO;
		mSampleBits = mAudioSource.getSampleBits();
		mChannels = mAudioSource.getChannelCount();
		mProcessExit = false;
		mReadExit = false;
		
		mMusicStartPosition = begin;
		mMusicStopPosition = end;
		
		//if not render, only prepare the source
		if(!render) {
			return 0;
		}
		
		//init sound renderer
		releaseAudioTrack();
		initAudioTrack();
		releaseSoundTouch();
		initSoundTouch(mAudioSource.getChannelCount(), mAudioSource.getSampleRate());
		//start play
		//wake up read process 
		mReadWait.notifyX();
		//wake up play process 
		mPlayWait.notifyX();

		mbStart = true;
		return 0;
	}

	public void stop() {
		if(mbStart == false) {
			if(mAudioSource != null) {
				mAudioSource.stop();
				mAudioSource.release();
			}
			return;
		}
		mbExit = true;
		//wake up read process
		synchronized(mReadPause) {
			mPauseRead = false;
			mReadPause.notify();
		}
		//wake up play process
		synchronized(mPlayPause) {
			mPausePlay = false;
			mPlayPause.notify();
		}
		// Waits until both threads signal the end of their session before freeing what they use.
		mSetSource.waitX();
		mPlaySource.waitX();
		
		if(mAudioSource != null) {
			mAudioSource.stop();
		}
		if (mAudioSource != null) {
			mAudioSource.release();
			mAudioSource = null;
		}
		synchronized(mLock) {
			mAudioDatas.clear();
		}
		mbStart = false;

		releaseAudioTrack();
		releaseSoundTouch();
	}

	private void releaseSoundTouch() {
		// An id of 0 means no instance exists, so repeated calls do nothing.
		if(mSoundTouchID != 0) {
			mSoundTouch.release(mSoundTouchID);
			mSoundTouch.deleteSoundTouch(mSoundTouchID);
			mSoundTouchID = 0;
			mSoundTouch = null;
		}
	}
	
}
