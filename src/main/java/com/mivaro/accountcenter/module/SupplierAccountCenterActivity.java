/*
 * Shows the supplier account center: three tiles each log a statistics event and open the
 * settlement list, settlement details or invoice synthesis screen. initData fetches the server's
 * current date once and then schedules refreshRunnable on handler, which fetches it again every 12
 * hours until onDestroy removes the pending callback. Each fetch writes shared preferences under
 * AcUtility.SYSTEM_DATE_KEY: the returned date on a "Y" flag, otherwise an empty string, so other
 * readers of that key never see a date from a failed fetch.
 */
package com.mivaro.accountcenter.module;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.accountcenter.module.invoicesynthesis.model.CurrentDateModel;
import com.mivaro.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisMainActivity;
import com.mivaro.accountcenter.module.settlementdetails.ui.AcSettlementDetailsActivity;
import com.mivaro.accountcenter.module.settlementlist.ui.AcSettlementListActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.service.msop.utils.PreferenceUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class SupplierAccountCenterActivity extends AcBaseActivity {

    @Override
    public final String getTitleText() {
        return getString(R.string.ac_activity_supplier_account_center_main);
    }

    private LinearLayout llSettlementList;//结算单列表
    private LinearLayout llSettlementDetails;//结算单明细
    private LinearLayout llInvoiceSynthesis;//发票综合查询
    private HeaderBuilder headerBuilder;

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_supplier_account_center_main;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_account_center));
        headerBuilder.setBackClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

         llSettlementList = (LinearLayout) findViewById(R.id.ll_settlement_list);
         llSettlementDetails = (LinearLayout) findViewById(R.id.ll_settlement_details);
         llInvoiceSynthesis = (LinearLayout) findViewById(R.id.ll_invoice_synthesis);

         llSettlementList.setOnClickListener(new myListener());
         llSettlementDetails.setOnClickListener(new myListener());
         llInvoiceSynthesis.setOnClickListener(new myListener());
    }

    /**
     * Each branch logs an event with page id ac_msop_MSOP044001, group ac_msop_MSOP044001a and a
     * per-tile code (A001 to A003), then opens the matching screen with null as the second
     * argument.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_settlement_list) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_MSOP044001), getString(R.string.ac_msop_MSOP044001a),
                        getString(R.string.ac_msop_MSOP044001A001));
                gotoActivity(AcSettlementListActivity.class, null);
            } else if (id == R.id.ll_settlement_details) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_MSOP044001), getString(R.string.ac_msop_MSOP044001a),
                        getString(R.string.ac_msop_MSOP044001A002));
                gotoActivity(AcSettlementDetailsActivity.class, null);
            } else if (id == R.id.ll_invoice_synthesis) {
                StatisticsUtil.trackEvent(getString(R.string.ac_msop_MSOP044001), getString(R.string.ac_msop_MSOP044001a),
                        getString(R.string.ac_msop_MSOP044001A003));
                gotoActivity(AcInvoiceSynthesisMainActivity.class, null);
            }
        }
    }

    /**
     * The delay is 12 * 60 * 60 * 1000 = 43,200,000 ms, or 12 hours. The date is fetched right
     * away, and the first scheduled refresh comes 12 hours later.
     */
    @Override
    protected final void initData() {
        // 获取系统当前日期
        fetchCurrentDate();
        // 启动定时任务
        handler.postDelayed(refreshRunnable, 12 * 60 * 60 * 1000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted runnables run on that thread. With no handleMessage override, it only runs what is
     * posted to it.
     */
    private Handler handler = new Handler() {

    };

    private Runnable refreshRunnable = new Runnable() {//12小时 调用一次
        @Override
        public void run() {
             fetchCurrentDate();
             // The runnable reposts itself after each run, forming an endless 12-hour chain that
             // stops only when onDestroy removes it.
             handler.postDelayed(this, 12 * 60 * 60 * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable ends the chain; without this it would keep firing and
        // saving preferences through a destroyed activity.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    /**
     * Each call builds a new FinalHttp and issues a GET to AcContants.currentDateUrl with null as
     * the second argument. Results are written only to preferences, not to any view.
     */
    public final void fetchCurrentDate() {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.getString(AcContants.currentDateUrl, null, new AjaxCallBack() {

            @Override
            public final void a(Object t) {
                // The callback's result is cast to CurrentDateModel, and its return flag decides
                // what is stored.
                CurrentDateModel currentDateModel = (CurrentDateModel) t;

                String returnFlag = currentDateModel.getReturnFlag();
                if ("Y".equalsIgnoreCase(returnFlag)){
                    // On a case-insensitive "Y", the server's current date overwrites the stored
                    // value.
                    PreferenceUtil.saveString(SupplierAccountCenterActivity.this, YTConstant.PREFERENCE_NAME, AcUtility.SYSTEM_DATE_KEY,
                            currentDateModel.getCurrentDate());
                }else {
                    // Any other flag stores an empty string instead of keeping the previous date.
                    PreferenceUtil.saveString(SupplierAccountCenterActivity.this, YTConstant.PREFERENCE_NAME, AcUtility.SYSTEM_DATE_KEY,""
                    );
                }

            }

            @Override
            public final void onFailure(VolleyNetError error) {
                // A network failure also clears the stored date, so a failed fetch leaves the key
                // empty rather than stale.
                PreferenceUtil.saveString(SupplierAccountCenterActivity.this, YTConstant.PREFERENCE_NAME, AcUtility.SYSTEM_DATE_KEY,""
                );
            }
        });
    }
}
