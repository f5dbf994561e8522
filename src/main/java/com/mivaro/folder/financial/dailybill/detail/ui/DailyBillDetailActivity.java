/*
 * Shows the detail lines of one daily bill, whose number arrives in the launching intent. Lines
 * come in pages through QueryDailyBillDetailTask. A pull-to-refresh, a retry, a search or a first
 * load always restarts at page 1, and scrolling to the end asks for the next page. Both activity
 * and adapter work on one shared list: a refresh replaces its rows, a load-more appends to them,
 * and pageNo is moved back whenever a page fails. initData reads loadingView, so initView must
 * already have assigned it. Tapping a row's copy action puts its order number on the clipboard.
 */
package com.mivaro.folder.financial.dailybill.detail.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.dailybill.base.DailyBillBaseActivity;
import com.mivaro.folder.financial.dailybill.detail.adapter.DailyBillDetailAdapter;
import com.mivaro.folder.financial.dailybill.detail.model.DailyBillDetailBean;
import com.mivaro.folder.financial.dailybill.detail.model.DailyBillDetailModel;
import com.mivaro.folder.financial.dailybill.detail.model.DailyBillDetailResult;
import com.mivaro.folder.financial.dailybill.detail.task.QueryDailyBillDetailTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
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

public class DailyBillDetailActivity extends DailyBillBaseActivity {

    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private DailyBillDetailAdapter adapter;

    private String billNum;
    private String orderId;
    /**
     * This instance is handed to the adapter and must never be reassigned. It is changed in place
     * and then announced with notifyDataSetChanged.
     */
    private List<DailyBillDetailBean> dataList = new ArrayList<>();

    /**
     * One-based page index. loadMore advances it before a request, a fresh load resets it to 1,
     * and failures move it back.
     */
    private int pageNo = 1;
    /**
     * Sent to the server and also used to work out the page count from totalCount.
     */
    private int pageSize = 10;

    private EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;

    @Override
    protected int getContentView() {
        return R.layout.db_activity_detail;
    }

    @Override
    protected void initData() {
        // The bill number comes from the "billNum" extra. Without it, the empty view is shown and
        // no request is made.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            billNum = bundle.getString("billNum");
        }

