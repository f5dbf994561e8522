/*
 * Loads the logistics of one order and shows each package as a tab and page. initView must run
 * before initData, which reads the intent extras, attaches the pager adapter to an empty shared
 * list and starts the request. requestLogistics picks the source: with both a carrier code and a
 * tracking number it queries that one shipment and converts it to a single entity; otherwise it
 * queries by order code and gets a list. Both callbacks refill the shared list and refresh the
 * adapter, or show the refresh view on failure. A click on that view shows loading and requests
 * again.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.plug.trademanage.logistics.adapter.LogisticsViewPagerAdapter;
import com.mivaro.msop.module.plug.trademanage.logistics.controller.LogisticsController;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsInfoEntity;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsInfoResult;
import com.mivaro.msop.module.plug.trademanage.logistics.model.LogisticsStatusEntity;
import com.mivaro.msop.patch.acinvoice.AcInvoiceSynthesisController;
import com.mivaro.msop.patch.acinvoice.AcQueryExpressInfoListBody;
import com.mivaro.msop.patch.acinvoice.AcQueryExpressInfoListSubBody;
import com.mivaro.msop.patch.acinvoice.AcQueryExpressInfoModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流列表Activity
 */
@Route(path = "/msopp/logistics/OrderLogisticsInfoActivity")
public class OrderLogisticsInfoActivity extends BaseActivity implements View.OnClickListener {

    private LogisticsViewPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * The same list instance is given to the adapter; callbacks clear and refill it, then hand it
     * back through refreshData.
     */
    private List<LogisticsInfoEntity> entities;

    private View loadingView;

    private View refreshView;

    private String orderCode;

    private String expressCompanyName;

    private String expressNo;

    private String expressCompanyCode;

    /**
     * Callback for the single-shipment query, whose response convertToEntities turns into exactly
     * one page.
     */
    private AjaxCallBack<AcQueryExpressInfoModel> expressInfoCallBack = new AjaxCallBack<AcQueryExpressInfoModel>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            // Error type 3 ends in logoutLegacy and leaves the views as they are; any other
            // failure hides loading and shows the refresh view.
            if (error.errorType == 3) {
                logoutLegacy();
                return;
            }
            toggleViews(false, true);
        }

        @Override
        public void onSuccess(AcQueryExpressInfoModel response) {
            super.onSuccess(response);
            if (null == getBaseActivity()) {
                return;
            }
            if (null != response) {
                // Always yields one entity, even without steps, so such a response still gives one
                // page showing the no-info layout.
                List<LogisticsInfoEntity> entityList = convertToEntities(response);
                toggleViews(false, false);
                entities.clear();
                if (entityList != null) {
                    entities.addAll(entityList);
                    // refreshData must run before notifyDataSetChanged so that the adapter's count
                    // and version are already updated when the pager and tabs rebuild.
                    pagerAdapter.refreshData(entities, orderCode);
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                toggleViews(false, true);
            }
        }
    };

    /**
     * Callback for the order-code query, whose result carries the list of packages.
     */
    private AjaxCallBack<LogisticsInfoResult> logisticsCallBack = new AjaxCallBack<LogisticsInfoResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            if (error.errorType == 3) {
                logoutLegacy();
                return;
            }
            toggleViews(false, true);
        }

        @Override
        public void onSuccess(LogisticsInfoResult result) {
            super.onSuccess(result);
            if (null == getBaseActivity()) {
                return;
            }
            String buttonErrorCode = result == null ? null : result.getButtonErrorCode();
            // A button error code equal to the configured string resource only shows its message
            // as a toast; the loading and refresh views are left unchanged.
            if (!TextUtils.isEmpty(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                showGravityToast(result.getButtonErrorMsg());
            } else if (result != null && result.getError_code() == null) {
                toggleViews(false, false);
                entities.clear();
                List<LogisticsInfoEntity> entityList = result.getExpressCompanyList();
                if (entityList != null) {
                    entities.addAll(entityList);
                    pagerAdapter.refreshData(entities, orderCode);
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                toggleViews(false, true);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this.getBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP004015);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_order_logistics_text);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys, or a missing bundle, leave the express fields empty, which routes
            // requestLogistics to the order-code query.
            orderCode = bundle.getString("orderCode", "");
            expressCompanyCode = bundle.getString("expressCompanyCode", "");
            expressNo = bundle.getString("expressNo", "");
            expressCompanyName = bundle.getString("expressCompanyName", "");
        }
        entities = new ArrayList<>();
        // Starts with an empty list, so the pager has no pages until a response arrives.
        pagerAdapter = new LogisticsViewPagerAdapter(getSupportFragmentManager(), entities);
        viewPager.setAdapter(pagerAdapter);
        // With auto-refresh on, the tabs are rebuilt whenever the adapter reports a data change,
        // taking their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager, true);
        requestLogistics();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_logistics);
        viewPager = (ViewPager) findViewById(R.id.vp_status_info);
        refreshView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refresh) {
            // Shows loading and hides the refresh view before requesting again.
            toggleViews(true, false);
            requestLogistics();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.order_logistics_info_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void toggleViews(boolean loading, boolean refresh) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(refresh ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds one entity from the shipment response: each step's time and content are copied with
     * nulls turned into empty strings. The carrier name, code and tracking number come from the
     * intent extras. The print flag and item ids stay null, so that page shows no print button.
     */
    private List<LogisticsInfoEntity> convertToEntities(AcQueryExpressInfoModel response) {
        List<LogisticsInfoEntity> logisticsInfoEntities = new ArrayList<>();
        LogisticsInfoEntity entity = new LogisticsInfoEntity();
        if (response != null && response.getSteps() != null) {

            AcQueryExpressInfoListBody infoListBody = response.getSteps();
            if (infoListBody.getStep() != null && !infoListBody.getStep().isEmpty()) {
                List<AcQueryExpressInfoListSubBody> steps = infoListBody.getStep();
                List<LogisticsStatusEntity> statusEntities = new ArrayList<>(steps.size());
                for (AcQueryExpressInfoListSubBody step : steps) {
                    String statusTime = YTUtility.nullToEmpty(step.getStatusTime());
                    String statusContent = YTUtility.nullToEmpty(step.getStatusContent());
                    LogisticsStatusEntity statusEntity = new LogisticsStatusEntity();
                    statusEntity.setStatusTime(statusTime);
                    statusEntity.setStatusContent(statusContent);
                    statusEntities.add(statusEntity);
                }
                entity.setStep(statusEntities);

            }
        }
        entity.setExpressCompany(expressCompanyName);
        entity.setExpresscompanycode(expressCompanyCode);
        entity.setExpressno(expressNo);
        logisticsInfoEntities.add(entity);
        return logisticsInfoEntities;
    }

    private void requestLogistics() {
        // If either express field is empty, the order-code query is used; only when both are
        // present is the shipment query used.
        if (TextUtils.isEmpty(expressCompanyCode) || TextUtils.isEmpty(expressNo)) {
            LogisticsController.queryLogistics(orderCode, logisticsCallBack);
        } else {
            AcInvoiceSynthesisController
                    .getInstance(this).queryExpressInfo(expressCompanyCode, expressNo, expressInfoCallBack);
        }
    }
}
