/*
 * Shows goods orders in a set of tabs, one GoodsOrderFilterFragment per entry of the
 * so_goods_order_type string array, with a date-range filter that drops down from the header.
 * initData needs the views that initView looks up, so initView must run first. The shared filter
 * state is startSearchTime, endSearchTime and currentDate. It is pushed into the selected fragment
 * whenever a tab is picked and whenever the date range is confirmed, and fragments can also read
 * it through the IOrderFilter getters. pickDate fills in the two bounds, and the confirm button in
 * the popup checks them before reloading the fragment.
 */
package com.mivaro.offlineplaza.module.goodsorder.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.odin.utils.AnimationUtil;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.api.IOrderFilter;
import com.mivaro.offlineplaza.module.goodsorder.adapter.SoGoodsOrderViewPagerAdapter;
import com.mivaro.offlineplaza.module.goodsorder.fragment.GoodsOrderFilterFragment;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.offlineplaza.util.SoUtility;
import com.mivaro.offlineplaza.widget.pick.DatePickDialog;
import com.mivaro.offlineplaza.widget.pick.OnSureLisener;
import com.mivaro.offlineplaza.widget.pick.bean.DateType;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.text.MessageFormat;
import java.util.Date;

/**
 * @desc 订单筛选页面
 *
 */
