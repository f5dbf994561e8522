/*
 * A cost-management menu screen, reachable by its route path, with a header that has a title and a
 * back button. It shows three rows. Each tap sends a click statistic and then opens the bond,
 * platform-use or promotion screen.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * The route path lets the screen be opened by path string rather than by class.
 */
@Route(path = "/financial/cost/AcCostManagementMainActivity")
public class AcCostManagementMainActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private RelativeLayout bondLayout;
    private RelativeLayout platformUseLayout;
    private RelativeLayout campPromotionLayout;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_cost_management_main;
    }

    @Override
    public String getStatisticsPageId() {
        // The same page id is the first argument of every click event sent in myListener.
        return getString(R.string.ac_msop_037010);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_cost_management_main_activity_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The header is set up before the rows are looked up and given their listeners.
        initHeader();

        bondLayout = (RelativeLayout) findViewById(R.id.rl_bond);
        platformUseLayout = (RelativeLayout) findViewById(R.id.rl_platform_use);
        campPromotionLayout = (RelativeLayout) findViewById(R.id.rl_camp_promotion);
        bondLayout.setOnClickListener(new myListener());
        platformUseLayout.setOnClickListener(new myListener());
        campPromotionLayout.setOnClickListener(new myListener());
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The rows are told apart by view id. All three events share the page id and the
            // second string and differ only in the last one, and each is sent before its screen
            // opens.
            int id = v.getId();
            if (id == R.id.rl_bond) {//保证金
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037010)
                        , getString(R.string.ac_msop_037010a)
                        , getString(R.string.ac_msop_037010a001));
                openActivity(AcBondActivity.class);
            } else if (id == R.id.rl_platform_use) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037010)
                        , getString(R.string.ac_msop_037010a)
                        , getString(R.string.ac_msop_037010a002));
                openActivity(AcPlatformUseActivity.class);
            } else if (id == R.id.rl_camp_promotion) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037010)
                        , getString(R.string.ac_msop_037010a)
                        , getString(R.string.ac_msop_037010a003));
                openActivity(AcCampPromotionActivity.class);
            }

        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // The header's back button finishes this screen.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_cost_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
