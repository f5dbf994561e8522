/*
 * Shows purchase orders in four tabbed lists and runs a batch-selection mode over them. initViews
 * wires the header, tabs, pager and bottom bar, and initData then fills the pager with four
 * order-list fragments, each built from a status code. The header label's text doubles as the
 * batch-mode state: entering or leaving the mode shows or hides the bottom bar and posts event
 * 10010 carrying true or false. Selection state comes back through onSuningEvent with id 10011 and
 * is kept in hasSelectedOrders, which dims the next-step button and gates its click. The
 * select-all box posts event 10013 with its checked state.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharselist.ui;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.base.SelfPurcharseFragmentAdapter;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.fragment.SelfPurcharseOrderListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 采购清单列表界面
 */
public class SelfPurcharsePurcharseListActivity extends SPBaseActivity implements View.OnClickListener {
    public Button nextStepButton;
    TextView rightTitleView;
    RelativeLayout bottomLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private CheckBox selectAllCheckBox;

    private List<Fragment> fragments;
    private List<String> titles;
    private SelfPurcharseFragmentAdapter fragmentAdapter;
    /**
     * Last selection state reported by event 10011. It starts false, so the next-step button does
     * nothing until a true report arrives.
     */
    boolean hasSelectedOrders = false;

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_purcharse_list;
    }

    @Override
    protected final void initViews() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.sp_purcharse_list_title));
        builder.showRightTitle();
        // The label view is fetched from the header by id so its text can be read later, because
        // its current string is the only record of whether batch mode is on.
        rightTitleView = (TextView) builder.headerView.findViewById(R.id.rigth_tv_title);
        rightTitleView.setText(getString(R.string.sp_purcharse_list_title_batch));
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001)
                        , SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a),SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a006));
                String text = rightTitleView.getText().toString();
                SuningOpenplatFormEvent event = new SuningOpenplatFormEvent(10010);
                // The label text decides the direction. If it shows the batch string, batch mode
                // is off and this click enters it; any other text means the mode is on and this
                // click leaves it.
                if (text.equalsIgnoreCase(getString(R.string.sp_purcharse_list_title_batch))) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    rightTitleView.setText(getString(R.string.sp_purcharse_list_title_cancel));
                    event.data = true;
                    // On entry the button's look is restored from the stored selection, since
                    // selection reports can arrive while the bar is hidden.
                    if (hasSelectedOrders) {
                        nextStepButton.setAlpha(1);
                    } else {
                        nextStepButton.setAlpha((float) 0.5);
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    rightTitleView.setText(getString(R.string.sp_purcharse_list_title_batch));
                    event.data = false;
                }
                // Posted on both paths, so listeners receive true on entry and false on exit.
                EventBus.getDefault().post(event);
            }
        });
        builder.setRightTitle(null);
        builder.setRightIcon(R.drawable.ic_search_sp);
        builder.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001)
                        , SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a),SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a001));
                openActivity(SelfPurcharseSearchOrderActivity.class, null);
            }
        });

        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_purcharse_list);
        bottomLayout = (RelativeLayout) findViewById(R.id.ll_sp_bottom);
        nextStepButton = (Button) findViewById(R.id.btn_next_step);
        selectAllCheckBox = (CheckBox) findViewById(R.id.radio_btn_select_order);
        viewPager = (ViewPager) findViewById(R.id.vp_purcharse_list);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        nextStepButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        // Swallow touches so they do not reach the list below the bottom bar
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tracking matches the literal tab text, not the title resource. If the title
                // array's strings change, no branch matches and nothing is tracked, but tab
                // switching still works.
                if (String.valueOf(tab.getText()).equals("待确认")) {
                    StatisticsUtil.trackClick(SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001)
                            , SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a),SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a002));
                }else if (String.valueOf(tab.getText()).equals("已确认")) {
                    StatisticsUtil.trackClick(SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001)
                            , SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a),SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a003));
                }else if (String.valueOf(tab.getText()).equals("已收货")) {
                    StatisticsUtil.trackClick(SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001)
                            , SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a),SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a004));
                }else if (String.valueOf(tab.getText()).equals("全部")) {
                    StatisticsUtil.trackClick(SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001)
                            , SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a),SelfPurcharsePurcharseListActivity.this.getString(R.string.sp_msop_033001a005));
                }
                tab.getPosition();
                rightTitleView.getText().toString();

                // Any tab change leaves batch mode: the label text is reset and the bottom bar
                // hidden. The label is shown only on the pending-confirmation tab.
                if (!rightTitleView.getText().toString().equalsIgnoreCase(getString(R.string.sp_purcharse_list_title_batch))) {
                    rightTitleView.setText(getString(R.string.sp_purcharse_list_title_batch));
                    // The exit event is posted only when batch mode was actually on, so switching
                    // tabs outside batch mode sends nothing.
                    SuningOpenplatFormEvent exitEvent = new SuningOpenplatFormEvent(10010);
                    exitEvent.data = false;
                    EventBus.getDefault().post(exitEvent);
                }
                // Position 0 is the first fragment added in initData. INVISIBLE rather than GONE
                // keeps the label's space, so the header layout does not shift between tabs.
                rightTitleView.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected final void initData() {
        // viewPager must already be assigned by initViews before this runs, or setAdapter below
        // fails.
        titles = new ArrayList<>();
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_purcharse_order_list_array_title)));
        fragments = new ArrayList<>();
        // Fragment order fixes tab order: positions 0 to 3 take codes 10, 30, 50 and an empty
        // code. Titles and fragments go to the adapter as parallel lists matched by position.
        fragments.add(SelfPurcharseOrderListFragment.newInstance("10"));
        fragments.add(SelfPurcharseOrderListFragment.newInstance("30"));
        fragments.add(SelfPurcharseOrderListFragment.newInstance("50"));
        fragments.add(SelfPurcharseOrderListFragment.newInstance(""));
        fragmentAdapter = new SelfPurcharseFragmentAdapter(getFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        if (event.id == 10011) {
            // For this id, event.data must be a non-null Boolean, or the cast and unboxing throw.
            // Events with other ids are ignored.
            hasSelectedOrders = (Boolean) event.data;
            if (hasSelectedOrders) {
                nextStepButton.setAlpha(1);
            } else {
                nextStepButton.setAlpha((float) 0.5);
            }
        }
    }

     @Override
     public final String getPageId() {
     return getString(R.string.sp_msop_033001);
     }

    @Override
    public final String getPageName() {
        return "采购订单列表页";
    }

    @Override
    public void onClick(View v) {
        // While hasSelectedOrders is false, a click on the dimmed button matches neither branch
        // and does nothing.
        if (v == nextStepButton && hasSelectedOrders) {
            openActivity(SelfPurcharsePurcharseBatchConfirmActivity.class, null);
        } else if (v == selectAllCheckBox) {
            SuningOpenplatFormEvent event = new SuningOpenplatFormEvent(10013);
            // The checkbox has already toggled when the click listener runs, so the posted value
            // is the new checked state.
            event.data = selectAllCheckBox.isChecked();
            EventBus.getDefault().post(event);
        }
    }
}