public class GoodsOrderFilterActivity extends OpenplatFormBaseActivity
        implements IOrderFilter {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout headLayout;
    private SoGoodsOrderViewPagerAdapter pagerAdapter;
    private ImageView backButton;
    private ImageView searchButton;
    private LinearLayout titleContainer;
    private TextView titleView;
    private PopupWindow dateRangePopup;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * Holds the negative of the popup's measured height and is handed to the enter animation as
     * its offset.
     */
    private int popupOffset;

    /**
     * Visible only while the date popup is open. Tapping it dismisses the popup, and the popup's
     * dismiss listener hides the mask again.
     */
    private View grayLayout;//popupwindow下面mask

    /**
     * An empty string means no bound has been picked. pickDate stores both bounds as yyyy-MM-dd.
     */
    private String startSearchTime = "";//选取的开始时间
    private String endSearchTime = "";//结束时间
    /**
     * Comes from the currentDate extra and is null when that extra is absent. Every use goes
     * through TextUtils.isEmpty, which treats null as empty.
     */
    private String currentDate = "";//当前日期

    @Override
    protected int getContentView() {
        return R.layout.so_activity_goods_order_filter;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        setupTabs();
        setupViewPager();
        // The popup is non-focusable and does not dismiss on outside touches, so this mask is what
        // closes it when the user taps outside.
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRangePopup.dismiss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GoodsOrderSearchNewActivity.class);
            }
        });

        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateRangePopup();
            }
        });

    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        headLayout = (RelativeLayout) findViewById(R.id.layout_filter_head);
        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (ImageView) findViewById(R.id.iv_orderSearch);
        titleContainer = (LinearLayout) findViewById(R.id.fl_title_container);
        titleView = (TextView) findViewById(R.id.tv_title);
        grayLayout = findViewById(R.id.v_gray_layout);

        currentDate = getIntent().getStringExtra("currentDate");
        if (!TextUtils.isEmpty(currentDate)) {
            titleView.setText(GoodsOrderTools.getInstance().formatMonthDay(currentDate));
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private void setupTabs() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab selections that arrive before setupViewPager has created the adapter are
                // ignored.
                if (pagerAdapter!=null){
                    GoodsOrderFilterFragment fragment = (GoodsOrderFilterFragment) pagerAdapter.getItem(position);
                    // Each tab switch pushes the current date bounds into that tab's fragment and
                    // reloads it, so a confirmed range carries over to whichever tab is opened.
                    fragment.setFilter(position, startSearchTime, endSearchTime,currentDate);
                    fragment.loadOrderList(false,GoodsOrderFilterActivity.this);
                    View tabView = tab.getCustomView();//TabView
                    if (tabView != null) {
                        // Hides the red marker on the tab once it is opened and colours the title
                        // to mark it selected.
                        View tabMark = tabView.findViewById(R.id.iv_tab_red);
                        tabMark.setVisibility(View.GONE);
                        TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
                        textView.setTextColor(getResources().getColor(R.color.so_color_0C8EE8));
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextColor(getResources().getColor(R.color.so_color_333333));

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setupViewPager() {
        // Each array entry becomes one fragment, and the same entry is used as its tab title and
        // as the text of its custom tab view.
        String[] goodsOrderTypes = getResources().getStringArray(R.array.so_goods_order_type);
        pagerAdapter = new SoGoodsOrderViewPagerAdapter(getSupportFragmentManager());
        for (String type : goodsOrderTypes) {
            GoodsOrderFilterFragment fragment = GoodsOrderFilterFragment.newInstance();
            fragment.setContext(GoodsOrderFilterActivity.this);
            pagerAdapter.addFragment(fragment, type);
        }
        viewPager.setAdapter(pagerAdapter);//给ViewPager设置适配器
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views are
        // attached only after this call.
        tabLayout.setupWithViewPager(viewPager, true);//将TabLayout和ViewPager关联起来。
        //给Tabs设置自定义View
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(this, goodsOrderTypes[i]));
        }
        // 设置第一个Tab字体为高亮
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title))
                .setTextColor(getResources().getColor(R.color.so_color_0C8EE8));

    }

    /**
     * 选取日期扩展View
     */
    private void showDateRangePopup() {
        // Tapping the title while the popup is open closes it, so the title works as a toggle.
        if (dateRangePopup != null && dateRangePopup.isShowing()) {
            dateRangePopup.dismiss();
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.so_popup_service_order_date_range_select, null);
        // Every opening inflates a new layout and a new PopupWindow, so startTimeView and
        // endTimeView are re-bound to the new layout below.
        dateRangePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateRangePopup.setBackgroundDrawable(new BitmapDrawable());
        dateRangePopup.setOutsideTouchable(false);
        dateRangePopup.setFocusable(false);

        // The height is measured before the popup is shown, then negated into popupOffset for the
        // enter animation.
        int height = SoUtility.getViewHeight(layout);
        dateRangePopup.showAsDropDown(headLayout, 0, 0);
        popupOffset = -height;
        dateRangePopup.getContentView().startAnimation(
                AnimationUtil.createEnterAnimation(this, popupOffset));

        // 设置监听
        dateRangePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayLayout.setVisibility(View.GONE);
            }
        });
        // 开始时间初始化
        startTimeView = (TextView) layout.findViewById(R.id.tv_orderSearchStartTime);
        // Restores the stored bound. The stored value uses dashes (yyyy-MM-dd), while the picker
        // writes dots, so a restored bound shows in the dash form.
        if (!TextUtils.isEmpty(startSearchTime)) {
            startTimeView.setText(startSearchTime);
        }
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startTimeView);
            }
        });
        // 结束时间初始化
        endTimeView = (TextView) layout.findViewById(R.id.tv_orderSearchEndTime);
        if (!TextUtils.isEmpty(endSearchTime)) {
            endTimeView.setText(endSearchTime);
        }
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endTimeView);
            }
        });
        // 时间筛选确定
        layout.findViewById(R.id.tv_dateSelectComfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range is checked only when both bounds are set. If either is missing, one
                // toast is shown for each missing bound and the popup stays open.
                if (!TextUtils.isEmpty(startSearchTime) && !TextUtils.isEmpty(endSearchTime)) {
                    //  判断开始结束时间大小
                    boolean isBeforeDate = GoodsOrderTools.getInstance().isBeforeDate(endSearchTime, startSearchTime);
                    // When isBeforeDate(endSearchTime, startSearchTime) is true, the range is
                    // rejected and both bounds are cleared. The refresh below still runs, so the
                    // fragment reloads with the empty bounds.
                    if (isBeforeDate) {
                        showGravityToast(getString(R.string.so_order_goods_filter_bigger));
                        // 清空已确定的时间
                        resetDateFilter();
                    } else {
                        // 判断时间间隔
                        long daysBetween = GoodsOrderTools.getInstance()
                                .daysBetween(startSearchTime, endSearchTime);
                        // The span is capped at 7 as reported by daysBetween. A span of 7 passes
                        // and a span of 8 is rejected and cleared, just like a reversed range.
                        if (daysBetween > 7) {
                            showGravityToast(getString(R.string.so_order_goods_filter_week_search));
                            // 清空已确定的时间
                            resetDateFilter();
                        } else {
                            // 更新标题日期
                            if (startSearchTime.equals(endSearchTime)) {
                                titleView.setText(GoodsOrderTools.getInstance().formatMonthDay(startSearchTime));
                            } else {
                                String formatDate = GoodsOrderTools.getInstance().formatMonthDay(startSearchTime);
                                titleView.setText(MessageFormat.format(getString(R.string.so_order_goods_filter_date),
                                        formatDate, GoodsOrderTools.getInstance().formatMonthDay(endSearchTime)));
                            }
                        }
                    }
                    //刷新
                    GoodsOrderFilterFragment fragment = (GoodsOrderFilterFragment) pagerAdapter
                            .getItem(tabLayout.getSelectedTabPosition());
                    // The reload and the dismiss run after any of the three branches above, using
                    // whatever bounds remain at that point.
                    fragment.setFilter(tabLayout.getSelectedTabPosition(), startSearchTime, endSearchTime,currentDate);
                    fragment.loadingView.showLoading();
                    fragment.loadOrderList(false,GoodsOrderFilterActivity.this);
                    dateRangePopup.dismiss();
                } else {
                    if (TextUtils.isEmpty(startSearchTime)) {
                        showGravityToast(getString(R.string.so_order_goods_filter_start_date));
                    }
                    if (TextUtils.isEmpty(endSearchTime)) {
                        showGravityToast(getString(R.string.so_order_goods_filter_end_date));
                    }

                }
            }
        });
        grayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重置日期筛选
     */
    private void resetDateFilter() {
        // Clears both the stored bounds and the popup's text fields. The title falls back to
        // currentDate, and if currentDate is empty it keeps its previous text.
        startSearchTime = "";
        endSearchTime = "";
        startTimeView.setText("");
        endTimeView.setText("");
        if (!TextUtils.isEmpty(currentDate)) {
            titleView.setText(GoodsOrderTools.getInstance().formatMonthDay(currentDate));
        }
    }

    /**
     * The four IOrderFilter getters expose the tab layout and the filter state, so fragments can
     * read the current filter.
     */
    @Override
    public TabLayout getmTabLayout() {
        return tabLayout;
    }

    @Override
    public String getCurrentDate() {
        return currentDate;
    }

    @Override
    public String getEndSearchTime() {
        return endSearchTime;
    }

    @Override
    public String getStartSearchTime() {
        return startSearchTime;
    }

    /**
     * Picks the picker's starting date. For the start field it uses the stored start, or
     * currentDate while no start is set. For the end field it tries the stored end, then the
     * start, then currentDate, and if all three are empty it sets no default.
     */
    public void pickDate(final TextView textView) {
        DatePickDialog pickDialog = new DatePickDialog(this);

        //设置默认时间
        if (textView.getId() == R.id.tv_orderSearchStartTime) {
            if (TextUtils.isEmpty(startSearchTime) && !TextUtils.isEmpty(currentDate)) {
                pickDialog.setDate(GoodsOrderTools.getInstance().parseDate(currentDate));
            } else {
                pickDialog.setDate(GoodsOrderTools.getInstance().parseDate(startSearchTime));
            }
        } else if (textView.getId() == R.id.tv_orderSearchEndTime) {
            if (TextUtils.isEmpty(endSearchTime)) {
                if (!TextUtils.isEmpty(startSearchTime)) {
                    pickDialog.setDate(GoodsOrderTools.getInstance().parseDate(startSearchTime));
                } else if (!TextUtils.isEmpty(currentDate)) {
                    pickDialog.setDate(GoodsOrderTools.getInstance().parseDate(currentDate));
                }
            } else {
                pickDialog.setDate(GoodsOrderTools.getInstance().parseDate(endSearchTime));
            }
        }

        pickDialog.setTitle("选择时间");
        pickDialog.setDateType(DateType.TYPE_YMD);
        pickDialog.setOnSureListener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                try {
                    // The field shows the date as yyyy.MM.dd, while the state keeps yyyy-MM-dd,
                    // which is the form the range checks and the fragment receive. If formatting
                    // throws, the exception is printed and the earlier values stay as they were.
                    String time = GoodsOrderTools.getInstance().formatDate(date, "yyyy.MM.dd");
                    textView.setText(time);
                    if (textView.getId() == R.id.tv_orderSearchStartTime) {
                        startSearchTime = GoodsOrderTools.getInstance().formatDate(date, "yyyy-MM-dd");
                    } else if (textView.getId() == R.id.tv_orderSearchEndTime) {
                        endSearchTime = GoodsOrderTools.getInstance().formatDate(date, "yyyy-MM-dd");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pickDialog.show();
    }
}
