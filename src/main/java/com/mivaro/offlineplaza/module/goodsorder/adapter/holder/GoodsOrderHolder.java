/*
 * Binds one order row of a RecyclerView list from an OrderInfoBean: customer name and address,
 * delivery mode and order state, rider logistics, item count, pay amount, invoice, order times,
 * and the buttons that act on the order. The public bind method sets click listeners first, then
 * buttons and countdowns, then each text section. Each private method reads the bean and switches
 * its own area between shown and hidden. Most clicks go to the GoodsOrderTools singleton as fixed
 * action strings; take-order, cancel-order and the dynamic buttons go through the listener from
 * setBtnClickListener. Holders are reused, so one CountDownTimer per holder is cancelled and
 * replaced on each bind, and every new timer is also put into the caller's SparseArray.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderRiderInfo;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.offlineplaza.module.goodsorder.tool.OnDynamicBtnClickListener;

import java.text.MessageFormat;
import java.util.List;

public class GoodsOrderHolder extends RecyclerView.ViewHolder {
    //上下文，用于资源文件拿取
    private Context mContext;

    //用户联系方式一栏
    private ImageView ivLocation, ivCallCustom;

    //物流信息一栏
    private LinearLayout llExpress;
    private TextView tvCheckExpress;
    private ImageView ivCallExpress;
    /**
     * These two views show the first logistics node: its description, with the rider name when
     * present, and its time. Only bindExpressInfo writes them.
     */
    private TextView tvExpressPreInfo, tvExpressDate;

    //订单商品数量一栏
    private LinearLayout llGoods;
    /**
     * Holds the raw count string from the bean. It is shown only when that string parses to a
     * number above zero.
     */
    private TextView tvGoodsNum;

    //查看商品列表
    private TextView tvCheckGoodsList;

    //实付金额
    private TextView tvTotalPay;

    //发票详情区域
    private LinearLayout llInvoice;
    /**
     * Filled only when the bean's invoice flag is exactly "Y". Otherwise the whole llInvoice area
     * is hidden and these keep their old text.
     */
    private TextView tvInvoiceType, tvInvoiceHeader;

    //订单信息区域
    private TextView tvGoodsOrderNo, tvGoodsOrderTime, tvGoodsOrderFinishTime;

    //接单，取消接单操作区域
    private LinearLayout llOrderNewBtns;
    /**
     * The take-order button also shows the accept countdown: each tick overwrites its text, and on
     * expiry it turns grey and loses its click listener.
     */
    private TextView tvCancelOrderBtn, tvTakeOrderBtn;

    //超时、催单操作区域
    private TextView tvRemindNum, tvRefundLeftTime;

    //动态创建的按钮区域
    private LinearLayout llButtons;
    /**
     * The take-order and cancel-order listeners read this field when clicked, so a listener set
     * after bind still reaches them. The dynamic buttons get whatever value the field held when
     * bindOperationButtons ran.
     */
    private OnDynamicBtnClickListener btnClickListener;

    //大状态显示栏
    private TextView tvOrderIdShape, tvOrderId, tvCustomName, tvCustomAddress, tvPostState, tvOrderState;

    //退货申请、线上退款申请区域
    private LinearLayout llApply, llRefundApply;
    /**
     * The one timer this holder runs, for either the take-order countdown or the refund countdown.
     * bindCountDownTimers cancels it before starting a replacement, so a reused holder never has
     * two timers writing into its views.
     */
    private CountDownTimer mCountDownTime;

    //接单按钮原始背景
    private Drawable mTakeOrderBackground;

    /**
     * Looks up every child view once, so later binds only read and change cached references. The
     * context is used for strings, colors and GoodsOrderTools calls.
     */
    public GoodsOrderHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;

        //用户定位、电话区域
        ivLocation = (ImageView) itemView.findViewById(R.id.btn_goods_order_location);
        ivCallCustom = (ImageView) itemView.findViewById(R.id.btn_goods_order_call);

        //物流区域
        llExpress = (LinearLayout) itemView.findViewById(R.id.lin_express);
        tvCheckExpress = (TextView) itemView.findViewById(R.id.btn_goods_order_check_express_info);
        ivCallExpress = (ImageView) itemView.findViewById(R.id.btn_goods_order_call_express);

        //订单商品数量区域
        llGoods = (LinearLayout) itemView.findViewById(R.id.lin_goods);
        tvCheckGoodsList = (TextView) itemView.findViewById(R.id.btn_goods_order_check_goods_list);
        tvTotalPay = (TextView) itemView.findViewById(R.id.tv_total_pay);

        //发票区域
        llInvoice = (LinearLayout) itemView.findViewById(R.id.lin_invoice);
        tvInvoiceType = (TextView) itemView.findViewById(R.id.tv_invoice_type);
        tvInvoiceHeader = (TextView) itemView.findViewById(R.id.tv_invoice_header);

        //退货申请区域
        llApply = (LinearLayout) itemView.findViewById(R.id.lin_apply);

        //线上退款申请区域
        llRefundApply = (LinearLayout) itemView.findViewById(R.id.lin_refund_apply);

        //新订单接单操作区域
        llOrderNewBtns = (LinearLayout) itemView.findViewById(R.id.lin_order_new_btns);
        tvCancelOrderBtn = (TextView) itemView.findViewById(R.id.btn_goods_order_check_cancel_order);
        tvTakeOrderBtn = (TextView) itemView.findViewById(R.id.btn_goods_order_check_take_order);
        // Saves the button's background before any bind can replace it with the grey expired
        // shape. A later bind with time still remaining sets this saved drawable back on the
        // reused button.
        mTakeOrderBackground = tvTakeOrderBtn.getBackground();

        //动态创建按钮区域
        llButtons = (LinearLayout) itemView.findViewById(R.id.lin_buttons);

        //订单号#标识
        tvOrderIdShape = (TextView) itemView.findViewById(R.id.tv_order_id_shape);

        //订单流水号
        tvOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);

        //配送方式状态
        tvPostState = (TextView) itemView.findViewById(R.id.tv_post_state);

        //等待退款剩余时间
        tvRefundLeftTime = (TextView) itemView.findViewById(R.id.tv_refund_left_time);

        //催单
        tvRemindNum = (TextView) itemView.findViewById(R.id.tv_remind_num);

        //订单状态
        tvOrderState = (TextView) itemView.findViewById(R.id.tv_order_state);

        //用户名，地址
        tvCustomName = (TextView) itemView.findViewById(R.id.tv_custom_name);
        tvCustomAddress = (TextView) itemView.findViewById(R.id.tv_custom_address);

        //配送物流及详情
        tvExpressPreInfo = (TextView) itemView.findViewById(R.id.tv_express_pre_info);
        tvExpressDate = (TextView) itemView.findViewById(R.id.tv_express_date);

        //商品数量
        tvGoodsNum = (TextView) itemView.findViewById(R.id.tv_goods_num);

        //订单编号，下单时间，完成时间
        tvGoodsOrderNo = (TextView) itemView.findViewById(R.id.tv_goods_order_no);
        tvGoodsOrderTime = (TextView) itemView.findViewById(R.id.tv_goods_order_time);
        tvGoodsOrderFinishTime = (TextView) itemView.findViewById(R.id.tv_goods_order_finish_time);

    }

    /**
     * Keeps the first character and the last character, and replaces each one between them with
     * "*". Traced: "ab" becomes "a*", because the second character is dropped and one star added.
     * "abc" becomes "a*c", and "abcd" becomes "a**d". A single character comes back unchanged. The
     * caller passes only non-empty names.
     */
    private String maskName(String name) {
        StringBuilder sb = new StringBuilder(name);
        if (sb.length() == 1) {
        } else if (sb.length() == 2) {
            // For two characters, the last one is masked, since a two-character name has no middle
            // to replace.
            sb.deleteCharAt(1).append("*");
        } else {
            // Replacing one character with one "*" keeps the length fixed, so sb.length() - 1
            // always points at the original last character and the loop bound stays valid.
            for (int i = 1; i < sb.length(); i++) {
                if (i != sb.length() - 1) {
                    sb.replace(i, i + 1, "*");
                }
            }
        }
        return sb.toString();
    }

    /**
     * The return-apply area is shown only when the return flag is exactly "1" and a return request
     * id is present. A flag of "1" with an empty id still hides it.
     */
    private void updateReturnApplyVisibility(OrderInfoBean bean) {
        String returnOrderFlag = bean.getReturnOrderFlag();
        String returnQuestId = bean.getReturnQuestId();

        if (!TextUtils.isEmpty(returnOrderFlag) && "1".equals(returnOrderFlag)) {
            if (!TextUtils.isEmpty(returnQuestId)) {
                llApply.setVisibility(View.VISIBLE);
            } else {
                llApply.setVisibility(View.GONE);
            }
        } else {
            llApply.setVisibility(View.GONE);
        }
    }

    /**
     * bind runs this first on every call, so each reused holder gets listeners that capture the
     * current bean and operateTemp. The take-order expiry paths later clear that button's
     * listener, and running in this order keeps an expired button unclickable.
     */
    private void bindButtonClicks(final OrderInfoBean bean, final String operateTemp) {
        //定位地址
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed action string, the holder's context and the bean to
                // GoodsOrderTools. The location, call, goods-list, express and refund-apply clicks
                // below all follow this pattern.
                GoodsOrderTools.getInstance().handleDynamicBtnAction(mContext, "EC005", bean);
            }
        });

        //用户电话
        ivCallCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderTools.getInstance().handleDynamicBtnAction(mContext, "EC006", bean);
            }
        });

        //查看商品信息
        tvCheckGoodsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderTools.getInstance().handleDynamicBtnAction(mContext, "EC001", bean);
            }
        });

        //取消订单
        tvCancelOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel-order and take-order go through notifyBtnClick instead, which also
                // receives the listener and operateTemp, the same string that decides below
                // whether these buttons are visible.
                GoodsOrderTools.getInstance().notifyBtnClick("MSNASC01C03", bean, btnClickListener, operateTemp);
            }
        });

        //接单
        tvTakeOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderTools.getInstance().notifyBtnClick("MSNASC01C01", bean, btnClickListener, operateTemp);
            }
        });

        //呼叫物流
        ivCallExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderTools.getInstance().handleDynamicBtnAction(mContext, "EC007", bean);
            }
        });

        //查看物流
        tvCheckExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderTools.getInstance().handleDynamicBtnAction(mContext, "EC002", bean);
            }
        });

        //线上退款申请
        llRefundApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsOrderTools.getInstance().handleDynamicBtnAction(mContext, "EC011", bean);
            }
        });

    }

    /**
     * Sets the masked name, the address, and the visibility of the location and call icons. Empty
     * inputs clear or hide their views, so a reused row shows nothing from an earlier order.
     */
    private void bindCustomInfo(OrderInfoBean bean) {
        String userName = bean.getUserName();
        String address = bean.getAddress();

        //用户名只保留首尾字符，其余以*方式显示
        if (!TextUtils.isEmpty(userName)) {
            tvCustomName.setText(maskName(userName));
        } else {
            tvCustomName.setText("");
        }

        //地址
        if (!TextUtils.isEmpty(address)) {
            tvCustomAddress.setVisibility(View.VISIBLE);
            tvCustomAddress.setText(address);
        } else {
            tvCustomAddress.setText("");
            tvCustomAddress.setVisibility(View.GONE);
        }

        //用户地址数据
        String receiverLongitude = bean.getReceiverLongitude();
        String receiverLatitude = bean.getReceiverLatitude();

        //经度、维度不存在，则不显示定位按钮
        if (!TextUtils.isEmpty(receiverLongitude) && !TextUtils.isEmpty(receiverLatitude)) {
            ivLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setVisibility(View.GONE);
        }

        List<OrderGoodsInfo> orderItems = bean.getOrderItems();
        if (null != orderItems && orderItems.size() > 0) {
            //商品活动类型
            String activityTypeMulti = orderItems.get(0).getActivityTypeMulti();
            // Checks only the first order item, and uses a substring test. When it matches, this
            // overrides the address and location visibility chosen above, even if coordinates
            // exist.
            if (!TextUtils.isEmpty(activityTypeMulti) && activityTypeMulti.contains("13")) {
                //活动类型包含13时，不显示地址与定位按钮
                ivLocation.setVisibility(View.GONE);
                tvCustomAddress.setVisibility(View.GONE);
            }
        }

        //用户手机号
        String mobphoneNum = bean.getMobphoneNum();
        if (!TextUtils.isEmpty(mobphoneNum)) {
            ivCallCustom.setVisibility(View.VISIBLE);
        } else {
            ivCallCustom.setVisibility(View.GONE);
        }

    }

    /**
     * The express area appears only when the rider has a name or a mobile number and there is at
     * least one logistics node. Rider info with an empty node list still hides it.
     */
    private void bindExpressInfo(OrderInfoBean bean) {
        //物流节点信息
        List<OrderRiderInfo> riderLogisNodeList = bean.getRiderLogisNodeList();
        String riderName = bean.getRiderName();
        String riderMobile = bean.getRiderMobile();

        //隐藏物流区域
        llExpress.setVisibility(View.GONE);
        //物流
        //配送员姓名与电话都为空时，不显示物流布局
        if (TextUtils.isEmpty(riderName) && TextUtils.isEmpty(riderMobile)) {
            llExpress.setVisibility(View.GONE);
        } else {
            if (null != riderLogisNodeList && riderLogisNodeList.size() > 0) {
                //显示物流区域
                llExpress.setVisibility(View.VISIBLE);

                // Only the first node is shown; the code treats index 0 as the entry to display.
                OrderRiderInfo orderRiderInfo = riderLogisNodeList.get(0);

                String logisNodeTime = "";
                String logisNodeDesc = "";

                logisNodeTime = TextUtils.isEmpty(orderRiderInfo.getLogisNodeTime()) ? "" : orderRiderInfo.getLogisNodeTime();
                logisNodeDesc = TextUtils.isEmpty(orderRiderInfo.getLogisNodeDesc()) ? "" : orderRiderInfo.getLogisNodeDesc();

                //显示时间
                if (!TextUtils.isEmpty(logisNodeTime)) {
                    tvExpressDate.setText(logisNodeTime);
                    tvExpressDate.setVisibility(View.VISIBLE);
                } else {
                    tvExpressDate.setVisibility(View.GONE);
                }

                //显示物流状态
                if (!TextUtils.isEmpty(logisNodeDesc)) {
                    //显示物流状态，如果物流人名称存在，则显示物流人员
                    if (!TextUtils.isEmpty(riderName)) {
                        // Example: description "A" with rider "B" displays "A（骑手：B）". With no
                        // rider name, the description is shown alone.
                        tvExpressPreInfo.setText(logisNodeDesc + "（骑手：" + riderName + "）");
                    } else {
                        tvExpressPreInfo.setText(logisNodeDesc);
                    }
                    tvExpressPreInfo.setVisibility(View.VISIBLE);
                } else {
                    tvExpressPreInfo.setVisibility(View.GONE);
                }

                //存在物流人员电话
                if (!TextUtils.isEmpty(riderMobile)) {
                    ivCallExpress.setVisibility(View.VISIBLE);
                } else {
                    ivCallExpress.setVisibility(View.GONE);
                }
            } else {
                llExpress.setVisibility(View.GONE);
            }
        }

    }

    private void bindGoodsNum(OrderInfoBean bean) {
        //商品数量
        String commdityNum = bean.getCommdityNum();

        //商品数量为空或是为0，时隐藏商品数量区域
        llGoods.setVisibility(View.GONE);
        // commdityNum must parse as an int, because Integer.parseInt throws NumberFormatException
        // otherwise. "0" hides the area and "3" shows it with text "3".
        if (!TextUtils.isEmpty(commdityNum) && Integer.parseInt(commdityNum) > 0) {
            llGoods.setVisibility(View.VISIBLE);
            tvGoodsNum.setText(commdityNum);
        } else {
            llGoods.setVisibility(View.GONE);
        }
    }

    private void bindInvoice(OrderInfoBean bean) {
        //是否需要发票，Y-需要
        if (TextUtils.isEmpty(bean.getNeedInvoiceFlag()) || !"Y".equals(bean.getNeedInvoiceFlag())) {
            llInvoice.setVisibility(View.GONE);
        } else {
            llInvoice.setVisibility(View.VISIBLE);

            //显示订单发票类型
            String invoiceType = "";
            if (!TextUtils.isEmpty(bean.getInvoiceType())) {
                invoiceType = GoodsOrderTools.getInstance().getInvoiceTypeName(bean.getInvoiceType());
            }
            tvInvoiceType.setText(invoiceType);

            //显示发票抬头
            String invoiceHead = "";
            if (!TextUtils.isEmpty(bean.getInvoiceHead())) {
                invoiceHead = bean.getInvoiceHead();
            }
            tvInvoiceHeader.setText(invoiceHead);

        }
    }

    private void bindOrderTimes(OrderInfoBean bean) {
        //订单编号
        String orderCode = bean.getOrderCode();

        //显示订单编号
        if (TextUtils.isEmpty(orderCode)) {
            // MessageFormat fills the string resource's placeholder. An empty argument keeps the
            // label and leaves the value blank, so the order-number and order-time rows always
            // show. The finish-time row, by contrast, is hidden when empty.
            tvGoodsOrderNo.setText(MessageFormat.format(mContext.getString(R.string.so_order_id), ""));
        } else {
            tvGoodsOrderNo.setText(MessageFormat.format(mContext.getString(R.string.so_order_id), orderCode));
        }

        //下单时间
        String orderTime = bean.getOrderTime();

        if (TextUtils.isEmpty(orderTime)) {
            tvGoodsOrderTime.setText(MessageFormat.format(mContext.getString(R.string.so_order_place_time), ""));
        } else {
            tvGoodsOrderTime.setText(MessageFormat.format(mContext.getString(R.string.so_order_place_time), orderTime));
        }

        //完成时间
        String completeTime = bean.getCompleteTime();
        if (TextUtils.isEmpty(completeTime)) {
            tvGoodsOrderFinishTime.setVisibility(View.GONE);
        } else {
            tvGoodsOrderFinishTime.setVisibility(View.VISIBLE);
            tvGoodsOrderFinishTime.setText(MessageFormat.format(mContext.getString(R.string.so_order_finish_time), completeTime));
        }
    }

    private void bindPayAmount(OrderInfoBean bean) {
        String payAmount = bean.getPayAmount();
        // The raw pay amount string is passed on unchanged; GoodsOrderTools.formatMoney does the
        // formatting, including for empty values.
        tvTotalPay.setText(GoodsOrderTools.getInstance().formatMoney(mContext, payAmount));
    }

    /**
     * Fills the header line: serial number, status text, delivery mode label with its color, and
     * the remind count. A pending refund time changes two of these, as traced below.
     */
    private void bindOrderStatus(OrderInfoBean bean) {
        //距离退款时间
        String refundRemainderTime = bean.getRefundRemainderTime();
        //配送方式
        String srvMode = bean.getSrvMode();
        //期望到达时间
        String hopeArrivalTime = bean.getHopeArrivalTime();
        //催单数
        String remindshipNum = bean.getRemindshipNum();

        //订单号
        tvOrderIdShape.setText("#");
        tvOrderId.setText(bean.getOrderSerialNumber());

        // 订单状态
        tvOrderState.setText(bean.getOrderStatusDesc());

        //订单号、状态显示，如果配送方式存在，颜色根据配送方式区分，否则隐藏配送状态
        if (!TextUtils.isEmpty(srvMode)) {
            tvPostState.setVisibility(View.VISIBLE);
            //配送方式01（黑色）或配送方式02（橙色）
            if ("01".equals(srvMode)) {
                tvPostState.setText(mContext.getString(R.string.so_order_state_one));
                tvOrderIdShape.setTextColor(ContextCompat.getColor(mContext, R.color.so_color_333333));
                tvOrderId.setTextColor(ContextCompat.getColor(mContext, R.color.so_color_333333));
                tvPostState.setTextColor(ContextCompat.getColor(mContext, R.color.so_color_333333));

            } else if ("02".equals(srvMode)) {
                //存在退款剩余时间时，不显示期望到达时间
                if (!TextUtils.isEmpty(refundRemainderTime) && !"0".equals(refundRemainderTime)) {
                    tvPostState.setText(MessageFormat.format(mContext.getString(R.string.so_order_state_two), ""));
                } else {
                    //显示订单最迟送达时间
                    if (!TextUtils.isEmpty(hopeArrivalTime)) {
                        tvPostState.setText(MessageFormat.format(mContext.getString(R.string.so_order_state_two), hopeArrivalTime));
                    } else {
                        tvPostState.setText(MessageFormat.format(mContext.getString(R.string.so_order_state_two), ""));
                    }
                }
                tvOrderIdShape.setTextColor(ContextCompat.getColor(mContext, R.color.so_color_ff6f00));
                tvOrderId.setTextColor(ContextCompat.getColor(mContext, R.color.so_color_ff6f00));
                tvPostState.setTextColor(ContextCompat.getColor(mContext, R.color.so_color_ff6f00));

            }
        } else {
            tvPostState.setVisibility(View.GONE);
        }

        // Uses the same pending-refund test as above: while a refund is pending, the remind count
        // is hidden whatever its value.
        if (!TextUtils.isEmpty(refundRemainderTime) && !"0".equals(refundRemainderTime)) {
            tvRemindNum.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(remindshipNum)) {
                // remindshipNum must parse as an int. "2" shows the remind text with 2, while "0"
                // or a negative number hides it.
                if (Integer.parseInt(remindshipNum) > 0) {
                    //显示催单次数
                    tvRemindNum.setVisibility(View.VISIBLE);
                    tvRemindNum.setText(MessageFormat.format(mContext.getString(R.string.so_order_state_remind), remindshipNum));
                } else {
                    //不显示催单次数
                    tvRemindNum.setVisibility(View.GONE);
                }
            } else {
                //不显示催单次数
                tvRemindNum.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Runs second in bind, after the listeners are set, because the timer paths may clear the
     * take-order listener or rebuild the dynamic buttons.
     */
    private void bindButtonsAndTimers(OrderInfoBean bean, SparseArray<CountDownTimer> counts, int itemType, String operateTemp) {

        //显示倒计时，并记录
        bindCountDownTimers(bean, counts, itemType, operateTemp);

    }

    /**
     * Decides which buttons and which countdown this row shows. Type 0 with a valid accept time
     * shows the take and cancel buttons, and may start an accept countdown. Type 5 with a refund
     * time starts a refund countdown. Any other type builds the dynamic buttons. Remaining times
     * arrive as seconds in strings and become milliseconds before use.
     */
    private void bindCountDownTimers(final OrderInfoBean bean, SparseArray<CountDownTimer> counts, int itemType, final String operateTemp) {

        //接单剩余时间
        String receiveOrderRemainderTime = bean.getReceiveOrderRemainderTime();
        //退款剩余时间
        String refundRemainderTime = bean.getRefundRemainderTime();

        //倒计时与按钮关联项
        final TextView countDownView;

        // The holder is recycled across rows, so the previous timer is cancelled before a new one
        // starts. Otherwise it would keep writing into this row's views.
        if (null != mCountDownTime) {
            mCountDownTime.cancel();
        }

        if (itemType == 0) {
            // A time string containing "-" fails this check, so neither the new-order buttons nor
            // the countdown are set up for it.
            if (!TextUtils.isEmpty(receiveOrderRemainderTime) && !receiveOrderRemainderTime.contains("-")) {
                if (!TextUtils.isEmpty(operateTemp)) {
                    llOrderNewBtns.setVisibility(View.VISIBLE);
                } else {
                    llOrderNewBtns.setVisibility(View.GONE);
                }
            }
        } else {
            llOrderNewBtns.setVisibility(View.GONE);
            //显示非新订单类型按钮
            bindOperationButtons(bean, operateTemp);
        }

        //接单剩余时间有效时，做倒计时
        if (itemType == 0 && !TextUtils.isEmpty(receiveOrderRemainderTime) && !receiveOrderRemainderTime.contains("-")) {

            // operateTemp is searched with contains for each action string. An empty operateTemp
            // skips both buttons, so their visibility stays as it was.
            if (!TextUtils.isEmpty(operateTemp)) {
                //是否存在接单按钮，如果存在，显示接单按钮
                if (operateTemp.contains("MSNASC01C01")) {
                    tvTakeOrderBtn.setVisibility(View.VISIBLE);

                    //倒计时
                    countDownView = tvTakeOrderBtn;

                    //执行倒计时时间
                    try {
                        // Seconds become milliseconds: "90" gives 90000. A string that does not
                        // parse stores 0, which leads to the expired branch below.
                        bean.setBetweenDate(Long.parseLong(receiveOrderRemainderTime) * 1000);
                    } catch (Exception e) {
                        bean.setBetweenDate(0);
                        e.printStackTrace();
                    }

                    //获取倒计时时间
                    final long betweenDate = bean.getBetweenDate();

                    // When the time is above zero, the saved background is restored, in case this
                    // reused button was greyed for an earlier order.
                    if (betweenDate > 0) {
                        tvTakeOrderBtn.setBackground(mTakeOrderBackground);
                        //新CountDownTimer
                        mCountDownTime = new CountDownTimer(betweenDate, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Ticks arrive about once per second with the milliseconds left.
                                // GoodsOrderTools formats them, and the result fills the
                                // placeholder of the left-time string.
                                String leftTime = GoodsOrderTools.getInstance().formatDuration(millisUntilFinished);
                                String betweenSec = MessageFormat.format(mContext.getString(R.string.so_order_left_time), leftTime);
                                countDownView.setText(betweenSec);
                            }

                            @Override
                            public void onFinish() {
                                //取消按钮点击事件，按钮变灰
                                countDownView.setBackgroundResource(R.drawable.bg_shape_1a030303);
                                countDownView.setText(mContext.getString(R.string.so_order_over_left_time));
                                // Removing the listener on expiry stops accepts after the time
                                // runs out. The next bind reattaches it through bindButtonClicks.
                                countDownView.setOnClickListener(null);
                            }
                        };
                        //启动定时器
                        mCountDownTime.start();

                        //对应接单、倒计时时间做存储
                        counts.put(tvTakeOrderBtn.hashCode(), mCountDownTime);

                    } else {
                        //取消按钮点击事件，按钮变灰
                        tvTakeOrderBtn.setBackgroundResource(R.drawable.bg_shape_1a030303);
                        // A zero or unparsable time skips the timer completely and shows the
                        // expired look at once.
                        tvTakeOrderBtn.setText(mContext.getString(R.string.so_order_over_left_time));
                        tvTakeOrderBtn.setOnClickListener(null);
                    }

                } else {
                    tvTakeOrderBtn.setVisibility(View.GONE);
                }

                //是否存在取消订单按钮，如果存在，显示取消订单按钮
                if (operateTemp.contains("MSNASC01C03")) {
                    tvCancelOrderBtn.setVisibility(View.VISIBLE);
                } else {
                    tvCancelOrderBtn.setVisibility(View.GONE);
                }
            }

            //线上退款申请，退款待确认状态
        } else if (5 == itemType && !TextUtils.isEmpty(refundRemainderTime)) {

            //剩余退款剩余时间
            tvRefundLeftTime.setVisibility(View.VISIBLE);

            //倒计时
            countDownView = tvRefundLeftTime;

            //倒计时时间
            try {
                // Also converts seconds to milliseconds: "30" gives 30000 ms. This is written back
                // to the bean as betweenDate.
                bean.setBetweenDate(Long.parseLong(refundRemainderTime) * 1000);
            } catch (Exception e) {
                bean.setBetweenDate(0);
                e.printStackTrace();
            }
            //获取倒计时时间
            final long betweenDate = bean.getBetweenDate();

            // Both the finish path and the immediate path set the refund time to "0" before
            // rebuilding the dynamic buttons. This means the buttons are built after the bean no
            // longer counts as having a pending refund. For type 5, this is the second build in
            // the same bind, because the type branch above already called bindOperationButtons.
            if (betweenDate > 0) {
                //新CountDownTimer
                mCountDownTime = new CountDownTimer(betweenDate, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String leftTime = GoodsOrderTools.getInstance().formatDuration(millisUntilFinished);
                        // The refund countdown shows only the formatted duration. The accept
                        // countdown, by contrast, wraps it in a string resource.
                        countDownView.setText(leftTime);
                    }

                    @Override
                    public void onFinish() {
                        //退款剩余时间为0
                        bean.setRefundRemainderTime("0");

                        //显示退款待确认的订单按钮
                        bindOperationButtons(bean, operateTemp);

                        //时间超期
                        countDownView.setText("已超期");
                    }
                };
                //启动定时器
                mCountDownTime.start();

                //对应退款待确认、倒计时时间做存储
                counts.put(tvRefundLeftTime.hashCode(), mCountDownTime);

            } else {
                //退款剩余时间为0
                bean.setRefundRemainderTime("0");
                //显示退款待确认的订单按钮
                bindOperationButtons(bean, operateTemp);

                //时间超期
                countDownView.setText("已超期");
            }

        }

    }

    /**
     * Clears any buttons a reused row left in the container before GoodsOrderTools adds the new
     * ones. An empty or null button list hides the container without clearing it.
     */
    private void bindOperationButtons(final OrderInfoBean bean, final String operateTemp) {
        if (null != bean.getOperationBtnList() && bean.getOperationBtnList().size() > 0) {
            llButtons.setVisibility(View.VISIBLE);
            llButtons.removeAllViews();
            //添加新布局
            GoodsOrderTools.getInstance().addOperationButtons(mContext, llButtons, bean, btnClickListener, operateTemp);
        } else {
            llButtons.setVisibility(View.GONE);
        }

    }

    /**
     * 订单不同状态下的显示设置
     */
    public void bind(OrderInfoBean bean, SparseArray<CountDownTimer> counts, int itemType, final String operateTemp) {
        //按钮事件
        bindButtonClicks(bean, operateTemp);

        //动态按钮，时间按钮
        bindButtonsAndTimers(bean, counts, itemType, operateTemp);

        //用户信息（名字、地址）显示与联系
        bindCustomInfo(bean);

        //订单状态一栏
        bindOrderStatus(bean);

        //物流信息
        bindExpressInfo(bean);

        //订单商品数量一栏
        bindGoodsNum(bean);

        //退货申请区域
        updateReturnApplyVisibility(bean);

        //实付金额
        bindPayAmount(bean);

        //是否显示发票信息
        bindInvoice(bean);

        //订单编号，时间显示
        bindOrderTimes(bean);

    }

    /**
     * 按钮点击事件监听
     */
    public void setBtnClickListener(OnDynamicBtnClickListener btnClickListener) {
        // Can be called before or after bind. The take and cancel buttons read this field when
        // clicked, while the dynamic buttons keep the listener that was set when they were built.
        this.btnClickListener = btnClickListener;
    }

}
