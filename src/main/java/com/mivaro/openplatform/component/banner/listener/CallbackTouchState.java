/*
 * Single-method callback that reports whether a finger is pressing the banner right now.
 */
package com.mivaro.openplatform.component.banner.listener;

/**
 * 手指按住 / 离开轮播时回调，宿主可借此暂时拦下外层滑动。
 */
public interface CallbackTouchState {
    void onTouchStateChanged(boolean touching);
}
