/*
 * Lists the goods of an order by name in a RecyclerView and tells an optional listener which row
 * was tapped. Each holder binds one OrderGoodsInfo to a single text view. The click handler is
 * attached once, when the holder is created, and looks up the listener at click time, so the
 * listener can be set or replaced at any point.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsInfo;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderItemClickListener;

import java.util.List;

public class GoodsOrderChooseGoodsAdapter extends RecyclerView.Adapter {

    private GoodsOrderItemClickListener itemClickListener;

    private List<OrderGoodsInfo> goodsList;
    private LayoutInflater inflater;

    public GoodsOrderChooseGoodsAdapter(Context context, List<OrderGoodsInfo> goodsList) {
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
    }

    public void setItemClickListener(GoodsOrderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.so_item_goods_order_choose_goods, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this class's ViewHolder is ever created in onCreateViewHolder, so the cast always
        // holds.
        ViewHolder vh = (ViewHolder) holder;
        vh.bindData(goodsList.get(position));
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView goodsNameView;

        private ViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // getLayoutPosition is the row's position as of the latest layout pass.
                        // That is the goodsList index of the item the row shows.
                        itemClickListener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }

        private void bindViews(View itemView) {
            this.goodsNameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
        }

        private void bindData(OrderGoodsInfo info) {
            this.goodsNameView.setText(info.getCmmdtyName());
        }
    }
}
