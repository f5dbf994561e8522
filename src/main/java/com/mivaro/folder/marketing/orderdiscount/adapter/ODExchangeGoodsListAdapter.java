/*
 * Shows a read-only list of exchange goods, each row with a formatted product code and a formatted
 * exchange quantity. The adapter keeps the caller's list itself, in a public field, rather than a
 * copy, so changes to that list appear once the caller notifies the adapter.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODExchangeGoodsModel;

import java.util.List;

public class ODExchangeGoodsListAdapter extends RecyclerView.Adapter<ODExchangeGoodsListAdapter.ODExchangeGoodsListHolder> {

    private Context context;
    public List<ODExchangeGoodsModel> exchangeGoods;
    public ODExchangeGoodsListAdapter(Context context, List<ODExchangeGoodsModel> exchangeGoods){
       this.context = context;
       this.exchangeGoods = exchangeGoods;
    }

    @Override
    public void onBindViewHolder(@NonNull ODExchangeGoodsListHolder holder, int position) {
        ODExchangeGoodsModel goodsModel = exchangeGoods.get(position);

        // A missing code leaves the code text blank instead of formatting an empty value into the
        // od_goods_code string.
        String goodsCodeVal = "";
        if(!TextUtils.isEmpty(goodsModel.exchangeProductCode)){
            goodsCodeVal = String.format(context.getResources().getString(R.string.od_goods_code),goodsModel.exchangeProductCode);
        }
        holder.codeView.setText(goodsCodeVal);

        // The quantity is held as a string and follows the same rule: it is formatted into
        // od_activity_num only when it is non-empty, and otherwise the text is blank.
        String activityNum = "";
        if(!TextUtils.isEmpty(goodsModel.exchangeQuantity)){
            activityNum = String.format(context.getResources().getString(R.string.od_activity_num),goodsModel.exchangeQuantity);
        }
        holder.numView.setText(activityNum);

    }

    @NonNull
    @Override
    public ODExchangeGoodsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ODExchangeGoodsListHolder(LayoutInflater.from(context).inflate(R.layout.od_item_exchange_goods_list,parent,false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return exchangeGoods == null ? 0 : exchangeGoods.size();
    }

    public class ODExchangeGoodsListHolder extends RecyclerView.ViewHolder{
        private TextView codeView;
        private TextView numView;
        public ODExchangeGoodsListHolder(@NonNull View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tv_goods_code);
            numView  = itemView.findViewById(R.id.tv_activity_num);

        }
    }
}
