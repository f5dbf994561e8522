/*
 * Shows a report filter bar made of a time label with left and right chevrons, a terminal selector
 * and a filter button, and turns the user's picks into an EdaoConditionQueryEntity for the host.
 * applyFilterData must run first. It stores the callback, builds the time options for a numeric
 * report type from string arrays, picks the defaults and sets which controls are visible. After
 * that, three actions each rebuild queryEntity from the shared selectedTerminal,
 * selectedTimeEntity and selectedIndex and hand it to the FliterCallBack: picking a period in the
 * time popup, picking a terminal in the terminal popup, or stepping with a chevron. The filter
 * button only forwards to a separate ClickFilterCallBack.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter.ReportTimeModel;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthTimeEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.terminalfilter.EdaoTerminalFilterAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.terminalfilter.TerminalPopupWindow;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.EdaoTimeFilterAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.timefilter.TimePopupWindow;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @details: 易道客报表公用筛选条件
 */
public class EdaoFilterView extends LinearLayout implements View.OnClickListener {
    private TextView timeText;
    private LinearLayout chevronLayout;
    private ImageView leftChevron;
    private ImageView rightChevron;
    private TextView terminalText;
    private TextView filterButton;
    private TimePopupWindow timePopup;
    private TerminalPopupWindow terminalPopup;

    /**
     * Options shown in the time popup, rebuilt on each applyFilterData. Each entity carries either
     * a fixed label (justKey) for a rolling range or a list of dated entries (key) for a calendar
     * period.
     */
    private List<AuthTimeEntity> timeEntities;
    /**
     * The period currently chosen. Its key list is what the chevrons step through, and its type is
     * the second argument of every query.
     */
    private AuthTimeEntity selectedTimeEntity;

    /**
     * Handed to the terminal popup when that popup is first created.
     */
    private List<AuthEntity> terminalEntities = new ArrayList<>();
    /**
     * Supplies the first argument of every query, so it must be set before any dispatch. Only
     * setFilterTerminalDate sets it, and only when the applied terminal list is not empty.
     */
    private AuthEntity selectedTerminal;
    private FliterCallBack callBack;

    /**
     * The last query handed to the callback. It stays null until the first selection change after
     * applyFilterData.
     */
    public EdaoConditionQueryEntity queryEntity;

    private ClickFilterCallBack clickFilterCallBack;

    /**
     * Position in selectedTimeEntity's key list. 0 is the first entry, which sits at the
     * right-hand end, and the left chevron raises the index.
     */
    private int selectedIndex;

    /**
     * Day, week and month groupings built from the applied lists. They are read only through
     * getTimeModelList.
     */
    private List<ReportTimeModel> timeModelList;

    public EdaoFilterView(Context context) {
        super(context);
        initViews(context);
    }

