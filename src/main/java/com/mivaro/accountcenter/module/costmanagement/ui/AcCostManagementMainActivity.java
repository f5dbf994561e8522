/*
 * Menu screen with three rows that open the bond, platform-use and campaign-promotion screens.
 * Before opening its screen, each row logs a statistics event with the same first two strings and
 * a third string that differs per row. All setup happens in initView, and initData does nothing.
 */
package com.mivaro.accountcenter.module.costmanagement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 费用管理模块
 * 包括保证金查询、平台使用费、活动促销费查询
 */

public class AcCostManagementMainActivity extends AcBaseActivity {

    private RelativeLayout bondLayout;

    private RelativeLayout platformUseLayout;

    private RelativeLayout campPromotionLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_cost_management_main;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.ac_cost_management_main_activity_title);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The header shows the cost-management title, and its back button closes this screen.
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_cost_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        bondLayout = (RelativeLayout) findViewById(R.id.rl_bond);
        platformUseLayout = (RelativeLayout) findViewById(R.id.rl_platform_use);
        campPromotionLayout = (RelativeLayout) findViewById(R.id.rl_camp_promotion);
        // One listener serves all three rows and chooses the action from the id of the clicked
        // view.
        myListener myListener = new myListener();
        bondLayout.setOnClickListener(myListener);
        platformUseLayout.setOnClickListener(myListener);
        campPromotionLayout.setOnClickListener(myListener);
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_bond:
                    // The first argument is the same string that getPageId returns, so these
                    // events carry this page's id.
                    StatisticsUtil.trackEvent(getString(R.string.ac_msop_037010),
                            getString(R.string.ac_msop_037010a),
                            getString(R.string.ac_msop_037010a001));
                    // No extras are passed, so each screen it opens loads its own data.
                    openActivity(AcBondActivity.class, null);
                    break;
                case R.id.rl_platform_use:
                    StatisticsUtil.trackEvent(getString(R.string.ac_msop_037010),
                            getString(R.string.ac_msop_037010a),
                            getString(R.string.ac_msop_037010a002));
                    openActivity(AcPlatformUseActivity.class, null);
                    break;
                case R.id.rl_camp_promotion:
                    StatisticsUtil.trackEvent(getString(R.string.ac_msop_037010),
                            getString(R.string.ac_msop_037010a),
                            getString(R.string.ac_msop_037010a003));
                    openActivity(AcCampPromotionActivity.class, null);
                    break;
            }
        }
    }

    /**
     * Gives the page the same id string that is used as the first argument of its click events.
     */
    @Override
    public String getPageId() {
        return getString(R.string.ac_msop_037010);
    }


}
