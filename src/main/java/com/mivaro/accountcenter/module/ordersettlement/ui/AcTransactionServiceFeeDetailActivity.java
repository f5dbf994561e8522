/*
 * Shows the transaction service fee detail rows for one account, identified by typeCode and
 * accountNumber read from the Intent extras. initData writes the account number to
 * accountNumberView and calls requestDetail, which uses loadingView, so both must be set by
 * initView first. requestDetail shows loading and sends the request through the controller. The
 * callback either hides the loading view and gives the rows to the adapter or shows the failure
 * view. Retry and reload resend with the same extras.
 */
package com.mivaro.accountcenter.module.ordersettlement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.AcTransactionServiceFeeDetailAdapter;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeModel;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ： 交易服务费明细
 */
public class AcTransactionServiceFeeDetailActivity extends AcBaseActivity{

    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    private TextView accountNumberView;
    private OpenplatFormLoadingView loadingView;
    private AcTransactionServiceFeeDetailAdapter adapter;

    /**
     * Read from the Intent in initData and sent unchanged; a missing extra stays null.
     */
    private String typeCode;
    private String accountNumber;
    /**
     * Empty list given to the adapter at construction; the rows come later through setItems.
     */
    private List<TransactionServiceFeeItemBody> feeItems = new ArrayList<>();
    /**
     * Raw callback type, so the result is cast to the detail model below.
     */
    private AjaxCallBackWrapper requestCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onRequestSuccess(Object result) {
            TransactionServiceFeeModel mTransactionServiceFeeModel = (TransactionServiceFeeModel) result;
            // Any exception while reading the result, such as a null model or null detail, shows
            // a toast and switches the loading view to the failure view.
            try {
                TransactionServiceFeeBody statementDetail = mTransactionServiceFeeModel.getStatementDetail();
                // Only an exact, case-sensitive "Y" counts as success; any other flag shows the
                // failure view without a toast.
                if ("Y".equals(mTransactionServiceFeeModel.getReturnFlag())) {
                    loadingView.hide();
                    // A null model or detail throws here and is caught below, which shows the
                    // failure view with the network error toast.
                    adapter.setItems(statementDetail.getDataList());
                }else {
                    loadingView.showFail();
                }
            }catch (Exception e){
                loadingView.showFail();
                showToastRes(R.string.ac_err_network);
            }
        }

        @Override
        public final void onRequestFailed() {
            // A failed request shows the failure view and the network error toast.
            loadingView.showFail();
            showToastRes(R.string.ac_err_network);
        }

    };
    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.ac_detail_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        accountNumberView = findViewById(R.id.tv_accountNumber);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Both actions resend the same request with the stored typeCode and accountNumber.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onRetryClick() {
                requestDetail();
            }

            @Override
            public final void onReloadClick() {
                requestDetail();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new AcTransactionServiceFeeDetailAdapter(feeItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows loading, then sends the request built from the stored extras with the shared callback.
     */
    private void requestDetail() {
        loadingView.showLoading();
        TransactionServiceFeeRequestBody requestBody = new TransactionServiceFeeRequestBody();
        requestBody.setTypeCode(typeCode);
        requestBody.setAccountNumber(accountNumber);
        // The returned instance is not used; the static call does the request.
        AcOrderSettlementController.getInstance(this);
        AcOrderSettlementController.requestTransactionServiceFeeDetail(requestBody, requestCallback);
    }

    @Override
    protected final void initData() {
        // Both extras are read before the first request, because requestDetail sends these fields.
        typeCode = getIntent().getStringExtra("typeCode");
        accountNumber = getIntent().getStringExtra("accountNumber");

        accountNumberView.setText(accountNumber);

        requestDetail();
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_transaction_service_fee_detail;
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.ac_msop_037015);
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ac_activity_transaction_service_fee_detail_title);
    }
}
