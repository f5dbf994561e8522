/*
 * Shows a menu of three overview entries, asks the server whether the user may open the chosen
 * one, and opens that screen only when the answer allows it. A click on an entry logs a click
 * event, shows loading, stores the entry's code in type and starts a jurisdiction query with the
 * same code. All three entries share jurisdictionCallback, which reads type to pick the screen, so
 * type must be set before the query starts. The codes map as "1" to stock, "0" to sales and "2" to
 * traffic.
 */
package com.mivaro.datachannel.module;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.datachannel.R;
import com.mivaro.datachannel.base.DhBaseActivity;
import com.mivaro.datachannel.module.salesoverview.ui.DhSalesOverviewActivity;
import com.mivaro.datachannel.module.stockoverview.controller.DhStockController;
import com.mivaro.datachannel.module.stockoverview.model.DhJurisdiction;
import com.mivaro.datachannel.module.stockoverview.model.DhJurisdictionResult;
import com.mivaro.datachannel.module.stockoverview.ui.DhStockOverviewActivity;
import com.mivaro.datachannel.module.trafficoverview.ui.DhTrafficOverviewActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class DhMainActivity extends DhBaseActivity {
    private HeaderBuilder header;
    private RelativeLayout stockOverviewLayout;
    private RelativeLayout salesOverviewLayout;
    private RelativeLayout trafficOverviewLayout;
    /**
     * Code of the entry last clicked. The callback reads whatever value this holds when the reply
     * arrives, not the value from when the query was sent.
     */
    private String type;

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.dh_data_management));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stockOverviewLayout = (RelativeLayout) findViewById(R.id.rl_stock_overview);
        salesOverviewLayout = (RelativeLayout) findViewById(R.id.rl_sales_overview);
        trafficOverviewLayout = (RelativeLayout) findViewById(R.id.rl_traffic_overview);
        // Each entry gets its own listener instance; the instances hold no state, and onClick
        // tells the entries apart only by view id.
        stockOverviewLayout.setOnClickListener(new myListener());
        salesOverviewLayout.setOnClickListener(new myListener());
        trafficOverviewLayout.setOnClickListener(new myListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dh_activity_main;
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_stock_overview) {
                StatisticsUtil.setClickEvent(getString(R.string.click_code_msop036001), getString(R.string.click_code_msop036001a), getString(R.string.click_code_msop036001a001));
                showLoading();
                type = "1";
                // In each branch, getInstance is called with this activity before the static
                // queryJurisdiction, and the query code matches the type set just above.
                DhStockController.getInstance(DhMainActivity.this);
                DhStockController.queryJurisdiction("1", jurisdictionCallback);
            } else if (id == R.id.rl_sales_overview) {
                StatisticsUtil.setClickEvent(getString(R.string.click_code_msop036001), getString(R.string.click_code_msop036001a), getString(R.string.click_code_msop036001a002));
                showLoading();
                type = "0";
                DhStockController.getInstance(DhMainActivity.this);
                DhStockController.queryJurisdiction("0", jurisdictionCallback);
            } else if (id == R.id.rl_traffic_overview) {
                StatisticsUtil.setClickEvent(getString(R.string.click_code_msop036001), getString(R.string.click_code_msop036001a), getString(R.string.click_code_msop036001a003));
                showLoading();
                type = "2";
                DhStockController.getInstance(DhMainActivity.this);
                DhStockController.queryJurisdiction("2", jurisdictionCallback);
            }
        }
    }

    /**
     * Handles the reply to every jurisdiction query. Loading is dismissed first on both failure
     * and success. A failed call, a null model, an empty returnFlag or a missing result each end
     * with the network warning toast and open nothing.
     */
    private AjaxCallBackWrapper jurisdictionCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onFailure() {
            dismissLoading();
            showToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(Object result) {
            DhJurisdiction model = (DhJurisdiction) result;
            dismissLoading();
            if (model == null) {
                showToast(R.string.network_warn);
                return;
            }
            String returnFlag = model.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(R.string.network_warn);
                return;
            }
            // The flag is compared ignoring case, so "y" also counts as success. Any other
            // non-empty flag shows the server's errorMsg instead.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                DhJurisdictionResult queryJurisdiction = model.getQueryJurisdiction();
                if (queryJurisdiction == null) {
                    showToast(R.string.network_warn);
                    return;
                }
                // Only a permission of exactly "1" opens a screen. Example: type "0" opens sales
                // and "1" opens stock; any other value, "2" included, falls through to the traffic
                // screen.
                if ("1".equals(queryJurisdiction.getPermission())) {
                    if ("0".equals(type)) {
                        openActivity(DhSalesOverviewActivity.class, null);
                    } else if ("1".equals(type)) {
                        openActivity(DhStockOverviewActivity.class, null);
                    } else {
                        openActivity(DhTrafficOverviewActivity.class, null);
                    }
                } else {
                    showToast(getString(R.string.dh_no_data_jurisdiction));
                }
            } else {
                String errorMsg = model.getErrorMsg();
                showToast(errorMsg);
            }
        }
    };

    /**
     * Nothing to release; the activity holds only views, a header builder and the type string.
     */
    @Override
    protected void releaseResources() {
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        return getString(R.string.dh_main_activity_title);
    }

    /**
     * Same click code string that every click event above passes as its first argument.
     */
    @Override
    public String getPageCode() {
        return getString(R.string.click_code_msop036001);
    }
}
