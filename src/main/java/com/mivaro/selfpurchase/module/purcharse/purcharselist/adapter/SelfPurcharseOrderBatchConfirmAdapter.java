/*
 * Shows a flat list of PurcharseBatchData rows where each row is either an order header with its
 * platform order code or a goods line with name, price, quantity, code, validity and a check box.
 * getItemViewType maps itemType 1 to the header layout and every other value to the goods layout,
 * and onCreateViewHolder and onBindViewHolder pick the holder from that type. Toggling a goods
 * check box writes the choice back into the item and then calls EventInterface so the owner can
 * recount the selection. updateData swaps the whole list and rebinds every row.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.model.PurcharseBatchData;

import java.util.List;

public class SelfPurcharseOrderBatchConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Called after every check box toggle; the listener calls it without a null check.
     */
    EventInterface eventListener;

    /**
     * Held by reference, so check flags written by goods rows are seen by whoever passed the list
     * in.
     */
    private List<PurcharseBatchData> items;

    private LayoutInflater inflater;

    public SelfPurcharseOrderBatchConfirmAdapter(List<PurcharseBatchData> items, Context context,EventInterface eventInterface) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.eventListener=eventInterface;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 or 2, so the null return below is not reached for this
        // adapter's own items.
        switch (viewType) {
            case 1:
                return new OrderHolder(inflater.inflate(R.layout.sp_recycle_item_purcharse_order_batch_confirm_ordercode, parent, false));
            case 2:
                return new GoodsHolder(inflater.inflate(R.layout.sp_recycle_item_purcharse_order_batch_confirm_goodsinfo, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            if (holder instanceof OrderHolder) {
                OrderHolder h = (OrderHolder) holder;
                final PurcharseBatchData data = items.get(position);
                // The string resource is a format pattern whose placeholder takes the platform
                // order code.
                String mSaveCodeStr = String.format(context.getString(R.string.sp_purcharse_list_item_platform_order_code), data.getPlatformOrderCode());
                h.orderCodeView.setText(mSaveCodeStr);
            } else if (holder instanceof GoodsHolder) {
                final GoodsHolder h = (GoodsHolder) holder;
                final PurcharseBatchData data = items.get(position);
                h.goodsNameView.setText(data.getGoodsName());
                // Price and quantity get a yuan sign and an x in front, e.g. price "12.5" and
                // number "3" show as ¥12.5 and x3.
                h.goodsPriceView.setText("¥" + data.getGoodsPrice());
                h.goodsNumView.setText("x" + data.getGoodsNum());
                h.goodsCodeView.setText(data.getGoodsNo());
                h.validityView.setText(data.getOrderValidity());
                // detach the listener of a recycled holder so it does not update the previous item
                h.checkBox.setOnCheckedChangeListener(null);
                // The stored state is shown while no listener is attached, so the listener set
                // next fires only on user toggles.
                h.checkBox.setChecked(data.ischecked());
                h.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // data is the item bound at this moment; the next bind replaces this
                        // listener, so a reused row writes into its current item.
                        data.setIschecked(isChecked);
                        eventListener.onSelectionChanged();
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Any itemType other than 1, such as 0 or 3, is bound as a goods row.
        if (items.get(position).getItemType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public final void updateData(List<PurcharseBatchData> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    class OrderHolder extends RecyclerView.ViewHolder {
        private TextView orderCodeView;

        public OrderHolder(View itemView) {
            super(itemView);
            orderCodeView = (TextView) itemView.findViewById(R.id.tv_platform_purcharse_order_code);
        }
    }

    class GoodsHolder extends RecyclerView.ViewHolder {
        private TextView goodsNameView;
        private TextView goodsPriceView;
        private TextView goodsNumView;
        private TextView goodsCodeView;
        private TextView validityView;
        private CheckBox checkBox;

        public GoodsHolder(View itemView) {
            super(itemView);
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_platform_purcharse_goods_name);
            goodsPriceView = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_price);
            goodsNumView = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_num);
            goodsCodeView = (TextView) itemView.findViewById(R.id.tv_purcharse_batch_confirm_goods_code);
            validityView = (TextView) itemView.findViewById(R.id.tv_purcharse_order_validity);
            checkBox = (CheckBox) itemView.findViewById(R.id.radio_btn_select_order);
        }
    }


    /**
     * onSelectionChanged carries no arguments, so the receiver reads the ischecked flags from the
     * list it holds.
     */
    public interface EventInterface {
        void onSelectionChanged();  //选择框改变
    }
}
