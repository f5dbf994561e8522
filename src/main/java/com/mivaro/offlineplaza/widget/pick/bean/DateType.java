package com.mivaro.offlineplaza.widget.pick.bean;

/**
 * Which wheels a date picker shows: all, year to minute, year to hour, year to day, or hour and
 * minute.
 */
public enum DateType {
    TYPE_ALL, TYPE_YMDHM, TYPE_YMDH, TYPE_YMD, TYPE_HM
}
