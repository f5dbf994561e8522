/*
 * Loads one refund's details using three keys from the launching intent, then spreads the response
 * over three lists that the adapter shares: a single summary row, order-detail rows and record
 * rows. The same response decides which action buttons appear in the bottom bar. Each button opens
 * another screen with the order code. A one-second countdown on the main-thread handler updates
 * the summary row in place. The retry button and onSuningEvent repeat the request, and each
 * response rebuilds the lists and buttons. The class also forwards runtime-permission results to
 * PermissionHelper.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.adapter.CRefundManageDetailsAdapter;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.controller.CRefundManageDetailsController;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.CRefundDetailsModel;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.OrderDetailBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.RecordsBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.ReturnInfoBody;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CRefundManageDetailsActivity extends BaseActivity {

    /**
     * Holds the action buttons and dividers, which are rebuilt from the response's handles on
     * every successful load.
     */
    private LinearLayout llBottom;
    
    /**
     * Shown while a request is pending. The retry button replaces it after a failure, and the
     * callback hides both on success.
     */
    private View loadingView;
    private View refreshBtn;
    private RecyclerView recyclerView;
    private CRefundManageDetailsAdapter adapter;
    
    /**
     * These three lists are shared by reference with the adapter. They are cleared and refilled on
     * each load and never reassigned.
     */
    private List<ReturnInfoBody> returnInfoList = new ArrayList<>();
    List<OrderDetailBody> orderDetailList = new ArrayList<>();
    private List<RecordsBody> recordsList = new ArrayList<>();
    
    /**
     * orderCode and commodityCode stay readable from the button listeners created later, which
     * copy them into the entities for the next screen.
     */
    String orderCode;
    private String applyTime;
    String commodityCode;
    /**
     * Created while the activity is constructed on the main thread, so countdown ticks run on the
     * UI thread and can touch the adapter.
     */
    private Handler handler = new Handler();
    /**
     * Both the tick delay and the amount taken off the countdown on each tick, in milliseconds.
     */
    private final int countDownInterval = 1000;//1秒
    /**
     * The one tick currently scheduled. It is replaced on each load and removed in onDestroy.
     */
    private CountDownThread countDownThread;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return CRefundManageDetailsActivity.this;
    }
    
    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.refund_details_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        loadingView = findViewById(R.id.loading);
        refreshBtn = findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(clickListener);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // The adapter receives the three field lists themselves, so later clear and addAll calls
        // change what it displays.
        adapter = new CRefundManageDetailsAdapter(returnInfoList,orderDetailList,recordsList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list scrolls with its parent rather than by
        // itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求数据操作
     */
    @Override
    protected void initData() {
        // All three extras form the request key; a missing extra is passed on as null.
        orderCode = getIntent().getStringExtra("orderCode");
        applyTime = getIntent().getStringExtra("applyTime");
        commodityCode = getIntent().getStringExtra("commodityCode");

        requestDetails();
    }
    
    private void requestDetails(){
        // Goes through the instance to reach the static method; detailsCallBack handles both
        // outcomes.
        CRefundManageDetailsController.getInstance().getRefundDetails(orderCode,applyTime,commodityCode,detailsCallBack);
    }

    /**
     * 订单详情响应
     */
    private AjaxCallBack<CRefundDetailsModel> detailsCallBack = new AjaxCallBack<CRefundDetailsModel>() {

        @Override
        public final void onSuccess(CRefundDetailsModel result) {
            super.onSuccess(result);
            // Both indicators are hidden first; the catch below shows the retry button again if
            // building the page throws.
            loadingView.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);
            try {
                if(result != null){
                    //将返回的数据转换为List<ReturnInfoBody>
                    ReturnInfoBody body = new ReturnInfoBody();
                    // The response's top-level fields are copied into one ReturnInfoBody, which
                    // becomes the only row of returnInfoList.
                    body.setReturnStatus(result.getReturnStatus());
                    body.setReturnStatusMsg(result.getReturnStatusMsg());
                    body.setCountdown(result.getCountdown());
                    body.setRefundType(result.getRefundType());
                    body.setExpressCompanyCode(result.getExpressCompanyCode());
                    body.setExpressNo(result.getExpressNo());
                    body.setExpressComany(result.getExpressComany());
                    body.setReturnMoney(result.getReturnMoney());
                    body.setReturnReason(result.getReturnReason());
                    body.setApplyTime(result.getApplyTime());
                    body.setReturnDesc(result.getReturnDesc());
                    body.setOperatetime(result.getOperatetime());
                    body.setOrderCode(result.getOrderCode());
                    body.setOrderSaleTime(result.getOrderSaleTime());
                    body.setUserName(result.getUserName());
                    body.setMobNum(result.getMobNum());

                    List<ReturnInfoBody> returnInfoBodies = new ArrayList<>();
                    returnInfoBodies.add(body);
                    // The lists are cleared before a reload, so a retry or onSuningEvent
                    // replaces the body, detail and record rows.
                    returnInfoList.clear();
                    orderDetailList.clear();
                    recordsList.clear();
                    returnInfoList.addAll(returnInfoBodies);

                    // get(0) is the body just added from this response.
                    ReturnInfoBody returnInfoBody = returnInfoList.get(0);
                    try {
                        // Any tick left from an earlier load is removed first, so only one
                        // countdown runs at a time.
                        if(countDownThread != null){
                            handler.removeCallbacks(countDownThread);
                        }
                        // A countdown that cannot be parsed ends up in the empty catch, so no new
                        // tick is scheduled for this load.
                        long countdown = Long.parseLong(returnInfoBody.getCountdown());
                        // Zero still starts a tick, so the row gets its formatted zero time;
                        // negative values start nothing.
                        if(countdown >= 0){
                            countDownThread = new CountDownThread(returnInfoBody);
                            handler.postDelayed(countDownThread, countDownInterval);
                        }
                    }catch (Exception e){

                    }
                }

                List<String> handles = result.getHandles();
                // Clearing the bar first keeps a reload from stacking a second set of buttons.
                llBottom.removeAllViews();
                if(handles != null && !handles.isEmpty()){
                    llBottom.setVisibility(View.VISIBLE);
                    // Only handles that are listed in this array get a button; anything else is
                    // skipped.
                    String[] stringArray = getResources().getStringArray(R.array.c_record_bottom);
                    List<String> list = new ArrayList<>();
                    list.addAll(Arrays.asList(stringArray));
                    int size = handles.size();
                    for(int i = 0; i < size; i++){
                        String handle = handles.get(i);
                        // Blank handles and the literal text "null" are dropped before the lookup.
                        if(TextUtils.isEmpty(handle) || "null".equals(handle)){
                            continue;
                        }

                        if(!list.contains(handle)){
                            continue;
                        }

                        LinearLayout.LayoutParams buttonLayoutParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                        final Button button = new Button(CRefundManageDetailsActivity.this);
                        //点击底部按钮时根据tag判断
                        button.setTag(handle);
                        buttonLayoutParams.weight = 1.0f;
                        button.setBackgroundResource(R.color.white);
                        button.setGravity(Gravity.CENTER);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                        // toDelivery is the only handle that also gets the accent text colour; its
                        // label is set further down.
                        if("toDelivery".equals(handle)){
                            //发货
                            button.setTextColor(getResources().getColor(R.color.app_color_ff6f00));
                        }
                        if("rejectRefund".equals(handle)){
                            //拒绝退款
                            button.setText(R.string.reject_refund);
                        }
                        if("agreeReturn".equals(handle)){
                            //同意退货
                            button.setText(R.string.agree_return);
                        }
                        if("rejectReturn".equals(handle)){
                            //拒绝退货
                            button.setText(R.string.reject_return);
                        }
                        if("toDelivery".equals(handle)){
                            //去发货
                            button.setText(R.string.to_delivery);
                        }
                        if("queryLogistics".equals(handle)){
                            //查询物流
                            button.setText(R.string.query_logistics);
                        }
                        LinearLayout.LayoutParams width = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        final ImageView imageView = new ImageView(CRefundManageDetailsActivity.this);
                        imageView.setBackgroundResource(R.drawable.line_vertical);
                        // A divider goes before every button except the first one added.
                        if (llBottom.getChildCount() > 0) {
                            llBottom.addView(imageView,width);
                        }
                        llBottom.addView(button, buttonLayoutParams);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clicks happen after this method has finished, so by then
                                // orderDetailList holds the rows this response added below.
                                Object tag = button.getTag();
                                if(tag != null){
                                    String str = tag.toString();
                                    if("rejectRefund".equals(str)){
                                        //拒绝退款
                                        StatisticsUtil.trackPage(getString(R.string.click_code_005002004));
                                        Bundle bundle = new Bundle();
                                        RefuseActionEntity entity = new RefuseActionEntity();
                                        entity.setOrderCode(orderCode);
                                        entity.setProductCode(commodityCode);
                                        // The state code is passed to the next screen as it is;
                                        // rejectReturn below does the same with its own code.
                                        entity.setState("C051");
                                        // The first order-detail row supplies the line number;
                                        // with no rows the entity is sent without one.
                                        if(orderDetailList.size() > 0){
                                            entity.setOrderLineNumber(orderDetailList.get(0).getOrderLineNumber());
                                        }
                                        bundle.putSerializable("RefuseActionEntity",entity);
                                        bundle.putString("title",getResources().getString(R.string.reject_refund));
                                        openActivity(OrderRefuseActivity.class, bundle);
                                    }else if("agreeReturn".equals(str)){
                                        //同意退货
                                        StatisticsUtil.trackPage(getString(R.string.click_code_005002002));
                                        Bundle bundle = new Bundle();
                                        AgreeActionEntity entity = new AgreeActionEntity();
                                        entity.setOrderCode(orderCode);
                                        entity.setState("C040");
                                        if(orderDetailList.size() > 0){
                                            entity.setOrderLineNumber(orderDetailList.get(0).getOrderLineNumber());
                                        }
                                        bundle.putSerializable("AgreeActionEntity",entity);
                                        bundle.putString("title",getResources().getString(R.string.order_agree_return_title));
                                        openActivity(COrderAgreeActivity.class, bundle);
                                    }else if("rejectReturn".equals(str)){
                                        //拒绝退货
                                        StatisticsUtil.trackPage(getString(R.string.click_code_005002003));
                                        Bundle bundle = new Bundle();
                                        RefuseActionEntity entity = new RefuseActionEntity();
                                        entity.setOrderCode(orderCode);
                                        entity.setProductCode(commodityCode);
                                        entity.setState("C041");
                                        if(orderDetailList.size() > 0){
                                            entity.setOrderLineNumber(orderDetailList.get(0).getOrderLineNumber());
                                        }
                                        bundle.putSerializable("RefuseActionEntity",entity);
                                        bundle.putString("title",getResources().getString(R.string.reject_return));
                                        openActivity(OrderRefuseActivity.class, bundle);
                                    }else if("toDelivery".equals(str)){
                                        //去发货
                                        StatisticsUtil.trackPage(getString(R.string.click_code_005002001));
                                        Bundle bundle = new Bundle();
                                        // The delivery screen reads "order_code", while the
                                        // logistics screen below reads "orderCode".
                                        bundle.putString("order_code", orderCode);
                                        openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                                    }else if ("queryLogistics".equals(str)){
                                        //查询物流
                                        StatisticsUtil.trackPage(getString(R.string.click_code_005002007));
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderCode", orderCode);
                                        openActivity(OrderLogisticsInfoActivity.class, bundle);
                                    }
                                }
                            }
                        });
                    }
                }

                // Detail and record rows are added only after the lists were cleared above, so
                // each load shows this response's rows alone.
                List<OrderDetailBody> body1 = result.getOrderDetail();
                if(body1 != null){
                    orderDetailList.addAll(body1);
                }

                List<RecordsBody> body2 = result.getRecords();
                if(body2 != null){
                    recordsList.addAll(body2);
                }

                // A single notify covers all three lists, because the adapter reads them directly.
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                // Any exception while building the page leaves the same retry state as a network
                // failure.
                loadingView.setVisibility(View.GONE);
                refreshBtn.setVisibility(View.VISIBLE);
                showShortToast(R.string.network_warn);
            }
        }

        @Override
        public final void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // errorType 3 logs out; every other error shows the retry button and a
            // toast.
            if(error.errorType == 3){
                logoutWithFlag(false);
            }else{
                loadingView.setVisibility(View.GONE);
                refreshBtn.setVisibility(View.VISIBLE);
                showShortToast(R.string.network_warn);
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Retrying brings back the loading view and repeats the same request with the
                // stored keys.
                case R.id.refreshBtn:
                    loadingView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.GONE);
                    requestDetails();
                    break;
            }
        }
    };

    @Override
    public String getStatisticsProcessor() {
        // Gives the page name from resources to the base class's statistics hook.
        return getString(R.string.page_name_refunddetail);
    }

    /**
     * 倒计时线程，每隔1秒更新一次读秒时间
     * 
     */
    public class CountDownThread implements Runnable {
        /**
         * The same object as the summary row in returnInfoList, so changes made here show up in
         * the adapter.
         */
        private ReturnInfoBody returnInfo;
        public CountDownThread(ReturnInfoBody returnInfo) {
            this.returnInfo = returnInfo;
        }

        @Override
        public void run() {
            try {

                // The stored countdown is already one interval lower than the value being
                // formatted. For example, "3000" shows 3000 and stores "2000"; the next ticks show
                // 2000, then 1000, then reach "0" and stop.
                String countdown = returnInfo.getCountdown();
                // 时间为毫秒
                long futureTimeLong = Long.parseLong(countdown);
                // 如果订单时间不大于0，读秒停止
                if (futureTimeLong <= 0) {
                    // At zero or below, the row shows a formatted zero, and no further tick is
                    // posted.
                    returnInfo.setCountdownFormat(DateUtil.getTimeDifference(0L));
                    returnInfo.setCountdown(countdown);
                    adapter.refreshReceiptStatus(returnInfo);
                    handler.removeCallbacks(CountDownThread.this);//减到0了，不用减了
                    // Setting the value to 0 makes sure the continue branch below cannot run in
                    // the same tick.
                    futureTimeLong = 0;
                }
                // 如果订单时间大于0，读秒继续
                if (futureTimeLong > 0) {
                    returnInfo.setCountdown("" + (futureTimeLong - countDownInterval));
                    returnInfo.setCountdownFormat(DateUtil.getTimeDifference(futureTimeLong));
                    adapter.refreshReceiptStatus(returnInfo);
                    // Each tick posts itself again, which repeats until the stored value reaches
                    // zero.
                    handler.postDelayed(this, countDownInterval);//如果delay为0，则不延迟，否则延迟相应毫秒后执行
                }
            } catch (Exception e) {
                // A parse failure stops the countdown instead of rethrowing on the UI thread.
                handler.removeCallbacks(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(handler != null && countDownThread != null){
                // Removing the pending tick keeps the handler from running against the adapter
                // after the activity has ended.
                handler.removeCallbacks(countDownThread);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any such event reloads the whole page; the lists are refilled, as in onSuccess.
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        loadingView.setVisibility(View.VISIBLE);
        refreshBtn.setVisibility(View.GONE);
        requestDetails();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_c_r_efund_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs permission requests that were queued while the activity was not in front.
        PermissionHelper.processWaitingRequests(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to PermissionHelper, which matches them with the waiting request.
        PermissionHelper.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * The caller's callback runs when the call permission is granted; denial and errors both show
     * the same settings hint.
     */
    public final void requestCallPermission(PermissionCallBack permissionCallBack) {
        PermissionCallBack failBack = new PermissionCallBack() {
            @Override
            public final void onResult() {
                showShortToast(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionCallBack exceptionBack = new PermissionCallBack() {
            @Override
            public final void onResult() {
                showShortToast(R.string.permissions_tip_call_setting_open);
            }
        };
        PermissionUtils.getInstance().requestCallPhonePermission(this, permissionCallBack, failBack, exceptionBack);
    }

}
