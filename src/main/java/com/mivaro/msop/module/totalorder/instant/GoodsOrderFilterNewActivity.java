/*
 * Shows goods orders in one tab per entry of the so_goods_order_type array, each tab a
 * GoodsOrderFilterFragment, and filters them by a date range. initData wires the title and overlay
 * clicks and asks the server for the current date. The tabs and fragments are built only when that
 * request answers, whether with a result or an error, so pagerAdapter is null before then. A
 * chosen range arrives as an event, is checked in applyFilter and pushed to the selected fragment,
 * and switching tabs pushes the same range to the new tab. startDate, endDate and currentDate are
 * shared state, also read through the IOrderFilter getters.
 */
package com.mivaro.msop.module.totalorder.instant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.api.IOrderFilter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.offlineplaza.module.goodsorder.controller.SoGoodsOrderController;
import com.mivaro.offlineplaza.module.goodsorder.fragment.GoodsOrderFilterFragment;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GoodsOrderFilterNewActivity extends BaseActivity implements IOrderFilter {

    private TabLayout tabLayout;
    private OpenplatFormLoadingView loadingView;
    private ViewPager viewPager;
    /**
     * Null until the date request's callback runs initFragments.
     */
    private SoGoodsOrderViewPagerAdapterNew pagerAdapter;
    private PopupWindow filterPopup;
    private View grayLayout;
    private TextView startDateText, endDateText;
    private LinearLayout titleContainer;
    /**
     * An empty string means no date has been chosen; applyFilter refuses to filter while either is
     * empty.
     */
    private String startDate = "", endDate = "";
    private TextView titleText;
    /**
     * A yyyy-MM-dd date from the server config, or from the device clock when the server gives
     * none; empty until the request returns.
     */
    private String currentDate = "";


    /**
     * 得到往前偏移N天的日期，解析失败时返回原日期
     */
    private String shiftDate(String date, int n) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(date);
            Calendar cl = Calendar.getInstance();
            cl.setTime(d);
            // n counts days backward: n = 365 gives the date 365 days earlier, and a negative n
            // moves forward.
            cl.add(Calendar.DATE, n * -1);
            date = sdf.format(cl.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public String getStartSearchTime() {
        return startDate;
    }

    @Override
    public String getEndSearchTime() {
        return endDate;
    }

    @Override
    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return GoodsOrderFilterNewActivity.this;
    }

    /**
     * 获取当前时间
     */
    private void loadCurrentDate() {
        // Each outcome hides the loader, sets currentDate, titles the header with its month and
        // day and calls setupTabs; the server date is used only when it is non-empty.
        SoGoodsOrderController.getInstance(getSelfActivity()).requestConfig(new AjaxCallBackWrapper<SoOrderDataModel>(getSelfActivity()) {
            @Override
            public void handleResult(SoOrderDataModel configDataModel) {
                loadingView.hide();
                if (configDataModel != null && !TextUtils.isEmpty(configDataModel.getCurrentDate())) {
                    currentDate = configDataModel.getCurrentDate();
                    if (!TextUtils.isEmpty(currentDate)) {
                        titleText.setText(GoodsOrderTools.getInstance().formatMonthDay(currentDate));
                    }
                    setupTabs();
                } else {
                    // A missing or empty server date falls back to the device date.
                    currentDate = GoodsOrderTools.getInstance().formatDate(new Date(), "yyyy-MM-dd");
                    if (!TextUtils.isEmpty(currentDate)) {
                        titleText.setText(GoodsOrderTools.getInstance().formatMonthDay(currentDate));
                    }
                    setupTabs();
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                loadingView.hide();
                // A failed request still builds the tabs, using the device date.
                currentDate = GoodsOrderTools.getInstance().formatDate(new Date(), "yyyy-MM-dd");
                if (!TextUtils.isEmpty(currentDate)) {
                    titleText.setText(GoodsOrderTools.getInstance().formatMonthDay(currentDate));
                }
                setupTabs();
            }
        });
    }

    @Override
    protected int getContentView() {
        return com.mivaro.msopp.R.layout.so_activity_goods_order_filter_new;
    }

    @Override
    protected void initData() {
        // Tapping the gray overlay closes the filter popup when one exists.
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPopup != null) {
                    filterPopup.dismiss();
                }
            }
        });
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The calendar screen is found by class name at run time; if that class is
                    // absent, the exception is printed and nothing opens.
                    Class classType = Class.forName("com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity");
                    Intent intent = new Intent(getSelfActivity(), classType);
                    String beginFlag = currentDate;
                    // The selectable range runs from 365 days before currentDate up to
                    // currentDate.
                    String backNYear = shiftDate(beginFlag, 365);
                    intent.putExtra("startDate", backNYear);
                    intent.putExtra("endDate", beginFlag);
                    // The preselected range falls back to currentDate for any end not yet chosen.
                    String currentStartDate = TextUtils.isEmpty(startDate) ? beginFlag : startDate;
                    String currentEndDate = TextUtils.isEmpty(endDate) ? beginFlag : endDate;
                    intent.putExtra("currentStartDate", currentStartDate);
                    intent.putExtra("currentEndDate", currentEndDate);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        // Runs after the click listeners are in place; tabs appear only once this asynchronous
        // request answers.
        loadCurrentDate();
    }

    @Override
    protected void initView() {
        // initData uses these views, so this binding must happen first.
        loadingView = (OpenplatFormLoadingView) findViewById(com.mivaro.msopp.R.id.loadingView);
        viewPager = (ViewPager) findViewById(com.mivaro.msopp.R.id.view_pager);
        tabLayout = (TabLayout) findViewById(com.mivaro.msopp.R.id.tab_layout);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(com.mivaro.msopp.R.id.layout_filter_head);
        titleContainer = (LinearLayout) findViewById(com.mivaro.msopp.R.id.fl_title_container);
        titleText = (TextView) findViewById(com.mivaro.msopp.R.id.tv_title);
        grayLayout = findViewById(com.mivaro.msopp.R.id.v_gray_layout);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    private void applyFilter() {
        // Each missing date gets its own toast, so with both empty two toasts appear, and nothing
        // reloads.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            if (TextUtils.isEmpty(startDate)) {
                showGravityToast(getString(R.string.so_order_goods_filter_start_date));
            }
            if (TextUtils.isEmpty(endDate)) {
                showGravityToast(getString(R.string.so_order_goods_filter_end_date));
            }
            return;
        }
        // End before start: toast and clear both dates, after which the code below still runs and
        // hands the cleared empty dates to the selected fragment.
        if (GoodsOrderTools.getInstance().isBeforeDate(endDate, startDate)) {
            showGravityToast(getString(R.string.so_order_goods_filter_bigger));
            resetDates();
        } else if (startDate.equals(endDate)) {
            titleText.setText(GoodsOrderTools.getInstance().formatMonthDay(startDate));
        } else {
            // Otherwise the so_order_goods_filter_date pattern is filled with the start and end
            // month-days, in that order.
            titleText.setText(MessageFormat.format(getString(R.string.so_order_goods_filter_date),
                    GoodsOrderTools.getInstance().formatMonthDay(startDate), GoodsOrderTools.getInstance().formatMonthDay(endDate)));
        }

        ((GoodsOrderFilterFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).setFilter(
                tabLayout.getSelectedTabPosition(), startDate, endDate, currentDate);
        ((GoodsOrderFilterFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).loadingView.showLoading();
        ((GoodsOrderFilterFragment) pagerAdapter.getItem(tabLayout.getSelectedTabPosition())).loadOrderList(false, getSelfActivity());
        // Only the selected tab's fragment was refiltered and reloaded above; the other tabs take
        // the same range when they are selected.
        if (filterPopup != null) {
            filterPopup.dismiss();
        }

    }

    private void setupTabs() {
        // The listener is added before initFragments, so it also sees any tab selection made while
        // the tabs are created.
        setupTabListener();
        initFragments();
    }

    private void setupTabListener() {
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab pushes the current range and currentDate to that tab's fragment
                // and reloads it, so each tab shows the same range.
                int selPos = tab.getPosition();
                if (pagerAdapter != null) {
                    GoodsOrderFilterFragment fragment = (GoodsOrderFilterFragment) pagerAdapter.getItem(selPos);
                    fragment.setFilter(selPos, startDate, endDate, currentDate);
                    fragment.loadOrderList(false, getSelfActivity());
                    // The custom view can still be null if a tab is selected before initFragments
                    // attaches the custom views.
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        View indexTab = tabView.findViewById(com.mivaro.msopp.R.id.v_indexTab);
                        indexTab.setVisibility(View.VISIBLE);
                        TextView text = (TextView) tabView.findViewById(com.mivaro.msopp.R.id.tv_tab_title);
                        text.setTextColor(getResources().getColor(com.mivaro.msopp.R.color.app_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    View indexTab = tabView.findViewById(com.mivaro.msopp.R.id.v_indexTab);
                    indexTab.setVisibility(View.INVISIBLE);
                    TextView text = (TextView) tabView.findViewById(com.mivaro.msopp.R.id.tv_tab_title);
                    text.setTextColor(getResources().getColor(com.mivaro.msopp.R.color.sdk_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void resetDates() {
        // Back to empty strings, so applyFilter rejects filtering until both dates are chosen
        // again; the header reverts to currentDate's month-day.
        startDate = "";
        endDate = "";
        if (startDateText != null) {
            startDateText.setText("");
        }
        if (endDateText != null) {
            endDateText.setText("");
        }
        if (!TextUtils.isEmpty(currentDate)) {
            titleText.setText(GoodsOrderTools.getInstance().formatMonthDay(currentDate));
        }
    }


    private void initFragments() {
        // One fragment and one tab per array string, in array order, and each string is also that
        // tab's title.
        String[] orderTypes = getResources().getStringArray(com.mivaro.msopp.R.array.so_goods_order_type);
        pagerAdapter = new SoGoodsOrderViewPagerAdapterNew(getSupportFragmentManager());
        for (String orderType : orderTypes) {
            GoodsOrderFilterFragment filterFragment = GoodsOrderFilterFragment.newInstance();
            // Each fragment is handed this activity as its context before it is added.
            filterFragment.setContext(getSelfActivity());
            pagerAdapter.addFragment(filterFragment, orderType);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager, true);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Custom views are attached only after setupWithViewPager has created the tabs; tab i
            // takes orderTypes[i], which lines up because the tabs come from the same adapter
            // pages.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(GoodsOrderFilterNewActivity.this, orderTypes[i]));
        }
        // Tab 0 was selected while it had no custom view, so its selected look is applied here by
        // hand.
        View v = tabLayout.getTabAt(0).getCustomView();
        View indexTabView = v.findViewById(com.mivaro.msopp.R.id.v_indexTab);
        indexTabView.setVisibility(View.VISIBLE);
        TextView text = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(com.mivaro.msopp.R.id.tv_tab_title);
        text.setTextColor(getResources().getColor(com.mivaro.msopp.R.color.app_color_007eff));
    }

    @Override
    public TabLayout getmTabLayout() {
        // Gives IOrderFilter callers the tab strip, for example to read the selected position.
        return tabLayout;
    }

    /**
     * Only this event id is handled. The dates are read by reflection from the startDate and
     * endDate fields of the event's concrete class.
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        if (event == null) {
            return;
        }
        switch (event.id) {
            // The only event id acted on; any other id falls through to default.
            case 286326786:
                try {
                    // getDeclaredField looks only at the event's runtime class, not its
                    // superclasses. If endDate is absent, a new startDate is already stored, the
                    // exception is printed and no filter is applied.
                    Field begint = event.getClass().getDeclaredField("startDate");
                    begint.setAccessible(true);
                    String beginDate = (String) begint.get(event);
                    // A value equal to "noChoose", in any case, keeps the stored date; a null
                    // value is stored and then treated as empty by applyFilter.
                    if (!"noChoose".equalsIgnoreCase(beginDate)) {
                        startDate = beginDate;
                    }
                    Field endt = event.getClass().getDeclaredField("endDate");
                    endt.setAccessible(true);
                    String eDate = (String) endt.get(event);
                    if (!"noChoose".equalsIgnoreCase(eDate)) {
                        endDate = eDate;
                    }
                    applyFilter();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
