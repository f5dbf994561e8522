/*
 * Common base for the star-chart list holders. bindItem does nothing here; each subclass overrides
 * it, casts the item to its own type and fills its views.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;

/**
 * @desc: 基类holder
 */
public class AstrolabeBaseHolder extends RecyclerView.ViewHolder {

    public AstrolabeBaseHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(AstrolabeMultiItem item){}
}
