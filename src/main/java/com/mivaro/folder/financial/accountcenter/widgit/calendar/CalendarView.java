/*
 * Lets the user pick a date range across a run of months and passes the chosen start and end
 * strings to a callback. initCalendar builds a MonthBean per month filled with blank, disabled and
 * normal DayBean cells, and installs a CalendarMonthAdapter over that same list. A tapped cell
 * travels through the day and month adapters into selectDay. selectDay runs a two-tap cycle: the
 * first tap marks the start, a later tap marks the end and fills between, and the next tap
 * restarts. Confirm checks the chosen-day count against the maximum before calling back; reset
 * clears all highlights.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also serves as ICalendarView, whose setters change the colors and backgrounds both adapters read
 * at their next bind.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener,ICalendarView {

    private RecyclerView calendarRecyclerView;

    /**
     * Shared with both adapters: selection code changes these DayBean states in place and then
     * notifies the month adapter to rebind.
     */
    private List<MonthBean> monthBeans = new ArrayList<>();

    /**
     * 当前选择月
     */
    private int selectedMonth =  Constants.POSITION_NONE;

    private Context context;

    /**
     * 当前选择Day
     */
    private int selectedDay = Constants.POSITION_NONE;

    /**
     * 选择区域是否填满
     */
    private boolean rangeFilled = false;

    /**
     * 选择的天数
     */
    private List<Integer> selectedDates = new ArrayList<>();

    /**
     * 选择区域涉及的月份列表
     */
    private List<Integer> rangeMonths = new ArrayList<>();

    /**
     * 最大可选天数
     */
    private int maxSelectable = 31 ;

    /**
     * 确认Button
     */
    private Button confirmButton ;

    /**
     * 重置Button
     */
    private Button resetButton;

    /**
     * When null, confirm passes its checks and then does nothing.
     */
    private CalendarViewCallBack callBack ;

    private CalendarMonthAdapter monthAdapter;

    /**
     * 开始日期
     */
    private String startDate ;

    /**
     * 结束日期
     */
    private String endDate ;

    /**
     * 开始日期
     */
    private TextView startDateView ;

    /**
     * 结束
     */
    private  TextView endDateView ;

    /**
     * 月份背景颜色
     */
    private int yearMonthBgColor ;

    /**
     * 已选择日期背景
     */
    private int selectedDateBgColor ;

    /**
     * 开始日期背景
     */
    private int startDateBg;

    /**
     * 结束日期背景
     */
    private int endDateBg ;

    /**
     * Defaults: the month title background holds a resolved color, the selected-day background
     * holds a color resource id, and start and end backgrounds hold drawable ids, matching how
     * each adapter applies them.
     */
    public CalendarView(Context context) {
        super(context);
        this.context = context;
        yearMonthBgColor = getResources().getColor(R.color.ac_color_FFFFFFFF);
        selectedDateBgColor = R.color.db_color_e5f2ff;
        startDateBg = R.drawable.calendar_select_day_bg ;
        endDateBg = R.drawable.calendar_select_day_bg ;
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        yearMonthBgColor = getResources().getColor(R.color.ac_color_FFFFFFFF);
        selectedDateBgColor = R.color.db_color_e5f2ff;
        startDateBg = R.drawable.calendar_select_day_bg ;
        endDateBg = R.drawable.calendar_select_day_bg ;
        initView();
        calendarRecyclerView.smoothScrollToPosition(monthBeans.size());

    }

    /**
     * 选择日期
     */
    private void selectDay(int month , int date) {
        // Tapping the pending start again makes a one-day range without changing any cell state.
        // Once a range is filled the pending start is cleared, so this branch needs a fresh start
        // tap first. Date strings join the month's "Y年M月" title, the day and "日" before
        // TimeUtils.formatDate.
        if (month == selectedMonth && date == selectedDay) {  //如果再次选择当天
            startDate = TimeUtils.formatDate(monthBeans.get(month).yearMonth + monthBeans.get(month).days.get(date).day+"日");
            endDate = TimeUtils.formatDate(monthBeans.get(month).yearMonth + monthBeans.get(month).days.get(date).day+"日");
            updateDateText(startDate,endDate);
        } else {
            //先选择一个时间
            if (selectedMonth == Constants.POSITION_NONE || selectedDay == Constants.POSITION_NONE || (selectedMonth == month && date <= selectedDay)
                    || month < selectedMonth || rangeFilled) {
                // Restarts when there is no pending start, the tap is on or before the start in
                // the same month, the tap is in an earlier month, or a range is already filled.
                // E.g. with a pending start at month 2, position 10, a tap at month 2, position 8
                // restarts with 8 as the start, while a tap at month 3, position 1 fills the
                // range.
                selectedDates.clear();
                //之前选择过日期，就先将上一次的区域重刷一遍， 重新选择新的区域
                if (rangeFilled) {
                    // Only the months recorded for the last range are reset and rebound, not the
                    // whole calendar.
                    for (int i = 0; i < rangeMonths.size(); i++) {
                        int rangeMonthIndex = rangeMonths.get(i);
                        int daySize = monthBeans.get(rangeMonthIndex).days.size();
                        for (int j = 0; j < daySize; j++) {
                            DayBean dayBean = monthBeans.get(rangeMonthIndex).days.get(j);
                            if (dayBean.state == Constants.DAY_STATE_IN_RANGE || dayBean.state == Constants.DAY_STATE_START || dayBean.state == Constants.DAY_STATE_END) {
                                dayBean.state = Constants.DAY_STATE_NORMAL;
                            }
                        }
                        monthAdapter.notifyItemChanged(rangeMonthIndex);
                    }
                    rangeMonths.clear();
                }
                monthBeans.get(month).days.get(date).state = Constants.DAY_STATE_START;
                monthAdapter.notifyItemChanged(month);
                // The previous pending start is reverted; it cannot be the cell just marked, since
                // a tap on the same cell takes the branch above.
                if (selectedDay != Constants.POSITION_NONE) {  //如果之前已选择开始日期，把上一次选择的日期恢复成默认状态
                    monthBeans.get(selectedMonth).days.get(selectedDay).state = Constants.DAY_STATE_NORMAL;
                    monthAdapter.notifyItemChanged(selectedMonth);
                }
                selectedMonth = month;
                selectedDay = date;
                rangeFilled = false;
                startDate = TimeUtils.formatDate(monthBeans.get(month).yearMonth + monthBeans.get(month).days.get(date).day+"日");
                endDate =  TimeUtils.formatDate(monthBeans.get(month).yearMonth + monthBeans.get(month).days.get(date).day+"日");
                // selectedDates holds one 1 per chosen day and is only used for its size; here it
                // counts the start day.
                selectedDates.add(1);   //第一次选择日期，还未选择结束日期
                updateDateText(startDate,endDate);
                // Drops the initial dates from the month adapter and rebinds every month, so the
                // new day adapters stop recomputing start, end and in-range states from them and
                // the states set here stand.
                monthAdapter.clearDates();
                monthAdapter.notifyDataSetChanged();
            } else {
                //已选择开始日期，且本次选择的日期在开始日期之后，填充选择区域
                monthBeans.get(month).days.get(date).state = Constants.DAY_STATE_END;
                // Counts the end day; the start day was counted on the first tap.
                selectedDates.add(1);

                monthBeans.get(selectedMonth).days.get(selectedDay).state = Constants.DAY_STATE_START;

                //如果选择的月份和之前的月月份相同
                if (month - selectedMonth == 0) {
                    // Cells strictly between start and end become IN_RANGE: a start of 10 and an
                    // end of 14 give daySize 4 and mark 11, 12 and 13, so the count reaches 5
                    // including both ends.
                    int daySize = date - selectedDay;
                    for (int i = 1; i < daySize; i++) {
                        monthBeans.get(month).days.get(selectedDay + i).state = Constants.DAY_STATE_IN_RANGE;
                        selectedDates.add(1);
                    }
                    monthAdapter.notifyItemChanged(selectedMonth);
                    rangeMonths.add(month);
                } else {
                    //跨年月选择区域
                    int daySize = monthBeans.get(selectedMonth).days.size() - selectedDay;
                    // Fills the start month from the cell after the start to the end of its list;
                    // no blank check is needed because blank cells only lead a month. E.g. a
                    // 33-cell list with the start at 30 gives daySize 3 and marks 31 and 32.
                    for (int i = 1; i < daySize; i++) {
                        monthBeans.get(selectedMonth).days.get(selectedDay + i).state = Constants.DAY_STATE_IN_RANGE;
                        selectedDates.add(1);
                    }
                    monthAdapter.notifyItemChanged(selectedMonth);
                    rangeMonths.add(selectedMonth);
                    //填充中间的月份,同时通知变化
                    int monthSize = month - selectedMonth;
                    // Every month strictly between the start month and the end month has all its
                    // non-blank cells marked and counted.
                    for (int x = 1; x < monthSize; x++) {
                        int index = selectedMonth + x;
                        List<DayBean> dayBeans = monthBeans.get(index).days;
                        int size = dayBeans.size();
                        for (int i =0; i< size;i++){
                            if (dayBeans.get(i).state != Constants.DAY_STATE_EMPTY) {
                                dayBeans.get(i).state = Constants.DAY_STATE_IN_RANGE;
                                selectedDates.add(1);
                            }
                        }
                        monthAdapter.notifyItemChanged(index);
                        rangeMonths.add(index);
                    }
                    //完成选择区域当前月
                    for (int i = 0; i < date; i++) {
                        // In the end month, cells before the end position are marked, skipping the
                        // leading blanks.
                        DayBean dayBean = monthBeans.get(month).days.get(i);
                        if(dayBean.state != Constants.DAY_STATE_EMPTY){
                            dayBean.state = Constants.DAY_STATE_IN_RANGE;
                            selectedDates.add(1);
                        }
                    }
                    monthAdapter.notifyItemChanged(month);
                    rangeMonths.add(month);
                }
                // Clearing the pending start sends the next tap into the restart branch, which
                // then resets the months in rangeMonths.
                rangeFilled = true;
                selectedMonth = Constants.POSITION_NONE;
                selectedDay = Constants.POSITION_NONE;
                // Only the end string changes; the start string set on the first tap is kept.
                endDate =  TimeUtils.formatDate(monthBeans.get(month).yearMonth + monthBeans.get(month).days.get(date).day+"日");
                updateDateText(startDate,endDate);
            }
        }
    }

    /**
     * Inflates without attaching and then adds the view as this layout's child; both buttons
     * report to this class's onClick.
     */
    private void initView() {
        View view   = LayoutInflater.from(context).inflate(R.layout.view_calendar_app,this,false );
        calendarRecyclerView = view.findViewById(R.id.calender_recycle_view);
        confirmButton = view.findViewById(R.id.bt_confrim);
        resetButton =  view.findViewById(R.id.bt_reset);
        endDateView  = view.findViewById(R.id.tv_end_date);
        startDateView = view.findViewById(R.id.tv_start_date);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        addView(view);
    }

    /**
     * 重置日期
     */
    private void reset(){
        // Clears the month adapter's initial dates so rows bound later do not bring back a preset
        // range.
        if (monthAdapter != null) {
            monthAdapter.clearDates();
        }
        // Walks and rebinds every month rather than only rangeMonths, because a preset range is
        // not listed there.
        for(int i =0; i < monthBeans.size(); i++){
            MonthBean monthBean = monthBeans.get(i);
            for (int j=0; j< monthBean.days.size();j++){
                int state = monthBean.days.get(j).state;
                if(state == Constants.DAY_STATE_IN_RANGE || state == Constants.DAY_STATE_START || state == Constants.DAY_STATE_END){
                    monthBeans.get(i).days.get(j).state = Constants.DAY_STATE_NORMAL  ;
                }
            }
            monthAdapter.notifyItemChanged(i);
        }
        selectedMonth = Constants.POSITION_NONE;
        selectedDay = Constants.POSITION_NONE;
        rangeFilled = false;
        selectedDates.clear();
        rangeMonths.clear();
        // Empty date strings while the labels show "-" placeholders; confirm is stopped by the
        // zero count, not by these strings.
        startDate = "";
        endDate = "";
        updateDateText("-","-");
    }

    /**
     * Builds each label as its string resource plus TimeUtils.formatShowDate of the date.
     * Characters from index 5 to the end get the dark color, while the first five keep the view's
     * own color.
     */
    private void updateDateText(String startDate ,String endDate){
        StringBuilder startDateBuilder = new StringBuilder();
        startDateBuilder.append(context.getString(R.string.ac_calendar_start_date));
        startDateBuilder.append(TimeUtils.formatShowDate(startDate));
        SpannableString calendarSpannableStr =  new SpannableString(startDateBuilder.toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
        calendarSpannableStr.setSpan(colorSpan,5,  startDateBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startDateView.setText(calendarSpannableStr);

        StringBuilder endDateBuilder = new StringBuilder();
        endDateBuilder.append(context.getString(R.string.ac_calendar_end_date));
        endDateBuilder.append(TimeUtils.formatShowDate(endDate));
        SpannableString calendarEndSpannableStr =  new SpannableString(endDateBuilder.toString());
        ForegroundColorSpan endDateColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
        calendarEndSpannableStr.setSpan(endDateColorSpan,5,  endDateBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endDateView.setText(calendarEndSpannableStr);

        // Recolors the confirm button on every date update, replacing any color set through
        // setConfrimBg.
        confirmButton.setBackgroundColor(ContextCompat.getColor(context,R.color.db_color_007eff));
    }

    /**
     * start and end bound the months shown, sDate and eDate preset a range, and max caps the
     * chosen-day count.
     */
    public void initCalendar(String start ,String end ,String sDate ,String eDate ,int max){
        maxSelectable = max;
        Calendar starCalendar = TimeUtils.toCalendar(start);
        Calendar endCalendar = TimeUtils.toEndCalendar(end);
        int startYear = starCalendar.get(Calendar.YEAR);
        int startMonth = starCalendar.get(Calendar.MONTH);
        int startDay = starCalendar.get(Calendar.DAY_OF_MONTH);
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth =  endCalendar.get(Calendar.MONTH);
        int endDay =   endCalendar.get(Calendar.DAY_OF_MONTH);
        // Counts month steps: a start in November (MONTH 10) and an end in February of the next
        // year (MONTH 1) give 1 - 10 + 12 = 3, so the loop builds 4 months.
        int distance =  endMonth - startMonth  + ((endYear - startYear)) * 12;
        Calendar sdateClandar = TimeUtils.toCalendar(sDate) ;
        int selectedYear = sdateClandar.get(Calendar.YEAR) ;
        int selectedMonth =  sdateClandar.get(Calendar.MONTH) ;
        // Index of the month holding sDate, used for the first scroll; it stays 0 when no month
        // matches.
        int selectedIndex = 0 ;

        for (int i = 0 ; i <= distance ; i++){
            List<DayBean> dayBeans = new ArrayList<>();
            MonthBean monthBean = new MonthBean();
            //当前月总天数
            int daySize = starCalendar.getActualMaximum(Calendar.DATE);
            // Moving to the 1st gives the weekday used for the leading blanks, and it keeps the
            // later one-month step from landing on a clamped day.
            starCalendar.set(Calendar.DAY_OF_MONTH, 1);
            int firstDayOfWeek = starCalendar.get(Calendar.DAY_OF_WEEK);
            //本月1号，填写空白
            for (int t = 1; t < firstDayOfWeek; t++) {
                // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) gets 3
                // blanks and the grid's first column is Sunday.
                DayBean dayBean = new DayBean();
                dayBean.state = Constants.DAY_STATE_EMPTY;
                dayBeans.add(dayBean);
            }

            //添加天数
            for (int k = 1; k <= daySize; k++) {
                DayBean dayBean = new DayBean();
                // Disabled cells are days before the start day in the start month, or, in the end
                // year, any month after the end month and days after the end day within the end
                // month.
                if((startYear == starCalendar.get(Calendar.YEAR) && startMonth == starCalendar.get(Calendar.MONTH) && k < startDay)
                        ||(endYear == starCalendar.get(Calendar.YEAR) && (endMonth < starCalendar.get(Calendar.MONTH) || (endMonth == starCalendar.get(Calendar.MONTH) && k > endDay)))){
                    dayBean.state = Constants.DAY_STATE_DISABLED;  //超出可选范围
                }else{
                    dayBean.state = Constants.DAY_STATE_NORMAL;
                }
                dayBean.day = k;
                dayBean.monthIndex = i;
                dayBeans.add(dayBean);
            }

            int yearCurrent = starCalendar.get(Calendar.YEAR);
            // yearMonth feeds the row title and selectDay's date strings; monthTitle, such as
            // "Y-M-", has the day appended by the day adapter for time comparisons.
            monthBean.yearMonth = starCalendar.get(Calendar.YEAR) + "年" + (starCalendar.get(Calendar.MONTH) + 1) + "月";
            monthBean.monthTitle  = starCalendar.get(Calendar.YEAR) + "-" + (starCalendar.get(Calendar.MONTH) + 1) + "-";
            monthBean.days = dayBeans;
            monthBeans.add(monthBean);
            yearCurrent = starCalendar.get(Calendar.YEAR) ;
            if(yearCurrent == selectedYear && starCalendar.get(Calendar.MONTH) == selectedMonth){
                selectedIndex = i ;
            }
            // December moves to January of the next year by setting both fields; other months step
            // forward by one.
            if(12 == starCalendar.get(Calendar.MONTH) + 1){
                starCalendar.set(Calendar.YEAR ,starCalendar.get(Calendar.YEAR) + 1);
                starCalendar.set(Calendar.MONTH ,0);
            }else{
                starCalendar.add(Calendar.MONTH,1);
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(context );
        calendarRecyclerView.setLayoutManager(manager);
        calendarRecyclerView.setNestedScrollingEnabled(false);
        calendarRecyclerView.setHasFixedSize(true);
        // Lets the list keep as many off-screen month rows cached as there are months.
        calendarRecyclerView.setItemViewCacheSize(monthBeans.size());
        monthAdapter = new CalendarMonthAdapter(context ,monthBeans ,sDate,eDate,this);
        monthAdapter.setOnMonthSelectClickListener(new CalendarMonthAdapter.OnMonthSelectClickListener() {
            @Override
            public void onMonthSelectClickListener(int month, int date) {
                selectDay(month,date);
            }
        });
        calendarRecyclerView.setAdapter(monthAdapter);

        // A preset range is only counted, using TimeUtils.daysBetween, and stored as the date
        // strings. Its cells are highlighted by the day adapters comparing dates on bind, and
        // reset by the day adapter's tap handler, not through rangeMonths.
        if(!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(eDate)){
            int endSize = TimeUtils.daysBetween(sDate ,eDate);
            for(int i =0;i < endSize; i++){
                selectedDates.add(1);
            }
            startDate = sDate ;
            endDate = eDate ;
            updateDateText(sDate ,eDate);
        }
        monthAdapter.notifyDataSetChanged();
        // Opens on the month that holds sDate.
        calendarRecyclerView.scrollToPosition(selectedIndex);
    }

    /**
     * Shows a centered short toast built from a custom layout.
     */
    public void showToast(String str){
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_toast_layout ,null);
        TextView toastView = view.findViewById(R.id.tv_toast_tip);
        toastView.setText(str);
        Toast  toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
    public int getSelectedDateBgColor() {
        return selectedDateBgColor;
    }

    public int getSelectedEndDateBg() {
        return endDateBg;
    }

    public int getSelectedStartDateBg() {
        return startDateBg;
    }

    public int getYearMonthBgColor() {
        return yearMonthBgColor;
    }

    @Override
    public void onClick(View v) {
        if(R.id.bt_confrim == v.getId()){  //如果点击确认按钮
            // Checks run in order: too many days, then none chosen, then a missing callback. E.g.
            // with max 31, a range counting 32 days shows the limit toast and never reaches the
            // callback.
            if(maxSelectable < selectedDates.size()){
                showToast(String.format(context.getString(R.string.ac_calendar_exceed_date) , String.valueOf(maxSelectable)));
                return;
            }

            if (selectedDates.size() == 0) {
                showToast(context.getString(R.string.ac_calendar_no_select_date));
                return;
            }

            if (callBack == null) {
                return;
            }
            callBack.onCompleteCallBack(startDate,endDate);
        }else if(R.id.bt_reset == v.getId()){
            reset();
        }
    }

    @Override
    public void setConfrimBg(int color) {
        confirmButton.setBackgroundColor(color);
    }

    @Override
    public void setMaxDateLengthSelected(int length) {
        // Replaces the cap checked on confirm; initCalendar also sets it.
        maxSelectable = length ;
    }

    public void setSelectCalendarDateCompleteCallBack(CalendarViewCallBack calendarViewCallBack){
        callBack = calendarViewCallBack ;
    }

    @Override
    public void setSelectDataBg(int color) {
        // The day adapter resolves this with ContextCompat.getColor, so it is used as a color
        // resource id; each cell picks it up at its next bind.
        selectedDateBgColor = color;
    }

    @Override
    public void setSelectEndDataBg(int bgId) {
        // Drawable resource id passed to setBackgroundResource for the end cell at its next bind.
        endDateBg = bgId ;
    }

    @Override
    public void setSelectStartDataBg(int bgId) {
        // Drawable resource id passed to setBackgroundResource for the start cell at its next
        // bind.
        startDateBg = bgId ;
    }

    @Override
    public void setYearMonthBg(int color) {
        // Applied as a raw color int by the month adapter at the next bind of each title.
        yearMonthBgColor = color ;
    }
}
