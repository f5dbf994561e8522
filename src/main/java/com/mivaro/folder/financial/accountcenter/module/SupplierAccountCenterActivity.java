/*
 * Shows the supplier account center screen: a titled header with a back button and three tappable
 * rows that each log a click statistic and open the settlement list, settlement details or invoice
 * management screen. When data is initialised it fetches the current date from
 * AcContants.currentDateUrl, stores it in preferences under AcUtility.currentDateKey, and repeats
 * that fetch every 12 hours through a Handler and a self-reposting Runnable. onDestroy removes the
 * pending Runnable, which is what ends the repeat cycle.
 */
package com.mivaro.folder.financial.accountcenter.module;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.CurrentDateModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisMainActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.ui.AcSettlementDetailsActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementListActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.service.msop.utils.PreferenceUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 供应商账户中心
 */
@Route(path = "/financial/accountcenter/SupplierAccountCenterActivity")
public class SupplierAccountCenterActivity extends AcBaseActivity {

    /**
     * Row views found in initView; all three share the same click-handling class, which tells them
     * apart by view id.
     */
    private LinearLayout settlementListLayout;
    private LinearLayout settlementDetailsLayout;
    private LinearLayout invoiceSynthesisLayout;

    private HeaderBuilder headerBuilder;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * activity; it handles no messages and is used only to post refreshTask with a delay.
     */
    private Handler handler = new Handler() {

    };
    /**
     * Fetches the date and then reposts itself 12 * 3600 * 1000 = 43,200,000 ms (12 hours) later,
     * so each run schedules the next until onDestroy removes it; the product fits in an int.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            fetchCurrentDate();
            handler.postDelayed(this, 12 * 3600 * 1000);
        }
    };

    /**
     * Builds the header with the account center title; the back button just finishes this
     * activity.
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_account_center));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /***
     * 启动12小时的时间请求
     */
    private void startRefreshTimer() {
        // Fetches once right away so the stored date is fresh when the screen opens, then
        // schedules the first repeat; without this first call the value would not be refreshed for
        // 12 hours.
        fetchCurrentDate();
        handler.postDelayed(refreshTask, 12 * 3600 * 1000);
    }

    /**
     * Asynchronous GET whose callbacks write the stored date: the server's current date on a "Y"
     * flag, otherwise an empty string, so readers of the key see either the latest date or "" and
     * never a stale value after a failed refresh.
     */
    public void fetchCurrentDate() {
        new FinalHttp().getString(AcContants.currentDateUrl, new AjaxCallBack<CurrentDateModel>() {

            @Override
            public void onFailure(VolleyNetError error) {
                // A network error clears the stored date rather than keeping the previous one.
                PreferenceUtil.putString(SupplierAccountCenterActivity.this, YTConstant.nodeKey, AcUtility.currentDateKey, "");
            }

            @Override
            public void onSuccess(CurrentDateModel model) {
                // Case-insensitive check, so "Y" and "y" both store the date; "N" or a null flag
                // stores "".
                if ("Y".equalsIgnoreCase(model.getReturnFlag())) {
                    PreferenceUtil.putString(SupplierAccountCenterActivity.this, YTConstant.nodeKey, AcUtility.currentDateKey, model.getCurrentDate());
                } else {
                    PreferenceUtil.putString(SupplierAccountCenterActivity.this, YTConstant.nodeKey, AcUtility.currentDateKey, "");
                }
            }
        });
    }

    /**
     * A single listener class for all three rows; each branch sends a click event with the same
     * page keys and a row-specific action key before opening the matching screen. Ids outside the
     * three do nothing.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_settlement_list) {//结算单列表
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044001), getString(R.string.ac_msop_MSOP044001a), getString(R.string.ac_msop_MSOP044001A001));
                openActivity(AcSettlementListActivity.class);
            } else if (id == R.id.ll_settlement_details) {//结算明细
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044001), getString(R.string.ac_msop_MSOP044001a), getString(R.string.ac_msop_MSOP044001A002));
                openActivity(AcSettlementDetailsActivity.class);
            } else if (id == R.id.ll_invoice_synthesis) {//发票综合管理
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044001), getString(R.string.ac_msop_MSOP044001a), getString(R.string.ac_msop_MSOP044001A003));
                openActivity(AcInvoiceSynthesisMainActivity.class);
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_supplier_account_center_main;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_supplier_account_center_main);
    }

    @Override
    protected void initData() {
        // Starts the fetch-and-repeat cycle as part of data initialisation.
        startRefreshTimer();
    }

    @Override
    protected void initView() {
        // The header is set up before the rows are looked up and given listeners.
        initHeader();
        settlementListLayout = (LinearLayout) findViewById(R.id.ll_settlement_list);
        settlementDetailsLayout = (LinearLayout) findViewById(R.id.ll_settlement_details);
        invoiceSynthesisLayout = (LinearLayout) findViewById(R.id.ll_invoice_synthesis);

        settlementListLayout.setOnClickListener(new myListener());
        settlementDetailsLayout.setOnClickListener(new myListener());
        invoiceSynthesisLayout.setOnClickListener(new myListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued refreshTask so it does not keep firing and writing preferences after
        // the screen is gone.
        handler.removeCallbacks(refreshTask);
    }
}
