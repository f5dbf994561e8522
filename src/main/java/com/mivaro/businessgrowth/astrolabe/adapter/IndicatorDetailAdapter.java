/*
 * Lists indicator detail rows from IndexBean objects. Each row shows a name and value, plus a
 * bad-indicator marker when getDiaGrade is "1". Unless getServiceQuota is "1", it also shows a
 * comparison block: the change from getPreUpOrDown, with an up or down arrow styled by
 * getPreGoodOrBad, and a sentence formatted from a string resource. The Context is used only to
 * load that resource.
 */
package com.mivaro.businessgrowth.astrolabe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.bean.IndexBean;

import java.util.List;

public class IndicatorDetailAdapter extends RecyclerView.Adapter<IndicatorDetailAdapter.IndicatorDetailViewHolder> {
    private List<IndexBean> indexBeans;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public IndicatorDetailAdapter(Context context, List<IndexBean> indexBeans) {
        this.context = context;
        this.indexBeans = indexBeans;
    }

    class IndicatorDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView indexNameView, indexValueView, badIndicatorView,
                compareLabelView, preValueView, compareView;
        private ImageView preIconView;

        public IndicatorDetailViewHolder(View itemView) {
            super(itemView);
            indexNameView = itemView.findViewById(R.id.txt_index_name);
            indexValueView = itemView.findViewById(R.id.txt_index_value);
            badIndicatorView = itemView.findViewById(R.id.btn_bad_indicator);
            compareLabelView = itemView.findViewById(R.id.txt_compare_label);
            preValueView = itemView.findViewById(R.id.txt_pre_value);
            preIconView = itemView.findViewById(R.id.icon_pre);
            compareView = itemView.findViewById(R.id.txt_compare);
            TextView optView = itemView.findViewById(R.id.txt_opt);
        }

        public void bind(IndexBean indexBean) {
            // A null bean leaves the views as they were, including content from whatever item this
            // recycled row showed before.
            if (indexBean == null) {
                return;
            }
            // A full-width colon is appended, so "Score" shows as "Score：".
            indexNameView.setText(indexBean.getIndexName() + "：");
            indexValueView.setText(indexBean.getIndexValue());
            badIndicatorView.setVisibility("1".equalsIgnoreCase(indexBean.getDiaGrade()) ? View.VISIBLE : View.GONE);
            // A service-quota bean hides the whole comparison block, including the arrow.
            if ("1".equalsIgnoreCase(indexBean.getServiceQuota())) {
                compareLabelView.setVisibility(View.GONE);
                preValueView.setVisibility(View.GONE);
                preIconView.setVisibility(View.GONE);
                compareView.setVisibility(View.GONE);
            } else {
                compareLabelView.setVisibility(View.VISIBLE);
                preValueView.setVisibility(View.VISIBLE);
                // The arrow starts hidden on every bind and is shown only in the signed branches
                // below, so a recycled row does not keep an earlier item's arrow.
                preIconView.setVisibility(View.GONE);
                compareView.setVisibility(View.VISIBLE);
                // Checked in order: "-" is shown as is with no arrow; "0.00" shows 持平 with no
                // arrow; a value containing "-" is a decrease; anything else is an increase.
                // preValue must be non-null to reach contains.
                String preValue = indexBean.getPreUpOrDown();
                if ("-".equalsIgnoreCase(preValue)) {
                    preValueView.setText(preValue);
                } else if ("0.00".equalsIgnoreCase(preValue)) {
                    preValueView.setText("持平");
                } else if (preValue.contains("-")) {
                    // Every minus sign is removed, so "-3.20%" shows as "3.20%" and the direction
                    // is carried by the arrow.
                    String preUpdown = preValue.replace("-", "");
                    preValueView.setText(preUpdown);
                    preIconView.setVisibility(View.VISIBLE);
                    // "1" picks the bad-styled arrow and "2" the good-styled one; any other code
                    // hides the arrow but keeps the number.
                    if ("1".equalsIgnoreCase(indexBean.getPreGoodOrBad())) {
                        preIconView.setImageResource(R.drawable.growth_icon_arrow_down_bad);
                    } else if ("2".equalsIgnoreCase(indexBean.getPreGoodOrBad())) {
                        preIconView.setImageResource(R.drawable.growth_icon_arrow_down_good);
                    } else {
                        preIconView.setVisibility(View.GONE);
                    }
                } else {
                    preValueView.setText(preValue);
                    preIconView.setVisibility(View.VISIBLE);
                    if ("1".equalsIgnoreCase(indexBean.getPreGoodOrBad())) {
                        preIconView.setImageResource(R.drawable.growth_icon_arrow_up_bad);
                    } else if ("2".equalsIgnoreCase(indexBean.getPreGoodOrBad())) {
                        preIconView.setImageResource(R.drawable.growth_icon_arrow_up_good);
                    } else {
                        preIconView.setVisibility(View.GONE);
                    }
                }
                // The resource gets two arguments in this order: beatOther, then
                // avgSnhdIndexValue.
                compareView.setText(context.getResources().getString(R.string.growth_indicator_detail_desc, indexBean.getBeatOther(), indexBean.getAvgSnhdIndexValue()));
            }
        }
    }

    @NonNull
    @Override
    public IndicatorDetailAdapter.IndicatorDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndicatorDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_list_indicator_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorDetailAdapter.IndicatorDetailViewHolder holder, int position) {
        holder.bind(indexBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return indexBeans == null ? 0 : indexBeans.size();
    }
}
