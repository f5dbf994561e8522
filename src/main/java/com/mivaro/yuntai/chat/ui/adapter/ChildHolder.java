package com.mivaro.yuntai.chat.ui.adapter;

import android.widget.TextView;

import com.mivaro.yuntai.chat.ui.view.MyGridView;

/**
 *  适配器:Holder
 */
class ChildHolder {
    /**
     * item:子项名称
     */
    public TextView nameText;
    /**
     * item:网格
     */
    public MyGridView iconGrid;
}
