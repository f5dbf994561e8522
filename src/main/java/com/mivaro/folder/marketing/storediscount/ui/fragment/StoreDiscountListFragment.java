/*
 * Shows one tab of store discount activities as a paged list with pull-to-refresh and load-more,
 * and lets the user copy a link to, open, edit, delete, restart, pause or end an entry.
 * onCreateView builds the views first and then reads the ItemMenu argument: its id is sent as the
 * activity status filter, and its date is handed to the detail and edit screens. loadCouponPage
 * fetches ten records per page and merges them into activityList, the same list object the adapter
 * was built with, so every change must mutate that list and then notify the adapter. Row actions
 * arrive through callback, a successful state change posts a DiscountOptEvent, and onSuningEvent
 * answers that event by auto-refreshing from page one.
 */
package com.mivaro.folder.marketing.storediscount.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.utils.CommonUtil;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.marketing.storediscount.adapter.SDFragmentListAdapter;
import com.mivaro.folder.marketing.storediscount.api.SDDiscountListCallback;
import com.mivaro.folder.marketing.storediscount.base.StoreDiscountBaseFragment;
import com.mivaro.folder.marketing.storediscount.controller.SDController;
import com.mivaro.folder.marketing.storediscount.event.DiscountOptEvent;
import com.mivaro.folder.marketing.storediscount.model.CouponPageInfoModel;
import com.mivaro.folder.marketing.storediscount.model.CouponPageInfoResult;
import com.mivaro.folder.marketing.storediscount.model.OperateDiscountResult;
import com.mivaro.folder.marketing.storediscount.task.QueryShopCouponTask;
import com.mivaro.folder.marketing.storediscount.ui.SDActivityDetailActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDEditActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 店铺优惠活动列表ui
 */
public class StoreDiscountListFragment extends StoreDiscountBaseFragment{

    private View rootView;

    private PtrClassicFrameLayout ptrLayout;

    private RecyclerViewMore recyclerView;

    private OpenplatFormLoadingView loadingView;

    private SDFragmentListAdapter adapter;

    private ItemMenu itemMenu;

    /**
     * One-based page counter. The load-more listener raises it before a request, failures and
     * empty load-more replies lower it again, and a successful reply overwrites it with the page
     * number the server reports.
     */
    private int pageNo = 1;//查询页码构造10条数据

    /**
     * Handed to the adapter at construction, so it is only cleared and appended to and never
     * reassigned; a new list object would leave the adapter showing stale rows.
     */
    private List<CouponPageInfoModel> activityList = new ArrayList<>();

    /**
     * Copied from the ItemMenu argument and forwarded under the "nowDate" key to both the detail
     * and the edit screen.
     */
    private String nowDate;

