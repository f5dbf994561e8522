/*
 * Fills a ListView in a goods dialog with rows whose layout depends on each item's value type.
 * Type 1 shows the goods info as a label. Types 2 and 4 show a goods line with count, price and
 * refund details. Type 3 shows the remark through a format string. The constructor checks once
 * whether any item has a refund status description and stores the answer in hasRefund; when it is
 * true, type 4 rows show their refund views even without refund data of their own. Any other value
 * type matches no branch and shows the inflated layout as it is.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderGoodsDialogInfo;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;

import java.text.MessageFormat;
import java.util.List;

public class GoodsOrderGoodsListAdapter extends BaseAdapter {
    private List<OrderGoodsDialogInfo> goodsList = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Set only in the constructor, so later changes to the list do not update it.
     */
    private boolean hasRefund = false; //判断是否有退货

    public GoodsOrderGoodsListAdapter(Context context, List<OrderGoodsDialogInfo> goodsList) {
        this.goodsList = goodsList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.hasRefund = checkHasRefund();
    }

    /**
     * Returns true at the first item with a non-empty refund status description; a null or empty
     * list gives false.
     */
    public boolean checkHasRefund() {
        if (goodsList != null && goodsList.size() > 0) {
            for (OrderGoodsDialogInfo info : goodsList) {
                if (!TextUtils.isEmpty(info.getRefundStatusDesc())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // goodsList must not be null here.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and convertView is not used, so no view state
        // carries over between rows.
        v = inflater.inflate(R.layout.so_item_goods_order_goods_list_dialog, null);

        holder.labelView = (TextView) v.findViewById(R.id.tv_goods_label);
        holder.goodsNameLayout = (RelativeLayout) v.findViewById(R.id.lin_goods_name);
        holder.goodsNameView = (TextView) v.findViewById(R.id.tv_dialog_goods_name);
        holder.goodsNumsView = (TextView) v.findViewById(R.id.tv_dialog_goods_nums);
        holder.priceView = (TextView) v.findViewById(R.id.tv_dialog_goods_price);
        holder.refundStatusView = (TextView) v.findViewById(R.id.tv_return_good_state_name);
        holder.refundNumView = (TextView) v.findViewById(R.id.tv_return_good_num);

        OrderGoodsDialogInfo goodsInfo = goodsList.get(position);
        int valueType = goodsInfo.getValueType();
        if (1 == valueType) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.goodsNameLayout.setVisibility(View.GONE);
            holder.labelView.setText(goodsInfo.getGoodsInfo());
        } else if (2 == valueType ||
                4 == valueType) {
            holder.labelView.setVisibility(View.GONE);
            holder.goodsNameLayout.setVisibility(View.VISIBLE);

            holder.goodsNameView.setText(goodsInfo.getGoodsInfo());
// 物品数量
            String goodsNum = goodsInfo.getGoodsNums();
            // A count of "3" is shown as "x3"; an empty count hides the view.
            if (!TextUtils.isEmpty(goodsNum)) {
                holder.goodsNumsView.setVisibility(View.VISIBLE);
                holder.goodsNumsView.setText("x" + goodsNum);
            } else {
                holder.goodsNumsView.setVisibility(View.GONE);
            }
            // 物品价格
            String priceStr = GoodsOrderTools.getInstance().formatMoney(context, goodsInfo.getPriceInfo());
            holder.priceView.setText(priceStr);

            holder.priceView.setVisibility(View.VISIBLE);
            holder.goodsNameView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
// 物品退换货状态个数
            String refundNum = goodsInfo.getRefundNum();
            // Shown when the refund count is non-empty and not "0", or on any type 4 row while
            // hasRefund is true. For example, a type 4 row with count "0" in such a list shows the
            // view but never gets its text set.
            if ((!TextUtils.isEmpty(refundNum) && !"0".equals(refundNum)) ||
                    (hasRefund && 4 == valueType)) {
                holder.refundNumView.setVisibility(View.VISIBLE);
            } else {
                holder.refundNumView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(refundNum) && !"0".equals(refundNum)) {
                // A count of "2" is shown as "-2".
                holder.refundNumView.setText("-" + refundNum);
            }
// 物品退换货状态描述
            String refundStatusDesc = goodsInfo.getRefundStatusDesc();
            // Same rule as the refund count: the item's own description, or a type 4 row while
            // hasRefund is true.
            if (!TextUtils.isEmpty(refundStatusDesc) ||
                    (hasRefund && 4 == valueType)) {
                holder.refundStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.refundStatusView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(refundStatusDesc)) {
                holder.refundStatusView.setText(refundStatusDesc);
            }
// 判断退换货状态的颜色
            if ("apply_return_goods".equals(goodsInfo.getRefundStatus()) ||
                    "agg_refund_goods".equals(goodsInfo.getRefundStatus())) {
                holder.refundStatusView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
                holder.goodsNameView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
            } else {
                holder.refundStatusView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
                holder.goodsNameView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
            }
        } else if (3 == valueType) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.goodsNameLayout.setVisibility(View.GONE);
            // MessageFormat places getRemarkInfo into the placeholder of the so_order_goods_remark
            // string.
            holder.labelView.setText(MessageFormat.format(context.getString(R.string.so_order_goods_remark), goodsInfo.getRemarkInfo()));
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
        }

        v.setTag(holder);
        return v;
    }

    static class ViewHolder {
        TextView labelView;
        RelativeLayout goodsNameLayout;
        TextView goodsNameView;
        TextView goodsNumsView;
        TextView priceView;
        TextView refundStatusView;
        TextView refundNumView;
    }
}
