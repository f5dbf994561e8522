/*
 * Shows one row per month: a year-month title above a nested seven-column grid, driven by a new
 * CalendarDayAdapter built at each bind. Day taps come back through that adapter's listener and
 * are passed on to this adapter's own listener. The start and end strings are handed to each new
 * day adapter until clearDates removes them.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

import java.util.List;

/**
 * 日历MonthAdapter
 * */
public class CalendarMonthAdapter extends RecyclerView.Adapter<CalendarMonthAdapter.CalendarMonthViewHolder> {

    private Context context;

    private List<MonthBean> months;

    private CalendarView calendarView ;

    /**
     * Belongs to this instance: only this adapter's month list calls it.
     */
    private OnMonthSelectClickListener monthSelectListener ;

    /**
     * Initial start date passed to each day adapter created at bind; after clearDates it is null,
     * so later grids no longer derive states from it.
     */
    private String  startDate ;

    private  String endDate ;

    public CalendarMonthAdapter(Context context, List<MonthBean> months , String start , String end ,CalendarView calendarView){
        this.context = context;
        this.months = months;
        this.endDate = end ;
        this.startDate = start ;
        this.calendarView = calendarView ;
    }
    @NonNull
    @Override
    public CalendarMonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_month,parent,false);
        CalendarMonthViewHolder viewHolder =new CalendarMonthViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarMonthViewHolder holder, int position) {
        holder.monthTitleView.setText(months.get(position).yearMonth);
        // The stored value is used here as a resolved color int, unlike the selected-day color,
        // which the day adapter resolves as a resource id.
        holder.monthTitleView.setBackgroundColor(calendarView.getYearMonthBgColor());

        // Seven columns, one per weekday, matching the blank leading cells the view adds before
        // each month's first day.
        GridLayoutManager manager = new GridLayoutManager(context,7);
        // A fresh day adapter per bind makes notifyItemChanged on a month rebuild its grid from
        // the current DayBean states. It receives the whole month list so its taps can reset
        // highlights in other months.
        CalendarDayAdapter adapter =new CalendarDayAdapter(context ,months.get(position).days ,startDate ,endDate ,months ,calendarView);
        adapter.setOnDateSelectClickListener(new CalendarDayAdapter.OnDateSelectClickListener() {
            @Override
            public void onDateSelectClickListener(int month, int date) {
                if (monthSelectListener != null) {
                    monthSelectListener.onMonthSelectClickListener(month, date);
                }
            }
        });
        holder.recyclerView.setLayoutManager(manager);
        // Nested scrolling is off so the inner grid does not scroll on its own and the outer month
        // list handles scrolling.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setAdapter(adapter);
    }

    public void setOnMonthSelectClickListener( OnMonthSelectClickListener monthSelectClickListener){
        monthSelectListener = monthSelectClickListener ;
    }

    /**
     * Only affects rows bound after this call; grids already on screen keep their adapters and
     * dates.
     */
    public void clearDates(){
        endDate = null;
        startDate = null ;
    }

    @Override
    public int getItemCount() {
            return months == null ? 0 : months.size();
    }

    public static class CalendarMonthViewHolder extends RecyclerView.ViewHolder {

        private TextView monthTitleView;

        private RecyclerView recyclerView;

        CalendarMonthViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.data_recycleview);
            monthTitleView = itemView.findViewById(R.id.tv_month);
        }
    }

    public interface OnMonthSelectClickListener{

        void onMonthSelectClickListener(int  month , int date);
    }
}
