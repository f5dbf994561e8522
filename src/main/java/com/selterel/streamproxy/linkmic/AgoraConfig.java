/*
 * Plain serializable settings holder for link-mic video and audio: the encode fields describe the
 * local capture encoder, the middle group the mixed output stream, and the host and guest groups
 * place two tiles in that mixed frame. Every field is a public mutable int with a default and no
 * validation, so callers set values directly. toString dumps every field as "---name:value" pairs,
 * one to three per line, for logging.
 */
package com.selterel.streamproxy.linkmic;

import java.io.Serializable;

public class AgoraConfig implements Serializable {
    public int localRenderMode  = 1;
    public int remoteRenderMode = 1;

    /**
     * The 360 x 640 encode size matches each tile size in the host and guest groups below.
     */
    public int encodeVideoWidth = 360;
    public int encodeVideoHeight = 640;
    public int encodeFrameRate = 4;

    public int encodeBitrate = 0;
    public int encodeOrientation = 2;

    public int encodeAudioStandard = 3;
    public int encodeAudioMode = 4;

    //合流编码的器参数 连麦端截屏编码 （转推 混流
    public int videoWidth = 720;
    /**
     * Mixed frame is 720 wide and 640 tall, exactly two 360 x 640 tiles placed side by side.
     */
    public int videoHeight = 640;
    public int frameRate = 24;
    public int biteRate = 1200;
    public int audioChannel = 2;

    //主播 合流画面 连麦端渲染
    public int hostX = 0;
    public int hostY = 0;
    /**
     * Host tile spans x 0 to 360 and the guest tile starts at x 360 with the same width, so
     * together they cover 0 to 720, equal to videoWidth; both use the full height 640 and the same
     * z-order 1.
     */
    public int hostWidth = 360;
    public int hostHeight = 640;
    public int hostZOrder = 1;

    //连麦者 合流画面 连麦端渲染
    public int guestX = 360;
    public int guestY = 0;
    public int guestWidth = 360;
    public int guestHeight = 640;
    public int guestZOrder = 1;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each "\n" ends a group, so the output is one header line followed by field groups;
        // values appear exactly as stored, with no units.
        sb.append("AgoraConfig")
                .append("---localRenderMode:").append(localRenderMode).append("---remoteRenderMode:").append(remoteRenderMode).append("\n")
                .append("---encodeVideoWidth:").append(encodeVideoWidth).append("---encodeVideoHeight:").append(encodeVideoHeight).append("\n")
                .append("---encodeFrameRate:").append(encodeFrameRate).append("---encodeBitrate:").append(encodeBitrate).append("\n")
                .append("---encodeOrientation:").append(encodeOrientation).append("---encodeAudioStandard:").append(encodeAudioStandard).append("\n")
                .append("---encodeAudioMode:").append(encodeAudioMode).append("\n")
                .append("---videoWidth:").append(videoWidth).append("---videoHeight:").append(videoHeight).append("\n")
                .append("---frameRate:").append(frameRate).append("---biteRate:").append(biteRate).append("\n")
                .append("---audioChannel:").append(audioChannel).append("\n")
                .append("---hostX:").append(hostX).append("---hostY:").append(hostY).append("\n")
                .append("---hostWidth:").append(hostWidth).append("---hostHeight:").append(hostHeight).append("\n")
                .append("---hostZOrder:").append(hostZOrder).append("\n")
                .append("---guestX:").append(guestX).append("---guestY:").append(guestY).append("\n")
                .append("---guestWidth:").append(guestWidth).append("---guestHeight:").append(guestHeight).append("\n")
                .append("---guestZOrder:").append(guestZOrder);
        return sb.toString();
    }
}
