/*
 * Shows an order's shipments as tabs over a ViewPager. initView binds the views and the retry
 * listener, then initData reads the order code, binds the adapter to logisticsList and starts the
 * order query. Only a successful order query stores orderMap and starts the logistics query. The
 * logistics callback keeps the response entries whose returnFlag is "Y", puts entries built from
 * the order lines first in logisticsList, appends the kept response entries and refreshes the
 * adapter. Retries from the loading view or the error dialog rerun only the logistics query.
 */
package com.mivaro.fds.module.logistics.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.logistics.adapter.LogisticsViewPagerAdapter;
import com.mivaro.fds.module.logistics.controller.LogisticsController;
import com.mivaro.fds.module.logistics.model.LogisticsInfoEntity;
import com.mivaro.fds.module.logistics.model.LogisticsInfoResult;
import com.mivaro.fds.module.order.controller.FdsControlls;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.model.FDSOrderDetailResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 物流页面
 */
public class FDSOrderLogisticsInfoActivity extends FDSBaseActivity {
    private OpenplatFormLoadingView loadingView;
    private HeaderBuilder headerBuilder;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private LogisticsViewPagerAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter from initData on; it is cleared and refilled on each successful
     * logistics response.
     */
    private List<LogisticsInfoEntity> logisticsList;

    private String orderCode;
    /**
     * Null until the order query succeeds; the logistics callback reads it to add order-derived
     * entries.
     */
    private FDSOrderDetailOrderMap orderMap;

