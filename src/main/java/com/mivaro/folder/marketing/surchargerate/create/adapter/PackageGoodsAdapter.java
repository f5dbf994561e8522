/*
 * Lists sub-goods rows with a commodity code, a sale price and an editable promote price, and
 * reports each edit through PromotePriceCallBack. setDatas copies the caller's list into the
 * adapter's own list. onBindViewHolder fills a row and replaces its text watcher, so a typed price
 * is reported with the position the row was last bound at. Edits made before
 * setPromotePriceCallBack is called are not reported.
 */
package com.mivaro.folder.marketing.surchargerate.create.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 子商品列表
 */
public class PackageGoodsAdapter extends RecyclerView.Adapter<PackageGoodsAdapter.SetMealActiveGoodsHolder> {

    private Context context;
    /**
     * This list is owned by the adapter, and setDatas refills it instead of replacing the
     * reference.
     */
    List<CreatePromoteGoodsModel> datas = new ArrayList<>();
    private PromotePriceCallBack callBack;

    public PackageGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final SetMealActiveGoodsHolder holder, final int position) {
        final CreatePromoteGoodsModel goodsModel = datas.get(position);
        holder.codeText.setText(goodsModel.getCommodityCode());
        holder.salePriceText.setText("¥" + goodsModel.getPrice());
        // The old watcher comes off before setText, so filling a recycled row does not report the
        // stored price for the row's previous position.
        if (holder.priceWatcher != null) {
            holder.promotePriceEdit.removeTextChangedListener(holder.priceWatcher);
        }
        holder.promotePriceEdit.setText(goodsModel.getCxjPrice());
        // The last row hides its divider; INVISIBLE keeps the space it takes, whereas GONE would
        // not.
        if (position == datas.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // The watcher captures this bind's position, so with 3 rows an edit in the bottom row is
        // reported as getPromotePrice(2, text).
        holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is passed on unparsed, so an empty or partly typed value reaches
                // the callback as it is.
                if (callBack != null) callBack.getPromotePrice(position, s.toString());
            }
        };
        holder.promotePriceEdit.addTextChangedListener(holder.priceWatcher);

    }


    @NonNull
    @Override
    public SetMealActiveGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SetMealActiveGoodsHolder(LayoutInflater.from(context).inflate(R.layout.promote_item_set_meal_sub_goods, parent, false));
    }

    public void setPromotePriceCallBack(PromotePriceCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<CreatePromoteGoodsModel> datas) {
        // Clearing first and then copying means a null argument leaves an empty list, not the
        // previous rows.
        this.datas.clear();
        if (datas != null) this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public class SetMealActiveGoodsHolder extends RecyclerView.ViewHolder {
        private TextView codeText, salePriceText;
        private EditText promotePriceEdit;
        private View lineView;
        /**
         * This holds the watcher attached at the last bind so the next bind can detach it.
         */
        private TextWatcher priceWatcher;

        public SetMealActiveGoodsHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.tv_goods_code);
            salePriceText = itemView.findViewById(R.id.tv_goods_sale_price);
            promotePriceEdit = itemView.findViewById(R.id.tv_goods_promote_price);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public interface PromotePriceCallBack {
        void getPromotePrice(int i, String price);
    }

}