        if (!TextUtils.isEmpty(billNum)) {
            loadData(false);
        } else {
            loadingView.showNoMore();
        }
    }

    @Override
    protected void initView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // Both retry actions of the full-page view reload from page 1.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        findViewById(R.id.back).setOnClickListener(clickListener);

        searchInput = (EditText) findViewById(R.id.et_sale_order);
        clearButton = (ImageView) findViewById(R.id.clear_order);
        searchButton = (TextView) findViewById(R.id.search);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content can be pulled down, that is,
                // when it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });

        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first item gets a 12dp gap above it. All other rows keep zero offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = AcUtility.dipToPx(getSelfActivity(), 12.0F);
                }
            }
        });
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request. showLoadFailure undoes it if the page
                // does not arrive.
                pageNo++;
                loadData(true);
            }
        });
        adapter = new DailyBillDetailAdapter(dataList, copyCallback);
        recyclerView.setAdapter(adapter);

        bindClickListeners();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void bindClickListeners() {
        clearButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
    }


    private void loadData(final boolean isLoadMore) {
        if (!isLoadMore) {
            // Any load that is not a load-more starts over at page 1, whatever page was shown.
            pageNo = 1;
        }

        if (TextUtils.isEmpty(billNum)) {
            stopProgressDialog();
            loadingView.showNoMore();
            // This undoes the advance made by loadMore. On a first-page load it leaves pageNo at 0
            // until the next fresh load sets it to 1.
            pageNo--;
            return;
        }

        // The search box is read at every request. A refresh or load-more therefore keeps whatever
        // filter text is typed, even if search was never tapped.
        orderId = searchInput.getText().toString();
        QueryDailyBillDetailTask task = new QueryDailyBillDetailTask(String.valueOf(pageNo), String.valueOf(pageSize), billNum, orderId);
        task.setOnCallback(new AjaxCallBackWrapper<DailyBillDetailResult>(getSelfActivity()) {

            @Override
            public void handleErrorType(int errorType) {
                // Every indicator is stopped first, so the spinner, pull header and footer never
                // stay active after a network error.
                loadingView.hide();
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();

                showLoadFailure(isLoadMore);
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(DailyBillDetailResult result) {
                loadingView.hide();
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                stopProgressDialog();

                if (result == null) {
                    showLoadFailure(isLoadMore);
                    return;
                }
                DailyBillDetailModel model = result.getData();
                if (model == null) {
                    showLoadFailure(isLoadMore);
                    return;
                }
                String returnFlag = model.getReturnFlag();
                String errorMsg = model.getErrorMsg();
                // Success needs returnFlag equal to "Y", ignoring case. A null flag makes
                // equalsIgnoreCase return false, so it counts as a failure.
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    showLoadFailure(isLoadMore);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(errorMsg);
                    }
                } else {
                    // This local list shadows the field of the same name, which is why the shared
                    // list below is reached through DailyBillDetailActivity.this.
                    List<DailyBillDetailBean> dataList = model.getDataList();
                    // A null list, or an empty page 1, shows the empty view and keeps any rows
                    // already held. An empty later page falls through and appends nothing.
                    if (dataList == null || (dataList.size() == 0 && pageNo == 1)) {
                        loadingView.showNoMore();
                        return;
                    }
                    int total = 0;
                    try {
                        // If totalCount is missing or not a number, total stays 0. That gives
                        // pages 0, which turns load-more off.
                        total = Integer.parseInt(model.getTotalCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // total number of pages, rounded up
                    int pages = 0;
                    // For example, total 25 with pageSize 10 leaves remainder 5, so pages = 2 + 1
                    // = 3. A total of 20 gives exactly 2.
                    if (total % pageSize != 0) {
                        pages = (total / pageSize + 1);
                    } else {
                        pages = (total / pageSize);
                    }

                    // On page 3 of 3, or past it, the footer stops offering more. On page 2 of 3
                    // it keeps offering.
                    if (pageNo >= pages) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // Old rows are cleared only once a fresh load succeeds, so a failed refresh
                    // leaves the previous list on screen.
                    if (!isLoadMore && DailyBillDetailActivity.this.dataList != null && !DailyBillDetailActivity.this.dataList.isEmpty()) {
                        DailyBillDetailActivity.this.dataList.clear();
                    }

                    if (DailyBillDetailActivity.this.dataList != null) {
                        DailyBillDetailActivity.this.dataList.addAll(dataList);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
        task.start();
    }

    /**
     * The requested page was not loaded, so the page number goes back to the last page kept in the
     * list. A load-more failure shows
     * in the list footer, and any other failure shows on the full-page view.
     */
    private void showLoadFailure(final boolean isLoadMore){
        if(isLoadMore){
            // Drops back to the page before the one that failed, so the next loadMore asks for the
            // same page again.
            pageNo--;
            recyclerView.showLoadFailed();
        }else{
            // Sets pageNo to the number of pages the held rows fill, rounded up. For example, 25
            // rows give (25 + 9) / 10 = 3, and an empty list gives 0.
            pageNo = (dataList.size() + pageSize - 1) / pageSize;
            loadingView.showFail();
        }
    }

    private DailyBillDetailAdapter.OnItemCopyCallback copyCallback = new DailyBillDetailAdapter.OnItemCopyCallback() {
        @Override
        public void onCopy(String orderNum) {
            // An empty order number is ignored: nothing is copied and no toast is shown.
            if (TextUtils.isEmpty(orderNum)) {
                return;
            }
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", orderNum);
                // The success toast appears only when the clipboard service exists. Any exception
                // while copying is printed and swallowed.
                if (cmb != null) {
                    cmb.setPrimaryClip(clipData);
                    showGravityToast(R.string.ac_copy_success);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back) {
                defaultFinish();
            } else if (id == R.id.clear_order) {
                // This only empties the search box. The list is not reloaded until search or a
                // refresh runs.
                orderId = "";
                searchInput.setText(orderId);
            } else if (id == R.id.search) {
                // The progress dialog opened here is closed by both the error callback and the
                // result callback.
                setProgressDialog();
                loadData(false);
            }
        }
    };
}
