/*
 * Guest-side chat room facade over RtcManager. It is a singleton that creates and initializes the
 * RTC engine on first access, requests a token before joining a room, and relays every RTC event
 * to one ChatRoomEventListener. The static init stores options in Constant, and joinRoom later
 * reads deviceType, audioMode, env and sdkType from there. The usual order is init, getInstance,
 * setEventListener, joinRoom, then leaveRoom. release destroys the RtcManager singleton and clears
 * this one, so the next getInstance builds a new engine.
 */
package com.mivaro.snchatroom.manager;

import android.content.Context;

import com.mivaro.snchatroom.model.ChatTokenCallback;
import com.mivaro.snchatroom.model.Constant;
import com.mivaro.snchatroom.model.InitOptions;
import com.mivaro.snchatroom.util.ChatLogUtil;
import com.mivaro.snchatroom.util.GetChatTokenRequest;

import java.util.UUID;

/**
 * ClassName：ChatRoomManager
 * Description：游客侧聊天室管理类
 */

public final class ChatRoomManager {
    /**
     * Set by getInstance and cleared by release.
     */
    private static ChatRoomManager instance;
    //rtc的包装类
    private RtcManager rtcManager;
    // 聊天室回调事件监听
    private ChatRoomEventListener eventListener;

    /**
     * Instance field initializers run before the constructor body, so rtcEventListener is already
     * non-null when it is registered below. The engine is initialized before the listener is
     * attached.
     */
    private ChatRoomManager(Context context) {
        rtcManager = RtcManager.getInstance(context);
        // rtc引擎初始化
        rtcManager.initEngine();
        rtcManager.setEventListener(rtcEventListener);
    }

    /**
     * 获取聊天室管理的单例
     *
     * @param context
     * @return
     */
    public static ChatRoomManager getInstance(Context context) {
        // Logs on every call, not only when the instance is first created.
        ChatLogUtil.logError("instance", "instance");
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    // The context is used only on first creation. Later calls ignore their
                    // argument until release clears the instance.
                    instance = new ChatRoomManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 释放聊天室管理的单例
     */
    public static void release() {
        ChatLogUtil.logError("release", "release");
        // Tears down the RTC engine before dropping the reference, so a later getInstance starts
        // from a fresh engine.
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    /**
     * 初始话参数
     *
     * @param options
     * @return
     */
    public static int init(InitOptions options) {
        ChatLogUtil.logError("initialWithOptions", "version:v1.0.1");
        // Only env 2 is accepted. Any other value returns -1 and leaves Constant unchanged.
        if (options.env != 2) {
            return -1;
        }
        int userId = options.userId;
        // A userId of 0 is replaced with the absolute value of a random UUID's hashCode.
        if (userId == 0) {
            // 生成uuid
            userId = Math.abs(UUID.randomUUID().hashCode());
        }
        ChatLogUtil.logError("initialWithOptions", "userId->" + userId);
        Constant.setConstants(options.deviceType, userId, options.logFilePath,
                options.videoMode, options.audioMode, options.env, options.sdkType, options.debugMode);
        return 0;
    }

    /**
     * Static so that views can be created without the manager instance. It delegates to
     * RtcManager.
     */
    public static RemotePlayView createRemoteView(Context context, int uid) {
        return RtcManager.createRemoteView(context, uid);
    }

    /**
     * 更新视频矩阵
     *
     * @param textId
     * @param textType
     * @param textMatrix 图形矩阵
     * @param strides    stride
     */
    public void updateVideoMatrix(int textId, int textType, int textMatrix, float[] strides) {
        // After destroy has run, rtcManager is null and the frame is dropped.
        if (rtcManager != null) {
            rtcManager.pushTextureFrame(textId, textType, textMatrix, strides);
        }
    }

    /**
     * 加入房间
     *
     * @param roomId 房间号
     */
    public void joinRoom(final String roomId) {
        ChatLogUtil.logError("joinRoom", "joinRoom");
        // Joining takes two steps: first a token is requested with the values stored by init, and
        // the RTC channel is joined only in onSuccess. The channelType returned with the token is
        // not used.
        GetChatTokenRequest.requestToken(Constant.deviceType, Constant.audioMode, Constant.env, roomId, 0, Constant.sdkType, new ChatTokenCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ChatLogUtil.logError("joinRoom", "joinRoom->" + errorMsg);
                if (eventListener != null) {
                    // A token failure is reported as result -1 with the request's error code, and
                    // no RTC join is attempted.
                    eventListener.onJoinRoomResult(-1, errorCode);
                }
            }

            @Override
            public void onSuccess(int channelType, String token) {
                if (rtcManager != null) {
                    // If release ran while the token request was pending, rtcManager is null, the
                    // join is skipped, and the listener receives no join result.
                    rtcManager.joinChannel(roomId, token, Constant.env);
                }
            }
        });
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // Does nothing when the engine has already been destroyed.
        ChatLogUtil.logError("leaveRoom", "leaveRoom");
        if (rtcManager != null) {
            rtcManager.leaveChannel();
        }
    }

