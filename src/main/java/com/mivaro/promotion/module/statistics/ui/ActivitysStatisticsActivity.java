/*
 * Shows a paged list of activity statistics, filtered by level (radio group, mode "01" or "02"),
 * by status tab ("02", "01" or "03") and by an optional type picked on SelectTypesActivity. A
 * level or tab change clears the shared activities list and calls loadActivities for page 1, and
 * the list's refresh and load-more callbacks call the same method with other flags. loadActivities
 * sends mode, status, type, page and pageSize through ActivityStatisticsController, then replaces
 * or appends rows and switches the loading, retry and empty views. A generation counter drops
 * replies that belong to an older first-page request. Row buttons ask for confirmation, send a
 * stop, pause or reset request and reload page 1 on success.
 */
package com.mivaro.promotion.module.statistics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.statistics.adapter.ActivityStatisticsAdapter;
import com.mivaro.promotion.module.statistics.controller.ActivityStatisticsController;
import com.mivaro.promotion.module.statistics.model.ActivityStatisticsResult;
import com.mivaro.promotion.module.statistics.model.ActivitysStatisticsBody;
import com.mivaro.promotion.module.statistics.model.StatusResult;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.RefreshHead;
import com.mivaro.promotion.utils.ToastUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动统计列表页面
 */
