/*
 * Shows one purchase order as a header of order fields plus a paged list. The list holds the
 * order's lines, or its receipts when the status passed in is "50". initData reads the order code
 * and status from the intent and fires the order-detail request, plus the receipt request for
 * status "50". Pull-to-refresh, load-more and the loading view's retry actions all call these same
 * two request methods. Both requests share the pageNo, loadMore and totalCount fields, so each
 * callback reads the mode set by whichever request ran last before updating the display lists and
 * the one adapter that renders both. For status "10" a header button sends the lines ticked
 * through onCheckChanged to the confirm-order screen.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.adapter.SelfPurcharseOrderDetailAdapter;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.controller.SelfPurcharseOrderDetailController;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetail;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyList;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailBodyMap;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPOrderDetailResult;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfo;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfoBody;
import com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model.SPReceiptListInfoResult;
import com.mivaro.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseConfirmOrderActivity;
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
 * Implements the adapter's CheckItemListener, so ticking a line's checkbox in the list calls
 * onCheckChanged here, which keeps checkedItems in step with the screen.
 */
public class SelfPurcharseDetailActivity extends SPBaseActivity implements SelfPurcharseOrderDetailAdapter.CheckItemListener {

    /**
     * 标题头部
     */
    private HeaderBuilder headerBuilder;
    /**
     * Pull-to-refresh container; its handler reloads only the receipt list for status "50" and
     * only the order detail otherwise.
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * List with its own load-more footer; setHasLoadMore is reset after every successful page so
     * the footer stops once pageNo reaches the computed page count.
     */
    private RecyclerViewMore recyclerView;
    /**
     * 控制lodingview的显示
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * 采购订单列表数据
     */
    private SelfPurcharseOrderDetailAdapter adapter;

    /**
     * 订单详情头部信息
     */
    private TextView orderStatusText;
    private TextView orderCodeText;
    private TextView orderTypeText;
    private TextView createTimeText;
    private TextView lineNumText;
    private TextView organizationText;
    private TextView addressNameText;
    private TextView currencyText;

    //总条数
    private int totalCount;

    /**
     * Lines from the latest order-detail response only, not accumulated; each success replaces it
     * and then appends it to displayItemList.
     */
    private List<SPOrderDetailBodyList> orderItemList;

    /**
     * Receipts from the latest receipt response; the order-detail callback also reads it for
     * status "50", and it stays null until a receipt response has arrived.
     */
    private List<SPReceiptListInfoBody> receiptItemList;


    /**
     * Backing list handed to the adapter; the callbacks change it in place and then notify the
     * adapter, so it must not be reassigned.
     */
    private List<SPOrderDetailBodyList> displayItemList = new ArrayList<>();

    /**
     * Holds the lines ticked through onCheckChanged, in tick order. Load-more never clears it;
     * a first load or refresh of the order lines does.
     */
    List<SPOrderDetailBodyList> checkedItems = new ArrayList<>();

    /**
     * Backing list for receipts, shared with the adapter the same way as displayItemList and only
     * cleared or appended to, never replaced.
     */
    private List<SPReceiptListInfoBody> displayReceiptList = new ArrayList<>();

    /**
     * Starts as an empty object and is replaced by the header map of each successful order-detail
     * response.
     */
    private SPOrderDetailBodyMap orderMap = new SPOrderDetailBodyMap();


    //当前页码,默认是1
    int pageNo;
    //是否进行加载更多
    private Boolean loadMore;

    //订单编号
    private String orderCode;

    //获取从上个列表获取的订单状态
    String orderStatus;



    @Override
    public int getLayoutId() {
        return R.layout.sp_activity_purcharse_order_detail;
    }

