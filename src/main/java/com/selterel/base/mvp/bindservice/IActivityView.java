package com.selterel.base.mvp.bindservice;

/**
 * 定义Activity提供给Service的key-value
 */
public interface IActivityView {


}
