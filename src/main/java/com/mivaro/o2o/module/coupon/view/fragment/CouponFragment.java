/*
 * Shows a paged, pull-to-refresh list of coupons of one type, taken from the "id" argument, and
 * reacts to taps according to that type. initView finds the views and wires retries on the loading
 * view. initData reads the type, starts the first request and builds the list. requestCoupons is
 * the single path that fetches a page through CouponController and merges it into couponList,
 * which the adapter displays. pageNo is shared by the load-more listener, the failure handler and
 * the response handler, so they move it in step.
 */
package com.mivaro.o2o.module.coupon.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseFragment;
import com.mivaro.o2o.module.coupon.adapter.CouponAdapter;
import com.mivaro.o2o.module.coupon.controller.CouponController;
import com.mivaro.o2o.module.coupon.model.CouponBody;
import com.mivaro.o2o.module.coupon.model.CouponItem;
import com.mivaro.o2o.module.coupon.view.SendPhoneActivity;
import com.mivaro.o2o.module.coupon.widget.MyComonDialog;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券fragment
 *
 */

public class CouponFragment extends O2OBaseFragment {
    private Context        context;
    private String         couponType;
    private RecyclerViewMore recyclerView;        //自定义列表
    private PtrClassicFrameLayout refreshLayout;  //刷新控件
    private int                    pageNo;                 //请求页数
    private int                    pageSize = 10;          //每页数据
    private int                    totalCounts;            //总计数量
    private List<CouponItem>       couponList = new ArrayList<>();             //优惠券的集合
    private CouponAdapter          adapter;                //优惠券的适配器
    private OpenplatFormLoadingView loadingView;           //到底或失败提示
    private String                 sopId;                  //点券id
    private Dialog                 dialog;
    private String                 activityName;
    private String                 preferentialDistinct;
    private String couponUrl;

    /**
     * Factory that stores the coupon type under the "id" argument key, the same key initData reads
     * back.
     */
    public static CouponFragment newInstance(String id) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle         bundle         = new Bundle();
        bundle.putString("id", id);
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public String getStatisticsProcessor() {
        // Maps the coupon type to a statistics label from resources; any type other than "01" or
        // "02" gives an empty string.
        switch (couponType) {
            case "01":
                return getString(R.string.o2o_comon_coupon);
            case "02":
                return getString(R.string.o2o_send_coupon);
            default:
                return "";
        }
    }

