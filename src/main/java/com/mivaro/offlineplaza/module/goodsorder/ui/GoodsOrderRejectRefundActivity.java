/*
 * Lets the seller reject a buyer's return by entering a reason. initData reads the "orderNo" and
 * "returnQuestId" extras. The header's submit action sends both, together with the typed reason,
 * through rejectRefund. On success it posts OrderStatusEvent and closes the page; otherwise it
 * shows the server or network error.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.event.OrderStatusEvent;
import com.mivaro.offlineplaza.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 *
 * 拒绝买家退货
 */
public class GoodsOrderRejectRefundActivity extends OpenplatFormBaseActivity {

    /**
     * Kept only to read the two extras in initData.
     */
    private Intent intent;
    private String orderNo;
    private String returnQuestId;
    private EditText reasonInput;

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.so_activity_goods_order_reject_refund;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    public String getErrorMessage(String errorMsg) {
        return ErrorMsgUtils.resolveErrorMsg(this, errorMsg);
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // A missing extra leaves orderNo or returnQuestId null, and it is sent as null.
        if (intent.hasExtra("orderNo")) {
            orderNo = intent.getStringExtra("orderNo");
        }
        if (intent.hasExtra("returnQuestId")) {
            returnQuestId = intent.getStringExtra("returnQuestId");
        }

    }

    @Override
    protected void initView() {
        // Looked up first because the submit listener below reads it on every tap.
        reasonInput = (EditText) findViewById(R.id.edit_reject_refund_reason);
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.so_order_reject_refund_title));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        builder.addRightText(getString(R.string.so_order_reject_refund_submit), 15,
                ContextCompat.getColor(this, R.color.so_color_0C8EE8), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝退款
                        if (TextUtils.isEmpty(reasonInput.getText().toString())) {
                            // Only an empty field is refused; whitespace-only text passes and is
                            // sent unchanged.
                            showGravityToast(getString(R.string.so_order_reject_refund_tip));
                        } else {
                            setProgressDialog();
                            SoGoodsOrderController.getInstance(GoodsOrderRejectRefundActivity.this).rejectRefund(orderNo, returnQuestId,
                                    reasonInput.getText().toString(), new AjaxCallBackWrapper<BaseResponseBean>(GoodsOrderRejectRefundActivity.this) {
                                        @Override
                                        public void handleErrorType(int errorType) {
                                            // A transport failure shows the generic network
                                            // message and keeps the screen open for another try.
                                            stopProgressDialog();
                                            showGravityToast(getString(R.string.network_error_openplatform));
                                        }

                                        @Override
                                        public void handleResult(BaseResponseBean result) {
                                            stopProgressDialog();
                                            // Same success rule as the return request: the return
                                            // flag must equal SoContants.sideSnFlag, ignoring
                                            // case. The event is posted before finish(), and any
                                            // other flag shows the resolved server message.
                                            if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                                                EventBus.getDefault().post(new OrderStatusEvent());
                                                finish();
                                            } else {
                                                showGravityToast(getErrorMessage(result.getErrorMsg()));
                                            }
                                        }
                                    });
                        }
                    }
                });
    }
}