    public EdaoFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EdaoFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated into this view. All five controls share onClick, which tells them
     * apart by id.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_edao_cshop_time_filter, this);
        timeText = findViewById(R.id.tv_filter_time);
        chevronLayout = findViewById(R.id.layout_chevron);
        leftChevron = findViewById(R.id.iv_chevron_left);
        rightChevron = findViewById(R.id.iv_chevron_right);
        terminalText = findViewById(R.id.tv_filter_terminal);
        filterButton = findViewById(R.id.btn_filter_data);
        timeText.setOnClickListener(this);
        leftChevron.setOnClickListener(this);
        rightChevron.setOnClickListener(this);
        terminalText.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    /**
     * The type picks both the time option set and which controls show. For example, type 5 uses
     * the day/week/month set, hides the terminal text and shows the filter button, while type 13
     * uses the same set but shows only the terminal filter. Types outside both visibility branches
     * keep whatever visibility the layout or an earlier call left.
     */
    public void applyFilterData(int type, String rtCond, String l1dCond, String l7dCond, String l30cond,
                                List<KeyValueEntity> dayCond, List<KeyValueEntity> weekCond, List<KeyValueEntity> monthCond,
                                List<AuthEntity> terminalList, FliterCallBack callBack) {
        this.callBack = callBack;
        this.buildReportTimeModels(dayCond, weekCond, monthCond);
        this.buildTimeEntities(type, rtCond, l1dCond, l7dCond, l30cond, dayCond, weekCond, monthCond);
        // The time popup took the old timeEntities when it was built, so it is dropped here and
        // rebuilt from the new list on the next tap.
        if (null != timePopup) {
            timePopup.dismiss();
            timePopup = null;
        }
        this.terminalEntities = terminalList;
        // Preselects the first terminal and marks it, so the popup can show it as chosen.
        setFilterTerminalDate(terminalList);
        //隐藏终端筛选，显示筛选按钮
        if (5 == type || 4 == type || 10 == type || 11 == type) {
            terminalText.setVisibility(GONE);
            filterButton.setVisibility(VISIBLE);
        }

        //只显示终端筛选
        if (12 == type || 13 == type) {
            terminalText.setVisibility(VISIBLE);
            filterButton.setVisibility(GONE);
        }
    }

    /**
     * Same as applyFilterData but with no last-1-day label. For type 4 the L1D option then has no
     * justKey, and the time label falls back to that option's own array text.
     */
    public void applyFilterDataDefault(int type, String rtCond, String l7dCond, String l30cond,
                                       List<KeyValueEntity> dayCond, List<KeyValueEntity> weekCond, List<KeyValueEntity> monthCond,
                                       List<AuthEntity> terminalList, FliterCallBack callBack) {
        this.applyFilterData(type, rtCond, null, l7dCond, l30cond, dayCond, weekCond, monthCond, terminalList, callBack);
    }

    /**
     * Each branch pairs a display-name array with a parallel type-code array by index. It gives
     * rolling ranges a fixed label (setJustKey) and calendar periods a date list (setKey); a code
     * matched by no test gets neither. The default is the first option, except for type 3, which
     * starts on the third. If the type matches no branch, the list stays empty and
     * selectedTimeEntity keeps its earlier value.
     */
    private void buildTimeEntities(int type, String rtCond, String l1dCond, String l7dCond, String l30cond,
                                   List<KeyValueEntity> dayCond, List<KeyValueEntity> weekCond, List<KeyValueEntity> monthCond) {
        timeEntities = new ArrayList<>();
        if (0 == type) {
            String[] filter = getResources().getStringArray(R.array.edao_time_filter);
            String[] filterType = getResources().getStringArray(R.array.edao_time_filter_type);
            for (int i = 0; i < filter.length; i++) {
                AuthTimeEntity authTimeEntity = new AuthTimeEntity();
                authTimeEntity.setValue(filter[i]);
                authTimeEntity.setType(filterType[i]);
                if ("RT".equals(filterType[i])) {
                    authTimeEntity.setJustKey(rtCond);
                } else if ("L30D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l30cond);
                } else if ("L7D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l7dCond);
                } else if ("D".equals(filterType[i])) {
                    authTimeEntity.setKey(dayCond);
                } else if ("W".equals(filterType[i])) {
                    authTimeEntity.setKey(weekCond);
                } else if ("M".equals(filterType[i])) {
                    authTimeEntity.setKey(monthCond);
                }
                timeEntities.add(authTimeEntity);
            }
            selectedTimeEntity = timeEntities.get(0);
            selectedTimeEntity.setSelected(true);
        } else if (1 == type || 2 == type || 5 == type || 6 == type || 13 == type) {//一天，一周，一月
            String[] filter = getResources().getStringArray(R.array.edao_time_filter_name_goods);
            String[] filterType = getResources().getStringArray(R.array.edao_time_filter_type_goods);
            for (int i = 0; i < filter.length; i++) {
                AuthTimeEntity authTimeEntity = new AuthTimeEntity();
                authTimeEntity.setValue(filter[i]);
                authTimeEntity.setType(filterType[i]);
                if ("DAY".equals(filterType[i])) {
                    authTimeEntity.setKey(dayCond);
                } else if ("WEEK".equals(filterType[i])) {
                    authTimeEntity.setKey(weekCond);
                } else if ("MONTH".equals(filterType[i])) {
                    authTimeEntity.setKey(monthCond);
                }
                timeEntities.add(authTimeEntity);
            }
            selectedTimeEntity = timeEntities.get(0);
            selectedTimeEntity.setSelected(true);
        } else if (3 == type) {
            String[] filter = getResources().getStringArray(R.array.edao_time_filter_without_rt);
            String[] filterType = getResources().getStringArray(R.array.edao_time_filter_type_without_rt);
            for (int i = 0; i < filter.length; i++) {
                AuthTimeEntity authTimeEntity = new AuthTimeEntity();
                authTimeEntity.setValue(filter[i]);
                authTimeEntity.setType(filterType[i]);
                if ("L30D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l30cond);
                } else if ("L7D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l7dCond);
                } else if ("D".equals(filterType[i])) {
                    authTimeEntity.setKey(dayCond);
                } else if ("W".equals(filterType[i])) {
                    authTimeEntity.setKey(weekCond);
                } else if ("M".equals(filterType[i])) {
                    authTimeEntity.setKey(monthCond);
                }
                timeEntities.add(authTimeEntity);
            }
            selectedTimeEntity = timeEntities.get(2);
            selectedTimeEntity.setSelected(true);
        } else if (4 == type) {
            String[] filter = getResources().getStringArray(R.array.edao_time_filter_industry_trends);
            String[] filterType = getResources().getStringArray(R.array.edao_time_filter_type_industry_trends);
            for (int i = 0; i < filter.length; i++) {
                AuthTimeEntity authTimeEntity = new AuthTimeEntity();
                authTimeEntity.setValue(filter[i]);
                authTimeEntity.setType(filterType[i]);
                if ("L1D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l1dCond);
                } else if ("L30D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l30cond);
                } else if ("L7D".equals(filterType[i])) {
                    authTimeEntity.setJustKey(l7dCond);
                } else if ("day".equals(filterType[i])) {
                    authTimeEntity.setKey(dayCond);
                } else if ("month".equals(filterType[i])) {
                    authTimeEntity.setKey(monthCond);
                }
                timeEntities.add(authTimeEntity);
            }
            selectedTimeEntity = timeEntities.get(0);
            selectedTimeEntity.setSelected(true);
        } else if (10 == type || 11 == type || 12 == type) {
            String[] filter = null;
            String[] filterType = null;
            // Type 10 reads one pair of arrays; types 11 and 12 share the other.
            if (10 == type) {
                filter = getResources().getStringArray(R.array.pro_new_filter);
                filterType = getResources().getStringArray(R.array.pro_new_filter_type);
            } else {
                filter = getResources().getStringArray(R.array.pro_new_filter_q);
                filterType = getResources().getStringArray(R.array.pro_new_filter_type_q);
            }

            for (int i = 0; i < filter.length; i++) {
                AuthTimeEntity authTimeEntity = new AuthTimeEntity();
                authTimeEntity.setValue(filter[i]);
                authTimeEntity.setType(filterType[i]);
                // These labels are fixed here rather than taken from the parameters, so l1dCond
                // and l30cond have no effect for types 10 to 12.
                if ("L1D".equals(filterType[i])) {
                    authTimeEntity.setJustKey("近1日");
                } else if ("L30D".equals(filterType[i])) {
                    authTimeEntity.setJustKey("近30日");
                } else if ("day".equals(filterType[i])) {
                    authTimeEntity.setKey(dayCond);
                } else if ("month".equals(filterType[i])) {
                    authTimeEntity.setKey(monthCond);
                }
                timeEntities.add(authTimeEntity);
            }
            selectedTimeEntity = timeEntities.get(0);
            selectedTimeEntity.setSelected(true);
        }

        // Resets the time label and the chevrons to the new default; only these display side
        // effects matter on this call.
        resetTimeSelection(true);
    }

    private void updateTerminalText() {
        terminalText.setText(selectedTerminal.getValue());
    }

    //构建各种时间维度
    private void buildReportTimeModels(List<KeyValueEntity> dayCond, List<KeyValueEntity> weekCond, List<KeyValueEntity> monthCond) {
        timeModelList = new ArrayList<>();
        if (!EmptyUtil.isEmptyList(dayCond)) {
            ReportTimeModel reportTimeModel = new ReportTimeModel();
            reportTimeModel.setTitle("日报");
            reportTimeModel.setDateType("DAY");
            reportTimeModel.setReportTime(dayCond);
            timeModelList.add(reportTimeModel);
        }

        if (!EmptyUtil.isEmptyList(weekCond)) {
            ReportTimeModel reportTimeModel = new ReportTimeModel();
            reportTimeModel.setTitle("周报");
            reportTimeModel.setDateType("WEEK");
            reportTimeModel.setReportTime(weekCond);
            timeModelList.add(reportTimeModel);
        }

        if (!EmptyUtil.isEmptyList(monthCond)) {
            ReportTimeModel reportTimeModel = new ReportTimeModel();
            reportTimeModel.setTitle("月报");
            reportTimeModel.setDateType("MONTH");
            reportTimeModel.setReportTime(monthCond);
            timeModelList.add(reportTimeModel);
        }
    }

    /**
     * An empty list leaves selectedTerminal as it was before.
     */
    private void setFilterTerminalDate(List<AuthEntity> terminalList) {
        if (!EmptyUtil.isEmptyList(terminalList)) {
            selectedTerminal = terminalList.get(0);
            selectedTerminal.setSelected(true);
        }
    }

    /**
     * Updates the time display for selectedTimeEntity and returns its query key. With a date list,
     * true (a new period was chosen) jumps to the first entry, shows it and resets the chevrons.
     * False (only the terminal changed) keeps selectedIndex and returns that entry's key without
     * touching the display. Without a date list, the label shows justKey, or the option name when
     * justKey is empty, the chevrons are hidden, and the result is null.
     */
    private String resetTimeSelection(boolean fromRtLayout) {
        List<KeyValueEntity> keyEntities = selectedTimeEntity.getKey();
        String result = null;
        if (null != keyEntities && !keyEntities.isEmpty()) {
            if (fromRtLayout) {
                timeText.setText(keyEntities.get(0).getValue());
                result = keyEntities.get(0).getKey();
                chevronLayout.setVisibility(VISIBLE);

                // Index 0 is the right-hand end. The right chevron steps -1, so it starts disabled
                // while the left one (+1) is enabled when a further entry exists.
                selectedIndex = 0;
                rightChevron.setEnabled(false);
                rightChevron.setAlpha(0.5f);
                // With a one-entry list, both chevrons end up disabled and dimmed to half alpha.
                boolean hasNext = keyEntities.size() > 1;
                leftChevron.setEnabled(hasNext);
                leftChevron.setAlpha(hasNext ? 1.0f : 0.5f);
            } else {
                result = keyEntities.get(selectedIndex).getKey();
            }
        } else {
            if (!EmptyUtil.isEmptyString(selectedTimeEntity.getJustKey())) {
                timeText.setText(selectedTimeEntity.getJustKey());
            } else {
                timeText.setText(selectedTimeEntity.getValue());
            }
            chevronLayout.setVisibility(GONE);
        }

        return result;
    }

    private void dispatchTimeQuery(boolean fromRtLayout) {
        // The query uses the terminal key, the period type code, the time key from
        // resetTimeSelection and a constant "0". Callers check callBack for null before calling.
        queryEntity = new EdaoConditionQueryEntity(selectedTerminal.getKey(), selectedTimeEntity.getType(), resetTimeSelection(fromRtLayout), "0");
        callBack.callBackParam(queryEntity);
    }

    public EdaoConditionQueryEntity getQueryEntity() {
        return queryEntity;
    }

    public String getSelectValue() {
        // This needs the current period to have a non-empty date list. It returns the display
        // text, not the key, of the entry at selectedIndex.
        List<KeyValueEntity> keyEntities = selectedTimeEntity.getKey();
        return keyEntities.get(selectedIndex).getValue();
    }

    public int getTempPosition() {
        return selectedIndex;
    }

    /**
     * The stride is +1 from the left chevron and -1 from the right one. The step and its redraw
     * only happen when a callback is set.
     */
    private void dispatchChevronQuery(int stride) {
        if (null != callBack) {
            queryEntity = new EdaoConditionQueryEntity(selectedTerminal.getKey(), selectedTimeEntity.getType(), stepTimeValue(stride), "0");
            callBack.callBackParam(queryEntity);
        }
    }

    /**
     * Moves selectedIndex by the stride, shows that entry and returns its key, then sets the
     * chevron states for the new position. Example with three entries: from 0, left (+1) gives 1
     * with both chevrons enabled. Left again gives 2, the last entry, so left is disabled. Right
     * (-1) twice returns to 0, which disables right. Disabled views receive no clicks, so the
     * index stays within 0 to size-1.
     */
    private String stepTimeValue(int stride) {
        List<KeyValueEntity> keyEntities = selectedTimeEntity.getKey();
        String reValue = keyEntities.get(selectedIndex + stride).getValue();
        timeText.setText(reValue);
        String result = keyEntities.get(selectedIndex + stride).getKey();
        selectedIndex = selectedIndex + stride;

        if (0 == selectedIndex) {
            rightChevron.setEnabled(false);
            rightChevron.setAlpha(0.5f);
            leftChevron.setEnabled(true);
            leftChevron.setAlpha(1.0f);
        } else if (keyEntities.size() == (1 + selectedIndex)) {
            rightChevron.setEnabled(true);
            rightChevron.setAlpha(1.0f);
            leftChevron.setEnabled(false);
            leftChevron.setAlpha(0.5f);
        } else {
            rightChevron.setEnabled(true);
            rightChevron.setAlpha(1.0f);
            leftChevron.setEnabled(true);
            leftChevron.setAlpha(1.0f);
        }
        return result;
    }

    /**
     * Closes the terminal popup first so only one dropdown is open at a time. The first tap builds
     * the popup from the current timeEntities; later taps toggle it open or closed.
     */
    private void showTimePopup() {
        if (null != terminalPopup) {
            terminalPopup.dismiss();
        }
        if (null == timePopup) {
            timePopup = new TimePopupWindow(getContext(), timeItemClickListener);
            timePopup.setItems(timeEntities);
            timePopup.showAsDropDown(timeText);
        } else {
            if (timePopup.isShowing()) {
                timePopup.dismiss();
            } else {
                timePopup.showAsDropDown(timeText);
            }
        }
    }

    /**
     * Mirrors showTimePopup. This popup is not rebuilt by applyFilterData, so it keeps the list it
     * was created with.
     */
    private void showTerminalPopup() {
        if (null != timePopup) {
            timePopup.dismiss();
        }
        if (null == terminalPopup) {
            terminalPopup = new TerminalPopupWindow(getContext(), terminalItemClickListener);
            terminalPopup.setItems(terminalEntities);
            terminalPopup.showAsDropDown(terminalText);
        } else {
            if (terminalPopup.isShowing()) {
                terminalPopup.dismiss();
            } else {
                terminalPopup.showAsDropDown(terminalText);
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_filter_time) {
            showTimePopup();
        } else if (id == R.id.iv_chevron_left) {
            dispatchChevronQuery(1);
        } else if (id == R.id.iv_chevron_right) {
            dispatchChevronQuery(-1);
        } else if (id == R.id.tv_filter_terminal) {
            showTerminalPopup();
        } else if (id == R.id.btn_filter_data) {
            if (null != clickFilterCallBack) {
                clickFilterCallBack.clickFilter();
            }
        }
    }

    /**
     * Choosing a period passes true, so the label and selectedIndex restart at that period's first
     * entry.
     */
    EdaoTimeFilterAdapter.MyOnItemClickListener timeItemClickListener = new EdaoTimeFilterAdapter.MyOnItemClickListener() {

        @Override
        public void myOnItemClick(View view, int position, String value) {

            if (null != timePopup && timePopup.isShowing()) {
                timePopup.dismiss();
            }

            selectedTimeEntity = timeEntities.get(position);

            if (null != callBack) {
                dispatchTimeQuery(true);
            }
        }
    };

    /**
     * Passes false, so the chosen period and its stepped index stay as they are and only the
     * terminal in the query changes.
     */
    private EdaoTerminalFilterAdapter.OnItemClickLister terminalItemClickListener = new EdaoTerminalFilterAdapter.OnItemClickLister() {
        @Override
        public void onClickLister(AuthEntity item, int position) {
            if (null != terminalPopup && terminalPopup.isShowing()) {
                terminalPopup.dismiss();
            }
            selectedTerminal = terminalEntities.get(position);
            updateTerminalText();
            terminalEntities.get(position).setSelected(true);
            // Redraws the list so the newly marked terminal shows as selected.
            terminalPopup.refreshList();
            if (null != callBack) {
                dispatchTimeQuery(false);
            }
        }
    };

    /**
     * Returns null until applyFilterData has run.
     */
    public List<ReportTimeModel> getTimeModelList() {
        return timeModelList;
    }

    public interface FliterCallBack {
        void callBackParam(EdaoConditionQueryEntity queryEntity);
    }

    public void setClickFilterCallBack(ClickFilterCallBack clickFilterCallBack) {
        this.clickFilterCallBack = clickFilterCallBack;
    }

    public interface ClickFilterCallBack {
        void clickFilter();
    }
}
