/*
 * Callback that hands an activity result, with its request code, result code and Intent, to a
 * listener.
 */
package com.mivaro.msop.service;

import android.content.Intent;

/**
 * 主页面返回值回调接口
 */
public interface OnTabActivityResultListener {

    void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
