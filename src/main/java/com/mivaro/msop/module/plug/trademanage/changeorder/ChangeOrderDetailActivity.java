/*
 * Detail screen for one change order, which shows the goods, the before and after consignee,
 * phone, delivery time and address, and a countdown, and lets the user copy the order number, open
 * a chat, reveal masked data or submit an audit. initView finds the views and wires the adapter to
 * detailBeans. initData reads the order id and the per-user masking flag, then starts the detail
 * request, whose callback fills detailModel and chooses masked or full binding. A successful audit
 * posts a RefreshEvent and closes the screen.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.changeorder.adapters.GoodsListAdapter;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.ChangeOrderDetailModel;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.DetailBean;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.ResultOfChangeOrderAuditModel;
import com.mivaro.msop.module.plug.trademanage.changeorder.model.events.RefreshEvent;
import com.mivaro.msop.module.plug.trademanage.changeorder.tasks.QueryChangeOrderDetailTask;
import com.mivaro.msop.module.plug.trademanage.changeorder.tasks.SynchronizeChangeOrderTask;
import com.mivaro.msop.module.plug.trademanage.changeorder.widgets.AuditChangeOrderPopupWindow;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.utils.function.Optional;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;
import com.mivaro.msop.util.Utility;

/**
 * 变更单 - 变更订单详情界面
 */

