/*
 * Shows a paged, pull-to-refresh list of activity statistics, filtered by mode from the radio
 * group, by status from the tabs and by a type returned from a selection screen. Each filter
 * change writes its field, clears the list through resetList and calls loadData, which sends the
 * current fields and page to the controller. The response callback then fills the shared
 * activities list that the adapter was built with. A first-page load bumps listGeneration so that
 * responses still in flight from an older load are dropped. loadData uses views assigned in
 * initView, so initView must run before initData.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.adapter.ActivityStatisticsAdapter;
import com.mivaro.folder.marketing.marketingment.module.statistics.controller.ActivityStatisticsController;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.ActivityStatisticsResult;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.ActivitysStatisticsBody;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.StatusResult;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.RefreshHead;
import com.mivaro.folder.marketing.marketingment.utils.ToastUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现功能：活动数据列表页
 */
@Route(path = "/marketing/member/ActivitysStatisticsActivity")
public class ActivitysStatisticsActivity extends PromotionBaseActivity implements View.OnClickListener {

    private ImageView backButton;


    /**
     * Pull-to-refresh container; both loadData callbacks call refreshComplete on it so the pull
     * header closes on success and on error.
     */
    private PtrClassicFrameLayout refreshFrame;
    /**
     * List with a load-more footer; handleResult turns its load-more flag on when a page brings
     * rows and off once the total count is reached.
     */
    private RecyclerViewMore statisticsList;
    private ActivityStatisticsAdapter adapter;

    private RadioGroup headRadioGroup;
    private TabLayout tabLayout;
    private LinearLayout selectView;
    private View loadingView;
    private View refreshButton;
    private View noActivityView;


    /**
     * Row data handed to the adapter in initRecyclerView; resetList and loadData change this list
     * in place and then call notifyDataSetChanged.
     */
    private List<ActivitysStatisticsBody> activities = new ArrayList<>();


    /**
     * One-based page number: set to 1 for a first-page load, raised by one for load-more, and
     * lowered again when a load-more request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Counter bumped by every first-page load; each request keeps the value it started with and
     * its callbacks return early if the counter has moved on. For example, if a tab switch raises
     * it from 3 to 4, the reply to the generation-3 request is ignored. Load-more does not bump
     * it.
     */
    private int listGeneration = 0;

    /**
     * Status sent with each request; the default matches tab 0, tab 1 sets "01" and tab 2 sets
     * "03".
     */
    private String activityStatus = "02";
    /**
     * Mode sent with each request and used to pick page codes; the shop button sets "01" and the
     * platform button sets "02".
     */
    private String activityMode = "01";
    /**
     * Type filter sent with each request; resetList empties it and onActivityResult sets it from
     * the selection screen.
     */
    private String activityType = "";
    /**
     * One bundle reused for every screen launched from here, so keys written for one launch stay
     * in it for the next.
     */
    private Bundle extras = new Bundle();

    @Override
    protected int getContentView() {
        return R.layout.activity_statistics_main;
    }

    //统计页面编码
    @Override
    public String getStatisticsPageId() {
        if ("01".equals(activityMode)) {
            return getString(R.string.pt_page_code_msop029002);
        } else if ("02".equals(activityMode)) {
            return getString(R.string.pt_page_code_msop029004);
        }
        return null;
    }

