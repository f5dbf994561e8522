/*
 * Lists the plugins under one label, with two drop-down filters (version and category),
 * pull-to-refresh and paged load-more. initData fills the filter lists from the intent plus three
 * fixed version entries, sets their labels and starts the first load. Picking a different entry in
 * either popup stores its service type and reloads from page 1. loadPlugins sends page, pageSize
 * and both service types to PluginController.queryLabelServers, then replaces or extends
 * pluginItems and uses the returned counts to decide whether more pages exist. The shared page
 * counter is advanced by load-more and rolled back by finishLoadMore when that page fails.
 */
package com.mivaro.msop.module.pluginmanager.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.pluginmanager.adapter.PluginFilterAdapter;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.QuoteasList;
import com.mivaro.msop.module.pluginmanager.model.plugins.PluginBean;
import com.mivaro.msop.module.pluginmanager.model.plugins.PluginBody;
import com.mivaro.msop.module.pluginmanager.model.plugins.PluginItem;
import com.mivaro.msop.module.pluginmanager.widget.TypePopupWindow;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：插件管理首页右侧标签筛选列表页面
 */
public class PluginCategoryFilterActivity extends PluginBaseActivity implements View.OnClickListener {

    private HeaderBuilder header;
    private Context context;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private PluginFilterAdapter adapter;
    /**
     * Backing list handed to the adapter; a first-page result replaces its contents and a
     * load-more result is appended to it.
     */
    private List<PluginItem> pluginItems = new ArrayList<>();
    private List<QuoteasList> versionList = new ArrayList<>();
    private List<QuoteasList> categoryList = new ArrayList<>();
    private LinearLayout versionLayout, categoryLayout;
    private TextView versionText, categoryText;
    private ImageView versionArrow, categoryArrow;
    private TypePopupWindow versionPopup, categoryPopup;
    private Intent intent;
    private int totalCount;
    /**
     * Current page, starting at 1: loadMore increments it before requesting, any other request
     * resets it to 1, and a non-empty response overwrites it with the server's page.
     */
    private int page = 1;
    /**
     * Request size, replaced by the pageSize the server returns on each non-empty page.
     */
    private int pageSize = 10;
    /**
     * Filter values sent with each request; each holds the service type of the checked entry in
     * its popup, and the pick handler compares against it to skip reloading when the same entry is
     * picked again.
     */
    private String versionServiceType;
    private String categoryServiceType;
    /**
     * Index into categoryList of the label the launcher opened, from "labelPos", default 0.
     */
    private int selectedCategoryPos;

    @Override
    protected int getContentView() {
        return R.layout.plugin_category_filter_activity;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    protected void initData() {
        // Needs initView to have run first: this uses loadingView, the text views and header, and
        // setupList uses the context set there.
        loadingView.showLoading();
        setupList();
        intent = getIntent();
        selectedCategoryPos = intent.getIntExtra("labelPos", 0);
        // The launcher must supply a categoryList that has an entry at labelPos; this list
        // replaces the empty one created with the field.
        categoryList = (List<QuoteasList>) intent.getSerializableExtra("categoryList");
        // Fixed version choices: the first starts checked and becomes the initial
        // versionServiceType, while the other two carry the type codes "0" and "1".
        versionList.add(new QuoteasList("", "全部版本", true));
        versionList.add(new QuoteasList("0", "免费版本", false));
        versionList.add(new QuoteasList("1", "免费试用版本", false));

        versionServiceType = versionList.get(0).getServiceType();
        String versionName = versionList.get(0).getServiceName();
        // Names over 15 characters are cut to their first 15 plus "...", e.g. a 20-character name
        // shows 15 characters and the ellipsis; the header below still gets the full category
        // name.
        if (versionName.length() > 15) {
            versionName = versionName.substring(0, 15) + "...";
        }
        versionText.setText(versionName);

        // Marks the launching label as checked so the category popup opens with it selected.
        categoryList.get(selectedCategoryPos).setChecked(true);
        categoryServiceType = categoryList.get(selectedCategoryPos).getServiceType();
        String categoryName = categoryList.get(selectedCategoryPos).getServiceName();
        if (categoryName.length() > 15) {
            categoryName = categoryName.substring(0, 15) + "...";
        }
        categoryText.setText(categoryName);
        header.setTitle(categoryList.get(selectedCategoryPos).getServiceName());
        // The first load starts at page 1, with the full-screen loading view shown until a
        // callback arrives.
        loadPlugins(false);
    }

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        context = this;
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.plugin_rv_list);

        versionLayout = (LinearLayout) findViewById(R.id.lin_plugin_version);
        categoryLayout = (LinearLayout) findViewById(R.id.lin_plugin_category);
        versionText = (TextView) findViewById(R.id.txt_plugin_version);
        categoryText = (TextView) findViewById(R.id.txt_plugin_category);
        versionArrow = (ImageView) findViewById(R.id.iv_plugin_version);
        categoryArrow = (ImageView) findViewById(R.id.iv_plugin_category);

