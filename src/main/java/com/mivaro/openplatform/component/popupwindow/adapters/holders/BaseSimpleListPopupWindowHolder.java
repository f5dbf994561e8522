/*
 * Base row holder for the popup list; subclasses fill their views from one item in bindData, which
 * the adapter calls only for non-null items.
 */
package com.mivaro.openplatform.component.popupwindow.adapters.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSimpleListPopupWindowHolder<T> extends RecyclerView.ViewHolder {

    public BaseSimpleListPopupWindowHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Context context, T t);
}
