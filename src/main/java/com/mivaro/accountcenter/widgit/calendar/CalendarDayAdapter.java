/*
 * Binds one month's grid cells, each a DayBean, to views that show the day number, an optional
 * start or end label, and a colour or background chosen from the cell state. On every bind it
 * works out the start, end and in-range states from its own startDate and endDate strings and
 * writes them back into the shared DayBean, so those states persist after the bind. Clicks go
 * through one static listener. The handler first wipes every highlighted state in all months of
 * monthBeans when a date bound is set. It then reports the cell's month index and list position,
 * which CalendarMonthAdapter forwards to CalendarView.
 */
package com.mivaro.accountcenter.widgit.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

import java.util.List;

public class CalendarDayAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Cells for this month only, including the leading DAY_EMPTY padding. monthBeans below is the
     * whole calendar, used to build each cell's date and to clear highlights in every month.
     */
    private List<DayBean> dayBeans;
    String endDate;
    String startDate;
    List<MonthBean> monthBeans;
    /**
     * Static, so one listener serves every day adapter at once. The last call to
     * setOnDateSelectClickListener wins, and CalendarMonthAdapter sets it again on each month
     * bind.
     */
    static OnDateSelectClickListener listener;
    private CalendarView calendarView;

    public CalendarDayAdapter(Context context, List<DayBean> dayBeans, String startDate, String endDate,
                              List<MonthBean> monthBeans,CalendarView calendarView) {
        this.context = context;
        this.dayBeans = dayBeans;
        this.endDate = endDate;
        this.startDate = startDate;
        this.monthBeans = monthBeans;
        this.calendarView = calendarView;

    }
    @Override
    public int getItemCount() {
        if (dayBeans == null) {
            return 0;
        }
        return dayBeans.size();
    }
    public static void setOnDateSelectClickListener(OnDateSelectClickListener lr) {
        listener = lr;
    }
    public interface OnDateSelectClickListener {
        void onDateSelected(int monthPosition, int datePosition);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CalendarDayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_day, viewGroup, false));
    }

    @Override
    public  void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final CalendarDayViewHolder holder = (CalendarDayViewHolder) viewHolder;
        final DayBean bean = dayBeans.get(i);
        // The tags carry the month index and the cell's position in this month's list, padding
        // included. CalendarView uses that position as datePosition to index days directly.
        holder.itemView.setTag(R.id.tag_month_position, bean.monthPosition);
        holder.itemView.setTag(R.id.tag_date_position, i);
        // Empty padding cells have no day and are skipped. The checks run end, then start, then
        // in-range, so when startDate equals endDate the cell ends as DAY_START. A cell outside
        // the range keeps whatever state it already had.
        if (Constants.DAY_EMPTY != bean.state) {
            // monthText is a year-month- prefix, so appending the day gives a full date string for
            // TimeUtils.dateToMillis to compare against the bounds.
            if (TimeUtils.dateToMillis(monthBeans.get(bean.monthPosition).monthText+bean.day) == TimeUtils.dateToMillis(endDate)) {
                bean.state = Constants.DAY_END;
            }
            if (TimeUtils.dateToMillis(monthBeans.get(bean.monthPosition).monthText+bean.day) == TimeUtils.dateToMillis(startDate)) {
                bean.state = Constants.DAY_START;
            }
            if (TimeUtils.dateToMillis(monthBeans.get(bean.monthPosition).monthText+bean.day) > TimeUtils.dateToMillis(startDate) && TimeUtils.dateToMillis(monthBeans.get(bean.monthPosition).monthText+bean.day) < TimeUtils.dateToMillis(endDate)) {
                 bean.state = Constants.DAY_IN_RANGE;
            }
        }
        holder.itemView.setTag(R.id.tag_month_position, bean.monthPosition);
        holder.itemView.setTag(R.id.tag_date_position, i);

        if (Constants.DAY_EMPTY == bean.state) {
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText("");
            holder.itemView.setClickable(false);
        }else  if (Constants.DAY_DISABLED == bean.state) {
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.ac_color_FF999999));
            holder.itemView.setClickable(false);
        }else  if (Constants.DAY_NORMAL == bean.state) {
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.ac_color_FF333333));
        } else if (Constants.DAY_IN_RANGE == bean.state) {
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.ac_color_FF333333));
            // getSelectedDateBgColor returns a colour resource id, which is resolved here. Start
            // and end cells below take drawable resource ids instead.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, calendarView.getSelectedDateBgColor()));
        } else if (Constants.DAY_START == bean.state) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.ac_color_FFFFFFFF));
            holder.titleView.setText("开始");
            holder.itemView.setBackgroundResource(calendarView.getSelectedStartDateBg());
        } else if (Constants.DAY_END == bean.state) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, R.color.ac_color_FFFFFFFF));
            holder.titleView.setText("结束");
            holder.itemView.setBackgroundResource(calendarView.getSelectedEndDateBg());
        }
        // Cells with raw state 1 or 0 return here before a click listener is attached.
        if (1 == bean.state || 0 == bean.state) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // CalendarView's rangeMonthPositions does not track a range painted from this
                    // adapter's bounds. So while either bound is set, every highlighted cell in
                    // every month goes back to DAY_NORMAL before the tap is reported.
                    if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate)) {

                        for (int j = 0; j < monthBeans.size(); j++) {
                            DayBean  dayBean;
                            int daySize = monthBeans.get(j).days.size();
                            for (int i = 0; i < daySize; i++) {
                                dayBean = monthBeans.get(j).days.get(i);
                                if (dayBean.state == Constants.DAY_IN_RANGE
                                        || dayBean.state == Constants.DAY_START
                                        || dayBean.state == Constants.DAY_END ) {
                                    dayBean.state = Constants.DAY_NORMAL;
                                }
                            }
                        }
                    }

                    if (view != null) {
                        if (view.getTag(R.id.tag_month_position) != null && view.getTag(R.id.tag_date_position) != null ) {
                            listener.onDateSelected((int) view.getTag(R.id.tag_month_position), (int) view.getTag(R.id.tag_date_position));
                        }
                    }
                }
            }
        });
    }
    /**
     * Holds the label above the day number, shown only for start and end cells, and the day number
     * itself.
     */
    public static class CalendarDayViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dayView;

        public CalendarDayViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            dayView = itemView.findViewById(R.id.tv_day);
        }
    }
}
