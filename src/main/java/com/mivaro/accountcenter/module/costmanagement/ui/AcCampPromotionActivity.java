/*
 * Shows a paged list of campaign promotion fees, filtered by one fee type and a date range. On
 * start, initData sends two requests at the same time: one for the server's current date and one
 * for the fee types. When the types arrive, serviceTypeCallback selects the first type and sets a
 * range that ends on the server date, or on the device date if that date is not there yet. It then
 * queries page 1. Pull-to-refresh, the loading-view retry, the type popup and the date popup all
 * reload page 1 through loadData(false), while scrolling to the end calls loadData(true) to append
 * the next page. promotionCallback reads the shared page and loadMore fields to decide whether to
 * replace or append rows and whether to step page back after a failure.
 */
package com.mivaro.accountcenter.module.costmanagement.ui;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.costmanagement.adapter.AcCampPromotionAdapter;
import com.mivaro.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.accountcenter.module.costmanagement.model.camppromotion.campPromotion;
import com.mivaro.accountcenter.module.costmanagement.model.camppromotion.campPromotionBody;
import com.mivaro.accountcenter.module.costmanagement.model.camppromotion.campPromotionResult;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.serviceType;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.serviceTypeResult;
import com.mivaro.accountcenter.module.costmanagement.widget.TypeCostPopupWindow;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.accountcenter.widgit.DateRangePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动促销费
 *
 */

public class AcCampPromotionActivity extends AcBaseActivity {

    private RecyclerViewMore recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    private TextView timeText;

    private RelativeLayout timeSelectLayout;

    private ImageView backButton;

    private RelativeLayout titleLayout;

    private ImageView titleArrow;

    private TextView titleText;

    private AcCampPromotionAdapter adapter;

    /**
     * Backing list handed to the adapter; it is cleared and filled in place, so the adapter sees
     * each change after notifyDataSetChanged.
     */
    private List<campPromotionBody> dataList = new ArrayList<>();

    /**
     * Fee-type options shown in the type popup, each carrying a checked flag that marks the
     * current selection.
     */
    private List<QuoteasList> serviceTypes = new ArrayList<>();

    private TypeCostPopupWindow typePopup;

    private DateRangePopupWindow datePopup;

    private OpenplatFormLoadingView loadingView;

    /**
     * Stays true until loadData first runs; the loading-view retry uses it to choose between
     * querying the fee types again and reloading the list.
     */
    private Boolean firstLoad = true;

    /**
     * Mode of the request in flight, set by loadData and read by promotionCallback to choose
     * between append and replace, and footer or full-page failure.
     */
    private Boolean loadMore;

    // 费项

    private String serviceType;

    // 合计条数

    private int totalCount;

    /**
     * Start and end of the query range as formatted date strings, also shown in timeText as "start
     * ~ end".
     */
    private String startDate;

    private String endDate;

