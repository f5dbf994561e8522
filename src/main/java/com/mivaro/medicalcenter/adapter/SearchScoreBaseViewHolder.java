/*
 * Base holder that lets SearchQualScoreAdapter bind every card type through one bind call. The
 * empty default bind is what items of unknown types receive.
 */
package com.mivaro.medicalcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.medicalcenter.model.MedicalMultiItem;

public class SearchScoreBaseViewHolder extends RecyclerView.ViewHolder {

    public SearchScoreBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(MedicalMultiItem item, int postion) {
    }

}
