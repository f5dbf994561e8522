package com.selterel.streamproxy.data;

import java.io.Serializable;

/**
 * Plain holder with no validation. Unassigned numbers are 0, booleans are false, and videoBitrate
 * is null until assigned.
 */
public class TxcStreamProfile implements Serializable {

    public int rtmpType;    //RTMP推流协议类型
    public boolean audioAcc;    //音频加速
    public int hwAcc; //硬件加速模式
    public int audioSampleRate; // 音频采样率
    public int audioChannels;   // 声道数
    public VideoBitrate videoBitrate;
    public int videoResolution;     //指定输出的分辨率
    public int videoFPS;        //视频帧率
    public int videoEncodeGop;  //指定关键帧间隔
    public boolean enableAEC;       //设置是否开启声音回音抑制
    public boolean enableNAS;   //是否开启背景音抑制功能
    public int retryInterval;   //设置断开后的重连间隔时间
    public int retryCount;  //设置重连次数
    public boolean touchFocus;  //触摸对焦

    /**
     * Non-static inner class, so instances need an enclosing profile, as in profile.new
     * VideoBitrate(). Serializing one also serializes that enclosing profile.
     */
    public class VideoBitrate implements Serializable {
        public boolean auto;        //是否自适应码率
        public int strategy;    //自动调整的策略
        public int PIN;    //速率变化因子
        public int min;         //最小码率
        public int max;         //最大码率
    }
}
