/*
 * Shows a list of rule entries as RecyclerView rows, each with a rule name and a description. The
 * list passed in is kept by reference and read on every bind. onCreateViewHolder inflates a row
 * whose holder caches the two text views, and onBindViewHolder copies the entry's fields into
 * them.
 */
package com.mivaro.promotion.module.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.statistics.model.StatisticsDetailBody;
import com.mivaro.promotion.utils.EmptyUtil;

import java.util.List;

/**
 * 统计明细详情适配器
 *
 */
public class StatisticsDetailAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<StatisticsDetailBody> rules;

    public StatisticsDetailAdapter(Context context, List<StatisticsDetailBody> rules) {
        this.context = context;
        this.rules = rules;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list given to the constructor must not be null.
        return rules.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_statistics_detail, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ruleNameView;
        public TextView ruleDescView;

        public ViewHolder(View view) {
            super(view);
            ruleNameView = view.findViewById(R.id.detail_rule_name);
            ruleDescView = view.findViewById(R.id.detail_rule_desc);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        try {
            if (rules != null && rules.size() > 0) {
                StatisticsDetailBody body = rules.get(position);
                // A null entry returns early and leaves the row showing what it held before.
                if (EmptyUtil.isNull(body)) {
                    return;
                }

                // Null or empty fields are shown as an empty string, so a recycled row drops the
                // previous rule's text.
                holder.ruleNameView.setText(EmptyUtil.isNullOrEmpty(body.getRuleName()) ? "" : body.getRuleName());
                holder.ruleDescView.setText(EmptyUtil.isNullOrEmpty(body.getRuleDesc()) ? "" : body.getRuleDesc());
            }
        } catch (Exception e) {
            // Exceptions while binding are printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
