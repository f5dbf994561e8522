/*
 * Shows a paged list of staff sub-accounts filtered by job and status, and lets the user edit a
 * staff member, change their jobs or password, and enable or disable the account. initView binds
 * the views, and initData sets the default filters, wires the listeners, loads the first staff
 * page and requests the job list. Every staff load goes through loadStaff, which reads the shared
 * fields pageIndex, statusCode and jobCode. staffCallback reads pageIndex again to decide whether
 * to replace or append rows and whether more pages exist. Refresh, filter choices, status changes
 * and some RefreshEvents reset pageIndex to 1 before loading, and load-more increments it.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.RefreshEvent;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.adapter.SubStaffAdapter;
import com.mivaro.folder.shop.subaccount.submanager.bean.SubBaseResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubJobBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.job.SubJobResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffStatusBean;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.DisableSubDialogFragment;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.EnableSubDialogFragment;
import com.mivaro.folder.shop.subaccount.submanager.view.ChooseJobWindow;
import com.mivaro.folder.shop.subaccount.submanager.view.ChooseStatusWindow;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 子管家页面
 */

public class SubManagerActivity extends SubBaseActivity
        implements
        View.OnClickListener {
    /**
     * Overlay for the list states. Clicking the failure state retries the load with this view
     * shown, and clicking the empty state opens the add-staff screen.
     */
    private OpenplatFormLoadingView loadingView;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private SubStaffAdapter adapter;
    /**
     * Page to request next. staffCallback compares it with 1 to choose between replacing and
     * appending, so every caller must set it before calling loadStaff.
     */
    private int pageIndex = 1;//默认是第一页

    private ChooseJobWindow jobWindow; // 岗位
    private ChooseStatusWindow statusWindow; // 状态

    private LinearLayout jobFilterLayout; // 岗位筛选框
    private TextView jobFilterText; // 岗位筛选框文字
    private ImageView jobFilterIcon; // 岗位筛选框图标

    private LinearLayout statusFilterLayout; // 状态筛选框
    private TextView statusFilterText; // 状态筛选框文字
    private ImageView statusFilterIcon; // 状态筛选框图标

    private ImageView backButton; // 返回按钮
    private ImageView addStaffButton; // 添加员工按钮
    private ImageView searchStaffButton; // 搜索按钮

    /**
     * Sent to searchStaff as the job filter. An empty string is the code of the synthetic all-jobs
     * entry and is the default set in initData.
     */
    private String jobCode; // 岗位tag
    /**
     * Sent to searchStaff as the status filter. "1" and "0" are the two values offered by the
     * status window, labelled 使用中 and 停用中.
     */
    private String statusCode; // 状态tag
    /**
     * Stays null until jobCallback succeeds. After that, index 0 is the synthetic all-jobs entry
     * and the rest are the server's jobs, so window positions index straight into this list.
     */
    private List<SubJobBean> jobList; // 所有岗位信息

    @Override
    protected int getContentView() {
        return R.layout.activity_sub_manager;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        addStaffButton = (ImageView) findViewById(R.id.iv_add_staff);
        searchStaffButton = (ImageView) findViewById(R.id.iv_search_staff);
        jobFilterLayout = (LinearLayout) findViewById(R.id.lin_filter_job_name);
        jobFilterText = (TextView) findViewById(R.id.tv_filter_job_name);
        jobFilterIcon = (ImageView) findViewById(R.id.img_filter_job_name);
        statusFilterLayout = (LinearLayout) findViewById(R.id.lin_filter_status);
        statusFilterText = (TextView) findViewById(R.id.tv_filter_status);
        statusFilterIcon = (ImageView) findViewById(R.id.img_filter_status);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sub_manager_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_sub_manager);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_sub_manager_list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The RefreshHead header is attached both as the header view and as a UI handler, so it
        // receives the layout's pull and refresh state callbacks.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));


        // The error and empty views are inflated without a parent, and the messages shown in them
        // come from string resources.
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage(getString(R.string.sub_empty_staff_msg));
    }

    @Override
    protected void initData() {
        // These defaults must match the labels set just below and the preselected status entry "1"
        // in toggleStatusWindow.
        jobCode = ""; // 默认显示所有岗位
        statusCode = "1"; // 默认显示使用中的状态

        jobFilterText.setText("所有岗位");
        statusFilterText.setText("使用中");


        // The adapter and its row listener are set before the first loadStaff, so staffCallback
        // has an adapter to fill when the reply arrives.
        adapter = new SubStaffAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnClickStaffOpertListener(staffOperateListener);

        backButton.setOnClickListener(this);
        addStaffButton.setOnClickListener(this);
        searchStaffButton.setOnClickListener(this);
        jobFilterLayout.setOnClickListener(this);
        statusFilterLayout.setOnClickListener(this);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retry keeps the current pageIndex and passes true so the loading overlay is
                // shown while waiting.
                loadStaff(true);
            }

            @Override
            public void onNoMoreLister() {
                // Uses the same lastClickTime as the other buttons, so this click and any other
                // debounced click within 200 ms of each other count only once.
                long currentClickTime = Calendar.getInstance().getTimeInMillis();
                if (currentClickTime - lastClickTime > 200) {
                    lastClickTime = currentClickTime;
                    openActivity(AddSubBaseActivity.class);
                }
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh may start only when the list content is scrolled to its top, as
                // decided by PtrDefaultHandler.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from the first page, so staffCallback replaces the
                // adapter data instead of appending to it.
                pageIndex = 1;
                loadStaff(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageIndex is raised before the request so loadStaff asks for the next page, and
                // staffCallback appends because the page is no longer 1.
                pageIndex++;
                loadStaff(false);
            }
        });
        // First load on entry, for page 1 with the default filters and without the overlay. The
        // job request that follows runs alongside this load, and its reply goes to jobCallback.
        pageIndex = 1;
        loadStaff(false);

        // 异步获取岗位列表
        SubAccountController.getInstance(this).
                getStaffList(
                        String.valueOf(pageIndex), String.valueOf(100), jobCallback
                );
    }

    /**
     * Receives the job list requested at the end of initData, asked for as page pageIndex (1 at
     * that point) with size 100. The error handler is empty, so on failure jobList keeps its
     * previous value.
     */
    AjaxCallBackWrapper jobCallback = new AjaxCallBackWrapper<SubJobResult>(this) {
        @Override
        public void handleErrorType(int arg0) {
        }

        @Override
        public void handleResult(SubJobResult result) {
            // Builds a new list with a selected all-jobs entry (empty code) in front of the
            // server's jobs. With 5 server jobs, jobList has 6 entries, and window position 0
            // means no job filter.
            if (result != null) {
                List<SubJobBean> list = result.getList();
                if ("Y".equals(result.getReturnFlag()) && list != null) {
                    List<SubJobBean> jobList = new ArrayList<SubJobBean>();
                    jobList.add(new SubJobBean("", "所有岗位", true));
                    jobList.addAll(list);
                    // Assigns through SubManagerActivity.this because the local jobList shadows
                    // the field. The window is updated here only if it already exists, since
                    // toggleJobWindow passes jobList when it creates the window.
                    SubManagerActivity.this.jobList = jobList;
                    if (jobWindow != null) {
                        jobWindow.setJobs(jobList);
                    }
                }
            }
        }
    };

    /**
     * Shared by every staff load through loadStaff. Both branches call completeDialog first to
     * stop all loading indicators, and only then show the failure or empty view.
     */
    AjaxCallBackWrapper staffCallback = new AjaxCallBackWrapper<SubStaffResult>(this) {
        @Override
        public void handleErrorType(int arg0) {
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(SubStaffResult result) {
            completeDialog();
            if (result != null) {
                List<SubStaffBean> list = result.getList();
                if ("Y".equals(result.getReturnFlag()) && list != null) {
                    // On page 1, an empty list shows the empty view and returns before the adapter
                    // or the load-more flags are touched. Otherwise page 1 replaces the rows and
                    // later pages append.
                    if (pageIndex == 1) {
                        if (list.size() == 0) {
                            loadingView.showNoMore();
                            return;
                        }
                        adapter.setDatas(list);
                    } else {
                        adapter.appendDatas(list);
                    }
                    // setCanLoadMore(true) runs on every successful non-empty reply, before
                    // setHasLoadMore is decided.
                    recyclerView.setCanLoadMore(true);
                    // The page count is totalRecords divided by the page size 10 used in
                    // loadStaff, rounded up. With totalRecords 25, (25 - 1) / 10 + 1 = 3 pages, so
                    // more pages remain after page 2 and load-more turns off after page 3. With
                    // totalRecords 20, there are 2 pages.
                    if (pageIndex < (Integer.parseInt(result.getTotalRecords()) - 1) / 10 + 1)
                        recyclerView.setHasLoadMore(true);
                    else
                        recyclerView.setHasLoadMore(false);
                } else {
                    // A reply without "Y" or without a list shows the failure view, and clicking
                    // it retries the same page.
                    loadingView.showFail();
                }
            } else {
                loadingView.showFail();
            }
        }
    };

    /**
     * Time of the last accepted click, shared by every debounced handler here, and updated only
     * when a click passes the check. Example: after an accepted click at 1000 ms, a click at 1150
     * ms is ignored because 150 is not over 200, and one at 1201 ms is accepted.
     */
    private long lastClickTime = 0L;
    /**
     * Row actions from the adapter. Each one is debounced with lastClickTime and passes row data
     * to the next screen through intent extras.
     */
    SubStaffAdapter.OnClickStaffOpertListener staffOperateListener = new SubStaffAdapter.OnClickStaffOpertListener() {
        @Override
        public void clickModAccountBtn(int pos, SubStaffBean bean) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > 200) {
                lastClickTime = currentClickTime;
                Intent intent = new Intent(SubManagerActivity.this, ModSubBaseActivity.class);
                // The row position is stored on the bean before the bean is put into the intent,
                // so the bean given to the next screen carries its place in the list.
                bean.setPos(pos);
                intent.putExtra("staffBean", bean);
                startActivity(intent);
            }
        }

        @Override
        public void clickModJobBtn(int pos, SubStaffBean bean) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > 200) {
                lastClickTime = currentClickTime;
                Intent intent = new Intent(SubManagerActivity.this, ModSubJobsActivity.class);
                // The staff member's current jobs go in as "stackList". The cast requires the list
                // from getRoleList to be Serializable at run time, or a ClassCastException is
                // thrown.
                intent.putExtra("stackList", (Serializable) bean.getRoleList()); // 子管家已有岗位
                bean.setPos(pos);
                intent.putExtra("subStaffBean", bean);
                intent.putExtra("custNum", bean.getCustNum());

                startActivity(intent);
            }
        }

        @Override
        public void clickModPswBtn(int pos, SubStaffBean bean) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > 200) {
                lastClickTime = currentClickTime;
                Intent intent = new Intent(SubManagerActivity.this, ModSubPswActivity.class);
                // Only the customer number is passed to the password screen.
                intent.putExtra("custNum", bean.getCustNum());
                startActivity(intent);
            }
        }

        @Override
        public void clickModStateBtn(int pos, final SubStaffBean bean) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > 200) {
                lastClickTime = currentClickTime;

                // This local statusCode shadows the filter field and holds the row's own status.
                // "0" opens the enable dialog, which sends "1", and "1" opens the disable dialog,
                // which sends "0". Any other value shows nothing, though the click still updates
                // lastClickTime.
                String statusCode = bean.getStatus();
                if ("0".equals(statusCode)) {
                    // 启用
                    EnableSubDialogFragment.Builder builder = new EnableSubDialogFragment.Builder();
                    builder.message("确定启用该账号？");
                    builder.leftText(null);
                    // The left button gets a listener with an empty body, and only the right
                    // button's listener sends the status request.
                    builder.leftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    builder.rightText(null);
                    builder.rightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog opened here is stopped in both the error
                            // callback and the result callback.
                            setProgressDialog();
                            SubAccountController
                                    .getInstance(SubManagerActivity.this)
                                    .updateStaffStatus(
                                            bean.getCustNum(),
                                            "1",
                                            new AjaxCallBackWrapper<SubBaseResult>(
                                                    SubManagerActivity.this
                                            ) {
                                                @Override
                                                public void handleErrorType(int i) {
                                                    stopProgressDialog();
                                                }

                                                @Override
                                                public void handleResult(SubBaseResult result) {
                                                    // On "Y", the server's message is shown if present,
                                                    // otherwise a generic success toast, and the list
                                                    // reloads from page 1 with the current filters.
                                                    // Otherwise the server's message or a generic
                                                    // failure toast is shown and the list is left as it
                                                    // is. A null result only stops the dialog.
                                                    stopProgressDialog();
                                                    if (result != null) {
                                                        if ("Y".equals(result.getReturnFlag())) {
                                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                showGravityToast(result.getErrorMsg());
                                                            } else {
                                                                showGravityToast("操作成功");
                                                            }
                                                            pageIndex = 1;
                                                            loadStaff(false);
                                                        } else {
                                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                showGravityToast(result.getErrorMsg());
                                                            } else {
                                                                showGravityToast("操作失败");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                        }
                    });
                    builder.allowCancel(true);
                    EnableSubDialogFragment dialog = builder.build();
                    // The dialog is shown through the support fragment manager, tagged with its
                    // getDialogName value.
                    dialog.show(getSupportFragmentManager(), dialog.getDialogName());

                } else if ("1".equals(statusCode)) {
                    // 禁用
                    DisableSubDialogFragment.Builder builder = new DisableSubDialogFragment.Builder();
                    // Same flow as the enable branch but with the target status "0". The two reply
                    // handlers are identical, so keep them in step when changing either.
                    builder.message("确定停用该账号？");
                    builder.leftText(null);
                    builder.leftListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    builder.rightText(null);
                    builder.rightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setProgressDialog();
                            SubAccountController
                                    .getInstance(SubManagerActivity.this)
                                    .updateStaffStatus(
                                            bean.getCustNum(),
                                            "0",
                                            new AjaxCallBackWrapper<SubBaseResult>(SubManagerActivity.this) {
                                                @Override
                                                public void handleErrorType(int i) {
                                                    stopProgressDialog();
                                                }

                                                @Override
                                                public void handleResult(SubBaseResult result) {
                                                    stopProgressDialog();
                                                    if (result != null) {
                                                        if ("Y".equals(result.getReturnFlag())) {
                                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                showGravityToast(result.getErrorMsg());
                                                            } else {
                                                                showGravityToast("操作成功");
                                                            }
                                                            pageIndex = 1;
                                                            loadStaff(false);
                                                        } else {
                                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                showGravityToast(result.getErrorMsg());
                                                            } else {
                                                                showGravityToast("操作失败");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                        }
                    });
                    builder.allowCancel(true);
                    DisableSubDialogFragment dialog = builder.build();
                    dialog.show(getSupportFragmentManager(), dialog.getDialogName());
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Back finishes without a debounce. Add and search share the 200 ms guard, and the two
        // filter bars toggle drop-down windows anchored under themselves.
        int id = view.getId();
        if (id == R.id.iv_back) {
            defaultFinish();
        } else if (id == R.id.iv_add_staff) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > 200) {
                lastClickTime = currentClickTime;
                openActivity(AddSubBaseActivity.class);
            }
        } else if (id == R.id.iv_search_staff) {
            long currentClickTime = Calendar.getInstance().getTimeInMillis();
            if (currentClickTime - lastClickTime > 200) {
                lastClickTime = currentClickTime;
                openActivity(SubSearchActivity.class);
            }
        } else if (id == R.id.lin_filter_job_name) {
            // 岗位选择框
            toggleJobWindow(jobFilterLayout);
        } else if (id == R.id.lin_filter_status) {
            // 状态选择框
            toggleStatusWindow(statusFilterLayout);
        }
    }

    /**
     * Creates the job window on first use and opens it. Later calls close it if it is showing and
     * reopen it if not. While the window is open, the icon and text use the selected drawable and
     * the blue color, and the dismiss listener restores the default look however the window is
     * closed.
     */
    private void toggleJobWindow(View pointView) {
        if (jobWindow == null) {
            jobWindow = new ChooseJobWindow(getApplicationContext());
            // The list is handed over when the window is first created. A job list that
            // arrives after the first open is passed to the window by jobCallback.
            jobWindow.setJobs(jobList);
            jobWindow.setItemClickListener(new ChooseJobWindow.OnItemOnClickLister() {
                @Override
                public void OnClick(ChooseJobWindow.TypePopupAdapter adapter, int pos, SubJobBean bean) {
                    // Reads from jobList by position rather than using the bean argument, so
                    // positions must line up with the list given to the window. Picking position 0
                    // sets jobCode to the all-jobs code.
                    SubJobBean jobBean = jobList.get(pos);
                    jobCode = jobBean.roleCode;
                    jobFilterText.setText(jobBean.roleName);
                    // completeDialog stops this progress dialog when staffCallback runs. pageIndex
                    // is reset so the filtered result replaces the rows.
                    setProgressDialog();
                    pageIndex = 1;

                    loadStaff(false);
                    jobWindow.dismiss();
                }
            });
            jobWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    jobFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_default);
                    jobFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_333333));
                }
            });

            jobFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_selected);
            jobFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_007eff));

            jobWindow.showAsDropDown(pointView);
        } else {
            if (jobWindow.isShowing()) {
                // The style is reset here as well as in the dismiss listener, which also runs when
                // dismiss is called.
                jobFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_default);
                jobFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_333333));

                jobWindow.dismiss();
            } else {

                jobFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_selected);
                jobFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_007eff));

                jobWindow.showAsDropDown(pointView);
            }
        }
    }

    /**
     * Same create-on-first-use and toggle pattern as toggleJobWindow. Here the two options are
     * built locally: "1" 使用中, preselected to match the default statusCode, and "0" 停用中.
     */
    private void toggleStatusWindow(View pointView) {
        if (statusWindow == null) {
            statusWindow = new ChooseStatusWindow(getApplicationContext());

            final List<SubStaffStatusBean> statuses = new ArrayList<>();
            statuses.add(new SubStaffStatusBean("1", "使用中", true));
            statuses.add(new SubStaffStatusBean("0", "停用中", false));

            statusWindow.setStatuses(statuses);
            statusWindow.setItemClickListener(new ChooseStatusWindow.OnItemOnClickLister() {
                @Override
                public void OnClick(ChooseStatusWindow.TypePopupAdapter adapter, int pos, SubStaffStatusBean bean) {
                    // statuses is final so the click handler can capture it and map the clicked
                    // position to its status code.
                    SubStaffStatusBean statusBean = statuses.get(pos);
                    statusCode = statusBean.getStatus();
                    statusFilterText.setText(statusBean.getStatusName());
                    // As with the job filter, pageIndex goes back to 1 and the progress dialog
                    // lasts until staffCallback calls completeDialog.
                    setProgressDialog();
                    pageIndex = 1;
                    loadStaff(false);
                    statusWindow.dismiss();
                }
            });
            statusWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    statusFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_default);
                    statusFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_333333));
                }
            });

            statusFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_selected);
            statusFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_007eff));

            statusWindow.showAsDropDown(pointView);
        } else {
            if (statusWindow.isShowing()) {
                statusFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_default);
                statusFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_333333));

                statusWindow.dismiss();
            } else {
                statusFilterIcon.setBackgroundResource(R.drawable.icon_sub_filter_selected);
                statusFilterText.setTextColor(ContextCompat.getColor(SubManagerActivity.this, R.color.sub_color_007eff));

                statusWindow.showAsDropDown(pointView);
            }
        }
    }


    /**
     * Ends every loading indicator at once: the progress dialog, the refresh header, the load-more
     * footer and the overlay, and then resets the load-more state. It runs at the start of both
     * staffCallback branches, so failure and empty views shown afterwards are not hidden again.
     */
    public void completeDialog() {
        stopProgressDialog();
        refreshLayout.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.hide();
        recyclerView.resetLoadMore();
    }

    /**
     * Handles a RefreshEvent by its id. The first two ids replace one row with event.data, which
     * must be a SubStaffBean or the cast throws. The third reloads from page 1 with the current
     * filters. Other ids are ignored.
     */
    public void onSuningEvent(RefreshEvent event) {
        switch (event.id) {
            // 单个员工信息被修改
            case 17956888:
            case 17956887:
                adapter.updateItem((SubStaffBean) event.data);
                break;

            // 需要重新加载列表
            case 17956889:
                pageIndex = 1;
                loadStaff(false);
                break;
        }
    }

    /**
     * needShowLoading is true only for the retry from the error view. Other callers rely on the
     * refresh header, the load-more footer or the progress dialog instead.
     */
    public void loadStaff(boolean needShowLoading) {
        if (needShowLoading)
            loadingView.showLoading();
        SubAccountController controller = SubAccountController.getInstance(this);
        // The page size "10" must match the divisor used in staffCallback to compute the page
        // count. The keyword is always empty here. The status and job filters come from the
        // fields, so change those fields before calling.
        // Only the reply to the latest request is handed to staffCallback.
        controller.searchStaff("", statusCode, jobCode, String.valueOf(pageIndex), String.valueOf(10), latestStaffReply(staffCallback));
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
