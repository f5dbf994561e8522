/*
 * Shows a paged list of judge entries for one server ID. The entries come from
 * PluginController.getPluginJudges and fill a RecyclerViewMore inside a pull-to-refresh layout.
 * initViews looks up the views; initData reads the server ID, starts the first request, then wires
 * the adapter, the refresh handler and the load-more listener. The first load and a refresh call
 * loadJudges(false), which resets page to 1 and replaces the list. Load-more bumps page first and
 * calls loadJudges(true), which appends. Each accepted reply overwrites page, pageSize and
 * totalCount from the server, and those values decide whether more pages may be requested.
 */
package com.mivaro.msop.pluginmanager.ui.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.adapter.PluginDetailJudgeAdapter;
import com.mivaro.msop.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.detail.judge.PluginDetailJudgeBean;
import com.mivaro.msop.pluginmanager.model.detail.judge.PluginDetailJudgeBody;
import com.mivaro.msop.pluginmanager.model.detail.judge.PluginDetailJudgeItem;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PluginJudgeFragment extends PluginBaseFragment{

    private LinearLayout emptyView;
    private Context context;
    private OpenplatFormLoadingView loadingView;
    private String serverId;
    /**
     * The same list object is handed to the adapter and to every setItems call, and it is refilled
     * in place: a fresh load clears it, a load-more appends to it.
     */
    private List<PluginDetailJudgeItem> items = new ArrayList<>();
    private PluginDetailJudgeAdapter adapter;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * The 1-based page to request next. It is package-private and shared by loadMore, loadJudges
     * and the reply handler, which sets it to the page number the server reports.
     */
    int page = 1;
    /**
     * The page size sent with each request. It is replaced by the server's pageSize after every
     * non-empty page.
     */
    private int pageSize = 10;
    private int totalCount;

    /**
     * Puts serverId in the arguments Bundle under the key that initData reads back.
     */
    public static PluginJudgeFragment newInstance(String serverId){
        PluginJudgeFragment fragment = new PluginJudgeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serverId", serverId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The host activity is kept as context, and the request callback casts it to
        // OpenplatFormBaseActivity, so the host must be one.
        context = getActivity();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        emptyView = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.plugin_rv_list);
    }

    @Override
    protected void initData() {
        // A missing argument becomes "", and that value is still sent as the server ID.
        serverId = getArguments().getString("serverId", "");

        // The loading view stays up until the first reply or error hides it.
        loadingView.showLoading();
        // The request starts before the adapter exists. The reply handler calls adapter.setItems,
        // so it depends on the reply arriving after initData has finished.
        loadJudges(false);

        adapter = new PluginDetailJudgeAdapter(items, context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // The handler's a() reloads from page 1, which drops the accumulated items once the reply
        // is accepted. The boolean a(View) delegates to PtrDefaultHandler.b.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadJudges(false);
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is advanced before the call so that loadJudges(true) requests the next
                // page. Empty replies and errors step it back.
                page ++;
                loadJudges(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadJudges(final Boolean isLoadMore) {
        // A fresh load always restarts at page 1, whatever page load-more had reached.
        if (!isLoadMore) {page = 1;}
        PluginController.getPluginJudges(serverId,
                String.valueOf(page),
                String.valueOf(pageSize),
                new AjaxCallBackWrapper<PluginDetailJudgeBody>((OpenplatFormBaseActivity) context) {
                    @Override
                    public void onResult(PluginDetailJudgeBody pluginDetailJudge) {
                        // The indicators are cleared before any check, so they stop even when the
                        // body is null or rejected.
                        loadingView.hideLoading();
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();

                        // A null body leaves both the list and emptyView as they were.
                        if (pluginDetailJudge == null) return;
                        String returnFlag = pluginDetailJudge.getReturnFlag();

                        // Both the body's flag and the score bean's flag must be "Y" before
                        // entries are read. An empty outer flag is handled as no data, and any
                        // other outer value as an error.
                        if (!TextUtils.isEmpty(returnFlag)){
                            if ("Y".equals(returnFlag)){
                                PluginDetailJudgeBean pluginDetailJudgeBean = pluginDetailJudge.getFuwuScore();
                                if (pluginDetailJudgeBean != null && !TextUtils.isEmpty(pluginDetailJudgeBean.getReturnFlag()) && "Y".equals(pluginDetailJudgeBean.getReturnFlag())) {
                                    List<PluginDetailJudgeItem> pluginDetailJudgeItems = pluginDetailJudgeBean.getEstimateList();
                                    // An empty page returns before the paging fields are read, so
                                    // the current items keep their previous values. During
                                    // load-more it steps page back and ends paging instead.
                                    if (pluginDetailJudgeItems == null || pluginDetailJudgeItems.size() == 0){
                                        if (isLoadMore) {
                                            page--;
                                            recyclerView.setHasLoadMore(false);
                                            return;
                                        }
                                        emptyView.setVisibility(View.VISIBLE);
                                        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                        tvEmpty.setText(getString(R.string.plugin_detail_no_judge));
                                        return;
                                    }
                                    loadingView.hideLoading();
                                    emptyView.setVisibility(View.GONE);
                                    // ---init page---
                                    pageSize = Integer.parseInt(pluginDetailJudgeBean.getPageSize());
                                    page = Integer.parseInt(pluginDetailJudgeBean.getPage());
                                    totalCount = Integer.parseInt(pluginDetailJudgeBean.getTotalCount());

                                    // Rounds the page count up. For example, totalCount 25 and
                                    // pageSize 10 give 25%10=5, so max=3, and reaching page 3
                                    // turns load-more off. totalCount 0 gives max 0, so any page
                                    // turns it off.
                                    int max = totalCount%pageSize == 0 ? (totalCount/pageSize) : (totalCount/pageSize + 1);
                                    if (page >= max) {
                                        recyclerView.setHasLoadMore(false);
                                    } else {
                                        recyclerView.setHasLoadMore(true);
                                    }

                                    // Only a fresh load clears the list; load-more keeps the
                                    // earlier pages and appends this one.
                                    if (!isLoadMore) {
                                        if (items != null && !items.isEmpty()){
                                            items.clear();
                                        }
                                    }
                                    if (items != null) {
                                        items.addAll(pluginDetailJudgeItems);
                                    }
                                    adapter.setItems(items);
                                } else {
                                    // If the score bean is missing or its flag is not "Y", the
                                    // no-judge text is shown, during load-more as well.
                                    emptyView.setVisibility(View.VISIBLE);
                                    TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                    tvEmpty.setText(getString(R.string.plugin_detail_no_judge));
                                }
                            } else {
                                // An outer flag that is present but not "Y" shows the error text
                                // instead of the no-data text.
                                emptyView.setVisibility(View.VISIBLE);
                                TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                tvEmpty.setText(getString(R.string.plugin_manager_error));
                            }
                        } else {
                            // With an empty outer flag, load-more only marks the end of the list,
                            // while a fresh load shows the no-judge text.
                            if (isLoadMore){
                                recyclerView.showNoMore();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                tvEmpty.setText(getString(R.string.plugin_detail_no_judge));
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        loadingView.hideLoading();
                        recyclerView.loadMoreComplete();
                        // Stepping page back makes the next load-more ask for the same page again.
                        // For example, loadMore moves page from 1 to 2, the error returns it to 1,
                        // and the next scroll requests 2. The error text is shown even during
                        // load-more.
                        if (isLoadMore) {page--;}
                        emptyView.setVisibility(View.VISIBLE);
                        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                        tvEmpty.setText(getString(R.string.plugin_manager_error));
                        refreshLayout.d();
                    }
                });
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_layout;
    }
}