    /**
     * Requests one page filtered by activityStatus. A refresh (isLoadMore false) replaces the rows
     * and a load-more appends them. The reply also drives the loading view, the pull header and
     * the load-more footer.
     */
    private void loadCouponPage(String activityStatus,boolean isLoadMore){
        // A refresh always restarts at page 1. A load-more keeps the pageNo the caller already
        // incremented.
        if(!isLoadMore){
            pageNo = 1;
        }
        // The page size of 10 sent here must match the divisor used for totalPage below, or the
        // has-more decision will be wrong.
        YunTaiNetTask task = new QueryShopCouponTask("","",
                String.valueOf(pageNo),String.valueOf(10),activityStatus);
        task.setOnCallback(new AjaxCallBackWrapper<CouponPageInfoResult>(getSuningActivity()) {
            @Override
            public void handleResult(CouponPageInfoResult result) {
                // Every reply first ends all three loading indicators, so none keeps spinning
                // whatever branch follows.
                loadingView.hide();
                ptrLayout.refreshComplete();
                recyclerView.resetLoadMore();
                // A null reply is handled like an empty page: a load-more rolls back its page
                // increment, and a refresh shows the no-more state.
                if(result == null){
                    finishLoad(isLoadMore);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                // Only a return flag of "Y", in any letter case, counts as success. Any other
                // value, including null, goes to the failure branch.
                if("Y".equalsIgnoreCase(returnFlag)){
                    String pageNumber = result.getPageNo();
                    String totalCount = result.getTotalCount();
                    int totalNumber;
                    // If either number fails to parse, totalNumber becomes 0, so totalPage is 0
                    // and load-more is switched off. If only totalCount is bad, pageNo has already
                    // taken the server value.
                    try {//页码
                        pageNo = Integer.parseInt(pageNumber);
                        totalNumber = Integer.parseInt(totalCount);
                    } catch (NumberFormatException e){
                        e.printStackTrace();
                        totalNumber = 0;
                    }
                    // Ceiling division by the page size: 23 records give 23 % 10 = 3 > 0, so 23 /
                    // 10 + 1 = 3 pages. 20 records give exactly 2 pages, and 0 records give 0.
                    int totalPage = totalNumber % 10 > 0 ? totalNumber / 10 + 1 : totalNumber / 10;
                    List<CouponPageInfoModel> activityModels = result.getActivityList();
                    // The old rows are cleared only on a refresh that actually returned a list. A
                    // refresh whose list is null keeps the previous rows on screen.
                    if(activityModels != null){
                        if(!isLoadMore && activityList != null && !activityList.isEmpty()){
                            activityList.clear();
                        }
                        activityList.addAll(activityModels);
                    }
                    // With 3 pages and pageNo 3, 3 <= 3 turns load-more off. At pageNo 2 the
                    // footer stays enabled for one more request.
                    if(totalPage <= pageNo){
                        recyclerView.setHasLoadMore(false);
                    }else{
                        recyclerView.setHasLoadMore(true);
                    }
                    // An empty list after merging switches the loading view to its no-more state
                    // even during a load-more, which is why false is passed here.
                    if(activityList.isEmpty()){
                        finishLoad(false);
                    }
                    adapter.notifyDataSetChanged();

                }else{
                    // On a server-side failure, the message is shown only when it is non-empty.
                    finishLoad(isLoadMore);
                    if(!TextUtils.isEmpty(errorMsg)){
                        showGravityToast(errorMsg);
                    }
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                ptrLayout.refreshComplete();
                recyclerView.resetLoadMore();
                loadingView.hide();
                if(isLoadMore){
                    recyclerView.showLoadFailed();
                    pageNo--;
                }else{
                    loadingView.showFail();
                }
            }
        });
        task.start();
    }

    //processStatus: 1终止 2暂停 3重启 4删除
    private void operateActivity(int processStatus,final CouponPageInfoModel couponPageInfoModel){
        SDController.operateDiscount(couponPageInfoModel.getActivityCode(), String.valueOf(processStatus),
                new AjaxCallBackWrapper<OperateDiscountResult>(getSuningActivity()) {
                    @Override
                    public void handleResult(OperateDiscountResult result) {
                        stopProgressDialog();
                        if(result == null){
                            return;
                        }
                        String returnFlag = result.getReturnFlag();
                        String errorMsg = result.getErrorMsg();
                        if("Y".equalsIgnoreCase(returnFlag)){
                            EventBus.getDefault().post(new DiscountOptEvent());
                        }else{
                            if(!TextUtils.isEmpty(errorMsg)){
                                showGravityToast(errorMsg);
                            }
                        }
                    }

                    @Override
                    public void handleErrorType(int errorType) {
                        stopProgressDialog();
                        showGravityToast(R.string.network_warn);
                    }
                });
    }

    /**
     * Rolls back a failed or empty load-more so that pageNo again points at the last page that
     * loaded, and returns the footer to normal. A refresh shows the no-more state instead.
     */
    private void finishLoad(boolean isLoadMore){
        if(isLoadMore){
            pageNo--;
            recyclerView.showNormal();
        }else{
            loadingView.showNoMore();
        }
    }

    /**
     * Row actions raised by the adapter. Each one sends a click statistic with its own code.
     * Delete, restart, stop and end first ask for confirmation, and only a confirmed choice opens
     * the progress dialog and calls operateActivity with 4, 3, 2 or 1 respectively.
     */
    private SDDiscountListCallback callback = new SDDiscountListCallback() {
        @Override
        public void copyUrl(String activityCode) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B006));
            // The dialog is closed by copyUrlCallback once the detail query returns or fails.
            setProgressDialog();
            SDController.queryActivityDetail(activityCode,copyUrlCallback);
        }

        @Override
        public void copyAct(CouponPageInfoModel couponPageInfoModel) {

        }

