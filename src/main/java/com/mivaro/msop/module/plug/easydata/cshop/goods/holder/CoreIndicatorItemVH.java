/*
 * Binds one indicator cell: a name, a value, and a comparison line with an up, down or flat icon.
 * Core indicators take their change from getTargetTrd and word it against the previous day, week
 * or month. Traffic-structure items take a share from getTargetPer. The comparison text comes from
 * the formatted percent with minus signs removed, while the icon is chosen from the raw string's
 * sign, so direction is shown only by the icon.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.StructCoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.tools.YTUtility;

/**
 * 核心指标
 */
public class CoreIndicatorItemVH extends BaseVH {
    private Context context;
    private TextView nameView;
    private TextView valueView;
    private TextView compareView;
    private LinearLayout compareLayout;
    private ImageView compareIcon;

    public CoreIndicatorItemVH(View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameView = itemView.findViewById(R.id.tv_indicator_name);
        valueView = itemView.findViewById(R.id.tv_indicator_value);
        compareView = itemView.findViewById(R.id.tv_indicator_compare);
        compareLayout = itemView.findViewById(R.id.ll_indicator_compare);
        compareIcon = itemView.findViewById(R.id.iv_indicator_compare);
    }

    /**
     * @param coreEntity goods common core indicator data
     */
    public void bindCoreCompare(CoreEntity coreEntity) {
        if (coreEntity == null) {
            return;
        }
        // A formatted result of 0.00% is replaced by the "same" wording and "unknown" by an empty
        // string. Then every minus sign is dropped, so a formatted -12.50% reads 12.50%.
        String percent = YTUtility.formatPercent(coreEntity.getTargetTrd());
        if ("0.00%".equalsIgnoreCase(percent)) {
            percent = context.getResources().getString(R.string.goods_compare_same);
        } else if ("unknown".equalsIgnoreCase(percent)) {
            percent = "";
        }
        String displayPer = percent.replace("-", "");

        // Any timeType other than 1, 2 or 3 leaves compareView's text unchanged from the previous
        // bind.
        int timeType = coreEntity.getTimeType();
        // 1: 日, 2: 周, 3: 月
        switch (timeType) {
            case 1:
                compareView.setText(context.getResources().getString(R.string.goods_compare_pre_day, displayPer));
                break;
            case 2:
                compareView.setText(context.getResources().getString(R.string.goods_compare_pre_week, displayPer));
                break;
            case 3:
                compareView.setText(context.getResources().getString(R.string.goods_compare_pre_month, displayPer));
                break;
        }
    }

    private void bindStructCompare(StructCoreEntity structCoreEntity) {
        if (structCoreEntity == null) {
            return;
        }
        // Unlike bindCoreCompare there is no "unknown" branch here, and the text always uses the
        // proportion wording.
        String percent = YTUtility.formatPercent(structCoreEntity.getTargetPer());
        if ("0.00%".equalsIgnoreCase(percent)) {
            percent = context.getResources().getString(R.string.goods_compare_same);
        }
        String displayPer = percent.replace("-", "");
        compareView.setText(context.getResources().getString(R.string.goods_detail_proportion_per, displayPer));
    }

    /**
     * Strips % from the raw value and parses it: -3.2% gives -3.2 and the down icon, 12.5 gives
     * the up icon, and 0 gives the flat icon. Text that does not parse falls back to the flat
     * icon, and an empty value leaves the icon untouched.
     */
    private void updateTrendIcon(String percent) {
        if (TextUtils.isEmpty(percent)) {// 判空
            return;
        }
        percent = percent.replace("%", "");
        try {
            double value = Double.parseDouble(percent);
            if (value > 0) { // 上涨
                compareIcon.setImageResource(R.drawable.icon_easydata_goods_up);
            } else if (value < 0) { // 下跌
                compareIcon.setImageResource(R.drawable.icon_easydata_goods_down);
            } else if (value == 0) {// 持平
                compareIcon.setImageResource(R.drawable.icon_easydata_goods_compare_same);
            }
        } catch (NumberFormatException e) {
            // NumberFormatException异常处理
            compareIcon.setImageResource(R.drawable.icon_easydata_goods_compare_same);
        }
    }

    @Override
    public void bindData(final MultiTypeListItem item) {
        // A null item, or one of neither handled type, leaves every view as it was.
        if (item == null) {
            return;
        }
        // 商品核心指标
        if (item instanceof CoreEntity) {
            CoreEntity coreEntity = (CoreEntity) item;
            nameView.setText(coreEntity.getTargetNm());
            valueView.setText(TextUtils.isEmpty(coreEntity.getTargetValue()) ? "-" : coreEntity.getTargetValue());
            // The comparison row is hidden when the raw change is null or empty, which is also the
            // case where updateTrendIcon leaves the icon unchanged.
            compareLayout.setVisibility(TextUtils.isEmpty(coreEntity.getTargetTrd()) ? View.GONE : View.VISIBLE);
            bindCoreCompare(coreEntity);
            updateTrendIcon(coreEntity.getTargetTrd());
        } else if (item instanceof StructCoreEntity) { // 商品流量结构
            StructCoreEntity structCoreEntity = (StructCoreEntity) item;
            nameView.setText(structCoreEntity.getTargetNm());
            valueView.setText(TextUtils.isEmpty(structCoreEntity.getTargetValue()) ? "-" : structCoreEntity.getTargetValue());
            compareLayout.setVisibility(TextUtils.isEmpty(structCoreEntity.getTargetPer()) ? View.GONE : View.VISIBLE);
            bindStructCompare(structCoreEntity);
            updateTrendIcon(structCoreEntity.getTargetPer());
        }
    }
}
