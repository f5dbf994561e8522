/*
 * Shows a searchable, paged list of sub-account staff and lets the user act on each row. The
 * keyboard's search action, pull-to-refresh and the reload event all reset pageIndex to 1 and call
 * loadStaff, while load-more increments it. loadStaff sends the request with a page size of 10,
 * and staffCallback either replaces or appends the adapter data, depending on pageIndex at the
 * moment the reply arrives. Row buttons, handled by operListener and throttled by the shared
 * lastClickTime, open edit screens or confirm an enable/disable change, which then updates that
 * row in place. initData uses the views that initView looks up, so initView must run first.
 */
package com.mivaro.folder.shop.subaccount.submanager.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.base.RefreshEvent;
import com.mivaro.folder.shop.subaccount.base.SubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.adapter.SubStaffAdapter;
import com.mivaro.folder.shop.subaccount.submanager.bean.SubBaseResult;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffBean;
import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffResult;
import com.mivaro.folder.shop.subaccount.submanager.controller.SubAccountController;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.DisableSubDialogFragment;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.EnableSubDialogFragment;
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
import java.util.Calendar;
import java.util.List;

/**
 * 子账号员工搜索页
 */
public class SubSearchActivity extends SubBaseActivity implements View.OnClickListener {

    /**
     * Its text is read only when page 1 is requested, so typing alone never triggers a request.
     */
    private EditText searchInput;
    private TextView cancelButton;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerViewMore recyclerView;
    SubStaffAdapter adapter;
    private OpenplatFormLoadingView loadingView;
    /**
     * One-based page number shared by loadStaff and staffCallback: 1 means replace the list, and
     * higher values mean append to it.
     */
    private int pageIndex = 1;
    /**
     * Query saved when page 1 is requested and reused for later pages, so paging continues the
     * same search even if the box has since changed.
     */
    private String searchKey = "";
    /**
     * A single timestamp shared by all four row buttons, so a click on any button blocks clicks on
     * every button for 200 ms.
     */
    long lastClickTime = 0;

    /**
     * Ends every loading indicator together (progress dialog, pull header, load-more footer and
     * the loading overlay) and shows the list again, so callers need not know which one was
     * active.
     */
    public void completeDialog() {
        // 停止加载对话框
        stopProgressDialog();
        ptrFrame.refreshComplete();
        recyclerView.resetLoadMore();
        loadingView.hide();
        recyclerView.showNormal();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sub_search;
    }

