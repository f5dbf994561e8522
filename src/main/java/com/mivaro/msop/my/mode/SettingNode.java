/*
 * Pairs the string resource id of one setting's label with the click handler run when that setting
 * is tapped. The private constructor means instances come only from newInstance, and neither field
 * changes after creation.
 */
package com.mivaro.msop.my.mode;

import android.view.View;

import java.io.Serializable;

/**
 * 功能描述: 设置项
 */
public class SettingNode implements Serializable {

    private int mSettingNameId;

    private View.OnClickListener mOnClickListener;

    private SettingNode(int mSettingNameId, View.OnClickListener mOnClickListener) {
        this.mSettingNameId = mSettingNameId;
        this.mOnClickListener = mOnClickListener;
    }

    public static SettingNode newInstance(int mSettingNameId, View.OnClickListener mOnClickListener) {
        return new SettingNode(mSettingNameId, mOnClickListener);
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public int getSettingNameId() {
        return mSettingNameId;
    }
}
