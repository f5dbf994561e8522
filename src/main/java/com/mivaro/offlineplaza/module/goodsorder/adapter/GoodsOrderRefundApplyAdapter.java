/*
 * Lists the goods of an order on the refund-application screen, one row with a check box per good,
 * and reports the summed refundable money of the ticked rows through CheckItemListener. The
 * constructor counts the goods whose commodity property is "01" and notes whether any good is
 * "03". Each bind wires the row's check box so that every toggle updates the shared checkedItems
 * map and sums the money again. Once every "01" good is ticked, all "03" goods are ticked as well.
 * Clicking anywhere on a row toggles its box, so row clicks take the same path.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.applyrefund.ApplyRefundGoodsItem;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: GoodsOrderRefundApplyAdapter
 * @Description: 申请退款选择的商品
 */

public class GoodsOrderRefundApplyAdapter extends RecyclerView.Adapter<GoodsOrderRefundApplyAdapter.RefundApplyViewHolder> {

    private List<ApplyRefundGoodsItem> items; //item list 数据

    private Context context;

    /**
     * Keyed by item number, so two items with the same number share one entry; the map outlives
     * rebinds and decides each row's check state when it is bound.
     */
    private Map<String, ApplyRefundGoodsItem> checkedItems = new HashMap<>(); //记录已经选中的item

    private CheckItemListener listener;

    private LayoutInflater inflater;

    /**
     * Counted once in the constructor and never recounted, so it is the fixed number of "01" goods
     * that must all be ticked before "03" goods are ticked automatically.
     */
    private int type01Count;//记录商品下面类型为01商品的数量

    private boolean hasType03Item = false;


    /**
     * 构造
     *
     * @param context
     * @param listener
     * @param items
     */
    public GoodsOrderRefundApplyAdapter(Context context, CheckItemListener listener, List<ApplyRefundGoodsItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.items = items;
        // A null list leaves the count at 0 and the flag false, which turns off the automatic
        // ticking of "03" goods.
        if(items != null){
            for(int i = 0; i < items.size(); i++){
                String commodityProperty = items.get(i).getCommodityProperty();
                if(!TextUtils.isEmpty(commodityProperty) && "01".equals(commodityProperty)){
                    type01Count++;
                }
                if(!TextUtils.isEmpty(commodityProperty) && commodityProperty.equals("03")){
                    hasType03Item = true;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RefundApplyViewHolder holder, int position) {
        // Marks the holder as not recyclable, so a holder and the check-box listener set on it
        // stay with the item they were bound for instead of being reused for another row.
        holder.setIsRecyclable(false);
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public RefundApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundApplyViewHolder(inflater.inflate(R.layout.so_item_goods_order_refund_apply, parent, false));
    }

    public class RefundApplyViewHolder extends RecyclerView.ViewHolder {

        private TextView goodsNameView, priceView, goodsNumView, maxMoneyView; //商品名称,商品价格,商品数量,最大可退金额
        private CheckBox checkBox; //商品选择框

        private RefundApplyViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            goodsNameView = (TextView) itemView.findViewById(R.id.tv_apply_refund_goods_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_apply_refund_price);
            goodsNumView = (TextView) itemView.findViewById(R.id.tv_apply_refund_goods_num);
            maxMoneyView = (TextView) itemView.findViewById(R.id.tv_apply_refund_max_money);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_goods_list);
        }

        private void bindData(ApplyRefundGoodsItem item) {
            goodsNameView.setText(item.getCommodityName());
            priceView.setText(MessageFormat.format(context.getString(R.string.so_order_goods_refund_goods_price), item.getPrice()));
            goodsNumView.setText(MessageFormat.format(context.getString(R.string.so_order_goods_refund_total_goods), item.getSaleqty()));
            maxMoneyView.setText(MessageFormat.format(context.getString(R.string.so_order_goods_refund_max_money), GoodsOrderTools.getInstance().formatMoney(context, item.getCanMaxReturnMoney())));

            //初始勾选状态
            boolean isChecked = checkedItems.containsKey(item.getItemNo());
            // The state is restored before the new listener is attached, so this call does not run
            // that listener's summing.
            checkBox.setChecked(isChecked);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    item.setChecked(isChecked);
                    if (isChecked) {
                        checkedItems.put(item.getItemNo(), item);
                    } else {
                        checkedItems.remove(item.getItemNo());
                    }
                    //回调已勾选商品的可退金额合计
                    double money = 0;
                    double moneyNew = 0;
                    if (checkedItems != null && checkedItems.size() > 0) {
                        // Counts the ticked "01" goods while summing; Double.parseDouble throws on
                        // a null or non-numeric string, so each item's canMaxReturnMoney must hold
                        // a number.
                        int type01TotalCount = 0;
                        for (String key : checkedItems.keySet()) {
                            ApplyRefundGoodsItem mItem = checkedItems.get(key);
                            String mMoney = mItem.getCanMaxReturnMoney();
                            String mCommodityProperty = mItem.getCommodityProperty();
                            boolean mChekString = mItem.isChecked();
                            if (mChekString) {
                                if(!TextUtils.isEmpty(mCommodityProperty) && mCommodityProperty.equals("01")){
                                    type01TotalCount = type01TotalCount + 1;
                                }
                                money += Double.parseDouble(mMoney);

                            }
                        }
                        // 01类商品全部勾选时，自动勾选所有03类商品并重新计算金额
                        if(type01Count != 0 && type01Count == type01TotalCount && hasType03Item){
                            // Example: goods "01", "01", "03" give type01Count 2; ticking both
                            // "01" goods makes type01TotalCount 2, so the "03" good is put into
                            // checkedItems and the total is summed over all three. Unticking one
                            // "01" good later does not remove the "03" good from the map, so its
                            // amount is still counted.
                            for(int i = 0; i < items.size(); i++){
                                ApplyRefundGoodsItem mItem = items.get(i);
                                String mCommodityProperty = mItem.getCommodityProperty();
                                if(!TextUtils.isEmpty(mCommodityProperty) && mCommodityProperty.equals("03")){
                                    mItem.setChecked(true);
                                    checkedItems.put(mItem.getItemNo(), mItem);
                                    // Redraws every row so the "03" boxes show as ticked, since
                                    // bindData reads their state from checkedItems.
                                    notifyDataSetChanged();
                                }
                            }

                            // The total is summed from zero again rather than added to, so amounts
                            // from the first pass are not counted twice.
                            for (String key : checkedItems.keySet()) {
                                ApplyRefundGoodsItem mItem = checkedItems.get(key);
                                String mMoney = mItem.getCanMaxReturnMoney();
                                boolean mChekString = mItem.isChecked();
                                if (mChekString) {
                                    moneyNew += Double.parseDouble(mMoney);
                                }
                            }
                            money = moneyNew;
                        }
                        if (listener != null) {
                            listener.itemChecked(money);
                        }
                    } else {
                        if (listener != null) {
                            // With nothing ticked the listener gets 0.
                            listener.itemChecked(0);
                        }
                    }

                }
            });

            // 触发CheckBox点击处理
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the box fires its change listener, so this click reaches the same
                    // summing code as a direct tap on the box.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });

        }


    }

    /**
     * 勾选条目监听
     */
    public interface CheckItemListener {
        //更新获取已经勾选的条目
        void itemChecked(double money);
    }

}
