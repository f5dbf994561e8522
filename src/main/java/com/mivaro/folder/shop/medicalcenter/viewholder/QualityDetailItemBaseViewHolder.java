/*
 * Defines the row holder for quality detail items; every subclass fills its views from one
 * error-list item.
 */
package com.mivaro.folder.shop.medicalcenter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.medicalcenter.model.ErrorListModel;

/**
 * 体检质量-明细 Base ViewHolder
 */
public abstract class QualityDetailItemBaseViewHolder extends RecyclerView.ViewHolder {
    public QualityDetailItemBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ErrorListModel itemModel);
}
