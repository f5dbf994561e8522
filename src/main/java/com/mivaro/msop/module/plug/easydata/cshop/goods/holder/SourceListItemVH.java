/*
 * Fills one row of a distribution list with a name, a value, a percentage text and a progress bar.
 * The fields used depend on the item's runtime class: `SourceModel`, `AgeEntity`,
 * `MemberLevelEntity` or `VisitorEntity`. The bar's maximum is 10000, so a percentage keeps two
 * decimal places as hundredths.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.AgeEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.MemberLevelEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitorEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.SourceModel;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.tools.YTUtility;

/**
 * 来源列表
 */

public class SourceListItemVH extends RecyclerView.ViewHolder {

    private TextView tvName, tvValue, tvPercent;
    private ProgressBar progressBar;
    private Context context;

    public SourceListItemVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        tvPercent = (TextView) itemView.findViewById(R.id.tv_percent);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
    }

    /**
     * Turns a percent string into bar units: strips "%", parses as double, multiplies by 100 and
     * truncates. For example, "12.34%" gives 12.34, then 1234 of 10000. Null or empty gives 0.
     * Text that is not a number makes `Double.parseDouble` throw `NumberFormatException`.
     */
    private int computePercent(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return 0;
        }
        percent = percent.replace("%", "");

        if (Double.parseDouble(percent) == 0) {
            return 0;
        }

        return (int) (Double.parseDouble(percent) * 100);
    }

    public void bind(MultiTypeListItem item) {
        // A null item leaves every view with whatever an earlier bind set.
        if (item == null) {
            return;
        }

        if (item instanceof SourceModel) {
            SourceModel model = (SourceModel) item;
            tvName.setText(model.getTrafficTpNm());
            tvValue.setText(model.getPvNum());
            tvPercent.setText(model.getPvPercent());

            // 100 * 100 = 10000 matches the ×100 scaling in `computePercent`, so 100% fills the
            // bar.
            progressBar.setMax(100 * 100);
            progressBar.setProgress(computePercent(model.getPvPercent()));
        } else if (item instanceof AgeEntity) {
            AgeEntity entity = (AgeEntity) item;
            tvName.setText(entity.getAge());
            tvValue.setText(entity.getPayNum());
            // Age rows show no percent text; their bar still follows `getPhotoPer`.
            tvPercent.setText("");

            progressBar.setMax(100 * 100);
            progressBar.setProgress(computePercent(entity.getPhotoPer()));
        } else if (item instanceof MemberLevelEntity) {
            MemberLevelEntity entity = (MemberLevelEntity) item;
            tvName.setText(entity.getMemLvl());
            tvValue.setText(entity.getUvNum());
            tvPercent.setText(entity.getRatUvPlcMem());

            progressBar.setMax(100 * 100);
            progressBar.setProgress(computePercent(entity.getPhotoPer()));
        } else if (item instanceof VisitorEntity) {
            VisitorEntity entity = (VisitorEntity) item;
            // Only "0" and "1" (case-insensitive) set the name, as new and old visitor; any other
            // value leaves the name text from the row's previous bind.
            String vstType = YTUtility.nullToEmpty(entity.getVstType());
            if ("0".equalsIgnoreCase(vstType)) {
                tvName.setText(context.getResources().getString(R.string.goods_buyer_new_visitor));
            } else if ("1".equalsIgnoreCase(vstType)) {
                tvName.setText(context.getResources().getString(R.string.goods_buyer_old_visitor));
            }
            tvValue.setText(entity.getUvNum());
            tvPercent.setText(entity.getRatUvPlcMem());

            progressBar.setMax(100 * 100);
            progressBar.setProgress(computePercent(entity.getPhotoPer()));
        }
    }
}