        @Override
        public void openDetail(CouponPageInfoModel couponPageInfoModel) {
            // Rows whose status equals "s5", ignoring case, do not open the detail screen and send
            // no statistic.
            if("s5".equalsIgnoreCase(couponPageInfoModel.getStatus())){
                return;
            }
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B007));
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", couponPageInfoModel.getActivityCode());
            bundle.putString("nowDate", nowDate);
            openActivity(SDActivityDetailActivity.class,bundle);
        }

        @Override
        public void edit(CouponPageInfoModel couponPageInfoModel) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B005));
            // Passes the row's fields to the edit screen. issueNum carries the activity times
            // limit, and status carries the row's current status.
            Bundle bundle = new Bundle();
            bundle.putString("nowDate", nowDate);
            bundle.putString("activityCode", couponPageInfoModel.getActivityCode());
            bundle.putString("activityName", couponPageInfoModel.getActivityName());
            bundle.putString("startTime",couponPageInfoModel.getStartTime());
            bundle.putString("endTime",couponPageInfoModel.getEndTime());
            bundle.putString("issueNum",couponPageInfoModel.getActivityTimesLimit());
            bundle.putString("status",couponPageInfoModel.getStatus());
            openActivity(SDEditActivity.class, bundle);
        }

        @Override
        public void delete(final CouponPageInfoModel couponPageInfoModel) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B004));
            showPromptDialog("确定删除当前活动？", null, new PromptDialog.GetAdavanceSuccessCallBack() {
                @Override
                public void getAdavanceSuccess() {
                    setProgressDialog();
                    operateActivity(4,couponPageInfoModel);
                }
            });
        }

        @Override
        public void restart(final CouponPageInfoModel couponPageInfoModel) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B003));
            showPromptDialog("确定重启当前活动？", null, new PromptDialog.GetAdavanceSuccessCallBack() {
                @Override
                public void getAdavanceSuccess() {
                    setProgressDialog();
                    operateActivity(3,couponPageInfoModel);
                }
            });
        }

        @Override
        public void stop(final CouponPageInfoModel couponPageInfoModel) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B001));
            showPromptDialog("确定暂停当前活动？", null, new PromptDialog.GetAdavanceSuccessCallBack() {
                @Override
                public void getAdavanceSuccess() {
                    setProgressDialog();
                    operateActivity(2,couponPageInfoModel);
                }
            });
        }

        @Override
        public void end(final CouponPageInfoModel couponPageInfoModel) {
            StatisticsUtil.sendClickEvent(getString(R.string.click_code_MSOP051001),
                    getString(R.string.click_code_MSOP051001B), getString(R.string.click_code_MSOP051001B002));
            showPromptDialog("确定终止当前活动？", null, new PromptDialog.GetAdavanceSuccessCallBack() {
                @Override
                public void getAdavanceSuccess() {
                    setProgressDialog();
                    operateActivity(1,couponPageInfoModel);
                }
            });
        }
    };

    /**
     * Shared by every copyUrl call. On success it copies the returned coupon URL to the clipboard,
     * and when that URL is empty it shows the server message instead.
     */
    private AjaxCallBackWrapper copyUrlCallback = new AjaxCallBackWrapper<OperateDiscountResult>(getSuningActivity()) {
        @Override
        public void handleResult(OperateDiscountResult result) {
            stopProgressDialog();
            if(result == null){
                return;
            }
            String returnFlag = result.getReturnFlag();
            String errorMsg = result.getErrorMsg();
            if("Y".equalsIgnoreCase(returnFlag)){
                String copyUrl = result.getCouponUrl();
                if(TextUtils.isEmpty(copyUrl)){
                    showGravityToast(errorMsg);
                }else{
                    CommonUtil.copyToClipboard(getSuningActivity(), copyUrl, true);
                }
            }else{
                if(!TextUtils.isEmpty(errorMsg)){
                    showGravityToast(errorMsg);
                }
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }
    };

    @Override
    protected void initData() {
        // The arguments must carry an ItemMenu under "itemMenu". Without one nothing is loaded,
        // and nowDate stays null.
        itemMenu = (ItemMenu) getArguments().getSerializable("itemMenu");
        if(itemMenu == null){
            return;
        }
        nowDate = itemMenu.getNowDate();
        // The menu id is the activityStatus filter for this tab. The first load is a refresh from
        // page 1.
        loadCouponPage(itemMenu.getId(),false);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        // Tapping retry in the failure state or in the no-more state both reload from page 1, with
        // the same filter.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadCouponPage(itemMenu.getId(),false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadCouponPage(itemMenu.getId(),false);
            }
        });

        ptrLayout = rootView.findViewById(R.id.ptr_discount_list);
        recyclerView = rootView.findViewById(R.id.rv_discount_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Switches on the load-more footer. Each reply then decides whether more pages remain
        // through setHasLoadMore.
        recyclerView.setCanLoadMore(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first item gets a 12dp top gap. Every other item keeps the default zero
                // offset.
                int position = parent.getChildAdapterPosition(view);
                if(position == 0){
                    outRect.top = DPIUtil.dpToPx(getSuningActivity(),12.0F);
                }
            }
        });

        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), ptrLayout));
        // The header is also registered as a UI handler so it follows pull and refresh progress.
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), ptrLayout));

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up, so
                // pulling down mid-list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNo = 1;
                loadCouponPage(itemMenu.getId(), false);
            }
        });
        // Raises pageNo before requesting. loadCouponPage keeps that value because isLoadMore is
        // true, and it lowers the value again on failure or an empty reply.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadCouponPage(itemMenu.getId(), true);
            }
        });

        // The adapter holds activityList itself, so the notifyDataSetChanged call in
        // loadCouponPage is what makes merged rows visible.
        adapter = new SDFragmentListAdapter(getSuningActivity(),activityList,callback);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because the first request's callbacks use
        // loadingView, ptrLayout, recyclerView and adapter, all of which initView assigns.
        rootView = inflater.inflate(R.layout.sd_fragment_discount_list_layout,container,false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null rather than a statistics processor name.
        return null;
    }

    /**
     * Reacts to the DiscountOptEvent posted after a successful delete, restart, pause or end. A
     * null event is ignored.
     */
    public void onSuningEvent(DiscountOptEvent discountOptEvent){
        if(discountOptEvent == null){
            return;
        }
        // Posting to ptrLayout runs autoRefresh from the view's message queue. The refresh it
        // starts reaches onRefreshBegin and reloads page 1.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }
}
