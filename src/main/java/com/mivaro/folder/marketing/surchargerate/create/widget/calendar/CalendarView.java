/*
 * A date-picker panel that shows a scrolling list of months between two bounds. The user picks
 * either a range (mode 0) or a single day (mode 1). initCalendar must run first, because it builds
 * the month and day beans, the CalendarMonthAdapter and any preset selection. A day tap passes
 * through CalendarDayAdapter and CalendarMonthAdapter to onDaySelected, which rewrites the states
 * of the shared DayBean objects, counts the chosen days in selectedMarks, records the months it
 * touched in changedRows and notifies those rows. The confirm button checks the count and hands
 * startDate and endDate to the CalendarViewCallBack. Reset clears the whole selection.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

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

import com.mivaro.folder.marketing.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 日期选择组件
 */
public class CalendarView extends LinearLayout implements View.OnClickListener, ICalendarView {
    private Context context;
    private TextView endDateText, startDateText;
    private Button confirmButton, resetButton;
    private CalendarViewCallBack callBack;
    private CalendarMonthAdapter monthAdapter;
    private RecyclerView calendarRecyclerView;
    /**
     * selectedDateBgColor is a colour resource id that the day adapter resolves through
     * ContextCompat. yearMonthBgColor is an already resolved colour int. The start and end values
     * are drawable resource ids.
     */
    private int selectedDateBgColor, yearMonthBgColor, selectedStartDateBg, selectedEndDateBg;
    /**
     * Confirm in range mode refuses the selection when selectedMarks has more entries than this.
     * It starts at 31 and is replaced by initCalendar or setMaxDateLengthSelected.
     */
    private int maxSelectLength;
    private List<MonthBean> months = new ArrayList<>();
    private List<Integer> selectedMarks; //选中的日期计数标记，每个选中日期一项
    private String startDate, endDate;
    /**
     * Month and day index of a start day that is waiting for its end tap. Both are NO_POSITION
     * when no start is pending.
     */
    private int selectedMonthPos = Constants.NO_POSITION;
    private int selectedDayPos = Constants.NO_POSITION;
    /**
     * True once an end day has completed a range. The next tap then begins a new selection and
     * clears the months listed in changedRows.
     */
    private boolean rangeApplied = false;
    private int selectMode = 0;//0：默认，选择区间  1：选择单日
    private List<Integer> changedRows; //记录修改过的月份，重新点击开始日期时重置这些月份的日期状态

    /**
     * Both constructors set the same defaults before inflating the layout. The two start and end
     * backgrounds begin as the same drawable.
     */
    public CalendarView(Context context) {
        super(context);
        this.context = context;
        selectedMarks = new ArrayList<>();
        changedRows = new ArrayList<>();
        maxSelectLength = 31;
        yearMonthBgColor = getResources().getColor(R.color.surchargerate_color_ffffff);
        selectedDateBgColor = R.color.surchargerate_color_fff8f8;
        selectedStartDateBg = R.drawable.calendar_select_day_bg;
        selectedEndDateBg = selectedStartDateBg;
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        selectedMarks = new ArrayList<>();
        changedRows = new ArrayList<>();
        maxSelectLength = 31;
        yearMonthBgColor = getResources().getColor(R.color.surchargerate_color_ffffff);
        selectedDateBgColor = R.color.surchargerate_color_fff8f8;
        selectedStartDateBg = R.drawable.calendar_select_day_bg;
        selectedEndDateBg = selectedStartDateBg;
        initView();
    }

    private void initView() {
        // The layout is inflated unattached and then added as this LinearLayout's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_app, this, false);
        calendarRecyclerView = (RecyclerView) view.findViewById(R.id.calender_recycle_view);
        confirmButton = (Button) view.findViewById(R.id.bt_confrim);
        resetButton = (Button) view.findViewById(R.id.bt_reset);
        endDateText = (TextView) view.findViewById(R.id.tv_end_date);
        startDateText = (TextView) view.findViewById(R.id.tv_start_date);

        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        addView(view);
    }

