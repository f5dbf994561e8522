/*
 * Shows two tabs with custom title views over a ViewPager, each page a ShopHomePageFragment built
 * with a different argument, and records share actions for statistics. Each tab's custom view is
 * wrapped in a TabHolder kept in tabHolders at that tab's index, and the tab listener restyles the
 * holders as the selection changes. Between onStart and onStop, a broadcast receiver listens for
 * share broadcasts. It maps their shareType to a StatisticTrack, which sends a click event chosen
 * by that type and the tab currently selected.
 */
package com.mivaro.folder.shop.storepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.storepage.fragments.ShopHomePageFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shop/ShopPageManageActivity")
public class ShopPageManageActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Holder index equals tab position because createTabView appends one holder per tab, in tab
     * order.
     */
    private List<TabHolder> tabHolders = new ArrayList<>();
    /**
     * Its length must not exceed getCount, or getTabAt returns null in the setup loop.
     */
    private String[] tabTitles = {"店铺首页", "达尔文小程序"};

    @Override
    protected void initData() {
    }

    /**
     * Reselect also applies the selected style: select(0) in initTabs can land on a tab that is
     * already selected, which reports a reselect rather than a select.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabHolders.get(tab.getPosition()).setSelected(true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabHolders.get(tab.getPosition()).setSelected(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            tabHolders.get(tab.getPosition()).setSelected(true);
        }
    };

    /**
     * Each call appends a holder, so the order of calls decides which holder belongs to which tab.
     */
    private View createTabView() {
        View tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_shop_page_management, null, false);
        TabHolder tabHolder = new TabHolder(tabView);
        tabHolders.add(tabHolder);
        return tabView;
    }

    class TabHolder {
        public View tabView;
        public TextView titleView;
        public View indicatorView;
        private boolean selected = false;

        TabHolder(View tabView) {
            this.tabView = tabView;
            titleView = tabView.findViewById(R.id.tv_title);
            indicatorView = tabView.findViewById(R.id.view_indicator);
        }

        private void applyNormalStyle() {
            titleView.setTextColor(Color.parseColor("#333333"));
            indicatorView.setVisibility(View.GONE);
        }

        private void applySelectedStyle() {
            titleView.setTextColor(Color.parseColor("#007EFF"));
            indicatorView.setVisibility(View.VISIBLE);
        }

        /**
         * Stores the flag, then applies either the blue title with a visible indicator or the grey
         * title with the indicator hidden.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            if (this.selected) {
                applySelectedStyle();
            } else {
                applyNormalStyle();
            }
        }
    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tab_title);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Position 0 gets argument "01" and any other position gets "02".
                if (i == 0) {
                    return ShopHomePageFragment.newInstance("01");
                }
                return ShopHomePageFragment.newInstance("02");
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty because the custom views set up below display the tab text.
                return "";
            }
        });

        // Creates one tab per adapter page, so the loop below finds tabs at positions 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        // Hides the built-in indicator, since each custom view carries its own indicator view.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView());
            tabHolders.get(i).titleView.setText(tabTitles[i]);
        }
        // Added only after every tab has a holder, so the callbacks never index an empty list.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_store_page_manage;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        initTabs();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    private BroadcastReceiver shareReceiver;

    /**
     * A new receiver is created on each start and matched by the unregister in onStop.
     */
    private void registerShareReceiver() {
        shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra defaults to 0, which maps to WX.
                int type = intent.getIntExtra("shareType", 0);
                trackShare(type);
            }
        };

        IntentFilter filter = new IntentFilter("com.msop.share");
        registerReceiver(shareReceiver, filter);
    }

    private void trackShare(int shareType) {
        // Types other than 0, 1 and 4 give null and send nothing.
        StatisticTrack track = StatisticTrack.valueOf(shareType);
        if (track != null) {
            // The tab index chooses which set of track codes is sent.
            track.track(this, tabLayout.getSelectedTabPosition());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerShareReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(shareReceiver);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    /**
     * Maps each share type number to its own set of click events; valueOf(int) sits beside the
     * inherited valueOf(String).
     */
    enum StatisticTrack {
        WX(0) {
            @Override
            void track(Context context, int index) {
                // Only tab indices 0 and 1 send an event; any other index sends nothing.
                if (index == 0) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.track_code_msop053003), context.getString(R.string.track_code_msop053003a), context.getString(R.string.track_code_msop053003a001));
                } else if (index == 1) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.track_code_msop053003), context.getString(R.string.track_code_msop053003b), context.getString(R.string.track_code_msop053003b001));
                }
            }
        }, WX_ZONE(1) {
            @Override
            void track(Context context, int index) {
                if (index == 0) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.track_code_msop053003), context.getString(R.string.track_code_msop053003a), context.getString(R.string.track_code_msop053003a002));
                } else if (index == 1) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.track_code_msop053003), context.getString(R.string.track_code_msop053003b), context.getString(R.string.track_code_msop053003b002));
                }
            }
        }, MINI_PROGRAM(4) {
            @Override
            void track(Context context, int index) {
                if (index == 0) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.track_code_msop053003), context.getString(R.string.track_code_msop053003a), context.getString(R.string.track_code_msop053003a003));
                } else if (index == 1) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.track_code_msop053003), context.getString(R.string.track_code_msop053003b), context.getString(R.string.track_code_msop053003b003));
                }
            }
        };

        private final int value;

        StatisticTrack(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static StatisticTrack valueOf(int value) {
            switch (value) {
                case 0:
                    return WX;
                case 1:
                    return WX_ZONE;
                case 4:
                    return MINI_PROGRAM;
                default:
                    return null;
            }
        }

        abstract void track(Context context, int index);
    }
}
