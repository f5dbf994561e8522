package com.mivaro.yuntai.chat.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *  适配器:Holder
 */
class GroupHolder {
    /**
     * item:项目名称
     */
    public TextView nameText;
    /**
     * item:箭头
     */
    public ImageView arrowIcon;
}
