/*
 * Shows a screen with two tappable rows, each of which opens EffectListActivity with its own
 * bundle and logs a click statistic. The overrides supply what the base class asks for: the
 * layout, the view wiring, an empty data step, and the page type and code used for page tracking.
 * Both rows share one listener class that branches on the tapped view's id.
 */
package com.mivaro.promotion.module.effect.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;

/**
 * 数据效果记录页
 */

public class EffectActivity extends PromotionBaseActivity {
    private HeaderBuilder header;
    private Context context;
    private RelativeLayout orderLayout;
    private RelativeLayout benefitLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        // The layout must contain rl_effect_order and rl_great_benefit, because initViews looks
        // both up and attaches listeners to them without a null check.
        return R.layout.activity_effect;
    }

    @Override
    protected final void initViews() {
        context = this;
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.pt_activity_effect));
        header.setLeftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderLayout = (RelativeLayout) findViewById(R.id.rl_effect_order);
        benefitLayout = (RelativeLayout) findViewById(R.id.rl_great_benefit);
        // Each row gets its own listener instance, but they behave the same because onClick
        // decides by view id rather than by instance.
        orderLayout.setOnClickListener(new myListener());
        benefitLayout.setOnClickListener(new myListener());
    }
    @Override
    protected final void initData() {
    }
    @Override
    public final String getPageType() {
        return getString(R.string.pt_page_type_list);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.pt_page_code_msop029009);
    }
    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Maps a tap to a destination bundle. Taps on views with any other id do nothing.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_effect_order) {
                Bundle bundle = new Bundle();
                // The "type" value is a localized label from resources. The "AT" and "AM" pairs
                // differ per row: "1006"/"01" here and "2001"/"02" below.
                bundle.putString("type", getString(R.string.pt_order_preference));
                bundle.putString("AT", "1006");
                bundle.putString("AM", "01");
                openActivity(EffectListActivity.class, bundle);
                // The page code is the same resource that getPageCode returns, so the click is
                // logged under this page. Only the click code differs between the two rows.
                StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029009),
                        getString(R.string.pt_block_code_msop029009a),
                        getString(R.string.pt_click_code_msop029009a001));
            } else if (id == R.id.rl_great_benefit) {
                Bundle bundle = new Bundle();
                bundle.putString("type", getString(R.string.pt_great_benefit));
                bundle.putString("AT", "2001");
                bundle.putString("AM", "02");
                openActivity(EffectListActivity.class, bundle);
                StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029009),
                        getString(R.string.pt_block_code_msop029009a),
                        getString(R.string.pt_click_code_msop029009a002));
            }
        }
    }
}
