/*
 * Lists the calendar months; each row is a title plus a seven-column grid of its days, driven by a
 * new CalendarDayAdapter built on every bind. Day taps reach one static day listener, which this
 * adapter registers again on each bind so they are forwarded to its own static month listener, the
 * one CalendarView registers. The start and end strings go to each new day adapter. clearDates
 * nulls them so rows bound afterwards no longer repaint the initial range.
 */
package com.mivaro.accountcenter.widgit.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;

import java.util.List;

public class CalendarMonthAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MonthBean> monthBeans;
    private String endDate;
    private String startDate;
    private CalendarView calendarView;

    public CalendarMonthAdapter(Context context, List<MonthBean> monthBeans, String startDate, String endDate
            , CalendarView calendarView) {
        this.context = context;
        this.monthBeans = monthBeans;
        this.endDate = endDate;
        this.startDate = startDate;
        this.calendarView = calendarView;
    }

    @Override
    public int getItemCount() {
        if (monthBeans == null) {
            return 0;
        }
        return monthBeans.size();
    }

    /**
     * Static and shared by every instance. CalendarView sets it when it builds the calendar and on
     * attach, and nulls it on detach.
     */
    static OnMonthSelectClickListener listener;

    static public class CalendarMonthViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView dayRecyclerView;
        private TextView monthTitleView;

        CalendarMonthViewHolder(View view) {
            super(view);
            dayRecyclerView = view.findViewById(R.id.data_recycleview);
            monthTitleView = view.findViewById(R.id.tv_month);

        }
    }

    public static void setOnMonthSelectClickListener(OnMonthSelectClickListener lnr) {
        listener = lnr;
    }

    public interface OnMonthSelectClickListener {
        void onDaySelected(int monthPosition, int datePosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CalendarMonthViewHolder(LayoutInflater.from(context).inflate(R.layout.item_calendar_month, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final CalendarMonthViewHolder holder = (CalendarMonthViewHolder) viewHolder;
        holder.monthTitleView.setText(monthBeans.get(i).monthTitle);
        // Passed straight to setBackgroundColor, so this must be a colour value, not a resource
        // id.
        holder.monthTitleView.setBackgroundColor(calendarView.getYearMonthBgColor());

        // Seven columns line up with the seven weekday slots, since each month's list begins with
        // blank cells up to its first weekday.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        CalendarDayAdapter dayAdapter = new CalendarDayAdapter(context, monthBeans.get(i).days, this.startDate, this.endDate, monthBeans,calendarView);
        CalendarDayAdapter.setOnDateSelectClickListener(new CalendarDayAdapter.OnDateSelectClickListener() {
            @Override
            public void onDateSelected(int monthPosition, int datePosition) {
                if (listener != null) {
                    listener.onDaySelected(monthPosition, datePosition);
                }
            }
        });
        holder.dayRecyclerView.setLayoutManager(gridLayoutManager);
        // The grid sits inside the outer month list, so nested scrolling is off and the outer list
        // does all the scrolling.
        holder.dayRecyclerView.setNestedScrollingEnabled(false);
        holder.dayRecyclerView.setHasFixedSize(true);
        holder.dayRecyclerView.setAdapter(dayAdapter);
    }
    /**
     * Only affects rows bound after this call. Existing day adapters keep their own copies, so
     * callers follow it with a full rebind.
     */
    public final void clearDates() {
        this.endDate = null;
        this.startDate = null;
    }

}
