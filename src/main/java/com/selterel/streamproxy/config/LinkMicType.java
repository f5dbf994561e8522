/*
 * Distinguishes the two link-mic modes: PK and matching.
 */
package com.selterel.streamproxy.config;

public enum LinkMicType {
    /**
     * pk类型
     */
    PK,
    /**
     * 匹配类型
     */
    MATCH
}
