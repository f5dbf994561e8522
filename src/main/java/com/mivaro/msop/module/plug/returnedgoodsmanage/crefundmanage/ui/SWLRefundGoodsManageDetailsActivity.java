/*
 * Shows the detail screen of one return-and-refund application. The intent's applyTime and itemNo
 * go to the detail controller, and detailCallBack receives the model. On success the model is
 * flattened into one ReturnGoodsAndRefundInfo row, its order details and operator records are
 * appended to the three lists shared with the RecyclerView adapter, and bottom action buttons are
 * built from its handles. A CountDownThread posted on the activity's Handler then ticks once a
 * second, rewriting that row's countdown and asking the adapter to refresh it, until it reaches
 * zero or the activity is destroyed. On failure the loading view gives way to a refresh button
 * that repeats the request.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.adapter.SWLRefundGoodsManageDetailsAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.controller.SWLRefundGoodsAndRefundManageDetailsController;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.ReturnGoodsAndRefundInfo;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.SWLOperaterListBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.SWLOrderDetailBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.SWLReturnGoodsAndRefundModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SWLRefundGoodsManageDetailsActivity extends BaseActivity {

    /**
     * Shown only after a failed load or a failure while binding; tapping it hides it again and
     * repeats the request.
     */
    private View refreshButton;

    private View loadingView;

    private RecyclerView recyclerView;

    private SWLRefundGoodsManageDetailsAdapter adapter;

    private LinearLayout bottomLayout;

    /**
     * Created on the thread that constructs the activity, so countdown ticks run on that thread
     * and can touch the adapter; onDestroy removes the pending tick.
     */
    private Handler handler = new Handler();

    /**
     * Last runnable posted by startCountDown, kept so onDestroy can remove it.
     */
    private CountDownThread countDownThread;

    /**
     * Gets one summary row per successful response. This list, orderDetails and operaterList are
     * the instances handed to the adapter, so they are filled in place rather than replaced.
     */
    private List<ReturnGoodsAndRefundInfo> refundInfos = new ArrayList<>();

    private List<SWLOrderDetailBody> orderDetails = new ArrayList<>();

    private List<SWLOperaterListBody> operaterList = new ArrayList<>();

    /**
     * Request keys read from the launching intent in initData; each is null when its extra is
     * absent.
     */
    private String applyTime;

    private String itemNo;


    @Override
    protected int getContentView() {
        return R.layout.activity_c_r_efund_manage;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void initData() {
        applyTime = getIntent().getStringExtra("applyTime");
        itemNo = getIntent().getStringExtra("itemNo");
        requestRefundDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the countdown so no further ticks refresh the adapter after the screen is
            // gone; any exception while removing it is ignored.
            if (handler != null && countDownThread != null) {
                handler.removeCallbacks(countDownThread);
            }
        } catch (Exception e) {}
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(refreshClickListener);
        recyclerView = findViewById(R.id.recyclerView);
        bottomLayout = findViewById(R.id.ll_bottom);
        initRecyclerView();
    }

    protected BaseActivity getBaseActivity() {
        return SWLRefundGoodsManageDetailsActivity.this;
    }

    private void initHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.refund_details_text);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initRecyclerView() {
        // The adapter receives the field lists themselves; onSuccess appends into them and calls
        // notifyDataSetChanged instead of building a new adapter.
        adapter = new SWLRefundGoodsManageDetailsAdapter(refundInfos, orderDetails, operaterList);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void requestRefundDetail() {
        // The singleton controller reports back through detailCallBack, which fills the lists and
        // builds the buttons.
        SWLRefundGoodsAndRefundManageDetailsController.getInstance().loadRefundDetail(applyTime, itemNo,
                detailCallBack);
    }


    /**
     * Builds one equally weighted Button per usable handle in the bottom bar. The bar becomes
     * visible whenever handles is non-empty, even if every entry is then filtered out.
     */
    private void addBottomButtons(SWLReturnGoodsAndRefundModel response) {
        List<String> handles = response.getHandles();
        if (null == handles || handles.isEmpty()) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);

        // Handles missing from this string array, empty strings and the literal text null are
        // skipped, so unlisted actions get no button.
        String[] allOperatorArray = getResources().getStringArray(R.array.c_record_bottom);

        // 只显示配置中支持的按钮
        List<String> allOperator = new ArrayList<>();
        allOperator.addAll(Arrays.asList(allOperatorArray));

        int size = handles.size();
        boolean hasButton = false;
        for (int i = 0; i < size; i++) {
            String item = handles.get(i);
            if (TextUtils.isEmpty(item) || "null".equals(item)) {
                continue;
            }

            if (!allOperator.contains(item)) {
                continue;
            }

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            final Button button = new Button(this);
            // The handle is stored as the tag so the click listener can tell which action the
            // button stands for.
            button.setTag(item);
            // Weight 1 on every button splits the bar evenly; three buttons each take a third of
            // the width.
            buttonParams.weight = 1;
            button.setBackgroundResource(R.color.white);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Only toDelivery gets the accent text colour. The checks below give each of the five
            // known handles its label, and a handle that is in the array but not among these five
            // gets no text.
            if ("toDelivery".equals(item)) {
                button.setTextColor(getResources().getColor(R.color.app_color_ff6f00));
            }
            if ("rejectRefund".equals(item)) {
                button.setText(R.string.reject_refund);
            }
            if ("agreeReturn".equals(item)) {
                button.setText(R.string.agree_return);
            }
            if ("rejectReturn".equals(item)) {
                button.setText(R.string.reject_return);
            }
            if ("toDelivery".equals(item)) {
                button.setText(R.string.to_delivery);
            }
            if ("queryLogistics".equals(item)) {
                button.setText(R.string.query_logistics);
            }

            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.line_vertical);

            // 最后一个不要线条
            if (hasButton) {
                bottomLayout.addView(imageView, lineParams);
            }
            bottomLayout.addView(button, buttonParams);
            hasButton = true;

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Object tag = button.getTag();
                    if (tag != null) {
                        String clickAction = tag.toString();
                        // 拒绝退款
                        if ("rejectRefund".equals(clickAction)) {

                        } else if ("agreeReturn".equals(clickAction)) {//同意退货
                        } else if ("rejectReturn".equals(clickAction)) {//拒绝退货
                        } else if ("toDelivery".equals(clickAction)) {//补发货
                        } else if ("queryLogistics".equals(clickAction)) {//物流查询
                        }
                    }
                }
            });
        }
    }

    /**
     * Copies the response fields onto a new row, leaving the formatted countdown empty for the
     * ticker to fill. It then appends the row to refundInfos and starts the ticker. A null
     * response returns before anything is added, so startCountDown is not reached.
     */
    private void bindRefundInfo(SWLReturnGoodsAndRefundModel response) {
        if (null == response) {
            return;
        }
        List<ReturnGoodsAndRefundInfo> infos = new ArrayList<>();
        ReturnGoodsAndRefundInfo info = new ReturnGoodsAndRefundInfo();
        info.setStatusValue(response.getStatusValue());
        info.setStatusValueMsg(response.getStatusValueMsg());
        info.setCountdown(response.getCountdown());
        info.setLogisticsCode(response.getLogisticsCode());
        info.setExpressComany(response.getExpressComany());
        info.setExChangeNo(response.getExChangeNo());
        info.setDragOrderNo(response.getDragOrderNo());
        info.setDealTime(response.getDealTime());
        info.setLogisticNode(response.getLogisticNode());
        info.setLogisticNodeMsg(response.getLogisticNodeMsg());
        info.setExChangeNum(response.getExChangeNum());
        info.setReasonDesc(response.getReasonDesc());
        info.setApplyTime(response.getApplyTime());
        info.setExChangeDesc(response.getExChangeDesc());
        info.setB2cOrderNo(response.getB2cOrderNo());
        info.setPurchaseno(response.getPurchaseno());
        info.setCustomer(response.getCustomer());
        info.setPhoneNum(response.getPhoneNum());
        info.setCountdownFormat("");
        info.setComplainStatus(response.getComplainStatus());
        infos.add(info);
        refundInfos.addAll(infos);
        startCountDown();
    }

    private void startCountDown() {
        // Always counts the first row in refundInfos. A countdown that is null or not a number
        // starts no ticker, and a negative one is ignored.
        ReturnGoodsAndRefundInfo refundInfo = refundInfos.get(0);
        String countdown;
        long l;
        try {
            countdown = refundInfo.getCountdown();
            l = Long.parseLong(countdown);
        } catch (Exception e) {
            return;
        }
        if (l >= 0) {
            countDownThread = new CountDownThread(refundInfo);
            // The first tick runs one second later, and each tick with time left reposts itself.
            handler.postDelayed(countDownThread, 1000L);
        }
    }

    /**
     * Runnable ticker over one info row. Each run parses countdown, stores the formatted remaining
     * time, subtracts 1000 per one-second repost and refreshes the row. Example: countdown 2000
     * formats 2000 and stores 1000; the next run formats 1000 and stores 0; the zero branch then
     * formats 0 and stops reposting.
     */
    public class CountDownThread implements Runnable {

        private ReturnGoodsAndRefundInfo info;

        public CountDownThread(ReturnGoodsAndRefundInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                String countdown;
                long timeout;
                countdown = info.getCountdown();
                timeout = Long.parseLong(countdown);
                // 强制刷新单个item为0s
                if (timeout <= 0) {
                    timeout = 0;
                    String format = DateUtil.getTimeDifference(timeout);
                    info.setCountdownFormat(format);
                    info.setCountdown(countdown);
                    adapter.refreshStatus(info);
                    handler.removeCallbacks(this);
                }
                if (timeout > 0) {
                    String format = DateUtil.getTimeDifference(timeout);
                    info.setCountdown("" + (timeout - 1000));
                    info.setCountdownFormat(format);
                    adapter.refreshStatus(info);
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                handler.removeCallbacks(this);
            }
        }
    }

    /**
     * Swaps the button for the loading view before re-requesting, so it cannot be tapped again
     * until a request fails.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                requestRefundDetail();
            }
        }
    };

    private AjaxCallBack detailCallBack = new AjaxCallBack<SWLReturnGoodsAndRefundModel>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // Error type 3 goes to logoutLegacy and leaves the loading view as it is. Other errors
            // show the refresh button and the network warning.
            if (error.errorType == 3) {
                logoutLegacy();
                return;
            }
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(SWLReturnGoodsAndRefundModel response) {
            super.onSuccess(response);
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            // Any exception while binding is reported like a network failure and brings back the
            // refresh button.
            try {
                bindRefundInfo(response);
                addBottomButtons(response);
                // Detail and operator rows are appended to the lists the adapter already holds; a
                // null list from the response adds nothing.
                List<SWLOrderDetailBody> orderDetailBodyList = response.getOrderDetail();
                if (null != orderDetailBodyList) {
                    orderDetails.addAll(orderDetailBodyList);
                }
                List<SWLOperaterListBody> operaterListBodyList = response.getOperaterList();
                if (null != operaterListBodyList) {
                    operaterList.addAll(operaterListBodyList);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.network_warn);
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
