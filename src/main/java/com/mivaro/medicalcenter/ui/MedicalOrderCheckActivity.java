/*
 * Shows a paged, pull-to-refresh list of order-check records filtered by a status code, and lets
 * the user mark records and send their item ids for cleaning. initView wires the header action,
 * the filter popup, the load-more list and the refresh container, and initData then fetches page
 * one. loadOrders and its callbacks share the page and status fields. page moves forward before a
 * load-more request and back when it fails. status comes from the intent or from the popup's
 * checkFilter and is sent with every request; after a clean request returns a result, the list is
 * reloaded from page one.
 */
package com.mivaro.medicalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.OrderCheckAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.base.MedicalCenterBasePopupWindow;
import com.mivaro.medicalcenter.model.OrderCheckListModel;
import com.mivaro.medicalcenter.model.OrderCheckModel;
import com.mivaro.medicalcenter.model.OrderCheckResult;
import com.mivaro.medicalcenter.model.OrderCleanModel;
import com.mivaro.medicalcenter.model.OrderCleanResult;
import com.mivaro.medicalcenter.task.OrderCheckTask;
import com.mivaro.medicalcenter.task.OrderCleanTask;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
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

import java.util.List;

public class MedicalOrderCheckActivity extends MedicalCenterBaseActivity {
    private LinearLayout noDataLayout;

    private TextView lastOrderNumView;
    private RecyclerViewMore recyclerView;
    OrderCheckAdapter orderAdapter;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrContainer;
    private LinearLayout chooseTitleLayout;
    /**
     * Created in initView and dismissed in onDestroy if still showing; its radio buttons rewrite
     * status.
     */
    private MyPopuWindow filterPopup;

    private MedicalGenericHeader header;

    /**
     * One-based page of the last requested list; loadOrders resets it to 1 on refresh and steps it
     * by one for load-more.
     */
    private int page = 1;
    /**
     * Records per request; also the divisor for the page count in loadOrders.
     */
    private int pageSize = 10;
    /**
     * Filter code sent with each request: "ALL" unless the intent carries a "status" extra, later
     * set to "10", "11" or "ALL" by checkFilter.
     */
    private String status = "ALL";

