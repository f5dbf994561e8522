package com.selterel.streamproxy.config;

/**
 * Chosen through IStreamFactory.setStreamerType. Constant.STREAMING_TYPE starts as SUNING.
 */
public enum StreamerType {
    /**
     * 金山推流框架
     */
    KSY,
    /**
     * 七牛推流框架
     */
    QINIU,
    /**
     * 腾讯推流框架
     */
    TXC,
    /**
     * 苏宁推流框架
     */
    SUNING,
    /**
     * 自研推流
     */
    SELF
}
