/*
 * Screen that lists settlement details for a delivery date range, with pull-to-refresh and
 * page-by-page load-more. initView binds the views, the retry handlers and the list. initData then
 * sets the default range of the last 30 days and requests page 1. It writes to dateText, so it
 * needs initView to have run first. loadSettlementData records whether the call is a fresh load or
 * a load-more and asks the controller for page pageNo. listCallback then replaces or extends the
 * bodies list that the adapter shares and turns load-more on or off. On a failed load-more,
 * handleLoadFailure rolls pageNo back. A ChooseDiyDateEvent with a chosen range updates the dates
 * and reloads from page 1.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.adapter.AcSettlementDetailsAdapter;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.controller.AcSettlementDetailsController;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetails;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsResult;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.HouseCalendarActivity;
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
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe: 结算明细页面
 */
@Route(path = "/financial/settle/AcSettlementDetailsActivity")
public class AcSettlementDetailsActivity extends AcBaseActivity {
    //时限控件
    private TextView dateText;
    //时限选择控件
    private RelativeLayout dateLayout;
    //开始时间、结束时间
    private String startDate;
    /**
     * Both dates are yyyy-MM-dd strings from initData, or the values carried by a date event, and
     * are passed to the query unchanged.
     */
    private String endDate;
    /**
     * Both callback paths call refreshComplete, so the pull-down header always closes after a
     * request.
     */
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private OpenplatFormLoadingView loadingView;
    //数据集合
    private List<settlementDetailsBody> bodies = new ArrayList<>();
    //适配器
    private AcSettlementDetailsAdapter adapter;
    //当前请求页数
    private int pageNo = 1;
    //是否正在加载更多
    private boolean loadingMore;
    /**
     * Opens the calendar with a selectable window from 1800 days before today up to today and 13
     * passed as spaceMonth. If the date label holds a start~end range, the halves are trimmed and
     * passed as the preselected range. The picker is started with startActivity, so no result
     * comes back here; a new range is applied only in onSuningEvent.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_issue_date) {
                Intent in = new Intent(AcSettlementDetailsActivity.this, HouseCalendarActivity.class);
                Bundle b = new Bundle();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date date = AcUtility.getSystemCurrentDate(AcSettlementDetailsActivity.this);
                String endDate = df.format(date);
                String startDate = AcUtility.getDateBefore(date, 1800);
                b.putString("startDate", startDate);
                b.putString("endDate", endDate);
                b.putInt("spaceMonth", 13);
                if (dateText.getText().toString().contains("~")) {
                    String dataStr = dateText.getText().toString();
                    String currentStartData = dataStr.split("~")[0].trim();
                    String currentEndData = dataStr.split("~")[1].trim();
                    b.putString("currentStartDate", currentStartData);
                    b.putString("currentEndDate", currentEndData);
                }
                in.putExtras(b);
                startActivity(in);
            }

        }
    }

    /**
     * 查询结算明细信息
     */
    private void loadSettlementData(Boolean loadMore) {
        // Remembered so that the shared callback knows whether to append or replace, and which
        // failure view to show.
        loadingMore = loadMore;
        // A fresh load restarts at page 1, while load-more arrives here with pageNo already
        // incremented by the list's load listener.
        if (!loadMore) {
            pageNo = 1;
        }
        // The two empty strings leave the product code and settlement number filters blank, so
        // only the date range filters the query.
        AcSettlementDetailsController.getInstance(AcSettlementDetailsActivity.this).querySettlementDetails(AcSettlementDetailsActivity.this, startDate, endDate, "","",
                pageNo + "", listCallback);
    }


