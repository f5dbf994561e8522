/*
 * Screen with two tabs that swaps between a stock data fragment and a stock ranking fragment
 * inside one frame layout. initView wires the back button and the radio group and shows the data
 * tab first. Each tab change sends a click statistic and then replaces the fragment. The
 * statistics page id and processor are both chosen from whichever radio button is checked, so they
 * follow the current tab.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseActivity;
import com.mivaro.folder.shop.datachannel.module.stockoverview.fragment.DhStockDataFragment;
import com.mivaro.folder.shop.datachannel.module.stockoverview.fragment.DhStockTopFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

@Route(path = "/shop/stockoverview/DhStockOverviewActivity")
public class DhStockOverviewActivity extends DhBaseActivity {

    private ImageView backButton;
    private RadioGroup tabRadioGroup;
    /**
     * The left button maps to type 1 and the right button to type 2; any other id, such as -1 when
     * the check is cleared, does nothing.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (R.id.btn_left == id) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036002),
                        getString(R.string.click_code_msop036002a), getString(R.string.click_code_msop036002a001));
                showFragment(1);
            } else if (R.id.btn_right == id) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036003),
                        getString(R.string.click_code_msop036003a), getString(R.string.click_code_msop036003a001));
                showFragment(2);
            }
        }
    };

    /**
     * Builds fresh fragments on every call and replaces whatever is in the frame, so tab state is
     * not kept between switches. Type 1 selects the data fragment and any other value the ranking
     * one.
     */
    private void showFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DhStockDataFragment stockDataFragment = new DhStockDataFragment();
        DhStockTopFragment stockTopFragment = new DhStockTopFragment();
        if (1 == type) {
            transaction.replace(R.id.dh_frame_layout, stockDataFragment);
        } else {
            transaction.replace(R.id.dh_frame_layout, stockTopFragment);
        }
        transaction.commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.dh_activity_stock_overview;
    }

    @Override
    public String getStatisticsPageId() {
        // Reads tabRadioGroup, which initView assigns, so this must not be called before initView
        // has run.
        if (R.id.btn_left == tabRadioGroup.getCheckedRadioButtonId()) {
            return getString(R.string.click_code_msop036002);
        }
        return getString(R.string.click_code_msop036003);
    }

    @Override
    public String getStatisticsProcessor() {
        if (R.id.btn_left == tabRadioGroup.getCheckedRadioButtonId()) {
            return getString(R.string.dh_stock_overview_page);
        }
        return getString(R.string.dh_stock_overview_right_page);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        tabRadioGroup = findViewById(R.id.pt_head_radio_group);
        tabRadioGroup.setOnCheckedChangeListener(tabCheckedListener);
        // Shows the data fragment directly instead of checking a button, so no click statistic is
        // sent for this first display.
        showFragment(1);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 点击监听
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back) {
                defaultFinish();
            }
        }
    };
}
