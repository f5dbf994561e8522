/*
 * Lists a plugin's user ratings page by page in a RecyclerView with pull-to-refresh and load-more.
 * loadJudges(false) fetches page 1 and replaces judgeItems. The load-more listener first raises
 * pageNo and calls loadJudges(true); that reply is appended to the same list, and pageNo is reset
 * to the page the server reports. judgeItems, pageNo and pageSize are shared between these calls,
 * and the adapter is built over judgeItems. A reply is shown only when both the outer and the
 * inner returnFlag are "Y"; otherwise the empty view shows the no-rating or error text.
 */
package com.mivaro.msop.module.pluginmanager.ui.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.pluginmanager.adapter.PluginDetailJudgeAdapter;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.detail.judge.PluginDetailJudgeBean;
import com.mivaro.msop.module.pluginmanager.model.detail.judge.PluginDetailJudgeBody;
import com.mivaro.msop.module.pluginmanager.model.detail.judge.PluginDetailJudgeItem;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */

public class PluginJudgeFragment extends PluginBaseFragment {
    private OpenplatFormLoadingView loadingView;
    private LinearLayout emptyView;
    private Context context;
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerViewMore recyclerView;
    /**
     * Created in initRecyclerView; handleResult calls it, so it must exist before the first reply
     * is handled.
     */
    private PluginDetailJudgeAdapter adapter;

    /**
     * Holds every loaded rating; a page-1 reply replaces its contents and later pages append to
     * it.
     */
    private List<PluginDetailJudgeItem> judgeItems = new ArrayList<>();
    private String serverId;
    /**
     * 1-based page to request; after each non-empty reply it is overwritten by the page the server
     * reports.
     */
    private int pageNo = 1;
    /**
     * Sent with each request and replaced by the server's page size, which then decides the page
     * count.
     */
    private int pageSize = 10;
    /**
     * Total number of ratings the server reports, used only to work out the page count.
     */
    private int totalCount;

    public PluginJudgeFragment() {
    }

