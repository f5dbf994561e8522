/*
 * Base holder for home-page cells. Subclasses override bindItem, which does nothing here, to fill
 * their views from a HomeMultiItem.
 */
package com.mivaro.msop.adapter.home.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

public class BaseHomeHolder extends RecyclerView.ViewHolder {

    public BaseHomeHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindItem(HomeMultiItem item) {}
}
