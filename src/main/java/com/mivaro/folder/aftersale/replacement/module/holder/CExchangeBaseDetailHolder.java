/*
 * Base ViewHolder for detail cards; subclasses override bind to fill their views from a
 * CExchangeMultiItem, and this bind does nothing.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;

/**
 * @title：详情顶层基类
 * @Description: 详情顶层基类
 */
public class CExchangeBaseDetailHolder extends RecyclerView.ViewHolder {

    public CExchangeBaseDetailHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public void bind(CExchangeMultiItem item) {
        // do nothing
    }

}
