/*
 * Shows the transaction service fee detail lines for one account, chosen by the typeCode and
 * accountNumber extras of the starting intent. initView builds the header, the loading view and
 * the list. initData then reads the extras, shows the account number and sends the first request,
 * so it needs the views that initView assigns. Every request reuses feeCallback, which either
 * fills the adapter or shows the fail view, and taps on the fail or no-data view resend the same
 * request.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.AcTransactionServiceFeeDetailAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeModel;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeedetail.TransactionServiceFeeRequestBody;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易服务费界面
 *
 */

public class AcTransactionServiceFeeDetailActivity extends AcBaseActivity {
    // 列表布局

    private RecyclerView recyclerView;
    private TextView accountNumberView;
    private OpenplatFormLoadingView loadingView;
    private HeaderBuilder header;

    private AcTransactionServiceFeeDetailAdapter adapter;

    // 交易服务费详情列表
    private List<TransactionServiceFeeItemBody> feeItems = new ArrayList();
    private String typeCode;
    private String accountNumber;

    /**
     * One callback serves the first request and every retry; a reply changes only the adapter's
     * items and the loading view's state.
     */
    private AjaxCallBackWrapper<TransactionServiceFeeModel> feeCallback = new AjaxCallBackWrapper<TransactionServiceFeeModel>(this) {
        @Override
        public void handleErrorType(int errorType) {
            // A transport error shows the fail view plus the network toast, while a reply whose
            // flag is not Y shows the fail view without a toast.
            loadingView.showFail();
            AcTransactionServiceFeeDetailActivity.this.showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(TransactionServiceFeeModel transactionServiceFeeModel) {
            // A null model or statement detail makes the calls below throw. That case is reported
            // with the network-error toast and the fail view, whose tap retries.
            try {
                TransactionServiceFeeBody transactionServiceFeeBody = transactionServiceFeeModel.getStatementDetail();
                // The flag must be exactly Y, case included; anything else leaves the adapter
                // untouched and shows the fail view.
                if ("Y".equals(transactionServiceFeeModel.getReturnFlag())) {
                    loadingView.hide();
                    adapter.setItems(transactionServiceFeeBody.getDataList());
                } else {
                    loadingView.showFail();
                }
            } catch (Exception ex) {
                loadingView.showFail();
                AcTransactionServiceFeeDetailActivity.this.showGravityToast(R.string.ac_err_network);
            }
        }
    };

    /**
     * 请求交易服务费列表
     */
    private void requestFeeDetail() {
        // The spinner covers the list until feeCallback hides it or turns it into the fail view.
        loadingView.showLoading();
        TransactionServiceFeeRequestBody requestBody = new TransactionServiceFeeRequestBody();
        // Both values come from the intent and are sent as read; getStringExtra gives null when an
        // extra is missing.
        requestBody.setTypeCode(typeCode);
        requestBody.setAccountNumber(accountNumber);
        AcOrderSettlementController.getInstance(this).getTransactionServiceFeeDetail(requestBody, feeCallback);
    }

    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitleRes(R.string.ac_detail_text);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button in the header leaves through defaultFinish.
                defaultFinish();
            }
        });
        // initData sets this view's text, so this lookup must happen first.
        accountNumberView = findViewById(R.id.tv_accountNumber);


    }

    private void initRecyclerView() {
        adapter = new AcTransactionServiceFeeDetailAdapter(feeItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not dispatch nested-scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        typeCode = getIntent().getStringExtra("typeCode");
        accountNumber = getIntent().getStringExtra("accountNumber");
        // A missing accountNumber extra is still shown here and sent in the request.
        accountNumberView.setText(accountNumber);
        requestFeeDetail();
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_transaction_service_fee_detail;
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(getString(R.string.ac_load_error_message));
        // Tapping either the no-data view or the fail view retries with the same typeCode and
        // accountNumber.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                requestFeeDetail();
            }

            @Override
            public void onErrorLister() {
                requestFeeDetail();
            }
        });
        // recyclerView must be found before initRecyclerView, which sets its layout manager and
        // adapter.
        recyclerView = findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    @Override
    public String getStatisticsPageId() {
        // The statistics page id and processor name both come from string resources.
        return getString(R.string.ac_msop_037015);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_transaction_service_fee_detail_title);
    }
}
