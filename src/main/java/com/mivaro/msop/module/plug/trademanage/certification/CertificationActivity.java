/*
 * Shows an order's buyer contact card followed by the real-name identification records fetched for
 * that buyer, in a pull-to-refresh list, and lets the seller send the buyer a reminder to fill in
 * identification. initView wires the views and hands the shared items list to
 * CertificationAdapter. initData puts the buyer from the launching Intent at the head of that list
 * and then fetches identification records, which are appended after it. Pulling down or tapping
 * the retry button clears the list and repeats that sequence. The notice button's state follows
 * the reminder flag returned by each fetch, and the button is disabled after a reminder is sent
 * successfully.
 */
package com.mivaro.msop.module.plug.trademanage.certification;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.certification.adapters.CertificationAdapter;
import com.mivaro.msop.module.plug.trademanage.certification.model.IdentificationModel;
import com.mivaro.msop.module.plug.trademanage.certification.model.NoticeResultModule;
import com.mivaro.msop.module.plug.trademanage.certification.model.OverseaCertInfoModel;
import com.mivaro.msop.module.plug.trademanage.certification.model.bean.BuyerBean;
import com.mivaro.msop.module.plug.trademanage.certification.model.bean.CertificationItemBean;
import com.mivaro.msop.module.plug.trademanage.certification.model.bean.IdentificationBean;
import com.mivaro.msop.module.plug.trademanage.certification.tasks.CertificationInfoFillNotificationHttp;
import com.mivaro.msop.module.plug.trademanage.certification.tasks.CertificationInfoHttp;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderDetailInfoBody;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CertificationActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private RelativeLayout noticeLayout;
    private ImageView closeNoticeView;
    private RecyclerView structureList;
    private CertificationAdapter adapter;
    /**
     * The same instance is held by the adapter, so it is only ever cleared and appended to, never
     * reassigned. Its order is the buyer card first (when present), then one entry per
     * identification record.
     */
    private List<CertificationItemBean> items = new ArrayList<>();
    private TextView noticeButton;
    private PtrClassicFrameLayout refreshFrame;
    /**
     * Re-read from the Intent on every load; startGetInfoTask and sendNotice take the member
     * number and order code from it.
     */
    private OrderDetailInfoBody buyerInfo;
    /**
     * Only sendNotice uses this.
     */
    private String orderId;
    private View refreshButton;
    private View loadingView;

    @Override
    protected int getContentView() {
        return R.layout.app_activity_certification;
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle("实名认证信息");
        headerBuilder.setBackClickListener(this::onBackClicked);
    }

    @Override
    protected void initView() {
        initHeader();
        noticeLayout = findViewById(R.id.rl_notice);
        closeNoticeView = findViewById(R.id.iv_close_notice);
        closeNoticeView.setOnClickListener(this);
        structureList = findViewById(R.id.rv_structure);
        refreshFrame = findViewById(R.id.certification_list_view_frame);
        noticeButton = findViewById(R.id.tv_notice);
        noticeButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.bt_refresh);
        refreshButton.setOnClickListener(this);
        initRecyclerView();
        initRefresh();
    }

    private void initRecyclerView() {
        structureList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CertificationAdapter(items);
        structureList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading view stays up until a fetch returns with return flag "Y".
        loadingView.setVisibility(View.VISIBLE);
        loadBuyerFromIntent();
        startGetInfoTask();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void initRefresh() {
        // 设置RefreshFrame
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content cannot scroll further up, so pulling
                // inside a scrolled list scrolls it instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                reload();
            }
        });
    }

    /**
     * Clearing must come before loadBuyerFromIntent, which appends a new buyer card on each call;
     * in the reverse order the card would be wiped or duplicated. Notifying before the fetch
     * leaves only the buyer card on screen while the request runs.
     */
    private void reload() {
        items.clear();
        loadBuyerFromIntent();
        adapter.notifyDataSetChanged();
        startGetInfoTask();
    }

    /**
     * 头部返回按钮
     */
    private void onBackClicked(View v) {
        defaultFinish();
    }

    private void startGetInfoTask() {
        // The query is keyed by the buyer's member number and the order code.
        YunTaiNetTask<IdentificationModel> task = new CertificationInfoHttp(buyerInfo.getMemNo(), buyerInfo.getOrderCode());
        task.setOnCallback(new AjaxCallBackWrapper<IdentificationModel>(this) {
            @Override
            public void handleResult(IdentificationModel module) {
                // A null reply only shows the retry button and completes the refresh frame. Nothing
                // is added to the list.
                if (module == null) {
                    refreshButton.setVisibility(View.VISIBLE);
                    refreshFrame.refreshComplete();
                    return;
                }
                // An error message is only toasted; processing continues, so any returned records
                // are still listed.
                if (!EmptyUtil.isEmptyString(module.getErrorMsg())) {
                    showGravityToast(module.getErrorMsg());
                }
                // Any flag other than "Y" (case-insensitive) keeps the loading view and also shows
                // retry, yet the records and notice state below are still applied.
                if ("Y".equalsIgnoreCase(module.getReturnFlag())) {
                    loadingView.setVisibility(View.INVISIBLE);
                } else {
                    refreshButton.setVisibility(View.VISIBLE);
                }
                addOverseaCertItems(module);
                adapter.notifyDataSetChanged();
                // "1" disables the button. Any other value, including null, re-enables it, so a
                // reload can bring the button back.
                if ("1".equals(module.getIsRemindIdentify())) {
                    disableNoticeButton();
                } else {
                    enableNoticeButton();
                }
                refreshFrame.refreshComplete();
            }

            @Override
            public void handleErrorType(int errorType) {
                // On a transport error the list keeps only what reload put there (the buyer card),
                // and the loading view is left as it was.
                refreshButton.setVisibility(View.VISIBLE);
                refreshFrame.refreshComplete();
            }
        });
        task.start();
    }

    /**
     * Each record becomes one IdentificationBean holding the party name and the front and back
     * certificate image URLs, in the server's order. Appending after the buyer card keeps that
     * card at position 0.
     */
    private void addOverseaCertItems(IdentificationModel module) {
        List<OverseaCertInfoModel> overseaCertInfoList = module.getOverseaCertInfoList();
        for (int i = 0; i < overseaCertInfoList.size(); i++) {
            IdentificationBean itemBean = new IdentificationBean();
            itemBean.setName(overseaCertInfoList.get(i).getPartyName());
            itemBean.setContraryIdCard(overseaCertInfoList.get(i).getCertBackUrl());
            itemBean.setFontIdCard(overseaCertInfoList.get(i).getCertFrontUrl());
            items.add(itemBean);
        }
    }

    private void loadBuyerFromIntent() {
        Intent i = getIntent();
        if (i != null) {
            // getSerializableExtra yields null when the extra is absent, which sets buyerInfo back
            // to null and skips the card below.
            buyerInfo = (OrderDetailInfoBody) i.getSerializableExtra("BUYER_INFORMATION");
            orderId = i.getStringExtra("OMS_ORDER_ID");
        }
        // No buyer card is added when there is no buyer, so the first row is then an
        // identification record.
        if (buyerInfo != null) {
            BuyerBean bean = new BuyerBean();
            bean.setName(buyerInfo.getCustomerName());
            bean.setPhoneNumber(buyerInfo.getMobNum());
            bean.setAddress(buyerInfo.getCustomerAddress());
            items.add(bean);
        }
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent; a click matches at most one of these views.
        if (view == closeNoticeView) {
            noticeLayout.setVisibility(View.GONE);
        }
        if (view == refreshButton) {
            // The retry button hides itself and the loading view reappears before reloading, so
            // the retry cannot be tapped again while the request runs.
            refreshButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            reload();
        }
        if (view == noticeButton) {
            sendNotice();
        }
    }

    private void sendNotice() {
        // The request carries the member number, the order id from the Intent, the order code, the
        // fixed code "01" and the current time.
        YunTaiNetTask<NoticeResultModule> task = new CertificationInfoFillNotificationHttp(buyerInfo.getMemNo(), orderId, buyerInfo.getOrderCode(), "01", DateUtil.getCurrentTime());
        task.setOnCallback(new AjaxCallBackWrapper<NoticeResultModule>(this) {
            @Override
            public void handleResult(NoticeResultModule module) {
                // A null reply is dropped silently. An error message is toasted and leaves the
                // button as it was. A flag other than "Y" shows the generic network warning. Only
                // a clean "Y" reply disables the button.
                if (EmptyUtil.isNull(module)) {
                    return;
                }
                if (!EmptyUtil.isEmptyString(module.getErrorMsg())) {
                    showGravityToast(module.getErrorMsg());
                    return;
                }
                if (!"Y".equalsIgnoreCase(module.getReturnFlag())) {
                    showGravityToast(R.string.network_warn);
                    return;
                }
                disableNoticeButton();
            }

            @Override
            public void handleErrorType(int errorType) {
                showGravityToast(R.string.network_warn);
            }
        });
        task.start();
    }

    private void disableNoticeButton() {
        // The button stays disabled until a later fetch reports a reminder flag other than "1".
        noticeButton.setText(R.string.after_notice_buyer);
        noticeButton.setTextColor(Color.BLACK);
        noticeButton.setEnabled(false);
    }

    private void enableNoticeButton() {
        noticeButton.setText(R.string.notice_buyer);
        noticeButton.setTextColor(getResources().getColor(R.color.app_color_FF6600));
        noticeButton.setEnabled(true);
    }


}
