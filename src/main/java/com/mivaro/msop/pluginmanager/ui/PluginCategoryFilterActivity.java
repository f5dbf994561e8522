/*
 * Shows a paged list of services filtered by one version choice and one category choice, with
 * pull-to-refresh and load-more. initData seeds three fixed version options and takes the category
 * list and starting index from the launching Intent, marks both defaults, then calls loadData. A
 * tap in either popup updates the checked flags and the selected type, and reloads from page one
 * only when the type changed. loadData sends pageNo, pageSize and both selected types to
 * PluginController.queryServiceList; its callback replaces or appends to pluginList, decides
 * whether more pages exist and rolls pageNo back when a load-more fails.
 */
package com.mivaro.msop.pluginmanager.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.adapter.PluginFilterAdapter;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.QuoteasList;
import com.mivaro.msop.pluginmanager.model.plugins.PluginBean;
import com.mivaro.msop.pluginmanager.model.plugins.PluginBody;
import com.mivaro.msop.pluginmanager.model.plugins.PluginItem;
import com.mivaro.msop.pluginmanager.widget.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: PluginCategoryFilterActivity
 * Description: 服务类目筛选界面
 */
public class PluginCategoryFilterActivity extends PluginBaseActivity implements View.OnClickListener {
    //页头控件
    private HeaderBuilder headerBuilder;

    private Context context;
    private OpenplatFormLoadingView loadingView;

    private RecyclerViewMore recyclerView;
    private PluginFilterAdapter filterAdapter;//服务适配器
    /**
     * The same list object is handed to the adapter in initData and again through setItems; the
     * request callback clears and appends to it in place rather than replacing it.
     */
    private List<PluginItem> pluginList = new ArrayList<>();//服务列表

    private PtrClassicFrameLayout refreshLayout;

    //版本伸缩菜单控件
    private LinearLayout versionLayout;
    private LinearLayout categoryLayout;
    private TextView versionText;
    private TextView categoryText;

    private ImageView versionArrow;
    private ImageView categoryArrow;
    /**
     * Each popup is built once here and reused for every opening; showPopup reloads its data and
     * position value before each show.
     */
    private TypePopupWindow versionPopup;
    private TypePopupWindow categoryPopup;
    /**
     * Filled in initData with three fixed options, the first of them checked by default.
     */
    private List<QuoteasList> versionList = new ArrayList<>();
    /**
     * Replaced in initData by the list passed in the Intent under "categoryList", so this initial
     * empty list is not what the category popup shows.
     */
    private List<QuoteasList> categoryList = new ArrayList<>();

    /**
     * One-based. Reset to 1 by every loadData(false), incremented before each load-more request,
     * decremented when that request fails, and overwritten with the server's page number on
     * success.
     */
    int pageNo = 1;// 当前页码
    /**
     * Sent with every request and then replaced by the page size the server reports, so later
     * requests and the last-page calculation use the server's value.
     */
    private int pageSize = 10;
    /**
     * Total item count from the last successful non-empty page; used only to work out the last
     * page number.
     */
    private int totalCount;

    /**
     * Both selected types are sent as filters on every request and compared with a tapped option
     * so that picking the current choice again does not reload.
     */
    private String selectedVersionType; //获取选中的版本
    private String selectedCategoryType; //获取选中的分类

    /**
     * Index into categoryList of the category to preselect, read from the "labelPos" extra with 0
     * as the default; it must be a valid index into the passed list.
     */
    private int labelPos;
    private Intent intent;

