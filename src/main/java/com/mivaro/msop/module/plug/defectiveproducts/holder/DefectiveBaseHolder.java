/*
 * Base row holder for defective-item lists. It keeps the click listener that subclasses read when
 * their views are tapped. Binding, background and padding are empty defaults, so a holder that
 * needs none of them can leave them alone.
 */
package com.mivaro.msop.module.plug.defectiveproducts.holder;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.msop.module.plug.defectiveproducts.api.DefectiveClickListener;
import com.mivaro.msop.module.plug.defectiveproducts.model.DefectiveInfoModel;

public class DefectiveBaseHolder extends RecyclerView.ViewHolder {
    protected DefectiveClickListener listener;
    public DefectiveBaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Empty here, so a plain base holder binds nothing; DefectiveNormalViewHolder overrides it.
     */
    public void bind(DefectiveInfoModel defectiveInfoModel) {

    }

    /**
     * Final, so every subclass shares this one store for the callback.
     */
    public final void setClickListener(DefectiveClickListener listener){
        this.listener =listener;

    }

    public void setBackgroundRes(@DrawableRes int res){

    }
    public void applyNormalPadding(){

    }
    public void applyCompactPadding(){

    }
}
