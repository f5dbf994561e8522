/*
 * Screen that hosts one of two sales fragments in dh_frame_layout, chosen by a two-button radio
 * group. initView wires the back button and radio listener, then shows the sales data fragment.
 * Each radio change records a click statistic and swaps the fragment. The page name and page code
 * reported to the base activity follow whichever button is checked, so they change when the user
 * switches tabs.
 */
package com.mivaro.datachannel.module.salesoverview.ui;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseActivity;
import com.mivaro.datachannel.module.salesoverview.fragment.DhSalesDataFragment;
import com.mivaro.datachannel.module.salesoverview.fragment.DhSalesTopFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

public class DhSalesOverviewActivity extends DhBaseActivity {

    private ImageView backButton;
    private RadioGroup radioGroup;

    @Override
    protected final int getLayoutId() {
        return R.layout.dh_activity_sales_overview;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }


    @Override
    public final String getPageName() {
        // Reads radioGroup, which is assigned in initView, so this must not be called before
        // initView has run; any checked id other than btn_left, including none checked, yields the
        // right-page name.
        if (R.id.btn_left == radioGroup.getCheckedRadioButtonId()) {
            return getString(R.string.dh_sale_overview_page);
        } else {
            return getString(R.string.dh_sale_overview_right_page);
        }
    }

    @Override
    public final String getPageCode() {
        // Same left/right split as getPageName: btn_left maps to code msop036004 and anything else
        // to msop036005, matching the codes logged in the radio listener.
        if (R.id.btn_left == radioGroup.getCheckedRadioButtonId()) {
            return getString(R.string.click_code_msop036004);
        } else {
            return getString(R.string.click_code_msop036005);
        }
    }


    @Override
    protected final void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);

        radioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        // Shows the data fragment at start without changing the radio group's checked state, so
        // the layout's default check should be btn_left for the page name to match.
        switchFragment(1);
    }

    @Override
    protected final void releaseResources() {

    }


    /**
     * Each branch logs its click event first and then swaps the fragment; an id that is neither
     * button does nothing.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_left) {
                //left
                StatisticsUtil.setClickEvent(getString(R.string.click_code_msop036004),
                        getString(R.string.click_code_msop036004a),
                        getString(R.string.click_code_msop036004a001));
                switchFragment(1);
            } else if (checkedId == R.id.btn_right) {
                //right
                StatisticsUtil.setClickEvent(getString(R.string.click_code_msop036005),
                        getString(R.string.click_code_msop036005a),
                        getString(R.string.click_code_msop036005a001));
                switchFragment(2);
            }
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_back) {
                // The id check only matters if this listener is attached to another view; here it
                // is set only on iv_back.
                goBack();
            }
        }
    };

    /**
     * 1 shows the sales data fragment, any other value the sales top fragment.
     */
    private void switchFragment(int i) {
        // Each call builds a new fragment and replaces whatever is in dh_frame_layout, so
        // switching tabs starts the shown fragment afresh instead of restoring its earlier state.
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        DhSalesDataFragment salesDataFragment = new DhSalesDataFragment();
        DhSalesTopFragment salesTopFragment = new DhSalesTopFragment();
        if (1 == i) {
            transaction.replace(R.id.dh_frame_layout, salesDataFragment);
        } else {
            transaction.replace(R.id.dh_frame_layout, salesTopFragment);
        }
        transaction.commit();
    }
}
