/*
 * RecyclerView adapter for the goods lines of an order, in two modes chosen by orderType. With 0 a
 * line shows the effective price and a tap opens EMOrderDescActivity for the adapter's orderId.
 * With 1 it shows the base unit price and a price field whose visibility and editing follow the
 * line's confirm status. Each edit in a price field is written back into the bound EMGoodsInfo and
 * the recomputed total goes to CountAmountCallback, so goodsList is state shared by binding, the
 * text watcher and calculateTotal.
 */
package com.mivaro.folder.marketing.engineeringmachine.adapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.engineeringmachine.base.BaseActivity;
import com.mivaro.folder.marketing.engineeringmachine.model.EMGoodsInfo;
import com.mivaro.folder.marketing.engineeringmachine.ui.EMOrderDescActivity;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.openplatform.component.fromebuy.HomeRoundImageView;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EMGoodsAdapter extends RecyclerView.Adapter<EMGoodsAdapter.GoodsHolder> {
    /**
     * Public and final: callers may read it, while setGoodsList replaces its contents in place so
     * the same list object is kept.
     */
    public final List<EMGoodsInfo> goodsList = new ArrayList<>();

    /**
     * Only 0 and 1 are handled specially: any value other than 1 gets the type-0 price display,
     * and only 0 opens the detail screen on tap.
     */
    private int orderType = 0;
    private EMOrderDescActivity.CountAmountCallback countCallback;
    private String orderId;
    private BaseActivity activity ;

    public EMGoodsAdapter(int orderType,BaseActivity baseActivity) {
        this.orderType = orderType;
        this.activity = baseActivity;
    }

    public void setCountCallback(EMOrderDescActivity.CountAmountCallback countCallback) {
        this.countCallback = countCallback;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.em_item_goods, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        EMGoodsInfo goodsInfo = goodsList.get(position);
        // Must be set before the setText calls below, because they fire the holder's watcher,
        // which writes into whatever goodsInfo the holder has and, if a callback is set, reports a
        // total during binding.
        holder.goodsInfo = goodsInfo;

        ImageLoadUtils.loadBitmap(holder.itemView.getContext(),holder.imageView,goodsInfo.getImgUrl());

        holder.goodsNameView.setText(goodsInfo.getCommodityname());
        // The quantity is parsed as BigDecimal and formatted with no decimals, e.g. "2.00" shows
        // as x2; a null or non-numeric salenum throws here.
        String format = new DecimalFormat("0").format(new BigDecimal(goodsInfo.getSalenum()));
        holder.numView.setText("x"+format);

        if (!EmptyUtil.isEmptyString(goodsInfo.getModifunitprice())) {
            holder.amountEdit.setText(""+goodsInfo.getModifunitprice());
        } else {
            holder.amountEdit.setText("");
        }

        if (this.orderType == 1) {
            holder.priceView.setText("￥" + goodsInfo.getUnitprice());
            String confirmStatus = goodsInfo.getConfirmstatus();
            // confirmstatus must be non-null here, since a String switch dereferences its
            // argument; EMOrderAdapter copies the order's status into each line before binding.
            switch (confirmStatus) {
                case "1":
                    //已通过，不可编辑
                    holder.amountEdit.setEnabled(false);
                    holder.transactionLayout.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    //待审核
                    if (goodsInfo.getAgreeOrNOt()){
                        //选中，可输入内容
                        holder.amountEdit.setEnabled(true);

                        holder.transactionLayout.setVisibility(View.VISIBLE);
                    } else {
                        //未选中  不显示
                        holder.transactionLayout.setVisibility(View.GONE);

                    }
                    break;
                default:
                    //其他状态隐藏
                    holder.transactionLayout.setVisibility(View.GONE);
            }
        } else {
            // For type 0 a non-empty modified price wins over the base price, e.g. unitprice 100
            // and modifunitprice 95 shows ￥95.
            holder.priceView.setText("￥" + (TextUtils.isEmpty(goodsInfo.getModifunitprice()) ? goodsInfo.getUnitprice()
                    : goodsInfo.getModifunitprice()));
            holder.transactionLayout.setVisibility(View.GONE);
            holder.transactionLayout.setVisibility(View.GONE);
        }

        // orderId is read from the adapter field when tapped, not from the line, so every line of
        // this adapter opens the same order.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderType == 0 ) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    activity.openActivity(EMOrderDescActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Copies the elements, so later changes to the passed list appear only after it is set again;
     * the EMGoodsInfo objects themselves are shared, so price edits write into the caller's
     * objects.
     */
    public void setGoodsList(List<EMGoodsInfo> list) {
        this.goodsList.clear();
        this.goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public class GoodsHolder extends RecyclerView.ViewHolder {
        private HomeRoundImageView imageView;
        private TextView numView;
        private TextView priceView;
        private TextView goodsNameView;
        private LinearLayout transactionLayout;
        private EditText amountEdit;

        /**
         * Set by onBindViewHolder on every bind so the watcher edits the line that is currently
         * shown.
         */
        private volatile EMGoodsInfo goodsInfo;

        /**
         * One watcher per holder, added once in the constructor; it fires for setText during
         * binding as well as for typing.
         */
        private TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a callback, edits are not written into goodsInfo at all.
                if (goodsInfo != null && countCallback != null) {
                    goodsInfo.setModifunitprice(s.toString());
                    countCallback.countAmount(calculateTotal());
                }
            }
        };

        public GoodsHolder(@NonNull View itemView) {
            super(itemView);
            goodsNameView = itemView.findViewById(R.id.goods_info);
            priceView = itemView.findViewById(R.id.goods_price);
            numView = itemView.findViewById(R.id.goods_num);
            imageView = itemView.findViewById(R.id.em_goods_img);
            transactionLayout = itemView.findViewById(R.id.transaction_ll);

            amountEdit = itemView.findViewById(R.id.transaction_order_amount);
            amountEdit.addTextChangedListener(amountWatcher);
        }
    }

    /**
     * Sums modifunitprice times salenum over all lines, e.g. 95 × 2 plus 10.5 × 4 gives "232.00"
     * in two-decimal format using the default locale. A null or non-numeric price or quantity on
     * any line, including an empty string, makes the whole result an empty string, so the total
     * stays blank until every line has a valid price.
     */
    public String calculateTotal() {
        Double total = 0.0D;
        try {
            if (goodsList != null) {
                for (EMGoodsInfo info : goodsList) {
                    Double modifyPrice = Double.parseDouble(info.getModifunitprice());
                    Double salenum = Double.parseDouble(info.getSalenum());
                    total += modifyPrice * salenum;
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        return String.format("%.2f", total);
    }
}
