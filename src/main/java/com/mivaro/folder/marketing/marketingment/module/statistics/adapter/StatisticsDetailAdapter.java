/*
 * RecyclerView adapter that shows one row per StatisticsDetailBody, with the rule's name and its
 * description. The list passed to the constructor is kept by reference and read on each bind; the
 * context argument is not kept. getItemCount calls size() on that list directly, so the caller
 * must never pass null.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.StatisticsDetailBody;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;

import java.util.List;

/**
 * 描述 : 活动规则adapter
 */
public class StatisticsDetailAdapter extends RecyclerView.Adapter<StatisticsDetailAdapter.ViewHolder> {

    private List<StatisticsDetailBody> details;

    public StatisticsDetailAdapter(Context context, List<StatisticsDetailBody> items) {
        this.details = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_statistics_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Returns before any lookup when the list is empty, so get(position) is never called
            // on it.
            if (details == null || details.size() <= 0) {
                return;
            }
            StatisticsDetailBody body = details.get(position);
            if (EmptyUtil.isNull(body)) {
                return;
            }

            //规则名称
            String name = body.getRuleName();
            // Null or empty text is replaced with "" so that a recycled row does not keep the old
            // rule name.
            holder.ruleNameView.setText(EmptyUtil.isEmptyString(name) ? "" : name);

            //规则描述
            String desc = body.getRuleDesc();
            // The description follows the same rule and is cleared rather than left over from
            // another row.
            holder.ruleDescView.setText(EmptyUtil.isEmptyString(desc) ? "" : desc);
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, leaving that row partly
            // filled.
            e.printStackTrace();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ruleNameView;
        public TextView ruleDescView;

        /**
         * Looks up the two text views once for this row.
         */
        public ViewHolder(View view) {
            super(view);
            ruleNameView = (TextView) view.findViewById(R.id.detail_rule_name);
            ruleDescView = (TextView) view.findViewById(R.id.detail_rule_desc);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
