/*
 * Order detail screen: reads "orderCode" from the intent, loads the order through
 * `FdsControlls.queryOrderByCode` and renders it in a `RecyclerView` adapter. The adapter shares
 * this activity's two lists, so a load clears and refills them before calling
 * `notifyDataSetChanged`. After a successful load the server's `btnList` decides which of the five
 * bottom action views show, and the server's current time and deadline drive a per-second
 * auto-refund countdown pushed into the adapter. `initView` must find every view before `initData`
 * triggers the first load, because `loadOrderDetail` uses `loadingView` and the action layouts
 * straight away. A new load can be started by pull-to-refresh, the loading view's retry, or event
 * id 200.
 */
package com.mivaro.fds.module.order.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.address.ui.FDSOrderModifyAddressActivity;
import com.mivaro.fds.module.logistics.ui.FDSOrderLogisticsInfoActivity;
import com.mivaro.fds.module.order.adapter.FdsOrderDetailAdapter;
import com.mivaro.fds.module.order.controller.FdsControlls;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.model.FDSOrderDetailResult;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.fds.module.remark.ui.FDSOrderEditRemarkActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.widget.ApplyReasonRadioDialog;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class FDSOrderDetailActivity extends FDSBaseActivity implements FdsOrderDetailAdapter.EventOnClickListener {
    private String orderCode;
    /**
     * Stays null until `showOrderDetail` receives a non-null result; `sellerOrdRemarkOnClick`
     * depends on it being set.
     */
    private FDSOrderDetailOrderMap orderMap;
    private HeaderBuilder headerBuilder;
    private FdsOrderDetailAdapter adapter;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Holds at most one element, the current order map, which the adapter reads as the order
     * header.
     */
    private List<FDSOrderDetailOrderMap> orderMapList = new ArrayList<>();
    //包裹list
    private List<FDSOrderDetailLine> orderDetailLines = new ArrayList<>();
    private String refundCountdownText;//自动退款倒计时
    /**
     * Server-side "yyyy-MM-dd HH:mm:ss" strings. Their difference sets the countdown length, so
     * the device clock plays no part.
     */
    private String nowDate;
    private String overYearCdTime;
    /**
     * At most one timer runs: each new countdown cancels the previous one, and `onDestroy` cancels
     * the last.
     */
    public CountDownTimer countDownTimer;

    /**
     * These five action views are matched by reference in `buttonClickListener`, and by array
     * position in `updateBottomButtons`.
     */
    public View modifyLogisticsLayout;
    public View modifyAddressLayout;
    public View confirmGoodsLayout;
    public View readLogisticsLayout;
    public View shipGoodsLayout;
    public View bottomLayout;

    /**
     * A single listener serves all five action views and branches on view identity. The
     * confirm-receipt branch opens a choice dialog instead of starting an activity.
     */
    private View.OnClickListener buttonClickListener = v -> {
        Bundle bundle = new Bundle();
        if (v == modifyAddressLayout) {//修改地址
            bundle.putString("orderCode", orderCode);
            openActivity(FDSOrderModifyAddressActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a002));
        } else if (v == modifyLogisticsLayout) {//修改配送方式
            bundle.putString("orderCode", orderCode);
            openActivity(FDSOrderDetailChooseActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a004));
        } else if (v == shipGoodsLayout) {
            bundle.putString("orderCode", orderCode);
            openActivity(FDSOrderModifyLogisticsActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a001));
        } else if (v == confirmGoodsLayout) {// 买家确认收货
            showConfirmDialog();
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a005));
        } else if (v == readLogisticsLayout) {
            bundle.putString("orderCode", orderCode);
            openActivity(FDSOrderLogisticsInfoActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a003));
        }
    };

    /**
     * 买家确认收货
     */
    private void showConfirmDialog() {
        // Each option is a map with a "title" key. The choice listener reads that key back to tell
        // the options apart.
        List<Map<String, String>> maps = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("title", getString(R.string.fds_check_verification_code));
        maps.add(map);
        map = new HashMap<>();
        map.put("title", getString(R.string.fds_upload_voucher));
        maps.add(map);
        ApplyReasonRadioDialog applyReasonRadioDialog = new ApplyReasonRadioDialog(FDSOrderDetailActivity.this, maps, "", choiceItemClickListener);
        applyReasonRadioDialog.setCanceledOnTouchOutside(true);
        applyReasonRadioDialog.show();
    }

    /**
     * The dialog is dismissed before anything else, so it closes even when the chosen map is empty
     * and the method returns early.
     */
    private ApplyReasonRadioDialog.OnChoiceItemClickListener choiceItemClickListener = (parent, view, position, id, daList, alertDialog) -> {

        alertDialog.dismiss();
        Map<String, String> data = daList.get(position);
        if (EmptyUtil.isEmptyMap(data)) {
            return;
        }
        String title = data.get("title");
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        // "confirmType" defaults to the 1-based position, then the title match overwrites it: the
        // verification-code option gives "1" and the voucher option gives "2". The order in
        // `showConfirmDialog` keeps both paths in agreement.
        bundle.putString("confirmType", String.valueOf(position + 1));
        if (getString(R.string.fds_check_verification_code).equals(title)) {
            bundle.putString("confirmType", "1");
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a011));
        } else if (getString(R.string.fds_upload_voucher).equals(title)) {
            bundle.putString("confirmType", "2");
            StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a012));
        }
        openActivity(FDSOrderReceiptForGoodsActivity.class, bundle);
    };

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop030002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_order_detail);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.fds_order_detail_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new FdsOrderDetailAdapter(getSelfActivity(), orderMapList, orderDetailLines);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header is bound once as the visible header and again as a UI handler, so it can
        // react to pull progress.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-to-refresh runs the same full reload as the first load. Every result path
                // calls `refreshComplete` to stop the spinner.
                loadOrderDetail();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        // A missing extra leaves `orderCode` null, and that null is passed straight to the query.
        orderCode = getIntent().getStringExtra("orderCode");
        loadOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail() {
        loadingView.showLoading();
        // All five action views are hidden before each request. `updateBottomButtons` then shows
        // only those listed in the new response, so buttons from an earlier load do not linger.
        modifyLogisticsLayout.setVisibility(View.GONE);
        modifyAddressLayout.setVisibility(View.GONE);
        confirmGoodsLayout.setVisibility(View.GONE);
        readLogisticsLayout.setVisibility(View.GONE);
        shipGoodsLayout.setVisibility(View.GONE);
        FdsControlls.queryOrderByCode(orderCode, new AjaxCallBackWrapper<FDSOrderDetailResult>(FDSOrderDetailActivity.this) {

            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(getString(R.string.network_warn));
                loadingView.setFailMessage(getString(R.string.network_warn));
                loadingView.showFail();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(FDSOrderDetailResult traceBaseEntity) {

                // A null result, or a `ret` other than "Y", is treated as a failed load with the
                // `login_error_txt` message.
                if (EmptyUtil.isNull(traceBaseEntity)) {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                    refreshLayout.refreshComplete();
                    return;
                }

                if ("Y".equals(traceBaseEntity.getRet())) {
                    showOrderDetail(traceBaseEntity.getOrderMap());
                    // The local variable shadows the field, but it is the same object just passed
                    // to `showOrderDetail`. The countdown starts only after the detail has been
                    // rendered.
                    FDSOrderDetailOrderMap orderMap = traceBaseEntity.getOrderMap();
                    if (orderMap != null) {
                        nowDate = orderMap.getNowDate();
                        overYearCdTime = orderMap.getOverYearCdTime();
                        startRefundCountdown();
                    }

                } else {
                    showGravityToast(getString(R.string.login_error_txt));
                    loadingView.showFail();
                    refreshLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void initView() {
        initHeader();
        modifyLogisticsLayout = findViewById(R.id.fds_layout_modify_logistics);
        modifyAddressLayout = findViewById(R.id.fds_layout_modify_address);
        confirmGoodsLayout = findViewById(R.id.fds_layout_confirm_getgoods);
        readLogisticsLayout = findViewById(R.id.fds_layout_read_logistics);
        shipGoodsLayout = findViewById(R.id.fds_layout_ship_goods);
        bottomLayout = findViewById(R.id.ll_bottom);
        modifyLogisticsLayout.setOnClickListener(buttonClickListener);
        modifyAddressLayout.setOnClickListener(buttonClickListener);
        confirmGoodsLayout.setOnClickListener(buttonClickListener);
        readLogisticsLayout.setOnClickListener(buttonClickListener);
        shipGoodsLayout.setOnClickListener(buttonClickListener);
        initRecyclerView();

        // `loadingView` is assigned after `initRecyclerView`; it is ready before `initData` runs
        // the first load.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_search_empty));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadOrderDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
            }
        });
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {

        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further `onTick` calls from pushing text into the adapter after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 收到刷新事件后重新加载订单详情
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Only id 200 triggers a reload; every other event id is ignored.
        switch (event.id) {
            case 200: {
                loadOrderDetail();
                break;
            }

            default:
                break;

        }
    }


    /**
     * 倒计时
     */
    public void startRefundCountdown() {
        // Without both timestamps no timer starts, and any earlier timer keeps running.
        if (EmptyUtil.isEmptyString(nowDate) || EmptyUtil.isEmptyString(overYearCdTime)) {
            return;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowDate2 = sdf.parse(nowDate);
            Date overYearCdDate = sdf.parse(overYearCdTime);
            // A one-element array lets the anonymous timer decrement the remaining time, which a
            // captured local could not do. The result is negative when the deadline is already
            // past.
            final long[] timeinterval = {overYearCdDate.getTime() - nowDate2.getTime()};
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(timeinterval[0], 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // The display comes from the timer's own counter, not from
                    // `millisUntilFinished`. For example, 90061000 ms renders as 1天1小时1分1秒, and
                    // the counter then drops by 1000.
                    long expiredTime = timeinterval[0];
                    final long days = expiredTime / (1000 * 60 * 60 * 24);
                    final long hours = (expiredTime % (1000 * 60 * 60 * 24))
                            / (1000 * 60 * 60);
                    final long minutes = (expiredTime % (1000 * 60 * 60)) / (1000 * 60);
                    final long seconds = (expiredTime % (1000 * 60)) / 1000;
                    refundCountdownText = "自动退款倒计时：" + days + "天" + hours + "小时" + minutes
                            + "分" + seconds + "秒";
                    if (adapter != null) {
                        adapter.showCountdown(refundCountdownText);
                    }

                    timeinterval[0] -= 1000;
                }

                @Override
                public void onFinish() {
                }
            }.start();
        } catch (ParseException e) {
            // A timestamp in any other format is logged and no countdown starts.
            e.printStackTrace();
        }
    }

    @Override
    public void checkDetailOnClick(int vatInvoiceType) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", orderCode);
        // The invoice type is passed under the key "position".
        bundle.putInt("position", vatInvoiceType);
        openActivity(FdsVATInvoiceActivity.class, bundle);
        StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a009));
    }

    @Override
    public void sellerOrdRemarkOnClick() {
        RemarkEntity remark = new RemarkEntity();
        // The remark is built from the last loaded order map, so this needs a successful load
        // first.
        remark.setContent(orderMap.getSupplierRemark());
        remark.setFlag(orderMap.getColorFlag());
        remark.setOrderCode(orderCode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("remark", remark);
        openActivity(FDSOrderEditRemarkActivity.class, bundle);
        StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030002), getString(R.string.fds_block_code_msop030002a), getString(R.string.fds_click_code_msop030002a010));
    }

    /**
     * 展示数据
     */
    public void showOrderDetail(FDSOrderDetailOrderMap orderMap) {

        try {
            // A null map from a successful "Y" response is shown as a failure, the same way a
            // non-"Y" result is.
            if (EmptyUtil.isNull(orderMap)) {
                showGravityToast(getString(R.string.login_error_txt));
                loadingView.showFail();
                refreshLayout.refreshComplete();
                return;
            }

            loadingView.hide();
            refreshLayout.refreshComplete();

            this.orderMap = orderMap;

            List<FDSOrderDetailLine> lineList = this.orderMap.getOrderDetailList();
            if (!EmptyUtil.isEmptyList(lineList)) {
                orderDetailLines.clear();
                orderDetailLines.addAll(lineList);
            }
            // `orderMapList` is always reset to exactly the new map before the adapter is
            // notified.
            orderMapList.clear();
            orderMapList.add(this.orderMap);
            adapter.notifyDataSetChanged();
            //动态控制底部按钮
            updateBottomButtons(this.orderMap.getBtnList());
        } catch (Exception e) {
            loadingView.showFail();
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

    }


    /**
     * 动态控制底部按钮
     */
    private void updateBottomButtons(List<String> btnList) {
        // Visibility is decided from the field's `btnList`, which here is the same list passed in
        // as the parameter.
        if (EmptyUtil.isEmptyList(orderMap.getBtnList())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            //替换按钮：2 与 4 互换
            List<String> btnListTemp = new ArrayList<>();
            // Codes are remapped so that server code "2" drives `modifyAddressLayout` and "4"
            // drives `confirmGoodsLayout`. Blank entries are skipped.
            for (String btnName : btnList) {
                if (TextUtils.isEmpty(btnName)) {
                    continue;
                }
                if (btnName.equals("2")) {
                    btnListTemp.add("4");
                } else if (btnName.equals("4")) {
                    btnListTemp.add("2");
                } else {
                    btnListTemp.add(btnName);
                }
            }
            //以下根据btnList里显示的按钮，第一个显示的按钮高亮
            View[] views = new View[]{shipGoodsLayout, confirmGoodsLayout, modifyLogisticsLayout, modifyAddressLayout, readLogisticsLayout};
            boolean isShow = false;

            for (int i = 0; i < 5; i++) {
                if (btnListTemp.contains(String.valueOf(i + 1))) {
                    views[i].setVisibility(View.VISIBLE);
                    // The highlight goes to the first visible view in array order, not in
                    // `btnList` order. Each action view needs a child TextView tagged "text" for
                    // the cast to work.
                    if (!isShow) {
                        isShow = true;
                        ((TextView) views[i].findViewWithTag("text")).setTextColor(getResources().getColor(R.color.fds_color_ff6f00));
                    }
                }
            }
            // If every entry was blank, no button is shown, so the bottom bar is hidden again.
            if (btnListTemp.size() < 1) {
                bottomLayout.setVisibility(View.GONE);
            }
        }

    }

}
