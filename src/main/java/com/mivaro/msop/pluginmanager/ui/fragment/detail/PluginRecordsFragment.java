/*
 * Shows a paged list of order records for one server ID. The records are fetched with
 * PluginController.getPluginRecords into a RecyclerViewMore under a pull-to-refresh layout.
 * initViews finds the views; initData reads the ID, fires the first request, then builds the
 * adapter over the shared items list and registers the refresh and load-more callbacks.
 * loadRecords(false) restarts at page 1 and replaces the list, while the load-more listener
 * increments page and calls loadRecords(true) to append. Each accepted reply rewrites page,
 * pageSize and totalCount from the server and uses them to switch further loading on or off.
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
import com.mivaro.msop.pluginmanager.adapter.PluginDetailRecordsAdapter;
import com.mivaro.msop.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.detail.record.PluginDetailRecordBean;
import com.mivaro.msop.pluginmanager.model.detail.record.PluginDetailRecordBody;
import com.mivaro.msop.pluginmanager.model.detail.record.PluginDetailRecordItem;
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

public class PluginRecordsFragment extends PluginBaseFragment {

    private LinearLayout emptyView;
    private Context context;
    private OpenplatFormLoadingView loadingView;
    private String serverId;
    /**
     * The single list shared with the adapter. It is cleared on a fresh load and extended on
     * load-more, never replaced.
     */
    private List<PluginDetailRecordItem> items = new ArrayList<>();
    private PluginDetailRecordsAdapter adapter;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * The next page to request, counted from 1. loadMore, loadRecords and both callbacks all
     * change it.
     */
    int page = 1;
    private int pageSize = 10;
    private int totalCount;

    /**
     * The "serverId" key here must match the one initData reads.
     */
    public static PluginRecordsFragment newInstance(String serverId) {
        PluginRecordsFragment fragment = new PluginRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("serverId", serverId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The callback casts this context to OpenplatFormBaseActivity, so the host activity must
        // be of that type.
        context = getActivity();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        emptyView = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.plugin_rv_list);
    }

    @Override
    protected void initData() {
        // An absent argument yields "", which is sent as the server ID unchanged.
        serverId = getArguments().getString("serverId", "");

        loadingView.showLoading();
        // The request is fired before the adapter is created. The reply handler uses adapter, so
        // it relies on the reply coming back after initData returns.
        loadRecords(false);

        adapter = new PluginDetailRecordsAdapter(items, context);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // a() reloads from the first page; the boolean a(View) defers to PtrDefaultHandler.b.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadRecords(false);
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page moves forward before loadRecords(true) so the request asks for the
                // following page.
                page ++;
                loadRecords(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadRecords(final Boolean isLoadMore) {
        // Non-load-more calls always request page 1.
        if (!isLoadMore) {page = 1;}
        PluginController.getPluginRecords(serverId,
                String.valueOf(page),
                String.valueOf(pageSize),
                new AjaxCallBackWrapper<PluginDetailRecordBody>((OpenplatFormBaseActivity) context) {
                    @Override
                    public void onResult(PluginDetailRecordBody pluginDetailRecord) {
                        // All three indicators are reset up front, so they stop whichever branch
                        // follows.
                        loadingView.hideLoading();
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();
                        // Every load-more reply steps page back before any check. On an accepted
                        // page, the server's page number then overwrites it, so the step back only
                        // lasts when the reply is null, rejected or empty. For example, loadMore
                        // moves page from 1 to 2, the reply is empty, page returns to 1, and the
                        // next scroll asks for 2 again.
                        if (isLoadMore) {page --;}

                        // A null body changes nothing on screen apart from the indicators above.
                        if (pluginDetailRecord == null) return;
                        String returnFlag = pluginDetailRecord.getReturnFlag();

                        // Records are read only when the body flag and the order-record flag are
                        // both "Y". An empty body flag means no data, and another value means an
                        // error.
                        if (!TextUtils.isEmpty(returnFlag)){
                            if ("Y".equals(returnFlag)){
                                PluginDetailRecordBean pluginDetailRecordBean = pluginDetailRecord.getOrderRecord();
                                if (pluginDetailRecordBean != null && !TextUtils.isEmpty(pluginDetailRecordBean.getReturnFlag()) && "Y".equals(pluginDetailRecordBean.getReturnFlag())) {
                                    List<PluginDetailRecordItem> pluginDetailRecordItems = pluginDetailRecordBean.getOrderList();
                                    // Unlike the other empty branches, this uses the loading
                                    // view's no-data state rather than emptyView. It returns
                                    // before paging is read, so hasLoadMore stays unchanged and
                                    // page keeps the load-more step back made above.
                                    if (pluginDetailRecordItems == null || pluginDetailRecordItems.size() == 0){
                                        loadingView.showNoData();
                                        return;
                                    }
                                    loadingView.hideLoading();
                                    // ---init page---
                                    pageSize = Integer.parseInt(pluginDetailRecordBean.getPageSize());
                                    page = Integer.parseInt(pluginDetailRecordBean.getPage());
                                    totalCount = Integer.parseInt(pluginDetailRecordBean.getTotalCount());

                                    // Ceiling of totalCount/pageSize. For example, 31 records at
                                    // 10 per page give 31%10=1, so max=4, and load-more stays on
                                    // until page 4. Zero records give max 0, so load-more turns
                                    // off.
                                    int max = totalCount%pageSize == 0 ? (totalCount/pageSize) : (totalCount/pageSize + 1);
                                    if (page >= max) {
                                        recyclerView.setHasLoadMore(false);
                                    } else {
                                        recyclerView.setHasLoadMore(true);
                                    }

                                    // Only a fresh load clears earlier pages; load-more keeps
                                    // them.
                                    if (!isLoadMore) {
                                        if (items != null && !items.isEmpty()){
                                            items.clear();
                                        }
                                    }
                                    if (items != null) {
                                        items.addAll(pluginDetailRecordItems);
                                    }
                                    // The message view is hidden only after new records are added,
                                    // so a list with content never sits under the no-data text.
                                    emptyView.setVisibility(View.GONE);
                                    adapter.setItems(items);
                                } else {
                                    // If the order-record bean is missing or not flagged "Y", the
                                    // no-records text is shown, whether or not this was a
                                    // load-more.
                                    emptyView.setVisibility(View.VISIBLE);
                                    TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                    tvEmpty.setText(getString(R.string.plugin_detail_records_no_data));
                                }
                            } else {
                                // A body flag other than "Y" shows the generic error text.
                                emptyView.setVisibility(View.VISIBLE);
                                TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                tvEmpty.setText(getString(R.string.plugin_manager_error));
                            }
                        } else {
                            // An empty body flag ends paging during load-more; on a fresh load it
                            // shows the no-records text.
                            if (isLoadMore){
                                recyclerView.showNoMore();
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                tvEmpty.setText(getString(R.string.plugin_detail_records_no_data));
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        loadingView.hideLoading();
                        emptyView.setVisibility(View.VISIBLE);
                        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                        tvEmpty.setText(getString(R.string.plugin_manager_error));
                        refreshLayout.d();
                        recyclerView.loadMoreComplete();
                        // As in onResult, a failed load-more returns page to the last loaded page
                        // so that the next scroll retries it. Unlike an empty reply, the error
                        // text is shown even during load-more.
                        if (isLoadMore) {page --;}
                    }
                });
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_records_layout;
    }
}
