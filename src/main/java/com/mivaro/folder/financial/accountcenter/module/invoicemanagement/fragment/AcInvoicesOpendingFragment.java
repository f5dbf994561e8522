/*
 * Shows a paged, pull-to-refresh list of services whose invoices can be issued on the holder's
 * behalf, filtered by a service type chosen from a popup, and submits the checked account rows as
 * an "issued" ("01") or "not issued" ("02") application. Startup loads the type list first, and
 * its callback selects the "All" entry, which requests page 1 of the service list. Item clicks
 * fetch a service's invoice details into a dialog. Event 2021 rebuilds the register request from
 * the checked rows and turns both submit buttons on or off. The register callback uses the stored
 * invoiceStatus to choose between opening a web settlement page, an agreement dialog or the
 * confirmation screen. The fields openingList, pageIndex, isLoadMore, firstLoad and
 * registerRequest are shared between the request methods and the callbacks.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcInvoicesOpeningAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype.invoicesType;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype.invoicesTypeResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.nobilldialog.AcNoBillDialogModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoice;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoicesinfo.openInvoicesInfo;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoicesinfo.openInvoicesInfoBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.settlementRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcNoConfirmationActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcWebViewActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.widget.MyOpenDialog;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.folder.financial.accountcenter.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功 能 :代开发票 Fragment
 */
public class AcInvoicesOpendingFragment extends AcBaseFragment {

