/*
 * Shows a paged list of settlement details for a delivery date range, starting with the last 30
 * days, with pull-to-refresh, load-more and a calendar picker for the range. initView builds the
 * header, loading view, refresh and load-more hooks and the adapter. initData then sets the
 * default range and runs the first query; it writes to the date text that initView looked up, so
 * initView must come first. queryData and the shared callBack coordinate through the pageNo and
 * isLoadMore fields. A fresh query resets to page one and replaces the list, a load-more asks for
 * the next page and appends, and a failed load-more steps pageNo back.
 */
package com.mivaro.accountcenter.module.settlementdetails.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.settlementdetails.adapter.AcSettlementDetailsAdapter;
import com.mivaro.accountcenter.module.settlementdetails.controller.AcSettlementDetailsController;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetails;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsResult;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.accountcenter.widgit.calendar.HouseCalendarActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AcSettlementDetailsActivity extends AcBaseActivity {
    private RelativeLayout issueDateLayout;
    private TextView issueDateText;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private AcSettlementDetailsAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it must be cleared and filled in place,
     * never replaced.
     */
    private List<settlementDetailsBody> settlementList = new ArrayList<settlementDetailsBody>();
    private String startDate;
    private String endDate;
    /**
     * Set by each queryData call and read by callBack, which has no other way to tell whether a
     * response belongs to a refresh or to an appended page.
     */
    private boolean isLoadMore;
    // 分页参数
    int pageNo = 1;

    @Override
    protected final OpenplatFormBaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    protected final void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_settlement_details));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.setRightText(null);
        headerBuilder.setRightImage(R.drawable.ac_search_sp);
        // Records a click statistic, then opens the search screen with no extras.
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(getString(R.string.ac_msop_MSOP044004), getString(R.string.ac_msop_MSOP044004a), getString(R.string.ac_msop_MSOP044004A001));
                gotoActivity(AcSettlementDetailsSearchActivity.class, null);
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        /* 日期选择 */
        issueDateLayout = (RelativeLayout) findViewById(R.id.rl_issue_date);
        issueDateText = (TextView) findViewById(R.id.tv_issue_date);
        // Clicking the date row opens the calendar picker; its choice comes back through
        // onSuningEvent, not as an activity result.
        issueDateLayout.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The no-more and fail states both start with the same no-data text; onFailure later swaps
        // the fail text for a network error, and nothing sets it back.
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both reload actions show the spinner and restart from page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                queryData(false);
            }

            @Override
            public void onNoDataReload() {
                loadingView.showLoading();
                queryData(false);
            }
        });
        adapter = new AcSettlementDetailsAdapter(AcSettlementDetailsActivity.this, settlementList);
        LinearLayoutManager llManager = new LinearLayoutManager(AcSettlementDetailsActivity.this);
        recyclerView.setLayoutManager(llManager);
        // Load-more is enabled up front; callBack turns it off when a page comes back shorter than
        // the page size.
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));
        /* 下拉刷新 */
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                queryData(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        /* 上拉加载更多 */
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is bumped before the request so queryData(true) asks for the next page,
                // and callBack undoes the bump if that page fails. For example, a failure loading
                // page 2 returns pageNo to 1, and the next load-more requests page 2 again.
                pageNo++;
                queryData(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        /* 默认查询最近30天 */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The range ends on the date AcUtility reports as current and starts 30 days earlier. Both
        // values are stored for queries and shown in the header row as start~end, the form that
        // myListener later splits.
        Date date = AcUtility.getSystemCurrentDate(AcSettlementDetailsActivity.this);
        String mEndDate = sdf.format(date);
        String mStartDate = AcUtility.getDateDaysBefore(date, 30);
        startDate = mStartDate;
        endDate = mEndDate;
        issueDateText.setText(mStartDate + "~" + mEndDate);
        queryData(false);
    }

    /**
     * 查询结算明细列表
     *
     * @param isLoadMore
     *            是否为加载更多，否则从第一页重新查询
     */
    private void queryData(Boolean isLoadMore) {
        // Only a non-load-more query resets to page one; a load-more relies on the caller having
        // already advanced pageNo.
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
        }
        // Commodity code and settlement number are sent empty, so this screen filters by delivery
        // date only; pageNo is sent as a string.
        AcSettlementDetailsController.getInstance(this).querySettlementDetails(startDate, endDate,"","",""+pageNo, callBack);
    }

    /**
     * 查询回调
     */
    private AjaxCallBackWrapper callBack = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object obj) {
            // A null body, a missing return flag and a flag other than Y are all treated as
            // failure. Only a load-more failure rolls pageNo back, while a first-page failure
            // switches to the fail view.
            settlementDetails Details = (settlementDetails) obj;
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            if (Details == null) {
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = Details.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            // Y, in either letter case, marks success.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                settlementDetailsResult Result = Details.getSettlementDetail();
                if (null == Result) {
                    loadingView.showNoData();
                    return;
                }
                List<settlementDetailsBody> settlementDetailsBody = Result.getSetmentList();
                // An empty list means no data only on page one; an empty later page falls through,
                // turns off load-more and appends nothing.
                if (settlementDetailsBody == null|| (0 == settlementDetailsBody.size() && 1 == pageNo)) {
                    loadingView.showNoData();
                    return;
                }
                loadingView.hideLoading();
                int count = 0;
                try {
                    count = settlementDetailsBody.size();
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                // 10 matches the controller's page size, so a shorter page is taken as the last
                // one. A page of 7 rows turns load-more off, while a full page of 10 leaves it on
                // even when no rows remain, in which case the next load-more gets an empty page.
                if (count < 10) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A refresh clears the list before adding, so the new first page replaces the old
                // rows; a load-more keeps them and appends.
                if (!isLoadMore && settlementList != null && !settlementList.isEmpty()) {
                    settlementList.clear();
                }
                settlementList.addAll(settlementDetailsBody);
                adapter.notifyDataSetChanged();
            } else {
                // The server's error message is shown in addition to the usual rollback or fail
                // view.
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                String msg = Details.getErrorMsg();
                AcSettlementDetailsActivity.this.showErrorMessage(msg);
            }

        }

        @Override
        public final void onFailure() {
            // On a network failure the fail text is changed to the network error before the fail
            // view appears, and a network warning is also shown through showMessage.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            if (isLoadMore) {
                pageNo--;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            AcSettlementDetailsActivity.this.showMessage(R.string.network_warn);
        }
    };

    @Override
    protected final int getLayoutResId() {
        return R.layout.ac_activity_settlement_details;
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ac_activity_supplier_account_center_settlement_details);
    }

    /**
     * Handles only the date row; clicks on any other view id do nothing.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_issue_date:
                    Intent mIntent = new Intent(AcSettlementDetailsActivity.this, HouseCalendarActivity.class);
                    Bundle mBundle = new Bundle();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = AcUtility.getSystemCurrentDate(AcSettlementDetailsActivity.this);
                    String mEndDate = sdf.format(date);
                    /* 可选范围：当前日期往前1800天 */
                    String mStartDate = AcUtility.getDateDaysBefore(date, 1800);
                    mBundle.putString("startDate", mStartDate);
                    mBundle.putString("endDate", mEndDate);
                    mBundle.putInt("spaceMonth", 13);
                    String startDate = "";
                    String endDate = "";
                    /* 传入当前已选的日期区间 */
                    if (issueDateText.getText().toString().contains("~")) {
                        String dateText = issueDateText.getText().toString();
                        startDate = dateText.split("~")[0].trim();
                        endDate = dateText.split("~")[1].trim();
                        mBundle.putString("currentStartDate", startDate);
                        mBundle.putString("currentEndDate", endDate);
                    }

                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                    break;
            }
        }

    }

    /**
     * 日期选择结果通知
     * @param mObject
     */
    public void onSuningEvent(ChooseDiyDateEvent mObject) {
        // Only events with this id are handled; all others are ignored.
        switch (mObject.id) {
            case 286326786:
                /* 开始和结束日期都为noChoose时不重新查询 */
                if (!("noChoose".equals(mObject.getStartDate()) && "noChoose".equals(mObject.getEndDate()))) {
                    // Otherwise the chosen dates replace the shown range and the stored range, and
                    // a fresh page-one query runs.
                    issueDateText.setText(mObject.getStartDate() + "~" + mObject.getEndDate());
                    startDate = mObject.getStartDate();
                    endDate = mObject.getEndDate();
                    queryData(false);
                }
                break;
        }
    }
}
