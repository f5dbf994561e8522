package com.selterel.coreviews.recyclerview.adapter;

import android.content.Context;

/**
 * A BaseRcvQuickAdapter with the plain row holder.
 */
public abstract class QuickRcvAdapter<T> extends BaseRcvQuickAdapter<T, BaseRcvAdapterHelper> {

    public QuickRcvAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
}