    // loading 布局
    private OpenplatFormLoadingView loadingView;
    // 下拉刷新布局
    private PtrClassicFrameLayout refreshLayout;
    // 可加载更多 RecyclerView 控件
    private RecyclerViewMore loadMoreRecyclerView;
    // 业务代开发票信息的列表data
    private List<openingInvoicesListBody> openingList = new ArrayList<>();
    // 顶部业务类型的列表data
    private List<QuoteasList> typeList = new ArrayList<>();
    // Adapter
    private AcInvoicesOpeningAdapter invoicesAdapter;
    // 顶部业务类型布局
    private RelativeLayout typeLayout;
    // 业务类型名称 component
    private TextView typeText;
    // 业务类型右边箭头 component
    private ImageView typeArrow;
    // 业务类型名称 ServiceType
    private String serviceType;
    // 业务类型弹窗
    private TypePopupWindow typePopup;
    // 未代开发票按钮
    private Button notOpenedButton;
    // 已代开发票按钮
    private Button openedButton;
    // 列表总条数
    private int totalCount;
    // 请求页码
    private int pageIndex;
    // 查询业务类型接口的 serviceType 参数
    private String defaultServiceType = "3";
    // 是否第一次加载
    private Boolean firstLoad = Boolean.TRUE;
    // 是否加载更多
    private Boolean isLoadMore;
    // 请求代开发票信息 Body
    private registerInvoiceRequestBody registerRequest;
    // 申请代开发票结算页的参数
    private settlementRequestBody settlementRequest;
    // 开票信息弹窗
    private Dialog dialog;
    // context
    Context context;

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_opening_invoices;
    }

    @Override
    public String getStatisticsPageId() {
        // The same page id string is also the first argument of the click statistics sent from
        // myListener.
        return getString(R.string.ac_msop_037008);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_has_opening_invoice_activity_title);
    }

    @Override
    protected void initData() {
        // The type request comes first because its callback, through selectDefaultType, starts the
        // first list load. initRecyclerView creates invoicesAdapter, which the list callback calls
        // notifyDataSetChanged on.
        loadInvoiceTypes();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        context = getActivity();
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        loadMoreRecyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        typeLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        typeText = (TextView) rootView.findViewById(R.id.tv_type_category);
        typeArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        // One popup instance is kept and reused, and showTypePopup toggles it open or closed.
        typePopup = new TypePopupWindow(context, false);
        // listen type popup item click action
        typePopup.setListener(new myPopItemListener());
        // click type filter
        typeLayout.setOnClickListener(new myListener());
        // not opened button
        notOpenedButton = (Button) rootView.findViewById(R.id.btn_not_opend);
        // opened button
        openedButton = (Button) rootView.findViewById(R.id.btn_opend);
        // submit buttons click
        notOpenedButton.setOnClickListener(new myListener());
        openedButton.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The no-data and fail states start with the same text. The network error handlers later
        // replace the fail text with a network message, and it stays that way for any later
        // failure.
        loadingView.setNoMoreMessage(getString(R.string.ac_no_opending_invoices_page));
        loadingView.setFailMessage(getString(R.string.ac_no_opending_invoices_page));
        // Both the error state and the empty state retry through retryLoad. The firstLoad flag
        // decides whether the type list or the service list is requested again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                retryLoad(firstLoad);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                retryLoad(firstLoad);
            }
        });
    }

    /**
     * 查询业务类型接口的回调
     */
    private AjaxCallBackWrapper invoiceTypesCallback = new AjaxCallBackWrapper<invoicesType>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(invoicesType invoicesTypeInfo) {
            // A null body or an empty return flag counts as a failure, but unlike a non-"Y" flag
            // it shows no toast.
            if (invoicesTypeInfo == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = invoicesTypeInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                invoicesTypeResult result = invoicesTypeInfo.getServiceInfo();
                if (result == null) {
                    // A success without a service-info object shows the empty state and leaves
                    // typeList as it was.
                    loadingView.showNoMore();
                    return;
                }
                // 构造数据列表
                List<QuoteasList> quoteasLists = result.getServiceList();
                // A synthetic "All" entry is always placed at index 0, ahead of the server types,
                // so selectDefaultType picks it.
                QuoteasList defaultType = new QuoteasList();
                defaultType.setServiceName("全部业务类型");
                defaultType.setServiceType("All");
                typeList.clear();
                typeList.add(0, defaultType);
                // With no server types, the method returns before selectDefaultType. No service
                // list is requested in that case, and typeList holds only the "All" entry.
                if (quoteasLists == null || quoteasLists.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                // 合并数据源
                typeList.addAll(quoteasLists);
                // 选中首个数据
                selectDefaultType();
            } else {
                loadingView.showFail();
                showGravityToast(invoicesTypeInfo.getErrorMsg());
            }
        }
    };

    /**
     * 查询存未代开票业务列表回调
     */
    private AjaxCallBackWrapper openingListCallback = new AjaxCallBackWrapper<openingInvoicesList>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            // For a load-more request, showLoadFailed also steps pageIndex back so that retrying
            // asks for the same page again.
            showLoadFailed(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(openingInvoicesList openingListOperation) {
            // Both indicators are reset before any branch runs, so the pull header and the
            // load-more footer stop in every outcome, including a failure.
            refreshLayout.refreshComplete();
            loadMoreRecyclerView.resetLoadMore();
            if (openingListOperation == null) {
                showLoadFailed(isLoadMore);
                return;
            }
            String returnFlag = openingListOperation.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadFailed(isLoadMore);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                openingInvoicesListResult result = openingListOperation.getFinance();
                // A missing finance object is handled the same way as an empty data list.
                List<openingInvoicesListBody> bodyList = result == null ? null : result.getDataList();
                if (bodyList == null || bodyList.size() == 0) {
                    loadMoreRecyclerView.setHasLoadMore(false);
                    // An empty load-more page keeps the rows already shown and only stops further
                    // paging. An empty refresh clears the list and shows the empty state.
                    if (!isLoadMore) {
                        // 刷新无数据时清空旧数据
                        openingList.clear();
                        invoicesAdapter.notifyDataSetChanged();
                        loadingView.showNoMore();
                    }
                    return;
                }
                loadingView.hide();

                // 解析总数
                try {
                    // If the total is missing or not a number, the exception is swallowed and
                    // totalCount keeps its value from the previous response (0 before any
                    // success).
                    String totalCountStr = result.getTotalCount();
                    totalCount = Integer.parseInt(totalCountStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 根据总页数判断是否可以加载更多
                int totalPages;
                // This is a ceiling division. For example, totalCount 25 with a page size of "10"
                // gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages. A total of 20 gives exactly 2
                // pages.
                if (totalCount % Integer.parseInt(AcCostController.pageSize) != 0) {
                    totalPages = totalCount / Integer.parseInt(AcCostController.pageSize) + 1;
                } else {
                    totalPages = totalCount / Integer.parseInt(AcCostController.pageSize);
                }
                // pageIndex is the page just received. On page 3 of 3 the footer stops offering
                // more, and on page 2 of 3 it stays on.
                if (pageIndex >= totalPages) {
                    loadMoreRecyclerView.setHasLoadMore(false);
                } else {
                    loadMoreRecyclerView.setHasLoadMore(true);
                }
                // 合并数据源,刷新时先清空旧数据
                if (!isLoadMore && openingList != null && !openingList.isEmpty()) {
                    openingList.clear();
                }
                openingList.addAll(bodyList);
                invoicesAdapter.notifyDataSetChanged();
            } else {
                // A non-"Y" flag shows the server message as well as the failed state, and it
                // rolls pageIndex back for a load-more.
                showLoadFailed(isLoadMore);
                showGravityToast(openingListOperation.getErrorMsg());
            }
        }
    };

    /**
     * 请求代开发票的某一业务信息
     */
    private AjaxCallBackWrapper invoiceInfoCallback = new AjaxCallBackWrapper<openInvoicesInfo>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            // Both paths close the progress dialog that requestInvoiceDetail opened.
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(openInvoicesInfo invoicesInfo) {
            stopProgressDialog();
            if (invoicesInfo == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = invoicesInfo.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // An empty or missing service list is reported with the generic network toast
                // instead of an empty dialog.
                List<openInvoicesInfoBody> result = invoicesInfo.getFinance().getServiceList();
                if (result == null || result.size() == 0) {
                    showGravityToast(R.string.network_warn);
                    return;
                }
                // The dialog instance is kept in a field and replaced on each successful detail
                // request.
                dialog = new MyOpenDialog(context, result);
                dialog.show();
            } else {
                showGravityToast(invoicesInfo.getErrorMsg());
            }

        }
    };

    /**
     * 代开发票业务列表RecyclerView 初始化&加载数据&上拉加载&下拉刷新&回调事件
     */
    private void initRecyclerView() {
        // 数据源为空 实例化 adapter
        invoicesAdapter = new AcInvoicesOpeningAdapter(context, openingList);
        // 默认显示Vertical ListView
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        loadMoreRecyclerView.setLayoutManager(layoutManager);
        // 表示可以加载更多
        loadMoreRecyclerView.setCanLoadMore(true);
        // 禁止触摸获取焦点
        loadMoreRecyclerView.setFocusableInTouchMode(false);
        // 设置下拉刷新头部
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // 下拉刷新头部
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // A pull starts only when PtrDefaultHandler reports that the content cannot scroll further
        // up, which means the list is at its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新时禁用提交按钮
                setSubmitButtonsEnabled(false);
                loadOpeningInvoices(Boolean.FALSE);
            }
        });
        // 回调加载更多
        loadMoreRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page index is advanced before the request and rolled back if the request
                // fails. A refresh resets it to 1.
                pageIndex++;
                // pageIndex was already incremented before this call, and loadOpeningInvoices
                // keeps it because the flag is TRUE.
                loadOpeningInvoices(Boolean.TRUE);
            }
        });
        // 列表项信息点击
        invoicesAdapter.setOnItemClickListener(new AcInvoicesOpeningAdapter.OnItemClickListener() {
            @Override
            public void onInfoClick(View view, int position) {
                // The adapter was given this same openingList instance, so the clicked position
                // indexes directly into it.
                String sellerCode = openingList.get(position).getSellerCode();
                String serviceType = openingList.get(position).getServiceType();
                requestInvoiceDetail(sellerCode, serviceType);
            }
        });
        // RecyclerView 加载ListView Adapter
        loadMoreRecyclerView.setAdapter(invoicesAdapter);
    }

    // 申请类型: "01" 已代开, "02" 未代开
    private String invoiceStatus;

    /**
     * 提交按钮点击事件
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The type row toggles the popup. The 1 passed here is the type value that
            // myPopItemListener later acts on.
            if (id == R.id.lin_type_category) {
                // 业务类型点击
                showTypePopup(1, typeList, typeLayout, typeArrow);
            } else if (id == R.id.btn_not_opend) {
                // 未代开发票按钮点击
                invoiceStatus = "02";
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037008), getString(R.string.ac_msop_037008a),
                        getString(R.string.ac_msop_037008a004));
                // The request is built once to check that some row is checked, then built again
                // for the actual call. Each build replaces registerRequest with a fresh body.
                if (buildRegisterRequest(invoiceStatus) == null) {
                    showGravityToast(getString(R.string.ac_opending_invoices_no));
                } else {
                    setProgressDialog();
                    AcController.getInstance(context).registerInvoice(buildRegisterRequest(invoiceStatus), registerCallback);
                }
            } else if (id == R.id.btn_opend) {
                // 已代开发票按钮点击
                invoiceStatus = "01";
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037008), getString(R.string.ac_msop_037008a),
                        getString(R.string.ac_msop_037008a003));
                if (buildRegisterRequest(invoiceStatus) == null) {
                    showGravityToast(getString(R.string.ac_opending_invoices_no));
                } else {
                    setProgressDialog();
                    AcController.getInstance(context).registerInvoice(buildRegisterRequest(invoiceStatus), registerCallback);
                }
            }
        }
    }

    /**
     * 类型选择 PopupWindow 监听器
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter sender, int type, QuoteasList data) {
            // Only type 1 selections change the filter. Any selection, including type 1, still
            // dismisses the popup and refreshes its adapter.
            if (type == 1) {
                // The check marks are updated before the comparison, so they stay right even when
                // the same type is picked again.
                updateTypeChecked(typeList, data);
                // Picking the type that is already active just closes the popup, with no reload.
                if (serviceType != null && serviceType.equals(data.getServiceType())) {
                    typePopup.dismiss();
                    return;
                }
                // 禁用提交按钮
                setSubmitButtonsEnabled(false);
                serviceType = data.getServiceType();
                typeText.setText(data.getServiceName());
                // A type change always reloads from page 1 with the new serviceType.
                loadOpeningInvoices(Boolean.FALSE);
            }
            typePopup.dismiss();
            sender.notifyDataSetChanged();
        }
    }

    ///////////////////////////////////这里请求数据逻辑,接口调用/////////////////////////////////////

    /**
     * 选中 Type的list item
     */
    private void updateTypeChecked(List<QuoteasList> oldList, QuoteasList quoteasList) {
        // Exactly the items whose service type equals the chosen one are checked, and every other
        // item is unchecked.
        for (QuoteasList item : oldList) {
            if (item.getServiceType().equals(quoteasList.getServiceType())) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * 重新构建代开发票的某一业务信息的请求body
     */
    public registerInvoiceRequestBody buildRegisterRequest(String invoiceStatus) {
        // The field is replaced on every call, even when the method returns null, and
        // onSuningEvent reads that field after calling with an empty status.
        registerRequest = new registerInvoiceRequestBody();
        registerRequest.setApplyType(invoiceStatus);
        openingInvoicesListBody selectedService = null;
        for (openingInvoicesListBody serviceList : openingList) {
            // The break leaves only the inner loop. If checked rows exist under several services,
            // the last such service in openingList is the one used.
            for (openingInvoicesListItemBody itemList : serviceList.getServiceList()) {
                if (itemList.isChecked()) {
                    registerRequest.setServiceType(serviceList.getServiceType());
                    selectedService = serviceList;
                    break;
                }
            }
        }

        // 没有选中的业务
        if (selectedService == null) {
            // With no checked row, the body keeps its apply type but never gets a service type or
            // an account list.
            return null;
        }
        // 累加账号
        String accountNumberList = "";
        for (openingInvoicesListItemBody itemList : selectedService.getServiceList()) {
            if (itemList.isChecked()) {
                // Each checked row adds a leading comma and its account number. For example,
                // accounts A1 and A2 give ",A1,A2".
                accountNumberList = accountNumberList + "," + itemList.getAccountNumber();
            }
        }
        // This drops the leading comma, so ",A1,A2" becomes "A1,A2". The string can't be empty
        // here, because selectedService is only set when at least one row is checked.
        accountNumberList = accountNumberList.substring(1, accountNumberList.length());
        registerRequest.setAccountNumberList(accountNumberList);
        return registerRequest;
    }

    /**
     * 重新构建申请代开发票 结算页面的参数
     */
    public settlementRequestBody buildSettlementRequest(List<registerInvoiceBody> taxList, String hasTax, String taxpayerType, String invoiceType) {
        // The service is chosen the same way as in buildRegisterRequest: the last service in the
        // list that has a checked row.
        settlementRequest = new settlementRequestBody();
        settlementRequest.setTaxList(taxList);
        settlementRequest.setHasTax(hasTax);
        settlementRequest.setTaxpayerType(taxpayerType);
        settlementRequest.setInvoiceType(invoiceType);
        openingInvoicesListBody selectedService = null;
        for (openingInvoicesListBody serviceList : openingList) {
            for (openingInvoicesListItemBody itemList : serviceList.getServiceList()) {
                if (itemList.isChecked()) {
                    settlementRequest.setServiceType(serviceList.getServiceType());
                    settlementRequest.setServiceName(serviceList.getServiceName());
                    settlementRequest.setSellerName(serviceList.getSellerName());
                    selectedService = serviceList;
                    break;
                }
            }
        }

        // 没有选中的业务
        if (selectedService == null) {
            return null;
        }
        // Each checked row adds one map with its account number, charge month and charge amount to
        // the body's account list, in list order.
        for (openingInvoicesListItemBody itemList : selectedService.getServiceList()) {
            if (itemList.isChecked()) {
                HashMap<String, String> param = new HashMap<>();
                param.put("accountNumber", itemList.getAccountNumber());
                param.put("chargeMonth", itemList.getChargeMonth());
                param.put("chargeAmount", itemList.getChargeAmount());
                settlementRequest.getAccountNumberList().add(param);
            }
        }
        return settlementRequest;
    }

    /**
     * 申请代开发票接口回调
     */
    private final AjaxCallBackWrapper registerCallback = new AjaxCallBackWrapper<registerInvoice>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(registerInvoice registerInvoices) {
            // The progress dialog opened by myListener is closed before the result is checked.
            stopProgressDialog();
            if (registerInvoices == null) {
                showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = registerInvoices.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(R.string.network_warn);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // "01" (issued) continues on a web page. Any other status goes through the no-bill
                // confirmation flow.
                if ("01".equals(invoiceStatus)) {
                    // 跳转至代开结算页面
                    String urlparam = "?invoice=" + URLEncoder.encode(new Gson().toJson(buildSettlementRequest(registerInvoices.getFinance().getTaxList(),
                            registerInvoices.getFinance().getHasTax(),
                            registerInvoices.getFinance().getTaxpayerType(),
                            registerInvoices.getFinance().getInvoiceType())));
                    // The settlement body is serialised with Gson, URL-encoded, and passed as the
                    // "invoice" query parameter on the invoice page URL.
                    String url = AcContants.invoiceHtmlUrl + urlparam;
                    Intent intent = new Intent(context, AcWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    // The page URL goes to AcWebViewActivity under the bundle key "url".
                    openActivity(AcWebViewActivity.class, bundle);
                } else {
                    // When the server's isChecked is "1", the agreement dialog must be accepted
                    // before the confirmation screen opens. Any other value skips the dialog.
                    if ("1".equals(registerInvoices.getFinance().getIsChecked())) {
                        // 展示不出票确认弹窗
                        showNoBillDialog(registerInvoices.getFinance());
                    } else {
                        // 直接进入不出票确认页面
                        gotoNoConfirmation(registerInvoices.getFinance());
                    }
                }
            } else {
                showGravityToast(registerInvoices.getErrorMsg());
            }
        }
    };

    /**
     * 跳转至行不出票信息确认页面
     */
    public void gotoNoConfirmation(registerInvoiceResult registerInvoice) {
        // 跳转至行不出票信息确认页面
        Bundle bundle = new Bundle();
        // 政策内容1
        bundle.putString("ruleContent1", registerInvoice.getRuleContent1());
        // 政策的内容2
        bundle.putString("ruleContent2", registerInvoice.getRuleContent2());
        // 当前的Body
        bundle.putSerializable("body", buildSettlementRequest(registerInvoice.getTaxList(),
                registerInvoice.getHasTax(),
                registerInvoice.getTaxpayerType(),
                registerInvoice.getInvoiceType()));
        // 费率值
        if (registerInvoice.getPromotionServiceFeeInforMap() != null) {
            // The fee map is added only when it is present, so the target activity must cope with
            // a missing "dialogContent" key.
            bundle.putSerializable("dialogContent", registerInvoice.getPromotionServiceFeeInforMap());
        }
        // The body is built from the rows checked at this moment, not from the ones checked at
        // submit time.
        openActivity(AcNoConfirmationActivity.class, bundle);
    }

    /**
     * 不出票协议弹窗
     */
    public void showNoBillDialog(final registerInvoiceResult registerInvoice) {
        // 展示不出票协议弹窗
        displayAlert(getString(R.string.ac_no_bill_title_text), registerInvoice.getLpkAgreement(),
                getString(R.string.ac_think_again_text), null,
                getString(R.string.ac_agree_text), new View.OnClickListener() {// ok button
                    @Override
                    public void onClick(View view) {
                        // The "think again" button has no listener. Only "agree" sends the
                        // confirmation request, and the result object captured from the register
                        // response is reused on success.
                        AcController.getInstance(context).confirmNoBill(new AjaxCallBackWrapper<AcNoBillDialogModel>(getSuningActivity()) {
                            @Override
                            public void handleErrorType(int errorType) {
                                showGravityToast(R.string.network_warn);
                            }

                            @Override
                            public void handleResult(AcNoBillDialogModel model) {
                                // Only a "Y" flag opens the confirmation screen. Any other flag
                                // shows the generic network toast.
                                if ("Y".equalsIgnoreCase(model.getReturnFlag())) {
                                    // 进入不出票确认页面
                                    gotoNoConfirmation(registerInvoice);
                                } else {
                                    showGravityToast(R.string.network_warn);
                                }
                            }
                        });

                    }
                });
    }


    /**
     * 加载代开发票业务列表
     *
     * @param isLoadMore true表示 上拉加载更多
     */
    private void loadOpeningInvoices(Boolean isLoadMore) {
        // Once any list request has been made, retries from the loading view target the list
        // instead of the type list.
        firstLoad = Boolean.FALSE;
        this.isLoadMore = isLoadMore;
        // A refresh restarts at page 1. A load-more keeps the pageIndex that loadMore has already
        // advanced.
        if (!isLoadMore) {
            pageIndex = 1;
        }

        // The selected serviceType, which may be the "All" value, and the page number as a string
        // are sent together.
        AcController.getInstance(context).queryBatchNotInvoice(context, serviceType, String.valueOf(pageIndex), openingListCallback);
    }

    /**
     * loading框点击重新请求
     *
     * @param firstLoad 判断是那个接口的请求
     */
    private void retryLoad(Boolean firstLoad) {
        loadingView.showLoading();
        setSubmitButtonsEnabled(false);
        // While the type list has never loaded, a retry repeats that request, whose success then
        // starts the list load.
        if (firstLoad) {
            loadInvoiceTypes();
        } else {
            loadOpeningInvoices(Boolean.FALSE);
        }
    }

    /**
     * 加载业务类型
     */
    private void loadInvoiceTypes() {
        // The fixed "3" value is always sent as the service type parameter of the type query.
        AcController.getInstance(context).queryServiceInfo(context, defaultServiceType, invoiceTypesCallback);
    }

    /**
     * 查看代开发票某一业务的开票信息
     */
    private void requestInvoiceDetail(String sellerCode, String serviceType) {
        // The progress dialog stays up until invoiceInfoCallback closes it, on success or error.
        setProgressDialog();
        AcController.getInstance(context).queryInvoiceInfo(context, serviceType, sellerCode, invoiceInfoCallback);
    }

    /**
     * 加载失败可操作提示
     *
     * @param isLoadMore true表示加载更多上滑
     */
    private void showLoadFailed(Boolean isLoadMore) {
        // A failed load-more undoes the pageIndex++ from loadMore, so the next attempt asks for
        // the same page. A failed refresh shows the full-page fail state.
        if (isLoadMore) {
            pageIndex--;
            loadMoreRecyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /////////////////////////////////////////helper////////////////////////////////////////////////////
    // 显示选择视图
    private void showTypePopup(int type, List<QuoteasList> lists, RelativeLayout targetView, ImageView arrow) {
        // Tapping the type row while the popup is open just closes it.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        // The same type value is passed on each time, and the listener checks it when an item is
        // selected.
        typePopup.setSelectedIndex(type);
        typePopup.setItems(lists);
        typePopup.showAt(targetView);
        // The arrow turns when the popup opens, and the dismiss listener turns it back, whatever
        // way the popup was closed.
        expandArrow(arrow);
        setPopupDismissListener(arrow);
    }

    // ArrowImage expand 展开动画
    private void expandArrow(View iv) {
        // Rotating from 0 to 180 degrees points the arrow the other way in 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 0.0F, 180.0F);
        animator.setDuration(100L);
        animator.start();
    }

    //  ArrowImage collapse 折叠动画
    private void collapseArrow(View iv) {
        // Rotating from 180 to 360 degrees continues the turn back to the original direction
        // instead of reversing it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 180.0F, 360.0F);
        animator.setDuration(100L);
        animator.start();
    }

    // dismiss listener
    private void setPopupDismissListener(final View arrow) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                collapseArrow(arrow);
            }
        });
    }

    /**
     * 设置代开按钮点击是否可用
     */
    private void setSubmitButtonsEnabled(boolean status) {
        // Enabled buttons get orange text and an outlined background. Disabled buttons get grey
        // text and background and stop taking clicks.
        if (status) {
            openedButton.setTextColor(context.getResources().getColor(R.color.ac_color_ff6f00));
            notOpenedButton.setTextColor(context.getResources().getColor(R.color.ac_color_ff6f00));
            notOpenedButton.setBackgroundResource(R.drawable.bg_shape_btn_stroke_ff6f00);
            openedButton.setBackgroundResource(R.drawable.bg_shape_btn_stroke_ff6f00);
            openedButton.setEnabled(true);
            notOpenedButton.setEnabled(true);
        } else {
            notOpenedButton.setTextColor(context.getResources().getColor(R.color.ac_color_e0e0e0));
            openedButton.setTextColor(context.getResources().getColor(R.color.ac_color_e0e0e0));
            notOpenedButton.setBackgroundResource(R.drawable.bg_shape_btn_e0e0e0);
            openedButton.setBackgroundResource(R.drawable.bg_shape_btn_e0e0e0);
            openedButton.setEnabled(false);
            notOpenedButton.setEnabled(false);
        }

    }

    /**
     * 选中业务类型列表第一项
     */
    private void selectDefaultType() {
        // Index 0 is always the "All" entry added in invoiceTypesCallback, so the first list
        // request covers every type.
        typeList.get(0).setChecked(true);
        serviceType = typeList.get(0).getServiceType();
        typeText.setText(typeList.get(0).getServiceName());
        loadOpeningInvoices(Boolean.FALSE);
    }

    /**
     * 清空代开发票列表并自动刷新
     */
    private void clearOpeningList() {
        // The adapter is notified even when the list was already empty, so the view always matches
        // openingList.
        if (!openingList.isEmpty()) {
            openingList.clear();
        }
        invoicesAdapter.notifyDataSetChanged();
        // autoRefresh is posted to run after the current UI pass. It goes through the PtrHandler
        // above, which disables the buttons and reloads page 1.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * event bus 回调
     */
    @SuppressLint("ResourceAsColor")
    public void onSuningEvent(AcStoreEvent event) {
        // Event 2021 recomputes whether any row is checked. The empty status only matters for
        // building the request, which is never sent from here.
        if (event.id == 2021) {
            // 重新构建请求,根据是否有选中账号设置提交按钮
            buildRegisterRequest("");
            // When no row is checked, buildRegisterRequest sets no account list on the fresh body,
            // so this null check turns the buttons off. When any row is checked, the list is a
            // non-empty string and they turn on.
            if (registerRequest.getAccountNumberList() == null) {
                // 禁用提交按钮
                setSubmitButtonsEnabled(false);
            } else {
                setSubmitButtonsEnabled(true);
            }
        }

        // Event 2022 clears the rows and triggers a pull-style refresh from page 1.
        if (event.id == 2022) {
            clearOpeningList();
        }
    }
}
