/*
 * Shows one search's exchange orders as a paged list with pull-to-refresh and load-more, and opens
 * an after-sale action screen for each row button. onCreateView inflates the layout, initView
 * binds the views and the loading view's retry, and initData reads the search id, wires the list
 * and requests page 1. loadOrders is the single path to the server: a first-page load replaces
 * orderList, a load-more appends to it, and pageIndex and totalCount decide whether the footer
 * offers another page. The result callback, the retry listeners and onSuningEvent all feed back
 * into loadOrders.
 */
package com.mivaro.folder.aftersale.replacement.module.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseFragment;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.adapter.CExchangeGoodsManageListAdapter;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.BarterListModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.CExchangeGoodsManageListModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.ChangeOrderListModel;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.ui.CExAgreeChangeGoodsActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.CExDeliverGoodsAgainActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusechangegoods.ui.CExRefuseChangeGoodsActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.ui.CExRefuseDeliverGoodsActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.submitevidence.ui.CExSubmitEvidenceActivity;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsDetailActivity;
import com.mivaro.folder.aftersale.replacement.task.QueryChangeOrderListTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: C端－换货管理（换货查询页）
 */
public class CExchangeGoodsManageFragment extends CExchangeGoodsManageBaseFragment {
    /**
     * Rows per request; the same value is sent as the page size and used to work out the page
     * count, so both stay consistent only if changed here.
     */
    public static int pageSize = 10;

    public View rootView;
    private Context context;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private CExchangeGoodsManageListAdapter adapter;
    private String searchId;

    /**
     * One-based page number of the last requested page. It is reset to 1 for a first-page load,
     * raised before each load-more request, and lowered again by finishLoading if that request
     * fails.
     */
    private int pageIndex;
    /**
     * Total order count from the last successful response, used only to decide whether more pages
     * exist.
     */
    private int totalCount;
    /**
     * Rows given to the adapter in setupList; the list is changed in place and then
     * notifyDataSetChanged is called, so this reference is never replaced.
     */
    private List<ChangeOrderListModel> orderList = new ArrayList<>();
    /**
     * Every row callback logs a click event with the list's page id and module id plus a code for
     * that button, and opens a screen for the tapped order.
     */
    private CExchangeGoodsManageListAdapter.OnItemClickListener itemClickListener = new CExchangeGoodsManageListAdapter.OnItemClickListener() {

        @Override
        public void onItemClickListener(ChangeOrderListModel data) {
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_click_code_msop045001b008));
            // The detail screen gets the row's itemNo and changeSequence.
            Intent toDetail = new Intent();
            toDetail.setClass(getActivity(), CExchangeGoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("itemNo", data.getItemNo());
            bundle.putString("changeSequence", data.getChangeSequence());
            toDetail.putExtras(bundle);
            startActivity(toDetail);
        }

