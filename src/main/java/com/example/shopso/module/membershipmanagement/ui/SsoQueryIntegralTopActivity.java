/*
 * Shows a ranking list for the queryType and title passed in the launching Intent, over one of
 * three periods chosen with tabs. Selecting a tab sets dateType and calls loadIntegralTop. That
 * method posts both values and either fills the adapter or switches the loading view to its
 * no-data or failure state. Each request takes a new sequence number, and a callback whose number
 * is no longer the latest is ignored, so only the most recent request's response reaches the
 * screen.
 */
package com.example.shopso.module.membershipmanagement.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseActivity;
import com.example.shopso.module.controller.SsoController;
import com.example.shopso.module.membershipmanagement.adapter.SsoIntegralManageTableAdapter;
import com.example.shopso.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopModel;
import com.example.shopso.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class SsoQueryIntegralTopActivity extends SsoBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private RecyclerView rankingList;
    private OpenplatFormLoadingView loadingView;
    private SsoIntegralManageTableAdapter integralAdapter;
    /**
     * Read from the Intent in initData and sent unchanged with every request.
     */
    private String queryType;
    // 日期类型，d:昨日，w：最近1周，m:最近1个月
    String dateType = "d";
    /**
     * Incremented once per loadIntegralTop call; each callback compares its captured value against
     * this field to drop stale responses.
     */
    private int integralTopRequestSeq;

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_chartRightTab);
        rankingList = (RecyclerView) findViewById(R.id.rv_rankingList);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_shop_yesterday));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_last_week_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_last_month_text));

        // Tab positions 0, 1 and 2 map to "d", "w" and "m", matching the order the tabs were added
        // above. The listener is registered after the tabs exist, so the automatic selection of
        // the first tab does not trigger a load; initData does the first one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showLoading(true);
                        dateType = "d";
                        loadIntegralTop();
                        break;
                    case 1:
                        showLoading(true);
                        dateType = "w";
                        loadIntegralTop();
                        break;
                    case 2:
                        showLoading(true);
                        dateType = "m";
                        loadIntegralTop();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does not reload; only a change of tab does.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sso_has_no_data));
        loadingView.setFailMessage(getString(R.string.sso_load_error_message));
        // Retry and refresh both rerun the same query with the current dateType and queryType.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadIntegralTop();
            }

            @Override
            public void onRefresh() {
                loadIntegralTop();
            }
        });
        // Starts hidden; loadIntegralTop shows it at the start of each request.
        loadingView.hide();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rankingList.setLayoutManager(layoutManager);
        integralAdapter = new SsoIntegralManageTableAdapter();
        rankingList.setAdapter(integralAdapter);
    }

    @Override
    protected void initData() {
        queryType = getIntent().getStringExtra("queryType");
        loadIntegralTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sso_actvity_query_integral_top;
    }

    @Override
    protected com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public void loadIntegralTop() {
        loadingView.showLoading();
        // Example: picking "w" and then "m" quickly issues requests 1 and 2. If request 1 answers
        // last, its check fails (1 != 2) and it returns without touching the list, the loading
        // state or the loading view.
        final int requestSeq = ++integralTopRequestSeq;
        SsoQueryIntegralTopRequestBody body = new SsoQueryIntegralTopRequestBody();
        body.setDateType(dateType);
        body.setQueryType(queryType);
        SsoController.getInstance(this);
        SsoController.postIntegralTop(body, new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object o) {
                if (requestSeq != integralTopRequestSeq) {
                    return;
                }
                SsoQueryIntegralTopModel queryIntegralTopModel = (SsoQueryIntegralTopModel) o;
                SsoQueryIntegralTopActivity.this.hideLoading();
                loadingView.hide();
                // A null model or the flag "Y" leads to the inner check. That check shows the list
                // only when query data exists and is non-empty, and shows the no-data message
                // otherwise. Any other flag shows the failure message.
                if (queryIntegralTopModel == null || "Y".equals(queryIntegralTopModel.getReturnFlag())) {
                    if (queryIntegralTopModel != null && queryIntegralTopModel.getQuery() != null && queryIntegralTopModel.getQuery().getData() != null && !queryIntegralTopModel.getQuery().getData().isEmpty()) {
                        // The adapter's list is replaced only here, so after a no-data or failure
                        // result the previous ranking remains in the adapter.
                        integralAdapter.setIntegralList(queryIntegralTopModel.getQuery().getData());
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.showFail();
                }
            }

            @Override
            public void onFailure() {
                if (requestSeq != integralTopRequestSeq) {
                    return;
                }
                // Unlike the success path, the loading view is not hidden first; showFail moves it
                // straight to the failure state.
                SsoQueryIntegralTopActivity.this.hideLoading();
                loadingView.showFail();
            }
        });
    }
}
