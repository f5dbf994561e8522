/*
 * Hosts a tabbed purchase order list. Four list fragments, created with the status values "10",
 * "30", "50" and "", sit in a ViewPager tied to the TabLayout. The screen and the fragments talk
 * through the event bus. The header batch toggle and tab switches post id 10010 with a batch-mode
 * flag, and the select-all box posts 10013 with its checked state. An incoming 10011 reports
 * whether the next step is allowed. canProceed caches that report, sets the next-step button's
 * opacity and decides whether the button opens the batch-confirm screen.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.base.SelfPurcharseFragmentAdapter;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.fragment.SelfPurcharseOrderListFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/goods/SelfPurcharsePurcharseListActivity")
public class SelfPurcharsePurcharseListActivity extends SPBaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private SelfPurcharseFragmentAdapter fragmentAdapter;
    private List<String> titleList;
    private TextView batchTitleView;
    private RelativeLayout bottomBar;
    /**
     * Holds the last value received with event 10011. It stays false until one arrives, so
     * next-step clicks do nothing before that.
     */
    private boolean canProceed = false;
    public Button nextStepButton;
    private CheckBox selectAllCheckBox;

    @Override
    public int getContentView() {
        return R.layout.sp_activity_purcharse_list;
    }

    protected SPBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initData() {
        titleList = new ArrayList<>();
        titleList.addAll(Arrays.asList(getResources().
                getStringArray(R.array.sp_purcharse_order_list_array_title)));
        fragments = new ArrayList<>();
        //待确认
        fragments.add(SelfPurcharseOrderListFragment.newInstance("10"));
        //已确认
        fragments.add(SelfPurcharseOrderListFragment.newInstance("30"));
        //已收货
        fragments.add(SelfPurcharseOrderListFragment.newInstance("50"));
        //全部
        fragments.add(SelfPurcharseOrderListFragment.newInstance(""));
        fragmentAdapter = new SelfPurcharseFragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void initView() {
        initHeader();
        tabLayout = findViewById(R.id.tab_purcharse_list);
        bottomBar = findViewById(R.id.ll_sp_bottom);
        nextStepButton = findViewById(R.id.btn_next_step);
        selectAllCheckBox = findViewById(R.id.radio_btn_select_order);
        viewPager = findViewById(R.id.vp_purcharse_list);
        // The pager has no adapter yet, because initData sets it later; TabLayout follows later
        // adapter changes, so the tabs fill in once the adapter is attached.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        nextStepButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        initListener();

    }

    @Override
    public String getStatisticsProcessor() {
        return "采购订单列表页";
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_033001);
    }

    private void initHeader() {
        HeaderBuilder header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.sp_purcharse_list_title));
        header.addRightTextView();
        // rigth_tv_title is the view created by addRightTextView, so that call has to come first.
        batchTitleView = (TextView) header.getHeadView().findViewById(R.id.rigth_tv_title);
        batchTitleView.setText(getString(R.string.sp_purcharse_list_title_batch));
        batchTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001),
                        getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a006));
                // Batch state is read from the label itself: the batch text means batch mode is
                // off, and any other text means it is on.
                String text = batchTitleView.getText().toString();
                SuningOpenplatFormEvent openplatFormEvent = new SuningOpenplatFormEvent(10010);
                if (text.equalsIgnoreCase(getString(R.string.sp_purcharse_list_title_batch))) {
                    bottomBar.setVisibility(View.VISIBLE);
                    batchTitleView.setText(getString(R.string.sp_purcharse_list_title_cancel));
                    openplatFormEvent.data = true;
                    // Entering batch mode applies the cached canProceed to the button, with full
                    // opacity when allowed and half when not.
                    if (canProceed) {
                        nextStepButton.setAlpha(1f);
                    } else {
                        nextStepButton.setAlpha(0.5f);
                    }
                } else {//底部栏消失
                    bottomBar.setVisibility(View.GONE);
                    batchTitleView.setText(getString(R.string.sp_purcharse_list_title_batch));
                    openplatFormEvent.data = false;
                }
                // Posted in both branches, carrying true on entering batch mode and false on
                // leaving it.
                EventBus.getDefault().post(openplatFormEvent);
            }
        });
        //搜索
        header.addDefaultRightImage();
        header.setRightImageResource(R.drawable.ic_search_sp);
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001),
                        getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a001));
                openActivity(SelfPurcharseSearchOrderActivity.class);
            }
        });
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    private void initListener() {
        //事件拦截
        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch on the bottom bar so it is not handed on to the list behind
                // it.
                return true;
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is matched against four fixed labels to pick the click-statistics
                // code; a title matching none of them sends nothing.
                if (String.valueOf(tab.getText()).equals("待确认")) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001),
                            getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a002));

                } else if (String.valueOf(tab.getText()).equals("已确认")) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001),
                            getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a003));

                } else if (String.valueOf(tab.getText()).equals("已收货")) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001),
                            getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a004));

                } else if (String.valueOf(tab.getText()).equals("全部")) {
                    StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_033001),
                            getString(R.string.sp_msop_033001a), getString(R.string.sp_msop_033001a005));
                }
                int position = tab.getPosition();
                // The label is read before it is reset below, so it still shows whether batch mode
                // was on.
                String text = batchTitleView.getText().toString();
                // Switching tabs leaves batch mode and hides the bottom bar. The batch title is
                // shown only on the pending-confirmation tab.
                batchTitleView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                bottomBar.setVisibility(View.GONE);
                // The reset event goes out only when batch mode was on, judged by the label not
                // being the batch text.
                if (!text.equalsIgnoreCase(getString(R.string.sp_purcharse_list_title_batch))) {
                    batchTitleView.setText(getString(R.string.sp_purcharse_list_title_batch));
                    SuningOpenplatFormEvent openplatFormEvent = new SuningOpenplatFormEvent(10010);
                    openplatFormEvent.data = false;
                    EventBus.getDefault().post(openplatFormEvent);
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

    @Override
    public void onClick(View v) {
        if (v == nextStepButton) {//下一步
            // Clicks while canProceed is false are ignored; the half opacity is the only visible
            // cue.
            if (canProceed) {
                openActivity(SelfPurcharsePurcharseBatchConfirmActivity.class);
            }
        } else if (v == selectAllCheckBox) {//全选
            SuningOpenplatFormEvent openplatFormEvent = new SuningOpenplatFormEvent(10013);
            // CheckBox toggles before its click listener runs, so isChecked already holds the new
            // state.
            openplatFormEvent.data = selectAllCheckBox.isChecked();
            EventBus.getDefault().post(openplatFormEvent);

        }
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Only id 10011 is acted on, and its data must be a Boolean for the cast to succeed.
        switch (event.id) {
            case 10011: //订单可确认的通知
                canProceed = (boolean) event.data;
                // Unlike the batch toggle, this updates the opacity even while the bottom bar is
                // hidden.
                if (canProceed) {
                    nextStepButton.setAlpha(1f);
                } else {
                    nextStepButton.setAlpha(0.5f);
                }
                break;
            default:
                break;
        }
    }
}
