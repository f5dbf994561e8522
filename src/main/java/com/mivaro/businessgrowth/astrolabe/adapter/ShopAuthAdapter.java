/*
 * Lists shop authentication indicators from ShopIndexBean objects. Each row shows the indicator
 * name, its current criterion, its value and a status label. The label comes from
 * getAuthStatusText, which maps a result code to fixed text, so this adapter needs no Context.
 */
package com.mivaro.businessgrowth.astrolabe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.bean.ShopIndexBean;

import java.util.List;

public class ShopAuthAdapter extends RecyclerView.Adapter<ShopAuthAdapter.ShopAuthViewHolder> {
    private List<ShopIndexBean> shopIndexBeans;

    public ShopAuthAdapter(List<ShopIndexBean> shopIndexBeans) {
        this.shopIndexBeans = shopIndexBeans;
    }

    class ShopAuthViewHolder extends RecyclerView.ViewHolder {
        private TextView indexNameView, curCriterionView, indexRsltView, curRsltView;

        public ShopAuthViewHolder(View itemView) {
            super(itemView);
            indexNameView = itemView.findViewById(R.id.txt_index_name);
            curCriterionView = itemView.findViewById(R.id.txt_cur_criterion);
            indexRsltView = itemView.findViewById(R.id.txt_index_rslt);
            curRsltView = itemView.findViewById(R.id.txt_cur_rslt);
        }

        public void bind(ShopIndexBean shopIndexBean) {
            if (shopIndexBean == null) {
                // A null bean leaves the recycled row's previous text untouched.
                return;
            }
            indexNameView.setText(shopIndexBean.getIndexName());
            curCriterionView.setText(shopIndexBean.getCurCriterion());
            // The view named for the result shows the index value; the result code goes to the
            // status view on the next line instead.
            indexRsltView.setText(shopIndexBean.getIndexValue());
            curRsltView.setText(getAuthStatusText(shopIndexBean.getIndexRslt()));
        }
    }

    @NonNull
    @Override
    public ShopAuthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopAuthViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_list_shop_auth, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ShopAuthViewHolder holder, int position) {
        holder.bind(shopIndexBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return shopIndexBeans == null ? 0 : shopIndexBeans.size();
    }

    /**
     * "1" gives 通过 and "0" gives 未通过. Any other code, including null, gives 未认证, because
     * equalsIgnoreCase on the literal returns false for null.
     */
    private String getAuthStatusText(String authStatus) {
        if ("1".equalsIgnoreCase(authStatus)) {
            return "通过";
        } else if ("0".equalsIgnoreCase(authStatus)) {
            return "未通过";
        } else {
            return "未认证";
        }
    }
}