    private AjaxCallBack<LogisticsInfoResult> logisticsCallback = new AjaxCallBack<LogisticsInfoResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // Replaces the message set in initView, so the failure view shows the network warning,
            // and the loading view's error listener then retries the logistics query.
            showGravityToast(getString(R.string.network_warn));
            loadingView.setFailMessage(getString(R.string.network_warn));
            loadingView.showFail();
        }

        @Override
        public void onSuccess(LogisticsInfoResult result) {
            super.onSuccess(result);
            FDSBaseActivity baseActivity = asBaseActivity();
            if (null == baseActivity) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                return;
            }
            // Checked before the generic errorMsg test below, which would otherwise catch this
            // message too and show a toast instead of the retry dialog.
            if (result != null && "参数校验异常".equals(result.getErrorMsg())) {
                showParamErrorDialog();
                return;
            }
            if (result == null || result.getErrorMsg() != null) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                return;
            }
            loadingView.hide();

            // Clearing first keeps a retry from stacking up entries from earlier responses.
            logisticsList.clear();
            List<LogisticsInfoEntity> logisticsInfo = result.getDatas();
            if (logisticsInfo != null) {
                // Walks backwards so that each removal only shifts indices already visited: with
                // three entries flagged Y, N, Y, index 2 stays, index 1 is removed, and index 0 is
                // still at 0. The removals change the list that getDatas returned.
                for (int i = logisticsInfo.size() - 1; i >= 0; i--) {
                    if (!"Y".equals(logisticsInfo.get(i).getReturnFlag())) {
                        logisticsInfo.remove(i);
                    }
                }
            }

            // Runs before the response entries are appended, so order-derived tabs come first; it
            // compares against the filtered list, so an entry dropped above for its returnFlag can
            // come back from the order lines.
            addLinesFromOrder(logisticsInfo);

            if (logisticsInfo != null) {
                logisticsList.addAll(logisticsInfo);
                pagerAdapter.setInfos(logisticsList);
            }
            // Runs even when the response had no data, in which case only order-derived entries
            // were added.
            pagerAdapter.notifyDataSetChanged();
        }
    };

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.order_logistics_info_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onRetryClick(View clickView) {
        loadLogisticsInfo();
    }

    private void onCancelClick(View clickView) {
        finish();
    }

    /**
     * Shows the loading view for the order query; the result moves on to onOrderMapLoaded only
     * when ret is exactly "Y".
     */
    private void loadOrderDetail() {
        loadingView.showLoading();
        FdsControlls.queryOrderByCode(orderCode, new AjaxCallBackWrapper<FDSOrderDetailResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(getString(R.string.network_warn));
                loadingView.setFailMessage(getString(R.string.network_warn));
                loadingView.showFail();
            }

            @Override
            public void handleResult(FDSOrderDetailResult result) {
                if (EmptyUtil.isEmpty(result)) {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                } else if ("Y".equals(result.getRet())) {
                    onOrderMapLoaded(result.getOrderMap());
                } else {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * Builds one entry per order line. When deliveryType is "1" and a sender is present, the entry
     * is a self-delivery with sender and phone; otherwise it is an express entry with company,
     * code and number. An entry equal to a response entry is left out, as the response adds it.
     * Any other entry is added for every line, so repeated express numbers missing from the
     * response repeat. Does nothing while orderMap is null, as after a failed order query.
     */
    private void addLinesFromOrder(List<LogisticsInfoEntity> infos) {
        if (null != orderMap) {
            for (FDSOrderDetailLine line : orderMap.getOrderDetailList()) {
                LogisticsInfoEntity info = new LogisticsInfoEntity();
                // For example, deliveryType "1" with a sender gives a self-delivery entry, while
                // "1" with an empty sender, or any other type, gives an express entry even when a
                // sender is present.
                if (!line.getDeliveryType().equals("1") || EmptyUtil.isEmptyString(line.getSender())) {
                    String expressCompnay = line.getExpressCompanyName();
                    String expressCompanyCode = line.getExpressCompanyCode();
                    String expressNo = line.getExpressNo();
                    info.setExpressCompany(expressCompnay);
                    info.setExpresscompanycode(expressCompanyCode);
                    info.setExpressno(expressNo);
                    // contains uses LogisticsInfoEntity.equals, so the match is by delivery flag,
                    // sender, phone and express number, and company name and code are ignored.
                    if (infos == null || !infos.contains(info)) {
                        logisticsList.add(info);
                    }
                } else {
                    info.setDeliveryByMine(true);
                    info.setSender(line.getSender());
                    info.setSenderTel(line.getSenderTel());
                    if (infos == null || !infos.contains(info)) {
                        logisticsList.add(info);
                    }
                }
            }
        }
    }

    private void showParamErrorDialog() {
        // Retry reruns only the logistics query, not the order query; cancel closes the screen.
        displayAlert("出错了", "参数校验异常", "重试", clickView -> onRetryClick(clickView), "取消", clickView -> onCancelClick(clickView));
    }

    private void loadLogisticsInfo() {
        LogisticsController.queryLogistics(orderCode, logisticsCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_logistics;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop030008);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_logistics_info);
    }

    @Override
    protected void initData() {
        // Read from the "orderCode" extra and passed unchanged to both queries.
        orderCode = getIntent().getStringExtra("orderCode");
        logisticsList = new ArrayList<>();

        pagerAdapter = new LogisticsViewPagerAdapter(getSupportFragmentManager(), logisticsList);
        // Uses viewPager and tabLayout, so initView must already have run.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        loadOrderDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_logistics);
        viewPager = (ViewPager) findViewById(R.id.vp_status_info);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Both messages start as the address error text; network failures later replace the fail
        // message with the network warning, and other failures leave whatever was last set.
        loadingView.setNoMoreMessage(getString(R.string.order_address_error));
        loadingView.setFailMessage(getString(R.string.order_address_error));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                // Retries only the logistics query; orderMap keeps its last value, or stays null
                // if the order query never succeeded.
                loadingView.showLoading();
                loadLogisticsInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onOrderMapLoaded(FDSOrderDetailOrderMap orderMap) {
        try {
            if (EmptyUtil.isEmpty(orderMap)) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                return;
            }

            // The loading view is hidden before the logistics query starts, and loadLogisticsInfo
            // does not show it again.
            loadingView.hide();
            this.orderMap = orderMap;
            loadLogisticsInfo();
        } catch (Exception e) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

    }

    /**
     * 返回具体Activity
     */
    protected FDSBaseActivity asBaseActivity() {
        // Returns this activity; the logistics callback treats a null result as a failure, which
        // matters only if a subclass overrides this.
        return this;
    }
}
