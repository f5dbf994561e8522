/*
 * Shows one order type's orders as a paged list with pull-to-refresh and load-more, and routes row
 * button taps to order screens. requestOrders fetches page pageNo: a refresh or retry resets it to
 * 1 and replaces orderList, while load-more increments it first and appends. Fields orderCode and
 * clickedPosition carry the tapped row from the adapter callbacks to the confirm-type dialog
 * listener. initView must run before initData, because the request's callbacks use the context,
 * loading view and refresh layout found there. Event 200 reloads the page holding a given row and
 * scrolls back to it.
 */
package com.mivaro.fds.module.order.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseFragment;
import com.mivaro.fds.module.address.ui.FDSOrderModifyAddressActivity;
import com.mivaro.fds.module.logistics.ui.FDSOrderLogisticsInfoActivity;
import com.mivaro.fds.module.order.adapter.FdsOrderManageAdapter;
import com.mivaro.fds.module.order.controller.OrderManageController;
import com.mivaro.fds.module.order.model.OrderManageBody;
import com.mivaro.fds.module.order.model.OrderManageResult;
import com.mivaro.fds.module.order.ui.FDSOrderDetailChooseActivity;
import com.mivaro.fds.module.order.ui.FDSOrderModifyLogisticsActivity;
import com.mivaro.fds.module.order.ui.FDSOrderReceiptForGoodsActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.widget.ApplyReasonRadioDialog;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FdsOrderManageFragment extends FDSBaseFragment {

    private PtrClassicFrameLayout refreshLayout;
    /**
     * The adapter receives this same list instance, so it is only ever changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<OrderManageBody> orderList = new ArrayList<>();
    private FdsOrderManageAdapter orderAdapter;
    /**
     * 1-based page sent with each request; load-more increments it before asking, and
     * finishLoading steps it back if that page fails.
     */
    private int pageNo;
    private Context context;
    /**
     * These three filters are only set here and go to every search unchanged.
     */
    private String keyword = "";
    private String beginDate = "";
    private String endDate = "";
    private String orderType;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Code of the row last tapped; every click callback overwrites it, and the confirm-type dialog
     * listener reads it later.
     */
    private String orderCode;
    /**
     * Set only by onDeliveringClick, then forwarded as "pos" once a confirm type is chosen.
     */
    private int clickedPosition;
    public View rootView;

    /**
     * Set together by event 200 and consumed by the next successful non-empty response, which
     * scrolls to scrollPosition and clears the flag.
     */
    private int scrollPosition = 0;
    private boolean needScrollToPosition = false;
    /**
     * Keeps its previous value, initially 0, when getTotalCount throws.
     */
    private int totalCount;

    /**
     * Handles the choice in the confirm-type dialog; the dialog is closed first, so an empty entry
     * just ends with nothing opened.
     */
    private ApplyReasonRadioDialog.OnChoiceItemClickListener choiceListener = new ApplyReasonRadioDialog.OnChoiceItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                final List<Map<String, String>> mDatas, ApplyReasonRadioDialog self) {
            self.dismiss();
            Map<String, String> stringStringMap = mDatas.get(position);
            if (EmptyUtil.isEmptyMap(stringStringMap)) {
                return;
            }
            final Bundle b = new Bundle();
            b.putString("orderCode", orderCode);
            b.putInt("pos", clickedPosition);
            // Default of position plus one, replaced below by "1" or "2" when the title matches;
            // with the list built in showConfirmTypeDialog both give the same value.
            b.putString("confirmType", String.valueOf(position + 1));
            String mTitle = stringStringMap.get("title");
            if (getString(R.string.fds_check_verification_code).equals(mTitle)) {
                b.putString("confirmType", "1");
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a007));
            } else if (getString(R.string.fds_upload_voucher).equals(mTitle)) {
                b.putString("confirmType", "2");
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a008));
            }
            openActivity(FDSOrderReceiptForGoodsActivity.class, b);
        }
    };

    /**
     * The order type is stored under the "id" argument, which initData reads back.
     */
    public static FdsOrderManageFragment newInstance(String orderType) {
        Bundle args = new Bundle();
        args.putString("id", orderType);
        FdsOrderManageFragment fragment = new FdsOrderManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The verification-code entry comes first and the upload-voucher entry second, which keeps
     * position plus one in line with the confirm types.
     */
    private void showConfirmTypeDialog() {
        //弹出收货方式选择：验证码/上传凭证
        List<Map<String, String>> mDatas = new ArrayList<>();
        Map<String, String> datas = new HashMap<>();
        datas.put("title", getString(R.string.fds_check_verification_code));
        mDatas.add(datas);
        Map<String, String> datas1 = new HashMap<>();
        datas1.put("title", getString(R.string.fds_upload_voucher));
        mDatas.add(datas1);
        Dialog dialog = new ApplyReasonRadioDialog(context, mDatas, "", choiceListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The loadMore flag decides both the page reset here and, in the callbacks, whether a failure
     * or empty page affects the load-more footer or the full-screen loading view.
     */
    private void requestOrders(final Boolean loadMore) {
        if (!loadMore) {
            pageNo = 1;
        }
        OrderManageController.searchOrders(context, orderType, keyword, beginDate, endDate,
                "", pageNo, new AjaxCallBackWrapper<OrderManageResult>(getSuningActivity()) {
                    @Override
                    public void handleErrorType(int errorCode) {
                        loadingView.setFailMessage(getString(R.string.fds_login_error));
                        finishLoading(loadMore);
                        refreshLayout.refreshComplete();
                        showGravityToast(getString(R.string.login_error_txt));
                    }

                    @Override
                    public void handleResult(OrderManageResult result) {
                        // Done before any checks, so the pull-to-refresh header and the load-more
                        // footer are reset whatever the outcome.
                        refreshLayout.refreshComplete();
                        recyclerView.resetLoadMore();
                        if (EmptyUtil.isNull(result)) {
                            finishLoading(loadMore);
                            return;
                        }
                        String ret = result.getRet();
                        // A missing status is treated as a failure, like a null result.
                        if (TextUtils.isEmpty(ret)) {
                            finishLoading(loadMore);
                            return;
                        }
                        // Any other non-empty status goes to the else branch, which reports a
                        // failure and shows a toast.
                        if ("Y".equalsIgnoreCase(ret)) {
                            List<OrderManageBody> list = result.getOrderHeadList();
                            // An empty first page clears the list and shows the no-more state. An
                            // empty load-more page only stops load-more, so earlier rows stay.
                            if (EmptyUtil.isEmptyList(list)) {
                                if (loadMore) {
                                    loadingView.hide();
                                    recyclerView.setHasLoadMore(false);
                                    return;
                                }
                                orderList.clear();
                                orderAdapter.notifyDataSetChanged();
                                loadingView.showNoMore();
                                return;
                            }
                            loadingView.hide();
                            //设置总条目
                            try {
                                // Wrapped so a failure here still lets the rows below be shown.
                                totalCount = result.getTotalCount();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Page count is a rounded-up division; e.g. totalCount 25 with a page
                            // size of 10 gives 3, so load-more stays on for pages 1 and 2 and
                            // turns off at page 3; a totalCount of 0 gives 0 and turns it off at
                            // once.
                            int page = totalCount % OrderManageController.pageSize == 0 ? totalCount / OrderManageController.pageSize : totalCount / OrderManageController.pageSize + 1;
                            if (pageNo >= page) {
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                            // Only a first-page request replaces the rows; load-more keeps them
                            // and appends.
                            if (!loadMore && orderList != null && !orderList.isEmpty() ) {
                                    orderList.clear();
                                }
                            orderList.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                            // Event 200 sets this flag, so the jump back to the row happens only
                            // after its page has been appended.
                            if (needScrollToPosition) {
                                needScrollToPosition = false;
                                recyclerView.scrollToPosition(scrollPosition);
                            }

                        } else {
                            finishLoading(loadMore);
                            showGravityToast(getString(R.string.login_error_txt));
                        }
                    }
                });
    }

    /**
     * Wires the adapter, the pull-to-refresh handler and the load-more listener to the views found
     * in initView.
     */
    private void initRecyclerView() {
        orderAdapter = new FdsOrderManageAdapter(orderList, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
//        刷新
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content can be pulled down from where
                // it is.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always reloads from page 1 and replaces the list.
                requestOrders(false);
            }
        });
        //加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request so requestOrders asks for the next page;
                // finishLoading undoes this if it fails.
                pageNo++;
                requestOrders(true);
            }
        });

        //添加item点击事件监听
        orderAdapter.setOnItemClickListener(new FdsOrderManageAdapter.OnItemClickListener() {

            // One bundle is shared by the deliver, address and waybill clicks, so keys put by an
            // earlier click, such as "pos", stay in it for later ones.
            Bundle clickBundle = new Bundle();

            @Override
            public void onDeliverClick(View view, int pos) {
                // 转调订单修改发货方式页面
                OrderManageBody orderBody = orderList.get(pos);
                orderCode = orderBody.getB2cOrderCode();
                clickBundle.putSerializable("orderCode", orderCode);
                clickBundle.putInt("pos", pos);
                openActivity(FDSOrderModifyLogisticsActivity.class, clickBundle);
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a002));
            }

            @Override
            public void onDeliveringClick(View view, int pos) {
                //——弹出确认收货方式选择
                OrderManageBody orderBody = orderList.get(pos);
                orderCode = orderBody.getB2cOrderCode();
                // Kept for the dialog listener, which runs after the user picks a confirm type.
                clickedPosition = pos;

                showConfirmTypeDialog();
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a006));
            }

            @Override
            public void onLogisticsClick(View view, int pos) {
                // A new bundle here, so only the order code is passed to the logistics screen.
                Bundle bundle = new Bundle();
                OrderManageBody orderBody = orderList.get(pos);
                orderCode = orderBody.getB2cOrderCode();
                bundle.putString("orderCode", orderCode);
                openActivity(FDSOrderLogisticsInfoActivity.class, bundle);
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a004));
            }

            @Override
            public void onUpdateAddressClick(View view, int pos) {
                // 转调订单修改收货地址界面
                OrderManageBody orderBody = orderList.get(pos);
                orderCode = orderBody.getB2cOrderCode();
                clickBundle.putString("orderCode", orderCode);
                openActivity(FDSOrderModifyAddressActivity.class, clickBundle);
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a003));
            }

            @Override
            public void onUpdateLogisticsClick(View view, int pos) {
                // 转调订单修改运单号页面
                OrderManageBody orderBody = orderList.get(pos);
                orderCode = orderBody.getB2cOrderCode();
                clickBundle.putSerializable("orderCode", orderCode);
                openActivity(FDSOrderDetailChooseActivity.class, clickBundle);
                StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop030001),
                        getString(R.string.fds_block_code_msop030001a),
                        getString(R.string.fds_click_code_msop030001a005));
            }
        });
        recyclerView.setAdapter(orderAdapter);
    }


    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Reads the order type stored by newInstance.
        orderType = bundle.getString("id");
        // Sent before initRecyclerView runs; the results are applied in the callbacks.
        requestOrders(false);
        initRecyclerView();
    }

    @Override
    protected void initView() {
        // The hosting activity serves as the context for the adapter, the layout manager, the
        // dialog and the request.
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        //加载状态视图
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The empty-result and failure views share one message.
        loadingView.setNoMoreMessage(getString(R.string.fds_search_err));
        loadingView.setFailMessage(getString(R.string.fds_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Either retry, from the error view or from the empty view, reloads from page 1.
                loadingView.showLoading();
                requestOrders(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestOrders(false);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_manage, container, false);

        // The views must be looked up before initData starts the first request.
        initView();
        initData();
        return rootView;
    }


    private void finishLoading(Boolean loadMore) {
        if (loadMore) {
            // The page that failed is requested again by the next load-more.
            pageNo--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    public String getStatisticsPageId() {
        // Maps the order type to a page code; the empty type and "10", "20" and "30" each have
        // their own, and any other value, including a null type, gives null.
        if ("".equals(orderType)){
            return getString(R.string.fds_page_code_msop030011);
        }else if ("10".equals(orderType)){
            return getString(R.string.fds_page_code_msop030012);
        }else if ("20".equals(orderType)){
            return getString(R.string.fds_page_code_msop030013);
        }else if ("30".equals(orderType)){
            return getString(R.string.fds_page_code_msop030014);
        }else {
            return null;
        }
    }

    @Override
    public String getStatisticsProcessor() {
        // Uses the same order-type branches as getStatisticsPageId, each with its matching
        // resource.
        if ("".equals(orderType)){
            return getString(R.string.fds_page_order_list_three_month);
        }else if ("10".equals(orderType)){
            return getString(R.string.fds_page_order_list_unshipped);
        }else if ("20".equals(orderType)){
            return getString(R.string.fds_page_order_list_shipped);
        }else if ("30".equals(orderType)){
            return getString(R.string.fds_page_order_list_received);
        }else {
            return null;
        }
    }

    /**
     * Event 200 carries an Integer list position. The page holding that position is requested in
     * append mode, so the rows before that page are kept, and the list scrolls to the position once the
     * data arrives.
     */
    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // Only id 200 is handled; any other event is ignored.
        switch (event.id) {
            case 200:
                // Cast without a check, so the event data is expected to be an Integer position.
                Integer pos = (Integer) event.data;
                needScrollToPosition = true;
                scrollPosition = pos;
                // Integer division on the 0-based position, e.g. position 25 gives pageNo 3.
                pageNo = pos / 10 + 1;
                // Rows from the start of that page on are dropped, so the page is not shown twice.
                orderList.subList(Math.min((pageNo - 1) * 10, orderList.size()), orderList.size()).clear();
                orderAdapter.notifyDataSetChanged();
                //刷新列表
                loadingView.showLoading();
                // Load-more mode keeps the rows before the cleared point; if that page comes back
                // empty, load-more is turned off and no rows are added.
                requestOrders(true);
                break;
        }
    }
}
