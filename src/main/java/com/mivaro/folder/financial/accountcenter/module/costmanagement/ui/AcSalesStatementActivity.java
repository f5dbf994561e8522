/*
 * Shows a platform sales statement for an optional query time taken from the launching intent,
 * filling a list, a remark line and a total amount. `initData` reads the extra, starts the request
 * through the cost controller, then builds the adapter over the activity's own `dataList`. The
 * shared callback later refills that same list in place and notifies the adapter. The loading view
 * switches between fail, no-more and hidden states, and a retry from the fail or no-more state
 * clears the remark and sends the same query again.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter.AcSalesStatementAdapter;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement.salesStatement;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement.salesStatementBody;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.salesstatement.salesStatementResult;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 支持传参queryTime
 */

public class AcSalesStatementActivity extends AcBaseActivity {


    private HeaderBuilder headerBuilder;
    private TextView remarkView;
    private TextView totalAmountView;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;

    private AcSalesStatementAdapter adapter;
    /**
     * The adapter holds this exact instance, and the callback clears and refills it in place.
     * Reassigning the field would leave the adapter showing a stale list.
     */
    private List<salesStatementBody> dataList = new ArrayList<>();

    /**
     * Holds the "queryTime" extra, which is null when the intent lacks it. It goes to the
     * controller unchanged on the first load and on every retry.
     */
    private String queryTime;


    @Override
    protected int getContentView() {
        return R.layout.ac_activity_sales_statement;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_sales_statement_list_title);
    }

    @Override
    protected void initData() {
        queryTime = getIntent().getStringExtra("queryTime");
        // The request is sent before the adapter exists. `handleResult` calls
        // `adapter.notifyDataSetChanged()`, so a response must not arrive before `initAdapter` has
        // run.
        loadData();
        initAdapter();
    }

    @Override
    protected void initView() {
        initHeader();
        remarkView = findViewById(R.id.tv_remark);
        totalAmountView = findViewById(R.id.tv_sales_amount_all);
        recyclerView = findViewById(R.id.rv_list);
        loadingView = findViewById(R.id.loading_view);
        // An empty result and a failed result show the same no-data text. `handleErrorType` swaps
        // in a network message for transport failures.
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both retry paths reset the view to loading, blank the old remark and reissue the request
        // with the same `queryTime`.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                remarkView.setText("");
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                remarkView.setText("");
                loadData();
            }
        });

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    private void loadData() {
        // The outcome arrives only through the `callback` field below, which updates the views
        // itself.
        AcCostController.getInstance(this).queryPlatformStatement(this, queryTime, callback);
    }


    /**
     * 初始化标题
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_sales_statement));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new AcSalesStatementAdapter(this, dataList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private AjaxCallBackWrapper<salesStatement> callback = new AjaxCallBackWrapper<salesStatement>(this) {

        @Override
        public void handleErrorType(int type) {
            // Transport errors replace the no-data fail text set in initView with a network
            // message until the next response.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        // Outcomes run as follows. A null response or an empty flag shows fail. A "Y" flag with no
        // statement or an empty list shows no-more. A "Y" flag with rows fills the list. Any other
        // flag shows fail plus the server's error message.
        @Override
        public void handleResult(salesStatement result) {
            // Restores the no-data fail text in case an earlier transport error replaced it with
            // the network message.
            loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String flag = result.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                loadingView.showFail();
                return;
            }
            // The comparison ignores case, so "y" also counts as success.
            if ("Y".equalsIgnoreCase(flag)) {
                salesStatementResult salesResult = result.getPlatformStatement();
                if (salesResult == null) {
                    loadingView.showNoMore();
                    return;
                }
                // The remark is set even when the list turns out empty, so it can appear above the
                // no-more state.
                remarkView.setText(AcUtility.nullToEmpty(salesResult.getRemark()));
                List<salesStatementBody> loadedList = salesResult.getDataList();
                if (loadedList == null || loadedList.size() == 0) {
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                    // The total is only written when rows exist. An empty result leaves any
                    // earlier total on screen.
                    totalAmountView.setText(AcUtility.nullToEmpty(salesResult.getTotalSettlementAmt()));
                    // Clearing before adding makes a retry replace the rows instead of appending a
                    // second copy.
                    if (dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                    }
                    dataList.addAll(loadedList);
                    adapter.notifyDataSetChanged();
                }

            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }
    };
}
