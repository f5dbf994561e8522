/*
 * Abstract base for the goods/shop violation list adapters: it stores a shared click listener for
 * subclasses, and each subclass defines how to replace (setDatas) and append (addDatas)
 * GoodsShopViolation items.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;

import java.util.List;

public abstract class ViolationsAdapter extends RecyclerView.Adapter {
    /**
     * Protected so subclasses can dispatch clicks; it stays null until setItemClickListener is
     * called.
     */
    protected ViolationItemClickListen itemClickListener;

    public void setItemClickListener(ViolationItemClickListen clickListen) {
        this.itemClickListener = clickListen;
    }

    public abstract void setDatas(List<GoodsShopViolation> goodsShopViolations);

    public abstract void addDatas(List<GoodsShopViolation> goodsShopViolations);
}
