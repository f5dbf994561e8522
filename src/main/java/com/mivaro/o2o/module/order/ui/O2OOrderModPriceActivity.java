/*
 * Lets the user set a new price for one order item, optionally within a payment period. The member
 * number, item id, current price and period number come from intent extras, and the current price
 * is shown above an edit field where the new price is typed. Saving shows the loading overlay and
 * calls one of two O2OOrderController requests, chosen by whether a period number is present.
 * saveCallback hides the overlay and reports the server's answer; on success it posts an
 * OrderEventBusAction and closes the screen.
 */
package com.mivaro.o2o.module.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 修改价格
 */
public class O2OOrderModPriceActivity extends O2OBaseActivity {

    /**
     * These views are assigned in initView, and initData and the save handler dereference them, so
     * initView has to run first.
     */
    private TextView typeView;
    private EditText contentEdit;
    private TextCountLimitView limitView;
    private FloatLoadingLayout loadingLayout;

    private HeaderBuilder header;

    /**
     * These fields are filled from the extras in initData. A missing extras bundle is caught,
     * which leaves them null.
     */
    private String memberNo;
    private String b2cOrderItemId;
    private String price;
    private String periodNo;

    @Override
    public int getContentView() {
        return R.layout.activity_order_modify_price;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_name_order_mod_price);
    }

    @Override
    protected void initData() {
        try {
            Bundle mBundle = getIntent().getExtras();
            memberNo = mBundle.getString("memberNo","");
            b2cOrderItemId = mBundle.getString("b2cOrderItemId","");
            price = mBundle.getString("price","");
            periodNo = mBundle.getString("periodNo","");
        }catch (Exception e){
            e.printStackTrace();
        }
        header.setTitleRes(R.string.o2o_order_modify_price_title);
        // The original price string goes into the resource's format placeholder exactly as
        // received.
        typeView.setText(String.format(getResources().getString(R.string.o2o_order_original_price), price));
    }

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.addRightTextView();
        header.setRightTextRes(R.string.o2o_save);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        header.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading stays visible until saveCallback's result handler or error handler hides
                // it.
                loadingLayout.showLoading();
                // An empty or null periodNo, including the case where the extras were missing,
                // selects the request without a period. Any other value is sent as an extra
                // argument.
                if(TextUtils.isEmpty(periodNo)) {
                    O2OOrderController.modifyItemPrice(memberNo, b2cOrderItemId, contentEdit.getText().toString(), limitView.getText(), saveCallback);
                }else {
                    O2OOrderController.modifyItemPriceWithPeriod(memberNo, b2cOrderItemId, periodNo, contentEdit.getText().toString(), limitView.getText(), saveCallback);
                }
            }
        });

        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        typeView = (TextView) findViewById(R.id.tv_order_modify_type);
        contentEdit = (EditText) findViewById(R.id.et_order_modify_content);
        limitView = (TextCountLimitView) findViewById(R.id.limit_view);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * The callback is created at construction with this activity. The error path only hides the
     * overlay and shows the generic failure text.
     */
    private AjaxCallBackWrapper<BaseViewHolderItemBean> saveCallback = new AjaxCallBackWrapper<BaseViewHolderItemBean>(this) {
        @Override
        public void handleErrorType(int i) {
            loadingLayout.hideLoading();
            showGravityToast(R.string.o2o_save_fail);
        }

        @Override
        public void handleResult(BaseViewHolderItemBean bean) {
            loadingLayout.hideLoading();
            // Two success signals are accepted: result SUCCESS or resultCode Y, each compared
            // ignoring case.
            if (bean != null && ("SUCCESS".equalsIgnoreCase(bean.getResult()) || "Y".equalsIgnoreCase(bean.getResultCode()))) {
                showGravityToast(R.string.o2o_save_success);
                EventBus.getDefault().post(new OrderEventBusAction());
                defaultFinish();
            }else if(bean != null && (!TextUtils.isEmpty(bean.getErrorMsg()) || !TextUtils.isEmpty(bean.getResultMsg()))) {
                if(!TextUtils.isEmpty(bean.getErrorMsg())){
                    showGravityToast(bean.getErrorMsg());
                }else if(!TextUtils.isEmpty(bean.getResultMsg())){
                    showGravityToast(bean.getResultMsg());
                }
            } else {
                showGravityToast(R.string.o2o_save_fail);
            }
        }
    };
}
