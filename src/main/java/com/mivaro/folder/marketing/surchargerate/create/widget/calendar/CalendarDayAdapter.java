/*
 * Draws one month's grid of day cells and turns a tap on a cell into a month index and a day
 * index. On each bind the cell's display state comes from the start and end strings. A date equal
 * to either string, or strictly between them, overwrites the state stored in the shared DayBean.
 * That state then picks the cell's text, colour, title and background. A tap first turns every
 * start, end or in-range state in all months back to normal. It then reports the positions stored
 * in the view's tags to the listener, which CalendarMonthAdapter relays to CalendarView.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;

import java.util.List;

/**
 * @Description: 日期类Item
 */
public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.CalendarDayViewHolder> {

    private Context context;
    private List<DayBean> dayList;
    /**
     * The full month list, not just this month. Each day's "Y-M-" label is found through its
     * monthPosition, and a tap resets the states in every month.
     */
    private List<MonthBean> monthList;
    /**
     * Set once when the adapter is built. They are compared as times through TimeUtils.toTime, so
     * a new start or end needs a new adapter, which CalendarMonthAdapter creates on every bind.
     */
    private String startDate;
    private String endDate;
    private OnDateSelectClickListener dateSelectListener;
    /**
     * Supplies the in-range colour resource and the start and end drawables when a cell is bound.
     * A setter on CalendarView therefore only affects cells bound after it runs.
     */
    private CalendarView calendarView;

    public CalendarDayAdapter(Context context, List<DayBean> day, String startDate,
                              String endDate, List<MonthBean> monthList,
                              CalendarView calendarView) {
        this.context = context;
        this.dayList = day;
        this.endDate = endDate;
        this.startDate = startDate;
        this.monthList = monthList;
        this.calendarView = calendarView;
    }

    @NonNull
    @Override
    public CalendarDayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day, viewGroup, false);
        CalendarDayViewHolder holder = new CalendarDayViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDayViewHolder dayViewHolder, int position) {
        // Position counts the leading empty cells too, so it matches the day indexes that
        // onDaySelected uses in months.get(m).days.
        DayBean bean = dayList.get(position);
        // The positions travel with the view as tags. The click handler reads them back from the
        // clicked view instead of trusting a captured bean.
        dayViewHolder.itemView.setTag(R.id.tag_month_position, bean.monthPosition);
        dayViewHolder.itemView.setTag(R.id.tag_date_position, position);
        // Empty padding cells are never restyled. A real cell's date text is the month label plus
        // the day, so label "Y-M-" with day 7 is compared as "Y-M-7".
        if (Constants.DAY_EMPTY != bean.state) {
            if (TimeUtils.toTime(monthList.get(bean.monthPosition).label + bean.day) == TimeUtils.toTime(endDate)) {
                bean.state = Constants.DAY_END;
            }
            // This check runs after the end check, so when start and end are the same day the cell
            // ends up as DAY_START.
            if (TimeUtils.toTime(monthList.get(bean.monthPosition).label + bean.day) == TimeUtils.toTime(startDate)) {
                bean.state = Constants.DAY_START;
            }
            // Both comparisons are strict, so only the days between the two ends become
            // DAY_IN_RANGE and the ends keep their own states.
            if (TimeUtils.toTime(monthList.get(bean.monthPosition).label + bean.day) > TimeUtils.toTime(startDate) &&
                    TimeUtils.toTime(monthList.get(bean.monthPosition).label + bean.day) < TimeUtils.toTime(endDate)) {
                bean.state = Constants.DAY_IN_RANGE;
            }
        }
        dayViewHolder.itemView.setTag(R.id.tag_month_position, bean.monthPosition);
        dayViewHolder.itemView.setTag(R.id.tag_date_position, position);
        // A recycled view may still carry the background of its earlier cell. Only the in-range,
        // start and end branches set a new one, so the background must be cleared first.
        dayViewHolder.itemView.setBackgroundResource(0);
        if (Constants.DAY_EMPTY == bean.state) {
            dayViewHolder.titleText.setVisibility(View.GONE);
            dayViewHolder.dayText.setText("");
            dayViewHolder.itemView.setClickable(false);
        } else if (Constants.DAY_DISABLED == bean.state) {
            dayViewHolder.titleText.setVisibility(View.GONE);
            dayViewHolder.dayText.setText(String.valueOf(bean.day));
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context, R.color.surchargerate_color_999999));
            dayViewHolder.itemView.setClickable(false);
        } else if (Constants.DAY_NORMAL == bean.state) {
            dayViewHolder.titleText.setVisibility(View.GONE);
            dayViewHolder.dayText.setText(String.valueOf(bean.day));
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context, R.color.surchargerate_color_333333));
        } else if (Constants.DAY_IN_RANGE == bean.state) {
            dayViewHolder.titleText.setVisibility(View.GONE);
            dayViewHolder.dayText.setText(String.valueOf(bean.day));
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context, R.color.surchargerate_color_333333));
            dayViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, calendarView.getSelectedDateBgColor()));
        } else if (Constants.DAY_START == bean.state) {
            dayViewHolder.titleText.setVisibility(View.VISIBLE);
            dayViewHolder.dayText.setText(String.valueOf(bean.day));
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context, R.color.surchargerate_color_ffffff));
            dayViewHolder.titleText.setText("开始");
            dayViewHolder.itemView.setBackgroundResource(calendarView.getSelectedStartDateBg());
        } else if (Constants.DAY_END == bean.state) {
            dayViewHolder.titleText.setVisibility(View.VISIBLE);
            dayViewHolder.dayText.setText(String.valueOf(bean.day));
            dayViewHolder.dayText.setTextColor(ContextCompat.getColor(context, R.color.surchargerate_color_ffffff));
            dayViewHolder.titleText.setText("结束");
            dayViewHolder.itemView.setBackgroundResource(calendarView.getSelectedEndDateBg());
        }
        // Cells whose state is 1 or 0 get no listener. For the rest, setOnClickListener also makes
        // the view clickable again.
        if (1 != bean.state && 0 != bean.state) {
            dayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dateSelectListener != null) {
                        // States drawn from the start and end strings were written into the shared
                        // beans during binding. Clearing them here lets onDaySelected work from
                        // bean states alone. It is skipped only when both strings are empty.
                        if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate)) {
                            for (int i = 0; i < monthList.size(); i++) {
                                int size = monthList.get(i).days.size();
                                for (int j = 0; j < size; j++) {
                                    DayBean bean = monthList.get(i).days.get(j);
                                    if (bean.state == Constants.DAY_IN_RANGE || bean.state == Constants.DAY_START ||
                                            bean.state == Constants.DAY_END) {
                                        bean.state = Constants.DAY_NORMAL;
                                    }
                                }
                            }
                        }

                        // Without both tags nothing is reported, but any states already cleared
                        // above stay cleared.
                        if (null != v && null != v.getTag(R.id.tag_month_position) &&
                                null != v.getTag(R.id.tag_date_position)) {
                            dateSelectListener.onDateSelectClickListener((int) v.getTag(R.id.tag_month_position),
                                    (int) v.getTag(R.id.tag_date_position));
                        }
                    }
                }
            });
        }
    }

    /**
     * CalendarMonthAdapter sets this each time it binds a month.
     */
    public void setOnDateSelectClickListener(OnDateSelectClickListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null day list shows an empty grid rather than failing.
        return dayList == null ? 0 : dayList.size();
    }

    public static class CalendarDayViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView dayText;

        public CalendarDayViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            dayText = (TextView) itemView.findViewById(R.id.tv_day);
        }
    }

    /**
     * monthPos indexes the month list; position indexes that month's days, counting the leading
     * empty cells.
     */
    public interface OnDateSelectClickListener {
        void onDateSelectClickListener(int monthPos, int position);
    }
}
