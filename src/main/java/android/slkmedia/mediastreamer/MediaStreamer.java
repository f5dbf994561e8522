/*
 * Wraps a native live-streaming engine behind a Java object whose calls are all serialised by one
 * ReentrantLock. Start passes the video and audio options, the URL and a weak reference to this
 * object to native code; events posted back through postEventFromNative are queued on a private
 * HandlerThread, which calls the listener and keeps isConnected up to date. InputPreviewFrame,
 * Pause and Resume reach native code only after a CONNECTED event has been handled, and only until
 * an END or ERROR event arrives. Release stops streaming, empties the callback queue and ends that
 * thread, so it must be the last call on an instance.
 */
package android.slkmedia.mediastreamer;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each instance starts its own callback thread in the constructor, and that thread keeps running
 * until Release is called.
 */
public class MediaStreamer {

	// hard or soft encode
	public static final int VIDEO_HARD_ENCODE = 0;
	public static final int VIDEO_SOFT_ENCODE = 1;

	// media streamer begin connect server
	public static final int CALLBACK_MEDIA_STREAMER_CONNECTING = 0;
	
	// media streamer already connect to server
	public final static int CALLBACK_MEDIA_STREAMER_CONNECTED = 1;

	/**
	 * The handler only forwards this event to onMediaStreamerStreaming; no state changes.
	 */
	public static final int CALLBACK_MEDIA_STREAMER_STREAMING = 2;

	/**
	 * The handler passes msg.arg1 to onMediaStreamerError and clears isConnected, so later frames
	 * are dropped.
	 */
	public final static int CALLBACK_MEDIA_STREAMER_ERROR = 3;

	// receive some information during streaming
	public static final int CALLBACK_MEDIA_STREAMER_INFO = 4;

	// media streamer end
	public static final int CALLBACK_MEDIA_STREAMER_END = 5;
	
	/**
	 * The handler switch has no case for this value, so a message with it reaches no listener
	 * method.
	 */
	public static final int CALLBACK_MEDIA_STREAMER_PAUSED = 6;
	
	// already connecting
	public final static int CALLBACK_MEDIA_STREAMER_INFO_ALREADY_CONNECTING = 1;

	// already ending
	public final static int CALLBACK_MEDIA_STREAMER_INFO_ALREADY_ENDING = 3;

	// streaming real fps
	public final static int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_REAL_FPS = 5;
	
	// streaming real bitrate
	public final static int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_REAL_BITRATE = 4;
	
	// streaming delay time
	public final static int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_DELAY_TIME = 2;
	
	public final static int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_UP_BITRATE = 7;
	
	public final static int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_DOWN_BITRATE = 6;
	
	// streaming time
	public final static int CALLBACK_MEDIA_STREAMER_INFO_PUBLISH_TIME = 8;
	
	/**
	 * Error sub-codes share numbers with the INFO sub-codes; for example 1 is both MUX_FAIL and
	 * INFO_ALREADY_CONNECTING. A code therefore means something only together with its event type.
	 */
	public final static int CALLBACK_MEDIA_STREAMER_ERROR_UNKNOWN = -1;

	// connect socket fail
	public final static int CALLBACK_MEDIA_STREAMER_ERROR_CONNECT_FAIL = 0;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_MUX_FAIL = 1;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_COLORSPACECONVERT_FAIL = 2;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_VIDEO_ENCODE_FAIL = 3;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_ENCODE_FAIL = 5;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_START_FAIL = 4;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_AUDIO_CAPTURE_STOP_FAIL = 6;

	public final static int CALLBACK_MEDIA_STREAMER_ERROR_POOR_NETWORK = 7;

	// raw video frame types
	public final static int VIDEOFRAME_RAWTYPE_I420 = 1;
	public final static int VIDEOFRAME_RAWTYPE_NV12 = 2;
	public final static int VIDEOFRAME_RAWTYPE_NV21 = 3;
	public final static int VIDEOFRAME_RAWTYPE_BGRA = 4;
	public final static int VIDEOFRAME_RAWTYPE_RGBA = 5;

	private static final String TAG = "MediaStreamer";
	
	// 标记推送是否已连接
	private boolean isConnected = false;
	
	/**
	 * This one lock guards isStarted, isConnected, isPaused, isFinishAllCallbacksAndMessages and
	 * the weak self-reference.
	 */
	private Lock mMediaStreamerLock = null;
	/**
	 * Only Release waits on this condition, and only the drain runnable it posts signals it.
	 */
	private Condition mMediaStreamerCondition = null;
	
	private HandlerThread mHandlerThread = null;
	private Handler mediaStreamerCallbackHandler = null;
	private MediaStreamerListener mediaStreamerListener = null;
	
	// native context, used by the native library
    private int mNativeContext;
    