public class ActivitysStatisticsActivity extends PromotionBaseActivity implements View.OnClickListener {
    /**
     * Backing list handed to the adapter in initViews, so adapter positions index into it;
     * loadActivities and the filter listeners clear or fill it and then call notifyDataSetChanged.
     */
    List<ActivitysStatisticsBody> activities = new ArrayList<ActivitysStatisticsBody>();
    private ImageView backButton;
    private RecyclerViewMore recyclerView;
    private ActivityStatisticsAdapter adapter;
    /**
     * Page number sent with each request, starting at 1; a first-page load resets it, load-more
     * raises it before sending, and a rejected or failed load-more lowers it again so the same
     * page is asked for next time.
     */
    private int page = 1;
    private int pageSize = 10;
    private int loadCount = 0;
    /**
     * Counts first-page loads. Each reply compares it with the value captured when its request was
     * sent and returns at once on a mismatch: switching tabs twice quickly makes generation 3's
     * reply arrive after generation 4 began, so it is ignored and no rows of the old tab are mixed
     * in. Load-more keeps the current value, so a reset also discards its pending reply.
     */
    private int listGeneration = 0;
    private View refreshButton;
    private PtrClassicFrameLayout refreshFrame;
    private View loadingView;
    private View noActivityView;
    /**
     * Status code sent with requests: tab 0 sets "02", tab 1 "01", tab 2 "03"; initViews may first
     * take it from the launching intent.
     */
    private String activityStatus = "02";//活动状态
    private RadioGroup radioGroup;
    /**
     * Level code sent with requests: "01" for the shop-level button, "02" for the platform-level
     * button; it also picks the page name, page code and click-event codes.
     */
    String activityMode = "01";
    private LinearLayout selectView;//筛选功能view
    /**
     * Type filter from SelectTypesActivity; empty means no filter, and each level or tab change
     * resets it to empty.
     */
    private String activityType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_statistics_main;
    }

    @Override
    protected final void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        tabLayout = (TabLayout) findViewById(R.id.pt_tab_statistics);
        selectView = (LinearLayout) findViewById(R.id.pt_select_view);
        selectView.setOnClickListener(this);
        Intent intent = getIntent();
        if (!EmptyUtil.isNull(intent)) {
            // getStringExtra gives null when the extra is absent; the else branch below turns null
            // or any value other than "01" into "02".
            activityStatus = intent.getStringExtra("status");
        }
        // With status "01" the second tab is preselected, matching tab 1's status in
        // tabSelectedListener; otherwise the first tab is.
        if ("01".equals(activityStatus)) {
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_process)), false);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_tostart)), true);
        } else {
            activityStatus = "02";
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_process)), true);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_tostart)), false);
        }
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.pt_activity_had_pause)), false);
        // The listener is added after the tabs, so the initial tab selection starts no load;
        // loadData makes the first request with the status of the preselected tab.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        recyclerView = (RecyclerViewMore) findViewById(R.id.activity_statistics_list);
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.activity_statistics_view_frame);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().getHeader(this, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().getHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                // Reloads page 1 with isFresh set, so loadingView is not shown and the current
                // rows stay until the reply clears them.
                loadActivities(false, true);
            }

            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the next page: page is raised before sending and the generation is
                // kept, so the reply's rows are appended.
                loadActivities(true, true);
            }
        });


        // The adapter gets the same list object, so later changes to activities only need a notify
        // call to show.
        adapter = new ActivityStatisticsAdapter(this, activities, new ActivityStatisticsAdapter.OnItemClickListener() {
            @Override
            public void onPauseClick(ActivitysStatisticsBody activitysStatisticsBody) {
                // The codes 1, 0 and 2 select the pause, stop and reset branches of
                // statusOperations.
                statusOperations(activitysStatisticsBody, 1);//暂停
            }

            @Override
            public void onStopClick(ActivitysStatisticsBody activitysStatisticsBody) {
                statusOperations(activitysStatisticsBody, 0);//停用
            }

            @Override
            public void onResetClick(ActivitysStatisticsBody activitysStatisticsBody) {
                statusOperations(activitysStatisticsBody, 2);//重启

            }

            @Override
            public void onItemClick(int position) {
                //跳转到活动统计详情
                params.putString("activityCode", activities.get(position).getActivityCode());
                params.putString("activityType", activities.get(position).getActivityType());
                params.putString("activityMode", activityMode);
                // Request code 1608 is checked in onActivityResult, which reloads page 1 when the
                // detail screen returns RESULT_OK.
                openActivityForResult(StatisticsDetailsActivity.class, params, 1608);
                // The click event is logged under the page and block codes of the current level.
                if ("01".equals(activityMode)) {
                    StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002b), getString(R.string.pt_click_code_msop029002b001));
                } else {
                    StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004b), getString(R.string.pt_click_code_msop029004b001));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshButton = findViewById(R.id.refreshBtn);
        refreshButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
        noActivityView = findViewById(R.id.no_activity_view);
        noActivityView.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        // First request after initViews: page 1 with the full loading view, using the status of
        // the preselected tab.
        loadActivities(false, false);

    }

    /**
     * Sends one page request with the current mode, status, type and pageSize. isLoadMore true
     * appends the next page; false restarts at page 1 and opens a new generation. isFresh true
     * keeps loadingView hidden, as used by the list callbacks and after a row action.
     */
    private void loadActivities(Boolean isLoadMore, Boolean isFresh) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            listGeneration++;
        }
        // Captured for the callbacks; the field may have moved on by the time the reply arrives.
        final int generation = listGeneration;

        if (!isFresh) {
            loadingView.setVisibility(View.VISIBLE);
        }
        ActivityStatisticsController.getInstance().requestParticipatedActivities(this, activityMode, activityStatus, activityType, page, pageSize, new AjaxCallBackWrapper<ActivityStatisticsResult>(this) {
            @Override
            public final void onSuccess(ActivityStatisticsResult activityStatisticsResult) {
                // A reply for an older generation touches neither the list nor any view.
                if (generation != listGeneration) {
                    return;
                }
                // These resets run before the result is examined, so even a null result hides the
                // loading, retry and empty views.
                refreshFrame.d();
                recyclerView.loadMoreComplete();
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.GONE);
                noActivityView.setVisibility(View.GONE);
                if (!EmptyUtil.isNull(activityStatisticsResult)) {
                    boolean operationResult = activityStatisticsResult.isOperationResult();
                    if (operationResult) {
                        List<ActivitysStatisticsBody> activitysStatisticsBodiess = activityStatisticsResult.getActivityies();
                        int totalCount = activityStatisticsResult.getTotalCount();
                        // Only a first-page reply replaces the rows; clearing here rather than
                        // before sending keeps old rows visible during a refresh.
                        if (!isLoadMore && activities != null && !activities.isEmpty()) {
                            activities.clear();
                        }
                        if (!EmptyUtil.isEmpty(activitysStatisticsBodiess)) {
                            // A non-empty page turns load-more back on; an empty page leaves the
                            // previous flag unless the count check below turns it off.
                            recyclerView.setHasLoadMore(true);
                            activities.addAll(activitysStatisticsBodiess);
                        }
                        // With totalCount 23 and pageSize 10, pages give sizes 10, 20 and 23; only
                        // after the third is 23 <= 23, so load-more stops.
                        if (totalCount <= activities.size()) {
                            recyclerView.setHasLoadMore(false);
                        }
                        // An empty list after a successful reply shows the empty view, whose click
                        // retries page 1.
                        if (activities.isEmpty()) {
                            noActivityView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // A rejected load-more gives the page number back; a rejected first page
                        // shows the empty view instead of the list.
                        if (isLoadMore) {
                            page--;
                        } else {
                            loadingView.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.GONE);
                            noActivityView.setVisibility(View.VISIBLE);
                        }
                        // The server's reason is shown only when non-empty; otherwise the
                        // rejection is silent apart from the views above.
                        if (!EmptyUtil.isNullOrEmpty(activityStatisticsResult.getFaliReason())) {
                            showToast(activityStatisticsResult.getFaliReason());
                        }
                    }

                }
            }

            @Override
            public final void onFailure() {
                // 网络加载失败
                if (generation != listGeneration) {
                    return;
                }
                // Gives back the page number raised for this load-more, so the next attempt asks
                // for the same page.
                if (isLoadMore) {
                    page--;
                }
                refreshFrame.d();
                recyclerView.loadMoreComplete();
                loadingView.setVisibility(View.GONE);
                // A network failure shows the retry button instead of the empty view; rows already
                // in the list stay.
                refreshButton.setVisibility(View.VISIBLE);
                noActivityView.setVisibility(View.GONE);
                showToastRes(R.string.pt_web_error_text);
            }
        });
    }

    /**
     * One Bundle is reused for both the detail and filter screens, so keys put for one launch stay
     * in it for the next.
     */
    Bundle params = new Bundle();

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return ActivitysStatisticsActivity.this;
    }

    /**
     * Picks the name by activityMode; any mode other than "01" or "02" gives null, as does
     * getPageCode below.
     */
    @Override
    public final String getPageName() {
        // 页面名称

        if ("01".equals(activityMode)) {

            return getString(R.string.pt_page_shop_activity_statistics_list);
        } else if ("02".equals(activityMode)) {

            return getString(R.string.pt_page_platform_activity_statistics_list);
        }

        return null;
    }

    @Override
    public final String getPageCode() {
        // 页面编码
        if ("01".equals(activityMode)) {

            return getString(R.string.pt_page_code_msop029002);
        } else if ("02".equals(activityMode)) {

            return getString(R.string.pt_page_code_msop029004);
        }
        return null;
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each level button resets the type filter and reloads page 1, but keeps the current
            // status tab.
            if (checkedId == R.id.btn_shop_level) {
                //门店级活动
                activityMode = "01";
                activityType = "";
                // Clearing before the request removes the other level's rows at once instead of
                // when the reply arrives.
                activities.clear();
                adapter.notifyDataSetChanged();
                loadActivities(false, false);
            } else if (checkedId == R.id.btn_platform_level) {
                //平台级活动
                activityMode = "02";
                activityType = "";
                activities.clear();
                adapter.notifyDataSetChanged();
                loadActivities(false, false);
            }
        }
    };


    private TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab positions map to status codes "02", "01" and "03"; each case resets the type
            // filter, clears the rows and reloads page 1. Only the first two tabs log a click
            // event.
            switch (tab.getPosition()) {
                case 0:
                    //正在进行
                    activityStatus = "02";
                    activityType = "";
                    activities.clear();
                    adapter.notifyDataSetChanged();
                    loadActivities(false, false);
                    if ("01".equals(activityMode)) {
                        StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002a), getString(R.string.pt_click_code_msop029002a001));
                    } else {
                        StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004a), getString(R.string.pt_click_code_msop029004a001));
                    }
                    break;
                case 1:
                    //即将开始
                    activityStatus = "01";
                    activityType = "";
                    activities.clear();
                    adapter.notifyDataSetChanged();
                    loadActivities(false, false);
                    if ("01".equals(activityMode)) {
                        StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002a), getString(R.string.pt_click_code_msop029002a002));
                    } else {
                        StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004a), getString(R.string.pt_click_code_msop029004a002));
                    }
                    break;
                case 2:
                    //已暂停
                    activityStatus = "03";
                    activityType = "";
                    activities.clear();
                    adapter.notifyDataSetChanged();
                    loadActivities(false, false);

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


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves the back button, the filter row, the retry button and the empty
        // view.
        if (id == R.id.iv_back) {
            goBack();
        } else if (id == R.id.pt_select_view) {
            // The filter screen gets the current level and status; its result is matched in
            // onActivityResult by result code 69633, not by this request code.
            params.putString("activityMode", activityMode);
            params.putString("activityStatus", activityStatus);
            openActivityForResult(SelectTypesActivity.class, params, 69632);
        } else if (id == R.id.refreshBtn) {
            loadingView.setVisibility(View.VISIBLE);
            loadActivities(false, false);
        } else if (id == R.id.no_activity_view) {
            // Tapping the empty view retries page 1 with the full loading view.
            loadActivities(false, false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads; other results from it leave the
        // list as is.
        if (requestCode == 1608 && resultCode == RESULT_OK) {
            loadActivities(false, false);
        } else if (69633 == resultCode) {//筛选页面
            if (data != null) {
                activityType = data.getStringExtra("activityType");
            } else {
                activityType = "";
            }
            loadActivities(false, false);
        }
    }

    //活动操作
    private void statusOperations(ActivitysStatisticsBody body, int type) {
        // Stop is the default, so type 0 and any code other than 1 or 2 send "stop".
        int faliStrRid = R.string.pt_confirm_stop;
        String actionStr = "stop";
        switch (type) {
            case 1: //暂停
                faliStrRid = R.string.pt_confirm_pause;
                actionStr = "pause";
                break;
            case 2: //重启
                faliStrRid = R.string.pt_confirm_reset;
                actionStr = "reset";
                break;
        }
        // The row's code and type are read now, before the dialog, so a reload while it is open
        // does not change what is sent.
        final String activityCode = body.getActivityCode();
        // This local hides the activityType filter field, so the request carries the row's own
        // type, not the list filter.
        final String activityType = body.getActivityType();
        final String action = actionStr;
        // The first listener passed does nothing; the second logs the click and sends the status
        // request.
        showConfirmDialog(getString(faliStrRid), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("01".equals(activityMode)) {
                    StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029002), getString(R.string.pt_block_code_msop029002b), getString(R.string.pt_click_code_msop029002b002));
                } else {
                    StatisticsUtil.onClickEvent(getString(R.string.pt_page_code_msop029004), getString(R.string.pt_block_code_msop029004b), getString(R.string.pt_click_code_msop029004b002));
                }
                ActivityStatisticsController.getInstance().requestOperationStatus(ActivitysStatisticsActivity.this, activityCode, activityType, action, new AjaxCallBackWrapper<StatusResult>(ActivitysStatisticsActivity.this) {
                    @Override
                    public final void onSuccess(StatusResult businessResult) {
                        // A null reply shows nothing and does not reload.
                        if (!EmptyUtil.isNull(businessResult)) {
                            if (businessResult.isOperationResult()) {
                                ToastUtil.getInstance().show(ActivitysStatisticsActivity.this, R.drawable.pt_toast_yes, getString(R.string.pt_submit_success));
                                // After a successful action page 1 is reloaded with isFresh set,
                                // so the list is rebuilt from the server without the full loading
                                // view.
                                loadActivities(false, true);
                            } else {
                                ToastUtil.getInstance().show(ActivitysStatisticsActivity.this, R.drawable.pt_toast_wrong, businessResult.getFaliReason());
                            }
                        }
                    }

                    @Override
                    public final void onFailure() {
                        // On a network failure only a toast is shown; the list is neither changed
                        // nor reloaded.
                        ToastUtil.getInstance().show(ActivitysStatisticsActivity.this, R.drawable.pt_toast_cry, getString(R.string.pt_system_busy));
                    }
                });
            }
        });

    }

}