    /**
     * 结算明细返回后的回调
     */
    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper<settlementDetails>(this) {
        @Override
        public void handleResult(settlementDetails result) {
            // Both indicators are reset before any branch so neither keeps spinning, whatever the
            // outcome.
            refreshLayout.refreshComplete();
            listView.resetLoadMore();
            // A missing result or missing return flag is handled like a failed request.
            if (null == result)  {
                handleLoadFailure(loadingMore);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                handleLoadFailure(loadingMore);
                return;
            }
            // Only a flag equal to Y, in any letter case, counts as success; anything else shows
            // the failure view plus the server's error message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                settlementDetailsResult resultDetail = result.getSettlementDetail();
                if (null == resultDetail) {
                    loadingView.showNoMore();
                    return;
                }
                List<settlementDetailsBody> pageList = resultDetail.getSetmentList();
                // An empty first page shows the no-data view; an empty later page falls through,
                // adds nothing and turns load-more off because its size is below 10.
                if (pageList == null ||
                        (pageList.size() == 0 && pageNo == 1)) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                int total = 0;
                try {
                    total = pageList.size();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A page shorter than the 10 rows requested means it is the last page; for 25
                // records, the pages hold 10, 10 and 5, and the third turns load-more off. With
                // exactly 20 records, one extra request returns an empty page before it turns off.
                if (total < 10) {
                    // 设置为false之后，加载更多功能关闭
                    listView.setHasLoadMore(false);
                } else {
                    listView.setHasLoadMore(true);
                }
                // A fresh load replaces the rows; load-more appends the new page after the rows
                // already shown.
                if (!loadingMore) {
                    if (bodies != null && !bodies.isEmpty()) {
                        bodies.clear();
                    }
                }
                bodies.addAll(pageList);
                // The adapter holds this same list, so notifying it is enough to show the new
                // rows.
                adapter.notifyDataSetChanged();
            } else {
                handleLoadFailure(loadingMore);
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            handleLoadFailure(loadingMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * 请求失败处理
     */
    private void handleLoadFailure(Boolean isloadmore) {
        // A failed load-more rolls pageNo back so the next attempt asks for the same page: page 3
        // fails, pageNo returns to 2, and the next load-more raises it to 3 again. A failed fresh
        // load shows the full-page failure view instead.
        if (isloadmore) {
            // 加载更多失败
            pageNo--;
            listView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_settlement_details;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // Default range runs from 30 days before the device's current date to today, written in
        // the same start~end form that the date picker listener splits.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = AcUtility.getSystemCurrentDate(this);
        String endDate = df.format(date); // 当前日期
        String startDate = AcUtility.getDateBefore(date, 30); // 30天之前的那天
        AcSettlementDetailsActivity.this.startDate = startDate;
        AcSettlementDetailsActivity.this.endDate = endDate;
        dateText.setText(startDate + "~" + endDate);
        loadSettlementData(false);
    }

    /**
     * 初始化Header
     */
    private void initHeader() {
        //左侧返回键监听
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        // The right-hand search icon records a click statistic before opening the settlement
        // search screen.
        headerBuilder.setTitle(getString(R.string.ac_settlement_details));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ac_search_sp);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044004), getString(R.string.ac_msop_MSOP044004a), getString(R.string.ac_msop_MSOP044004A001));
                openActivity(AcSettlementDetailsSearchActivity.class);
            }
        });
    }

    @Override
    protected void initView() {
        // The header is built before the content views are looked up.
        initHeader();
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        listView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        dateLayout = (RelativeLayout) findViewById(R.id.rl_issue_date);
        dateText = (TextView) findViewById(R.id.tv_issue_date);
        dateLayout.setOnClickListener(new myListener());

        //无数据发起失败调起重新加载
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both the retry tap and the no-data tap show the loading state and request page 1 again
        // with the current range.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadSettlementData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadSettlementData(false);
            }
        });
        initList();
    }

    /**
     * The adapter is created on the activity's own bodies list; callbacks later change that list
     * in place and never replace it.
     */
    private void initList() {
        adapter = new AcSettlementDetailsAdapter(this, bodies);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        listView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadSettlementData(false);
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request, and handleLoadFailure undoes it
                // if that page fails.
                pageNo++;
                loadSettlementData(true);
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * Only events with the one id checked here are handled. The range is applied unless both dates
     * are the noChoose marker, and applying it resets to page 1.
     */
    public void onSuningEvent(ChooseDiyDateEvent diyDateEvent) {
        if (diyDateEvent.id == 286326786) {
            //修改当前时间范围
            if (!"noChoose".equals(diyDateEvent.getBeginDate()) || !"noChoose".equals(diyDateEvent.getEndDate())) {
                dateText.setText(diyDateEvent.getBeginDate() + "~" + diyDateEvent.getEndDate());
                this.startDate = diyDateEvent.getBeginDate();
                this.endDate = diyDateEvent.getEndDate();
                loadSettlementData(false);
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // Supplies the page name string used for statistics on this screen.
        return getString(R.string.ac_activity_supplier_account_center_settlement_details);
    }
}
