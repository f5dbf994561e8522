package com.welmenix.aidl.swiper;

/**
 * What the swiper read from a magnetic card's tracks.
 */
public class SwiperResultInfo {
}
