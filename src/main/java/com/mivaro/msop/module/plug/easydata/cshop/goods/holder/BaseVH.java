/*
 * Common base for the list's view holders: each subclass finds its views in the constructor and
 * fills them from a MultiTypeListItem in bindData.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

public abstract class BaseVH extends RecyclerView.ViewHolder {
    public BaseVH(View itemView) {
        super(itemView);
    }

    public abstract void bindData(final MultiTypeListItem item);
}
