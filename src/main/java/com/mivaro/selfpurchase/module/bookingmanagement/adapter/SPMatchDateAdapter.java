/*
 * Lists the time slots that fit a reschedule. Each row shows the slot's date and time joined by a
 * space. It has no click handling, and the list is taken once at construction.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledBody;

import java.util.List;

/**
 * 预约符合时间
 */
public class SPMatchDateAdapter extends RecyclerView.Adapter<SPMatchDateAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is held by reference. Changes need an explicit notify call from the
     * caller.
     */
    private List<RescheduledBody> rescheduledList;


    public SPMatchDateAdapter(Context context, List<RescheduledBody> rescheduledList) {
        this.context = context;
        this.rescheduledList = rescheduledList;
    }


    @Override
    public int getItemCount() {
        // The list must be non-null here.
        return rescheduledList.size();
    }

    /**
     * 创建View，被LayoutManager所用
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_match_date, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            // Returning early leaves a recycled row's previous text in place.
            if (null == rescheduledList || rescheduledList.size() <= 0) {
                return;
            }
            RescheduledBody bodyList = rescheduledList.get(position);
            if (null == bodyList) {
                return;
            }
            String matchDate = TextUtils.isEmpty(bodyList.getMatchDate()) ? "" : bodyList.getMatchDate();
            String matchTime = TextUtils.isEmpty(bodyList.getMatchTime()) ? "" : bodyList.getMatchTime();
            // With matchDate "D" and matchTime "T" the row shows "D T". When both are missing it
            // shows a single space.
            String matchDateTime = matchDate + " " + matchTime;
            holder.tvMatchDate.setText(matchDateTime);

        } catch (Exception e) {
            // Every exception is caught here, including an out-of-range position, so a bind
            // failure leaves the row unchanged instead of crashing.
            e.printStackTrace();
        }
    }

    /**
     * 内部类，绑定控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMatchDate;

        //绑定控件
        public ViewHolder(View itemView) {
            super(itemView);
            tvMatchDate = (TextView) itemView.findViewById(R.id.tv_match_date);
        }

    }

}
