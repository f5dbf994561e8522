/*
 * Shows a pull-to-refresh list of task plans, filtered by a brand-category selection, a channel
 * filter and a status filter, and opens SetTaskTargetActivity when an editable row is tapped.
 * Every refresh goes through one PtrHandler. When needLoadCate is set, it first fetches the
 * category authorisation list, picks the first entry, fills queryEntity and then chains into the
 * task query; otherwise it queries tasks at once with the current queryEntity and the status id
 * kept in statusText's tag. The popups and the CloseDrawerEvent handler change queryEntity or that
 * tag and then call startRefresh(false). updateViewState switches the no-permission and reload
 * overlays and also decides whether the next refresh reloads categories.
 */
package com.mivaro.msop.module.plug.taskmanage.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.AuthFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.adapter.BrandCategoryAdapter;
import com.mivaro.msop.module.plug.dataedao.operationoverview.controller.OperationController;
import com.mivaro.msop.module.plug.dataedao.operationoverview.event.CloseDrawerEvent;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryEntity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.BrandCategoryResult;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.QueryOperationOverviewEntity;
import com.mivaro.msop.module.plug.taskmanage.adapter.TaskInfoAdapter;
import com.mivaro.msop.module.plug.taskmanage.present.TaskController;
import com.mivaro.msop.module.plug.taskmanage.result.TaskInfoEntity;
import com.mivaro.msop.module.plug.taskmanage.result.TaskInfoResult;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.taskmanage.widget.TypePopupWindow;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msop.widget.popupwindow.AuthFilterPopupWindow;
import com.mivaro.msop.widget.popupwindow.BrandCategoryPopupWindow;
import com.mivaro.o2o.utils.recyclerview.OnRecyclerItemClickListener;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the filter bar and the reload view, and implements
 * BrandCategoryAdapter.MyOnItemClickListener; this instance is passed to BrandCategoryPopupWindow
 * in showCategoryPopup.
 */
public class TaskManageActivity extends BaseActivity implements View.OnClickListener, BrandCategoryAdapter.MyOnItemClickListener {

    /**
     * Filter bar holding the category, status and channel selectors; it stays hidden, with
     * loadingView shown instead, until the first category request answers.
     */
    private LinearLayout categoryLayout;
    /**
     * 加载标识
     */
    private View loadingView;

    /**
     * 是否需要加载品类条
     */
    private boolean needLoadCate = true;

    /**
     * header
     */
    private TextView categoryText;
    private TextView statusText;
    private TextView typeText;
    private ImageView categoryArrow;
    private ImageView statusArrow;
    private ImageView typeArrow;

    /**
     * Category entry currently applied to queryEntity; its selected flag is cleared before another
     * entry replaces it, so the category popup marks a single choice.
     */
    private BrandCategoryEntity selectedCategory;

    /**
     * 指标状态
     */
    private List<ItemMenu> statusMenus = new ArrayList<>();

    /**
     * Popup used for the status filter; its items are statusMenus and it reports picks through
     * typeItemClickListener.
     */
    private TypePopupWindow typePopup;
    private AuthFilterPopupWindow authFilterPopup;
    private BrandCategoryPopupWindow brandCategoryPopup;
    /**
     * Entries from the last successful category response, indexed by the position passed to
     * myOnItemClick.
     */
    private List<BrandCategoryEntity> brandCategoryList;
    /**
     * 品类权限
     */
    private List<AuthEntity> authList;

    /**
     * 刷新
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 主数据
     */
    private RecyclerView recyclerView;
    private TaskInfoAdapter taskAdapter;
    /**
     * Mirror of the rows handed to taskAdapter, kept so the row click handler can read the entity
     * at an adapter position.
     */
    private List<TaskInfoEntity> taskList;

    /**
     * 无权限
     */
    private ViewGroup noPermissionLayout;
    /**
     * 重新加载
     */
    private ViewGroup reloadLayout;

    /**
     * Shared request state: brand, department and category codes, the channel condition and, from
     * CloseDrawerEvent, the date type and date. It is sent with each task query and copied into
     * the bundle for SetTaskTargetActivity.
     */
    private QueryOperationOverviewEntity queryEntity;

