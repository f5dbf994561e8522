/*
 * Lists plugin categories with pull-to-refresh. initView binds the loading view, refresh layout
 * and list, and wires retry taps. initData starts loadCategories and then builds the adapter and
 * refresh handler in initRecyclerView. Each successful load replaces categoryItems with the server
 * list plus an extra first entry whose code joins every category's code. An empty list shows the
 * empty state, and any rejected response shows the fail state. The first load, pull-to-refresh and
 * retry all go through loadCategories.
 */
package com.mivaro.msop.module.pluginmanager.ui.fragment.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.pluginmanager.adapter.PluginCategoryAdapter;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginCategoryBean;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginCategoryBody;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginCategoryItem;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 插件分类列表
 */
public class PluginCategoryFragment extends PluginBaseFragment {

    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private Context context;
    private PtrClassicFrameLayout refreshLayout;
    private PluginCategoryAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled on each load rather than
     * appended to across loads.
     */
    private List<PluginCategoryItem> categoryItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_layout;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_msop_039002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.plugin_category_fragment_title);
    }

    @Override
    protected void initData() {
        loadingView.showLoading();
        loadCategories();
        // The request is started before this call, but its handleResult writes to the adapter
        // created here.
        initRecyclerView();
    }

    @Override
    protected void initView() {
        // The host activity must be a PluginBaseActivity, because loadCategories casts this
        // context to one for the callback.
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
                loadCategories();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadCategories();
            }
        });
    }

    private void initRecyclerView() {
        // The adapter gets the same categoryItems list that the callback edits.
        adapter = new PluginCategoryAdapter(categoryItems, context);

        // 管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // 设置item的增删动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Load-more is turned off, and the whole list comes from a single request.
        recyclerView.setCanLoadMore(false);
        // The refresh header is set as the layout's header view and is also registered as a UI
        // handler, so it follows the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context,
                refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader
                (context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the list can be pulled down, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCategories();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 查询插件分类
     */
    private void loadCategories() {
        // Restores the default fail text, which a network error in an earlier attempt may have
        // replaced.
        loadingView.setFailMessage(getString(R.string.plugin_manager_error));
        PluginController.queryExternalLabel(new AjaxCallBackWrapper<PluginCategoryBody>((PluginBaseActivity) context) {
            @Override
            public void handleErrorType(int type) {
                loadingView.hide();
                loadingView.setFailMessage("网络异常");
                loadingView.showFail();
                // Ends the pull animation on network failure as well.
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(PluginCategoryBody result) {
                // Ends the pull animation for every outcome, including loads not started by a
                // pull.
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
                if ("Y".equals(flag)) {
                    PluginCategoryBean bean = result.getCategoryInfo();
                    if (bean == null || TextUtils.isEmpty(bean.getReturnFlag()) || !"Y".equals(bean
                            .getReturnFlag())) {
                        loadingView.showFail();
                        return;
                    }
                    List<PluginCategoryItem> items = bean.getCategoryList();
                    // An empty list shows the empty state and clears the earlier entries from
                    // categoryItems and the adapter.
                    if (items == null || items.size() == 0) {
                        categoryItems.clear();
                        adapter.setCategoryItems(categoryItems);
                        loadingView.showNoMore();
                    } else {
                        loadingView.hide();
                        categoryItems.clear();
                        categoryItems.addAll(items);
                        String codes = joinCategoryCodes(items);
                        // Inserted at index 0 after the server items are added, so the list starts
                        // with an all-categories entry. Its code is the joined codes, so items
                        // with codes "A" and "B" give "A,B".
                        categoryItems.add(0, new PluginCategoryItem("全部分类", codes));
                        adapter.setCategoryItems(categoryItems);
                    }
                } else {
                    loadingView.showFail();
                    // The server's error message is shown as a toast on top of the fail state.
                    showGravityToast(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * 合并分类编码
     *
     * @param items 分类列表
     * @return 分类编码
     */
    private String joinCategoryCodes(List<PluginCategoryItem> items) {
        // Joins the non-empty codes with commas and drops the trailing comma. Codes "A", empty and
        // "B" give "A,B". A null or empty list, or one with no usable codes, gives an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (items == null || items.isEmpty()) {
            return "";
        }
        for (PluginCategoryItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.getCategoryCode())) {
                builder.append(item.getCategoryCode());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