    @Override
    protected void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.order_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_purcharse_order_list);
        orderStatusText = (TextView) findViewById(R.id.orderdetail_tv_order_total_status);
        orderCodeText = (TextView) findViewById(R.id.tv_platform_purcharse_order_code);
        orderTypeText = (TextView) findViewById(R.id.tv_orderdetail_order_type);
        createTimeText = (TextView) findViewById(R.id.tv_orderdetail_order_create_time);
        lineNumText = (TextView) findViewById(R.id.tv_orderdetail_order_line_num);
        organizationText = (TextView) findViewById(R.id.tv_orderdetail_order_organization);
        addressNameText = (TextView) findViewById(R.id.tv_orderdetail_order_address_name);
        currencyText = (TextView) findViewById(R.id.tv_orderdetail_order_currency);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));

        // Both the fail state and the no-data state retry with a first-page load, which resets
        // pageNo to 1; the receipt request is repeated only for status "50".
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailReload() {
                //点击网络加载
                loadingView.showLoading();
                requestOrderDetail(false);
                if ("50".equals(orderStatus)) {
                    requestReceiptList(false);
                }

            }

            @Override
            public void onNoMoreReload() {
                //点击无数据,重新加载网络数据
                loadingView.showLoading();
                requestOrderDetail(false);
                if ("50".equals(orderStatus)) {
                    requestReceiptList(false);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Both extras may be null; every status comparison calls equals on the constant, so a null
        // orderStatus just takes the branches for neither "50" nor "10".
        orderCode = getIntent().getStringExtra("orderCode");

        orderStatus = getIntent().getStringExtra("orderStatus");

        // The requests are issued before the adapter and listeners below are set up; for status
        // "50" both are sent, and their responses may arrive in either order.
        requestOrderDetail(false);
        if ("50".equals(orderStatus)) {
            requestReceiptList(false);
        }

        // The adapter keeps references to the two display lists and also receives orderStatus;
        // this activity is passed again as the CheckItemListener.
        adapter = new SelfPurcharseOrderDetailAdapter(this,displayItemList,displayReceiptList,orderStatus,this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);

        // 设置recycltview顶部刷新控件
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(this , refreshLayout));
        // 设置recycltview底部刷新控件
        refreshLayout.a(RefreshHead.getInstance().createHeader(this,refreshLayout));
        // Refresh reloads the first page of one source only: the receipt list for status "50",
        // otherwise the order detail, whose response also rewrites the header fields.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                if ("50".equals(orderStatus)) {
                    requestReceiptList(false);
                } else {
                    requestOrderDetail(false);
                }
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        //加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is bumped before the request and rolled back by the callbacks if the page
                // fails, so a later load-more asks for the same page again. Example: pageNo 2
                // becomes 3 for the request; on failure it returns to 2.
                pageNo++;
                if ("50".equals(orderStatus)) {
                    requestReceiptList(true);
                } else {
                    requestOrderDetail(true);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.sp_purcharse_list_order_detail_title));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();

            }
        });
        // The next-step button is added only for status "10"; other statuses get no right-hand
        // action.
        if ("10".equals(orderStatus)) {
            headerBuilder.setRightText(getString(R.string.sp_purcharse_list_next_step), 15, getResources().getColor(R.color.sp_color_ff6f00), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onClickEvent(getString(R.string.sp_msop_033002),
                            getString(R.string.sp_msop_033002a), getString(R.string.sp_msop_033002a001));
                    // Blocks moving on with nothing ticked; checkedItems is initialised at
                    // declaration and never reassigned, so in practice the size check decides.
                    if (checkedItems == null || checkedItems.size() == 0) {
                        showToast(getString(R.string.sp_please_check_goods));
                        return;
                    } else {
                        Bundle mBundle = new Bundle();
                        // The list itself goes under the key "checkbox", in tick order, with every
                        // item already marked by onCheckChanged; ArrayList implements
                        // Serializable, which the cast relies on.
                        mBundle.putSerializable("checkbox", (Serializable) checkedItems);
                        openActivity(SelfPurcharsePurcharseConfirmOrderActivity.class, mBundle);
                    }

                }
            });
        }

    }


    //网络请求订单详情接口
    private void requestOrderDetail(Boolean isLoadMore) {
        // Records the mode in the shared field that the callback reads later; a first load or
        // refresh restarts at page 1, while load-more keeps the page already bumped by loadMore().
        loadMore = isLoadMore;
        if (!loadMore){
            pageNo = 1;
        }
        // The page number travels as a string, and orderStatus is sent along with the order code.
        SelfPurcharseOrderDetailController.getInstance(this).loadOrderDetail(orderStatus, orderCode, pageNo + "", orderDetailCallback);
    }

    private AjaxCallBackWrapper orderDetailCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object returnValue) {
            SPOrderDetail orderDetail = (SPOrderDetail) returnValue;
            refreshLayout.d();
            // Load completion is signalled before any early return, so the footer is released
            // whatever the outcome below.
            recyclerView.onLoadComplete();
            if (orderDetail == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = orderDetail.getReturnFlag();
            // An empty flag is treated like a missing response; a non-empty flag other than "Y"
            // skips the whole block and falls through to the error branch at the end.
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                SPOrderDetailResult orderPrepareResult = orderDetail.getPuOrderDetailQuSe();
                // A missing result or header map counts as no data rather than as a failure.
                if (orderPrepareResult == null) {
                    loadingView.showNoMore();
                    return;
                }
                orderMap = orderPrepareResult.getOrderMap();
                if (orderMap == null) {
                    loadingView.showNoMore();
                    return;
                }

                // The header is rewritten on every successful response, load-more pages included,
                // with each value passed through StringUtils.safeText first.
                orderStatusText.setText(StringUtils.safeText(orderMap.getOrderStatusDesc()));
                orderCodeText.setText(StringUtils.safeText(orderMap.getOrderCode()));
                orderTypeText.setText(StringUtils.safeText(orderMap.getOrderTypeName()));
                createTimeText.setText(StringUtils.safeText(orderMap.getOrderCreateDate()));
                lineNumText.setText(StringUtils.safeText(orderMap.getCount()));
                organizationText.setText(StringUtils.safeText(orderMap.getCoName()));
                addressNameText.setText(StringUtils.safeText(orderMap.getPlantName()));
                currencyText.setText(StringUtils.safeText(orderMap.getCurrencyName()));

                // A bad totalCount leaves the previous value in place; for status "50" the count
                // is left alone because the receipt response supplies it.
                try {
                    orderItemList = orderPrepareResult.getItemList();
                    if (!"50".equals(orderStatus)) {
                        totalCount = Integer.parseInt(orderPrepareResult.getTotalCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //订单状态为50时展示收货单列表
                if ("50".equals(orderStatus)) {
                    // For status "50" this callback shows receipts, not order lines; if the
                    // receipt response has not arrived yet it shows no-data, and the receipt
                    // callback hides that state once its own items arrive.
                    if (receiptItemList == null || receiptItemList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }
                   loadingView.hide();

                    // Ceiling of totalCount over the page size. Example: 25 items with a page size
                    // of 10 gives 25 % 10 = 5, so 2 + 1 = 3 pages; 20 items give exactly 2. A
                    // total of 0 gives 0 pages, so pageNo 1 already turns load-more off.
                    int page = totalCount % Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) != 0 ?
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) + 1 :
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize);
                    if (pageNo >= page) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    //不是加载更多：刷新或第一次请求数据
                    if (!loadMore) {
                        //下拉刷新，刷新的结果与之前不一样，所以清空之前的数据
                        if (displayReceiptList != null && !displayReceiptList.isEmpty()) {
                            displayReceiptList.clear();
                        }
                    }
                    //显示新的数据，刷新数据
                    displayReceiptList.addAll(receiptItemList);
                    adapter.notifyDataSetChanged();

                    return;

                } else {
                    if (orderItemList == null || orderItemList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }
                   loadingView.hide();

                    int page = totalCount % Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) != 0 ?
                             totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) + 1 :
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize);

                    if (pageNo >= page) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    //不是加载更多：刷新或第一次请求数据
                    if (!loadMore) {
                        //下拉刷新，刷新的结果与之前不一样，所以清空之前的数据
                        if (displayItemList != null && !displayItemList.isEmpty()) {
                            displayItemList.clear();
                        }
                        // Ticked lines are dropped only when the list is rebuilt from page 1,
                        // because their items leave the display list; load-more keeps earlier
                        // ticks.
                        checkedItems.clear();
                    }

                    // Load-more appends the new page below the existing lines, so the display
                    // order follows page order.
                    displayItemList.addAll(orderItemList);

                    adapter.notifyDataSetChanged();
                    return;
                }

            }
            // Reached only when the flag is non-empty and not "Y"; load-more undoes its page bump
            // and flags the footer, while a first load or refresh shows the fail view.
            if(loadMore){
                pageNo--;
                recyclerView.onLoadFailed();
            }else{
                loadingView.showFail();
            }
            showToast(orderDetail.getErrorMsg());
        }

        @Override
        public void onFailure() {
            // Overwrites the fail message set in initViews, so later fail states keep this text
            // until it is set again.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            if(loadMore){
                pageNo--;
                recyclerView.onLoadFailed();
            }else{
                loadingView.showFail();
            }
            refreshLayout.d();
            showToast(getString(R.string.sp_error_txt));
        }
    };

    //网络请求收货单接口
    private void requestReceiptList(Boolean isLoadMore) {
        loadMore = isLoadMore;
        if (!loadMore){
            pageNo = 1;
        }
        // Only the order code and page are sent here; unlike the order-detail call, the status is
        // not.
        SelfPurcharseOrderDetailController.getInstance(this).loadReceiptList(orderCode, pageNo + "", receiptCallback);
    }

    private AjaxCallBackWrapper receiptCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object returnValue) {
            SPReceiptListInfo receiptList = (SPReceiptListInfo) returnValue;
            refreshLayout.d();
            // Load completion is signalled first here too, so early returns below never leave the
            // footer waiting.
            recyclerView.onLoadComplete();
            if (receiptList == null) {
                loadingView.showFail();
                return;
            }

            String returnFlag = receiptList.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                SPReceiptListInfoResult result = receiptList.getPuOrderReceivedQuSe();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }
                try {
                    receiptItemList = result.getItemList();
                    // Unlike the order-detail callback, totalCount is always taken from this
                    // response, and the status "50" page count depends on it.
                    totalCount = Integer.parseInt(result.getTotalCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //订单状态为50时展示收货单列表
                if ("50".equals(orderStatus)) {
                    if (receiptItemList == null || receiptItemList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }
                    // Hides any no-data state the order-detail callback may have shown while this
                    // response was still pending.
                    loadingView.hide();

                    int page = totalCount % Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) != 0 ?
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) + 1 :
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize);
                    if (pageNo >= page) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    //不是加载更多：刷新或第一次请求数据
                    if (!loadMore) {
                        //下拉刷新，刷新的结果与之前不一样，所以清空之前的数据
                        if (displayReceiptList != null && !displayReceiptList.isEmpty()) {
                            displayReceiptList.clear();
                        }
                    }
                    //显示新的数据，刷新数据
                    displayReceiptList.addAll(receiptItemList);

                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    // This branch uses orderItemList from the last order-detail response, and
                    // unlike that callback it does not clear checkedItems when rebuilding from
                    // page 1.
                    if (orderItemList == null || orderItemList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }
                    loadingView.hide();

                    int page = totalCount % Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) != 0 ?
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize) + 1 :
                            totalCount / Integer.parseInt(SelfPurcharseOrderDetailController.defaultPageSize);

                    if (pageNo >= page) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    //不是加载更多：刷新或第一次请求数据
                    if (!loadMore) {
                        //下拉刷新，刷新的结果与之前不一样，所以清空之前的数据
                        if (displayItemList != null && !displayItemList.isEmpty()) {
                            displayItemList.clear();
                        }
                    }

                    displayItemList.addAll(orderItemList);


                    adapter.notifyDataSetChanged();
                    return;
                }
            }

            // Same error handling as the order-detail callback: roll back a load-more page bump,
            // or show the fail view for a first load or refresh.
            if(loadMore){
                pageNo--;
                recyclerView.onLoadFailed();
            }else{
                loadingView.showFail();
            }
            showToast(receiptList.getErrorMsg());
        }

        @Override
        public void onFailure() {
            // The same fail text as the order-detail failure, so whichever request fails last
            // decides the message shown.
            loadingView.setFailMessage(getString(R.string.sp_login_error));
            if(loadMore){
                pageNo--;
                recyclerView.onLoadFailed();
            }else{
                loadingView.showFail();
            }
            refreshLayout.d();
            showToast(getString(R.string.sp_error_txt));
        }
    };

     //监听列表条目复选框的选中变化
    @Override
    public void onCheckChanged(SPOrderDetailBodyList item, boolean isChecked) {
        // Ticking marks the line with delivery confirmation "70" before collecting it; unticking
        // removes it from the list but leaves that field as set.
        if (isChecked) {
            //在点击复选框的时候对集合进行操作
            item.setDeliveryConfirmation("70");

            // contains and remove rely on the item's equals, so ticking twice cannot add the same
            // line twice and unticking a line that is not held changes nothing.
            if (!checkedItems.contains(item)) {
                checkedItems.add(item);
            }
        } else {
            if (checkedItems.contains(item)) {
                checkedItems.remove(item);
            }
        }

    }

    /**
     * Closes this screen when an event with id 2014 arrives; events with any other id are ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent event){
        if(event.id == 2014){
            finish();
        }
    }

    @Override
    public String getPageTitle() {
        // Uses the same string resource that the next-step click sends as its first statistics
        // argument.
        return getString(R.string.sp_msop_033002);
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getPageName() {
        // Returned as a fixed string; unlike the page title it is not read from resources.
        return "采购订单详情页";
    }
}
