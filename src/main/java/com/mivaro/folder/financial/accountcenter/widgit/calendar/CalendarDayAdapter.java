/*
 * Renders one month's day cells in a grid and turns taps into a month index and cell position.
 * Each bind first re-derives the cell's state by comparing its date with the start and end strings
 * given at construction. It then styles the cell from that state: blank, grey, normal, shaded
 * in-range, or labelled start or end. A tap resets highlighted cells across all months when the
 * adapter holds dates, then hands the tags stored on the item view to the shared listener, which
 * the month adapter passes upward. The DayBean objects are shared with the owning view, so state
 * written here is what its selection and reset logic later read.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

import java.util.List;

/**
 * 日历Day View Adapter
 * */
public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.CalendarDayViewHolder> {

    private Context context;

    private List<DayBean> dayBeans;

    /**
     * Start and end strings are compared against each cell on bind and stay fixed for this
     * adapter's life. Clearing dates in the month adapter therefore only affects day adapters
     * created afterwards.
     */
    private String startDate;

    private String endDate;

    /**
     * The whole month list, not just this month, so each cell can build its date from its own
     * month's title and a tap can reset highlights in every month.
     */
    private List<MonthBean> months;

    /**
     * Static, so one listener is shared by every CalendarDayAdapter; each setter call replaces it
     * for all instances, including ones already bound.
     */
    private static OnDateSelectClickListener dateSelectListener;

    private CalendarView calendarView;

    public CalendarDayAdapter(Context mContext , List<DayBean> list, String start, String end, List<MonthBean> monthBeans, CalendarView calendarView){
        this.context = mContext;
        this.dayBeans = list;
        this.endDate = end ;
        this.startDate = start;
        this.months = monthBeans;
        this.calendarView = calendarView ;
    }

    @NonNull
    @Override
    public CalendarDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar_day,parent,false);
        CalendarDayViewHolder holder = new CalendarDayViewHolder(view);
        return holder;
    }

    /**
     * Writes into bean.state before styling, so the derived start, end and in-range states persist
     * in the shared DayBean and are seen by later selection and reset passes.
     */
    @Override
    public void onBindViewHolder(@NonNull CalendarDayViewHolder holder, int position) {
        DayBean bean =  dayBeans.get(position);
        // The month index and list position ride on the item view as tags, so the click handler
        // can read them back from the view it receives.
        holder.itemView.setTag(R.id.tag_month_position ,bean.monthIndex);
        holder.itemView.setTag(R.id.tag_date_position ,position);
        if(bean.state != Constants.DAY_STATE_EMPTY){
            // The cell's date string is the month title plus the day, e.g. a title of "Y-M-" and
            // day 7 give "Y-M-7", compared as times with the end date. The checks run end first,
            // then start, so when start and end fall on the same day the cell ends up START.
            if(TimeUtils.toTime(months.get(bean.monthIndex).monthTitle+bean.day) == TimeUtils.toTime(endDate)){
                bean.state = Constants.DAY_STATE_END  ;
            }
            if(TimeUtils.toTime(months.get(bean.monthIndex).monthTitle+bean.day) == TimeUtils.toTime(startDate)){
                bean.state = Constants.DAY_STATE_START  ;
            }
            // Strict comparisons on both sides, so the two endpoints keep the START or END state
            // set above.
            if(TimeUtils.toTime(months.get(bean.monthIndex).monthTitle+bean.day) > TimeUtils.toTime(startDate)  && TimeUtils.toTime(months.get(bean.monthIndex).monthTitle+bean.day) < TimeUtils.toTime(endDate)){
                bean.state = Constants.DAY_STATE_IN_RANGE ;
            }
        }

        holder.itemView.setTag(R.id.tag_month_position ,bean.monthIndex);
        holder.itemView.setTag(R.id.tag_date_position ,position);

        if(Constants.DAY_STATE_EMPTY == bean.state){
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText("");
            holder.itemView.setClickable(false);
        }else if(Constants.DAY_STATE_DISABLED == bean.state){  //超出可选范围
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, com.mivaro.folder.financial.R.color.ac_color_FF999999));
            holder.itemView.setClickable(false);
        }else if(Constants.DAY_STATE_NORMAL == bean.state){
            // Clears any background that a recycled holder kept from an earlier start, end or
            // in-range cell.
            holder.itemView.setBackgroundResource(0);
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, com.mivaro.folder.financial.R.color.ac_color_FF333333));
        }else if(Constants.DAY_STATE_IN_RANGE == bean.state){
            holder.titleView.setVisibility(View.GONE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, com.mivaro.folder.financial.R.color.ac_color_FF333333));
            // The stored value goes through ContextCompat.getColor, so it is treated as a color
            // resource id, which is what the view holds by default.
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context ,calendarView.getSelectedDateBgColor()));
        }else if(Constants.DAY_STATE_START == bean.state){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, com.mivaro.folder.financial.R.color.ac_color_FFFFFFFF));
            holder.titleView.setText("开始");
            // Start and end backgrounds are drawable resource ids taken from the view and applied
            // with setBackgroundResource.
            holder.itemView.setBackgroundResource(calendarView.getSelectedStartDateBg());
        }else if (Constants.DAY_STATE_END == bean.state){
            holder.titleView.setVisibility(View.VISIBLE);
            holder.dayView.setText(String.valueOf(bean.day));
            holder.dayView.setTextColor(ContextCompat.getColor(context, com.mivaro.folder.financial.R.color.ac_color_FFFFFFFF));
            holder.titleView.setText("结束");
            holder.itemView.setBackgroundResource(calendarView.getSelectedEndDateBg());
        }
        // Only cells whose state is neither of these two raw values get a click handler.
        if(bean.state != 1 && bean.state != 0){

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateSelectListener != null){
                        // Runs only when this adapter was built with a start or end date,
                        // resetting IN_RANGE, START and END cells in every month to NORMAL. This
                        // is what removes a range preset through initCalendar, which the view does
                        // not record in rangeMonths.
                        if(!TextUtils.isEmpty(startDate)||!TextUtils.isEmpty(endDate)){
                            for(int i = 0; i<months.size(); i++){
                                int daySize = months.get(i).days.size();
                                for(int j =0 ;j< daySize; j++){
                                    DayBean dayBean =  months.get(i).days.get(j);
                                    if(dayBean.state == Constants.DAY_STATE_IN_RANGE || dayBean.state == Constants.DAY_STATE_START || dayBean.state == Constants.DAY_STATE_END){
                                        dayBean.state = Constants.DAY_STATE_NORMAL;
                                    }
                                }
                            }
                        }
                        // The reported date is the position in the month's day list, leading blank
                        // cells included, which is the same index selectDay uses into
                        // MonthBean.days.
                        if(v != null && v.getTag(R.id.tag_month_position) != null && v.getTag(R.id.tag_date_position) != null){
                            dateSelectListener.onDateSelectClickListener((int)v.getTag(R.id.tag_month_position)  ,  (int) v.getTag(R.id.tag_date_position));
                        }
                    }
                }
            });
        }
    }

    public void setOnDateSelectClickListener(OnDateSelectClickListener dateSelectClickListener){
        dateSelectListener = dateSelectClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return  dayBeans == null ? 0 : dayBeans.size();
    }

    /**
     * Holds the label view, shown only for start and end cells, and the day-number view.
     */
    public static class CalendarDayViewHolder extends RecyclerView.ViewHolder {
        private  TextView titleView;

        private TextView dayView;

        public CalendarDayViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);//标题
            dayView = itemView.findViewById(R.id.tv_day);//天
        }
    }

    /**
     * Receives the month index and the cell position within that month's day list.
     */
    public interface OnDateSelectClickListener{

        void onDateSelectClickListener(int month , int date);
    }
}
