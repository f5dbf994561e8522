/*
 * Lists the months, each shown as a title with a nested seven-column grid of days. Every bind
 * builds a new CalendarDayAdapter over that month's days. That adapter is given the whole month
 * list, the current start and end strings and the CalendarView for styling. Its day taps are
 * passed on to this adapter's listener. clearDates drops the strings, so later binds draw only
 * from the states stored in the beans.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;

import java.util.List;

/**
 * @Description: Item类 年月
 */
public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.CalendarMonthViewHolder> {

    private Context context;
    /**
     * Shared with CalendarView, which changes the day states and then notifies the month rows to
     * rebind.
     */
    private List<MonthBean> monthList;
    /**
     * The preset selection handed to every new day adapter. Once clearDates has set it to null,
     * only the stored bean states decide how cells look.
     */
    private String startDate;
    private String endDate;
    private OnMonthSelectClickListener monthSelectListener;
    private CalendarView calendarView;

    public CalendarMonthAdapter(Context context, List<MonthBean> month, String startDate, String endDate, CalendarView calendarView) {
        this.context = context;
        this.monthList = month;
        this.endDate = endDate;
        this.startDate = startDate;
        this.calendarView = calendarView;
    }

    @NonNull
    @Override
    public CalendarMonthViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_calendar_month, viewGroup, false);
        CalendarMonthViewHolder holder = new CalendarMonthViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarMonthViewHolder monthViewHolder, int position) {
        monthViewHolder.monthTitle.setText(monthList.get(position).yearMonth);
        // yearMonthBgColor is applied directly as a colour value, not looked up as a resource id.
        monthViewHolder.monthTitle.setBackgroundColor(calendarView.getYearMonthBgColor()); //年月 背景色

        // Seven columns match the Sunday-first padding of empty cells that initCalendar puts
        // before each month's first day.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        // A fresh adapter is made on every bind, so it picks up the current startDate and endDate,
        // including null after clearDates.
        CalendarDayAdapter dayAdapter = new CalendarDayAdapter(context, monthList.get(position).days, startDate, endDate, monthList, calendarView);
        dayAdapter.setOnDateSelectClickListener(new CalendarDayAdapter.OnDateSelectClickListener() {
            @Override
            public void onDateSelectClickListener(int monthPos, int position) {
                if (monthSelectListener != null) {
                    monthSelectListener.onMonthSelectClickListener(monthPos, position);
                }
            }
        });

        monthViewHolder.dayRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the outer list of months does the scrolling.
        monthViewHolder.dayRecyclerView.setNestedScrollingEnabled(false);
        monthViewHolder.dayRecyclerView.setHasFixedSize(true);
        monthViewHolder.dayRecyclerView.setAdapter(dayAdapter);
    }

    public void setOnMonthSelectClickListener(OnMonthSelectClickListener listener) {
        this.monthSelectListener = listener;
    }

    /**
     * CalendarView calls this when a new start day is tapped, then calls notifyDataSetChanged so
     * every month rebinds without the preset strings.
     */
    public void clearDates() {
        startDate = null;
        endDate = null;
    }

    @Override
    public int getItemCount() {
        // A null month list yields no rows.
        return monthList == null ? 0 : monthList.size();
    }

    public static class CalendarMonthViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView dayRecyclerView;
        private TextView monthTitle;

        CalendarMonthViewHolder(View itemView) {
            super(itemView);
            dayRecyclerView = (RecyclerView) itemView.findViewById(R.id.data_recycleview);
            monthTitle = (TextView) itemView.findViewById(R.id.tv_month);
        }
    }

    public interface OnMonthSelectClickListener {
        void onMonthSelectClickListener(int monthPos, int position);
    }
}
