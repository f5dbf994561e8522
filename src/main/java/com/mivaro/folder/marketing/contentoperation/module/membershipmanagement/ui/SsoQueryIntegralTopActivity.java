/*
 * Shows a ranking list for the query type and title passed in the launching intent, fetched
 * through SsoController.postIntegralTop for one of three periods chosen by tabs. Tab positions 0,
 * 1 and 2 set dateType to "d", "w" and "m" and reload; each request body carries dateType and
 * queryType. Every load bumps a sequence counter, so only the newest response updates the loading
 * view and the adapter. The loading view shows loading, empty and failure states, and tapping the
 * empty or failure state starts another load.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseActivity;
import com.mivaro.folder.marketing.contentoperation.module.controller.SsoController;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoIntegralManageTableAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopModel;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop.SsoQueryIntegralTopRequestBody;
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
    private SsoIntegralManageTableAdapter adapter;
    private String queryType;
    /**
     * The default "d" matches the first tab.
     */
    private String dateType = "d";
    /**
     * Counts loads started; each callback compares the value it captured against this field to
     * detect that a newer load has begun.
     */
    private int integralTopRequestSeq;

    @Override
    protected void initData() {
        // queryType must be read before the first load because it goes into every request body.
        queryType = getIntent().getStringExtra("queryType");
        loadData();
    }

    private void setupHeader() {
        String title = getIntent().getStringExtra("title");
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setupHeader();
        tabLayout = findViewById(R.id.tab_chartRightTab);
        rankingList = findViewById(R.id.rv_rankingList);
        setupTabs();
        setupList();
    }

    public void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_shop_yesterday));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_last_week_text));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sso_last_month_text));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not trigger a load; the loadData call in initData covers that period.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case shows the progress dialog before reloading; stale responses return
                // early without stopping it, so the callback of the newest load is the one that
                // closes it.
                switch (tab.getPosition()) {
                    case 0:
                        setProgressDialog(true);
                        dateType = "d";
                        loadData();
                        break;
                    case 1:
                        setProgressDialog(true);
                        dateType = "w";
                        loadData();
                        break;
                    case 2:
                        setProgressDialog(true);
                        dateType = "m";
                        loadData();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the same period is not refetched.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void loadData() {
        // Requires setupList to have run, since loadingView is found there.
        loadingView.showLoading();
        // Example: switching quickly from tab 0 to tab 1 gives sequences 1 and 2; if the response
        // for 1 arrives after load 2 was sent, it is dropped, so the list never shows the older
        // period.
        final int requestSeq = ++integralTopRequestSeq;
        SsoQueryIntegralTopRequestBody body = new SsoQueryIntegralTopRequestBody();
        body.setDateType(dateType);
        body.setQueryType(queryType);
        SsoController.getInstance(this).postIntegralTop(body, new AjaxCallBackWrapper<SsoQueryIntegralTopModel>(this) {
            @Override
            public void handleResult(SsoQueryIntegralTopModel body) {
                if (requestSeq != integralTopRequestSeq) {
                    return;
                }
                stopProgressDialog();
                loadingView.hide();
                if (body != null && "Y".equals(body.getReturnFlag())) {
                    // A "Y" response with a missing query, missing data or an empty list shows the
                    // empty state instead of the list.
                    if (body != null && body.getQuery() != null && body.getQuery().getData() != null && !body.getQuery().getData().isEmpty()) {
                        adapter.setItems(body.getQuery().getData());
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    // A null body or any flag other than "Y" is shown as a failure, the same as a
                    // transport error.
                    loadingView.showFail();
                }
            }

            @Override
            public void handleErrorType(int error) {
                if (requestSeq != integralTopRequestSeq) {
                    return;
                }
                stopProgressDialog();
                loadingView.showFail();
            }
        });
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.sso_actvity_query_integral_top;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    public void setupList() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sso_has_no_data));
        loadingView.setFailMessage(getString(R.string.sso_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadData();
            }
        });
        // Starts hidden; loadData shows the loading state itself.
        loadingView.hide();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rankingList.setLayoutManager(layoutManager);
        adapter = new SsoIntegralManageTableAdapter(null);
        rankingList.setAdapter(adapter);
    }
}
