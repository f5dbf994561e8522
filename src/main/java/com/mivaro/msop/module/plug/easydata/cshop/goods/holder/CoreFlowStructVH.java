/*
 * Binds one traffic-structure metric to a name text and a value text; items that are null or not a
 * StructCoreEntity leave the views as they were.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.StructCoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

/**
 * 流量结构
 */
public class CoreFlowStructVH extends BaseVH {
    private TextView kpiNameView;
    private TextView kpiValueView;

    public CoreFlowStructVH(View itemView) {
        super(itemView);
        kpiNameView = itemView.findViewById(R.id.tv_kpi_name);
        kpiValueView = itemView.findViewById(R.id.tv_kpi_value);
    }

    @Override
    public void bindData(final MultiTypeListItem item) {
        if (item == null) {
            return;
        }
        // 商品流量结构
        if (item instanceof StructCoreEntity) {
            StructCoreEntity structCoreEntity = (StructCoreEntity) item;
            kpiNameView.setText(structCoreEntity.getTargetNm());
            // A null or empty value shows as a dash, so the value text never goes blank or keeps
            // the text from an earlier bind.
            if (TextUtils.isEmpty(structCoreEntity.getTargetValue())) {
                kpiValueView.setText("-");
            } else {
                kpiValueView.setText(structCoreEntity.getTargetValue());
            }
        }
    }
}