public class ChangeOrderDetailActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private TextView orderNoText;//订单编号
    private TextView copyButton;//复制
    private LinearLayout connectionLayout;//联系方式布局
    private RecyclerView goodsList;//商品列表
    private ImageView visibilityToggle;//隐藏/显示图标
    private TextView consigneeText;//收货人（变更前）
    private TextView connectionMethodText;//联系方式（变更前）
    private TextView deliveryTimeText;//配送时间（变更前）
    private LinearLayout deliveryTimeLayout;//配送时间布局（变更前）
    private TextView shippingAddressText;//收货地址（变更前）
    private TextView consigneePostText;//收货人（变更后）
    private TextView connectionMethodPostText;//联系方式（变更后）
    private TextView deliveryTimePostText;//配送时间（变更后）
    private LinearLayout deliveryTimeLayoutPost;//配送时间布局（变更后）
    private TextView shippingAddressPostText;//收货地址（变更后）
    private TextView timeText;//变更时间
    private TextView countdownText;//倒计时/剩余时间
    private TextView confirmButton;//审核/确认按钮
    private OpenplatFormLoadingView loadingView;//加载页面

    private GoodsListAdapter goodsAdapter;//商品列表适配器

    /**
     * The adapter holds this same list instance, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<DetailBean> detailBeans = new ArrayList<>();//商品列表数据源
    /**
     * Null until a successful detail response, and both binding methods return early while it is
     * null.
     */
    private ChangeOrderDetailModel detailModel;//变更单详情数据
    private String orderId;//订单编号
    private AuditChangeOrderPopupWindow auditPopup;//审核窗口
    /**
     * Recreated on each binding, with the previous instance cancelled first and the last one
     * cancelled in onDestroy.
     */
    private CountDownTimer countdownTimer;//倒计时
    /**
     * 是否隐藏敏感信息
     */
    private boolean hideSensitiveInfo;

    @Override
    protected int getContentView() {
        return R.layout.app_activity_change_order_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // Read from the intent extra order_id and used both for the detail query and for the audit
        // request.
        orderId = getIntent().getStringExtra("order_id");//订单编号
        // The flag is loaded before the request starts so the response callback can already read
        // it.
        loadSensitiveFlag();
        loadOrderDetail();
    }

    /**
     * 获取订单变更详情数据
     */
    private void loadOrderDetail() {
        // The response passes three checks in order: a null body, then a non-empty errorMsg shown
        // as the failure text, then a returnFlag other than "Y". Any of them shows the failure
        // overlay, whose retry calls this method again.
        YunTaiNetTask<ChangeOrderDetailModel> task = new QueryChangeOrderDetailTask(orderId);
        task.setOnCallback(new AjaxCallBackWrapper<ChangeOrderDetailModel>(this) {
            @Override
            public void handleErrorType(int errorNumber) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(ChangeOrderDetailModel returnData) {
                if (EmptyUtil.isNull(returnData)) {
                    loadingView.showFail();
                    return;
                }
                if (!EmptyUtil.isEmptyString(returnData.getErrorMsg())) {//错误信息
                    loadingView.setFailMessage(returnData.getErrorMsg());
                    loadingView.showFail();
                    return;
                }
                if (!"Y".equals(returnData.getReturnFlag())) {
                    loadingView.showFail();
                    return;
                }
                if (returnData.getDetailList() != null) {
                    // Items are appended, not replaced, and only the success path adds them, so
                    // failed attempts leave the list unchanged.
                    detailBeans.addAll(returnData.getDetailList());
                }
                goodsAdapter.notifyDataSetChanged();
                // Stored before binding because both bind methods read detailModel.
                detailModel = returnData;
                if (ChangeOrderDetailActivity.this.hideSensitiveInfo) {
                    bindMaskedInfo();
                } else {
                    // With masking off the toggle icon is removed, since the full data is already
                    // shown.
                    visibilityToggle.setVisibility(View.GONE);
                    bindFullInfo();
                }
                loadingView.hide();
            }
        });
        task.start();
    }

    /**
     * Fills the views from the _T variants of name, phone and address and sets the hide icon. The
     * order id, delivery times and apply time are the same as in bindFullInfo.
     */
    private void bindMaskedInfo() {
        if (EmptyUtil.isNull(detailModel)) {
            return;
        }
        orderNoText.setText(detailModel.getOrderId());
        visibilityToggle.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_hide));
        consigneeText.setText(detailModel.getCustomerNameOld_T());
        connectionMethodText.setText(detailModel.getCustomerPhoneOld_T());
        // An empty old delivery time hides its whole row instead of showing a blank value, and the
        // new time below follows the same rule.
        if (EmptyUtil.isEmptyString(detailModel.getDeliveryTimeOld())) {
            deliveryTimeLayout.setVisibility(View.GONE);
        } else {
            deliveryTimeLayout.setVisibility(View.VISIBLE);
            deliveryTimeText.setText(detailModel.getDeliveryTimeOld());
        }
        shippingAddressText.setText(detailModel.getCustomerAddressOld_T());
        consigneePostText.setText(detailModel.getCustomerName_T());
        connectionMethodPostText.setText(detailModel.getCustomerPhone_T());
        if (EmptyUtil.isEmptyString(detailModel.getDeliveryTime())) {
            deliveryTimeLayoutPost.setVisibility(View.GONE);
        } else {
            deliveryTimeLayoutPost.setVisibility(View.VISIBLE);
            deliveryTimePostText.setText(detailModel.getDeliveryTime());
        }
        shippingAddressPostText.setText(detailModel.getCustomerAddress_T());
        timeText.setText(detailModel.getApplyTime());
        // Because the countdown starts from here, each rebinding restarts it from the server
        // values.
        startCountdown();
    }

    /**
     * Same layout as bindMaskedInfo but with the plain getters and the show icon, run on load when
     * masking is off and on every toggle click.
     */
    private void bindFullInfo() {
        if (EmptyUtil.isNull(detailModel)) {
            return;
        }
        orderNoText.setText(detailModel.getOrderId());
        visibilityToggle.setImageDrawable(getResources().getDrawable(R.drawable.login_icon_show));
        consigneeText.setText(detailModel.getCustomerNameOld());
        connectionMethodText.setText(detailModel.getCustomerPhoneOld());
        if (EmptyUtil.isEmptyString(detailModel.getDeliveryTimeOld())) {
            deliveryTimeLayout.setVisibility(View.GONE);
        } else {
            deliveryTimeLayout.setVisibility(View.VISIBLE);
            deliveryTimeText.setText(detailModel.getDeliveryTimeOld());
        }
        shippingAddressText.setText(detailModel.getCustomerAddressOld());
        consigneePostText.setText(detailModel.getCustomerName());
        connectionMethodPostText.setText(detailModel.getCustomerPhone());
        if (EmptyUtil.isEmptyString(detailModel.getDeliveryTime())) {
            deliveryTimeLayoutPost.setVisibility(View.GONE);
        } else {
            deliveryTimeLayoutPost.setVisibility(View.VISIBLE);
            deliveryTimePostText.setText(detailModel.getDeliveryTime());
        }
        shippingAddressPostText.setText(detailModel.getCustomerAddress());
        timeText.setText(detailModel.getApplyTime());
        startCountdown();
    }

    private void startCountdown() {
        // Nothing starts when no countdown time is given, so the countdown text keeps whatever it
        // already shows.
        if (EmptyUtil.isEmptyString(detailModel.getCountdownTime())) {
            return;
        }
        // DateUtil.getDiff compares the server's current time with the deadline, and the result is
        // used as seconds, as the multiplication by 1000 below shows.
        long diff = DateUtil.getDiff(detailModel.getNowDate(),
                detailModel.getCountdownTime());
        // A deadline already passed is clamped to zero, and a zero-length CountDownTimer goes
        // straight to onFinish, which does nothing, so no countdown text is written.
        if (diff <= 0) {
            diff = 0;
        }
        // Cancelling first keeps two timers from writing the same text after a rebinding.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Ticks once a minute: with diff 600 the timer lasts 600000 ms and the first tick passes
        // about 600 seconds to getMinutes.
        countdownTimer = new CountDownTimer(diff * 1000, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are turned back into whole seconds before formatting.
                long temp = millisUntilFinished / 1000;
                countdownText.setText(DateUtil.getMinutes(temp));
            }

            @Override
            public void onFinish() {

            }
        };
        countdownTimer.start();
    }

    /**
     * 动态获取是否隐藏敏感信息标记
     */
    private void loadSensitiveFlag() {
        // The key appends the logged-in user's custom info, so the flag is stored per user, and a
        // missing value falls back to the empty string.
        String value = PreferenceUtil.getString(this, Constant.preferenceNode,
                Constant.outSensitiveFlagKey + YTLoginInfoUtils.getUserCustomInfo(this), "");
        // Only the exact value "1" turns masking on, and any other value leaves the field at its
        // default of false.
        if ("1".equals(value)) {
            hideSensitiveInfo = true;
        }
    }

    @Override
    protected void initView() {
        setupHeader();
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        copyButton = (TextView) findViewById(R.id.tv_copy);
        // The copy button, contact row, visibility icon and confirm button share onClick, which
        // tells them apart by comparing the clicked view.
        copyButton.setOnClickListener(this);
        connectionLayout = (LinearLayout) findViewById(R.id.ll_connection);
        connectionLayout.setOnClickListener(this);
        visibilityToggle = (ImageView) findViewById(R.id.iv_Visibility);
        visibilityToggle.setOnClickListener(this);
        consigneeText = (TextView) findViewById(R.id.tv_consignee);
        connectionMethodText = (TextView) findViewById(R.id.tv_connection_method);
        deliveryTimeText = (TextView) findViewById(R.id.tv_delivery_time);
        shippingAddressText = (TextView) findViewById(R.id.tv_shipping_address);
        consigneePostText = (TextView) findViewById(R.id.tv_consignee_post);
        connectionMethodPostText = (TextView) findViewById(R.id.tv_connection_method_post);
        deliveryTimePostText = (TextView) findViewById(R.id.tv_delivery_time_post);
        shippingAddressPostText = (TextView) findViewById(R.id.tv_shipping_address_post);
        timeText = (TextView) findViewById(R.id.tv_time);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        deliveryTimeLayout = (LinearLayout) findViewById(R.id.ll_delivery_time);
        deliveryTimeLayoutPost = (LinearLayout) findViewById(R.id.ll_delivery_time_post);
        initLoadingView();
        initGoodsList();
    }

    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {

            }

            @Override
            public void onErrorLister() {
                // The error retry reloads the detail, while the no-more callback is left empty.
                loadOrderDetail();
            }
        });
        // Shown until the detail callback either hides it after binding or switches it to failure.
        loadingView.showLoading();
    }

    private void initGoodsList() {
        goodsList = (RecyclerView) findViewById(R.id.rv_order_list);
        goodsAdapter = new GoodsListAdapter(this, detailBeans);
        goodsList.setAdapter(goodsAdapter);
        goodsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsList.setNestedScrollingEnabled(false);
    }

    private void setupHeader() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.app_change_order_audit));
        builder.setBackClickListener(view -> onHeaderBack(view));
    }

    private void onHeaderBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (copyButton == v) {//复制
            Utility.copyToClipboard(this, orderNoText.getText().toString(), true);
        } else if (connectionLayout == v) {//联系方式
            // The item id is the B2C order item id of the first goods line, and a null or empty
            // list falls back to the empty string through orElse.
            String itemId =
                    (String) Optional.ofNullable(detailModel.getDetailList())
                            .map(FirstDetailFunction.instance)
                            .map(OrderItemIdFunction.instance).orElse("");
            // Opens a chat using the member number together with the order id, order time and item
            // id.
            YunXinChatBaseUtils.startPointChat(context, detailModel.getMemberNo(),
                    detailModel.getOrderId(), detailModel.getOrderTime(), itemId);
        } else if (visibilityToggle == v) {//敏感信息隐藏/显示图标
            // Always switches to the unmasked values and the show icon, and it also restarts the
            // countdown through bindFullInfo.
            bindFullInfo();
        } else if (confirmButton == v) {//审核/确认
            // A new popup is created on each click and kept in auditPopup so the success path can
            // dismiss it.
            auditPopup = new AuditChangeOrderPopupWindow(this, (agree, reason) -> onAuditConfirmed(agree, reason));
            auditPopup.show(confirmButton);
        }
    }

    private void onAuditConfirmed(boolean agree, String reason) {
        submitAudit(agree, reason);
    }

    private void submitAudit(boolean agree, String reason) {
        // The progress dialog opened here is closed on every result path, whether it succeeds or
        // fails.
        setProgressDialog();
        // Agreement is sent as "1" and rejection as "2", together with the reason entered in the
        // popup.
        YunTaiNetTask<ResultOfChangeOrderAuditModel> task = new SynchronizeChangeOrderTask(orderId, agree ? "1" : "2", reason);
        task.setOnCallback(new AjaxCallBackWrapper<ResultOfChangeOrderAuditModel>(this) {
            @Override
            public void handleErrorType(int errorNumber) {
                showGravityToast(R.string.network_warn);
                stopProgressDialog();
            }

            @Override
            public void handleResult(ResultOfChangeOrderAuditModel returnData) {
                if (EmptyUtil.isNull(returnData)) {
                    showGravityToast(R.string.network_warn);
                    stopProgressDialog();
                    return;
                }
                //错误信息
                if (!EmptyUtil.isEmptyString(returnData.getErrorMsg())) {
                    showGravityToast(returnData.getErrorMsg());
                    stopProgressDialog();
                    return;
                }
                if (!"Y".equals(returnData.getReturnFlag())) {
                    showGravityToast(R.string.network_warn);
                    stopProgressDialog();
                    return;
                }
                showGravityToast(R.string.operation_success);
                stopProgressDialog();
                // Posted so that subscribers to RefreshEvent can reload, after which the popup is
                // dismissed and this screen closes.
                EventBus.getDefault().post(new RefreshEvent());
                auditPopup.dismiss();
                finish();
            }
        });
        task.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only when one exists, since a countdown starts only after a
        // successful load that has a countdown time.
        Optional.ofNullable(countdownTimer).ifPresent(TimerCancelConsumer.instance);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