    @Override
    protected void initData() {
        couponType = getArguments().getString("id");                       //优惠券的类型：01,普通优惠券,02,手机点券
        // loadingView is assigned in initView, so initView has to have run before this.
        loadingView.showLoading();                                         //数据加载
        requestCoupons(false);                                                     //数据请求
        // adapter is only created in initList, and handleResult calls it to redraw after adding
        // items.
        initList();                                                        //列表初始化
    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);  //列表控件
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.o2o_no_coupon));
        loadingView.setFailMessage(getString(R.string.o2o_fail_coupon));
        // Both the fail view and the no-more view retry the same way: they show loading again and
        // issue a non-paging request for page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestCoupons(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestCoupons(false);
            }
        });
    }

    /**
     * 刷新页面数据显示
     */
    private void showEmptyOrFail(Boolean isMore) {
        // For a paging request the load-more listener has already advanced pageNo, so it is
        // stepped back. After a failed request for page 3, pageNo returns to 2 and the next
        // load-more asks for page 3 again. A first-page failure instead covers the list with the
        // fail view.
        if (isMore) {
            pageNo = pageNo - 1;
            recyclerView.loadMoreFailed();  //加载更多失败
        } else {
            loadingView.showFail();  //显示失败
        }
    }

    /**
     * 显示普通优惠券二维码
     */
    private void showCouponDialog() {
        dialog = new MyComonDialog(context, activityName,preferentialDistinct,couponUrl);
        dialog.show();
    }

    /**
     * 优惠券列表请求
     *
     * @param isMore 是否为加载更多
     */
    private void requestCoupons(final Boolean isMore) {
        // A non-paging request (first load, refresh, retry) restarts at page one; a paging request
        // uses the pageNo that the load-more listener has already incremented.
        if (!isMore) {
            pageNo = 1;
        }
        //优惠券请求
        CouponController.requestCouponList(context, couponType, pageNo, pageSize, new AjaxCallBackWrapper<CouponBody>(
                (OpenplatFormBaseActivity) context) {
            // A transport error replaces the fail text, rolls back or shows failure through
            // showEmptyOrFail, and ends the pull-to-refresh animation.
            @Override
            public void handleErrorType(int type) {
                loadingView.setFailMessage("网络异常");//设置加载失败
                showEmptyOrFail(isMore);  //刷新页面数据显示
                refreshLayout.refreshComplete();
            }

            @Override
            public void handleResult(CouponBody couponBody) {
                // Both indicators are stopped first so they end whichever branch follows.
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();  //停止加载更多
                //返回数据为空，数量为空时
                if (EmptyUtil.isEmptyObject(couponBody)) {
                    showEmptyOrFail(isMore);
                    return;
                }
                String result = couponBody.getResult();
                //SUCCESS或失败状态
                if (TextUtils.isEmpty(result)) {
                    // A missing status, or any status other than "SUCCESS", is handled like a
                    // failure.
                    showEmptyOrFail(isMore);
                } else if (result.equals("SUCCESS")) {
                    List<CouponItem> data = couponBody.getList();
                    if (EmptyUtil.isEmptyList(data)) {
                        // An empty page in a successful response shows the no-more view and leaves
                        // couponList as it is.
                        loadingView.showNoMore();  //显示没有更多
                    } else {
                        loadingView.hide();  //隐藏loading页面
                        //当页数
                        try {
                            // The server's totals and page number overwrite the local values; if
                            // reading them throws, the previous totalCounts and pageNo stay in
                            // use.
                            totalCounts = couponBody.getTotalCounts();
                            pageNo = couponBody.getPageNo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //计算总页数
                        int pageCount = totalCounts % pageSize != 0 ? (totalCounts / pageSize + 1) : (totalCounts / pageSize);
                        //当前页不小于总页数时已全部加载
                        if (pageNo >= pageCount) {
                            // This is a ceiling division of totalCounts by pageSize. 23 coupons at
                            // 10 per page give 23 / 10 + 1 = 3 pages, so load-more stays on after
                            // pages 1 and 2 and turns off once page 3 arrives; 20 coupons give
                            // exactly 2 pages.
                            recyclerView.setHasLoadMore(false);  //关闭加载更多
                        } else {
                            recyclerView.setHasLoadMore(true);  //开启加载更多
                        }
                        //如果isMore是false，并且不为空的话，先清除集合中的数据，再添加
                        if (!isMore) {
                            // On a non-paging request the old items are dropped, so a refresh
                            // replaces the list instead of appending page one again.
                            if (couponList != null && !couponList.isEmpty()) {
                                couponList.clear();
                            }
                        }
                        // Paging requests append after the items already shown.
                        couponList.addAll(data);
                        adapter.notifyDataSetChanged();//数据更新
                    }
                }else {
                    showEmptyOrFail(isMore);
                }
            }
        });
    }

    private boolean isClick = false;

    /**
     * 列表初始化
     */
    private void initList() {
        adapter = new CouponAdapter(couponList, context); //绑定适配器
        LinearLayoutManager linearManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearManager);  //设置布局管理器,必须要有
        recyclerView.setCanLoadMore(true);  //加载更多的权限设为true

        RefreshHead headerView = RefreshHead.getInstance(); //得到实例
        // The header from RefreshHead serves both as the visible pull header and as a UI handler
        // for the refresh states.
        refreshLayout.setHeaderView(headerView.bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(headerView.bindHeader(context, refreshLayout));
        //刷新手势操纵
        refreshLayout.setPtrHandler(new PtrHandler() {
            //检查刷新能否继续进行
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the library's default check reports that the
                // content is at its top and can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            //框架认为需要更新内容时发出
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull always reloads from page one.
                requestCoupons(false);
            }
        });
        //实现加载更多
        recyclerView.setOnLoadListener(() -> {
            // pageNo is advanced before the request; showEmptyOrFail undoes this on failure, and
            // handleResult replaces it with the server's page on success.
            pageNo = pageNo + 1;
            requestCoupons(true);
        });
        //添加监听
        adapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The tap is handled by coupon type. "01" records a click event and shows the
                // item's name, discount text and coupon image in a dialog. "02" records a
                // different click event and opens SendPhoneActivity with the item's sopId under
                // "id". Other types do nothing.
                switch (couponType) {
                    case "01":
                        StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop027001), getString
                                                              (R.string.o2o_click_code_msop027001a),
                                                      getString(R.string.o2o_click_code_msop027001a003));
                        // The item's values are kept in fields because showCouponDialog reads them
                        // from there.
                        activityName = couponList.get(position).getActivityName();
                        preferentialDistinct = couponList.get(position).getPreferentialDistinct();
                        couponUrl = couponList.get(position).getCouponUrl();
                        showCouponDialog();
                        break;
                    case "02":
                        StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop027001), getString
                                                              (R.string.o2o_click_code_msop027001a),
                                                      getString(R.string.o2o_click_code_msop027001a004));
                        sopId = couponList.get(position).getSopId();  //id
                        Bundle bundle = new Bundle();
                        bundle.putString("id", sopId);  //将id传入Send_phone
                        openActivity(SendPhoneActivity.class, bundle);
                        break;
                    default:
                        break;
                }
                isClick = !isClick;
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
