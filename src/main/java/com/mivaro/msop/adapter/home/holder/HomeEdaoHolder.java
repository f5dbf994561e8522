/*
 * Shows four store metrics: live visitors, traffic, goods sales and customer churn. Each missing
 * value is replaced by its own fallback string from resources. The more link sends its click to
 * the listener. Items that are not a HomeEdaoItem are ignored.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeEdaoBean;
import com.mivaro.msop.entity.newhome.item.HomeEdaoItem;
import com.mivaro.msopp.R;

/**
 * 首页-易道
 */
public class HomeEdaoHolder extends BaseHomeHolder {
    private TextView moreView;
    private TextView liveVisitorView;// 直播访客
    private TextView trafficView;   // 流量指标
    private TextView goodsSaleView; // 商品销量
    private TextView churnView;     // 客户流失
    private OnHandleListener listener;
    private Context context;

    public HomeEdaoHolder(@NonNull View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        liveVisitorView = itemView.findViewById(R.id.live_visitor_value);
        trafficView = itemView.findViewById(R.id.traffic_value);
        goodsSaleView = itemView.findViewById(R.id.goods_sale_value);
        churnView = itemView.findViewById(R.id.churn_value);
        moreView = itemView.findViewById(R.id.more);
    }

    /**
     * A value counts as missing when it is null, empty, or the literal text "null" in any letter
     * case.
     */
    private boolean isInvalidValue(String value) {
        return value == null || "null".equalsIgnoreCase(value) || TextUtils.isEmpty(value);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        if (item instanceof HomeEdaoItem) {
            HomeEdaoItem easyWayItem = (HomeEdaoItem) item;
            // The more click is set before the data check, so it works even when the item carries
            // no data.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemEasyWayMoreClick();
                    }
                }
            });
            // Without data the method returns early, and the four text views keep whatever text
            // they last had.
            if (easyWayItem == null || easyWayItem.getDataList() == null) {
                return;
            }

            HomeEdaoBean edaoBean = easyWayItem.getDataList();
            // Only flowUv is checked. A present value shows as trafficNm, a full-width colon, then
            // flowUv; for example "UV" and "120" give "UV：120".
            trafficView.setText(isInvalidValue(edaoBean.getFlowUv())? context.getResources().getString(R.string.app_new_home_easy_way_no_flow_uv) :(edaoBean.getTrafficNm() + "：" + edaoBean.getFlowUv()));
            goodsSaleView.setText(isInvalidValue(edaoBean.getGdsNm()) ? context.getResources().getString(R.string.app_new_home_easy_way_no_sale) : edaoBean.getGdsNm());
            liveVisitorView.setText(isInvalidValue(edaoBean.getUv()) ? context.getResources().getString(R.string.app_new_home_easy_way_no_uv) : edaoBean.getUv());
            churnView.setText(isInvalidValue(edaoBean.getLossMem()) ? context.getResources().getString(R.string.app_new_home_easy_way_no_loss_mem) : edaoBean.getLossMem());
        }
    }
}