    static {
        // The two supporting libraries load before the MediaStreamer library, and then Native_Init
        // runs once per class load, before any instance exists.
        System.loadLibrary("amr-codec");
        System.loadLibrary("ffmpeg_pptv");
        System.loadLibrary("MediaStreamer");
        Native_Init();
    }
    
    private static native final void Native_Init();
    
    private boolean isStarted = false;
    /**
     * Native code holds this WeakReference rather than the object itself, so postEventFromNative
     * gets null and discards the event once the reference is cleared or the instance has been
     * collected.
     */
    private WeakReference<MediaStreamer> mWeakReferenceMediaStreamer_this = null;
    
    private native void Native_Start(VideoOptions videooption, AudioOptions audiooption, String url, Object MediaStreamer_this);
    private native void Native_Stop();
    private native void Native_EnableAudio(int enableAudio);
    private native void Native_InputPreviewFrame(byte[] frame, int len, int width, int height, long timeStamp, int rawType, int rotation);
    private native void Native_Pause();
    private native void Native_Resume(); 
    
	public MediaStreamer()
	{
		mMediaStreamerLock = new ReentrantLock();
		mMediaStreamerCondition = mMediaStreamerLock.newCondition();
		
		// create handler thread for callback
		mHandlerThread = new HandlerThread("MediaEventHandler");
		mHandlerThread.start();
		
		mediaStreamerCallbackHandler = new Handler(mHandlerThread.getLooper())
		{
			// This runs on the MediaEventHandler thread, so every listener callback arrives there
			// and not on the thread that called Start.
			public void handleMessage(Message msg) {
				switch(msg.what) 
				{
					case CALLBACK_MEDIA_STREAMER_CONNECTING:
					{
						if(mediaStreamerListener != null)
						{
							mediaStreamerListener.onMediaStreamerConnecting();
						}
					}
					break;
					case CALLBACK_MEDIA_STREAMER_CONNECTED:
					{
						if(mediaStreamerListener != null)
						{
							mediaStreamerListener.onMediaStreamerConnected();
						}
						
						// The listener is called before the flag is set, so a frame pushed from
						// inside onMediaStreamerConnected is still dropped. Taking the lock makes
						// the flag change wait until any Start, Pause or frame call in progress
						// has finished.
						mMediaStreamerLock.lock();
						isConnected = true;
						mMediaStreamerLock.unlock();
					}
					break;
					case CALLBACK_MEDIA_STREAMER_STREAMING:
					{
						if(mediaStreamerListener != null)
						{
							mediaStreamerListener.onMediaStreamerStreaming();
						}
					}
					break;
					case CALLBACK_MEDIA_STREAMER_END:
					{
						if(mediaStreamerListener != null)
						{
							mediaStreamerListener.onMediaStreamerEnd();
						}
												
						mMediaStreamerLock.lock();
						isConnected = false;
						mMediaStreamerLock.unlock();
					}
					break;
					case CALLBACK_MEDIA_STREAMER_INFO:
					{
						if(mediaStreamerListener != null)
						{
							mediaStreamerListener.onMediaStreamerInfo(msg.arg1, msg.arg2);
						}
					}
					break;
					case CALLBACK_MEDIA_STREAMER_ERROR:
					{
						if(mediaStreamerListener != null)
						{
							mediaStreamerListener.onMediaStreamerError(msg.arg1);
						}
						
						mMediaStreamerLock.lock();
						isConnected = false;
						mMediaStreamerLock.unlock();
					}
					break;
				}
			}
		};
	}
	
    // called from native code to forward events to the callback thread
    private static void postEventFromNative(Object MediaStreamer_ref, int what, int arg1, int arg2,  Object obj) 
    {
    	// The cast expects exactly the WeakReference that Start passed to Native_Start.
    	MediaStreamer mMediaStreamer = (MediaStreamer) ((WeakReference) MediaStreamer_ref).get();
        if (mMediaStreamer == null) {
            return;
        }

        Handler handler = mMediaStreamer.mediaStreamerCallbackHandler;
        if (handler != null) {
            // The message carries what, arg1, arg2 and obj unchanged, and handleMessage switches
            // on what.
            Message m = handler.obtainMessage(what, arg1, arg2, obj);
            handler.sendMessage(m);
        }
        return;
    } 
    
