/*
 * Shows rescheduled entries as one text line each, joining a date and a time. The constructor's
 * Context is not kept: onCreateViewHolder takes its inflater from the parent view's context
 * instead. onBindViewHolder reads the body at the position and writes the joined text into the
 * single view that the holder found once.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledBody;

import java.util.List;

/**
 * @Description 参选日期
 */

public class SPMatchDateAdapter extends RecyclerView.Adapter<SPMatchDateAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount calls size on it.
     */
    private List<RescheduledBody> bodies;

    public SPMatchDateAdapter(Context context, List<RescheduledBody> bodies) {
        this.bodies = bodies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during binding is caught and logged here, a wider catch than the
        // resource-only catch the other list adapters use.
        try {
            if (bodies == null || bodies.size() <= 0) {
                return;
            }

            RescheduledBody detailBean = bodies.get(position);
            if (detailBean == null) {
                return;
            }

            // 特价日期
            String matchDate = TextUtils.isEmpty(detailBean.getMatchDate()) ? "" : detailBean.getMatchDate();
            // 特价时间
            String matchTime = TextUtils.isEmpty(detailBean.getMatchTime()) ? "" : detailBean.getMatchTime();

            // Missing parts become empty strings, so an entry with only a date shows that date
            // followed by a space, and an entry with neither shows a single space.
            holder.matchDateView.setText(matchDate + " " + matchTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_match_date, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.bodies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // 特价日期
        private TextView matchDateView;

        public ViewHolder(View view) {
            super(view);
            // 特价日期
            matchDateView = (TextView) view.findViewById(R.id.tv_match_date);
        }
    }
}
