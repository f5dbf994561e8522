/*
 * Common parent of the quality-detail row holders, so code holding either row type fills it
 * through one bind(ErrorListModel) call.
 */
package com.mivaro.medicalcenter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.medicalcenter.model.ErrorListModel;

public abstract class QualityDetailItemBaseViewHolder extends RecyclerView.ViewHolder {
    public QualityDetailItemBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ErrorListModel model);

}
