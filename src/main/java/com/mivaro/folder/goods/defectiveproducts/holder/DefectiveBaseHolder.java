/*
 * Base row holder whose bind and styling methods do nothing, so DefectiveProductsAdapter can call
 * them on any subclass. DefectiveNormalViewHolder overrides them. The listener set here is kept in
 * a protected field for subclasses to call when a row is clicked.
 */
package com.mivaro.folder.goods.defectiveproducts.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.defectiveproducts.api.DefectiveClickListener;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoModel;

public class DefectiveBaseHolder extends RecyclerView.ViewHolder {

    protected DefectiveClickListener clickListener;

    public DefectiveBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setClickListener(DefectiveClickListener listener) {
        clickListener = listener;
    }

    public void bindData(DefectiveInfoModel model) {

    }

    //设置背景及padding
    public void setFullPadding() {

    }

    public void setBackgroundRes(int background) {

    }

    public void setPaddingWithoutTop() {

    }
}
