/*
 * Stand-in for the vendor real-time audio/video SDK (com.pelmezo.livesdk, not served by the
 * registry), written from the chat room's callers (snchatroom/manager). No media engine is rebuilt:
 * the callbacks below are only those the engine stand-in or the callers name, each empty here.
 */
package com.pelmezo.livesdk;

/**
 * Each callback has an empty body, so subclasses override only the ones they need. ThunderEngine
 * here calls only onJoinRoomSuccess and onLeaveRoom. onLeaveRoom takes the nested RoomStats, while
 * onRoomStats takes ThunderNotification.RoomStats, which is a separate class.
 */
public abstract class ThunderEventHandler {

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
    }

    public static class RoomStats {
    }

    public void onError(int errorCode) {
    }

    public void onConnectionStatus(int i) {
    }

    public void onPlayVolumeIndication(AudioVolumeInfo[] volumeInfos, int volume) {
    }

    public void onUserOffline(String uid, int reason) {
    }

    public void onUserJoined(String s, int time) {
    }

    public void onJoinRoomSuccess(String roomId, String userId, int time) {
    }

    public void onAudioPlayData(byte[] bytes, long cpt, long pts, String uid, long duration) {
    }

    public void onAudioPlaySpectrumData(byte[] data) {
    }

    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }

    public void onAudioRenderPcmData(byte[] bytes, int dataSize, long duration, int sampleRate, int channels) {
    }

    public void onAudioCapturePcmData(byte[] bytes, int dataSize, int sampleRate, int channels) {
    }

    public void onLeaveRoom(RoomStats roomStats) {
    }

    public void onNetworkQuality(String s, int txQuality, int rxQuality) {
    }

    public void onRoomStats(ThunderNotification.RoomStats roomStats) {
    }

    public void onFirstLocalVideoFrameSent(int elapsed) {
    }

    public void onFirstLocalAudioFrameSent(int elapsed) {
    }

    public void onAudioQuality(String s, int quality, short delay, short lost) {
    }

    public void onTokenRequested() {
    }

    public void onLocalAudioStatusChanged(int status, int errorCode) {
    }

    public void onRemoteAudioStateChangedOfUid(String s, int state, int reason, int time) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onConnectionInterrupted() {
    }

    public void onRemoteVideoPlay(String s, int width, int height, int elapsed) {
    }

    public void onAudioCaptureStatus(int status) {
    }

    public void onVideoCaptureStatus(int status) {
    }

    public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {
    }

    public void onConnectionLost() {
    }

    public void onTokenWillExpire(byte[] bytes) {
    }

    public void onRemoteVideoStateChangedOfUid(String s, int state, int reason, int time) {
    }

    public void onSdkAuthResult(int result) {
    }

    public void onBizAuthResult(boolean publish, int result) {
    }

    public void onPublishStreamToCDNStatus(String url, int errorCode) {
    }

    public void onUserBanned(boolean isBanned) {
    }

    public void onSendAppMsgDataFailedStatus(int status) {
    }

    public void onRecvUserAppMsgData(byte[] msg, String uid) {
    }
}
