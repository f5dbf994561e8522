/*
 * Lets the seller file a return for an order, with every item of the order's maximum refund
 * preselected. initView reads the "applyRefundBean" and "reasonType" extras, fills refundItems and
 * sets up the list. initData loads the refund reasons and binds refundItems to the adapter, which
 * reports the checked amount through itemChecked. Tapping the reason field opens a picker over the
 * loaded reasons, or reloads them if none are held. The header's submit action builds request
 * items and checks them and the chosen reason, asking for confirmation when needed. submitRefund
 * then posts the request, broadcasting OrderStatusEvent and closing the page on success.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.event.EventBus;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.GoodsOrderTypeManager;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.event.OrderStatusEvent;
import com.mivaro.offlineplaza.module.goodsorder.adapter.GoodsOrderRefundApplyAdapter;
import com.mivaro.offlineplaza.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundRequestItem;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.RefundReasonBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.RefundReasonBeanResult;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.offlineplaza.widget.pick.OnOtherSureLisener;
import com.mivaro.offlineplaza.widget.pick.OtherPickDialogOff;
import com.mivaro.offlineplaza.widget.pick.bean.AbstarctObject;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退货（包括劣质商品）
 *
 */
public class GoodsOrderRefundApplyActivity extends OpenplatFormBaseActivity implements GoodsOrderRefundApplyAdapter.CheckItemListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView maxMoneyView;
    /**
     * Needed by submitRefund for the order number, so submitting assumes the extra was present.
     */
    private ApplyRefundBean applyRefundBean;    //请求最大退款后的结果
    /**
     * The adapter and the submit action both read this one list instance.
     */
    private List<ApplyRefundGoodsItem> refundItems = new ArrayList<>();   //退货的商品
    /**
     * Empty until a picker choice matches a rule; the submit action refuses to send while it is
     * empty.
     */
    private String selectedReasonCode = "";      //选中的原因代码
    private TextView reasonView;
    /**
     * Final and refilled in place, so the picker always reads the most recently loaded reasons, in
     * the order the server returned them.
     */
    private final List<RefundReasonBean.Rule> rules = new ArrayList<RefundReasonBean.Rule>(); //存储所有退货原因
    /**
     * Passed to the reason request; stays null when the extra is missing.
     */
    private String reasonType;


    /**
     * 申请退货
     */
    private void submitRefund(List<ApplyRefundRequestItem> requestItems) {
        setProgressDialog();
        // Sends the order number from the max-refund bean, the chosen items, the picked reason
        // code and the reason text exactly as it is displayed in the field.
        SoGoodsOrderController.getInstance(GoodsOrderRefundApplyActivity.this)
                .applyRefund(applyRefundBean.getMaxRefund().getOrderNo(), requestItems, "", selectedReasonCode
                        , reasonView.getText().toString(), new AjaxCallBackWrapper<BaseResponseBean>(GoodsOrderRefundApplyActivity.this) {
                            @Override
                            public void handleResult(BaseResponseBean result) {
                                stopProgressDialog();
                                // Only a return flag equal to SoContants.sideSnFlag, ignoring
                                // case, counts as success. The event is posted before finish();
                                // any other flag shows the resolved error message.
                                if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {      //请求成功
                                    EventBus.getDefault().post(new OrderStatusEvent());
                                    finish();
                                } else {
                                    showGravityToast(getErrorMessage(result.getErrorMsg()));
                                }
                            }

                            @Override
                            public void handleErrorType(int errorType) {
                                stopProgressDialog();
                                showGravityToast(getString(R.string.network_error_openplatform));
                            }
                        });
    }


    /**
     * 请求退货的原因
     */
    private void loadRefundReasons() {
        setProgressDialog();
        // Requests reasons with the fixed category "01" and the reasonType extra. A null bean
        // leaves the previous rules untouched and shows the server message; a network failure
        // shows a generic warning.
        SoGoodsOrderController.getInstance(GoodsOrderRefundApplyActivity.this).getRefundReason("01", reasonType, new AjaxCallBackWrapper<RefundReasonBeanResult>(GoodsOrderRefundApplyActivity.this) {
            @Override
            public void handleResult(RefundReasonBeanResult result) {
                stopProgressDialog();
                RefundReasonBean bean = result.getBean();
                if (bean != null) {
                    rules.clear();  //清空原数据
                    rules.addAll(bean.getRuleList());  //添加新的数据
                } else {
                    showGravityToast(result.getErrorMsg());
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.so_network_warn);
            }
        });
    }


    /**
     * 显示选择不同理由的控件
     */
    private void showReasonPicker() {
        // options[i] is built from rules.get(i), so an index in the picker maps straight back to a
        // rule.
        final AbstarctObject[] options = new AbstarctObject[rules.size()];

        for (int index = 0; index < rules.size(); index++) {
            AbstarctObject abstarctObject = new AbstarctObject();
            abstarctObject.setName(rules.get(index).getRuleDesc());
            options[index] = abstarctObject;
        }

        OtherPickDialogOff dialog = new OtherPickDialogOff(this, options, false);
        dialog.setOnSureListener(new OnOtherSureLisener() {
            @Override
            public void onSure(AbstarctObject option) {
                // 设置文字
                reasonView.setText(option.getName());

                //获取选中项的索引位置
                for (int index = 0; index < options.length; index++) {
                    // Matches by identity, relying on the dialog returning one of the same
                    // objects. The label is set even if none matches, and in that case the reason
                    // code keeps its previous value.
                    if (options[index] == option) {
                        selectedReasonCode = rules.get(index).getRuleCode();  //保存退货原因
                        break;
                    }
                }
            }
        });
        dialog.show();
    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.so_activity_goods_order_refund_apply;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Maps a server error string to display text through ErrorMsgUtils.
     */
    public String getErrorMessage(String errorMsg) {
        return ErrorMsgUtils.resolveErrorMsg(this, errorMsg);
    }

    @Override
    protected void initData() {
        // 请求一次退货原因
        loadRefundReasons();

        // 初始化列表
        GoodsOrderRefundApplyAdapter adapter = new GoodsOrderRefundApplyAdapter(this, this, refundItems);
        // Relies on recyclerView having been found in initView. The adapter gets this activity as
        // the CheckItemListener, so its callbacks reach itemChecked.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.so_order_refund_apply_title));
        builder.addRightTextView();
        builder.setRightTextRes(R.string.so_submit_text);
        builder.setRightTextColor(ContextCompat.getColor(this, R.color.so_color_0C8EE8));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        builder.setRightTextSize(15);
        builder.setRightContainerClickListener(new View.OnClickListener() { //提交退货
            @Override
            public void onClick(View v) {

                // Checks run in this order: at least one valid item, then a chosen reason, then a
                // confirmation for reason 001 (no goods) only.
                final List<ApplyRefundRequestItem> requestItems = GoodsOrderTools.getInstance().buildRefundRequestItems(refundItems, false);

                //未选择退货，或者没有选择有效的退货
                if (requestItems == null || requestItems.size() == 0) {
                    showGravityToast(R.string.so_order_refund_apply_tip);
                    return;
                }

                // 没有选择申请的原因
                if (TextUtils.isEmpty(selectedReasonCode)) { //当选择了原因的时候，才能确定selectedReasonCode的值
                    showGravityToast(getString(R.string.so_goods_order_refund_reason));
                    return;
                }

                // 该原因需先弹窗确认
                if (GoodsOrderTypeManager.RefundReasonType.reasonCode001.equals(selectedReasonCode)) {
                    // Reason code 001 needs confirmation first. The first button leaves the page
                    // as it is; the second submits the items already built.
                    displayAlert(getString(R.string.so_goods_order_refund_no_goods_tips), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //留在申请退货页面
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 提交申请退货
                            submitRefund(requestItems);
                        }
                    });
                } else {
                    submitRefund(requestItems);
                }
            }
        });

        // 处理接收到的数据
        if (getIntent().hasExtra("applyRefundBean")) {
            // The bean's max-refund items are added as they are. A null bean leaves the list
            // empty.
            applyRefundBean = (ApplyRefundBean) getIntent().getSerializableExtra("applyRefundBean");
            if (applyRefundBean != null) {
                // 默认全部退货
                refundItems.addAll(applyRefundBean.getMaxRefund().getItemNoItems());
            }
        }

        if (getIntent().hasExtra("reasonType")) {
            reasonType = getIntent().getStringExtra("reasonType");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycle_list_view);
        maxMoneyView = (TextView) findViewById(R.id.tv_refund_apply_max_money);

        // 设置列表属性
        recyclerView.setHasFixedSize(true);
        // Change animations are turned off below so that a row update is redrawn in place without
        // a cross-fade.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        reasonView = (TextView) findViewById(R.id.tv_goods_order_refund_reason);  //选择退货的原因

        reasonView.setOnClickListener(this);

    }

    @Override
    public void itemChecked(double amount) {
        // Shows the total reported by the adapter. For example, 12.5 is passed to formatMoney as
        // the string "12.5".
        maxMoneyView.setText(GoodsOrderTools.getInstance().formatMoney(this, String.valueOf(amount)));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_goods_order_refund_reason) {  //选择退货的原因
            // With no reasons held, a tap only retries the request. The picker opens on a later
            // tap, once rules has been filled.
            if (rules.isEmpty()) {
                loadRefundReasons();
            } else {
                showReasonPicker();
            }
        }


    }
}
