/*
 * Shows a full-screen side panel for picking a date range. It keeps the chosen start date, end
 * date and display label, and passes them to the callback when the complete button is tapped.
 * Ranges come from three tabs (a single day picked in two steps, week ranges, month ranges) or
 * from two quick radio buttons for the last seven and thirty days. Selection state is the isSelect
 * flag on the caller's item lists, and tab switches and list taps clear the other lists' flags so
 * only the current choice is marked. The panel starts at the seven-day range and resets to it.
 */
package com.mivaro.pinggou.module.operationdata.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.pinggou.R;
import com.mivaro.pinggou.module.operationdata.adapter.PopRightSelectDateAdapter;
import com.mivaro.pinggou.module.operationdata.model.OperationQueryDateBean;
import com.mivaro.pinggou.module.operationdata.model.PopRightSelectDate;
import com.mivaro.pinggou.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 右侧菜单弹窗
 */
public class OperationDataRightPopWindow extends PopWindowForRightSelect implements View.OnClickListener {
    private Context context;
    private TabLayout tabLayout;
    private List<String> tabTitles;
    private RadioGroup speedRadioGroup;
    private Button resetButton;
    private Button completeButton;
    private RadioButton sevenDayRadio;
    private RadioButton thirtyDayRadio;
    private View rootView;
    /**
     * Position of the selected tab: 0 drives the two-step day pick, 1 the week ranges, 2 the month
     * ranges.
     */
    private int tabIndex = 0;
    private ListView listView;
    /**
     * Progress of the day tab: 1 while months are listed, 2 once a month's days are listed, 3
     * after a day is chosen. Tab switches, quick ranges, week or month taps and reset put it back
     * to 1.
     */
    private int step = 1;
    private PopRightSelectDateAdapter dateAdapter;
    /**
     * Month rows built from daysOfMonths; the day tab shows this list when a tab switch returns it
     * to step 1.
     */
    private List<PopRightSelectDate> displayList;
    /**
     * Holds the single row shown after a day is picked.
     */
    private List<PopRightSelectDate> selectedDateList = new ArrayList<>();
    private List<PopRightSelectDate> monthRangeItems;
    private List<PopRightSelectDate> weekRangeItems;
    // 天
    private List<PopRightSelectDate> selectedDays;

    private List<OperationQueryDateBean.DaysOfMonths> daysOfMonths;
    // 日期 7 天范围，也就是近七天
    private OperationQueryDateBean.LastSevenDay lastSevenDay;
    // 日期 30 天范围，也就是近三十天
    private OperationQueryDateBean.LastThirtyDay lastThirtyDay;

    private OnDateClickEvent dateClickEvent;

    /**
     * Current result handed to the callback; the constructor seeds these with the last-seven-days
     * range and label.
     */
    private String startDate;
    private String endDate;
    private String selectedLabel;

    public OperationDataRightPopWindow(Activity context,
                                       OperationQueryDateBean.LastSevenDay lastSevenDay,
                                       OperationQueryDateBean.LastThirtyDay lastThirtyDay,
                                       List<PopRightSelectDate> monthRangeItems,
                                       List<PopRightSelectDate> weekRangeItems,
                                       List<OperationQueryDateBean.DaysOfMonths> daysOfMoths,
                                       OnDateClickEvent dateClickEvent) {
        // Fields are assigned before findViews and setupList because the listeners and the list
        // building read them. lastSevenDay must be non-null.
        super(context, R.layout.pg_pop_from_right_operation_data_time);
        this.dateClickEvent = dateClickEvent;
        this.context = context;
        this.monthRangeItems = monthRangeItems;
        this.weekRangeItems = weekRangeItems;
        this.daysOfMonths = daysOfMoths;
        this.lastSevenDay = lastSevenDay;
        this.lastThirtyDay = lastThirtyDay;
        selectedLabel = context.getString(R.string.pg_operation_data_seven_day);
        startDate = lastSevenDay.startDay;
        endDate = lastSevenDay.endDay;
        findViews();
        setupList();
    }

