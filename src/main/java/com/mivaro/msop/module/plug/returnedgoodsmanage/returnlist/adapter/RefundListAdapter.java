/*
 * Binds a list of RefundList records into item_refund_list rows of a RecyclerView. Each bind
 * copies the record's fields, turning empty ones into "", and fills the row's texts and picture.
 * It also sets a tap on the goods area that opens RefundActivity with the order code, apply time
 * and product code. The consult icon starts a point chat only when sourceType is not "S". While
 * attached, a scroll listener pauses image requests during settling and resumes them otherwise,
 * and detaching removes it and resumes loading.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.jsEntity.AgreeReturn;
import com.mivaro.msop.entity.jsEntity.RefundDeniedAndRejectReturnBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.RefundList;
import com.mivaro.msop.module.plug.trademanage.refund.ui.RefundActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *描述: 退货列表 适配器
 */

public class RefundListAdapter extends RecyclerView.Adapter<RefundListAdapter.RefundListHolder> {
    /**
     * Used for inflating, reading string resources, loading images and starting activities from
     * click handlers.
     */
    private Context context;
    private LayoutInflater inflater;
    private String sourceType;//查询途径，为S时不显示云信咨询
    /**
     * Never null after construction; a null argument becomes an empty list, so getItemCount
     * returns 0. The caller's list is kept by reference, so its later changes show after a notify
     * call.
     */
    private List<RefundList> refundList;
    /**
     * Kept as a field so onDetachedFromRecyclerView can remove the same instance that
     * onAttachedToRecyclerView added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public RefundListAdapter(Context context,String sourceType, List<RefundList> refundList, EventOnClickListener listener) {
        this.context = context;
        this.sourceType = sourceType;
        this.refundList = refundList == null ? new ArrayList<RefundList>() : refundList;
        // Built once here and reused for every row in onCreateViewHolder.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Rows are recycled, so each optional view is hidden first and shown again only when this
     * record has data for it. Without that reset, a reused row would keep the previous record's
     * reason or status time.
     */
    @Override
    public void onBindViewHolder(final RefundListHolder holder, int position) {
        try {
            final RefundList refund = refundList.get(position);
            // A null element returns before any view is touched.
            if (EmptyUtil.isNull(refund)) {
                return;
            }
            // Values are final so the click listeners below can capture them, and an empty or null
            // field becomes "" before it reaches setText or the intent.
            final String orderCode = EmptyUtil.isEmptyString(refund.getOrderCode()) ? "" : refund.getOrderCode();//订单号
            final String b2citemno = EmptyUtil.isEmptyString(refund.getB2citemno()) ? "" : refund.getB2citemno();//云信咨询参数
            final String orderTime = EmptyUtil.isEmptyString(refund.getOrderTime()) ? "" : refund.getOrderTime();//订单时间
            final String applyTime = EmptyUtil.isEmptyString(refund.getApplyTime()) ? "" : refund.getApplyTime();//退货申请时间
            final String productCode = EmptyUtil.isEmptyString(refund.getProductCode()) ? "" : refund.getProductCode();//商品编码
            final String statusCode = EmptyUtil.isEmptyString(refund.getReturnStatusMsg()) ? "" : refund.getReturnStatusMsg();//退货状态
            final String goodsPicUrl = EmptyUtil.isEmptyString(refund.getPicUrl()) ? "" : refund.getPicUrl();//商品照片url
            final String goodsName = EmptyUtil.isEmptyString(refund.getProductName()) ? "" : refund.getProductName();//商品名称
            final String returnMoney = EmptyUtil.isEmptyString(refund.getReturnMoney()) ? "" : refund.getReturnMoney();//退款金额
            // Unlike the fields above, this and refundReason are not defaulted and may be null;
            // both are checked with isEmptyString before display.
            final String addressChange = refund.getStatusPassTimeMsg();//状态时间提示
            final String refundReason=refund.getReturnReason();//退款原因
            //云信咨询参数
            final String memberNo = EmptyUtil.isEmptyString(refund.getMemberNo()) ? "" : refund.getMemberNo();
            // Defaulted to "" so the equals call at the amount line cannot throw on a null type.
            final String orderType = EmptyUtil.isEmptyString(refund.getOrderType()) ? "" : refund.getOrderType();
            // 退货数量
            final String returnNum = EmptyUtil.isEmptyString(refund.getReturnNum()) ? "" : refund.getReturnNum();
            refund.getOperate();

            //初始化控件
            holder.yunxinIcon.setVisibility(View.GONE);
            // Reset to GONE before any data decides otherwise.
            holder.statusPassTimeText.setVisibility(View.GONE);
            holder.returnReasonText.setVisibility(View.GONE);
            // For source "S", no listener is set and the icon stays GONE from the reset above.
            if (!TextUtils.equals("S", sourceType)) {
                holder.yunxinIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击云信图标统计事件
                        try {
                            // Tracking sits in its own try so a failure looking up strings or
                            // tracking still lets the chat open.
                            StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP005001), context.getString(R.string.click_code_MSOP005001B), context.getString(R.string.click_code_MSOP005001B001));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Uses the memberNo, orderCode, orderTime and b2citemno captured when this
                        // row was bound.
                        YunXinChatBaseUtils.startPointChat(context, memberNo, orderCode, orderTime, b2citemno);
                    }
                });
                holder.yunxinIcon.setVisibility(View.VISIBLE);
            }
            holder.orderCodeText.setText(orderCode);
            // The create-time view shows the return apply time, not the order time; an empty value
            // clears any earlier text.
            if (!TextUtils.isEmpty(refund.getApplyTime())) {
                holder.orderCreateText.setText(refund.getApplyTime());
            } else {
                holder.orderCreateText.setText("");
            }
            holder.returnStatusText.setText(statusCode);
            // The placeholder drawable is used while loading and when the URL is "".
            ImageLoadUtils.getInstance(context).loadUrl(goodsPicUrl, holder.goodsPic, R.drawable.app_img_default_small);
            holder.productNameText.setText(goodsName);
            // Example: orderType "52" with returnNum "3" shows "退货数量：3". Any other type, or "52"
            // with an empty count, shows the amount, e.g. returnMoney "12.50" gives "退款金额：¥12.50"
            // and an empty amount gives "退款金额：¥".
            if (orderType.equals("52") && !EmptyUtil.isEmptyString(returnNum)) {
                holder.returnMoneyText.setText("退货数量：" + returnNum);
            } else {
                holder.returnMoneyText.setText("退款金额：" + "¥" + returnMoney);
            }


            // The status-time line stays GONE unless the hint is non-empty.
            if (!EmptyUtil.isEmptyString(addressChange)) {
                holder.statusPassTimeText.setText(addressChange);
                holder.statusPassTimeText.setVisibility(View.VISIBLE);
            }
            // The reason gets a fixed prefix, e.g. "破损" shows as "退款原因：破损".
            if(!EmptyUtil.isEmptyString(refundReason)){
                holder.returnReasonText.setText("退款原因："+refundReason);
                holder.returnReasonText.setVisibility(View.VISIBLE);
            }
            // Replaced on every bind so a recycled row opens the record it now shows.
            holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击退货详情统计事件
                    try {
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP005001), context.getString(R.string.click_code_MSOP005001B), context.getString(R.string.click_code_MSOP005001B002));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The detail screen gets three string extras under the keys "orderCode",
                    // "applyTime" and "productCode"; a reader must use the same names.
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);//订单编号
                    bundle.putString("applyTime",applyTime);//退货申请时间
                    bundle.putString("productCode",productCode);//商品编码
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The action area and all five action buttons are hidden on every bind, so no row in
            // this adapter shows them.
            holder.eventLayout.setVisibility(View.GONE);
            holder.deliveryText.setVisibility(View.GONE);
            holder.agreeReturnText.setVisibility(View.GONE);
            holder.rejectReturnText.setVisibility(View.GONE);
            holder.rejectRefundText.setVisibility(View.GONE);
            holder.returnLogisticsText.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public RefundListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type; attachToRoot is false because RecyclerView adds the row itself.
        return new RefundListHolder(inflater.inflate(R.layout.item_refund_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // 0 when the list was null at construction.
        return refundList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new listener is made on each attach and replaces the field's previous value.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only SETTLING pauses; IDLE and DRAGGING resume, so images load while the finger
                // is down or the list has stopped.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        // Resuming here means a detach during settling does not leave image requests paused.
        ImageLoadUtils.getInstance(context).resumeGlideRequests();
    }

    /**
     * Looks each view up once per created row so binds do not search the hierarchy again.
     */
    public class RefundListHolder extends RecyclerView.ViewHolder {

        public TextView orderCodeText;
        public TextView orderCreateText;
        public TextView returnStatusText;
        public ImageView yunxinIcon;//云信咨询
        public LinearLayout goodsLayout;
        public ImageView goodsPic;
        public TextView productNameText;
        public TextView returnMoneyText;
        public TextView statusPassTimeText;
        public TextView returnReasonText;
        public LinearLayout eventLayout;
        public TextView deliveryText;
        public TextView agreeReturnText;
        public TextView rejectReturnText;
        public TextView rejectRefundText;
        public TextView returnLogisticsText;

        public RefundListHolder(View itemView) {
            super(itemView);
            yunxinIcon = itemView.findViewById(R.id.iv_yunxin);
            orderCodeText = itemView.findViewById(R.id.tv_order_code);
            orderCreateText = itemView.findViewById(R.id.tv_order_create);
            returnStatusText = itemView.findViewById(R.id.tv_return_status);
            goodsLayout = itemView.findViewById(R.id.layout_goods);
            goodsPic = itemView.findViewById(R.id.iv_goods_pic);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            returnMoneyText = itemView.findViewById(R.id.tv_return_money);
            statusPassTimeText = itemView.findViewById(R.id.tv_status_pass_time);
            returnReasonText = itemView.findViewById(R.id.tv_return_reason);
            eventLayout = itemView.findViewById(R.id.layout_event_collection);
            deliveryText = itemView.findViewById(R.id.tv_delivery);
            agreeReturnText = itemView.findViewById(R.id.tv_agree_return);
            rejectReturnText = itemView.findViewById(R.id.tv_reject_return);
            rejectRefundText = itemView.findViewById(R.id.tv_reject_refund);
            returnLogisticsText = itemView.findViewById(R.id.tv_return_logistics);
        }
    }

    /**
     * Row action callbacks: two take an order code, one an AgreeReturn, and two a
     * RefundDeniedAndRejectReturnBody.
     */
    public interface EventOnClickListener {
        void deliveryOnClick(String orderCode);

        void agreeReturnOnClick(AgreeReturn agreeReturn);

        void rejectReturnOnClick(RefundDeniedAndRejectReturnBody rejectReturn);

        void rejectRefundOnClick(RefundDeniedAndRejectReturnBody rejectRefund);

        void returnLogisticsOnClick(String orderCode);
    }
}
