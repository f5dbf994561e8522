/*
 * Lists a plugin's order records page by page, with pull-to-refresh reloading page 1 and a
 * load-more footer fetching later pages. loadRecords(false) resets pageNo to 1 and replaces
 * records with the reply. The load-more listener raises pageNo and calls loadRecords(true); that
 * reply is appended, and the page it reports becomes the new pageNo. The adapter is built over the
 * shared records list and is handed it again after each page. Data is shown only when both the
 * outer and the inner returnFlag equal "Y"; other replies fill the empty view with the no-records
 * or error text.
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

import com.mivaro.msop.module.pluginmanager.adapter.PluginDetailRecordsAdapter;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.detail.record.PluginDetailRecordBean;
import com.mivaro.msop.module.pluginmanager.model.detail.record.PluginDetailRecordBody;
import com.mivaro.msop.module.pluginmanager.model.detail.record.PluginDetailRecordItem;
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
 * 订购记录
 */

public class PluginRecordsFragment extends PluginBaseFragment {
    private OpenplatFormLoadingView loadingView;
    private LinearLayout emptyView;
    private Context context;
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerViewMore recyclerView;
    /**
     * Created in initRecyclerView; handleResult uses it, so it must exist before a reply is
     * handled.
     */
    private PluginDetailRecordsAdapter adapter;

    /**
     * Every loaded record; page 1 replaces it and later pages append to it.
     */
    private List<PluginDetailRecordItem> records = new ArrayList<>();
    private String serverId;
    /**
     * 1-based page to request; replaced by the server's reported page after each non-empty reply.
     */
    private int pageNo = 1;
    /**
     * Sent with each request, then overwritten by the server's page size for the page-count sum.
     */
    private int pageSize = 10;
    /**
     * Total record count from the server, used only for the page count.
     */
    private int totalCount;

    public PluginRecordsFragment() {
    }

    /**
     * 加载订购记录数据
     *
     * @param isLoadMore 是否处在加载更多状态
     */
    private void loadRecords(final Boolean isLoadMore) {
        // Any non-load-more call, whether first load or refresh, starts again at page 1.
        if (!isLoadMore) pageNo = 1;
        PluginController.queryOrderRecord(serverId, String.valueOf(pageNo), String.valueOf(pageSize),
                new AjaxCallBackWrapper<PluginDetailRecordBody>((OpenplatFormBaseActivity) context) {
                    @Override
                    public void handleErrorType(int errorType) {
                        // A failed load-more steps pageNo back, keeps the loaded records and shows
                        // the footer's failure state; a failed first load shows the error text in
                        // the empty view.
                        loadingView.hide();
                        recyclerView.resetLoadMore();
                        if (isLoadMore) {
                            pageNo -= 1;
                            recyclerView.showLoadFailed();
                            refreshFrame.refreshComplete();
                            return;
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
                        emptyTextView.setText(getString(R.string.plugin_manager_error));
                        refreshFrame.refreshComplete();
                    }

                    @Override
                    public void handleResult(PluginDetailRecordBody body) {
                        loadingView.hide();
                        refreshFrame.refreshComplete();
                        recyclerView.resetLoadMore();
                        // A load-more steps pageNo back; a page that arrives sets it from the
                        // server's page below.
                        if (isLoadMore) pageNo -= 1;
                        // With a null body, only the indicators are cleared and nothing else
                        // changes on screen.
                        if (body == null) {
                            return;
                        }
                        String errorCode = body.getReturnFlag();
                        // An empty outer flag is read as no data: the failed footer during
                        // load-more, the no-records text otherwise.
                        if (TextUtils.isEmpty(errorCode)) {
                            showEmptyOrFinishLoad(isLoadMore);
                            return;
                        }
                        if ("Y".equals(errorCode)) {
                            PluginDetailRecordBean bean = body.getOrderRecord();
                            // An inner flag that is not "Y" shows the no-records text, even while
                            // paging over existing records.
                            if (bean == null || TextUtils.isEmpty(bean.getReturnFlag()) || !"Y".equals(bean.getReturnFlag())) {
                                emptyView.setVisibility(View.VISIBLE);
                                TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
                                emptyTextView.setText(getString(R.string.plugin_detail_records_no_data));
                                return;
                            }
                            List<PluginDetailRecordItem> items = bean.getOrderList();
                            // An empty first page switches the loading view to its no-more state
                            // instead of showing the empty view; an empty later page ends paging
                            // and the earlier records stay.
                            if (items == null || items.size() == 0) {
                                if (isLoadMore) {
                                    recyclerView.setHasLoadMore(false);
                                    return;
                                }
                                loadingView.showNoMore();
                                return;
                            }

                            loadingView.hide();
                            emptyView.setVisibility(View.GONE);
                            // These server values must parse as integers, and the page size must
                            // not be zero, or parsing or the modulo below throws.
                            pageSize = Integer.parseInt(bean.getPageSize());
                            pageNo = Integer.parseInt(bean.getPage());
                            totalCount = Integer.parseInt(bean.getTotalCount());
                            // Ceiling division: 31 records at 10 per page gives 31 % 10 = 1, so 3
                            // + 1 = 4 pages. Once page 4 arrives, load-more turns off.
                            int totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
                            if (pageNo >= totalPage) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }

                            // Clearing happens only for a page-1 reply, so a refresh swaps the
                            // list while load-more extends it.
                            if (!isLoadMore && records != null && !records.isEmpty()) {
                                records.clear();
                            }
                            if (records != null) records.addAll(items);
                            // The adapter gets back the same list it was built with, now including
                            // the new page.
                            adapter.setRecords(records);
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
    public static PluginRecordsFragment newInstance(String serverId) {
        PluginRecordsFragment fragment = new PluginRecordsFragment();
        Bundle args = new Bundle();
        args.putString("serverId", serverId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_records_layout;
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
        // The empty default keeps serverId non-null when the argument is missing.
        serverId = getArguments().getString("serverId", "");
        // Stays visible until a callback hides it or switches it to the no-more state.
        loadingView.showLoading();
        loadRecords(false);
        // Sets up the adapter and listeners that replies and later pages rely on.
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
            emptyTextView.setText(getString(R.string.plugin_detail_records_no_data));
        }
    }

    /**
     * 初始化recycler view
     */
    private void initRecyclerView() {
        adapter = new PluginDetailRecordsAdapter(records, context);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Enables the load-more footer; handleResult disables it when the last page is reached.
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
                // Pull-to-refresh always reloads from page 1.
                loadRecords(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the call so the next page is requested; both callbacks step it
                // back, so a failed page-2 request leaves pageNo at 1.
                pageNo += 1;
                loadRecords(true);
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
