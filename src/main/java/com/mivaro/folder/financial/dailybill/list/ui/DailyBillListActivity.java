/*
 * Shows a paged, pull-to-refresh list of daily bills for a date range that starts as today only.
 * initData sets the range, wires the listeners and sends the first request. requestData asks the
 * controller for page pageNo, ten rows at a time. listCallback then replaces or extends billList,
 * which the adapter shares. The pageNo and isLoadMore fields carry state from each request to its
 * callback. The date label opens a calendar screen, and onSuningEvent takes the chosen range back
 * and reloads.
 */
package com.mivaro.folder.financial.dailybill.list.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.HouseCalendarActivity;
import com.mivaro.folder.financial.dailybill.base.AppOfflineUtil;
import com.mivaro.folder.financial.dailybill.base.DailyBillBaseActivity;
import com.mivaro.folder.financial.dailybill.detail.ui.DailyBillDetailActivity;
import com.mivaro.folder.financial.dailybill.list.adapter.DailyBillListAdapter;
import com.mivaro.folder.financial.dailybill.list.bean.DailyBillListBody;
import com.mivaro.folder.financial.dailybill.list.bean.DailyBillListData;
import com.mivaro.folder.financial.dailybill.list.bean.DailyBillListResult;
import com.mivaro.folder.financial.dailybill.list.controller.DailyBillController;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日结对账列表类
 */
@Route(path = "/financial/dailybill/DailyBillListActivity")
public class DailyBillListActivity extends DailyBillBaseActivity {
    private ImageView backButton;
    private TextView dateFilterView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private DailyBillListAdapter adapter;

    /**
     * The adapter is given this same list instance, so it is only changed in place with clear and
     * addAll; replacing it would detach the adapter.
     */
    private List<DailyBillListResult> billList = new ArrayList<>();
    /**
     * One-based number of the page last requested; load more raises it before asking and a failure
     * steps it back.
     */
    private int pageNo = 1;
    /**
     * Mode of the latest request, read by the callback to decide between replacing and appending
     * rows and how to undo a failure.
     */
    private boolean isLoadMore;
    /**
     * Dates as yyyy-MM-dd strings; the label shows them joined by "~", and the date picker parses
     * that text back.
     */
    private String startDate, endDate;

