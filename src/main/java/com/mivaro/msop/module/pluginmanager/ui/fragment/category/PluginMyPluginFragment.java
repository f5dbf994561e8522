/*
 * Lists the current user's plugins with pull-to-refresh, using the same layout as the category
 * list. initView binds the views and wires retry taps. initData starts loadMyPlugins and then sets
 * up the adapter, refresh handler and load-more listener. Each successful load replaces items with
 * the server list. An empty list shows the empty state, and a rejected response shows the fail
 * state. The first load, a pull, load-more and retry all run the same full query.
 */
package com.mivaro.msop.module.pluginmanager.ui.fragment.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.pluginmanager.adapter.PluginMyPluginAdapter;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginMineBean;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginMineItem;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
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
 * @description 用户插件列表
 */
public class PluginMyPluginFragment extends PluginBaseFragment {
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private PluginMyPluginAdapter adapter;
    /**
     * Backing list handed to the adapter and refilled in place on each load.
     */
    private List<PluginMineItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Reuses the category list layout, so the view ids looked up in initView are the same
        // ones.
        return R.layout.plugin_category_layout;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_msop_039002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pluginM_my_plugin_fragment_title);
    }

    @Override
    protected void initData() {
        loadingView.showLoading();
        loadMyPlugins();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        // Must be a PluginBaseActivity, because loadMyPlugins casts it for the callback.
        context = getActivity();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.plugin_rv_list);

        loadingView.setNoMoreMessage(getString(R.string.plugin_manager_no_data));
        loadingView.setFailMessage(getString(R.string.plugin_manager_error));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadMyPlugins();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadMyPlugins();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter receives the shared items list and this fragment.
        adapter = new PluginMyPluginAdapter(items, context, this);
        // 管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // 设置item的增删动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(false);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context,
                refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader
                (context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMyPlugins();
            }
        });
        // Load-more reruns the full query rather than fetching a next page, and the result
        // replaces the whole list.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMyPlugins();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 查询用户所有的服务列表
     */
    public void loadMyPlugins() {
        // Restores the default fail text, which a network error in an earlier attempt may have
        // replaced.
        loadingView.setFailMessage(getString(R.string.plugin_manager_error));
        PluginController.queryMyPlugins(new AjaxCallBackWrapper<PluginMineBean>(((PluginBaseActivity) context)) {
            @Override
            public void handleErrorType(int type) {
                loadingView.hide();
                loadingView.setFailMessage("网络异常");
                loadingView.showFail();
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(PluginMineBean result) {
                // Ends any pull animation before the response is checked.
                refreshLayout.refreshComplete();
                if (result == null) {
                    loadingView.showFail();
                    return;
                }
                String flag = result.getReturnFlag();
                if (TextUtils.isEmpty(flag)) {
                    loadingView.showFail();
                    return;
                }
                // Only a return flag of "Y" counts as success. Unlike the category query, there is
                // no inner bean flag to check.
                if ("Y".equals(flag)) {
                    List<PluginMineItem> list = result.getList();
                    // An empty list shows the empty state and clears the earlier items from the list
                    // and adapter.
                    if (list == null || list.size() == 0) {
                        items.clear();
                        adapter.setItems(items);
                        loadingView.showNoMore();
                    } else {
                        loadingView.hide();
                        items.clear();
                        items.addAll(list);
                        adapter.setItems(items);
                    }
                } else {
                    loadingView.showFail();
                    // Shows the server's error message as a toast alongside the fail state.
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
    }
}
