package com.mivaro.openplatform.sdk.net.utils;

/**
 * 网络耗时标记接口
 */
public interface NetTimeInterface {
}