    @Override
    protected int getContentView() {
        return R.layout.db_activity_list;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.back);
        dateFilterView = (TextView) findViewById(R.id.tv_date_filter);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.db_loading_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.db_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.db_rv_list);
    }

    @Override
    protected void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = AcUtility.getSystemCurrentDate(this);
        startDate = sdf.format(currentDate);
        endDate = sdf.format(currentDate);
        dateFilterView.setText(startDate + "~" + endDate);
        // Tapping either the error view or the empty view shows the spinner and reloads from page
        // one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestData(false);
            }
        });
        // The list, adapter and refresh layout must exist before requestData, because the callback
        // uses all three.
        initListView();

        dateFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DailyBillListActivity.this, HouseCalendarActivity.class);
                Bundle bundle = new Bundle();
                SimpleDateFormat records = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date dateTime = AcUtility.getSystemCurrentDate(DailyBillListActivity.this);// 当前日期
                String currentDate = records.format(dateTime);// 当期日期字符串格式
                // The calendar may offer dates from 720 days before today up to today; spaceMonth
                // is passed on unchanged.
                String lastTime = AcUtility.getDateBefore(dateTime, 720);
                bundle.putString("startDate", lastTime);
                bundle.putString("endDate", currentDate);
                bundle.putInt("spaceMonth", 13);
                // The current range is handed to the calendar only when the label holds "~", split
                // on it into the start and end dates.
                if (dateFilterView.getText().toString().contains("~")) {
                    String currentStartDate = dateFilterView.getText().toString().split("~")[0].trim();
                    String currentEndDate = dateFilterView.getText().toString().split("~")[1].trim();
                    bundle.putString("currentStartDate", currentStartDate);
                    bundle.putString("currentEndDate", currentEndDate);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        requestData(false);
    }

    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper<DailyBillListBody>(this) {
        @Override
        public void handleResult(DailyBillListBody body) {
            // Both the pull-refresh header and the load-more footer are stopped first, whatever
            // the outcome.
            refreshLayout.refreshComplete();
            recyclerView.loadMoreComplete();
            if (body == null) {
                showLoadFailure(isLoadMore);
                return;
            }
            // An empty flag counts as failure. "Y" in any case means success. Any other value
            // shows failure plus the server's message.
            String returnFlag = body.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadFailure(isLoadMore);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                DailyBillListData data = body.getData();
                if (data == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<DailyBillListResult> dataList = data.getDataList();
                // The && binds tighter, so this means null, or empty on page one. An empty later
                // page goes on with zero rows, which switches load more off and adds nothing.
                if (dataList == null || dataList.size() == 0 && pageNo == 1) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                int totalCount = 0;
                try {
                    totalCount = dataList.size();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Fewer than 10 rows (the page size sent) marks the last page. For 23 bills, pages
                // give 10, 10, 3 and the third stops loading. A full last page leaves load more
                // on, and the next page comes back empty.
                if (totalCount < 10 ) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A fresh load or a refresh drops the old rows; a load more appends to them.
                if (!isLoadMore && billList != null && !billList.isEmpty()) {
                    billList.clear();
                }
                billList.addAll(dataList);
                adapter.notifyDataSetChanged();
            } else {
                showLoadFailure(isLoadMore);
                showGravityToast(body.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            showLoadFailure(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * Fresh loads restart at page one, while load more relies on the caller having already raised
     * pageNo. The page size "10" must match the 10 used in the callback and in showLoadFailure.
     */
    private void requestData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
        }
        DailyBillController controller = DailyBillController.getInstance(this);
        controller.queryDailyBillList(startDate, endDate, AppOfflineUtil.getInstance().getStoreCode3(getSelfActivity()), String.valueOf(pageNo), "10",
                listCallback);
    }


    private void initListView() {
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(false);
            }

        });
        adapter = new DailyBillListAdapter(getSelfActivity(), billList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 取消默认更新动画
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets 12dp above it, and only the last row also gets 12dp below, so the
                // list ends with the same gap it starts with.
                int index = parent.getChildAdapterPosition(view);
                outRect.top = dpToPx(getSelfActivity(), 12);
                if (index == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = dpToPx(getSelfActivity(), 12);
                }
            }
        });

        recyclerView.setCanLoadMore(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request, so the callback sees the page being fetched;
                // showLoadFailure lowers it again on failure.
                pageNo++;
                requestData(true);
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DailyBillListAdapter.OnItemClickListener() {
            @Override
            public void onBtnClick(View v, int position) {
                Bundle bundle = new Bundle();
                // The position indexes billList directly because the adapter shows exactly that
                // list.
                bundle.putString("billNum", billList.get(position).getBillNum());
                openActivity(DailyBillDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 12dp at density 2.625 gives 31.5
     * + 0.5 = 32.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * A failed load more resets the footer, steps pageNo back and keeps the shown rows. A failed
     * first page shows the fail view instead.
     */
    private void showLoadFailure(Boolean isLoadMore) {
        // For example, with 23 rows kept, a failed refresh sets pageNo to (23 + 9) / 10 = 3, so
        // the next load more asks for page 4. With no rows it becomes 0.
        if (isLoadMore) {
            pageNo--;
            recyclerView.resetLoadMore();
        } else {
            // The rows shown are kept, so the page number goes back to the last page among them.
            pageNo = (billList.size() + 9) / 10;
            loadingView.showFail();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Only the event id matched here is acted on. When both dates are "noChoose" the picker was
     * dismissed and the current range stays. Otherwise the new range replaces it, the label is
     * updated and the list reloads from page one.
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        switch (event.id) {
            case 286326786:
                boolean isCancel = "noChoose".equals(event.getBeginDate())
                        && "noChoose".equals(event.getEndDate());
                if (!isCancel) {
                    startDate = event.getBeginDate();
                    endDate = event.getEndDate();
                    dateFilterView.setText(startDate + "~" + endDate);
                    requestData(false);
                }
            default:
                break;
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
