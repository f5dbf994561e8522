/*
 * Lists parent indicator scores from ParentIndexBean objects. Each row shows the type name, the
 * score, a comparison with the category and the names of weak indicators. formatCateCon turns the
 * category comparison string into a sentence through string resources, which is why the adapter
 * keeps a Context.
 */
package com.mivaro.businessgrowth.astrolabe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.bean.ParentIndexBean;

import java.util.List;

public class IndicatorScoreAdapter extends RecyclerView.Adapter<IndicatorScoreAdapter.ISViewHolder> {
    private List<ParentIndexBean> parentIndexBeans;
    private Context context;

    public IndicatorScoreAdapter(Context context, List<ParentIndexBean> parentIndexBeans) {
        this.context = context;
        this.parentIndexBeans = parentIndexBeans;
    }

    class ISViewHolder extends RecyclerView.ViewHolder {
        private TextView indicatorTypeView, scoreView, compareView, badIndicatorView;

        public ISViewHolder(View itemView) {
            super(itemView);
            indicatorTypeView = itemView.findViewById(R.id.txt_indicator_type);
            scoreView = itemView.findViewById(R.id.txt_indicator_score);
            compareView = itemView.findViewById(R.id.txt_indicator_compare);
            badIndicatorView = itemView.findViewById(R.id.txt_bad_indicator);
        }

        public void bind(ParentIndexBean parentIndexBean) {
            // A null bean returns early and leaves the row's earlier text in place.
            if (parentIndexBean == null) {
                return;
            }
            indicatorTypeView.setText(parentIndexBean.getParentIndexName());
            scoreView.setText(parentIndexBean.getParentIndexScore());
            compareView.setText(formatCateCon(parentIndexBean.getParentIndexCateCon()));
            // A null or empty name list shows 无 instead of a blank field.
            badIndicatorView.setText(TextUtils.isEmpty(parentIndexBean.getIndexNames()) ? "无" : parentIndexBean.getIndexNames());
        }
    }

    /**
     * Empty or null gives "". A value containing "-" loses its minus signs and fills
     * growth_cate_con_low, so "-1.50%" becomes "1.50%". Exactly "0.00%" gives 持平. Anything else
     * fills growth_cate_con_high unchanged. The minus check runs first, so "-0.00%" is formatted
     * as low, and "0.00" without a percent sign is formatted as high.
     */
    private String formatCateCon(String cateCon) {
        if (TextUtils.isEmpty(cateCon)) {
            return "";
        } else {
            String formatStr;
            if (cateCon.contains("-")) {
                cateCon = cateCon.replace("-", "");
                formatStr = context.getResources().getString(R.string.growth_cate_con_low, cateCon);
            } else if ("0.00%".equalsIgnoreCase(cateCon)) {
                formatStr = "持平";
            } else {
                formatStr = context.getResources().getString(R.string.growth_cate_con_high, cateCon);
            }
            return formatStr;
        }
    }

    @NonNull
    @Override
    public ISViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ISViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_list_indicator_score, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ISViewHolder holder, int position) {
        holder.bind(parentIndexBeans.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return parentIndexBeans == null ? 0 : parentIndexBeans.size();
    }
}