        versionPopup = new TypePopupWindow(context, true);
        categoryPopup = new TypePopupWindow(context, false);
        versionPopup.setOnItemClickListener(new myPopItemListener());
        categoryPopup.setOnItemClickListener(new myPopItemListener());
        versionLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        loadingView.setNoMoreMessage(getString(R.string.plugin_manager_no_data));
        loadingView.setFailMessage(getString(R.string.plugin_manager_error));
        // The failure overlay and the no-data overlay retry the same way: they go back to the
        // loading view and send a fresh page-1 request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadPlugins(false);
            }

            @Override
            public void onNoMoreLister() {

                loadingView.showLoading();
                loadPlugins(false);
            }
        });

    }

    /**
     * 初始化列表和分页
     */
    private void setupList() {
        adapter = new PluginFilterAdapter(pluginItems, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // Pull-to-refresh starts only when the list can still be pulled down from its top, and it
        // reloads from page 1; both loadPlugins callbacks call refreshComplete to end it.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPlugins(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; finishLoadMore steps it back if this
                // page fails.
                page++;
                loadPlugins(true);
            }
        });

        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lin_plugin_version) {

            togglePopup(1, versionList, versionLayout, versionArrow);

        } else if (view.getId() == R.id.lin_plugin_category) {

            togglePopup(2, categoryList, categoryLayout, categoryArrow);
        }
    }

    /**
     * 下拉列表popupWindow点击item事件
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        /**
         * Handles a pick in either popup: type 1 is the version popup and type 2 the category
         * popup, the same codes togglePopup passes to setPosition.
         */
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int type, QuoteasList checkBean) {
            // Every reload triggered by a popup pick is a first-page load.
            Boolean isMore = false;
            if (type == 1) {
                // Check marks are updated before the comparison, so re-picking the current entry
                // only closes the popup and returns before the adapter refresh at the end.
                updateCheckedState(versionList, checkBean);
                if (versionServiceType != null && versionServiceType.equals(checkBean.getServiceType())) {
                    versionPopup.dismiss();
                    return;
                } else {
                    versionServiceType = checkBean.getServiceType();
                    String name = checkBean.getServiceName();
                    if (name.length() > 15) {
                        name = name.substring(0, 15) + "...";
                    }
                    versionText.setText(name);
                    loadingView.showLoading();
                    loadPlugins(isMore);
                    versionPopup.dismiss();
                }
            } else if (type == 2) {
                updateCheckedState(categoryList, checkBean);
                if (categoryServiceType != null && categoryServiceType.equals(checkBean.getServiceType())) {
                    categoryPopup.dismiss();
                    return;
                } else {
                    categoryServiceType = checkBean.getServiceType();
                    String name = checkBean.getServiceName();
                    if (name.length() > 15) {
                        name = name.substring(0, 15) + "...";
                    }
                    categoryText.setText(name);
                    // Unlike a version pick, a category pick also renames the header, using the
                    // untruncated name.
                    header.setTitle(checkBean.getServiceName());
                    loadingView.showLoading();
                    loadPlugins(isMore);
                    categoryPopup.dismiss();
                }

            }
            // Refreshes the popup's own list so the new check mark shows; this is reached only
            // when the selection changed.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更改列表勾选状态
     *
     * @param list        需要更新的列表
     * @param currentBean 当前选中的项
     */
    private void updateCheckedState(List<QuoteasList> list, QuoteasList currentBean) {
        // Entries are matched by service type, so every entry sharing the picked type becomes
        // checked and all others are cleared.
        for (QuoteasList bean : list) {
            if (bean.getServiceType().equals(currentBean.getServiceType())) {
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
    }


    /**
     * 切换筛选的popup
     *
     * @param type          1为版本筛选，2为分类筛选
     * @param serviceList   筛选项列表
     * @param versionLayout popup的锚点布局
     * @param versionArrow  需要旋转的箭头
     */
    private void togglePopup(int type, List<QuoteasList> serviceList, LinearLayout versionLayout, ImageView versionArrow) {
        // The layout and arrow parameters shadow the version fields and are used for both popups.
        // A click while the popup is showing closes it; otherwise the list is loaded into it and
        // it opens below the anchor with the arrow turned up.
        if (type == 1) {
            if (null != versionPopup && versionPopup.isShowing()) {
                versionPopup.dismiss();
            } else {
                versionPopup.setPosition(type);
                versionPopup.setData(serviceList);
                versionPopup.showAsDropDown(versionLayout);
                rotateArrowUp(versionArrow);
                // The listener turns the arrow back down on every dismissal, including the
                // dismiss() calls in the pick handler and in this toggle.
                setVersionDismissListener(versionArrow);
            }
        } else if (type == 2) {
            if (null != categoryPopup && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            } else {
                categoryPopup.setPosition(type);
                categoryPopup.setData(serviceList);
                categoryPopup.showAsDropDown(versionLayout);
                rotateArrowUp(versionArrow);
                setCategoryDismissListener(versionArrow);
            }
        }
    }

    /**
     * 版本列表筛选消失的监听
     *
     * @param ivArrow 需要旋转的箭头
     */
    private void setVersionDismissListener(final View ivArrow) {
        versionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(ivArrow);
            }
        });
    }

    /**
     * 分类筛选消失的监听
     *
     * @param ivArrow 需要旋转的箭头
     */
    private void setCategoryDismissListener(final View ivArrow) {
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(ivArrow);
            }
        });
    }

    /**
     * 加载插件列表数据
     */
    public void loadPlugins(final Boolean isLoadMore) {
        // Any request other than load-more restarts at page 1 so that its result replaces the
        // list.
        if (!isLoadMore) {
            page = 1;
        }
        PluginController.queryLabelServers(String.valueOf(page), String.valueOf(pageSize), versionServiceType, categoryServiceType, new AjaxCallBackWrapper<PluginBody>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int type) {
                // On a request error, a load-more keeps the loaded rows, rolls the page back and
                // shows the footer failure; a first-page load shows the failure overlay.
                loadingView.hide();
                if (isLoadMore) {
                    recyclerView.resetLoadMore();
                    finishLoadMore(true);
                } else {
                    loadingView.showFail();
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(PluginBody result) {
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                //处理空指针异常
                if (null == result) {
                    // A missing body counts as no data: a load-more rolls back and shows the
                    // footer failure, and a first-page load shows the no-data overlay.
                    finishLoadMore(isLoadMore);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                // An empty outer flag, and any outer flag other than "Y", are handled the same way
                // as a missing body.
                if (TextUtils.isEmpty(returnFlag)) {
                    finishLoadMore(isLoadMore);
                } else if ("Y".equals(returnFlag)) {
                    PluginBean pluginBean = result.getCategory();
                    if (pluginBean != null && !TextUtils.isEmpty(pluginBean.getReturnFlag()) && "Y".equals(pluginBean.getReturnFlag())) {
                        List<PluginItem> items = pluginBean.getServerList();
                        if (items == null || items.size() == 0) {
                            // An empty first page clears the list and shows the no-data overlay;
                            // an empty load-more page only stops paging.
                            recyclerView.setHasLoadMore(false);
                            if (!isLoadMore) {
                                pluginItems.clear();
                                adapter.setItems(pluginItems);
                                loadingView.showNoMore();
                            }
                        } else {
                            loadingView.hide();
                            // From here paging follows the server's numbers instead of the ones
                            // that were sent.
                            pageSize = Integer.parseInt(pluginBean.getPageSize());
                            page = Integer.parseInt(pluginBean.getPage());
                            totalCount = Integer.parseInt(pluginBean.getTotalCount());
                            int pageNum = 0;
                            // Ceiling division: totalCount 23 with pageSize 10 gives 23 % 10 = 3,
                            // so pageNum is 2 + 1 = 3; totalCount 20 gives exactly 2.
                            if (totalCount % pageSize != 0) {
                                pageNum = totalCount / pageSize + 1;
                            } else {
                                pageNum = totalCount / pageSize;
                            }

                            // Load-more stays on only while the server's page is below the last
                            // page, e.g. page 2 of 3 keeps it on and page 3 turns it off.
                            if (page >= pageNum) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                            // A first-page result replaces the old rows; a load-more result is
                            // appended after them.
                            if (!isLoadMore && pluginItems != null && !pluginItems.isEmpty()) {
                                pluginItems.clear();
                            }
                            if (pluginItems != null)
                                pluginItems.addAll(items);
                            adapter.setItems(pluginItems);
                        }
                    } else if (isLoadMore) {
                        // An inner flag other than "Y" shows the failure in the footer during
                        // load-more, and the full failure overlay otherwise.
                        finishLoadMore(true);
                    } else {
                        loadingView.showFail();
                    }

                } else {
                    finishLoadMore(isLoadMore);
                }
            }
        });
    }

    /**
     * 加载更多失败或无数据的处理
     *
     * @param isLoadMore 是否为加载更多
     */
    private void finishLoadMore(Boolean isLoadMore) {
        // Undoes the increment from loadMore so the next scroll retries the same page, e.g. a
        // failed page 3 sets page back to 2 and the retry requests 3 again.
        if (isLoadMore) {
            page--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }


    /**
     * 实现点击展开Popupwindow旋转（箭头向上）
     */
    private void rotateArrowUp(View target) {
        // Rotates from 0 to 180 degrees over 100 ms; rotateArrowDown continues from 180 to 360,
        // which leaves the arrow looking as it did at the start.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target,
                "rotation", 0f, 180f);
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }

    /**
     * 实现点击关闭Popupwindow旋转（箭头向下）
     */
    private void rotateArrowDown(View target) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target,
                "rotation", 180f, 360f);
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }


}
