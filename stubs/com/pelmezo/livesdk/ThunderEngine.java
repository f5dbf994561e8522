/*
 * Stand-in for the vendor real-time audio/video SDK (com.pelmezo.livesdk, not served by the
 * registry), written from the chat room's callers (snchatroom/manager). No media engine is rebuilt:
 * nothing is captured, sent or played. The engine keeps its settings and answers joinRoom and leaveRoom through
 * the event handler, as a room with no other members would.
 */
package com.pelmezo.livesdk;

import android.content.Context;

import com.pelmezo.livesdk.audio.AudioFrameObserver;
import com.pelmezo.livesdk.video.IVideoDecodeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * createEngine shares one engine across the process and keeps the first handler it gets, ignoring
 * later handlers until destroyEngine clears it. A later createEngine then builds a fresh engine.
 * joinRoom reports success at once with an elapsed time of 0. leaveRoom reports only after a join.
 * Every int result is 0 except the canvas scale mode. setCustomVideoSource always returns true.
 */
public class ThunderEngine {
    private static ThunderEngine engine;
    private static String logFilePath;

    private final ThunderEventHandler handler;
    private final Map<String, ThunderVideoCanvas> remoteCanvases = new HashMap<>();
    private String roomId;
    private boolean localAudioStopped;
    private boolean localVideoStopped;

    private ThunderEngine(ThunderEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized ThunderEngine createEngine(Context context, String appId, long sceneId, ThunderEventHandler handler) {
        if (engine == null) {
            engine = new ThunderEngine(handler);
        }
        return engine;
    }

    public static synchronized void destroyEngine() {
        engine = null;
    }

    public static void setLogFilePath(String path) {
        logFilePath = path;
    }

    public int joinRoom(byte[] token, String roomName, String uid) {
        roomId = roomName;
        if (handler != null) {
            handler.onJoinRoomSuccess(roomName, uid, 0);
        }
        return 0;
    }

    public int leaveRoom() {
        if (roomId != null && handler != null) {
            handler.onLeaveRoom(new ThunderEventHandler.RoomStats());
        }
        roomId = null;
        return 0;
    }

    public int stopLocalAudioStream(boolean stop) {
        localAudioStopped = stop;
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        localVideoStopped = stop;
        return 0;
    }

    public int setMixedAudioFrameParameters(int sampleRate, int channel, int samplesPerCall) {
        return 0;
    }

    public int registerAudioFrameObserver(AudioFrameObserver observer) {
        return 0;
    }

    public int registerVideoDecodeFrameObserver(String uid, IVideoDecodeObserver observer) {
        return 0;
    }

    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        if (canvas != null) {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    /** -1 for a user that has no canvas. */
    public int setRemoteCanvasScaleMode(String uid, int mode) {
        return remoteCanvases.containsKey(uid) ? 0 : -1;
    }

    public int setMediaMode(int mode) {
        return 0;
    }

    public int setRoomMode(int mode) {
        return 0;
    }

    public int setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        return 0;
    }

    public int setArea(int area) {
        return 0;
    }

    public int setAudioSourceType(int mode) {
        return 0;
    }

    public int enableLocalVideoCapture(boolean enable) {
        return 0;
    }

    public boolean setCustomVideoSource(ThunderExternalVideoSource source) {
        return true;
    }
}
