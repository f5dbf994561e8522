/*
 * Pairs an untyped payload object with the ImageView being dragged.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.widget.ImageView;

public class QuickReplyInfo {
    public Object obj;
    /**
     * 拖动的View
     */
    public ImageView dragImgView;
}
