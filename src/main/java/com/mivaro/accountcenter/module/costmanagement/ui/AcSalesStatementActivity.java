/*
 * Shows the platform settlement statement for the period in the "queryTime" intent extra. initData
 * requests the statement through AcCostController, and statementCallback turns the reply into a
 * loading-view state: fail, no data, or a remark, a total and rows. The rows live in dataList, one
 * list that the adapter reads and the callback refills in place. Tapping the loading view in its
 * no-data or fail state sends the same request again.
 */
package com.mivaro.accountcenter.module.costmanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.costmanagement.adapter.AcSalesStatementAdapter;
import com.mivaro.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.accountcenter.module.costmanagement.model.salesstatement.salesStatement;
import com.mivaro.accountcenter.module.costmanagement.model.salesstatement.salesStatementBody;
import com.mivaro.accountcenter.module.costmanagement.model.salesstatement.salesStatementResult;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台结算单页面
 */
public class AcSalesStatementActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private TextView remarkText;
    private TextView totalAmountText;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;

    /**
     * Read once in initData and passed unchanged to every request, retries included; it is null if
     * the extra is absent.
     */
    private String queryTime;
    private AcSalesStatementAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so the callback changes its contents
     * instead of replacing it; otherwise the adapter would keep showing the old list.
     */
    private List<salesStatementBody> dataList = new ArrayList<>();

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_sales_statement;
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.ac_activity_sales_statement_list_title);
    }


    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_sales_statement));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        remarkText = (TextView) findViewById(R.id.tv_remark);
        totalAmountText = (TextView) findViewById(R.id.tv_sales_amount_all);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The no-data state and the fail state start with the same text. onNetworkError may later
        // swap the fail text for a network message.
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));

        // Both retry paths do the same thing: show the spinner, clear the remark left by the
        // previous reply, then request again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onNoMoreClick() {
                loadingView.showLoading();
                remarkText.setText("");
                loadStatement();
            }

            @Override
            public final void onFailClick() {
                loadingView.showLoading();
                remarkText.setText("");
                loadStatement();
            }
        });
    }


    @Override
    protected final void initData() {
        queryTime = getIntent().getStringExtra("queryTime");
        loadStatement();
        // The adapter wraps dataList, the list the callback fills, so the rows appear after
        // notifyDataSetChanged.
        adapter = new AcSalesStatementAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Outcomes: a null reply or empty flag shows fail. A flag of "Y" (any case) with no result or
     * an empty list shows no data; with rows it shows the data. Any other flag shows fail and
     * toasts the server's error message.
     */
    private AjaxCallBackWrapper statementCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onResponse(Object object) {
            salesStatement response = (salesStatement) object;
            // Puts back the no-data fail text in case an earlier network error replaced it.
            loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
            if (null == response) {
                loadingView.showFail();
                return;
            }
            String returnFlag = response.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                salesStatementResult result = response.getPlatformStatement();
                if (null == result) {
                    loadingView.showNoMore();
                    return;
                }
                // The remark is set before the list is checked, so a "Y" reply with no rows still
                // shows its remark above the no-data state.
                remarkText.setText(AcUtility.nullToEmpty(result.getRemark()));
                List<salesStatementBody> list = result.getDataList();
                if (null == list || list.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hideLoading();
                // The total is only written when rows arrive; a later empty reply leaves the
                // previous total on screen.
                totalAmountText.setText(AcUtility.nullToEmpty(result.getTotalSettlementAmt()));
                // Clearing first makes each reply replace the rows rather than add to them, so a
                // retry after data was shown does not duplicate them.
                if (null != dataList && !dataList.isEmpty()) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFail();
                showToast(response.getErrorMsg());
            }


        }

        @Override
        public final void onNetworkError() {
            // This overwrites the no-data fail text set in initViews until the next response.
            // onResponse restores the no-data text before showing any fail state.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showToastRes(R.string.network_warn);
        }
    };

    private void loadStatement() {
        // The returned instance is not used; the request itself goes through the static
        // queryPlatformStatement call.
        AcCostController.getInstance(this);
        AcCostController.queryPlatformStatement(queryTime, statementCallback);
    }

}
