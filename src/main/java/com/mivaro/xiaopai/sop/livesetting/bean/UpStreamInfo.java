package com.mivaro.xiaopai.sop.livesetting.bean;

/**
 * <p>
 * <p>描述：上游流信息bean</p>
 */

public class UpStreamInfo {
}
