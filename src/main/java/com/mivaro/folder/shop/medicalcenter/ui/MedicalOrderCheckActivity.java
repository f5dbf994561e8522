/*
 * Shows a paged, pull-to-refresh list of orders filtered by a status code and lets the user run a
 * clean request on the checked rows. loadOrders is the single loading path: a refresh resets
 * pageNum to 1 and empties the adapter, while load-more bumps pageNum and appends. The response
 * callback then hides every loading indicator, derives the page count and decides whether the
 * footer may load more. The header action gathers checked items into a comma-separated id string
 * for cleanOrders, which always reloads page one afterwards. The filter popup writes the shared
 * status field and starts a fresh load.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.OrderCheckAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBasePopupWindow;
import com.mivaro.folder.shop.medicalcenter.model.OrderCheckListModel;
import com.mivaro.folder.shop.medicalcenter.model.OrderCheckModel;
import com.mivaro.folder.shop.medicalcenter.model.OrderCheckResult;
import com.mivaro.folder.shop.medicalcenter.model.OrderCleanModel;
import com.mivaro.folder.shop.medicalcenter.model.OrderCleanResult;
import com.mivaro.folder.shop.medicalcenter.task.OrderCheckTask;
import com.mivaro.folder.shop.medicalcenter.task.OrderCleanTask;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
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

import java.util.List;

/**
 * 订单体检(订单清洗)
 */

public class MedicalOrderCheckActivity extends MedicalCenterBaseActivity {

