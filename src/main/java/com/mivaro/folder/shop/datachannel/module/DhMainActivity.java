/*
 * Shows three overview tiles (stock, sales, traffic). Tapping one records a click statistic, shows
 * a progress dialog and asks DhStockController whether the user may see that overview. The tapped
 * type is passed as a code ("1" stock, "0" sales, "2" traffic) to queryJurisdiction.
 * queryJurisdiction stores the code in overviewType and starts the request, and
 * jurisdictionCallback later reads that field to choose the screen to open. Every callback path
 * closes the progress dialog first, then either opens an activity or shows a toast.
 */
package com.mivaro.folder.shop.datachannel.module;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseActivity;
import com.mivaro.folder.shop.datachannel.module.salesoverview.ui.DhSalesOverviewActivity;
import com.mivaro.folder.shop.datachannel.module.stockoverview.controller.DhStockController;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.DhJurisdiction;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.DhJurisdictionResult;
import com.mivaro.folder.shop.datachannel.module.stockoverview.ui.DhStockOverviewActivity;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.ui.DhTrafficOverviewActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 主页面
 */
@Route(path = "/shop/trafficoverview/DhMainActivity")
public class DhMainActivity extends DhBaseActivity {
    private HeaderBuilder headerBuilder;
    private RelativeLayout stockOverviewLayout;
    private RelativeLayout salesOverviewLayout;
    private RelativeLayout trafficOverviewLayout;

    /**
     * Type code of the most recent tap; the callback reads it when a reply arrives, so if a second
     * tile is tapped before the first reply returns, both replies are routed using the later code.
     */
    private String overviewType;

    /**
     * Callers show the progress dialog before calling this, because both callback methods start by
     * closing it.
     */
    private void queryJurisdiction(String overviewType) {
        this.overviewType = overviewType;
        DhStockController.getInstance(this).queryJurisdiction(this, overviewType, jurisdictionCallback);
    }

    /**
     * Network-type errors, a null result, an empty returnFlag or a missing queryJurisdiction all
     * end in the generic network warning toast; a returnFlag other than "Y" (case ignored) shows
     * the server's error message instead.
     */
    private AjaxCallBackWrapper jurisdictionCallback = new AjaxCallBackWrapper<DhJurisdiction>(this) {
        @Override
        public void handleErrorType(int type) {
            DhMainActivity.this.stopProgressDialog();
            DhMainActivity.this.showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(DhJurisdiction result) {
            DhMainActivity.this.stopProgressDialog();
            if (result == null) {
                DhMainActivity.this.showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                DhMainActivity.this.showGravityToast(R.string.network_warn);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                DhJurisdictionResult queryJurisdiction = result.getQueryJurisdiction();
                if (queryJurisdiction == null) {
                    DhMainActivity.this.showGravityToast(R.string.network_warn);
                } else {
                    // Permission "1" grants access, and the stored code then maps "0" to sales,
                    // "1" to stock and any other value, including "2", to traffic; any other
                    // permission value shows the no-permission toast.
                    if ("1".equals(queryJurisdiction.getPermission())) {
                        if ("0".equals(overviewType)) {
                            DhMainActivity.this.openActivity(DhSalesOverviewActivity.class);
                        } else if ("1".equals(overviewType)) {
                            DhMainActivity.this.openActivity(DhStockOverviewActivity.class);
                        } else {
                            DhMainActivity.this.openActivity(DhTrafficOverviewActivity.class);
                        }
                    } else {
                        DhMainActivity.this.showGravityToast(DhMainActivity.this.getString(R.string.dh_no_data_jurisdiction));
                    }
                }
            } else {
                DhMainActivity.this.showGravityToast(result.getErrorMsg());
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.dh_activity_main;
    }

    @Override
    public String getStatisticsPageId() {
        // The page id is the same string resource that each tile click passes as the first
        // argument of sendClickEvent.
        return this.getString(R.string.click_code_msop036001);
    }

    @Override
    public String getStatisticsProcessor() {
        return this.getString(R.string.dh_main_activity_title);
    }

    @Override
    protected void initView() {
        // The header's back button just finishes this activity.
        initHeader();
        stockOverviewLayout = (RelativeLayout) findViewById(R.id.rl_stock_overview);
        salesOverviewLayout = (RelativeLayout) findViewById(R.id.rl_sales_overview);
        trafficOverviewLayout = (RelativeLayout) findViewById(R.id.rl_traffic_overview);
        // Each tile gets its own myListener instance, but the listener branches on the view id, so
        // one class serves all three tiles.
        stockOverviewLayout.setOnClickListener(new myListener());
        salesOverviewLayout.setOnClickListener(new myListener());
        trafficOverviewLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void initData() {
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.dh_data_management));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_stock_overview) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036001),
                        getString(R.string.click_code_msop036001a), getString(R.string.click_code_msop036001a001));
                // The dialog is shown before the request so that the callback's stopProgressDialog
                // has something to close.
                setProgressDialog();
                // Code "1" opens the stock overview when permitted.
                queryJurisdiction("1");
            } else if (id == R.id.rl_sales_overview) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036001),
                        getString(R.string.click_code_msop036001a), getString(R.string.click_code_msop036001a002));
                setProgressDialog();
                // Code "0" opens the sales overview when permitted.
                queryJurisdiction("0");
            } else if (id == R.id.rl_traffic_overview) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036001),
                        getString(R.string.click_code_msop036001a), getString(R.string.click_code_msop036001a003));
                setProgressDialog();
                // Code "2" falls into the callback's final else branch, which opens the traffic
                // overview.
                queryJurisdiction("2");
            }
        }
    }


}
