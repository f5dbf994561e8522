/*
 * Host screen that embeds four child activities in a TabHost backed by a LocalActivityManager and
 * switches between them from a RadioGroup. onCreate builds the manager, initView binds the TabHost
 * to it and registers the radio listener, and initData adds the tabs. initView must run before
 * initData, because initData uses tabHost. The lifecycle overrides forward pause, resume and
 * destroy to the manager, so the embedded activities follow the host's state.
 */
package com.mivaro.msop.module.plug.brandhouse.ui;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.MarketOverviewTableActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.ui.EdaoOperationOverviewActivity;
import com.mivaro.msop.module.plug.realtimedata.ui.RealTimeDataActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class BrandDataManagerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private LocalActivityManager activityManager;
    private TabHost tabHost;

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_data_manager;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        BaseActivity baseActivity = getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.qz_page_choice_channel);
    }

    @Override
    protected void initData() {
        Intent intent = new Intent(this, BrandHouseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The tag strings given here are the keys onCheckedChanged passes to setCurrentTabByTag,
        // so the two places must match. The first tab added becomes the one shown when the screen
        // opens.
        this.tabHost.addTab(this.tabHost.newTabSpec("iBrandHouse").setIndicator(getString(R.string.edao_title_brand_house)).setContent(intent));
        Intent realTimeIntent = new Intent(this, RealTimeDataActivity.class);
        realTimeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.tabHost.addTab(this.tabHost.newTabSpec("iRealTime").setIndicator(getString(R.string.edao_title_realdata)).setContent(realTimeIntent));
        Intent operationOverviewIntent = new Intent(this, EdaoOperationOverviewActivity.class);
        operationOverviewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.tabHost.addTab(this.tabHost.newTabSpec("iOperaOverview").setIndicator(getString(R.string.edao_title_operation_overview)).setContent(operationOverviewIntent));
        Intent marketOverviewIntent = new Intent(this, MarketOverviewTableActivity.class);
        marketOverviewIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.tabHost.addTab(this.tabHost.newTabSpec("iMarketOverview").setIndicator(getString(R.string.edao_title_marketoverview)).setContent(marketOverviewIntent));
    }

    @Override
    protected void initView() {
        this.tabHost = (TabHost) findViewById(R.id.tabhost);
        // setup needs a non-null manager, which is why onCreate creates activityManager before the
        // base onCreate runs.
        this.tabHost.setup(this.activityManager);
        ((RadioGroup) findViewById(R.id.main_tab)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.activityManager.getCurrentActivity();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio id selects one tab by tag and logs a click event with its own page, area and
        // click codes. An id that matches none of the four branches changes nothing.
        if (checkedId == R.id.radio_button0) {
            this.tabHost.setCurrentTabByTag("iBrandHouse");
            StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040001), getString(R.string.page_area_code_MSOP040001A), getString(R.string.click_code_MSOP040001A004));
        } else if (checkedId == R.id.radio_button1) {
            this.tabHost.setCurrentTabByTag("iRealTime");
            StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040002), getString(R.string.page_area_code_MSOP040002A), getString(R.string.click_code_MSOP040002A005));
        } else if (checkedId == R.id.radio_button2) {
            this.tabHost.setCurrentTabByTag("iOperaOverview");
            StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040003), getString(R.string.page_area_code_MSOP040003A), getString(R.string.click_code_MSOP040003A006));
        } else if (checkedId == R.id.radio_button3) {
            this.tabHost.setCurrentTabByTag("iMarketOverview");
            StatisticsUtil.trackEvent(getString(R.string.page_code_MSOP040004), getString(R.string.page_area_code_MSOP040004A), getString(R.string.click_code_MSOP040004A004));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The second argument turns on single mode, so the manager keeps at most one embedded
        // activity resumed at a time.
        this.activityManager = new LocalActivityManager(this, true);
        this.activityManager.dispatchCreate(bundle);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // isFinishing() is passed through so that the child activities are finished together with
        // the host when it is closing.
        this.activityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the children after the host's own onPause, and resuming them after onResume,
        // keeps their state in step with the host.
        this.activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityManager.dispatchResume();
    }
}
