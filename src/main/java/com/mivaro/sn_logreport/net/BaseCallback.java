package com.mivaro.sn_logreport.net;

/**
 * 网络请求回调
 */
public interface BaseCallback {

}
