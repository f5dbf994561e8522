/*
 * Lets the user change the shipping fee of one order. initData loads the order detail, which fills
 * the address and current fee; the switch and amount field then decide what is submitted, and both
 * the header submit text and the confirm button post the amount through ShippingCostController.
 * Turning the switch on clears the amount and hides its row, and since an empty amount is sent as
 * "0", an open switch means a zero fee. A successful submission posts an EventBus event and closes
 * the screen; failures show a toast or the refresh view.
 */
package com.mivaro.msop.module.plug.trademanage.shippingcost.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderDetailJsonResult;
import com.mivaro.msop.module.plug.trademanage.shippingcost.controller.ShippingCostController;
import com.mivaro.msop.module.plug.trademanage.shippingcost.model.ShippingCostResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.SwitchView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * 订单修改物流费
 */
@Route(path = "/msopp/plug/trademanage/OrderModifyShippingCostActivity")
public class OrderModifyShippingCostActivity extends BaseActivity implements SwitchView.OnStateChangedListener,
        TextWatcher, View.OnClickListener {

    /**
     * Read from extras under "orderCode", defaulting to "" when the key is missing; stays null if
     * the intent has no extras at all.
     */
    private String orderCode;
    private View loadingView, refreshView;
    private TextView addressText;
    private LinearLayout shippingCostLayout;
    private SwitchView shippingCostSwitch;
    private EditText costAmountEdit;
    /**
     * Replaced on each switch toggle; holds the last fade animation started on the amount row.
     */
    private Animation switchAnimation;

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_shipping_cost;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getSelfBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsPageId() {
        return this.getString(R.string.click_code_MSOP004012);
    }

    @Override
    public String getStatisticsProcessor() {
        return this.getString(R.string.order_shipping_cost);
    }

    @Override
    protected void initData() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderCode = extras.getString("orderCode", "");
        }
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // Shows the spinner for the first load and for each retry from the refresh view.
        setLoadingState(true, false);
        ShippingCostController.fetchShippingCost(orderCode, orderDetailCallback);
    }

    /**
     * Handles the order-detail response and needs initView to have bound the views it touches.
     */
    private AjaxCallBack<OrderDetailJsonResult> orderDetailCallback = new AjaxCallBack<OrderDetailJsonResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            OrderModifyShippingCostActivity activity = OrderModifyShippingCostActivity.this;
            activity.getSelfBaseActivity();
            if (activity == null) {
                return;
            } else {
                // Error type 3 calls logoutLegacy; any other error only shows the refresh view,
                // without the toast that submit failures get.
                if (error.errorType == 3) {
                    logoutLegacy();
                } else {
                    setLoadingState(false, true);
                }
            }
        }

        @Override
        public void onSuccess(OrderDetailJsonResult result) {
            super.onSuccess(result);
            OrderModifyShippingCostActivity activity = OrderModifyShippingCostActivity.this;
            activity.getSelfBaseActivity();
            if (activity == null) {
                return;
            } else {
                if (result != null) {
                    setLoadingState(false, false);
                    addressText.setText(result.getCustomerAddress());
                    //根据总运费与 0 的比较 判断switch选中状态
                    String totalFreightFee = result.getTotalFreightFee();
                    // A fraction of only zeros is dropped: "12.00" gives "12" and "0.00" gives
                    // "0", while "12.50" is kept. The fee must be non-null here.
                    if (totalFreightFee.contains(".")
                            && totalFreightFee.substring(totalFreightFee.indexOf(".") + 1).matches("0*")) {
                        totalFreightFee = totalFreightFee.substring(0, totalFreightFee.indexOf("."));
                    }
                    // A zero fee, for example "0.00" trimmed to "0", opens the switch and hides
                    // the amount row; any other value leaves the switch as it is.
                    if ("0".equalsIgnoreCase(totalFreightFee)) {
                        shippingCostSwitch.setOpened(true);
                        shippingCostLayout.setVisibility(View.GONE);
                    }
                    // Setting "0" here fires afterTextChanged, which clears it, so a zero fee
                    // shows an empty field, while "12" stays "12".
                    costAmountEdit.setText(totalFreightFee);
                } else {
                    setLoadingState(false, true);
                }
            }
        }
    };
    /**
     * Handles the submit response; both branches stop the progress dialog started by the submit
     * click.
     */
    private AjaxCallBack<ShippingCostResult> submitCallback = new AjaxCallBack<ShippingCostResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            OrderModifyShippingCostActivity activity = OrderModifyShippingCostActivity.this;
            activity.getSelfBaseActivity();
            if (activity == null) {
                return;
            } else {
                stopProgressDialog();
                if (error.errorType == 3) {
                    logoutLegacy();
                } else {
                    showGravityToast(R.string.network_warn);
                }
            }
        }

        @Override
        public void onSuccess(ShippingCostResult result) {
            super.onSuccess(result);
            OrderModifyShippingCostActivity activity = OrderModifyShippingCostActivity.this;
            activity.getSelfBaseActivity();
            if (activity == null) {
                return;
            } else {
                stopProgressDialog();
                if (result != null) {
                    // A button error code equal to the button_error_code resource takes
                    // precedence: its message is shown and the success check is skipped.
                    String buttonErrorCode = result.getButtonErrorCode();
                    if (!TextUtils.isEmpty(buttonErrorCode) && buttonErrorCode
                            .equals(getResources().getString(R.string.button_error_code))) {
                        //按钮权限
                        showGravityToast(result.getButtonErrorMsg());
                    } else {
                        // Compared ignoring case, so "y" also counts; the event with code 1048592
                        // is posted before defaultFinish closes the screen.
                        if ("Y".equalsIgnoreCase(result.getIsSuccess())) {
                            showGravityToast(R.string.order_modify_shipping_cost_success);
                            //发送修改成功事件
                            EventBus.getDefault().post(new SuningOpenplatFormEvent(1048592));
                            defaultFinish();
                        } else if (!TextUtils.isEmpty(result.getFailedMsg())) {
                            showGravityToast(result.getFailedMsg());
                        } else {
                            showGravityToast(R.string.order_modify_shipping_cost_fail);
                        }
                    }
                } else {
                    // A null parsed result is reported the same way as a failed submit.
                    showGravityToast(R.string.order_modify_shipping_cost_fail);
                }
            }
        }
    };

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        addressText =  findViewById(R.id.tv_shipping_address_details);
        shippingCostLayout = findViewById(R.id.layout_shipping_cost);
        shippingCostSwitch = findViewById(R.id.switch_shipping_cost);
        costAmountEdit =  findViewById(R.id.et_cost_amount);
        Button cancelButton = findViewById(R.id.btn_cancel);
        Button confirmButton = findViewById(R.id.btn_confirm);
        // This activity listens to the switch, the amount text, both buttons and the refresh view.
        shippingCostSwitch.setOnStateChangedListener(this);
        costAmountEdit.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        refreshView.setOnClickListener(this);
    }

    /**
     * 修改物流费 导航栏
     */
    private void initHeader() {
        HeaderBuilder header = new HeaderBuilder(OrderModifyShippingCostActivity.this);
        header.setTitleRes(R.string.order_shipping_cost);
        // The header submit text does the same as the confirm button: progress dialog, then a
        // request with the field's current text.
        header.addRightText(getString(R.string.submit_text), 15, ContextCompat.getColor(this, R.color.app_color_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProgressDialog(false);
                ShippingCostController.submitShippingCost(orderCode, costAmountEdit.getText().toString(), submitCallback);
            }
        });
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderModifyShippingCostActivity.this.finish();
            }
        });
    }


    private void setLoadingState(boolean isLoading, boolean isRefresh) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the cursor at the end after every change, including text set by code.
        costAmountEdit.setSelection(s.toString().length());
        String string = s.toString();
        // Only a one-character "0" is cleared, so zero cannot stand alone as the amount, while
        // longer text such as "10" is kept; clearing runs this watcher again with empty text,
        // which changes nothing further.
        if (s.toString().length() == 1 && string.equals("0")) {
            s.clear();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.refresh) {
            // A retry reloads the order detail, which refills the address and fee and opens the
            // switch again if the fee is zero.
            loadOrderDetail();
        } else if (viewId == R.id.btn_confirm) {
            setProgressDialog(false);
            ShippingCostController.submitShippingCost(orderCode, costAmountEdit.getText().toString(), submitCallback);
        } else if (viewId == R.id.btn_cancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected BaseActivity getSelfBaseActivity() {
        return OrderModifyShippingCostActivity.this;
    }

    @Override
    public void toggleToOn(SwitchView paramSwitchView) {
        // With the amount cleared, a submit now sends "0", because ShippingCostController replaces
        // an empty cost with "0".
        paramSwitchView.setOpened(true);
        costAmountEdit.setText("");
        // The row is set to gone and then given the fade-out animation.
        switchAnimation = AnimationUtils.loadAnimation(this,R.anim.app_alpha_hide);
        shippingCostLayout.setVisibility(View.GONE);
        shippingCostLayout.startAnimation(switchAnimation);
    }

    @Override
    public void toggleToOff(SwitchView paramSwitchView) {
        // Turning the switch off shows the amount row with a fade-in but leaves the field empty,
        // so submitting without typing still sends "0".
        paramSwitchView.setOpened(false);
        switchAnimation = AnimationUtils.loadAnimation(this,R.anim.app_alpha_show);
        shippingCostLayout.setVisibility(View.VISIBLE);
        shippingCostLayout.startAnimation(switchAnimation);
    }
}
