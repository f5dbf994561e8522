/*
 * Common holder type for the score screen's rows; its bindData does nothing, and the pie, bar and
 * list holders override it.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.medicalcenter.model.MedicalMultiItem;

public class SearchScoreBaseViewHolder extends RecyclerView.ViewHolder {
    public SearchScoreBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(MedicalMultiItem item,int position){}
}