    //统计页面名
    @Override
    public String getStatisticsProcessor() {
        if ("01".equals(activityMode)) {
            return getString(R.string.pt_page_shop_activity_statistics_list);
        } else if ("02".equals(activityMode)) {
            return getString(R.string.pt_page_platform_activity_statistics_list);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        loadData(false, false);
    }

    @Override
    protected void initView() {

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        headRadioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        headRadioGroup.setOnCheckedChangeListener(checkListener);

        tabLayout = (TabLayout) findViewById(R.id.pt_tab_statistics);

        selectView = (LinearLayout) findViewById(R.id.pt_select_view);
        selectView.setOnClickListener(this);

        initTabs();
        initRecyclerView();

        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(this);

        loadingView = findViewById(R.id.loading);

        noActivityView = findViewById(R.id.no_activity_view);
        noActivityView.setOnClickListener(this);

    }

    /**
     * 因选择某个活动类型后返回刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1608 && resultCode == Activity.RESULT_OK) {
            loadData(false, false);
        } else if (69633 == resultCode) {
            if (data != null) {
                activityType = data.getStringExtra("activityType");
            } else {
                activityType = "";
            }
            loadData(false, false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            defaultFinish();
        } else if (id == R.id.pt_select_view) {
            extras.putString("activityMode", activityMode);
            extras.putString("activityStatus", activityStatus);
            openForResultActivity(SelectTypesActivity.class, extras, 69632);
        } else if (id == R.id.refreshBtn) {
            // The loading view is shown here before loadData, which also shows it, because
            // isRefresh is false.
            loadingView.setVisibility(View.VISIBLE);
            loadData(false, false);
        } else if (id == R.id.no_activity_view) {
            loadData(false, false);
        }
    }

    /**
     * 切换活动状态(进行中，待开始，已暂停)
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        // Maps the tab position to a status, clears the list and type, and reloads page 1. Click
        // events are sent only for positions 0 and 1, using the page codes of the current mode.
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    activityStatus = "02";
                    resetList();
                    loadData(false, false);
                    if ("01".equals(activityMode)) {
                        StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002a), getString(R.string.pt_click_code_msop029002a001));
                    } else {
                        StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004a), getString(R.string.pt_click_code_msop029004a001));
                    }
                    break;
                case 1:
                    activityStatus = "01";
                    resetList();
                    loadData(false, false);
                    if ("01".equals(activityMode)) {
                        StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002a), getString(R.string.pt_click_code_msop029002a002));
                    } else {
                        StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004a), getString(R.string.pt_click_code_msop029004a002));
                    }
                    break;
                case 2:
                    activityStatus = "03";
                    resetList();
                    loadData(false, false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 切换平台活动与商家活动(平台活动，商家活动)
     */
    private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.btn_shop_level) {
                activityMode = "01";
                resetList();
                loadData(false, false);
            } else if (i == R.id.btn_platform_level) {
                activityMode = "02";
                resetList();
                loadData(false, false);
            }

        }
    };

    /**
     * 数据更新同时清空type
     */
    private void resetList() {
        activityType = "";
        activities.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载数据(获取全部活动列表)
     *
     * @param isOnLoadMore 是否为加载更多
     */
    private void loadData(Boolean isOnLoadMore, Boolean isRefresh) {
        if (isOnLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
            listGeneration++;
        }
        // Captured for the callbacks below; comparing it with listGeneration tells whether a newer
        // first-page load has started since.
        final int generation = listGeneration;

        if (!isRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }

        ActivityStatisticsController.getInstance()
                .fetchParticipatedActivities(this,
                        activityMode,
                        activityStatus,
                        activityType,
                        pageIndex,
                        pageSize,
                        new AjaxCallBackWrapper<ActivityStatisticsResult>(this) {
                            @Override
                            public void handleErrorType(int errorType) {
                                // A stale reply must not touch the page number or views that now
                                // belong to a newer load.
                                if (generation != listGeneration) {
                                    return;
                                }
                                // Undo the increment so the next load-more asks for the same page
                                // again.
                                if (isOnLoadMore) {
                                    pageIndex--;
                                }
                                // On a network error the list is kept, and only the refresh button
                                // is left visible besides the toast.
                                refreshFrame.refreshComplete();
                                statisticsList.resetLoadMore();
                                loadingView.setVisibility(View.GONE);
                                refreshButton.setVisibility(View.VISIBLE);
                                noActivityView.setVisibility(View.GONE);
                                showGravityToast(R.string.pt_web_error_text);
                            }


                            @Override
                            public void handleResult(ActivityStatisticsResult result) {
                                // Same stale-reply guard as handleErrorType.
                                if (generation != listGeneration) {
                                    return;
                                }
                                // Progress indicators are cleared before the null check so a null
                                // result does not leave them spinning.
                                refreshFrame.refreshComplete();
                                statisticsList.resetLoadMore();
                                loadingView.setVisibility(View.GONE);
                                refreshButton.setVisibility(View.GONE);
                                noActivityView.setVisibility(View.GONE);

                                if (EmptyUtil.isNull(result)) {
                                    return;
                                }

                                if (result.isOperationResult()) {

                                    // With 25 in total and pages of 10, page 1 leaves 10 rows and
                                    // page 2 leaves 20, so load-more stays on; page 3 brings 5
                                    // more, 25 <= 25 turns it off. An empty page leaves the flag
                                    // as it was unless the total check applies.
                                    List<ActivitysStatisticsBody> result_activities = result.getActivityies();
                                    int totalCount = result.getTotalCount();

                                    // Old rows are cleared only for a first-page load. Load-more
                                    // appends instead.
                                    if (!isOnLoadMore && activities != null && !activities.isEmpty()) {
                                        activities.clear();
                                    }
                                    if (!EmptyUtil.isEmptyList(result_activities)) {
                                        statisticsList.setHasLoadMore(true);
                                        activities.addAll(result_activities);
                                    }
                                    if (totalCount <= activities.size()) {
                                        statisticsList.setHasLoadMore(false);
                                    }

                                    // Empty view appears only when no rows are left after this
                                    // page, for example when page 1 comes back with nothing.
                                    if (activities.isEmpty()) {
                                        noActivityView.setVisibility(View.VISIBLE);
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A failed first page shows the empty view; a failed load-more
                                    // keeps the rows and lowers pageIndex so the page can be asked
                                    // for again. The failure reason is shown as a toast only when
                                    // it is not empty.
                                    if (!isOnLoadMore) {
                                        loadingView.setVisibility(View.GONE);
                                        refreshButton.setVisibility(View.GONE);
                                        noActivityView.setVisibility(View.VISIBLE);
                                    } else {
                                        pageIndex--;
                                    }
                                    if (!EmptyUtil.isEmptyString(result.getFaliReason())) {
                                        showGravityToast(result.getFaliReason());
                                    }
                                }
                            }
                        });
    }

    private void initRecyclerView() {
        statisticsList = (RecyclerViewMore) findViewById(R.id.activity_statistics_list);
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.activity_statistics_view_frame);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        statisticsList.setLayoutManager(layoutManager);
        // Load-more is turned on here; handleResult later switches it on or off by the total
        // count.
        statisticsList.setCanLoadMore(true);

        refreshFrame.setHeaderView(RefreshHead.getInstance().initHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().initHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads page 1 without the central loading view; the header shows
                // progress instead.
                loadData(false, true);
            }

        });

        statisticsList.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Asks for the next page; isRefresh is true so the footer, not the loading view,
                // shows progress.
                loadData(true, true);
            }
        });

        // The three button callbacks pass 0, 1 or 2 to confirmStatusChange, which turns them into
        // stop, pause or reset.
        adapter = new ActivityStatisticsAdapter(this, activities, new ActivityStatisticsAdapter.OnItemClickListener() {
            @Override
            public void endOnClickListener(ActivitysStatisticsBody activitysStatisticsBody) {
                confirmStatusChange(activitysStatisticsBody.getActivityCode(), activitysStatisticsBody.getActivityType(), 0);
            }

            @Override
            public void pauseOnClickListener(ActivitysStatisticsBody activitysStatisticsBody) {
                confirmStatusChange(activitysStatisticsBody.getActivityCode(), activitysStatisticsBody.getActivityType(), 1);
            }

            @Override
            public void resetOnClickListener(ActivitysStatisticsBody activitysStatisticsBody) {
                confirmStatusChange(activitysStatisticsBody.getActivityCode(), activitysStatisticsBody.getActivityType(), 2);
            }

            @Override
            public void onClick(ActivityStatisticsAdapter.ViewHolder holder, int position) {
                // Row taps open the details screen with request code 1608, so returning with
                // RESULT_OK reloads page 1 in onActivityResult.
                extras.putString("activityCode", activities.get(position).getActivityCode());
                extras.putString("activityType", activities.get(position).getActivityType());
                extras.putString("activityMode", activityMode);
                openForResultActivity(StatisticsDetailsActivity.class, extras, 1608);
                if ("01".equals(activityMode)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002b), getString(R.string.pt_click_code_msop029002b001));
                } else {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004b), getString(R.string.pt_click_code_msop029004b001));
                }
            }
        });
        statisticsList.setAdapter(adapter);

    }

    private void initTabs() {
        // A status extra from the launching intent replaces the default status before the tabs are
        // built.
        Intent intent = getIntent();
        if (!EmptyUtil.isNull(intent)) {
            // The status extra overwrites the default. A missing extra keeps the default, and the
            // else branch below then selects the first tab.
            String status = intent.getStringExtra("status");
            if (status != null) {
                activityStatus = status;
            }
        }

        // Only "01" selects the second tab. Any other value, including "03", selects the first tab
        // while activityStatus keeps that value.
        if ("01".equals(activityStatus)) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_process)), false);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_tostart)), true);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_process)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_tostart)), false);
        }
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_had_pause)), false);

        // The listener is attached after the tabs are added, so the initial selection does not
        // call resetList before initRecyclerView has created the adapter.
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * Maps position to the request type and confirmation text: 0 is stop, 1 is pause, 2 is reset,
     * and any other value falls back to stop with the stop text.
     */
    private void confirmStatusChange(final String activityCode, final String activityCategory, int position) {
        String confirm = getString(R.string.pt_confirm_stop);
        final String requestType;
        switch (position) {
            case 0:
                requestType = "stop";
                break;
            case 1:
                requestType = "pause";
                confirm = getString(R.string.pt_confirm_pause);
                break;
            case 2:
                requestType = "reset";
                confirm = getString(R.string.pt_confirm_reset);
                break;
            default:
                requestType = "stop";
                break;
        }

        // The first listener does nothing; only the second sends the click event and the status
        // request.
        displayAlert(
                confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("01".equals(activityMode)) {
                            StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002b), getString(R.string.pt_click_code_msop029002b002));
                        } else {
                            StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004b), getString(R.string.pt_click_code_msop029004b002));
                        }

                        ActivityStatisticsController.getInstance()
                                .fetchOperationActivityStatus(getSelfActivity(),
                                        activityCode,
                                        activityCategory,
                                        requestType,
                                        new AjaxCallBackWrapper<StatusResult>(getSelfActivity()) {
                                            @Override
                                            public void handleErrorType(int errorType) {
                                                // Network or server errors only show a busy toast;
                                                // the list is not reloaded.
                                                ToastUtil.getInstance().show(getSelfActivity(), R.drawable.pt_toast_cry, getString(R.string.pt_system_busy));
                                            }

                                            @Override
                                            public void handleResult(StatusResult statusResult) {
                                                // A null reply shows nothing and leaves the list as
                                                // it is.
                                                if (EmptyUtil.isNull(statusResult)) {
                                                    return;
                                                }

                                                // After a successful change, page 1 is reloaded with
                                                // isRefresh true, so no loading view appears, and
                                                // any pending list reply is dropped by the
                                                // generation bump.
                                                if (statusResult.isOperationResult()) {
                                                    ToastUtil.getInstance().show(getSelfActivity(), R.drawable.pt_toast_yes, getString(R.string.pt_submit_success));
                                                    //刷新列表非加载更多
                                                    loadData(false, true);
                                                } else {
                                                    ToastUtil.getInstance().show(getSelfActivity(), R.drawable.pt_toast_wrong, statusResult.getFaliReason());
                                                }

                                            }
                                        });
                    }
                });

    }

    /**
     * Gives nested callbacks a reference to this screen, since inside an anonymous class this
     * refers to the listener.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
