/*
 * RecyclerView adapter for a list of orders; each card shows the id, time, status text, amount and
 * freight, and nests its own EMGoodsAdapter in mode 0 for the order's goods lines. Binding copies
 * the order's confirm status into every goods line before handing the lines to the nested adapter.
 * Tapping the card opens EMOrderDescActivity with the order id, and the contact icon starts a chat
 * through YunXinChatBaseUtils. setActivity must be called before holders are created, because each
 * holder hands the activity to its nested adapter when it is built.
 */
package com.mivaro.folder.marketing.engineeringmachine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.engineeringmachine.base.BaseActivity;
import com.mivaro.folder.marketing.engineeringmachine.model.EMGoodsInfo;
import com.mivaro.folder.marketing.engineeringmachine.model.EMOrderInfo;
import com.mivaro.folder.marketing.engineeringmachine.ui.EMOrderDescActivity;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class EMOrderAdapter extends RecyclerView.Adapter<EMOrderAdapter.OrderHolder> {
    /**
     * getOrderList returns this same list, so changes made through it do not call
     * notifyDataSetChanged; setOrderList replaces its contents and does.
     */
    private final List<EMOrderInfo> orderList = new ArrayList<>();
    private BaseActivity activity;

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View orderInfo = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_item_order, parent, false);
        OrderHolder holder = new OrderHolder(orderInfo);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        EMOrderInfo order = orderList.get(position);
        // Refreshed on every bind because holders are recycled across orders; the goods lines read
        // it when tapped.
        holder.goodsAdapter.setOrderId(order.getOrderid());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", order.getOrderid());
                // Reads the activity field at tap time, so setActivity must have been called by
                // then.
                activity.openActivity(EMOrderDescActivity.class, bundle);
            }
        });

        holder.orderIdView.setText(order.getOrderid());
        holder.orderTimeView.setText(order.getOrdertime());
        // Hidden when the time is null or empty so no blank row remains.
        holder.orderTimeView.setVisibility(TextUtils.isEmpty(order.getOrdertime()) ? View.GONE : View.VISIBLE);

        // The status must be non-null, as statusToText switches on it.
        holder.orderStatusView.setText(statusToText(order.getConfirmstatus()));
        // Falls back to totalPayment when orderamount is null or empty.
        holder.amountView.setText(TextUtils.isEmpty(order.getOrderamount()) ? order.getTotalPayment() : order.getOrderamount());
        holder.carriageView.setText(order.getCountFreight());
        // The check label shows only for status "0", which statusToText renders as pending review.
        holder.checkView.setVisibility("0".equals(order.getConfirmstatus()) ? View.VISIBLE : View.GONE);
        holder.contactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系人进入聊天窗口
                YunXinChatBaseUtils.startPointChat(holder.itemView.getContext(),
                        order.getMemNo(),
                        order.getOrderid(),
                        order.getOrdertime(),
                        null);//选填该参数
            }
        });

        // EMGoodsAdapter reads confirmstatus from each line rather than from the order, so it is
        // copied down here, writing into the order's own EMGoodsInfo objects.
        List<EMGoodsInfo> emGoodsInfos = order.getDetailList();
        if (emGoodsInfos != null) {
            for (EMGoodsInfo info : emGoodsInfos) {
                info.setConfirmstatus(order.getConfirmstatus());
            }
        }
        holder.goodsAdapter.setGoodsList(emGoodsInfos);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public List<EMOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<EMOrderInfo> list) {
        this.orderList.clear();
        this.orderList.addAll(list);
        notifyDataSetChanged();
    }

    public class OrderHolder extends RecyclerView.ViewHolder {

        private TextView orderIdView;
        private TextView orderTimeView;
        private TextView orderStatusView;
        public EMGoodsAdapter goodsAdapter;
        private TextView checkView;
        private TextView amountView;
        private TextView carriageView;
        private RecyclerView productsView;
        private ImageView contactIcon;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            orderIdView = itemView.findViewById(R.id.order_id);
            orderTimeView = itemView.findViewById(R.id.order_time);
            orderStatusView = itemView.findViewById(R.id.order_status);

            contactIcon = itemView.findViewById(R.id.contact_ico);

            productsView = itemView.findViewById(R.id.products);

            carriageView = itemView.findViewById(R.id.order_carriage);
            amountView = itemView.findViewById(R.id.order_amount);
            checkView = itemView.findViewById(R.id.order_check);

            // Hidden once per holder; binding never shows these views again.
            itemView.findViewById(R.id.em_order_desc_lab).setVisibility(View.GONE);
            itemView.findViewById(R.id.transaction_ll).setVisibility(View.GONE);

            // The activity field is read now, when the holder is built, so setActivity must come
            // before the first holders are made for goods-line taps to open the detail screen.
            goodsAdapter = new EMGoodsAdapter(0,activity);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            productsView.setLayoutManager(layoutManager);
            productsView.setAdapter(goodsAdapter);

        }
    }

    /**
     * Maps codes "0" to "3" to their labels; any other code gives an empty string, and null throws
     * because a String switch dereferences its argument.
     */
    public String statusToText(String status) {
        String s = "";
        switch (status) {
            case "0":
                s = "待审核";
                break;
            case "1":
                s = "已通过";
                break;
            case "2":
                s = "已驳回";
                break;
            case "3":
                s = "已取消";
                break;
        }
        return s;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
