/*
 * Shows a flat list of PurcharseBatchData rows, where each entry is either an order-code header or
 * a goods line with a selection check box. getItemViewType reads each entry's item type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then picks the bind
 * method from the holder's class. Ticking a goods line writes the checked flag back into that
 * entry and passes the new state to EventInterface. The list is shared with the caller by
 * reference, and setBatchDataList swaps it and redraws every row.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.model.PurcharseBatchData;

import java.util.List;

public class SelfPurcharseOrderBatchConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read afresh on every bind, so the caller's changes to these items show only after a notify.
     */
    private List<PurcharseBatchData> batchDataList;

    private EventInterface eventInterface;

    public SelfPurcharseOrderBatchConfirmAdapter(List<PurcharseBatchData> batchDataList, Context context, EventInterface eventInterface) {
        this.context = context;
        this.batchDataList = batchDataList;

        this.inflater = LayoutInflater.from(context);

        this.eventInterface = eventInterface;
    }

    /**
     * Replaces the reference without touching the old list, then redraws all rows, because any
     * count or type may have changed.
     */
    public void setBatchDataList(List<PurcharseBatchData> batchDataList){
        this.batchDataList = batchDataList;

        notifyDataSetChanged();
    }

    // 1: 订单号标题行, 2: 商品行
    @Override
    public int getItemViewType(int position) {
        PurcharseBatchData data = this.batchDataList.get(position);
        // Only item type 1 gives a header, so a type of 0, 2 or any other value is drawn as a
        // goods row.
        if(data.getItemType() == 1) return 1;
        else return 2;
    }

    @Override
    public int getItemCount() {
        return batchDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class was fixed by onCreateViewHolder from this position's view type, so the
        // instanceof check selects the matching bind. Any exception from binding is caught here
        // and the next rows still draw.
        try{
            if(holder instanceof OrderHolder){
                bindOrderHolder((OrderHolder) holder, position);

            }else if(holder instanceof GoodsHolder){
                bindGoodsHolder((GoodsHolder)holder, position);

            }
        } catch (Exception e){

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType only yields 1 or 2, so the default branch is not reached from this
        // adapter's own types.
        switch (viewType){
            case 1:
                view = inflater.inflate(R.layout.sp_recycle_item_purcharse_order_batch_confirm_ordercode,parent,false);
                return new OrderHolder(view);

            case 2:
                view = inflater.inflate(R.layout.sp_recycle_item_purcharse_order_batch_confirm_goodsinfo,parent,false);
                return new GoodsHolder(view);

            default:
                break;
        }

        return null;
    }

    private void bindOrderHolder(OrderHolder holder, int pos){
        PurcharseBatchData data = this.batchDataList.get(pos);
        // The string resource is a format pattern, and the platform order code is substituted into
        // it.
        String formatValue = String.format(context.getString(R.string.sp_purcharse_list_item_platform_order_code) ,data.getPlatformOrderCode());
        holder.orderCodeView.setText(formatValue);
    }

    private void bindGoodsHolder(GoodsHolder holder, int pos){
        PurcharseBatchData data = this.batchDataList.get(pos);
        holder.goodsNameView.setText(data.getGoodsName());
        // Price and quantity are concatenated after a symbol, e.g. price 12.5 and number 3 show as
        // "¥12.5" and "x3".
        holder.goodsPriceView.setText("¥"+data.getGoodsPrice());
        holder.goodsNumView.setText("x"+data.getGoodsNum());
        holder.goodsCodeView.setText(data.getGoodsNo());
        holder.validityView.setText(data.getOrderValidity());

        // A recycled holder still carries the listener of the row it last showed. Clearing it
        // first stops setChecked from writing this state into that other row's data and sending an
        // event for it.
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        holder.selectCheckBox.setChecked(data.ischecked());
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener captures this position's entry, so the tick lands on the right
                // item. The callback gets only the new state, not which item changed.
                data.setIschecked(isChecked);

                eventInterface.checkBoxChange(isChecked);
            }
        });
    }

    class OrderHolder extends RecyclerView.ViewHolder{
        private TextView orderCodeView;

        public OrderHolder(View itemView) {
            super(itemView);
            this.orderCodeView = itemView.findViewById(R.id.tv_platform_purcharse_order_code);
        }
    }

    class GoodsHolder extends RecyclerView.ViewHolder{
        private TextView goodsNameView;
        private TextView goodsPriceView;
        private TextView goodsNumView;
        private TextView goodsCodeView;
        private TextView validityView;


        private CheckBox selectCheckBox;

        public GoodsHolder(View itemView) {
            super(itemView);

            this.goodsNameView = itemView.findViewById(R.id.tv_platform_purcharse_goods_name);
            this.goodsPriceView = itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_price);
            this.goodsNumView = itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_num);
            this.goodsCodeView = itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_code);
            this.validityView = itemView.findViewById(R.id.tv_purcharse_order_validity);
            this.selectCheckBox = itemView.findViewById(R.id.radio_btn_select_order);

        }
    }

    /**
     * Told of each tick on a goods row. To learn the full selection, the caller must read the
     * checked flags in the list.
     */
    public interface  EventInterface{
        void checkBoxChange(boolean isChecked);
    }

}
