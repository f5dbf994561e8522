/*
 * Hosts the sales overview screen: a header radio group switches a single frame between the sales
 * data fragment and the sales ranking fragment, and a back icon closes the screen. initView wires
 * the back button and the radio group listener and shows the data fragment first. Each later tab
 * change sends a click statistics event and then replaces the fragment. The statistics page id and
 * processor are chosen from whichever radio button is checked at the time they are asked for.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseActivity;
import com.mivaro.folder.shop.datachannel.module.salesoverview.fragment.DhSalesDataFragment;
import com.mivaro.folder.shop.datachannel.module.salesoverview.fragment.DhSalesTopFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

/**
 * 运营-销售总览页面
 */
@Route(path = "/shop/salesoverview/DhSalesOverviewActivity")
public class DhSalesOverviewActivity extends DhBaseActivity {
    private RadioGroup radioGroup;
    private ImageView backButton;

    @Override
    protected int getContentView() {
        return R.layout.dh_activity_sales_overview;
    }

    @Override
    protected void initData() {

    }

    /**
     * Type 1 shows the data fragment and any other value shows the ranking fragment; replace drops
     * whatever was in the frame, so each switch builds a fresh fragment and does not keep the
     * previous one's state.
     */
    private void showFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DhSalesDataFragment dhSalesDataFragment = new DhSalesDataFragment();
        DhSalesTopFragment dhSalesTopFragment = new DhSalesTopFragment();
        if (1 == type) {
            transaction.replace(R.id.dh_frame_layout, dhSalesDataFragment);
        } else {
            transaction.replace(R.id.dh_frame_layout, dhSalesTopFragment);
        }
        transaction.commit();
    }

    /**
     * Ids other than btn_left and btn_right, such as -1 when the group is cleared, do nothing.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_left) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036004),
                        getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a001));
                showFragment(1);
            } else if (checkedId == R.id.btn_right) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036005),
                        getString(R.string.click_code_msop036005a),
                        getString(R.string.click_code_msop036005a001));
                showFragment(2);
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_back) {
                DhSalesOverviewActivity.this.defaultFinish();

            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * The listener is attached before the first fragment is shown, and the data fragment is shown
     * directly because setting a listener does not fire it for the current check.
     */
    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        radioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        showFragment(1);
    }

    @Override
    public String getStatisticsPageId() {
        // Any checked id other than btn_left, including -1 for none, yields the right-tab id;
        // radioGroup must already be set by initView.
        if (R.id.btn_left == radioGroup.getCheckedRadioButtonId()) {
            return getString(R.string.click_code_msop036004);
        }
        return getString(R.string.click_code_msop036005);
    }

    @Override
    public String getStatisticsProcessor() {
        if (R.id.btn_left == radioGroup.getCheckedRadioButtonId()) {
            return getString(R.string.dh_sale_overview_page);
        }
        return getString(R.string.dh_sale_overview_right_page);
    }
}