    @Override
    protected int getLayoutResId() {
        return R.layout.medical_activity_order_check;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initView() {
        // A "status" extra replaces the default filter before anything below reads it, including
        // the popup and the header visibility check at the end of this method.
        Intent intent = getIntent();
        if (intent.hasExtra("status")) {
            status = intent.getStringExtra("status");
        }

        header = new MedicalGenericHeader(this);
        header.setTitle("订单体检");
        MedicalGenericHeader genericHeader = header;
        String cleanText = "清洗";
        int rightColor = this.getResources().getColor(R.color.medical_color_017EFF);

        // The header's right-hand text view is looked up and styled as the clean action.
        genericHeader.titleView = (TextView)genericHeader.rootView.findViewById(R.id.tv_right);
        genericHeader.titleView.setText(cleanText);
        genericHeader.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        genericHeader.titleView.setTextColor(rightColor);
        genericHeader.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of every checked row into a comma-joined string. With rows 101
                // and 102 checked, the builder holds "101,102," and the trailing comma is cut to
                // give "101,102". An empty builder means nothing was checked, so a toast is shown
                // instead of a request.
                List<OrderCheckModel> orders = orderAdapter.getOrders();
                StringBuilder sb = new StringBuilder();
                for (OrderCheckModel model : orders) {
                    if (model.isCheck) {
                        sb.append(model.b2cOrderItemId + ",");
                    }
                }
                String orderItemIdList = sb.toString();
                if (!TextUtils.isEmpty(orderItemIdList)) {
                    String orderItemIds = orderItemIdList.substring(0, orderItemIdList.length() - 1);
                    cleanOrders(orderItemIds);
                } else {
                    Toast.makeText(MedicalOrderCheckActivity.this.getApplicationContext(), "至少选择一个待清洗订单", Toast.LENGTH_LONG).show();
                }
            }
        });
        header.titleView.setVisibility(View.VISIBLE);

        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The popup is built after status is read; its initViews marks the radio button matching
        // status.
        filterPopup = new MyPopuWindow(this);
        chooseTitleLayout = (LinearLayout) findViewById(R.id.choose_title);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);

        lastOrderNumView = (TextView) findViewById(R.id.last_order_num);
        recyclerView = (RecyclerViewMore) findViewById(R.id.recy_content);

        // “订单”筛选点击
        chooseTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter title toggles the popup: a tap while it is open closes it.
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    filterPopup.showAsDropDown(chooseTitleLayout);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        orderAdapter = new OrderCheckAdapter();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Reaching the list end shows the footer spinner and requests the next page; loadOrders
        // itself advances page.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                recyclerView.showLoadingMore();
                loadOrders(true);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setCanLoadMore(true);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Both callbacks are empty, so tapping the error or no-data view does nothing here.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorClick() {
            }

            @Override
            public void onNoDataClick() {
            }
        });

        ptrContainer = (PtrClassicFrameLayout) findViewById(R.id.ptr_container);
        ptrContainer.setHeaderView(RefreshHead.getInstance().createHeader(this, ptrContainer));
        ptrContainer.a(RefreshHead.getInstance().createHeader(this, ptrContainer));
        ptrContainer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }

            @Override
            public void a() {
                loadOrders(false);
            }
        });
        // Status "11" hides the clean action and every other status shows it; checkFilter applies
        // the same rule when the filter changes.
        boolean isCleaned = "11".equals(status);
        header.titleView.setVisibility(isCleaned ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        loadOrders(false);
    }

    /**
     * Requests one page for the current status. A refresh resets page to 1 and empties the adapter
     * at once, so the list is blank until the reply arrives. A load-more advances page first, and
     * each failure path undoes that step so the next attempt asks for the same page.
     */
    public void loadOrders(final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
            orderAdapter.getOrders().clear();
            orderAdapter.notifyDataSetChanged();
        }

        OrderCheckTask task = new OrderCheckTask(status, "" + page, "" + pageSize);
        task.setCallBack(new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object o) {
                OrderCheckResult result = (OrderCheckResult) o;

                // Spinners and refresh state are cleared before any result check, so they stop for
                // error replies as well as good ones.
                loadingView.hideLoadingView();
                ptrContainer.d();
                recyclerView.loadMoreComplete();

                // A null result is handled like a rejected reply: a load-more steps page back and
                // marks the footer failed, while a refresh shows the error view.
                if (result == null) {
                    if (isLoadMore) {
                        page--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showErrorView();
                    }
                    return;
                }

                OrderCheckListModel orderExam = result.orderExam;
                String returnFlag = orderExam.returnFlag;
                // Only a returnFlag of "Y", in any letter case, counts as success.
                if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                    int totalCount = 0;
                    // An unparsable totalCount stays 0, which gives zero pages and turns load-more
                    // off.
                    try {
                        totalCount = Integer.parseInt(orderExam.totalCount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    lastOrderNumView.setText(getString(R.string.last_order_count, orderExam.filterOrder));

                    // Ceiling division. With totalCount 25 and pageSize 10, 25 % 10 is 5, so
                    // maxPageCount is 2 + 1 = 3. Once page reaches 3, 3 > 3 is false and load-more
                    // is disabled.
                    int maxPageCount = 0;
                    if (totalCount % pageSize == 0) {
                        maxPageCount = totalCount / pageSize;
                    } else {
                        maxPageCount = totalCount / pageSize + 1;
                    }

                    recyclerView.setCanLoadMore(maxPageCount > page);
                    recyclerView.setHasLoadMore(maxPageCount > page);

                    List<OrderCheckModel> orders = orderExam.orderList;
                    // An empty or missing list shows the no-data layout without touching the
                    // adapter.
                    if (orders != null && !orders.isEmpty()) {
                        noDataLayout.setVisibility(View.GONE);
                        if (isLoadMore) {
                            orderAdapter.getOrders().addAll(orders);
                        } else {
                            orderAdapter.getOrders().clear();
                            orderAdapter.getOrders().addAll(orders);
                        }
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (isLoadMore) {
                        page--;
                        recyclerView.loadMoreFail();
                    } else {
                        loadingView.showErrorView();
                    }
                }
            }

            @Override
            public void onFailure() {
                loadingView.hideLoadingView();
                noDataLayout.setVisibility(View.GONE);
                ptrContainer.d();
                if (isLoadMore) {
                    page--;
                    recyclerView.loadMoreComplete();
                }
                loadingView.showNetErrorView();
            }
        });
        task.execute();
    }

    /**
     * Sends comma-joined item ids for cleaning with the loading view up. Any non-null reply
     * reloads the list from page one, after showing clean.errorMsg when returnFlag is not "Y". A
     * null reply shows the error view, and a transport failure only hides the loading view,
     * leaving the list as it was.
     */
    public void cleanOrders(String orderItemIds) {
        loadingView.showLoadingView();
        OrderCleanTask task = new OrderCleanTask(orderItemIds);
        task.setCallBack(new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object o) {
                OrderCleanResult result = (OrderCleanResult) o;

                if (result == null) {
                    loadingView.showErrorView();
                } else {
                    OrderCleanModel clean = result.clean;

                    String returnFlag = clean.returnFlag;
                    if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                        showErrorMessage(clean.errorMsg);
                    }

                    loadOrders(false);
                }
            }

            @Override
            public void onFailure() {
                loadingView.hideLoadingView();
            }
        });
        task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open popup so its window does not outlive the activity.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Drop-down filter with three radio buttons. As an inner class it reads and writes the
     * activity's status, header and list state directly.
     */
    public class MyPopuWindow extends MedicalCenterBasePopupWindow {

        private LinearLayout contentLayout;

        private RadioGroup cleanCheckGroup;

        public MyPopuWindow(Context context) {
            super(context);
        }

        /**
         * contentLayout is assigned only in initViews.
         */
        @Override
        protected View getAnchorView() {
            return contentLayout;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.medical_order_check_popuwindow;
        }

        @Override
        protected void initViews() {
            contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);

            cleanCheckGroup = (RadioGroup) contentView.findViewById(R.id.clean_check);

            // Child positions map to codes: 0 is "10", 1 is "11" and 2 is "ALL"; any other status
            // marks no button.
            switch (status) {
                case "10":
                    checkFilter(cleanCheckGroup.getChildAt(0).getId());
                    break;
                case "11":
                    checkFilter(cleanCheckGroup.getChildAt(1).getId());
                    header.titleView.setVisibility(View.GONE);
                    break;
                case "ALL":
                    checkFilter(cleanCheckGroup.getChildAt(2).getId());
                    break;
            }

            // A new choice updates status through checkFilter, toggles the popup (closing it when
            // open), shows the loading view and reloads page one.
            cleanCheckGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    checkFilter(checkedId);
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        filterPopup.showAsDropDown(chooseTitleLayout);
                    }
                    loadingView.showLoadingView();
                    loadOrders(false);
                }
            });
        }

        /**
         * Marks the button with checkedId using the selected icon and accent colour, clears the
         * others, then sets status from that button's position. The header action is shown first
         * and hidden again only for position 1, matching the rule in initView. An id matching no
         * child resets every button and leaves status unchanged.
         */
        public void checkFilter(int checkedId) {
            for (int i = 0; i < cleanCheckGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) cleanCheckGroup.getChildAt(i);
                if (radioButton.getId() == checkedId) {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            MedicalOrderCheckActivity.this.getResources().getDrawable(R.drawable.medical_icon_selected), null);
                    radioButton.setTextColor(MedicalOrderCheckActivity.this.getResources().getColor(R.color.medical_color_017EFF));
                    header.titleView.setVisibility(View.VISIBLE);
                    switch (i) {
                        case 0:
                            status = "10";
                            break;
                        case 1:
                            status = "11";
                            header.titleView.setVisibility(View.GONE);
                            break;
                        case 2:
                            status = "ALL";
                            break;
                    }
                } else {
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    radioButton.setTextColor(MedicalOrderCheckActivity.this.getResources().getColor(R.color.medical_color_333333));
                }
            }
        }
    }
}
