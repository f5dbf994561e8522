/*
 * Shows up to three line items of one order, each with a picture, product name, unit price and
 * quantity, and opens the order detail screen when a row is tapped. It reads a list supplied by
 * its owner and keeps no copy, so the owner fills that list and notifies this adapter. The context
 * taken from the parent in onCreateViewHolder serves image loading, the scroll listener and
 * starting the detail activity.
 */
package com.mivaro.msop.module.msgorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderDetail;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

/**
  * 类描述：  门店-订单详情数据适配
 */
public class StoreOrderSubAdapter extends RecyclerView.Adapter<StoreOrderSubAdapter.VH> {
    private Context context;
    private List<OrderDetail> details;

    public StoreOrderSubAdapter(List<OrderDetail> details) {
        this.details = details;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH vh, int position) {
        final OrderDetail detail = this.details.get(position);
        vh.bind(detail);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup vg, int type) {
        this.context = vg.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.app_mine_store_order_sub_list_item, vg, false);

        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // Capped at three rows: a list of five shows three, a list of two shows two, and a null
        // list shows none.
        return this.details == null ? 0 : (this.details.size() > 3 ? 3 : this.details.size());
    }

    /**
     * 滑动后加载图片
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pauses image requests while the list is flinging (SETTLING) and resumes them in any
        // other state. It uses the context captured when the first holder was created.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(StoreOrderSubAdapter.this.context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(StoreOrderSubAdapter.this.context).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //Do nothing.
            }
        });
    }

    class VH extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView pic;
        private TextView nameView;
        private TextView priceView;
        private TextView amountView;

        public VH(View view) {
            super(view);

            this.container = (LinearLayout) view.findViewById(R.id.ll_container);
            this.pic = (ImageView) view.findViewById(R.id.pic);
            this.nameView = (TextView) view.findViewById(R.id.name);
            this.priceView = (TextView) view.findViewById(R.id.price);
            this.amountView = (TextView) view.findViewById(R.id.amount);
        }

        public void bind(final OrderDetail detail) {
            if (detail == null) {
                return;
            }

            ImageLoadUtils.getInstance(StoreOrderSubAdapter.this.context)
                    .loadImage(this.pic, detail.getPicUrl(), R.drawable.app_icon_home_default_pic);
            this.nameView.setText(Utility.nullToEmpty(detail.getProductName()));
            // Price and quantity are shown as received, not reformatted, with "￥" and "x"
            // prefixed.
            this.priceView.setText("￥" + Utility.nullToEmpty(detail.getUnitPrice()));
            this.amountView.setText("x" + Utility.nullToEmpty(detail.getSaleNum()));
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap passes only the detail's order code, under the "orderCode" extra, to
                    // OrderDetailActivity, which is started from the parent view group's context.
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", detail.getOrderCode());
                    Intent intent = new Intent(StoreOrderSubAdapter.this.context, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    StoreOrderSubAdapter.this.context.startActivity(intent);
                }
            });
        }
    }
}
