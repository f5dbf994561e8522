/*
 * Mutable bag of push statistics and settings: frame rates, bitrate, loss rate, network-weak and
 * frame-drop counters, a state message and the start time. Listener callbacks pass it along with
 * status and state changes.
 */
package com.selterel.streamproxy.data;

import java.io.Serializable;

/**
 * 推流音视频配置数据
 */
public class StreamAVOptions implements Serializable {
    public boolean isNoFace;
    public long videoFps;
    public long videoBitrate;
    public long audioFps;
    public String avBytesPs;
    public float packetLossRate;
    public int netStatusType;
    public int netWeakTimes;
    public int fpsDropTimes;
    public int fpsLostTimes;
    public String stateMsg;
    public long beginTime; // 推流的开始时间
    public boolean isObs;
    public boolean writeNow;

    /**
     * The output omits isNoFace, audioFps, packetLossRate, netStatusType, isObs and writeNow.
     */
    @Override
    public String toString() {
        return "StreamAVOptions" + "---"
                + "videoFps:" + videoFps + "---"
                + "videoBitrate:" + videoBitrate + "---"
                + "avBytesPs:" + avBytesPs + "---"
                + "netWeakTimes:" + netWeakTimes + "---"
                + "fpsDropTimes:" + fpsDropTimes + "---"
                + "fpsLostTimes:" + fpsLostTimes + "---"
                + "stateMsg:" + stateMsg + "---"
                + "beginTime:" + beginTime;
    }
}