    @Override
    protected void initData() {
        // Clears indicators at start-up; no list request is sent here, so the list stays empty
        // until a search, pull or reload event.
        completeDialog();
        adapter = new SubStaffAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnClickStaffOpertListener(operListener);
        cancelButton.setOnClickListener(SubSearchActivity.this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the request so the results are not covered.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    setProgressDialog();
                    // Resetting to page 1 makes loadStaff re-read the box and makes the reply
                    // replace the current list.
                    pageIndex = 1;
                    loadStaff(false);
                    return true;
                }
                return false;
            }
        });

        // Both retry paths pass true so the overlay shows loading; they keep the current
        // pageIndex, so a failed page 1 re-reads the box.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadStaff(true);
            }

            @Override
            public void onNoMoreLister() {
                loadStaff(true);
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageIndex = 1;

                loadStaff(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request, because staffCallback uses a value above 1 to
                // append rather than replace.
                pageIndex++;

                loadStaff(false);
            }
        });
    }

    @Override
    protected void initView() {
        searchInput = (EditText) findViewById(R.id.ed_sub_name_search);
        cancelButton = (TextView) findViewById(R.id.tv_sub_search_cancel);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sub_manager_loading);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_sub_manager);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_sub_manager_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), ptrFrame));
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout
                .sub_layout_error, null));
        View notMoreView = LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null);
        // The empty-result view keeps only its message; its click target is hidden.
        notMoreView.findViewById(R.id.tv_empty_click).setVisibility(View.GONE);
        loadingView.setNotMore(notMoreView);
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage(getString(R.string.sub_empty_search_staff_msg));
    }

    /**
     * 加载员工列表
     */
    public void loadStaff(boolean isShowLoading) {
        if (isShowLoading) {
            loadingView.showLoading();
        }
        // The text of the search box is read when page 1 is loaded, so refresh and search use
        // whatever is typed at that moment, and later pages keep that same query.
        if (pageIndex == 1) {
            searchKey = searchInput.getText().toString();
        }
        // Only the reply to the latest request is handed to staffCallback.
        SubAccountController.getInstance(this).searchStaff(searchKey, "", "",
                String.valueOf(pageIndex), String.valueOf(10), latestStaffReply(staffCallback));
    }

    // 查询接口的回调
    AjaxCallBackWrapper staffCallback = new AjaxCallBackWrapper<SubStaffResult>(this) {
        // One callback serves every list request, so it reads pageIndex when the reply arrives,
        // not when the request was sent.
        @Override
        public void handleErrorType(int errorType) {
            // Any transport error ends all indicators and shows the failure view, which offers a
            // retry through onErrorLister.
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(SubStaffResult result) {
            // Indicators are ended first so every branch below leaves none running.
            completeDialog();
            if (result != null) {
                List<SubStaffBean> staffBeans = result.getList();
                if ("Y".equals(result.getReturnFlag())) { // 成功
                    // An empty first page shows the no-result view and returns before the
                    // load-more flags are set; later pages are appended even if they are empty.
                    if (pageIndex == 1) {
                        if (staffBeans.size() == 0) {
                            loadingView.showNoMore();

                            return;
                        } else {
                            adapter.setDatas(staffBeans);
                        }
                    } else {
                        adapter.appendDatas(staffBeans);
                    }
                    recyclerView.setCanLoadMore(true);//可以上拉加载更多
                    int totalRecords = Integer.parseInt(result.getTotalRecords());
                    // The page count is totalRecords rounded up to tens, matching the page size 10
                    // in loadStaff; for 25 records (25 - 1) / 10 + 1 = 3, so pages 1 and 2 allow
                    // more and page 3 stops. For 20 records the count is 2.
                    if (pageIndex < (totalRecords - 1) / 10 + 1) {
                        // 可以上拉加载更多
                        recyclerView.setHasLoadMore(true);
                    } else {
                        // 不可以上拉加载更多
                        recyclerView.setHasLoadMore(false);
                    }
                } else { // 失败
                    // A returnFlag other than "Y" counts as a failure, just like a null result.
                    loadingView.showFail();
                }

            } else {// 失败
                loadingView.showFail();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The cancel text closes the screen; no other view is registered with this listener.
        if (v.getId() == R.id.tv_sub_search_cancel) {
            defaultFinish();
        }
    }

    public void onSuningEvent(RefreshEvent event) {
        int id = event.id;
        // Ids 17956888 and 17956887 both pass the event's bean to adapter.updateItem, 17956889
        // reloads from page 1 using the current box text, and any other id is ignored.
        if (id == 17956888) {
            adapter.updateItem((SubStaffBean) event.data);
        } else if (id == 17956889) {
            pageIndex = 1;
            loadStaff(false);
        } else if (id == 17956887) {
            adapter.updateItem((SubStaffBean) event.data);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    SubStaffAdapter.OnClickStaffOpertListener operListener = new SubStaffAdapter
            .OnClickStaffOpertListener() {
        @Override
        public void clickModAccountBtn(final int position, final SubStaffBean info) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: an accepted click at 1000 ms blocks a click at 1150 (gap 150), and a click
            // at 1250 (gap 250) goes through; blocked clicks leave lastClickTime unchanged.
            if (currentTime - lastClickTime > 200) {
                lastClickTime = currentTime;
                Intent intent = new Intent(SubSearchActivity.this, ModSubBaseActivity.class);
                // The row position is stored on the bean before it is put in the intent.
                info.setPos(position);
                intent.putExtra("staffBean", info);
                startActivity(intent);
            }
        }

        @Override
        public void clickModJobBtn(int position, SubStaffBean info) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > 200) {
                lastClickTime = currentTime;
                Intent intent = new Intent(SubSearchActivity.this, ModSubJobsActivity.class);
                // The role list is sent as its own extra, cast to Serializable, alongside the
                // whole bean and custNum.
                intent.putExtra("stackList", (Serializable) info.getRoleList());
                info.setPos(position);
                intent.putExtra("subStaffBean", info);
                intent.putExtra("custNum", info.getCustNum());
                startActivity(intent);
            }
        }

        @Override
        public void clickModPswBtn(int position, SubStaffBean info) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > 200) {
                lastClickTime = currentTime;
                Intent intent = new Intent(SubSearchActivity.this, ModSubPswActivity.class);
                // Only custNum is passed for the password screen; no bean or position goes with
                // it.
                intent.putExtra("custNum", info.getCustNum());
                startActivity(intent);
            }
        }

        @Override
        public void clickModStateBtn(final int position, final SubStaffBean info) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > 200) {
                lastClickTime = currentTime;
                // Only "0" and "1" open a dialog; any other status does nothing except consume the
                // click window.
                final String status = info.getStatus(); // 0表示未启用 1表示启用状态
                if ("0".equals(status)) { //点击启用
                    EnableSubDialogFragment.Builder builder = new EnableSubDialogFragment.Builder();
                    builder.message("确定启用该账号？");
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
                            // Sends "1" to enable the account, and the progress dialog is stopped
                            // in both callback branches.
                            SubSearchActivity.this.setProgressDialog();
                            SubAccountController.getInstance(SubSearchActivity.this).updateStaffStatus(info.getCustNum(), "1", new AjaxCallBackWrapper<SubBaseResult>(SubSearchActivity.this) {
                                @Override
                                public void handleErrorType(int errorType) {
                                    // On a transport error only the progress dialog is stopped;
                                    // there is no toast and the row is left unchanged.
                                    SubSearchActivity.this.stopProgressDialog();
                                }

                                @Override
                                public void handleResult(SubBaseResult result) {
                                    SubSearchActivity.this.stopProgressDialog();
                                    if (result != null) {
                                        if ("Y".equals(result.getReturnFlag())) { // 成功
                                            // On success the server's message is preferred over
                                            // the generic toast when it is non-empty.
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                SubSearchActivity.this.showGravityToast(result.getErrorMsg());
                                            } else {
                                                SubSearchActivity.this.showGravityToast("操作成功");
                                            }
                                            // Changes the same bean the adapter holds and redraws
                                            // only that position, so the list is not reloaded and
                                            // the scroll position is kept.
                                            info.setStatus("1");
                                            SubSearchActivity.this.adapter.notifyItemChanged(position);
                                        } else {
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                SubSearchActivity.this.showGravityToast(result.getErrorMsg());
                                            } else {
                                                SubSearchActivity.this.showGravityToast("操作失败");
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    });
                    // Passes true to allowCancel on the builder.
                    builder.allowCancel(true);
                    final EnableSubDialogFragment enableSubDialogFragment = builder.build();
                    enableSubDialogFragment.show(getSupportFragmentManager(), enableSubDialogFragment.getDialogName());

                } else if ("1".equals(status)) { // 点击停用
                    DisableSubDialogFragment.Builder builder = new DisableSubDialogFragment.Builder();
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
                            SubSearchActivity.this.setProgressDialog();
                            // Mirrors the enable flow but sends "0", and on success marks the row
                            // disabled.
                            SubAccountController.getInstance(SubSearchActivity.this).updateStaffStatus(info.getCustNum(), "0", new AjaxCallBackWrapper<SubBaseResult>(SubSearchActivity.this) {
                                @Override
                                public void handleErrorType(int errorType) {
                                    SubSearchActivity.this.stopProgressDialog();
                                }

                                @Override
                                public void handleResult(SubBaseResult result) {
                                    SubSearchActivity.this.stopProgressDialog();
                                    if (result != null) {
                                        if ("Y".equals(result.getReturnFlag())) { // 成功
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                SubSearchActivity.this.showGravityToast(result.getErrorMsg());
                                            } else {
                                                SubSearchActivity.this.showGravityToast("操作成功");
                                            }
                                            // The row's status is flipped locally to "0" to match
                                            // the server, and only that item is redrawn.
                                            info.setStatus("0");
                                            SubSearchActivity.this.adapter.notifyItemChanged(position);
                                        } else {
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                SubSearchActivity.this.showGravityToast(result.getErrorMsg());
                                            } else {
                                                SubSearchActivity.this.showGravityToast("操作失败");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                    builder.allowCancel(true);
                    final DisableSubDialogFragment disableSubDialogFragment = builder.build();
                    disableSubDialogFragment.show(getSupportFragmentManager(), disableSubDialogFragment.getDialogName());

                }
            }
        }

    };
}