    /**
     * 加载评价数据
     *
     * @param isLoadMore 是否处在加载更多状态
     */
    private void loadJudges(final Boolean isLoadMore) {
        // A refresh or first load always restarts at page 1, whatever page load-more had reached.
        if (!isLoadMore) pageNo = 1;
        PluginController.queryFuwuScore(serverId, String.valueOf(pageNo), String.valueOf(pageSize),
                new AjaxCallBackWrapper<PluginDetailJudgeBody>((OpenplatFormBaseActivity) context) {
                    @Override
                    public void handleErrorType(int errorType) {
                        // On a load-more failure, pageNo is stepped back so a retry asks for the
                        // same page, the list stays, and the footer shows the failure. On a first
                        // load, the empty view shows the error text instead.
                        loadingView.hide();
                        recyclerView.resetLoadMore();
                        if (isLoadMore) {
                            pageNo -= 1;
                            refreshFrame.refreshComplete();
                            recyclerView.showLoadFailed();
                            return;
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
                        emptyTextView.setText(getString(R.string.plugin_manager_error));
                        refreshFrame.refreshComplete();
                    }

                    @Override
                    public void handleResult(PluginDetailJudgeBody body) {
                        loadingView.hide();
                        refreshFrame.refreshComplete();
                        recyclerView.resetLoadMore();
                        // A load-more steps pageNo back; a page that arrives sets it from the
                        // server's page below.
                        if (isLoadMore) pageNo -= 1;
                        // A null body ends here with only the loading and refresh indicators
                        // cleared; the list and empty view stay as they were.
                        if (body == null) {
                            return;
                        }
                        String errorCode = body.getReturnFlag();
                        // An empty outer flag counts as no data: a load-more shows the failed
                        // footer, and a first load shows the no-rating text.
                        if (TextUtils.isEmpty(errorCode)) {
                            showEmptyOrFinishLoad(isLoadMore);
                            return;
                        }
                        if ("Y".equals(errorCode)) {
                            PluginDetailJudgeBean bean = body.getFuwuScore();
                            // An inner flag other than "Y" shows the no-rating text even during
                            // load-more, on top of any list already loaded.
                            if (bean == null || TextUtils.isEmpty(bean.getReturnFlag()) || !"Y".equals(bean.getReturnFlag())) {
                                emptyView.setVisibility(View.VISIBLE);
                                TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
                                emptyTextView.setText(getString(R.string.plugin_detail_no_judge));
                                return;
                            }
                            List<PluginDetailJudgeItem> items = bean.getEstimateList();
                            // An empty later page ends paging and keeps the list; an empty first
                            // page shows the empty view.
                            if (items == null || items.size() == 0) {
                                if (isLoadMore) {
                                    recyclerView.setHasLoadMore(false);
                                    return;
                                }
                                emptyView.setVisibility(View.VISIBLE);
                                TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
                                emptyTextView.setText(getString(R.string.plugin_detail_no_judge));
                                return;
                            }

                            loadingView.hide();

                            // The page size, page and total count must be decimal integer strings,
                            // and the page size must be non-zero, or parsing or the modulo below
                            // throws.
                            pageSize = Integer.parseInt(bean.getPageSize());
                            pageNo = Integer.parseInt(bean.getPage());
                            totalCount = Integer.parseInt(bean.getTotalCount());
                            // Ceiling division: 25 ratings at 10 per page gives 25 % 10 = 5, so 2
                            // + 1 = 3 pages, while 20 ratings gives exactly 2. When page 3 of 3
                            // arrives, load-more is switched off.
                            int totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
                            if (pageNo >= totalPage) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }

                            // Only a page-1 reply clears old items, so a refresh replaces the list
                            // while load-more appends to it.
                            if (!isLoadMore && judgeItems != null && !judgeItems.isEmpty()) {
                                judgeItems.clear();
                            }
                            if (judgeItems != null) judgeItems.addAll(items);
                            emptyView.setVisibility(View.GONE);
                            // The adapter receives the same list instance it was built with, now
                            // holding the new items.
                            adapter.setJudgeItems(judgeItems);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
                            emptyTextView.setText(getString(R.string.plugin_manager_error));
                        }
                    }
                });
    }

    /**
     * 初始化实例
     */
    public static PluginJudgeFragment newInstance(String serverId) {
        PluginJudgeFragment fragment = new PluginJudgeFragment();
        Bundle args = new Bundle();
        args.putString("serverId", serverId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_layout;
    }

    @Override
    protected void initView() {
        context = getActivity();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        emptyView = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.plugin_rv_list);
    }

    @Override
    protected void initData() {
        // Read here rather than in initView; the empty default keeps it non-null for the request.
        serverId = getArguments().getString("serverId", "");
        // The loading view stays up until a callback hides it.
        loadingView.showLoading();
        loadJudges(false);
        // This builds the adapter and listeners that later replies fill and that later pages use.
        initRecyclerView();
    }

    /**
     * 加载更多时提示加载失败，否则显示空视图
     *
     * @param isLoadMore 是否处在加载更多状态
     */
    private void showEmptyOrFinishLoad(Boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.showLoadFailed();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
            emptyTextView.setText(getString(R.string.plugin_detail_no_judge));
        }
    }

    /**
     * 初始化recycler view
     */
    private void initRecyclerView() {
        adapter = new PluginDetailJudgeAdapter(judgeItems, context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Turns on the load-more footer; handleResult switches it off once the last page has
        // arrived.
        recyclerView.setCanLoadMore(true);

        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads page 1 and replaces the list.
                loadJudges(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request, so from page 1 this asks for page 2. Both
                // callbacks step it back first, and a failure therefore leaves it at 1 for a
                // retry.
                pageNo += 1;
                loadJudges(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is given for this page.
        return null;
    }
}