    /**
     * 开麦
     *
     * @param enabled
     */
    public void setLocalAudioEnabled(boolean enabled) {
        // The engine gets the inverse of the flag as its mute state, and the listener gets the flag.
        // The listener is notified even when there is no engine.
        if (rtcManager != null) {
            rtcManager.setLocalAudioMuted(!enabled);
        }
        if (eventListener != null) {
            eventListener.onLocalAudioStateChanged(enabled);
        }
    }

    /**
     * 设置回调监听器
     *
     * @param listener
     */
    public void setEventListener(ChatRoomEventListener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops delivery of every
        // event.
        this.eventListener = listener;
    }

    /**
     * 销毁RTC
     */
    private void destroy() {
        // Called only from release. Nulling rtcManager makes later calls on this object no-ops.
        ChatLogUtil.logError("destroy", "destroy");
        if (rtcManager != null) {
            RtcManager.destroyInstance();
            rtcManager = null;
        }
    }

    // RTC回调监听器
    private RtcManager.RtcEventListener rtcEventListener = new RtcManager.RtcEventListener() {

        // join 回调
        @Override
        public void onJoinChannelSuccess(String channel) {
            ChatLogUtil.logError("onJoinChannelSuccess", "channelId:" + channel);
            if (eventListener != null) {
                // A successful channel join is reported as result 0 with code 1280.
                eventListener.onJoinRoomResult(0, 1280);
            }
        }

        // rtc连接状态改变
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            ChatLogUtil.logError("onConnectionStateChanged", "state:" + state + " reason:" + reason);
            if (eventListener != null) {
                eventListener.onConnectionStateChanged(state, reason);
            }
        }

        // join 回调
        @Override
        public void onJoinChannelFail() {
            ChatLogUtil.logError("onJoinChannelFail", "onJoinChannelFail");
            if (eventListener != null) {
                // A failed channel join is reported as result -1 with code 1283, which keeps it
                // distinct from token failures that carry the request's own code.
                eventListener.onJoinRoomResult(-1, 1283);
            }
        }

        // 有用户进入
        @Override
        public void onUserJoined(int uid, int elapsed) {
            ChatLogUtil.logError("onUserJoined", "uid:" + uid + " elapsed:" + elapsed);
            if (eventListener != null) {
                eventListener.onMemberJoined(uid, elapsed);
            }
        }

        // 用户离开
        @Override
        public void onUserOffline(int uid, int reason) {
            ChatLogUtil.logError("onUserOffline", "uid:" + uid + " reason:" + reason);
            if (eventListener != null) {
                eventListener.onMemberLeft(uid, reason);
            }
        }

        // onFirstRemoteVideoDecoded
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            ChatLogUtil.logError("onFirstRemoteVideoDecoded", "uid:" + uid);
            if (eventListener != null) {
                eventListener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        //onMixedAudioFrame
        @Override
        public void onMixedAudioFrame(byte[] data, int audioFrameType, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, long renderTimeMs, int avsync_type) {
            // Per-frame callbacks such as this one forward data without logging, unlike the state
            // callbacks.
            if (eventListener != null) {
                eventListener.onMixedAudioFrame(data, audioFrameType, samplesPerChannel, bytesPerSample, channels, samplesPerSec, renderTimeMs, avsync_type);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state) {
            ChatLogUtil.logError("onRemoteAudioStateChanged", "uid:" + uid + " state:" + state);
            if (eventListener != null) {
                eventListener.onRemoteAudioStateChanged(uid, state);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            ChatLogUtil.logError("onRemoteVideoStateChanged", "uid:" + uid + " state:" + state + " reason:" + reason);
            if (eventListener != null) {
                eventListener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteVideoFrame(byte[] videoFrame, int width, int height, int videoType, int videoRender) {
            if (eventListener != null) {
                eventListener.onRemoteVideoFrame(videoFrame, width, height, videoType, videoRender);
            }
        }

        @Override
        public void onAudioVolumeIndication(int speakerNumber, int totalVolume) {
            if (eventListener != null) {
                eventListener.onAudioVolumeIndication(speakerNumber, totalVolume);
            }
        }
    };
}
