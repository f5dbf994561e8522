/*
 * Lists reservation orders page by page in a pull-to-refresh RecyclerView, lets the user tick
 * orders and passes the ticked ones on to SPNewReservationsSubmitActivity. loadReservations asks
 * SPBookingManageController for a page. reservationsCallback then replaces the list on a
 * first-page load or appends to it on load-more, updating totalCount and whether more pages
 * remain. The adapter reports ticks through itemChecked into checkedReservations. A search screen
 * can replace the list through onActivityResult, and a SelfPurchaseEvent with id 2013 clears
 * everything and triggers a fresh reload.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter.SPNewReservationsAdapter;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReserationSearchResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservations;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsResult;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SPNewReservationsActivity extends SPBaseActivity implements SPNewReservationsAdapter.CheckItemListener {
    private HeaderBuilder header;

    private RecyclerViewMore listView;
    private SPNewReservationsAdapter reservationsAdapter;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * True while the request in flight is a load-more page, false for a first-page reload; the
     * callback reads it to choose between append and replace.
     */
    private Boolean isRefresh;

    private OpenplatFormLoadingView loadingView;
    private RelativeLayout nextLayout;

    /**
     * Sent with every query and assigned nowhere else in this class, so requests always carry "".
     */
    private String keyword = "";

    /**
     * The same instance is handed to the adapter in initList, so it is cleared and refilled in
     * place and then followed by notifyDataSetChanged.
     */
    private List<NewReservationsBody> reservations = new ArrayList<>();
    private List<NewReservationsBody> checkedReservations = new ArrayList<>();

    /**
     * 1-based page number. loadMore increments it before requesting, and handleLoadResult
     * decrements it when that request fails.
     */
    private int pageIndex;
    private int totalCount;

    /**
     * Empties both the data and the selection, then posts autoRefresh to the refresh layout's
     * message queue. The pull-to-refresh header then runs, and its onRefreshBegin reloads page
     * one.
     */
    private void resetList() {
        if (reservations != null && !reservations.isEmpty()) {
            reservations.clear();
        }
        checkedReservations.clear();
        reservationsAdapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * refresh true keeps the pageIndex already advanced by loadMore; false resets to page 1. The
     * page number is sent as a string.
     */
    private void loadReservations(Boolean refresh) {
        isRefresh = refresh;
        if (!isRefresh) {
            pageIndex = 1;
        }

        SPBookingManageController.getInstance(this).queryByOrderCode(this, keyword, pageIndex + "", reservationsCallback);
    }

    private AjaxCallBackWrapper<NewReservations> reservationsCallback = new AjaxCallBackWrapper<NewReservations>(this) {
        @Override
        public void handleResult(NewReservations result) {
            // Restores the default fail message, which handleErrorType may have replaced.
            loadingView.setFailMessage(getString(R.string.sp_page_error_message));
            // Both indicators are stopped before any early return, so neither spinner stays
            // running.
            refreshLayout.refreshComplete();
            listView.loadMoreComplete();
            if (result == null) {
                loadingView.showFail();
                return;
            }

            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }

            // Only a "Y" return flag, in any case, counts as success. Anything else rolls back
            // through handleLoadResult and toasts the server's error message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                NewReservationsResult reservationsResult = result.getPuOrSe();
                if (reservationsResult == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<NewReservationsBody> records = reservationsResult.getOrderList();
                // An empty page during load-more only disables further loading and keeps the rows
                // already shown; on a first-page load it shows the no-content view.
                if (records == null || records.size() == 0) {
                    if (isRefresh) {
                        listView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                loadingView.hide();
                try {
                    // A missing or non-numeric total leaves totalCount at its previous value,
                    // which is 0 before the first success.
                    String s = reservationsResult.getTotalCount();
                    totalCount = Integer.parseInt(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ceiling division of totalCount by pageSize: with 45 records and a page size of
                // 20, 45 % 20 = 5, so maxPage = 45 / 20 + 1 = 3; with 40 records it is exactly 2.
                // A totalCount of 0 gives maxPage 0, which turns load-more off.
                int maxPage = totalCount % Integer.parseInt(SPBookingManageController.pageSize) == 0 ? totalCount / Integer.parseInt(SPBookingManageController.pageSize)
                        : totalCount / Integer.parseInt(SPBookingManageController.pageSize) + 1;
                if (pageIndex >= maxPage) {
                    listView.setHasLoadMore(false);
                } else {
                    listView.setHasLoadMore(true);
                }

                // First-page loads replace the list; load-more pages are appended.
                if (!isRefresh) {
                    if (reservations != null && !reservations.isEmpty()) {
                        reservations.clear();
                    }
                }
                reservations.addAll(records);
                reservationsAdapter.notifyDataSetChanged();
            } else {
                handleLoadResult(isRefresh);
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // This replaces the fail message set in initView until the next reply reaches
            // handleResult.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            // Rolls back pageIndex for a failed load-more, or shows the fail view for a failed
            // first-page load.
            handleLoadResult(isRefresh);
            refreshLayout.refreshComplete();
            showGravityToast(getString(R.string.sp_error_txt));
        }
    };

    /**
     * The right image opens ReservationsSearchActivity with request code 4354, which
     * onActivityResult matches.
     */
    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.sp_new_reservation));

        header.addDefaultRightImage();
        header.setRightImageResource(R.drawable.ic_search_sp);
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                openForResultActivity(ReservationsSearchActivity.class, bundle, 4354);

            }
        });

        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Wires the adapter, with this activity as its check listener, then sets up pull-to-refresh
     * and load-more. Pull-to-refresh calls loadReservations(false), while load-more bumps
     * pageIndex and calls loadReservations(true).
     */
    private void initList() {
        reservationsAdapter = new SPNewReservationsAdapter(this, reservations, this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);

        listView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));

        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top, per the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadReservations(false);
            }
        });

        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageIndex += 1;
                loadReservations(true);
            }
        });

        listView.setAdapter(reservationsAdapter);
    }

    /**
     * Undoes a failed page advance: if load-more from page 2 to 3 fails, pageIndex goes back to 2,
     * so the next load-more asks for page 3 again.
     */
    private void handleLoadResult(Boolean refresh) {
        if (refresh) {
            pageIndex -= 1;
            listView.loadMoreFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.sp_activity_new_reservations;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_034003);
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购创建预约单页";
    }

    @Override
    protected void initData() {
        // Starts the first-page request, then sets up the list and refresh wiring.
        loadReservations(false);
        initList();
    }

    @Override
    protected void initView() {
        initHeader();

        listView = findViewById(R.id.rv_list);
        refreshLayout = findViewById(R.id.list_view_frame);
        nextLayout = findViewById(R.id.rl_next);
        nextLayout.setOnClickListener(new myListener());

        //加载、暂无内容、加载失败控件
        loadingView = findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Both retry actions from the loading view show the spinner and reload page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadReservations(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadReservations(false);
            }
        });

    }

    /**
     * Checking contains before add keeps checkedReservations free of duplicates. Removal relies on
     * the same equality, and unchecking an item that is not present does nothing.
     */
    @Override
    public void itemChecked(NewReservationsBody object, boolean isChecked) {
        if (isChecked) {
            if (!checkedReservations.contains(object)) {
                checkedReservations.add(object);
            }
        } else {
            if (checkedReservations.contains(object)) {
                checkedReservations.remove(object);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 4354 is the request code used by the search button in initHeader.
            if (requestCode == 4354) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    NewReserationSearchResult searchResult = (NewReserationSearchResult) bundle.getSerializable("searchResult");
                    // Search results replace the whole list, and load-more is turned off while
                    // they are shown.
                    listView.setHasLoadMore(false);
                    reservations.clear();
                    reservations.addAll(searchResult.getList());
                    reservationsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Id 2013 is posted by SPIfSuccessActivity after a successful booking; this clears the list
     * and reloads it.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        if (event.id == 2013) {
            resetList();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Handles the next-button click. It records a click statistic, then either asks the user to
     * tick orders or opens SPNewReservationsSubmitActivity with the ticked list.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_next) {
                StatisticsUtil.sendClickEvent(getString(R.string.sp_msop_034003), getString(R.string.sp_msop_034003a), getString(R.string.sp_msop_034003a001));
                if (checkedReservations == null || checkedReservations.size() == 0) {
                    showGravityToast("请勾选预约订单");
                } else {
                    Bundle bundle = new Bundle();
                    // The cast works because checkedReservations is an ArrayList, which is
                    // Serializable; the bundle carries it under "checkbox".
                    bundle.putSerializable("checkbox", (Serializable) checkedReservations);
                    openActivity(SPNewReservationsSubmitActivity.class, bundle);
                }
            }

        }
    }
}