    private MedicalGenericHeader header;
    private LinearLayout noDataLayout;
    private TextView lastOrderNumView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private OrderCheckAdapter adapter;
    /**
     * Created once in initView and reused; toggleFilterPopup shows or hides it, and onDestroy
     * dismisses it if it is still open.
     */
    private MyPopuWindow popupWindow;
    private LinearLayout chooseTitleLayout;
    /**
     * One-based page index sent to the order task; it is rolled back by one whenever a load-more
     * request fails, so a retry asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size and also used as the divisor when the total count is turned into a
     * page count.
     */
    private int pageSize = 10;
    /**
     * Shared filter code sent with every order request; the popup only ever sets it to "10", "11"
     * or "ALL", matching its first three radio buttons.
     */
    private String status = "ALL";

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_order_check;
    }

    @Override
    protected void initView() {
        // The status extra is read before the popup and the clean button are set up, so both start
        // from the requested filter and not from the "ALL" default.
        Intent intent = getIntent();
        if(intent.hasExtra("status")){
            status = intent.getStringExtra("status");
        }

        initHeader();
        popupWindow = new MyPopuWindow(this);

        chooseTitleLayout = (LinearLayout) findViewById(R.id.choose_title);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        lastOrderNumView = (TextView) findViewById(R.id.last_order_num);
        recyclerView = (RecyclerViewMore) findViewById(R.id.recy_content);
        chooseTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPopup();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getSelfActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OrderCheckAdapter();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The footer spinner is shown before loadOrders(true) raises pageNum; the response
        // callback resets it through resetLoadMore.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                recyclerView.showLoading();
                loadOrders(true);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Load-more starts enabled, and each successful response recomputes whether another page
        // exists.
        recyclerView.setCanLoadMore(true);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
            }

            @Override
            public void onNoMoreLister() {
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // A pull restarts at page one through loadOrders(false); checkContentCanBePulledDown only
        // allows the pull while the list content is scrolled to its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现，根据实际情况做改动
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }
        });

        // With status "11" the header action is hidden; every other status leaves it visible.
        updateCleanButton("11".equals(status));
    }

    /**
     * Builds the title bar; its right-hand action is the clean trigger and its back action calls
     * defaultFinish.
     */
    private void initHeader(){
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("\u8ba2\u5355\u4f53\u68c0");
        header.setRightText("\u6e05\u6d17", 15, getResources().getColor(R.color.medical_color_017EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only items whose isCheck flag is set are collected, and each id is followed by a
                // comma.
                List<OrderCheckModel> list = adapter.getDataList();
                StringBuilder sb = new StringBuilder();
                for(OrderCheckModel item: list){
                    if(item.isCheck){
                        sb.append(item.b2cOrderItemId+",");
                    }
                }

                String orderItemIds = sb.toString();
                if(!TextUtils.isEmpty(orderItemIds)){
                    // Drops the trailing comma, so checked ids 5 and 7 give "5,7," and then "5,7";
                    // with nothing checked the string stays empty and a toast is shown instead of
                    // a request.
                    orderItemIds = orderItemIds.substring(0, orderItemIds.length()-1);
                    cleanOrders(orderItemIds);

                }else{
                    Toast.makeText(getApplicationContext(), "\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u5f85\u6e05\u6d17\u8ba2\u5355", Toast.LENGTH_LONG).show();
                }
            }
        });

        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 根据选择状态，控制页面上"清洗"按钮显示与隐藏
     * @param cleaned
     */
    public void updateCleanButton(boolean cleaned){
        // Passing true hides the action; the popup's updateFilterSelection also toggles the same
        // view directly.
        header.rightText.setVisibility(cleaned? View.GONE: View.VISIBLE);
    }

    @Override
    protected void initData() {
        loadOrders(false);
    }

    /**
     * 加载体检订单
     * @param loadMore  是否为"点击底部加载更多"触发
     */
    public void loadOrders(final boolean loadMore){
        // A refresh clears the adapter right away, so the old rows disappear before the request
        // returns.
        if(loadMore){
            pageNum++;
        }else{
            pageNum = 1;
            adapter.getDataList().clear(); // 清空数据，重新加载
            adapter.notifyDataSetChanged();
        }

        // Status, page number and page size are all sent as strings.
        OrderCheckTask task = new OrderCheckTask(status, "" + pageNum, "" + pageSize);
        task.setOnCallback(new AjaxCallBackWrapper<OrderCheckResult>(getSelfActivity()) {

            @Override
            public void handleResult(OrderCheckResult result) {

                // All three indicators are reset first, so whichever one started this request is
                // stopped on every result path.
                loadingView.hide(); // 隐藏整页加载loading
                refreshLayout.refreshComplete(); // 隐藏下拉刷新loading
                recyclerView.resetLoadMore(); // 重置点击加载更多loading

                // 未获取到 "result"（与服务器断开连接等）
                if(result == null){
                    onLoadFailed(loadMore);
                    return;
                }

                // The result is only used when returnFlag is "Y" in any letter case; an empty or
                // different flag is treated like a missing result.
                OrderCheckListModel listModel = result.orderExam;
                String returnFlag = listModel.returnFlag;
                // ReturnFlag为空或不等于Y时按加载失败处理
                if(TextUtils.isEmpty(returnFlag) ||
                        !"Y".equalsIgnoreCase(returnFlag)){
                    onLoadFailed(loadMore);
                    return;
                }

                // 获取订单总数
                int totalCount = 0;
                // If totalCount cannot be parsed it stays 0, which gives zero pages and disables
                // load-more.
                try{
                    totalCount = Integer.parseInt(listModel.totalCount);
                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

                // 更新界面上 lastOrderNumView，最近待检查的订单数
                lastOrderNumView.setText(getString(R.string.last_order_count, listModel.filterOrder));

                // 计算后台一共有多少页
                int allPageNum = 0;
                // Rounds up: a totalCount of 25 with pageSize 10 leaves remainder 5, so 25/10 + 1
                // = 3 pages; exactly 20 gives 2.
                if(totalCount%pageSize == 0){
                    allPageNum = totalCount/pageSize;
                }else{
                    allPageNum = totalCount/pageSize + 1;
                }

                // 计算当前pageNum(1、2、3...)之后是否还有下一页
                boolean end = allPageNum > pageNum;
                // end is true while more pages remain after pageNum: with 3 pages, page 2 keeps
                // load-more on and page 3 turns it off.
                recyclerView.setCanLoadMore(end);
                recyclerView.setHasLoadMore(end);

                // 获取正常返回的数据列表
                List<OrderCheckModel> list = listModel.orderList;
                // An empty page shows the no-data view and skips the adapter update, so on
                // load-more the rows already shown stay in the list.
                if(list == null || list.isEmpty()){
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;

                }else{
                    // 在获取到正常数据的情况下，将 noDataLayout 隐藏掉
                    noDataLayout.setVisibility(View.GONE);
                }

                // Load-more appends to the rows already shown, while a refresh replaces the whole
                // list with this page.
                if(loadMore){
                    adapter.getDataList().addAll(list); // recyclerView 上拉加载
                }else{
                    adapter.getDataList().clear();
                    adapter.getDataList().addAll(list); // recyclerView 下拉重新加载
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void handleErrorType(int type) {
                // The transport-error path hides the no-data view and shows the loading view's
                // fail state instead.
                loadingView.hide();
                noDataLayout.setVisibility(View.GONE);

                refreshLayout.refreshComplete();
                // Only a load-more request raised the page number and has a footer loading state to reset.
                if(loadMore){
                    pageNum--;
                    recyclerView.resetLoadMore();
                }
                loadingView.showFail();
            }
        });
        task.start();
    }

    /**
     * 订单体检(订单清洗)
     * @param orderItemIds  约定逗号分隔
     */
    public void cleanOrders(String orderItemIds){
        // The full-page loading stays up until loadOrders' response hides it, or until
        // handleErrorType hides it if the clean request itself fails.
        loadingView.showLoading();
        OrderCleanTask task = new OrderCleanTask(orderItemIds);
        task.setOnCallback(new AjaxCallBackWrapper<OrderCleanResult>(getSelfActivity()) {
            @Override
            public void handleResult(OrderCleanResult result) {
                if(result == null){
                    onLoadFailed(false);
                    return;
                }

                // A failed flag only shows the server's errorMsg; the list is reloaded either way,
                // and that reload clears every isCheck selection.
                OrderCleanModel cleanModel = result.clean;
                String returnFlag = cleanModel.returnFlag;
                // ReturnFlag为空或不等于Y时,弹出提示告知出错原因
                if(TextUtils.isEmpty(returnFlag) ||
                        !"Y".equalsIgnoreCase(returnFlag)){
                    showGravityToast(cleanModel.errorMsg);
                }

                // 无论清洗结果如何，界面上均需要重新加载，完成下拉刷新动画以及当前页清洗状态更新
                loadOrders(false);
            }

            @Override
            public void handleErrorType(int type) {
                loadingView.hide();
            }
        });
        task.start();
    }

    /**
     * Handles a missing or rejected result: a load-more undoes its page increment and marks the
     * footer as having no more, and a refresh shows the no-more state on the full-page loading
     * view.
     */
    private void onLoadFailed(boolean loadMore){
        if(loadMore){
            pageNum--;
            recyclerView.showNoMore();
        }else{
            loadingView.showNoMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup's window from staying attached to an activity that is
        // being destroyed.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Clicking the filter title opens the popup below it, and clicking again closes it.
     */
    private void toggleFilterPopup(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            popupWindow.showAsDropDown(chooseTitleLayout);
        }
    }

    /**
     * 订单清洗状态筛选弹窗
     */
    public class MyPopuWindow extends MedicalCenterBasePopupWindow {

        private LinearLayout contentLayout;
        private RadioGroup cleanCheckGroup; // 清洗与未清洗按钮

        public MyPopuWindow(Context mContext) {
            super(mContext);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.medical_order_check_popuwindow;
        }

        @Override
        protected View getContentBody() {
            return contentLayout;
        }

        @Override
        protected void initViews() {
            // The initial highlight follows status: "10", "11" and "ALL" select the first, second
            // and third child. Any other value highlights nothing, and "11" also hides the clean
            // action.
            contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
            cleanCheckGroup = (RadioGroup) contentView.findViewById(R.id.clean_check);

            // 初始化选中状态
            switch(status){
                case "10":
                    updateFilterSelection(cleanCheckGroup.getChildAt(0).getId());
                    break;

                case "11":
                    updateFilterSelection(cleanCheckGroup.getChildAt(1).getId());
                    header.rightText.setVisibility(View.GONE);
                    break;

                case "ALL":
                    updateFilterSelection(cleanCheckGroup.getChildAt(2).getId());
                    break;

                default:
                    break;
            }

            // Choosing a filter updates status, closes the popup, shows the full-page loading and
            // reloads from page one.
            cleanCheckGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    updateFilterSelection(checkedId);
                    toggleFilterPopup();
                    loadingView.showLoading();
                    loadOrders(false);
                }
            });
        }

        /**
         * Every child of the group is cast to RadioButton, so the popup layout must contain only
         * radio buttons there. The matching button gets the selected icon and accent colour, and
         * all other buttons are reset.
         */
        public void updateFilterSelection(int checkedId){
            int count = cleanCheckGroup.getChildCount();
            for(int i=0; i<count; i++){
                RadioButton radioButton = (RadioButton) cleanCheckGroup.getChildAt(i);
                if(radioButton.getId() == checkedId){
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.medical_icon_selected), null);
                    radioButton.setTextColor(getResources().getColor(R.color.medical_color_017EFF));
                    // The clean action is made visible first, then hidden again only for the
                    // second button, so status "11" is the only filter without it. A match beyond
                    // index 2 leaves status unchanged.
                    header.rightText.setVisibility(View.VISIBLE);

                    switch(i){
                        case 0:
                            status = "10";
                            break;

                        case 1:
                            status = "11";
                            header.rightText.setVisibility(View.GONE);
                            break;

                        case 2:
                            status = "ALL";
                            break;
                    }

                }else{
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    radioButton.setTextColor(getResources().getColor(R.color.medical_color_333333));
                }
            }
        }
    }
}
