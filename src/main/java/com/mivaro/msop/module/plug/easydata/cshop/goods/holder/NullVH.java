/*
 * Row holder whose `bindData` ignores its item, leaving the inflated view exactly as it was
 * created.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.view.View;

import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

/**
 * ListItem占位
 */

public class NullVH extends BaseVH {
    public NullVH(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(MultiTypeListItem item) {
        // default: do nothing
    }
}