    public void Start(VideoOptions videooption, AudioOptions audiooption, String url)
    {
    	mMediaStreamerLock.lock();
    	
    	// A second Start without a Stop in between is ignored, so the options and URL from the
    	// first call stay in effect.
    	if(isStarted)
    	{
    		mMediaStreamerLock.unlock();
    		return;
    	}
    	
    	if(mWeakReferenceMediaStreamer_this != null)
    	{
    		mWeakReferenceMediaStreamer_this.clear();
    		mWeakReferenceMediaStreamer_this = null;    		
    	}
    	
    	mWeakReferenceMediaStreamer_this = new WeakReference<MediaStreamer>(this);   	    	
    	// Native_Start runs while the lock is held. Events it posts meanwhile are only queued, and
    	// any handler that needs the lock blocks on the callback thread until Start unlocks.
    	Native_Start(videooption, audiooption, url, mWeakReferenceMediaStreamer_this);
    	isStarted = true;
    	// Each session starts unpaused, even if the previous one ended while paused.
    	isPaused = false;
    	mMediaStreamerLock.unlock();
    }
    
    public void Stop()
    {    	
    	// Stop waits for the lock, so it runs once any call already in progress has finished.
    	mMediaStreamerLock.lock();
    	
    	if(!isStarted) 
    	{
    		mMediaStreamerLock.unlock();
    		return;
    	}
    	
    	// isConnected is not changed here; only the END or ERROR handler on the callback thread
    	// clears it.
    	Native_Stop();
    	if(mWeakReferenceMediaStreamer_this != null)
    	{
    		// Once the reference is cleared, any event native code posts with it is discarded in
    		// postEventFromNative.
    		mWeakReferenceMediaStreamer_this.clear();
    		mWeakReferenceMediaStreamer_this = null;
    	}
    	isStarted = false;
    	mMediaStreamerLock.unlock();
    }    	
    
    public void EnableAudio(boolean enable)
    {    	
    	mMediaStreamerLock.lock();
    	// The call is ignored before Start and after Stop; true is sent as 1 and false as 0.
    	if(isStarted)
    	{
	    	if(enable)
	    	{
	    		Native_EnableAudio(1);
	    	}
	    	else
	    	{
	    		Native_EnableAudio(0);
	    	}
    	}
    	mMediaStreamerLock.unlock();
    }
    
    public void InputPreviewFrame(byte[] frame, int width, int height, int rawType, int rotation)
    {
    	mMediaStreamerLock.lock();
    	
    	// Frames are dropped until the CONNECTED event has been handled. The timestamp is
    	// wall-clock milliseconds at the time of the call, and len is always the whole array
    	// length.
    	if(isConnected) 
    	{
    		long timeStamp = System.currentTimeMillis();
	    	Native_InputPreviewFrame(frame, frame.length, width,  height, timeStamp, rawType, rotation);
    	}
    	mMediaStreamerLock.unlock();
    }
    
    private boolean isPaused = false;
    public void Pause()
    {
        mMediaStreamerLock.lock();
        
        // Pause works only while connected and not already paused, so repeated Pause calls do
        // nothing; Resume below is its mirror.
        if(isConnected && !isPaused)
        {
        	Native_Pause();
        	isPaused = true;
        }
        mMediaStreamerLock.unlock();
    }
    
    public void Resume() 
    {
        mMediaStreamerLock.lock();        
        
        if(isConnected && isPaused)
        {
        	Native_Resume();
        	isPaused = false;
        }
        mMediaStreamerLock.unlock();
    }
    
    /**
     * Only the drain runnable sets this flag and nothing resets it, so a second Release would post
     * to a thread that has already quit.
     */
    private boolean isFinishAllCallbacksAndMessages = false;
    
    @TargetApi(18)
	public void Release()
    {
    	// Stopping first means native code stops posting through the cleared reference before the
    	// queue is drained.
    	Stop();
    	
    	// drain the callback thread, then quit it
    	mediaStreamerCallbackHandler.post(new Runnable(){
			@Override
			public void run() {
				mediaStreamerCallbackHandler.removeCallbacksAndMessages(null);
				mMediaStreamerLock.lock();
				isFinishAllCallbacksAndMessages = true;
				mMediaStreamerCondition.signalAll();
				mMediaStreamerLock.unlock();
				
				// quitSafely needs API 18, which is why the method is marked TargetApi(18); older
				// devices fall back to quit.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					mHandlerThread.quitSafely();
				}
				else
				{
					mHandlerThread.quit();
				}
			}
    	});
    	
    	mMediaStreamerLock.lock();
    	try {
    		// The one-second timed wait repeats until the flag is set, which covers spurious
    		// wakeups. An interrupt is logged and ends the wait early.
    		while(!isFinishAllCallbacksAndMessages) {
    		   	mMediaStreamerCondition.await(1, TimeUnit.SECONDS);
    		}
    	} 
    	catch (InterruptedException e) {
			Log.e(TAG, e.getLocalizedMessage());
		} finally {
			mMediaStreamerLock.unlock();
		}
    }
    
    /**
     * The field is written without the lock but read on the callback thread, so a new listener may
     * miss events that are already being handled.
     */
    public void setMediaStreamerListener(MediaStreamerListener listener) 
    {
    	this.mediaStreamerListener = listener;
    }
}