    public int getSelectedDateBgColor() {
        return selectedDateBgColor;
    }

    public int getSelectedEndDateBg() {
        return selectedEndDateBg;
    }

    public int getSelectedStartDateBg() {
        return selectedStartDateBg;
    }

    public int getYearMonthBgColor() {
        return yearMonthBgColor;
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_confrim == v.getId()) {
            // Single-day mode reports at once, without the length, empty or callback checks used
            // for ranges.
            if(selectMode == 1) {
                callBack.onCompleteCallBack(startDate, endDate);
            }else {
                // The count comes from selectedMarks. For example, with a maximum of 31, a 32-day
                // range shows the exceed message filled with "31" and is not reported.
                if (maxSelectLength < selectedMarks.size()) {
                    showToast(String.format(context.getString(R.string.ac_calendar_exceed_date), String.valueOf(maxSelectLength)));
                    return;
                }

                if (selectedMarks.size() == 0) {
                    showToast(context.getString(R.string.ac_calendar_no_select_date));
                    return;
                }

                // With no callback registered, a valid range is accepted silently.
                if (null == callBack) {
                    return;
                }
                callBack.onCompleteCallBack(startDate, endDate);
            }
        } else if (R.id.bt_reset == v.getId()) {
            reset();
        }
    }

    /**
     * Needs monthAdapter, so it only works after initCalendar. Only selection states go back to
     * DAY_NORMAL; disabled and empty cells keep theirs. Every month row is notified.
     */
    private void reset() {
        for (int i = 0; i < months.size(); i++) {
            MonthBean bean = months.get(i);
            for (int j = 0; j < bean.days.size(); j++) {
                int state = bean.days.get(j).state;
                if (state == Constants.DAY_IN_RANGE || state == Constants.DAY_START ||
                        state == Constants.DAY_END) {
                    months.get(i).days.get(j).state = Constants.DAY_NORMAL;
                }
            }
            monthAdapter.notifyItemChanged(i);
        }
        selectedMonthPos = Constants.NO_POSITION;
        selectedDayPos = Constants.NO_POSITION;
        rangeApplied = false;
        selectedMarks.clear();
        changedRows.clear();
        // Empty strings, rather than null, so the confirm handler and day adapters see no dates.
        // The header shows "-" placeholders.
        startDate = "";
        endDate = "";
        updateDateTexts("-", "-");
    }

    /**
     * 更新日期UI上显示
     */
    private void updateDateTexts(String start, String end) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.ac_calendar_start_date)).append(TimeUtils.formatDisplayDate(start));
        SpannableString spannableString = new SpannableString(builder.toString());
        // The colour span starts at offset 5, so the first five characters keep their own colour
        // and only the text after them, the date, is recoloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 5, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startDateText.setText(spannableString);

        StringBuilder builderEnd = new StringBuilder();
        builderEnd.append(context.getString(R.string.ac_calendar_end_date)).append(TimeUtils.formatDisplayDate(end));
        SpannableString spannableEndString = new SpannableString(builderEnd.toString());
        spannableEndString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 5, builderEnd.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endDateText.setText(spannableEndString);

        // Any colour set earlier through setConfrimBg is replaced here by this fixed resource.
        confirmButton.setBackgroundColor(ContextCompat.getColor(context, R.color.surchargerate_color_ffff6252));
    }

    private void setSelectDataText(String selectDate) {
        StringBuilder builder = new StringBuilder();
        // The label "选择日期：" is exactly five characters, so the span from offset 5 covers just the
        // date.
        builder.append("选择日期：").append(TimeUtils.formatDisplayDate(selectDate));
        SpannableString spannableString = new SpannableString(builder.toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 5, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startDateText.setText(spannableString);
        startDateText.setVisibility(VISIBLE);
        endDateText.setVisibility(GONE);
        confirmButton.setBackgroundColor(ContextCompat.getColor(context, R.color.surchargerate_color_ffff6252));
    }

    /**
     * 初始化月历数据
     * @param startTime 可选范围的开始日期
     * @param endTime 可选范围的结束日期
     * @param mode 0：默认，选择区间  1：选择单日
     */
    public void initCalendar(String startTime, String endTime, String selectStartDate, String selectEndDate, int maxSelectLength, int mode) {
        // Calling this replaces any maximum set earlier through setMaxDateLengthSelected.
        this.maxSelectLength = maxSelectLength;
        this.selectMode = mode;
        // The lower bound is parsed by parseCalendar and the upper by parseEndCalendar.
        // Calendar.MONTH values are zero-based.
        Calendar calendarStart = TimeUtils.parseCalendar(startTime);
        Calendar calendarEnd = TimeUtils.parseEndCalendar(endTime);
        int startYear = calendarStart.get(Calendar.YEAR); //开始年
        int startMonth = calendarStart.get(Calendar.MONTH); //开始月
        int startDay = calendarStart.get(Calendar.DAY_OF_MONTH); //开始日
        int endYear = calendarEnd.get(Calendar.YEAR); //结束年
        int endMonth = calendarEnd.get(Calendar.MONTH); //结束月
        int endDay = calendarEnd.get(Calendar.DAY_OF_MONTH); //结束日

        // The number of months between the bounds; the loop below runs one more time to include
        // both ends. For example, November (10) to February (1) of the next year gives 1*12 + 1 -
        // 10 = 3, so four months are built.
        int monthLength = (endYear - startYear) * 12 + endMonth - startMonth; //初始化月的长度

        //记录上次选择的日期时间
        int lastSelectedYear = 0, lastSelectedMonth = 0;
        boolean refreshScroll = false;
        // Remembers the month of the preset start day so the list can scroll to it once it is
        // built.
        if (!TextUtils.isEmpty(selectStartDate)) {
            Calendar calendar = TimeUtils.parseCalendar(selectStartDate);
            lastSelectedYear = calendar.get(Calendar.YEAR); //年
            lastSelectedMonth = calendar.get(Calendar.MONTH); //月
            refreshScroll = true;
        }
        int scrollerPos = 0;
        for (int m = 0; m <= monthLength; m++) {
            List<DayBean> day = new ArrayList<>();
            MonthBean monthBean = new MonthBean();
            // calendarStart points at the month being built. From the second pass on it is always
            // on day 1, because of the set call below.
            int maxDay = calendarStart.getActualMaximum(Calendar.DATE); //当前月天数
            calendarStart.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from Sunday = 1, so the loop below adds DAY_OF_WEEK - 1 empty
            // cells. If the 1st is a Wednesday (4), three blanks come first and Sunday is the
            // first column.
            int monthStartDay = calendarStart.get(Calendar.DAY_OF_WEEK); //当前月, 一号, 位于月历的星期
            for (int i = 1; i < monthStartDay; i++) {
                DayBean dayBean = new DayBean();
                dayBean.state = Constants.DAY_EMPTY;
                day.add(dayBean);
            }

            for (int j = 1; j <= maxDay; j++) {
                DayBean dayBean = new DayBean();
                // A day is enabled unless it falls before startDay in the first month or after
                // endDay in the last month. Because && binds tighter than ||, in the end year a
                // month must also be no later than endMonth. For example, a start day of 15
                // disables days 1 to 14 of the first month.
                if ((startYear != calendarStart.get(Calendar.YEAR) || startMonth != calendarStart.get(Calendar.MONTH) ||
                        j >= startDay) &&
                        (endYear != calendarStart.get(Calendar.YEAR) || endMonth >= calendarStart.get(Calendar.MONTH) &&
                        (endMonth != calendarStart.get(Calendar.MONTH) || j <= endDay))) {
                    dayBean.state = Constants.DAY_NORMAL;
                } else {
                    dayBean.state = Constants.DAY_DISABLED;
                }
                dayBean.day = j;
                dayBean.monthPosition = m;
                day.add(dayBean);
            }
            calendarStart.get(Calendar.YEAR);
            // yearMonth, such as "Y年M月" with a one-based month, is shown as the title.
            // onDaySelected adds the day and "日" to it before calling TimeUtils.convertDate.
            monthBean.yearMonth = (calendarStart.get(Calendar.YEAR) + "年" + (calendarStart.get(Calendar.MONTH) + 1) + "月");
            // label, such as "Y-M-", has the day number appended by CalendarDayAdapter before
            // comparing with the start and end strings.
            monthBean.label = (calendarStart.get(Calendar.YEAR) + "-" + (calendarStart.get(Calendar.MONTH) + 1) + "-");
            monthBean.days = day;
            months.add(monthBean);
            // scrollerPos stays 0 when the preset start month is outside the built range.
            if (refreshScroll && (calendarStart.get(Calendar.YEAR) == lastSelectedYear &&
                    calendarStart.get(Calendar.MONTH) == lastSelectedMonth)) {
                scrollerPos = m;
            }

            // Advances calendarStart to the next month, rolling the year forward after December.
            if (12 == (calendarStart.get(Calendar.MONTH) + 1)) {
                calendarStart.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR) + 1);
                calendarStart.set(Calendar.MONTH, 0);
            } else {
                calendarStart.add(Calendar.MONTH, 1);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        calendarRecyclerView.setLayoutManager(layoutManager);
        calendarRecyclerView.setNestedScrollingEnabled(false);
        calendarRecyclerView.setHasFixedSize(true);
        calendarRecyclerView.setItemViewCacheSize(months.size()); //缓存全部月份视图

        // The preset strings go to the month adapter, so the day cells paint the initial range
        // from them until a tap clears them.
        monthAdapter = new CalendarMonthAdapter(context, months, selectStartDate, selectEndDate, this);
        monthAdapter.setOnMonthSelectClickListener(new CalendarMonthAdapter.OnMonthSelectClickListener() {
            @Override
            public void onMonthSelectClickListener(int monthPos, int position) {
                onDaySelected(monthPos, position);
            }
        });
        calendarRecyclerView.setAdapter(monthAdapter);

        // A preset range is applied only when both ends are given. It adds one mark per day
        // counted by TimeUtils.countDays, so the confirm checks can pass without any tap. No
        // pending position is set, so the first tap starts a new selection.
        if (!TextUtils.isEmpty(selectStartDate)) {
            if (!TextUtils.isEmpty(selectEndDate)) {
                int selectCount = TimeUtils.countDays(selectStartDate, selectEndDate);
                for (int i = 0; i < selectCount; i++) {
                    selectedMarks.add(1);
                }
                startDate = selectStartDate;
                endDate = selectEndDate;
                updateDateTexts(selectStartDate, selectEndDate);
            }
        }

        monthAdapter.notifyDataSetChanged();
        if (refreshScroll) {
            calendarRecyclerView.smoothScrollToPosition(scrollerPos);
        }
        // In single-day mode only the start text line is used, with a placeholder until a day is
        // picked.
        if(mode == 1) {
            startDateText.setVisibility(VISIBLE);
            endDateText.setVisibility(GONE);
            startDateText.setText("选择日期:-");
        }
    }

    private void onDaySelected(int monthPos, int position) {
        // Single-day mode clears every selection state in all months, then marks the tapped day
        // DAY_END so it gets the end styling. Only endDate is updated here.
        if(selectMode == 1) {
            for (int j = 0; j < months.size(); j++) {
                MonthBean monthBean = months.get(j);
                for (int i = 0; i < monthBean.days.size(); i++) {
                    if (months.get(j).days.get(i).state == Constants.DAY_IN_RANGE || months.get(j).days.get(i).state == Constants.DAY_START
                            || months.get(j).days.get(i).state == Constants.DAY_END) {
                        months.get(j).days.get(i).state = Constants.DAY_NORMAL;
                    }
                }
                monthAdapter.notifyItemChanged(j);
            }

            months.get(monthPos).days.get(position).state = Constants.DAY_END;
            monthAdapter.notifyItemChanged(monthPos);
            endDate = TimeUtils.convertDate(months.get(monthPos).yearMonth + months.get(monthPos).days.get(position).day + "日");
            setSelectDataText(endDate);
        }else {
            // Tapping the pending start day again makes it a one-day range. Start and end become
            // that date, and its single mark, added when it was first tapped, is the count.
            if(monthPos == selectedMonthPos && position == selectedDayPos) {
                startDate = TimeUtils.convertDate(months.get(monthPos).yearMonth + months.get(monthPos).days.get(position).day + "日");
                endDate = TimeUtils.convertDate(months.get(monthPos).yearMonth + months.get(monthPos).days.get(position).day + "日");
                updateDateTexts(startDate, endDate);
                return;
            }
            // The tap completes a range only when a start is pending, no range is applied yet, and
            // the tap is later than the start in the same month or in a later month. Any other tap
            // falls to the new-start branch.
            if (Constants.NO_POSITION != selectedMonthPos && Constants.NO_POSITION != selectedDayPos &&
                    ((selectedMonthPos == monthPos && position > selectedDayPos) || monthPos > selectedMonthPos) &&
                    !rangeApplied) {
                months.get(monthPos).days.get(position).state = Constants.DAY_END;
                selectedMarks.add(1);

                months.get(selectedMonthPos).days.get(selectedDayPos).state = Constants.DAY_START;
                // Same month: the cells strictly between the two indexes become in-range. For
                // example, start 5 and end 9 give pos 4, marking 6, 7 and 8. With the start's mark
                // and the end's mark that makes five marks, one for each day from 5 to 9.
                if (monthPos - selectedMonthPos == 0) {
                    int pos = position - selectedDayPos;
                    for (int i = 1; i < pos; i++) {
                        months.get(monthPos).days.get(selectedDayPos + i).state = Constants.DAY_IN_RANGE;
                        selectedMarks.add(1);
                    }
                    monthAdapter.notifyItemChanged(selectedMonthPos);
                    changedRows.add(monthPos);
                } else {
                    // Different months: the start month is filled from the cell after the start to
                    // its last cell, the months between are filled whole except blanks, and the
                    // end month is filled from its first cell up to, but not including, the end.
                    int startLength = months.get(selectedMonthPos).days.size() - selectedDayPos;
                    for (int i = 1; i < startLength; i++) {
                        months.get(selectedMonthPos).days.get(selectedDayPos + i).state = Constants.DAY_IN_RANGE;
                        selectedMarks.add(1);
                    }
                    monthAdapter.notifyItemChanged(selectedMonthPos);
                    // Each touched month is recorded so the next new start can return exactly
                    // those months to normal.
                    changedRows.add(selectedMonthPos);
                    int monthGap = monthPos - selectedMonthPos;

                    //中间月份的日期全部标记为区间内
                    for (int k = 1; k < monthGap; k++) {
                        MonthBean monthBean = months.get(selectedMonthPos + k);
                        List<DayBean> days = monthBean.days;
                        int size = days.size();
                        for (int i = 0; i < size; i++) {
                            if (days.get(i).state == Constants.DAY_EMPTY) {
                                continue;
                            }
                            months.get(selectedMonthPos + k).days.get(i).state = Constants.DAY_IN_RANGE;
                            selectedMarks.add(1);
                        }
                        monthAdapter.notifyItemChanged(selectedMonthPos + k);
                        changedRows.add(selectedMonthPos + k);
                    }

                    for (int i = 0; i < position; i++) {
                        if (months.get(monthPos).days.get(i).state == Constants.DAY_EMPTY) {
                            continue;
                        }
                        months.get(monthPos).days.get(i).state = Constants.DAY_IN_RANGE;
                        selectedMarks.add(1);
                    }
                    monthAdapter.notifyItemChanged(monthPos);
                    changedRows.add(monthPos);
                }
                // The range is complete. Clearing the pending position means the next tap always
                // goes to the new-start branch.
                rangeApplied = true;
                selectedMonthPos = Constants.NO_POSITION;
                selectedDayPos = Constants.NO_POSITION;
                endDate = TimeUtils.convertDate(months.get(monthPos).yearMonth + months.get(monthPos).days.get(position).day + "日");
                updateDateTexts(startDate, endDate);
            } else { //点击新的开始时间
                // Starting over: if a range was applied, the months it touched are reset first,
                // and the marks restart at one for the new start day.
                selectedMarks.clear();
                if (rangeApplied) {
                    int changeLength = changedRows.size();
                    for (int it = 0; it < changeLength; it++) {
                        List<DayBean> days = months.get(changedRows.get(it)).days;
                        int length = days.size();
                        for (int i = 0; i < length; i++) {
                            DayBean bean = days.get(i);
                            if (bean.state == Constants.DAY_IN_RANGE || bean.state == Constants.DAY_START || bean.state == Constants.DAY_END) {
                                bean.state = Constants.DAY_NORMAL;
                            }
                        }
                        monthAdapter.notifyItemChanged(changedRows.get(it));
                    }
                    changedRows.clear();
                }
                months.get(monthPos).days.get(position).state = Constants.DAY_START;
                monthAdapter.notifyItemChanged(monthPos);

                // An earlier pending start, one that got no end, loses its start state. After a
                // completed range the pending position is already NO_POSITION, so this step is
                // skipped.
                if(selectedDayPos != Constants.NO_POSITION) {
                    months.get(selectedMonthPos).days.get(selectedDayPos).state = Constants.DAY_NORMAL;
                    monthAdapter.notifyItemChanged(selectedMonthPos);
                }

                selectedMonthPos = monthPos;
                selectedDayPos = position;
                rangeApplied = false;
                startDate = TimeUtils.convertDate(months.get(monthPos).yearMonth + months.get(monthPos).days.get(position).day + "日");
                // Until an end is tapped, the range covers just the start day.
                endDate = startDate;
                selectedMarks.add(1);
                updateDateTexts(startDate, endDate);
                // Drops the preset strings and rebinds every month, so cells show only the bean
                // states written here.
                monthAdapter.clearDates();
                monthAdapter.notifyDataSetChanged();
            }
        }
    }

    public void showToast(String msg) {
        // The toast uses a custom layout and is centred on screen.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_toast_layout, null);
        TextView tip = (TextView) view.findViewById(R.id.tv_toast_tip);
        tip.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    @Override
    public void setYearMonthBg(int colorId) {
        // Used by CalendarMonthAdapter directly as a colour value, and only for months bound after
        // this call.
        yearMonthBgColor = colorId;
    }

    @Override
    public void setSelectDataBg(int colorId) {
        // Resolved through ContextCompat.getColor, so this must be a colour resource id.
        selectedDateBgColor = colorId;
    }

    @Override
    public void setSelectStartDataBg(int colorId) {
        // Passed to setBackgroundResource, so this must be a drawable or other resource id.
        selectedStartDateBg = colorId;
    }

    @Override
    public void setSelectEndDataBg(int colorId) {
        selectedEndDateBg = colorId;
    }

    @Override
    public void setConfrimBg(int colorId) {
        // Applied at once as a colour int, but the next date-text update replaces it with a fixed
        // colour.
        confirmButton.setBackgroundColor(colorId);
    }

    @Override
    public void setMaxDateLengthSelected(int len) {
        maxSelectLength = len;
    }

    /**
     * Receives the start and end strings when confirm accepts a selection.
     */
    public void setSelectCalendarDateCompleteCallBack(CalendarViewCallBack callBack) {
        this.callBack = callBack;
    }
}
