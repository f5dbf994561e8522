/*
 * Shows the lines of one order that can be declared and submits the chosen ones. initData reads
 * the order code from the launching intent, binds the adapter to declareInfos and requests the
 * lines through OrderDeclareController, and infoCallback refills that list and switches the
 * loading and retry views. The adapter reports each checkbox change to onMyChecked, which keeps
 * parent and child orderLineCodes in two separate lists. Tapping the declare button joins those
 * lists into comma-separated strings and sends them with commitCallback, which posts an event and
 * closes the page when all or part of the declaration succeeded.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.adapter.OrderDeclareParentAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.controller.OrderDeclareController;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.model.DeclareCommitResult;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.model.OrderDeclareInfoEntity;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.model.OrderDeclareInfoResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 订单申报页面
 */
public class OrderDeclareActivity extends BaseActivity implements
        View.OnClickListener, OrderDeclareParentAdapter.OnMyCheckedListener {
    private RecyclerView declareInfoList;
    private View loadingView;
    private View refreshView;
    /**
     * The adapter is built on this same list instance, so infoCallback clears and refills it in
     * place instead of replacing it.
     */
    private List<OrderDeclareInfoEntity> declareInfos;
    private OrderDeclareParentAdapter adapter;
    /**
     * Stays null when the intent has no extras, and becomes an empty string when the extras lack
     * the "orderCode" key.
     */
    private String orderCode; // 申报订单号
    // 选中的父品orderLineCode集合
    private List<String> selectedParentCodes;
    // 选中的子品orderLineCode集合
    private List<String> selectedChildCodes;

    /**
     * Handles the line-list request: error type 3 calls logoutLegacy, any other failure or a
     * result carrying an error code shows the retry view, and a clean result hides both state
     * views and replaces the list contents.
     */
    private AjaxCallBack<OrderDeclareInfoResult> infoCallback = new AjaxCallBack<OrderDeclareInfoResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                updateStateViews(false, true);
            }

        }

        @Override
        public void onSuccess(OrderDeclareInfoResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            if (result != null && result.getError_code() == null) {
                updateStateViews(false, false);
                declareInfos.clear();
                List<OrderDeclareInfoEntity> results = result.getResult();
                if (results != null) {
                    declareInfos.addAll(results);
                    adapter.notifyDataSetChanged();
                }
            } else {
                updateStateViews(false, true);
            }

        }
    };

    /**
     * Handles the declaration request; the progress dialog opened by commitDeclare is closed on
     * both the failure and success paths before anything else is shown.
     */
    private AjaxCallBack<DeclareCommitResult> commitCallback = new AjaxCallBack<DeclareCommitResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(DeclareCommitResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            stopProgressDialog();
            // A result of "Y" means a full success, otherwise containSuccess "Y" means only some
            // lines went through; both post a SuningOpenplatFormEvent on the default EventBus and
            // finish the page, while any other answer keeps the page open with a failure toast.
            if (result != null && result.getError_code() == null) {
                String success = result.getResult();
                if ("Y".equalsIgnoreCase(success)) {
                    showGravityToast(R.string.order_declare_commit);
                    EventBus.getDefault().post(new SuningOpenplatFormEvent());
                    defaultFinish();
                } else {
                    String containSuccess = result.getContainSuccess();
                    if ("Y".equalsIgnoreCase(containSuccess)) {
                        showGravityToast(R.string.order_declare_commit_part);
                        EventBus.getDefault().post(new SuningOpenplatFormEvent());
                        defaultFinish();
                    } else {
                        showGravityToast(R.string.common_commit_fail);
                    }
                }
            } else {
                showGravityToast(R.string.common_commit_fail);
            }
        }
    };

    private void commitDeclare() {
        // At least one parent or child line must be checked, otherwise only a warning toast
        // appears and no request is sent.
        if (selectedParentCodes.size() == 0 && selectedChildCodes.size() == 0) {
            showGravityToast(R.string.order_declare_warning);
            return;
        }
        setProgressDialog(false);
        StringBuffer parentSb = new StringBuffer();
        StringBuffer childSb = new StringBuffer();
        // Each code is followed by a comma and the last comma is then removed, so parent codes [A,
        // B] give "A,B"; the size check keeps deleteCharAt from running on an empty buffer.
        if (selectedParentCodes.size() > 0) {
            for (String code : selectedParentCodes) {
                parentSb.append(code);
                parentSb.append(",");
            }

            parentSb = parentSb.deleteCharAt(parentSb.length() - 1);
        }
        if (selectedChildCodes.size() > 0) {
            for (String code : selectedChildCodes) {
                childSb.append(code);
                childSb.append(",");
            }

            childSb = childSb.deleteCharAt(childSb.length() - 1);
        }
        // A side with no selection is sent as an empty string, and the child codes come before the
        // parent codes in the argument order.
        OrderDeclareController.fetchByThreeKeys(orderCode, childSb.toString(), parentSb.toString(),
                commitCallback);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.declare);
        headerBuilder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 根据状态更新界面显示
    private void updateStateViews(boolean isDoing, boolean isFailure) {
        // Each flag drives its own view independently; passing false for both hides both, as after
        // a successful load.
        loadingView.setVisibility(isDoing ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isFailure ? View.VISIBLE : View.GONE);
    }

    private void loadDeclareInfo() {
        // Only sends the request; the loading view is shown by the retry click, not by the first
        // load from initData.
        OrderDeclareController.fetchByKey(orderCode, infoCallback);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_declare_info;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Resolves to this activity through getBaseActivity.
        return getBaseActivity();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP004011);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_declare);
    }

    @Override
    protected void initData() {
        // Must run after initView, since declareInfoList is assigned there and used below; the
        // selection lists exist before the adapter is created, so its checkbox callbacks always
        // find them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderCode = bundle.getString("orderCode", "");
        }
        declareInfos = new ArrayList<>();
        selectedParentCodes = new ArrayList<>();
        selectedChildCodes = new ArrayList<>();
        adapter = new OrderDeclareParentAdapter(declareInfos, this);
        declareInfoList.setAdapter(adapter);
        loadDeclareInfo();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        declareInfoList = findViewById(R.id.rv_declare_info_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        declareInfoList.setLayoutManager(layoutManager);
        Button declare = findViewById(R.id.btn_declare);
        refreshView.setOnClickListener(this);
        declare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh:
                // Retry shows the loading view and hides the retry view before requesting the
                // lines again.
                updateStateViews(true, false);
                loadDeclareInfo();
                break;
            case R.id.btn_declare:
                // The click is tracked before commitDeclare, so it is recorded even when nothing
                // is selected.
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP004011), getString(R.string.click_code_MSOP004011A), getString(R.string.click_code_MSOP004011A001));
                commitDeclare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMyChecked(View v, boolean isChecked, String orderLineCode) {
        // The checkbox id tells a parent row (cb_select) from a child row (cb_select_child); other
        // ids are ignored. add does not check for duplicates and remove drops only the first equal
        // entry.
        switch (v.getId()) {
            case R.id.cb_select:
                if (isChecked) {
                    selectedParentCodes.add(orderLineCode);
                } else {
                    selectedParentCodes.remove(orderLineCode);
                }
                break;
            case R.id.cb_select_child:
                if (isChecked) {
                    selectedChildCodes.add(orderLineCode);
                } else {
                    selectedChildCodes.remove(orderLineCode);
                }
                break;
        }
    }

    /**
     * The callbacks check this for null before touching any views.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }
}
