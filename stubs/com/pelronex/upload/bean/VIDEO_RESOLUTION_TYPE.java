package com.pelronex.upload.bean;

/**
 * Stand-in for the cloud video upload SDK's resolution tiers (the SDK isn't served); the tiers that
 * its transcoder names.
 */
public enum VIDEO_RESOLUTION_TYPE {
    VIDEO_RESOLUTION_360P,
    VIDEO_RESOLUTION_480P,
    VIDEO_RESOLUTION_540P,
    VIDEO_RESOLUTION_720P,
    VIDEO_RESOLUTION_1080P
}
