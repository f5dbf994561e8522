/*
 * Screen for the stock overview with a two-button radio header that swaps one frame between a data
 * fragment and a top ranking fragment. initView wires the back button and the radio listener, then
 * shows the data fragment. Every switch records a click statistic and replaces the frame content
 * with a new fragment instance. The page name and page code reported to the base class follow
 * whichever radio button is checked.
 */
package com.mivaro.datachannel.module.stockoverview.ui;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseActivity;
import com.mivaro.datachannel.module.stockoverview.fragment.DhStockDataFragment;
import com.mivaro.datachannel.module.stockoverview.fragment.DhStockTopFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

/**
 * 描述: 库存概览主界面
 */

public class DhStockOverviewActivity extends DhBaseActivity {
    private RadioGroup radioGroup;
    private ImageView backButton;

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.dh_activity_stock_overview;
    }

    @Override
    protected final void initView() {
        backButton =  (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        radioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        // Shows the data fragment at start without going through the radio listener, so no click
        // is recorded for the first display.
        switchFragment(1);
    }

    @Override
    protected final void initData() {

    }

    @Override
    public final String getPageName() {
        // radioGroup is only assigned in initView, so this and getPageCode need initView to have
        // run first; any checked id other than btn_left, including none, gives the right-hand
        // page.
        return R.id.btn_left == radioGroup.getCheckedRadioButtonId() ?
                getString(R.string.dh_stock_overview_page) : getString(R.string.dh_stock_overview_right_page);
    }

    @Override
    public final String getPageCode() {
        return R.id.btn_left == radioGroup.getCheckedRadioButtonId() ? getString(R.string.click_code_msop036002) : getString(R.string.click_code_msop036003);
    }

    /**
     * Each change first records a click with three string codes for the chosen tab, then swaps the
     * fragment; ids other than the two buttons do nothing.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_left) {
                StatisticsUtil.recordClick(getString(R.string.click_code_msop036002), getString(R.string.click_code_msop036002a),
                        getString(R.string.click_code_msop036002a001));
                switchFragment(1);
            } else if (checkedId == R.id.btn_right) {
                StatisticsUtil.recordClick(getString(R.string.click_code_msop036003), getString(R.string.click_code_msop036003a),
                        getString(R.string.click_code_msop036003a001));
                switchFragment(2);
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Guards on the id so the listener only acts for the back image.
            if (view.getId() == R.id.iv_back) {
                goBack();
            }
        }
    };



    /**
     * Builds both fragments on every call and uses one: 1 puts a new data fragment in the frame,
     * and any other value puts a new top fragment there. replace drops whatever fragment was
     * there, so the old one's state is not kept.
     */
    private void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        DhStockDataFragment dhStockDataFragment = new DhStockDataFragment();
        DhStockTopFragment dhStockTopFragment = new DhStockTopFragment();

        if (1 == index) {
            fragmentTransaction.replace(R.id.dh_frame_layout, dhStockDataFragment);
        } else {
            fragmentTransaction.replace(R.id.dh_frame_layout, dhStockTopFragment);
        }
        fragmentTransaction.commit();
    }

}
