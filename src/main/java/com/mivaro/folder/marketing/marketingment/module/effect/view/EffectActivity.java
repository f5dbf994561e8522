/*
 * Shows a screen with two tappable rows. Each row opens EffectListActivity with its own Bundle
 * extras and then reports a click event. initView builds the header, finds both rows and gives
 * each one a myListener, which tells them apart by view id. The "type" extra carries a localized
 * string, and "AT" and "AM" carry fixed codes that are passed on unchanged. Both click events
 * share the page and block codes and differ only in the click code. initData is empty, so this
 * screen loads nothing itself.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class EffectActivity extends PromotionBaseActivity {

    private HeaderBuilder headerBuilder;
    //大促返利
    private RelativeLayout greatBenefitLayout;
    //订购优惠
    private RelativeLayout effectOrderLayout;

    /**
     * 初始化header
     */
    private void initHeader() {
        // The back button only finishes this activity; no result is set for the caller.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_activity_effect));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_effect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initHeader();
        // initHeader runs before the rows are looked up. Both ids must exist in activity_effect,
        // or the setOnClickListener calls below fail on a null view.
        effectOrderLayout = findViewById(R.id.rl_effect_order);
        greatBenefitLayout = findViewById(R.id.rl_great_benefit);
        effectOrderLayout.setOnClickListener(new myListener());
        greatBenefitLayout.setOnClickListener(new myListener());
    }


    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches on view id, so a view other than the two rows falls through both branches
            // and does nothing.
            int id = v.getId();
            if (id == R.id.rl_effect_order) {
                //订购优惠
                Bundle bundleFh = new Bundle();
                bundleFh.putString("type", getString(R.string.pt_order_preference));
                bundleFh.putString("AT", "1006");
                bundleFh.putString("AM", "01");
                // The list screen opens first and the click event is sent afterwards. Every string
                // is resolved from resources at click time.
                openActivity(EffectListActivity.class, bundleFh);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029009),
                        getString(R.string.pt_block_code_msop029009a),
                        getString(R.string.pt_click_code_msop029009a001));
            } else if (id == R.id.rl_great_benefit) {
                //大促返利
                Bundle bundleWph = new Bundle();
                bundleWph.putString("type", getString(R.string.pt_great_benefit));
                bundleWph.putString("AT", "2001");
                bundleWph.putString("AM", "02");
                openActivity(EffectListActivity.class, bundleWph);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029009),
                        getString(R.string.pt_block_code_msop029009a),
                        getString(R.string.pt_click_code_msop029009a002));
            }
        }
    }

    @Override
    public String getStatisticsPageId() {
        // This is the same page code that myListener passes as the first argument of both click
        // events.
        return getString(R.string.pt_page_code_msop029009);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pt_page_type_list);
    }
}