    /**
     * One-based page of the list; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    int page;

    /**
     * Server date in yyyy-MM-dd form; null until the base-config reply arrives and empty if that
     * request fails.
     */
    String currentDate;

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_camp_promotion;
    }

    @Override
    public String getPageTitle() {

        return getString(R.string.ac_activity_camp_promotion_ist_title);
    }

    @Override
    protected void initView() {
        datePopup = new DateRangePopupWindow(this);
        datePopup.setListener(new mydatePopItemListener());
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        timeText = (TextView) findViewById(R.id.tv_time_select);
        timeSelectLayout = (RelativeLayout) findViewById(R.id.rl_time_select);
        backButton = (ImageView) findViewById(R.id.iv_camp_back);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleText = (TextView) findViewById(R.id.tv_popTitle);
        titleArrow = (ImageView) findViewById(R.id.iv_titleArrow);
        typePopup = new TypeCostPopupWindow(this);
        typePopup.setOnItemClickListener(new myPopItemListener());
        myListener myListener = new myListener();
        titleLayout.setOnClickListener(myListener);
        backButton.setOnClickListener(myListener);
        timeSelectLayout.setOnClickListener(myListener);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both retry paths behave the same: if the fee-type query never led to a data query, it is
        // tried again, otherwise page 1 is reloaded.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRefreshListener() {
                loadingView.showLoading();
                if (firstLoad) {
                    loadServiceTypes();
                } else {
                    loadData(false);
                }

            }

            @Override
            public void onReloadListener() {
                loadingView.showLoading();
                if (firstLoad) {
                    loadServiceTypes();
                } else {
                    loadData(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //获取服务器当前时间
        AcOrderSettlementController.getInstance(baseActivity);
        // Asynchronous; the reply only matters if it arrives before serviceTypeCallback builds the
        // default date range.
        AcOrderSettlementController.requestBaseConfig(new AjaxCallBackWrapper<AcBaseActivity>((AcBaseActivity) baseActivity) {
            @Override
            public void onSuccess(Object data) {

                SoOrderDataModel result = (SoOrderDataModel) data;
                currentDate = result.getCurrentDate();

            }

            @Override
            public void onFailure() {
                currentDate = "";
            }
        });
        // Sent without waiting for the server date, so the two replies can arrive in either order.
        loadServiceTypes();
        adapter = new AcCampPromotionAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(this, refreshLayout));
        // A pull gesture reloads from page 1; the view-taking callback defers to
        // PtrDefaultHandler.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void a() {
                loadData(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        // The page is advanced before the request, so that after a failure promotionCallback can
        // step it back to the last page that loaded.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                loadData(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The reply goes to serviceTypeCallback, which starts the first data query once a type is
     * chosen.
     */
    private void loadServiceTypes() {
        AcCostController.getInstance(this);
        AcCostController.queryActivityType("1", serviceTypeCallback);
    }

    private void loadData(Boolean loadMore) {
        // Once a data query has run, retries reload the list and no longer query the fee types
        // again.
        firstLoad = false;
        this.loadMore = loadMore;
        // A refresh always restarts at page 1, while load-more keeps the page that the listener
        // already advanced.
        if (!loadMore) {
            page = 1;
        }
        AcCostController.getInstance(this);
        // Filters by the selected fee type and date range; the page number is sent as a string,
        // and the reply goes to promotionCallback.
        AcCostController.queryServeFee(serviceType, startDate, endDate, page
                + "", promotionCallback);
    }

    /**
     * Handles every list reply, whether it comes from a refresh or from load-more, using the
     * loadMore field that loadData set.
     */
    private AjaxCallBackWrapper promotionCallback = new AjaxCallBackWrapper<AcBaseActivity>(this) {
        @Override
        public void onSuccess(Object data) {
            campPromotion result = (campPromotion) data;
            // Both progress indicators are stopped before any branch runs, so neither keeps
            // spinning on an early return.
            refreshLayout.d();
            recyclerView.finishLoadMore();
            // A null reply or an empty flag counts as a failure: load-more steps page back and
            // marks the footer as failed, while a refresh shows the full-page failure view.
            if (result == null) {
                if (loadMore) {
                    page--;
                    recyclerView.showLoadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadMore) {
                    page--;
                    recyclerView.showLoadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }

            // The flag "Y" in any case means success; any other non-empty flag falls to the error
            // branch.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                campPromotionResult serveFee = result.getServeFee();
                if (serveFee == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<campPromotionBody> dataList = serveFee.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hideLoading();
                // If the total is missing or not a number, the exception is logged and totalCount
                // keeps its earlier value.
                try {
                    String strTotalCount = serveFee.getTotalCount();
                    totalCount = Integer.parseInt(strTotalCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ceiling division of the total by the page size; for example, with 25 rows and a
                // page size of 10, 25 % 10 is 5, so maxPage is 25 / 10 + 1 = 3.
                int maxPage;//最大页
                if (totalCount % Integer.parseInt((AcCostController.pageSize)) != 0) {
                    maxPage = totalCount / Integer.parseInt(AcCostController.pageSize) + 1;
                } else {
                    maxPage = totalCount / Integer.parseInt(AcCostController.pageSize);
                }
                // Load-more is switched off once the current page reaches the last page, so with
                // maxPage 3 the third page ends paging.
                if (page >= maxPage) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A refresh replaces the old rows, while load-more appends the new page to them.
                if (!loadMore) {
                    if (AcCampPromotionActivity.this.dataList != null && !AcCampPromotionActivity.this.dataList.isEmpty()) {
                        AcCampPromotionActivity.this.dataList.clear();
                    }
                }
                AcCampPromotionActivity.this.dataList.addAll(dataList);
                adapter.notifyDataSetChanged();

            } else {
                if (loadMore) {
                    page--;
                    recyclerView.showLoadMoreFail();
                } else {
                    loadingView.showFail();
                }
                // The server's error message is shown as a toast after the failure state is set.
                showToast(result.getErrorMsg());

            }
        }

        @Override
        public void onFailure() {
            // The fail text is swapped for the network-error message, and that text stays set for
            // any later failure.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            if (loadMore) {
                page--;
                recyclerView.showLoadMoreFail();
            } else {
                loadingView.showFail();
            }
            refreshLayout.d();
            showToastRes(R.string.network_warn);

        }
    };

    /**
     * Handles the fee-type reply; on success it fills the popup options, picks a default type and
     * date range, and starts the first list query.
     */
    private AjaxCallBackWrapper serviceTypeCallback = new AjaxCallBackWrapper<AcBaseActivity>(this) {
        @Override
        public void onSuccess(Object data) {

            serviceType result = (serviceType) data;
            if (result == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                serviceTypeResult activityType = result.getActivityType();
                if (activityType == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<QuoteasList> dataList = activityType.getDataList();
                if (dataList == null || dataList.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                // The first type returned becomes the default: it is checked in the popup, its
                // code is used in the query, and its name is shown as the title.
                serviceTypes.addAll(dataList);
                serviceTypes.get(0).setChecked(true);
                serviceType = serviceTypes.get(0).getServiceType();
                titleText.setText(serviceTypes.get(0).getServiceName());
                Date mydateTime = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The server date is used when it has arrived; if it is empty or still null, the
                // device clock is used instead.
                if (TextUtils.isEmpty(currentDate)) {
                    mydateTime = new Date(System.currentTimeMillis());
                } else {
                    try {
                        mydateTime = simpleDateFormat.parse(currentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The range ends on that date and starts at the value from
                // AcUtility.getDateMinus365Days.
                endDate = simpleDateFormat.format(mydateTime);
                startDate = AcUtility.getDateMinus365Days(mydateTime);
                timeText.setText(startDate + " ~ " + endDate);
                loadData(false);
            } else {
                loadingView.showFail();
                showToast(result.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showToastRes(R.string.network_warn);
        }
    };

    /**
     * When position is 1, the tapped type is checked and all others unchecked by matching
     * serviceType; picking the type already in use only closes the popup. Otherwise the title
     * changes and page 1 reloads, while any other position just closes the popup and refreshes its
     * list.
     */
    private class myPopItemListener implements TypeCostPopupWindow.OnItemOnClickLister {
        @Override
        public void onItemClick(TypeCostPopupWindow.TypePopupAdapter adapter, int position, QuoteasList
                accountBean) {
            if (position == 1) {
                for (QuoteasList type : serviceTypes) {
                    if (type.getServiceType().equals(accountBean.getServiceType())) {
                        type.setChecked(true);
                    } else {
                        type.setChecked(false);
                    }
                }
                if (serviceType != null && serviceType.equals(accountBean.getServiceType())) {
                    typePopup.dismiss();
                    return;
                }
                serviceType = accountBean.getServiceType();
                titleText.setText(accountBean.getServiceName());
                loadingView.showLoading();
                loadData(false);
            }
            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_title:
                    if (typePopup != null && typePopup.isShowing()) {
                        typePopup.dismiss();
                    } else {
                        // The popup's selection is reset and it is given the shared serviceTypes
                        // list, so the checked flags match the current type.
                        typePopup.setDefaultSelection();
                        typePopup.setTypeList(serviceTypes);
                        typePopup.showAsDropDown(titleLayout);

                        // The arrow turns from 0 to 180 degrees on open and from 180 to 360 on
                        // dismiss, which brings it back to how it looked at the start.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(titleArrow, "rotation", 0f, 180f);
                        animator.setDuration(100);
                        animator.start();
                        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ObjectAnimator animator = ObjectAnimator.ofFloat(titleArrow, "rotation", 180f, 360f);
                                animator.setDuration(100);
                                animator.start();
                            }
                        });
                    }
                    break;
                case R.id.iv_camp_back:
                    finish();
                    break;
                case R.id.rl_time_select:
                    if (datePopup != null && datePopup.isShowing()) {
                        datePopup.dismiss();
                    } else {
                        // The date popup drops down from the title bar, not from the time row that
                        // was tapped.
                        datePopup.showAsDropDown(titleLayout);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class mydatePopItemListener implements DateRangePopupWindow.OnItemOnClickLister {
        @Override
        public void onDateRangeSelected(String start, String end) {
            startDate = start;
            endDate = end;
            timeText.setText(startDate + " ~ " + endDate);
            loadingView.showLoading();
            loadData(false);
        }
    }
}