    @Override
    protected final int getLayoutId() {
        return R.layout.plugin_category_filter_activity;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The activity itself, later cast to OpenplatFormBaseActivity for the request callback.
        context = this;
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        //下拉刷新
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        //上拉加载
        recyclerView = (RecyclerViewMore) findViewById(R.id.plugin_rv_list);

        versionLayout = (LinearLayout) findViewById(R.id.lin_plugin_version);
        categoryLayout = (LinearLayout) findViewById(R.id.lin_plugin_category);
        versionText = (TextView) findViewById(R.id.txt_plugin_version);
        categoryText = (TextView) findViewById(R.id.txt_plugin_category);

        versionArrow = (ImageView) findViewById(R.id.iv_plugin_version);
        categoryArrow = (ImageView) findViewById(R.id.iv_plugin_category);
        // Both popups get the same listener class; the listener tells them apart only by the
        // position value, which showPopup sets to 1 for the version popup and 2 for the category
        // popup.
        versionPopup = new TypePopupWindow(context, true);
        categoryPopup = new TypePopupWindow(context, false);

        versionPopup.setOnItemClickListener(new myPopItemListener());
        categoryPopup.setOnItemClickListener(new myPopItemListener());

        versionLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        loadingView.setNoMoreMessage(getString(R.string.plugin_manager_no_data));
        loadingView.setFailMessage(getString(R.string.plugin_manager_error));
        // Reload and retry behave the same: show the spinner and fetch page one again with the
        // current filters.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onReload() {
                loadingView.showLoading();
                // 调用网络加载数据的方法
                loadData(false);
            }

            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }
        });
    }

    @Override
    protected final void initData() {
        // Shows the loading state before the first request; the callback later hides it or
        // switches it to fail or no-data.
        loadingView.showLoading();
        filterAdapter = new PluginFilterAdapter(pluginList, context);
        //创建线性布局
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(context);
        //设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setHasFixedSize(true);
        //设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setCanLoadMore(true);

        // Both the header view and the UI handler come from RefreshHead.bindHeader for this
        // layout.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));

        // The no-argument a() reloads from page one with the current filters; a(View) returns
        // whatever PtrDefaultHandler.b gives for the view.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public final void a() {
                // 调用网络加载数据的方法
                loadData(false);
            }

            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request because loadData(true) does not
                // touch it; every failure path decrements it again so the next load-more asks for
                // the same page.
                pageNo = pageNo+1;
                loadData(true);
            }
        });
        //设置Adapter
        recyclerView.setAdapter(filterAdapter);

        intent = getIntent();
        labelPos = intent.getIntExtra("labelPos", 0);
        // The category list and labelPos come from the caller, so the preselected category below
        // is whatever entry the caller pointed at.
        categoryList = (List<QuoteasList>) intent.getSerializableExtra("categoryList");
        versionList.add(new QuoteasList("", "全部版本", true));
        versionList.add(new QuoteasList("0", "免费版本", false));
        versionList.add(new QuoteasList("1", "免费试用版本", false));

        // The first version option is the default; it was created already checked, so only the
        // field and label need setting.
        selectedVersionType = versionList.get(0).getServiceType(); //设置默认版本信息
        String versionName = versionList.get(0).getServiceName();
        // Labels longer than 15 characters are cut: a 20-character name shows its first 15
        // characters plus "...", 18 in all. The popup listener applies the same rule.
        if (versionName.length() > 15) {
            versionName = versionName.substring(0, 15) + "...";
        }
        versionText.setText(versionName);

        // Marks the starting category so the popup opens with it selected; the header title below
        // uses the full, untruncated name.
        categoryList.get(labelPos).setChecked(true);

        selectedCategoryType = categoryList.get(labelPos).getServiceType(); //设置默认分类信息
        String categoryName = categoryList.get(labelPos).getServiceName();
        if (categoryName.length() > 15) {
            categoryName = categoryName.substring(0, 15) + "...";
        }
        categoryText.setText(categoryName);
        headerBuilder.setTitle(categoryList.get(labelPos).getServiceName());
        // First load: page one with the default version and the preselected category.
        loadData(false);
    }

    @Override
    public void onClick(View v) {
        // Routes by view id to showPopup with type 1 for the version header and type 2 for the
        // category header.
        if (v.getId() == R.id.lin_plugin_version) {
            showPopup(1, versionList, versionLayout, versionArrow);
        } else if (v.getId() == R.id.lin_plugin_category) {
            showPopup(2, categoryList, categoryLayout, categoryArrow);
        }
    }

    //popwindow的点击事件
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void onItemClick(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList data) {
            // Compares position with 1 and 2, the same values showPopup passes to setPosition for
            // the version and category popups.
            if (position == 1) {
                // Checked flags are updated before the same-choice test, so the list marks the
                // tapped option even when no reload follows.
                for (QuoteasList keyName : versionList) {
                    if (keyName.getServiceType().equals(data.getServiceType())) {
                        keyName.setChecked(true);
                    } else {
                        keyName.setChecked(false);
                    }
                }
                // Choosing the option already in effect only closes the popup and returns,
                // skipping the reload and notifyDataSetChanged.
                if (selectedVersionType != null && selectedVersionType.equals(data.getServiceType())) {
                    versionPopup.dismiss();
                    return;
                }
                selectedVersionType = data.getServiceType();
                String versionName = data.getServiceName();
                if (versionName.length() > 15) {
                    versionName = versionName.substring(0, 15) + "...";
                }
                versionText.setText(versionName);
                // A new version shows the spinner and reloads from page one, since loadData(false)
                // resets pageNo and the callback replaces the list.
                loadingView.showLoading();
                loadData(false);
                versionPopup.dismiss();
            } else if (position == 2) {
                for (QuoteasList keyName : categoryList) {
                    if (keyName.getServiceType().equals(data.getServiceType())) {
                        keyName.setChecked(true);
                    } else {
                        keyName.setChecked(false);
                    }
                }
                // Same early return for the category popup when the tapped category is already
                // selected.
                if (selectedCategoryType != null && selectedCategoryType.equals(data.getServiceType())) {
                    categoryPopup.dismiss();
                    return;
                }
                selectedCategoryType = data.getServiceType();
                String categoryName = data.getServiceName();
                if (categoryName.length() > 15) {
                    categoryName = categoryName.substring(0, 15) + "...";
                }
                categoryText.setText(categoryName);
                // The header title follows the full category name while the filter label gets the
                // truncated one.
                headerBuilder.setTitle(data.getServiceName());
                loadingView.showLoading();
                loadData(false);
                categoryPopup.dismiss();
            }
            // Redraws the popup rows so the new checked flags show; reached after a new selection
            // in either branch.
            adapter.notifyDataSetChanged();
        }
    }

    //弹出筛选菜单并翻转箭头
    private void showPopup(int type, List<QuoteasList> data, LinearLayout view, final ImageView arrowView) {
        if (type == 1) {
            if (versionPopup != null && versionPopup.isShowing()) {
                versionPopup.dismiss();
                return;
            }
            // The type stored here is the 1 or 2 that the item listener later tests.
            versionPopup.setPosition(type);
            versionPopup.setData(data);
            versionPopup.showAsDropDown(view);

            //箭头翻转
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f);
            animator.setDuration(100);
            animator.start();
            // The dismiss listener is set again on every show, always pointing at the arrow passed
            // in here.
            setVersionDismissListener(arrowView);
        } else if (type == 2) {
            if (categoryPopup != null && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
                return;
            }
            categoryPopup.setPosition(type);
            categoryPopup.setData(data);
            categoryPopup.showAsDropDown(view);
            //箭头翻转
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f);
            animator.setDuration(100);
            animator.start();
            setCategoryDismissListener(arrowView);
        }
    }

    private void setVersionDismissListener(final ImageView view) {
        //箭头翻转
        //当弹窗关闭后，将箭头重置到初始位置
        versionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rotates from 180 to 360 rather than back to 0, so the arrow keeps turning the
                // same way and ends at its starting look.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
                animator.setDuration(100);
                animator.start();
            }
        });
    }

    private void setCategoryDismissListener(final ImageView view) {
        //箭头翻转
        //当弹窗关闭后，将箭头重置到初始位置
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
                animator.setDuration(100);
                animator.start();
            }
        });
    }

    /**
     * With loadMore false the request asks for page one and the result replaces the list; with
     * true it asks for the current pageNo and appends. Either way the shared fields pageNo,
     * pageSize, totalCount and pluginList are updated from the callback.
     */
    public final void loadData(final Boolean loadMore) {
        if (!loadMore) {
            pageNo = 1;
        }
        // Page number and size travel as strings together with the two selected types.
        PluginController.queryServiceList(String.valueOf(pageNo), String.valueOf(pageSize), selectedVersionType, selectedCategoryType, new AjaxCallBackWrapper((OpenplatFormBaseActivity) context) {
            @Override
            public final void onResult(Object basebean) {
                PluginBody body = (PluginBody) basebean;
                // The pull-to-refresh and load-more indicators are ended on every result before
                // the body is inspected, so they stop even when the body is null.
                refreshLayout.d();
                recyclerView.loadMoreComplete();
                if (body == null) {
                    return;
                }
                String returnFlag = body.getReturnFlag();
                // A missing outer return flag counts as failure: a load-more rolls its page back
                // and marks the load-more as failed, a fresh load shows the fail view.
                if (TextUtils.isEmpty(returnFlag)) {
                    if (loadMore) {
                        pageNo--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                } else if ("Y".equals(returnFlag)) {
                    PluginBean pluginBean = body.getFuwuList();
                    // Items are used only when both the outer and the inner return flags are "Y".
                    if (pluginBean != null && !TextUtils.isEmpty(pluginBean.getReturnFlag()) && "Y".equals(pluginBean.getReturnFlag())) {
                        List<PluginItem> pluginItems = pluginBean.getServerList();
                        // An empty first page clears the list and shows the no-data view; an empty
                        // load-more page only stops paging.
                        if (pluginItems == null || pluginItems.size() == 0) {
                            // An empty page turns off load-more in both cases; only a fresh load
                            // also empties the adapter and shows the no-data message.
                            recyclerView.setHasLoadMore(false);
                            if (!loadMore) {
                                pluginList.clear();
                                filterAdapter.setItems(pluginList);
                                loadingView.showNoMore();
                            }
                        } else {
                            loadingView.hideLoading();
                            // Paging values come from the server, so pageNo may differ from the
                            // page that was requested.
                            pageSize = Integer.parseInt(pluginBean.getPageSize());
                            pageNo = Integer.parseInt(pluginBean.getPage());
                            totalCount = Integer.parseInt(pluginBean.getTotalCount());
                            // Ceiling division: totalCount 25 with pageSize 10 gives 25 % 10 = 5,
                            // so 2 + 1 = 3 pages; totalCount 20 gives exactly 2. At pageNo 3 of 3
                            // load-more is switched off.
                            int maxPage = totalCount % pageSize != 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
                            if (pageNo >= maxPage) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                            // A fresh load clears the old rows before adding, so refreshing or
                            // changing a filter replaces the list while load-more appends.
                            if (!loadMore && pluginList != null && !pluginList.isEmpty()) {
                                pluginList.clear();
                            }
                            if (pluginList != null) {
                                pluginList.addAll(pluginItems);
                            }
                            filterAdapter.setItems(pluginList);
                        }
                    } else if (loadMore) {
                        pageNo--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                } else {
                    // The server's error text, or "" when it is empty, replaces the fail message
                    // set in initView before the fail view or load-more failure is shown.
                    String errorMsg = StringUtils.isEmpty((CharSequence) body.getErrorMsg()) ? "" : body.getErrorMsg();
                    loadingView.setFailMessage(errorMsg);
                    if (loadMore) {
                        pageNo--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showFail();
                    }
                }
            }

            @Override
            public final void onNetError() {
                // A network error hides the spinner, sets its own fail text, then applies the same
                // page rollback or fail view as a failed response.
                loadingView.hideLoading();
                loadingView.setFailMessage("网络异常");
                if (loadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                refreshLayout.d();
            }
        });
    }

    /**
     * 返回承载插件的Activity
     *
     * @return 当前Activity
     */
    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 目标插件标识ID
     *
     * @return 返回目标插件标识ID
     */
    @Override
    public final String getPluginId() {
        return null;
    }
}