    /**
     * 无数据显示
     */
    private TextView noDataText;

    @Override
    protected int getContentView() {
        return R.layout.activity_task_manage;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    /**
     * Returns this activity; the network callbacks use it for their activity checks.
     */
    protected BaseActivity asBaseActivity() {
        return this;
    }

    /**
     * Page id and processor name for statistics both come from string resources.
     */
    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP014002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_taskmanage_list);
    }

    /**
     * Builds the status menu, wires the adapter and row clicks, then starts the first refresh with
     * a category load. updateViewState runs first and reads views bound in initView, so initView
     * must already have run.
     */
    @Override
    protected void initData() {
        updateViewState(true, false, false);
        brandCategoryList = new ArrayList<>();
        taskList = new ArrayList<>();
        queryEntity = new QueryOperationOverviewEntity();
        String status[] = this.getResources().getStringArray(R.array.task_status);

        // Only the first two status entries get ids here, "1" (checked by default) and "2". For
        // example, with three strings the ids are "1", "2", and none set for the third.
        for (int i = 0; i < status.length; i++) {
            ItemMenu item = new ItemMenu();
            item.setName(status[i]);
            if (i == 0) {
                item.setId("1");
                item.setChecked(true);
            } else if (i == 1) {
                item.setId("2");
            }
            statusMenus.add(item);
        }

        // The status tag starts as "1". loadTaskInfo sends it, the row click compares it with "2",
        // and taskInfoCallback maps it to the adapter mode.
        statusText.setTag(statusMenus.get(0).getId());
        statusText.setText(statusMenus.get(0).getName());
        loadingView.setVisibility(View.VISIBLE);
        categoryLayout.setVisibility(View.GONE);
        taskAdapter = new TaskInfoAdapter(taskList);
        // Mode 1 matches the initial status "1"; taskInfoCallback sets the mode again after each
        // successful load.
        taskAdapter.setMode(1);
        recyclerView.setAdapter(taskAdapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                final TaskInfoAdapter.InfoVH mh = (TaskInfoAdapter.InfoVH) vh;


                // Rows stay on this page when status "2" is selected or the row's dimType is "4";
                // every other row opens the target editor.
                if (statusText.getTag().toString().equals(String.valueOf(2)) || taskList.get(mh.getAdapterPosition()).getDimType().equals("4")) {
                    // 停留在本页

                } else {
                    Bundle bundle = new Bundle();

                    // The date text is read from the row's view, while amounts, dimType and plan
                    // id come from taskList at the same adapter position, so taskList must stay in
                    // step with the adapter's items.
                    bundle.putString("target_time", mh.dateTypeView.getText().toString());
                    bundle.putString("target_channel", typeText.getText().toString());
                    bundle.putString("target_last_sales_money", taskList.get(mh.getAdapterPosition()).getPreviousStageVal());
                    bundle.putString("target_money", taskList.get(mh.getAdapterPosition()).getTargetVal());
                    bundle.putString("target_sales_type", taskList.get(mh.getAdapterPosition()).getDimType());
                    bundle.putString("target_id", taskList.get(mh.getAdapterPosition()).getPlanId());
                    // Channel, brand, department and category codes are the ones the list was last
                    // queried with.
                    bundle.putString("channel_id", queryEntity.getCondition());
                    bundle.putString("brandCd", queryEntity.getBrandCd());
                    bundle.putString("deptCd", queryEntity.getDeptCd());
                    bundle.putString("cateCd", queryEntity.getL2GdsGroupCd());
                    // Request code 4352 is not checked in onActivityResult, which reacts only to
                    // the result code.
                    openForResultActivity(SetTaskTargetActivity.class, bundle, 4352);

                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
        // 主动触发一次下拉刷新
        startRefresh(true);
    }

    /**
     * Binds views, sets up the list and the refresh header, and attaches click listeners. The
     * status popup is created here once, while the category and channel popups are built lazily on
     * first click.
     */
    @Override
    protected void initView() {

        initHeader();

        categoryLayout = findViewById(R.id.layout_category);
        loadingView = findViewById(R.id.loading);

        refreshLayout = findViewById(R.id.swipe_refresh);

        recyclerView = findViewById(R.id.rv_data);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(llm);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);

        categoryText = (TextView) findViewById(R.id.tv_category);
        statusText = (TextView) findViewById(R.id.tv_filter_status);
        typeText = (TextView) findViewById(R.id.tv_filter_type);

        categoryArrow = (ImageView) findViewById(R.id.iv_arrow_category);
        statusArrow = (ImageView) findViewById(R.id.iv_arrow_status);
        typeArrow = (ImageView) findViewById(R.id.iv_arrow_type);

        noPermissionLayout = (ViewGroup) findViewById(R.id.layout_no_permission);
        reloadLayout = (ViewGroup) findViewById(R.id.reload);

        noDataText = (TextView) findViewById(R.id.task_no_data);
        noDataText.setText("暂无计划");

        categoryText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        typeText.setOnClickListener(this);

        reloadLayout.setOnClickListener(this);

        typePopup = new TypePopupWindow(this);
        typePopup.setOnItemClickListener(typeItemClickListener);
    }

    /**
     * The back arrow calls defaultFinish, the same call the hardware back key makes in onKeyDown.
     */
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.task_manage_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
    }


    // 下拉刷新监听事件
    private PtrHandler refreshHandler = new PtrHandler() {
        // A pull only starts when the content is scrolled to its top, using the library's default
        // check.
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // The flag is consumed here. After a category success, that callback chains into
            // loadTaskInfo itself; the failure paths set the flag again through
            // updateViewState(true, ...).
            if (needLoadCate) {
                needLoadCate = false;
                // 品类连接
                OperationController.fetchDataByKeys("4", "0", brandCategoryCallback);
            } else {
                // 请求任务进度
                loadTaskInfo();
            }
        }
    };

    /**
     * Records whether this refresh should reload categories, then posts autoRefresh so it runs
     * after pending layout; the PtrHandler reads the flag when the refresh begins. For example,
     * startRefresh(false) after a status change only queries tasks.
     */
    private void startRefresh(boolean loadCate) {
        this.needLoadCate = loadCate;
        this.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * 获取品类以及品类权限
     */
    private AjaxCallBack<BrandCategoryResult> brandCategoryCallback = new AjaxCallBack<BrandCategoryResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            categoryLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            BaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }
            stopRefresh();
            // success=true shows the reload overlay, sets needLoadCate again and blanks the
            // selectors, so the next refresh retries the category request.
            updateViewState(true, false, true);
            // errorType 3 logs the user out instead of showing the network warning toast.
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(BrandCategoryResult result) {
            super.onSuccess(result);
            categoryLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            try {
                if (result != null) {
                    // Only result code "1" with a non-empty list goes on to the task query. An
                    // empty list shows the no-permission view; any other code, a null result or an
                    // exception shows the reload view.
                    if ("1".equals(result.getResultCode())) {
                        if (result.getAuthList() != null && result.getAuthList().size() > 0) {
                            // The first entry becomes the default selection, and its codes are
                            // copied into queryEntity before updateAuthFilter picks that entry's
                            // first channel.
                            selectedCategory = result.getAuthList().get(0);
                            selectedCategory.setSelected(true);
                            // The label joins brand, department and category with hyphens, so "A",
                            // "B" and "C" give "A-B-C".
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(selectedCategory.getBrandName()).append("-")
                                    .append(selectedCategory.getDeptName()).append("-")
                                    .append(selectedCategory.getL2CategoryName());
                            categoryText.setText(buffer);

                            queryEntity.setBrandCd(selectedCategory.getBrandCode());
                            queryEntity.setDeptCd(selectedCategory.getDeptCode());
                            queryEntity.setL2GdsGroupCd(selectedCategory.getL2CategoryCode());
                            updateAuthFilter();
                            // Cleared and refilled so positions match the new response for
                            // myOnItemClick; loadTaskInfo then runs inside the same refresh, and
                            // its callback ends it.
                            brandCategoryList.clear();
                            brandCategoryList.addAll(result.getAuthList());
                            // 品类有数据，开始获取任务进度
                            loadTaskInfo();

                        } else {
                            // stopRefresh ends the pull animation on every path that does not
                            // continue to the task query.
                            stopRefresh();
                            updateViewState(true, true, false);
                        }
                    } else {
                        stopRefresh();
                        updateViewState(true, false, true);
                    }
                } else {
                    stopRefresh();
                    updateViewState(true, false, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopRefresh();
                updateViewState(true, false, true);
            }
        }
    };

    /**
     * Sends the current queryEntity and the status id from statusText's tag; taskInfoCallback ends
     * the refresh.
     */
    private void loadTaskInfo() {
        TaskController.queryTaskProgress(queryEntity, statusText.getTag().toString(), taskInfoCallback);
    }

    /**
     * Ends the refresh, then shows the rows, the empty-list text or an overlay, depending on the
     * result.
     */
    private AjaxCallBack<TaskInfoResult> taskInfoCallback = new AjaxCallBack<TaskInfoResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            BaseActivity activity = asBaseActivity();
            if (activity == null) {
                return;
            }
            stopRefresh();
            // success=false leaves needLoadCate cleared and re-enables the selectors, so a later
            // pull only retries the task query.
            updateViewState(false, false, true);
            if (error.errorType == 3) {
                logoutLegacy();
            } else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(TaskInfoResult result) {
            super.onSuccess(result);
            try {
                BaseActivity activity = asBaseActivity();
                if (activity == null) {
                    return;
                }
                stopRefresh();
                if (result != null) {
                    if ("1".equals(result.getResultCode())) {
                        // Result code "1" hides both overlays and re-enables the category and
                        // channel selectors.
                        updateViewState(false, false, false);
                        // An empty or null plan list hides the list and shows the no-plan text set
                        // in initView.
                        if (result.getPlanList() == null || result.getPlanList().size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);

                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);

                        }
                        // taskList and the adapter get the same entities, so row clicks read
                        // matching data; a null list leaves both empty.
                        taskList.clear();
                        if (result.getPlanList() != null) {
                            taskList.addAll(result.getPlanList());
                            taskAdapter.setItems(result.getPlanList());
                        } else {
                            taskAdapter.setItems(new ArrayList<TaskInfoEntity>());
                        }

                        // The adapter mode follows the status the list was queried with; a tag
                        // other than "1" or "2" keeps the previous mode.
                        if ("1".equals(statusText.getTag().toString())) {
                            taskAdapter.setMode(1);
                        } else if ("2".equals(statusText.getTag().toString())) {
                            taskAdapter.setMode(2);
                        }

                        taskAdapter.notifyDataSetChanged();

                    } else if ("2".equals(result.getResultCode())) {
                        // Result code "2" shows the no-permission view; any other code or a null
                        // result shows the reload view. Exceptions are only printed, after the
                        // refresh was already stopped above.
                        updateViewState(false, true, false);
                    } else {
                        updateViewState(false, false, true);
                    }
                } else {
                    updateViewState(false, false, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * An empty name is ignored. Otherwise, the picked entry replaces selectedCategory and its
     * codes go into queryEntity. updateAuthFilter then resets the channel to that entry's first
     * one, and the task list reloads without refetching categories. position indexes
     * brandCategoryList.
     */
    @Override
    public void myOnItemClick(View view, int position, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (this.selectedCategory != null) {
            this.selectedCategory.setSelected(false);
        }
        this.selectedCategory = brandCategoryList.get(position);
        queryEntity.setBrandCd(selectedCategory.getBrandCode());
        queryEntity.setDeptCd(selectedCategory.getDeptCode());
        queryEntity.setL2GdsGroupCd(selectedCategory.getL2CategoryCode());
        selectedCategory.setSelected(true);
        // Refreshes the popup so it shows the new selected flags, then closes it.
        brandCategoryPopup.refresh();
        brandCategoryPopup.dismiss();
        updateAuthFilter();
        StringBuffer buffer = new StringBuffer();
        buffer.append(selectedCategory.getBrandName()).append("-")
                .append(selectedCategory.getDeptName()).append("-")
                .append(selectedCategory.getL2CategoryName());
        categoryText.setText(buffer);
        startRefresh(false);

    }

    /**
     * Takes the channel list of selectedCategory, selects its first entry and puts that key into
     * queryEntity; with no channels, the condition becomes an empty string and the label a
     * placeholder. selectedCategory must be non-null. For example, channels [X, Y] select X and
     * clear Y.
     */
    private void updateAuthFilter() {
        authList = selectedCategory.getCateAuthList();
        if (authList != null && authList.size() > 0) {
            for (int i = 0; i < authList.size(); i++) {
                if (i == 0) {
                    authList.get(i).setSelected(true);
                    queryEntity.setCondition(authList.get(i).getKey());
                } else {
                    authList.get(i).setSelected(false);
                }
            }
            typeText.setText(authList.get(0).getValue());
        } else {
            queryEntity.setCondition("");
            typeText.setText("暂无");
        }
        // 更新到popup里面
        if (authFilterPopup != null) {
            // An existing channel popup is given the new list; a popup built later reads authList
            // in showAuthFilterPopup instead.
            authFilterPopup.setData(authList);
            authFilterPopup.refresh();
        }
    }

    /**
     * Each selector closes other popups and toggles its own. Reload drops both lazily built popups
     * so they are rebuilt from the data the category reload brings.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_category) {
            showCategoryPopup();
            rotateArrowDown(categoryArrow);
            // showCategoryPopup always leaves brandCategoryPopup non-null, so the dismiss listener
            // can be set right after; dismissal turns the arrow back.
            brandCategoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrowUp(categoryArrow);
                }
            });

        } else if (id == R.id.tv_filter_status) {
            // Only the channel popup is closed here; showStatusPopup toggles the status popup
            // itself.
            if (authFilterPopup != null && authFilterPopup.isShowing()) {
                authFilterPopup.dismiss();
            }

            showStatusPopup(statusMenus, statusText, statusArrow);

        } else if (id == R.id.tv_filter_type) {
            if (typePopup != null && typePopup.isShowing()) {
                typePopup.dismiss();
            }

            showAuthFilterPopup();
            rotateArrowDown(typeArrow);
            authFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrowUp(typeArrow);
                }
            });

        } else if (id == R.id.reload) {
            // Nulling makes showCategoryPopup and showAuthFilterPopup build new popups from the
            // lists refilled by the category reload.
            brandCategoryPopup = null;
            authFilterPopup = null;
            loadingView.setVisibility(View.VISIBLE);
            startRefresh(true);
        }
    }

    /**
     * Closes the channel and status popups, then shows the category popup under its label,
     * creating it on first use with brandCategoryList, or toggles an existing one.
     */
    private void showCategoryPopup() {
        if (authFilterPopup != null && (authFilterPopup.isShowing())) {
            authFilterPopup.dismiss();
        }
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        }
        if (brandCategoryPopup == null) {
            brandCategoryPopup = new BrandCategoryPopupWindow(this, this);
            brandCategoryPopup.setData(brandCategoryList);
            brandCategoryPopup.showAsDropDown(categoryText);
        } else {
            if (brandCategoryPopup.isShowing()) {
                brandCategoryPopup.dismiss();
            } else {
                brandCategoryPopup.showAsDropDown(categoryText);
            }
        }
    }

    /**
     * Creates the channel popup on first use with authList and anchors it below the channel arrow;
     * after that, a click toggles it.
     */
    private void showAuthFilterPopup() {
        if (authFilterPopup == null) {
            authFilterPopup = new AuthFilterPopupWindow(this, authFilterListener);
            authFilterPopup.setData(authList);
            authFilterPopup.showAsDropDown(typeArrow);
        } else {
            if (authFilterPopup.isShowing()) {
                authFilterPopup.dismiss();
            } else {
                authFilterPopup.showAsDropDown(typeArrow);
            }
        }
    }

    /**
     * 渠道
     */
    private AuthFilterAdapter.OnItemClickLister authFilterListener = new AuthFilterAdapter.OnItemClickLister() {
        // position indexes authList. The picked key becomes the condition, only that entry stays
        // selected, and the task list reloads without refetching categories.
        @Override
        public void onClickLister(AuthEntity entity, int position) {
            if (authFilterPopup != null && authFilterPopup.isShowing()) {
                authFilterPopup.dismiss();
            }
            typeText.setText(authList.get(position).getValue());
            queryEntity.setCondition(authList.get(position).getKey());

            for (int i = 0; i < authList.size(); i++) {
                authList.get(i).setSelected(i == position);
            }
            authFilterPopup.refresh();
            startRefresh(false);
        }
    };

    /**
     * 状态
     */
    private void showStatusPopup(List<ItemMenu> menus, TextView anchor, final ImageView arrow) {
        // Toggles the status popup: an open one is closed; otherwise its items are set, it opens
        // under the label and the arrow turns. typePopup is created in initView, so it is set by
        // the time a click arrives.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            typePopup.setItems(menus);
            typePopup.showAtAnchor(anchor);
            rotateArrowDown(arrow);
            typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrowUp(arrow);
                }
            });
        }
    }

    /**
     * Checks the menu whose name equals the picked one and clears the rest; matching is by name,
     * so two menus with the same name would both be checked.
     */
    private void checkStatusMenu(List<ItemMenu> menus, ItemMenu menu) {
        for (ItemMenu item : menus) {
            if (item.getName().equals(menu.getName())) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * Picking the current status only closes the popup; a different one stores its id in the tag,
     * updates the label and reloads tasks. For example, tag "1" and a pick with id "2" give tag
     * "2", a reload, and adapter mode 2.
     */
    private TypePopupWindow.OnItemOnClickLister typeItemClickListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, ItemMenu menu) {
            checkStatusMenu(statusMenus, menu);

            if (statusText.getTag() != null && statusText.getTag().toString().equals(menu.getId())) {
                typePopup.dismiss();
            } else {
                statusText.setTag(menu.getId());
                statusText.setText(menu.getName());
                typePopup.dismiss();
                startRefresh(false);
            }
        }
    };

    /**
     * success=true means categories must be loaded again: it sets needLoadCate, puts placeholder
     * labels on the category and channel selectors and removes their click listeners, while false
     * restores them. The other two flags show or hide the no-permission and reload views
     * independently.
     */
    private void updateViewState(boolean success, boolean noPermission, boolean networkError) {
        this.needLoadCate = success;
        // 如果是没有权限的，则文字置空
        if (success) {
            categoryText.setText("暂无权限");
            typeText.setText("暂无");
            categoryText.setOnClickListener(null);
            typeText.setOnClickListener(null);
        } else {
            categoryText.setOnClickListener(this);
            typeText.setOnClickListener(this);
        }
        noPermissionLayout.setVisibility(noPermission ? View.VISIBLE : View.GONE);
        reloadLayout.setVisibility(networkError ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the arrow from 0 to 180 degrees in 100 ms when a popup opens.
     */
    private void rotateArrowDown(View arrow) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0.0f, 180.0f);
        animator.setDuration(100);
        animator.start();
    }

    private void rotateArrowUp(View arrow) {
        // Continues from 180 to 360 degrees, a full turn that looks like the start position, since
        // the next rotateArrowDown begins again from 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180.0f, 360.0f);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Ends the pull-to-refresh header; each callback path calls it or hands off to
        // loadTaskInfo.
        refreshLayout.refreshComplete();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 1114112 reloads the task list without refetching categories,
        // whatever the request code.
        if (resultCode == 1114112) {
            startRefresh(false);

        }
    }

    /**
     * Handles events with id 1. Element 0 sets the channel condition, and every later non-null
     * element overwrites the date type and date, so the last one wins. Null elements are skipped,
     * and any exception, such as a failed cast of the data, is only printed.
     */
    public void onSuningEvent(CloseDrawerEvent event) {
        try {
            if (event.id == 1) {
                AuthEntity[] data = (AuthEntity[]) event.data;
                if (data != null) {
                    for (int i = 0; i < data.length; i++) {
                        if (data[i] != null) {
                            if (i == 0) {
                                queryEntity.setCondition(data[i].getKey());
                            } else {
                                queryEntity.setDateType(data[i].getType());
                                queryEntity.setStatisDate(data[i].getKey());
                            }
                        }
                    }
                    // Reloads tasks only when the array was present.
                    startRefresh(false);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through defaultFinish and is consumed; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            defaultFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
