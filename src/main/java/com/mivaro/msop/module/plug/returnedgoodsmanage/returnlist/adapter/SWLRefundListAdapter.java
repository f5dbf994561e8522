/*
 * Binds SWLRefundList records into the same item_refund_list layout, showing order number, status
 * text, picture, description, refund amount and an optional status-time hint. Tapping the goods
 * area opens OrderDetailActivity with the order number under "orderCode". If a bind throws, the
 * error is logged and the row's texts and tap handler are cleared, so a recycled row does not keep
 * the previous record's data. While attached, a scroll listener pauses image requests during
 * settling and resumes them otherwise.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result.SWLRefundList;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 *描述: 退货列表 适配器
 */

public class SWLRefundListAdapter extends RecyclerView.Adapter<SWLRefundListAdapter.RefundListHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction; a null argument becomes an empty list.
     */
    private List<SWLRefundList> refundList;
    private RecyclerView.OnScrollListener scrollListener;

    public SWLRefundListAdapter(Context context,String sourceType, List<SWLRefundList> refundList, EventOnClickListener listener) {
        this.context = context;
        this.refundList = refundList == null ? new ArrayList<SWLRefundList>() : refundList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(final RefundListHolder holder, int position) {
        try {
            // A position outside the list throws here and goes to the catch path below.
            final SWLRefundList refund = refundList.get(position);
            if (EmptyUtil.isNull(refund)) {
                return;
            }
            // The same value is shown in the row and sent to the detail screen.
            final String orderCode = EmptyUtil.isEmptyString(refund.getB2cOrderNo()) ? "" : refund.getB2cOrderNo();//订单号
            if (!EmptyUtil.isEmptyString(refund.getOrderType())) {
                refund.getOrderType();
            }
            final String statusCode = EmptyUtil.isEmptyString(refund.getStatusValueMsg()) ? "" : refund.getStatusValueMsg();//退货状态
            final String goodsPicUrl = EmptyUtil.isEmptyString(refund.getPicUrl()) ? "" : refund.getPicUrl();//商品照片url
            final String goodsName = EmptyUtil.isEmptyString(refund.getCommodityDesc()) ? "" : refund.getCommodityDesc();//商品名称
            final String returnMoney = EmptyUtil.isEmptyString(refund.getReturnOrderMoney()) ? "" : refund.getReturnOrderMoney();//退款金额
            // May be null; it is displayed only when non-empty.
            final String addressChange = refund.getStatusPassTimeMsg();//状态时间提示
            refund.getHandles();
            //初始化控件
            holder.yunxinIcon.setVisibility(View.GONE);
            holder.statusPassTimeText.setVisibility(View.GONE);
            holder.returnReasonText.setVisibility(View.GONE);
            holder.orderCodeText.setText(orderCode);
            holder.returnStatusText.setText(statusCode);
            ImageLoadUtils.getInstance(context).loadUrl(goodsPicUrl, holder.goodsPic, R.drawable.app_img_default_small);
            holder.productNameText.setText(goodsName);
            // Always the amount, e.g. "99" gives "退款金额：¥99" and an empty amount gives "退款金额：¥".
            holder.returnMoneyText.setText("退款金额：" + "¥" + returnMoney);
            if (!EmptyUtil.isEmptyString(addressChange)) {
                holder.statusPassTimeText.setText(addressChange);
                holder.statusPassTimeText.setVisibility(View.VISIBLE);
            }
            // Replaced on each bind so a reused row opens the order it now shows.
            holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", orderCode);
                    Intent intent = new Intent(context,  OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // The action area and ship button are hidden for every row.
            holder.eventLayout.setVisibility(View.GONE);
            holder.shipText.setVisibility(View.GONE);
        } catch (Exception e) {
            // The log keeps the position and stack trace. After it, the tap handler and texts are
            // cleared so a half-bound row neither shows old data nor opens the previous order.
            Log.e("SWLRefundListAdapter", "bind failed at position " + position, e);
            // A view lookup that found nothing leaves the field null, so each view is checked
            // before use.
            if (holder.goodsLayout != null) {
                holder.goodsLayout.setOnClickListener(null);
            }
            clearText(holder.orderCodeText);
            clearText(holder.returnStatusText);
            clearText(holder.productNameText);
            clearText(holder.returnMoneyText);
            clearText(holder.statusPassTimeText);
        }
    }

    /**
     * Ignores a null view and sets "" otherwise; only the catch path uses it.
     */
    private void clearText(TextView view) {
        if (view != null) {
            view.setText("");
        }
    }

    @Override
    public RefundListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type; RecyclerView attaches the row itself.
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
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only SETTLING pauses; IDLE and DRAGGING resume loading.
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
        // Resuming on detach means leaving mid-settle does not keep image requests paused.
        ImageLoadUtils.getInstance(context).resumeGlideRequests();
    }

    /**
     * Looks up the row's views once at creation; the ship view replaces the five action buttons
     * used by the other adapter.
     */
    public class RefundListHolder extends RecyclerView.ViewHolder {

        public TextView orderCodeText;
        public TextView returnStatusText;
        public ImageView yunxinIcon;//云信咨询
        public LinearLayout goodsLayout;
        public ImageView goodsPic;
        public TextView productNameText;
        public TextView returnMoneyText;
        public TextView statusPassTimeText;
        public TextView returnReasonText;
        public LinearLayout eventLayout;
        public TextView shipText;

        public RefundListHolder(View itemView) {
            super(itemView);
            yunxinIcon = itemView.findViewById(R.id.iv_yunxin);
            orderCodeText = itemView.findViewById(R.id.tv_order_code);
            returnStatusText = itemView.findViewById(R.id.tv_return_status);
            goodsLayout = itemView.findViewById(R.id.layout_goods);
            goodsPic = itemView.findViewById(R.id.iv_goods_pic);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            returnMoneyText = itemView.findViewById(R.id.tv_return_money);
            statusPassTimeText = itemView.findViewById(R.id.tv_status_pass_time);
            returnReasonText = itemView.findViewById(R.id.tv_return_reason);
            eventLayout = itemView.findViewById(R.id.layout_event_collection);
            shipText = itemView.findViewById(R.id.tv_ship);
        }
    }

    /**
     * Has a single callback that takes an order code.
     */
    public interface EventOnClickListener {
        void shipOnClick(String orderCode);
    }


}