        @Override
        public void onContactCustomerServiceClickListener(ChangeOrderListModel data) {
            // The chat is started with the buyer's member number, the B2C order number, the deal
            // time and the B2C item number.
            String memberNo = data.getMemberNo();
            String orderNo = data.getB2cOrderNo();
            String orderTime = data.getDealTime();
            String itemNo = data.getB2cItemNo();
            YunXinChatBaseUtils.startPointChat(getActivity(), memberNo, orderNo, orderTime, itemNo);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_contact_buyer_list_eleid));
        }

        @Override
        public void onCustomerServiceInterventionClickListener(ChangeOrderListModel data) {
            // For each action screen the key INTENT_SUPPLIERCODE carries the B2C order number and
            // INTENT_ITEMNO carries the item number.
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", data.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", data.getItemNo());
            openActivity(CExApplyCustomerServiceActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_apply_customer_list_eleid));
        }

        @Override
        public void onRejectionDeliveryClickListener(ChangeOrderListModel data) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", data.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", data.getItemNo());
            openActivity(CExRefuseDeliverGoodsActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_refuse_deliver_list_eleid));
        }

        @Override
        public void onAgreeExchangeGoodsClickListener(ChangeOrderListModel data) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", data.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", data.getItemNo());
            openActivity(CExAgreeChangeGoodsActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_agree_change_list_eleid));
        }

        @Override
        public void onRefuseExchangeGoodsClickListener(ChangeOrderListModel data) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", data.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", data.getItemNo());
            openActivity(CExRefuseChangeGoodsActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_refuse_change_list_eleid));
        }

        @Override
        public void onProveEvidenceClickListener(ChangeOrderListModel data) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", data.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", data.getItemNo());
            openActivity(CExSubmitEvidenceActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_prove_evidence_list_eleid));
        }

        @Override
        public void onReshipmenClickListener(ChangeOrderListModel data) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_SUPPLIERCODE", data.getB2cOrderNo());
            bundle.putString("INTENT_ITEMNO", data.getItemNo());
            openActivity(CExDeliverGoodsAgainActivity.class, bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_deliver_again_list_eleid));
        }

        @Override
        public void onViewLogisticsClickListener(ChangeOrderListModel data) {
            // Tracking opens through the router by path, passing the carrier's name and code and
            // the tracking number.
            Bundle bundle = new Bundle();
            bundle.putString("expressCompanyName", data.getExpressCompanyName());
            bundle.putString("expressCompanyCode", data.getExpressCompanyCode());
            bundle.putString("expressNo", data.getExpressNo());
            Router.getInstance().navigation(getActivity(), "/msopp/logistics/OrderLogisticsInfoActivity", bundle);
            StatisticsUtil.sendClickEvent(getString(R.string.cegm_change_goods_list_pageid), getString(R.string
                    .cegm_change_goods_list_modid), getString(R.string.cegm_check_logistics_list_eleid));
        }
    };

    /**
     * 构建fragment
     */
    public static CExchangeGoodsManageFragment newInstance(String id) {
        // 新建并返回fragment实例
        CExchangeGoodsManageFragment fragment = new CExchangeGoodsManageFragment();
        //传递参数
        Bundle bundle = new Bundle();
        // Read back as searchId in initData and sent with every list request.
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Expects the arguments set by newInstance.
        searchId = arguments.getString("id");

        // Must come after initView, since setupList uses context, recyclerView and refreshLayout,
        // which initView assigns.
        setupList();

        loadOrders(false);
    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);

        // Both the empty and failure views start with the search-error text; a network error later
        // replaces the failure text with the base error.
        loadingView.setNoMoreMessage(getString(R.string.cegm_search_err));
        loadingView.setFailMessage(getString(R.string.cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retrying from the failure view shows the spinner and reloads from page 1.
                loadingView.showLoading();
                loadOrders(false);
            }

            @Override
            public void onNoMoreLister() {
                // Retrying from the empty view also starts again at page 1.
                loadingView.showLoading();
                loadOrders(false);
            }
        });
    }

    private void setupList() {
        adapter = new CExchangeGoodsManageListAdapter(context, orderList, itemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // 允许加载更多
        recyclerView.setCanLoadMore(true);

        // 设置下拉刷新
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // A pull always restarts from page 1 and replaces the rows.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // 设置加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; if it fails, finishLoading lowers it, so
                // the next try asks for the same page.
                pageIndex++;
                loadOrders(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * With isLoadMore false, page 1 is requested and its rows replace the list; with true, the
     * current pageIndex is requested and its rows are appended.
     */
    private void loadOrders(final Boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // Page size and index are sent as strings, for example "10" and "1".
        YunTaiNetTask task = new QueryChangeOrderListTask(searchId, "" + pageSize, "" + pageIndex, getActivity());
        task.setOnCallback(new AjaxCallBackWrapper<CExchangeGoodsManageListModel>(getSuningActivity()) {

            @Override
            public void handleErrorType(int errorType) {
                // On a network error the failure text becomes the base error, the load is marked
                // failed, the refresh header is closed and a toast is shown.
                loadingView.setFailMessage(getString(R.string.base_error));
                finishLoading(isLoadMore);
                refreshLayout.refreshComplete();
                showGravityToast(getString(R.string.base_error));
            }

            @Override
            public void handleResult(CExchangeGoodsManageListModel data) {
                // The refresh header and the load-more footer are reset for every reply, before
                // any check on its content.
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();

                if (data == null) {
                    finishLoading(isLoadMore);
                    return;
                }

                String returnFlag = data.getReturnFlag();
                String errorMsg = data.getErrorMsg();

                // A reply without a flag counts as a failure, as does a null reply above.
                if (TextUtils.isEmpty(returnFlag)) {
                    finishLoading(isLoadMore);
                    return;
                }

                // Only a "Y" flag, in any letter case, counts as success.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    BarterListModel barterListModel = data.getBarterList();
                    List<ChangeOrderListModel> dataList = barterListModel == null ? null : barterListModel.getChangeOrderList();

                    // An empty page ends paging. A first-page load also clears the rows and shows
                    // the no-more view. It returns before totalCount is touched.
                    if (dataList == null || dataList.isEmpty()) {
                        recyclerView.setHasLoadMore(false);
                        if (!isLoadMore) {
                            orderList.clear();
                            adapter.notifyDataSetChanged();
                            loadingView.showNoMore();
                        }
                        return;
                    }
                    // Rows arrived, so the full-page loading view is hidden.
                    loadingView.hide();
                    try {
                        // If reading the total throws, the stack trace is printed and totalCount
                        // keeps its previous value, which is 0 before any success.
                        totalCount = barterListModel.getTotalCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Page count by rounding up: 25 orders with 10 per page gives 25 % 10 = 5, so
                    // 25 / 10 + 1 = 3 pages; 20 orders give exactly 2; a total of 0 gives 0 pages.
                    int totalPage = totalCount % pageSize != 0 ? totalCount / pageSize + 1 : totalCount / pageSize;

                    // With 3 pages, page 3 turns load-more off and pages 1 and 2 keep it on; a
                    // total of 0 also turns it off, because page 1 is already at least 0.
                    if (pageIndex >= totalPage) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }

                    // Only a first-page load clears the old rows; a load-more keeps them and
                    // appends.
                    if (!isLoadMore && orderList != null && !orderList.isEmpty())
                        orderList.clear();

                    orderList.addAll(dataList);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other flag is a failure, and the server's error message is shown as a
                    // toast.
                    finishLoading(isLoadMore);
                    showGravityToast(errorMsg + "");
                }
            }
        });
        task.start();

    }

    /**
     * A failed load-more lowers pageIndex back to the last page that loaded and shows the footer's
     * failure state; a failed first-page load shows the full-page failure view, whose retry
     * reloads page 1.
     */
    private void finishLoading(final Boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * A detail event reloads page 1, but only while the fragment is attached to an activity and
     * the event is not null.
     */
    public void onSuningEvent(CExchangeDetailEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (event == null) {
            return;
        }

        loadOrders(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, since the fragment manager adds it to the
        // container.
        rootView = inflater.inflate(R.layout.cesm_fragment_exchange_goods_manage_list, container, false);

        // initView must run before initData, which needs the bound views.
        initView();
        initData();

        return rootView;
    }

    @Override
    public String getStatisticsPageId() {
        // No page id or processor is given for page statistics; clicks are logged through
        // StatisticsUtil.
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
