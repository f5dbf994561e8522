/*
 * Shows the packages of one order whose receipt can be delayed, and submits the days the user
 * picks. initData reads orderCode from the intent extras and calls loadReceipts, whose callback
 * fills packageList for the adapter. The adapter reports each pick to checkedListener, which
 * stores it in selectedDays keyed by package id. The header's submit text and the confirm button
 * both join those picks into one string and send it through OrderDelayedController. commitCallBack
 * then either closes the screen, reloads after a partial success, or shows a message.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.trademanage.delayed.adapter.OrderDelayedParentAdapter;
import com.mivaro.msop.module.plug.trademanage.delayed.controller.OrderDelayedController;
import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayCommitEntity;
import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayCommitResult;
import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayPackageInfoEntity;
import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayReceiptResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/msopp/plug/trademange/OrderDelayedReceiptActivity")
public class OrderDelayedReceiptActivity extends BaseActivity implements View.OnClickListener {

    /**
     * loadingView shows while a query runs, and refreshView shows after a failed query and reloads
     * when tapped.
     */
    private View loadingView, refreshView;

    private RecyclerView receiptRecyclerView;
    private OrderDelayedParentAdapter parentAdapter;

    private List<DelayPackageInfoEntity> packageList;

    private String orderCode;

    // 保存用户选中的延长日期
    private Map<String, String> selectedDays;

    /**
     * Handles the package query, hiding the loading view on every outcome except error type 3.
     */
    private AjaxCallBack<DelayReceiptResult> receiptCallBack = new AjaxCallBack<DelayReceiptResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);

            BaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }

            // Error type 3 logs the user out and leaves the loading and refresh views as they are,
            // instead of offering a retry.
            if (error.errorType == 3) {
                OrderDelayedReceiptActivity.this.logoutLegacy();
                return;
            }

            setLoadingState(false, true);
        }

        @Override
        public void onSuccess(DelayReceiptResult delayReceiptResult) {
            super.onSuccess(delayReceiptResult);

            BaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }

            // A result counts as success only when it carries no error code. A success with a null
            // list hides the loading view but leaves the shown packages unchanged.
            if (delayReceiptResult != null && delayReceiptResult.getError_code() == null) {
                setLoadingState(false, false);

                List<DelayPackageInfoEntity> packageInfoEntityList = delayReceiptResult.getResult();
                if (packageInfoEntityList != null) {
                    // The list is refilled in place, so it stays the same object that initData
                    // handed to the adapter.
                    packageList.clear();
                    packageList.addAll(packageInfoEntityList);
                    parentAdapter.notifyDataSetChanged();
                }
            } else {
                setLoadingState(false, true);
            }
        }
    };

    /**
     * Handles the commit. Both paths close the progress dialog opened before the request, right
     * after the activity check.
     */
    private AjaxCallBack<DelayCommitResult> commitCallBack = new AjaxCallBack<DelayCommitResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);

            BaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }

            stopProgressDialog();

            if (error.errorType == 3) {
                OrderDelayedReceiptActivity.this.logoutLegacy();
                return;
            }

            // Any other failure type only shows a network warning and keeps the selections for
            // another try.
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(DelayCommitResult delayCommitResult) {
            super.onSuccess(delayCommitResult);

            BaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }

            stopProgressDialog();

            if (delayCommitResult != null) {
                String buttonErrorCode = delayCommitResult.getButtonErrorCode();

                // The checks run in order. A button error code equal to the button_error_code
                // resource shows the server's message and takes precedence over the other flags.
                if (!TextUtils.isEmpty(buttonErrorCode) &&
                        buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                    showGravityToast(delayCommitResult.getButtonErrorMsg());
                } else if ("Y".equalsIgnoreCase(delayCommitResult.getResult())) {
                    showGravityToast(R.string.common_commit_success);
                    finishResult(Activity.RESULT_OK);
                } else if ("Y".equalsIgnoreCase(delayCommitResult.getContainSuccess())) {
                    showGravityToast(R.string.order_delayed_commit_part);
                    selectedDays.clear();
                    loadReceipts();
                } else {
                    showGravityToast(R.string.common_commit_fail);
                }
            }
        }
    };

    /**
     * A later pick for the same package id overwrites the earlier one, and picks with an empty or
     * null package id are ignored. The map is emptied only after a partial commit.
     */
    private OrderDelayedParentAdapter.OnMyCheckedListener checkedListener = new OrderDelayedParentAdapter.OnMyCheckedListener() {
        @Override
        public void onMyChecked(View view, DelayCommitEntity commitEntity) {
            if (commitEntity != null && !TextUtils.isEmpty(commitEntity.getPackageId())) {
                selectedDays.put(commitEntity.getPackageId(), commitEntity.getDays());
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_order_delayed_receipt;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP004014);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_order_delay_receipt_text);
    }

    @Override
    protected void initData() {
        // Without extras orderCode stays null, and a bundle without the key gives an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderCode = bundle.getString("orderCode", "");
        }

        // receiptRecyclerView must already be set by initView, so this needs initView to have run
        // first.
        packageList = new ArrayList<>();
        selectedDays = new HashMap<>();
        parentAdapter = new OrderDelayedParentAdapter(packageList, checkedListener);
        receiptRecyclerView.setAdapter(parentAdapter);

        // 请求数据
        loadReceipts();
    }

    @Override
    protected void initView() {
        initHeader();

        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);

        receiptRecyclerView = findViewById(R.id.rv_delayed_receipt);
        Button cancelButton = findViewById(R.id.btn_cancel);
        Button confirmButton = findViewById(R.id.btn_confirm);
        receiptRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.order_delay_receipt_text);
        // Does the same as the confirm button in onClick.
        headerBuilder.addRightText(getString(R.string.submit_text), 15, ContextCompat.getColor(this, R.color.app_color_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDays.isEmpty()) {
                    showGravityToast(R.string.order_delayed_commit_warning);
                } else {
                    // Pairs are written as id_days and joined by commas. For {P1=3, P2=5} the loop
                    // builds P1_3,P2_5, and deleting the last character gives P1_3,P2_5. The order
                    // of pairs follows HashMap iteration and is not fixed.
                    StringBuffer sb = new StringBuffer();
                    for (String key : selectedDays.keySet()) {
                        sb.append(key).append('_').append(selectedDays.get(key)).append(',');
                    }

                    sb.deleteCharAt(sb.length() - 1);
                    setProgressDialog(false);

                    OrderDelayedController.commitDelayedOrders(sb.toString(), commitCallBack);
                }
            }
        });

        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Refresh reloads, cancel leaves through defaultFinish, and confirm runs the same commit
        // as the header's submit text.
        if (id == R.id.refresh) {
            loadReceipts();
        } else if (id == R.id.btn_cancel) {
            defaultFinish();
        } else if (id == R.id.btn_confirm) {
            if (selectedDays.isEmpty()) {
                showGravityToast(R.string.order_delayed_commit_warning);
            } else {
                StringBuffer sb = new StringBuffer();
                for (String key : selectedDays.keySet()) {
                    sb.append(key).append('_').append(selectedDays.get(key)).append(',');
                }

                sb.deleteCharAt(sb.length() - 1);
                setProgressDialog(false);

                OrderDelayedController.commitDelayedOrders(sb.toString(), commitCallBack);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The two flags are independent: (true,false) during a query, (false,false) after a success
     * and (false,true) after a failure.
     */
    private void setLoadingState(boolean isLoading, boolean isFailure) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isFailure ? View.VISIBLE : View.GONE);
    }

    /**
     * Also used by the refresh view and after a partial commit, and it hides the failure view
     * before querying.
     */
    private void loadReceipts() {
        setLoadingState(true, false);
        OrderDelayedController.queryDelayedPackages(orderCode, receiptCallBack);
    }

    /**
     * Returns this activity; the callbacks and getSelfActivity reach the activity through this
     * method.
     */
    protected BaseActivity asBaseActivity() {
        return this;
    }

}
