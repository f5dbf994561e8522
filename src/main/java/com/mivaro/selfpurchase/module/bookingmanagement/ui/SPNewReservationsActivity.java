/*
 * Lists new-reservation orders page by page, lets the user tick orders and passes the ticked ones
 * to SPNewReservationsSubmitActivity. Every load goes through loadData, which calls
 * SPBookingManageController.queryNewReservations with the shared callback. loadData stores in the
 * loadMore field whether the request is a first-page load or an append, and the callback reads
 * that field with pageIndex to decide whether to replace or extend reservationList and how to roll
 * back on failure. Ticks arrive through onItemChecked into checkedList. A search screen opened
 * with request code 4354 can replace the list, and a SelfPurchaseEvent with id 2013 clears the
 * list and the ticks.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.adapter.SPNewReservationsAdapter;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReserationSearchResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservations;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsResult;
import com.mivaro.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 新建预约
 */

public class SPNewReservationsActivity extends SPBaseActivity implements SPNewReservationsAdapter.CheckItemListener {
    private HeaderBuilder header;
    private RecyclerViewMore listView;
    private SPNewReservationsAdapter adapter;
    PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RelativeLayout nextLayout;
    /**
     * Sent as the query key on every request; nothing in this class reassigns it, so it stays "".
     */
    private String queryKey = "";// 搜索
    /**
     * One-based page number, sent to the server as a string: reset to 1 for a fresh load, raised
     * by the load-more listener before the request and lowered again when that request fails.
     */
    int pageIndex;
    /**
     * Total order count from the last successful reply; if parsing fails, the previous value is
     * kept and used for the page count.
     */
    private int totalCount;
    /**
     * Set by each loadData call and read by the callback, so a reply is handled according to the
     * most recent request.
     */
    private Boolean loadMore;
    private List<NewReservationsBody> reservationList = new ArrayList<>();
    /**
     * 选中预约单
     */
    private List<NewReservationsBody> checkedList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.sp_activity_new_reservations;
    }

    @Override
    public String getPageName() {
        return "采购创建预约单页";
    }

    @Override
    protected void initViews() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.sp_new_reservation));
        header.setRightText(null);
        header.setRightIcon(R.drawable.ic_search_sp);
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // 4354 is the request code that onActivityResult checks before it accepts search
                // results.
                openActivityForResult(ReservationsSearchActivity.class, bundle, 4354);
            }
        });
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (RecyclerViewMore) findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        nextLayout = (RelativeLayout) findViewById(R.id.rl_next);
        nextLayout.setOnClickListener(new myListener());


        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Retry and reload both restart from page 1 through loadData(false).
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadData(false);
            }
        });
    }

    @Override
    protected void initData() {
        loadData(false);
        adapter = new SPNewReservationsAdapter(this, reservationList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // Load-more starts enabled; the callback later switches it with setHasLoadMore based on
        // the page count.
        listView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadData(false);
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });

        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request so loadData(true) asks for the next page; the failure
                // paths lower it again, so a retry asks for the same page.
                pageIndex += 1;
                loadData(true);
            }
        });
        listView.setAdapter(adapter);
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_next) {
                StatisticsUtil.trackEvent(getString(R.string.sp_msop_034003),
                        getString(R.string.sp_msop_034003a),
                        getString(R.string.sp_msop_034003a001));
                // The next step needs at least one ticked order; otherwise a toast asks the user
                // to tick one.
                if (checkedList == null || checkedList.size() == 0) {
                    showToast("请勾选预约订单");
                } else {
                    Bundle bundle = new Bundle();
                    // checkedList is an ArrayList, which is Serializable, so the cast holds; the
                    // submit screen receives the ticked orders under "checkbox".
                    bundle.putSerializable("checkbox", (Serializable) checkedList);
                    openActivity(SPNewReservationsSubmitActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Fresh loads reset pageIndex to 1, while appends keep the value the load-more listener just
     * raised. The controller is initialised with this activity before every query.
     */
    private void loadData(Boolean loadMore) {
        this.loadMore = loadMore;
        if (!loadMore) {
            pageIndex = 1;
        }
        SPBookingManageController.init(this);
        SPBookingManageController.queryNewReservations(queryKey, pageIndex + "", callback);
    }

    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object object) {
            NewReservations result = (NewReservations) object;
            loadingView.setFailMessage(getString(R.string.sp_page_error_message));
            refreshLayout.d();
            // Called before any early return below, so the load-more footer is finished whatever
            // the reply holds.
            listView.finishLoadMore();
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            // A null or empty return flag counts as a failed load, the same as a null reply.
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            // Only "Y" (any case) is a successful reply; any other flag rolls back a load-more
            // page or shows the failure view, then shows the server's error message as a toast.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                NewReservationsResult puOrSe = result.getPuOrSe();
                if (puOrSe == null) {
                    loadingView.showNoData();
                    return;
                }
                List<NewReservationsBody> orderList = puOrSe.getOrderList();
                // An empty page while appending means the end of the list; on a fresh load it
                // shows the no-data view instead. The existing rows are left as they are in both
                // cases.
                if (orderList == null || orderList.size() == 0) {
                    if (loadMore) {
                        listView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoData();
                    }
                } else {
                    loadingView.hide();
                    try {
                        String totalCount = puOrSe.getTotalCount();
                        SPNewReservationsActivity.this.totalCount = Integer.parseInt(totalCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Page count is the ceiling of totalCount / PAGE_SIZE. With a page size of 10
                    // and totalCount 25: 25 % 10 = 5, so pageCount = 25 / 10 + 1 = 3, and
                    // load-more turns off once pageIndex reaches 3. With totalCount 20 it is
                    // exactly 2.
                    int pageCount;
                    if (totalCount % Integer.parseInt(SPBookingManageController.PAGE_SIZE) != 0) {
                        pageCount = totalCount / Integer.parseInt(SPBookingManageController.PAGE_SIZE) + 1;
                    } else {
                        pageCount = totalCount / Integer.parseInt(SPBookingManageController.PAGE_SIZE);
                    }
                    if (pageIndex >= pageCount) {
                        listView.setHasLoadMore(false);
                    } else {
                        listView.setHasLoadMore(true);
                    }
                    // Fresh loads replace the rows; appends add the new page after the existing
                    // ones.
                    if (!loadMore) {
                        if (reservationList != null && !reservationList.isEmpty()) {
                            reservationList.clear();
                        }
                    }
                    reservationList.addAll(orderList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (loadMore) {
                    pageIndex -= 1;
                    listView.showLoadMoreError();
                } else {
                    loadingView.showFail();
                }
                showToast(result.getErrorMsg());
            }
        }

        @Override
        public void onError() {
            // This replaces the failure message until the next reply reaches onSuccess.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            // Same rollback as a non-"Y" reply: undo the page increment when appending, otherwise
            // show the failure view.
            if (loadMore) {
                pageIndex -= 1;
                listView.showLoadMoreError();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            showToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * 勾选或取消勾选预约单
     *
     * @param cartGoodsBody
     * @param isChecked
     */
    @Override
    public void onItemChecked(NewReservationsBody cartGoodsBody, boolean isChecked) {
        // contains uses NewReservationsBody's equals, so ticking the same order twice adds it
        // once, and unticking an order that is not in the list does nothing.
        if (isChecked) {
            if (!checkedList.contains(cartGoodsBody)) {
                checkedList.add(cartGoodsBody);
            }
        } else {
            if (checkedList.contains(cartGoodsBody)) {
                checkedList.remove(cartGoodsBody);
            }
        }
    }

    /**
     * Id 2013 is the one SPIfSuccessActivity sends after a successful new booking. Rows and ticks
     * are cleared first, so orders that were already submitted are neither shown nor still
     * selected.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id == 2013) {
            if (reservationList != null && !reservationList.isEmpty()) {
                reservationList.clear();
            }
            checkedList.clear();
            adapter.notifyDataSetChanged();
            // Posted to the refresh layout's message queue, so the call runs after the current
            // event handling has finished.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.e();
                }
            });
        }
    }

    @Override
    protected OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.sp_msop_034003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理搜索过来的返回值
        if (resultCode == Activity.RESULT_OK && requestCode == 4354 && data != null) {
            // Search results replace the whole list and load-more is turned off, so paging does
            // not append server pages to a search result; checkedList is left unchanged.
            NewReserationSearchResult result = (NewReserationSearchResult) data.getExtras().getSerializable("searchResult");
            listView.setHasLoadMore(false);
            reservationList.clear();
            reservationList.addAll(result.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