    /**
     * Adds one tab per title in the string array and registers one selection listener. Clearing
     * listeners first stops repeated calls after removeAllTabs from stacking listeners.
     */
    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.pg_color_0C8EE8));
        tabLayout.setSelectedTabIndicatorHeight(5);
        tabTitles = new ArrayList<>();
        tabTitles.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.saso_operation_data)));

        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab switch restarts the day flow at step 1 and clears flags belonging to
                // other tabs before showing that tab's list.
                int position = tab.getPosition();
                step = 1;
                tabIndex = position;
                if (tabIndex == 0) {
                    clearMonthItems();
                    clearWeekItems();
                    dateAdapter.setItems(displayList);
                } else if (1 == tabIndex) {
                    clearSelectedDays();
                    clearDaysOfMonths();
                    clearMonthItems();
                    dateAdapter.setItems(weekRangeItems);
                } else if (2 == tabIndex) {
                    clearSelectedDays();
                    clearDaysOfMonths();
                    clearWeekItems();
                    dateAdapter.setItems(monthRangeItems);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void clearAllSelections() {
        clearSelectedDays();
        clearMonthItems();
        clearWeekItems();
        clearDaysOfMonths();
    }

    private void clearSelectedDays() {
        if (null == selectedDays || 0 == selectedDays.size()) {
            return;
        }

        for (int i = 0; i < selectedDays.size(); i++) {
            selectedDays.get(i).isSelect = false;
        }
    }

    private void clearMonthItems() {
        for (int i = 0; i < monthRangeItems.size(); i++) {
            monthRangeItems.get(i).isSelect = false;
        }
    }

    private void clearWeekItems() {
        for (int i = 0; i < weekRangeItems.size(); i++) {
            weekRangeItems.get(i).isSelect = false;
        }
    }

    private void clearDaysOfMonths() {
        for (int i = 0; i < daysOfMonths.size(); i++) {
            daysOfMonths.get(i).isSelect = false;
        }
    }

    /**
     * Splits on underscores and takes the first two tokens, so "a_b" gives start a and end b.
     * StringTokenizer skips empty tokens, and fewer than two tokens throws
     * IndexOutOfBoundsException.
     */
    private void parseDateRange(String rangeStr) {
        List<String> tempList = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(rangeStr, "_");
        while (st.hasMoreElements()) {
            tempList.add(st.nextToken());
        }
        startDate = tempList.get(0);
        endDate = tempList.get(1);
    }

    /**
     * The adapter must exist before setupTabs, whose listener swaps its items.
     */
    public void setupList() {
        displayList = CommonUtils.buildMonthSelectList(daysOfMonths);
        dateAdapter = new PopRightSelectDateAdapter(activity, displayList);
        listView.setAdapter(dateAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checking id 0 unchecks both quick-range buttons so the list choice replaces the
                // quick range. The group's listener then sees neither button checked and changes
                // nothing.
                speedRadioGroup.check(0);

                // 先选月份，再选具体某天
                if (tabIndex == 0) {
                    // All flags are cleared first, so at step 1 only the tapped month is marked.
                    // At step 2 the tapped day becomes a one-day range with start equal to end,
                    // and the list shrinks to that single row. A tap at step 3 only clears flags.
                    clearAllSelections();
                    if (1 == step) {
                        daysOfMonths.get(position).isSelect = true;
                        selectedDays = CommonUtils.buildDaySelectList(daysOfMonths.get(position));
                        dateAdapter.setItems(selectedDays);
                        step++;
                    } else if (2 == step) {
                        selectedDateList.clear();
                        PopRightSelectDate date = new PopRightSelectDate();
                        date.isSelect = true;
                        // The new row swaps the day's fields: its key takes dayKey and its value
                        // takes the day's key, which also becomes the label.
                        date.key = selectedDays.get(position).dayKey;
                        date.value = selectedDays.get(position).key;
                        selectedDateList.add(date);

                        dateAdapter.setItems(selectedDateList);
                        startDate = selectedDays.get(position).dayKey;
                        endDate = selectedDays.get(position).dayKey;
                        selectedLabel = selectedDays.get(position).key;
                        step++;
                    }
                }

                // 周选择操作
                if (1 == tabIndex) {
                    // Week items carry the range in key as "start_end", and the label is that same
                    // key.
                    step = 1;
                    clearAllSelections();
                    weekRangeItems.get(position).isSelect = true;
                    startDate = weekRangeItems.get(position).value;
                    parseDateRange(weekRangeItems.get(position).key);
                    dateAdapter.setItems(weekRangeItems);
                    selectedLabel = weekRangeItems.get(position).key;

                }

                // 月份选择操作
                if (2 == tabIndex) {
                    // Month items also keep the "start_end" range in key, but the label comes from
                    // value.
                    step = 1;
                    clearAllSelections();
                    monthRangeItems.get(position).isSelect = true;
                    parseDateRange(monthRangeItems.get(position).key);
                    dateAdapter.setItems(monthRangeItems);
                    selectedLabel = monthRangeItems.get(position).value;

                }
            }
        });
        setupTabs();
    }

    public void findViews() {
        tabLayout = contentView.findViewById(R.id.tab_layout);
        resetButton = contentView.findViewById(R.id.bt_reset);
        completeButton = contentView.findViewById(R.id.bt_complete);
        speedRadioGroup = contentView.findViewById(R.id.rg_speed_query);
        sevenDayRadio = contentView.findViewById(R.id.rb_nearly_seven_day);
        thirtyDayRadio = contentView.findViewById(R.id.rb_nearly_thirty_day);
        rootView = contentView.findViewById(R.id.view_pop_right);
        listView = contentView.findViewById(R.id.list_view_date);

        rootView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // The guard ignores changes where neither button ends up checked, such as check(0) from a
        // list tap. A quick range sets step 1, takes the stored start and end, clears every flag
        // and rebuilds the tabs.
        speedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioButton 点击操作
                if (sevenDayRadio.isChecked() || thirtyDayRadio.isChecked()) {
                    step = 1;
                    if (checkedId == R.id.rb_nearly_seven_day) {
                        startDate = lastSevenDay.startDay;
                        endDate = lastSevenDay.endDay;
                        selectedLabel = context.getString(R.string.pg_operation_data_seven_day);
                    } else if (checkedId == R.id.rb_nearly_thirty_day) {
                        startDate = lastThirtyDay.startDay;
                        endDate = lastThirtyDay.endDay;
                        selectedLabel = context.getString(R.string.pg_operation_data_thirty_day);
                    }

                    clearAllSelections();
                    tabLayout.removeAllTabs();
                    setupTabs();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The complete branch hands over the range as it stands, including the seven-day default
        // if nothing was picked.
        if (R.id.view_pop_right == v.getId()) {
            // 点击空白区域
            dismiss();
        } else if (R.id.bt_complete == v.getId()) {
            // 点击确定按钮
            dateClickEvent.onDateConfirm(startDate, endDate, selectedLabel);
            dismiss();
        } else if (R.id.bt_reset == v.getId()) {
            // 重置按钮
            selectedLabel = context.getString(R.string.pg_operation_data_seven_day);
            startDate = lastSevenDay.startDay;
            endDate = lastSevenDay.endDay;
            step = 1;
            sevenDayRadio.setChecked(true);
            thirtyDayRadio.setChecked(false);
            clearAllSelections();
            tabLayout.removeAllTabs();
            setupTabs();
        }
    }

    /**
     * 日期选择回调接口
     */
    public interface OnDateClickEvent {
        /**
         * Receives the start and end date strings and the label describing the chosen range.
         */
        void onDateConfirm(String startDate, String endDate, String selectLabel);
    }

}
