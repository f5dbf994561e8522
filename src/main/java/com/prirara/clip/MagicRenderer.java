/*
 * Drives a MagicView from the GL render thread: each frame pulses the view and, until the view
 * accepts it, offers a single reused JavaEngineEvent as its Java event sink; when the view reports
 * a pause, the GPU is reset once and further frames are skipped until SetPaused.
 */
package com.prirara.clip;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MagicRenderer implements GLSurfaceView.Renderer {
	private static final String TAG = "MagicRenderer";
	
	private MagicView mMagicView = null;
	private long lasttime = 0;
	/**
	 * Starts true so the first frame registers the sink; ResetEventObject forces re-registration.
	 */
	private boolean resetEvent = true;

	private EngineEvent mEngineEvent = null;
	
	private boolean onPaused = false;
	
	MagicRenderer(MagicView magicView) {
		mMagicView = magicView;
	}

	public void ResetEventObject(){
		resetEvent = true;
	}
	
    @Override  
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
    }  
  
    @Override  
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
    } 
    
    // Clears the paused state so that drawing resumes on the next frame
    public void SetPaused(){
    	onPaused = false;
    }
  
    @Override  
    public void onDrawFrame(GL10 glUnused) { 
    	long thistime = System.currentTimeMillis();
    	
    	if(onPaused){
    		return;
    	}
    	
    	if(mMagicView != null)
    	{
    		// On pause, GpuReset precedes a final Pulse.
    		if(mMagicView.IsPaused()){
    			mMagicView.GpuReset();
    			mMagicView.Pulse();
    			
    			onPaused = true;
    			return;
    		}
    		
    		mMagicView.Pulse();
    		
    		if(resetEvent){
    			if(mEngineEvent == null)
    				mEngineEvent = new JavaEngineEvent(mMagicView);
    			
    			// Cleared only on acceptance, so a refused sink is retried every frame.
    			if(mMagicView.SetJavaEventSink(mEngineEvent))
					resetEvent = false;
    		}
    	}
    	
    	// Paused frames return earlier and leave lasttime unchanged.
    	lasttime = thistime;
    }
}
