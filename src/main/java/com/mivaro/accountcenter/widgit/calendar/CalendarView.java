/*
 * Builds a scrollable date-range picker. initCalendar turns a start and end bound into MonthBeans
 * of padded day cells, hands them to CalendarMonthAdapter and scrolls to the last month. Taps come
 * back through the static listener chain into onDaySelected, which runs a two-tap state machine:
 * the first tap marks a pending start, a later cell closes the range and paints every day between,
 * and any other tap restarts. That listener and the reset button share the DayBean states, the
 * pending positions, selectedDays (one entry per chosen day) and rangeMonthPositions. Confirm
 * checks the day count and passes the chosen strings to the callback.
 */
package com.mivaro.accountcenter.widgit.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.mivaro.accountcenter.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout implements View.OnClickListener {

    private RecyclerView calendarRecyclerView;
    
    private Context context;
    
    private TextView startDateView;
    
    private TextView endDateView;
    
    private Button confirmButton;
    
    private Button resetButton;
    
    private CalendarMonthAdapter monthAdapter;
    
    private CalendarViewCallBack selectCallBack;
    
    private String selectedStartDate;
    
    private String selectedEndDate;
    
    private List<MonthBean> monthBeans = new ArrayList<>();
    
    /**
     * True once both a start and an end are marked; the next tap then clears that range and starts
     * over.
     */
    private boolean hasRangeSelected = false;
    
    /**
     * Month and cell index of the pending start tap, or NO_POSITION when no start is waiting for
     * its end.
     */
    private int selectedMonthPosition = Constants.NO_POSITION;
    
    private int selectedDayPosition = Constants.NO_POSITION;
    
    /**
     * Only its size matters. One entry is added per chosen day, and confirm compares that size
     * with maxDaysSelected.
     */
    private List<Integer> selectedDays = new ArrayList<>();

    /**
     * Months whose cells were painted by the last completed range, so the next restart resets and
     * redraws only those rows.
     */
    private List<Integer> rangeMonthPositions = new ArrayList<>();

    private CalendarMonthAdapter.OnMonthSelectClickListener monthSelectListener;
    
    /**
     * initCalendar replaces this with 180, so setMaxDateLengthSelected takes effect only when
     * called after it.
     */
    private int maxDaysSelected = 31;

    /**
     * A resolved colour value, because CalendarMonthAdapter passes it to setBackgroundColor;
     * setYearMonthBg must likewise receive a colour value. The field initializer runs after the
     * LinearLayout constructor, so getResources is available here.
     */
    private int yearMonthBgColor = getResources().getColor(R.color.ac_color_FFFFFFFF);

    /**
     * A colour resource id, resolved by CalendarDayAdapter for in-range cells. The two fields
     * below are drawable resource ids for the start and end cells.
     */
    private int selectedDateBgColor = R.color.ac_color_FFFFF8F8;
    private int selectedStartDateBg = R.drawable.calendar_select_day_bg;

    private int selectedEndDateBg = R.drawable.calendar_select_day_bg;

    public CalendarView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        calendarRecyclerView.smoothScrollToPosition(monthBeans.size());
    }

    private void initView() {
        // Inflated without attaching, then added with addView, so the layout's root becomes a
        // child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_app, this, false);
        calendarRecyclerView = view.findViewById(R.id.calender_recycle_view);
        confirmButton = view.findViewById(R.id.bt_confrim);
        resetButton = view.findViewById(R.id.bt_reset);
        endDateView = view.findViewById(R.id.tv_end_date);
        startDateView = view.findViewById(R.id.tv_start_date);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_confrim == v.getId()) {
            // The checks run in order: too many days, then none, then no callback. So the callback
            // only sees between 1 and maxDaysSelected days; with the 180 limit, for example, 181
            // entries show the exceed toast.
            if (maxDaysSelected < selectedDays.size()) {
                showToast(String.format(context.getString(R.string.ac_calendar_exceed_date), String.valueOf(maxDaysSelected)));
                return;
            }
            if (selectedDays.size() == 0) {
                showToast(context.getString(R.string.ac_calendar_no_select_date));
                return;
            }
            if (selectCallBack == null) {
                return;
            }
            selectCallBack.onDateRangeSelected(selectedStartDate, selectedEndDate);
        } else if (R.id.bt_reset == v.getId()) {
            // Resets every month, not just rangeMonthPositions, so a range painted from the
            // initial selection is cleared too. It then forgets the pending start and any
            // completed range.
            for (int i = 0; i < monthBeans.size(); i++) {
                MonthBean monthBean = monthBeans.get(i);
                DayBean dayBean;
                for (int j = 0; j < monthBean.days.size(); j++) {
                    dayBean = monthBean.days.get(j);
                    if (dayBean.state == Constants.DAY_IN_RANGE ||
                            dayBean.state == Constants.DAY_START ||
                            dayBean.state == Constants.DAY_END) {
                        monthBeans.get(i).days.get(j).state = Constants.DAY_NORMAL;
                    }
                }
                monthAdapter.notifyItemChanged(i);
            }
            selectedMonthPosition = Constants.NO_POSITION;
            selectedDayPosition = Constants.NO_POSITION;
            hasRangeSelected = false;
            selectedDays.clear();
            rangeMonthPositions.clear();
            selectedStartDate = "";
            selectedEndDate = "";

            //重置
            updateDateView("-", "-");
        }
    }

    /**
     * A toast with a custom layout, centred on screen for the short duration.
     */
    private void showToast(String content) {
        View layout = LayoutInflater.from(context).inflate(R.layout.calendar_toast_layout, null);

        TextView toastTipView = layout.findViewById(R.id.tv_toast_tip);
        toastTipView.setText(content);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Each label is the localized prefix followed by TimeUtils.toDisplayDate of its date, and the
     * span colours the text from character 5 to the end. The confirm button is recoloured on every
     * update, which overrides any earlier setConfrimBg.
     */
    private void updateDateView(String startDate, String endDate) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(R.string.ac_calendar_start_date)).append(TimeUtils.toDisplayDate(startDate));
        SpannableString startString = new SpannableString(builder.toString());
        startString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 5, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startDateView.setText(startString);

        StringBuilder endBuilder = new StringBuilder();
        endBuilder.append(context.getString(R.string.ac_calendar_end_date)).append(TimeUtils.toDisplayDate(endDate));
        SpannableString endString = new SpannableString(endBuilder.toString());
        endString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 5,  endBuilder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endDateView.setText(endString);
        confirmButton.setBackgroundColor(ContextCompat.getColor(context, R.color.ac_color_FFFF6252));
    }

    /**
     * Must run once after construction. It appends months to monthBeans without clearing it, and
     * it sets maxDaysSelected to 180.
     */
    public final void initCalendar(String startDate, final String endDate, String selectedStart, String selectedEnd) {
        maxDaysSelected = 180;

        Calendar calendarStart = TimeUtils.getStartCalendar(startDate);

        Calendar calendarEnd = TimeUtils.getEndCalendar(endDate);
        int startYear =  calendarStart.get(Calendar.YEAR);
        int startMonth = calendarStart.get(Calendar.MONTH);
        int startDay  = calendarStart.get(Calendar.DAY_OF_MONTH);
        int endYear =  calendarEnd.get(Calendar.YEAR);
        int endMonth = calendarEnd.get(Calendar.MONTH);
        int endDay = calendarEnd.get(Calendar.DAY_OF_MONTH);

        // Counts the months between the bounds, with Calendar.MONTH zero-based. A start in
        // November and an end in February of the next year give 1*12 + (1 - 10) = 3, so the loop
        // builds four months.
        final int totalMonth = (endYear - startYear ) * 12 + (endMonth - startMonth);
        for (int i = 0; i <= totalMonth; i++) {
            List<DayBean> dayBeans = new ArrayList<>();
            MonthBean monthBean = new MonthBean();
            // Read before moving to day 1. It is the length of the month calendarStart is in,
            // which is the month this pass builds.
            int MaxDay = calendarStart.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendarStart.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) gets three
            // DAY_EMPTY cells, and each grid week starts on Sunday.
            int firstDayWeek = calendarStart.get(Calendar.DAY_OF_WEEK);
            for (int j = 1; j < firstDayWeek; j++) {
                DayBean dayBean = new DayBean();
                dayBean.state = Constants.DAY_EMPTY;
                dayBeans.add(dayBean);
            }
            for (int m = 1; m <= MaxDay; m++) {
                DayBean dayBean = new DayBean();
                // Disabled cells are the days before the start day in the start month, the months
                // after the end month within the end year, and the days after the end day in the
                // end month. Everything else is selectable.
                if ((startYear == calendarStart.get(Calendar.YEAR) && startMonth == calendarStart.get(Calendar.MONTH) && m < startDay)
                        || (endYear == calendarStart.get(Calendar.YEAR) && endMonth < calendarStart.get(Calendar.MONTH))
                        || (endYear == calendarStart.get(Calendar.YEAR) && endMonth == calendarStart.get(Calendar.MONTH) && m > endDay)) {
                    dayBean.state = Constants.DAY_DISABLED;
                } else {
                    dayBean.state = Constants.DAY_NORMAL;
                }
                dayBean.day = m;
                dayBean.monthPosition = i;
                dayBeans.add(dayBean);
            }
            monthBean.monthIndex = calendarStart.get(Calendar.YEAR);
            monthBean.monthTitle = calendarStart.get(Calendar.YEAR) + "年" + (calendarStart.get(Calendar.MONTH) + 1) + "月";
            // A year-month- prefix with no zero padding. CalendarDayAdapter appends the day to
            // build the date it compares with the range bounds.
            monthBean.monthText = calendarStart.get(Calendar.YEAR) + "-" + (calendarStart.get(Calendar.MONTH) + 1) + "-";
            monthBean.days = dayBeans;
            monthBeans.add(monthBean);

            // December rolls over to January of the next year, and other months advance by one.
            // The day stays at 1, so adding a month never clamps.
            int monthS = calendarStart.get(Calendar.MONTH) + 1;
            if (12 == monthS) {
                calendarStart.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR) + 1);
                calendarStart.set(Calendar.MONTH, 0);
            } else {
                calendarStart.add(Calendar.MONTH, 1);
            }

        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
       
        calendarRecyclerView.setLayoutManager(layoutManager);
        calendarRecyclerView.setNestedScrollingEnabled(false);
        calendarRecyclerView.setHasFixedSize(true);
        // Keeps as many off-screen month views cached as there are months.
        calendarRecyclerView.setItemViewCacheSize(monthBeans.size());
        // The initial selectedStart and selectedEnd go to the adapter so day cells paint that
        // range when bound.
        monthAdapter = new CalendarMonthAdapter(context, monthBeans, selectedStart, selectedEnd, this);
        monthSelectListener = new CalendarMonthAdapter.OnMonthSelectClickListener() {
            @Override
            public void onDaySelected(int monthPosition, int datePosition) {
                // Tapping the pending start again makes it a one-day range without closing it, so
                // a later tap can still extend it.
                if (monthPosition == selectedMonthPosition && datePosition == selectedDayPosition) {
                    selectedStartDate = TimeUtils.normalizeDate(monthBeans.get(monthPosition).monthTitle
                            + monthBeans.get(monthPosition).days.get(datePosition).day + "日");
                    selectedEndDate = TimeUtils.normalizeDate(monthBeans.get(monthPosition).monthTitle
                            + monthBeans.get(monthPosition).days.get(datePosition).day + "日");
                    updateDateView(selectedStartDate, selectedEndDate);
                    return;
                }
                // Closes a range only when a start is pending, the tapped cell lies after it (a
                // later cell in the same month or any later month) and no range is complete. A tap
                // before the start falls through to the restart branch.
                if (Constants.NO_POSITION != selectedMonthPosition
                        && Constants.NO_POSITION != selectedDayPosition
                        && ((selectedMonthPosition == monthPosition && datePosition > selectedDayPosition) || (monthPosition > selectedMonthPosition))
                        && !hasRangeSelected) {
                    monthBeans.get(monthPosition).days.get(datePosition).state = Constants.DAY_END;
                    // The start was counted when it was tapped, so the total ends up inclusive.
                    // For a start at cell 10 and an end at cell 14, this adds 1 here and 3 for
                    // cells 11 to 13, giving 5 with the start.
                    selectedDays.add(1);
                    monthBeans.get(selectedMonthPosition).days.get(selectedDayPosition).state = Constants.DAY_START;
                    if (monthPosition - selectedMonthPosition == 0) {
                        int daySize = datePosition - selectedDayPosition;
                        for (int n = 1; n < daySize; n++) {
                            monthBeans.get(monthPosition).days.get(selectedDayPosition + n).state = Constants.DAY_IN_RANGE;
                            selectedDays.add(1);
                        }
                        monthAdapter.notifyItemChanged(selectedMonthPosition);
                        rangeMonthPositions.add(monthPosition);
                    } else {
                        // In the start month every cell after the start becomes in range. There
                        // are no trailing blanks, because padding only comes before day 1.
                        int oldMonthDaySize = monthBeans.get(selectedMonthPosition).days.size() - selectedDayPosition;
                        for (int n = 1; n < oldMonthDaySize; n++) {
                            monthBeans.get(selectedMonthPosition).days.get(selectedDayPosition + n).state = Constants.DAY_IN_RANGE;
                            selectedDays.add(1);
                        }
                        monthAdapter.notifyItemChanged(selectedMonthPosition);
                        rangeMonthPositions.add(selectedMonthPosition);

                        // Whole months strictly between start and end are painted, skipping
                        // DAY_EMPTY padding so blank cells are neither highlighted nor counted.
                        for (int m = 1; m < (monthPosition - selectedMonthPosition); m++) {
                            List<DayBean> dayBeans = monthBeans.get(selectedMonthPosition + m).days;
                            int size = dayBeans.size();
                            for (int i = 0; i < size; i++) {
                                if (dayBeans.get(i).state != Constants.DAY_EMPTY) {
                                    dayBeans.get(i).state = Constants.DAY_IN_RANGE;
                                    selectedDays.add(1);
                                }
                            }
                            monthAdapter.notifyItemChanged(selectedMonthPosition + m);
                            rangeMonthPositions.add(selectedMonthPosition + m);
                        }
                        // In the end month only the cells before the end, padding excluded, join
                        // the range.
                        for (int k = 0; k < datePosition; k++) {
                            DayBean dBean = monthBeans.get(monthPosition).days.get(k);
                            if (dBean.state != Constants.DAY_EMPTY) {
                                dBean.state = Constants.DAY_IN_RANGE;
                                selectedDays.add(1);
                            }
                        }
                        monthAdapter.notifyItemChanged(monthPosition);
                        rangeMonthPositions.add(monthPosition);
                    }
                    hasRangeSelected = true;
                    // Clears the pending positions, so no start is waiting for the next tap.
                    selectedDayPosition = Constants.NO_POSITION;
                    selectedMonthPosition = Constants.NO_POSITION;
                    // selectedStartDate was set when the start was tapped, so only the end is
                    // built here, from the month title and the day number.
                    selectedEndDate = TimeUtils.normalizeDate(monthBeans.get(monthPosition).monthTitle + monthBeans.get(monthPosition).days.get(datePosition).day + "日");
                    updateDateView(selectedStartDate, selectedEndDate);
                } else {
                    // Restart: the count starts over, and any completed range is cleared only in
                    // the months recorded in rangeMonthPositions.
                    selectedDays.clear();
                    if (hasRangeSelected) {
                        int size = rangeMonthPositions.size();
                        DayBean dBean;
                        for (int i = 0; i < size; i++) {
                            List<DayBean> dayBeans = monthBeans.get(rangeMonthPositions.get(i)).days;
                            int daySize = dayBeans.size();
                            for (int j = 0; j < daySize; j++) {
                                dBean = dayBeans.get(j);
                                if (dBean.state == Constants.DAY_IN_RANGE
                                        || dBean.state == Constants.DAY_START
                                        || dBean.state == Constants.DAY_END) {
                                    dBean.state = Constants.DAY_NORMAL;
                                }
                            }
                            monthAdapter.notifyItemChanged(rangeMonthPositions.get(i));
                        }
                        rangeMonthPositions.clear();
                    }

                    monthBeans.get(monthPosition).days.get(datePosition).state = Constants.DAY_START;
                    monthAdapter.notifyItemChanged(monthPosition);
                    // A pending start that never got an end goes back to normal before the new
                    // start replaces it.
                    if (selectedDayPosition != Constants.NO_POSITION) {
                        monthBeans.get(selectedMonthPosition).days.get(selectedDayPosition).state = Constants.DAY_NORMAL;
                        monthAdapter.notifyItemChanged(selectedMonthPosition);
                    }
                    selectedMonthPosition = monthPosition;
                    selectedDayPosition = datePosition;
                    hasRangeSelected = false;
                    selectedStartDate = TimeUtils.normalizeDate(monthBeans.get(monthPosition).monthTitle+ monthBeans.get(monthPosition).days.get(datePosition).day + "日");
                    selectedEndDate = selectedStartDate;
                    // The new start counts as the first selected day.
                    selectedDays.add(1);
                    updateDateView(selectedStartDate, selectedEndDate);
                    // Drops the initial bounds and rebinds all months, so the new day adapters
                    // stop repainting the initial range over these states.
                    monthAdapter.clearDates();
                    monthAdapter.notifyDataSetChanged();
                }

            }
        };
        CalendarMonthAdapter.setOnMonthSelectClickListener(monthSelectListener);
        calendarRecyclerView.setAdapter(monthAdapter);
        // Jumps to the last month now, then after layout shifts it so its bottom lines up with the
        // list's bottom. A 1200 px list and an 800 px month give an offset of 400.
        layoutManager.scrollToPositionWithOffset(monthBeans.size() - 1, 0);
        calendarRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                calendarRecyclerView.scrollToPosition(monthBeans.size() - 1);
                View view = layoutManager.findViewByPosition(monthBeans.size() - 1);
                if (view != null) {
                    layoutManager.scrollToPositionWithOffset(monthBeans.size() - 1, calendarRecyclerView.getMeasuredHeight() - view.getMeasuredHeight());
                }
            }
        });
        // Restores an initial selection with one selectedDays entry per day that
        // TimeUtils.daysBetween reports, so confirm's limit checks see it. No pending position is
        // set, so the first tap starts a new range.
        if (!TextUtils.isEmpty(selectedStart) && !TextUtils.isEmpty(selectedEnd)) {
            int selectedDaysSize = TimeUtils.daysBetween(selectedStart, selectedEnd);
            for (int i = 0; i < selectedDaysSize; i++) {
                selectedDays.add(1);
            }
            this.selectedStartDate = selectedStart;
            this.selectedEndDate = selectedEnd;
            updateDateView(this.selectedStartDate, this.selectedEndDate);
        }
        monthAdapter.notifyDataSetChanged();
    }
    public void setSelectCalendarDateCompleteCallBack(CalendarViewCallBack calendarViewCallBack) {
        this.selectCallBack = calendarViewCallBack;
    }
    /**
     * Takes a colour resource id. updateDateView replaces this colour on every date change.
     */
    public void setConfrimBg(int resId) {
        confirmButton.setBackgroundColor(ContextCompat.getColor(context, resId));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching nulled the static month listener, so it is registered again on reattach. It
        // exists only after initCalendar has run.
        if (monthSelectListener != null) {
            CalendarMonthAdapter.setOnMonthSelectClickListener(monthSelectListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CalendarMonthAdapter.setOnMonthSelectClickListener(null);
        super.onDetachedFromWindow();
    }
    public void setMaxDateLengthSelected(int maxDate) {
        this.maxDaysSelected = maxDate;
    }
    public void setSelectStartDataBg(int resId) {
        this.selectedStartDateBg = resId;
    }
    public void setSelectEndDataBg(int resId) {
        this.selectedEndDateBg = resId;
    }
    public void setSelectDataBg(int resId) {
        this.selectedDateBgColor = resId;
    }

    public void setYearMonthBg(int resIdId) {
        this.yearMonthBgColor = resIdId;
    }
    public int getYearMonthBgColor() {
        return yearMonthBgColor;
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
}
