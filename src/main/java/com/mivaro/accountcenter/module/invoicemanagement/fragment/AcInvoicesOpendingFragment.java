/*
 * Shows a paged, pull-to-refresh list of pending invoice groups and turns the items the user
 * checks into a request to either issue an invoice or decline one. initData first fetches the
 * business types. Their callback puts a local "all types" entry at the head of the list, selects
 * it and loads page 1. Refreshing, retrying or picking another type reloads page 1, and load-more
 * asks for the next page. The two action buttons build a request from the checked items of one
 * group and register it. The reply then opens either a web settlement page or a no-invoice
 * confirmation screen, in some cases only after an agreement dialog. The callbacks share dataList,
 * pageIndex, isLoadMore, firstLoad and applyType with the code that starts each request.
 */
package com.mivaro.accountcenter.module.invoicemanagement.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcInvoicesOpeningAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcContants;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.accountcenter.module.invoicemanagement.model.invoicestype.invoicesType;
import com.mivaro.accountcenter.module.invoicemanagement.model.invoicestype.invoicesTypeResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.nobilldialog.AcNoBillDialogModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesList;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListItemBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.openingInvoicesListResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoice;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.registerInvoiceResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoicesinfo.openInvoicesInfo;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoicesinfo.openInvoicesInfoBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.settlementRequestBody;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcNoConfirmationActivity;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcWebViewActivity;
import com.mivaro.accountcenter.module.invoicemanagement.widget.MyOpenDialog;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment with no constructor logic; all views are bound in initView and all data requests begin
 * in initData.
 */
public class AcInvoicesOpendingFragment extends AcBaseFragment {

    /**
     * 正在开票的Fragment
     */
    //view
    Context context;
    PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private ImageView typeArrow;
    private TypePopupWindow typePopup;
    private Button notOpenedButton;
    private Button openedButton;
    private OpenplatFormLoadingView loadingView;

    //data
    private AcInvoicesOpeningAdapter adapter;

    /**
     * Parsed from each successful list page and used to work out the page count; if the text fails
     * to parse, the earlier value stays (0 before any page).
     */
    private int totalCount;
    /**
     * Set by loadOpeningList and read later by openingListCallBack, which uses it to choose
     * between appending and replacing rows and between the footer and the full-page failure view.
     */
    private Boolean isLoadMore;//是否是加载更多

    private String serviceTypeCode;//业务类型
    /**
     * One-based page number. It is reset to 1 on every reload, raised before each load-more
     * request and lowered again when that request fails, so a retry asks for the same page.
     */
    int pageIndex;//当前加载的是第几页
    /**
     * The same list instance is handed to the adapter, so rows are changed here in place and then
     * announced with notifyDataSetChanged.
     */
    List<openingInvoicesListBody> dataList = new ArrayList<openingInvoicesListBody>();
    /**
     * Given to the type popup each time it opens; each entry's checked flag marks the current
     * choice in the popup.
     */
    private List<QuoteasList> serviceTypeList = new ArrayList<>();//业务类型数据
    /**
     * Passed unchanged as the argument of queryServiceInfo.
     */
    private String defaultTypeCode = "3";

    /**
     * 第一次加载界面的时候，需要先加载业务类型列表
     * 然后在加载默认数据，若loading的时候点击重新加载，需要判断都需要重新加载什么数据
     */
    private Boolean firstLoad = true;
    private Dialog dialog;
    /**
     * Either "01" or "02", set by the button handlers and read only later inside registerCallBack,
     * after the asynchronous reply has come back.
     */
    private String applyType;//根据点击的按钮的不同改变状态

    /**
     * Holds the body from the last buildSettlementBody call; every call replaces it.
     */
    private settlementRequestBody settlementRequestBody;
    /**
     * Holds the body from the last buildRegisterRequest call, including calls that found nothing
     * checked; onSuningEvent inspects it right after building.
     */
    private registerInvoiceRequestBody registerRequestBody;

    /**
     * 加载业务类型数据的回调
     */
    private AjaxCallBackWrapper serviceTypeCallBack = new AjaxCallBackWrapper(getBaseActivity()) {
        @Override
        public void onSuccess(Object object) {
            invoicesType responseData = (invoicesType) object;
            if (responseData == null) {
                loadingView.showFail();
                return;
            }

            // A missing or empty flag is treated like a failed call, so the user can retry from
            // the fail view.
            String returnFlag = responseData.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                invoicesTypeResult payInfo = responseData.getServiceInfo();
                if (payInfo == null) {
                    loadingView.showNoMore();
                    return;
                }

                //查询出来的数据
                List<QuoteasList> serviceData = payInfo.getServiceList();

                //全部业务类型，作为本地追加
                QuoteasList service = new QuoteasList();
                // This local entry becomes index 0 and the default choice, so the first list
                // request sends "All" as its service type code.
                service.setServiceName("全部业务类型");
                service.setServiceType("All");

                //设置数据
                serviceTypeList.clear();
                // 追加到0的位置
                serviceTypeList.add(0, service);

                // When the server returns no types, only the empty view is shown and no list is
                // requested. firstLoad then stays true, so tapping retry fetches the types again.
                if (serviceData == null || serviceData.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                //查询出来的数据追加到后面
                serviceTypeList.addAll(serviceData);

                //设置默认选中第一个,默认是全部的类型
                serviceTypeList.get(0).setChecked(true);
                serviceTypeCode = serviceTypeList.get(0).getServiceType();
                typeText.setText(serviceTypeList.get(0).getServiceName());

                // First list load; loadOpeningList clears firstLoad, so later retries skip the
                // type request.
                loadOpeningList(false);

            } else {
                loadingView.showFail();
                //错误提示
                showToast(responseData.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            // Replaces the fail message set in initView, so every later fail view shows the
            // network error text.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showToast(R.string.network_warn);
        }
    };
    /**
     * 加载已开票的列表数据的回调
     */
    private AjaxCallBackWrapper openingListCallBack = new AjaxCallBackWrapper(getBaseActivity()) {
        @Override
        public void onSuccess(Object object) {
            // Both completions run before any checks, so the pull header and the load-more footer
            // stop spinning on every reply path.
            refreshLayout.refreshComplete();
            recyclerView.loadMoreComplete();

            openingInvoicesList result = (openingInvoicesList) object;
            if (result == null) {
                // A failed load-more lowers pageIndex again so the next attempt asks for the same
                // page, and only the footer shows the failure; a failed reload shows the full-page
                // fail view.
                if (isLoadMore) {//加载失败
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();//接口
                }
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                if (isLoadMore) {//加载失败
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();//接口
                }
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {//加载成功
                loadingView.hide();
                openingInvoicesListResult payInfo = result.getFinance();
                // A "Y" response with no finance data or no rows shows the empty view, or on
                // load-more turns load-more off. The rows already in dataList are left in place.
                if (payInfo == null) {
                    if (isLoadMore) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                List<openingInvoicesListBody> data = payInfo.getDataList();
                if (data == null || data.size() == 0) {
                    if (isLoadMore) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                loadingView.hide();

                // 首先获取页面总数来控制上拉加载更多的状态
                String countText = payInfo.getTotalCount();
                try {
                    // A bad count string is only logged; the earlier totalCount is used in the
                    // page maths below.
                    totalCount = Integer.parseInt(countText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int pageCount;
                // Rounds the page count up. For example, with a page size of 10, a totalCount of
                // 25 gives 25 % 10 = 5, so pageCount = 2 + 1 = 3, while a totalCount of 20 gives
                // exactly 2.
                if (totalCount % Integer.parseInt(AcController.defaultPageSize) != 0) {
                    pageCount = totalCount / Integer.parseInt(AcController.defaultPageSize) + 1;
                } else {
                    pageCount = totalCount / Integer.parseInt(AcController.defaultPageSize);
                }
                // Once the page just loaded is the last one or beyond (pageIndex 3 of 3 in the
                // example), load-more is turned off; otherwise it stays on.
                if (pageIndex >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A reload replaces the rows and a load-more appends to them; both paths then
                // refresh the adapter.
                if (!isLoadMore) {//重新加载数据
                    if (dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                    }
                }
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                // A reply whose flag is not "Y" rolls back in the same way as a missing reply,
                // then also shows the server's error text.
                if (isLoadMore) {//加载失败
                    pageIndex--;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();//接口
                }
                showToast(result.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            // Network failure uses the same rollback as a failed reply, and it also ends the
            // pull-refresh header here because onSuccess was not reached.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            if (isLoadMore) {//加载失败
                pageIndex--;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();//接口问题
            }

            refreshLayout.refreshComplete();
            showToast(R.string.network_warn);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.ac_fragment_opening_invoices;
    }

    @Override
    protected void initView() {
        context = getActivity();
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);

        typeLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        typeText = (TextView) rootView.findViewById(R.id.tv_type_category);
        typeArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        typePopup = new TypePopupWindow(context, false);
        typePopup.setOnItemClickListener(new myPopItemListener());
        // A single listener class handles the type bar and both action buttons and tells them
        // apart by view id.
        typeLayout.setOnClickListener(new myListener());

        notOpenedButton = (Button) rootView.findViewById(R.id.btn_not_opend);
        openedButton = (Button) rootView.findViewById(R.id.btn_opend);
        notOpenedButton.setOnClickListener(new myListener());
        openedButton.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both messages start as the same text; the network failure handlers later overwrite the
        // fail message.
        loadingView.setNoMoreMessage(getString(R.string.ac_no_opending_invoices_page));
        loadingView.setFailMessage(getString(R.string.ac_no_opending_invoices_page));
        /**
         * loadingView相关的点击事件
         */
        OpenplatFormLoadingListener loadingListener = new OpenplatFormLoadingListener() {
            @Override
            public void onFailViewClick() {
                loadingView.showLoading();

                //重新加载数据
                setButtonsEnabled(false);
                if (firstLoad) {//第一次加载，首先加载业务类型数据
                    loadServiceTypes();
                } else {//加载业务类型之后的数据
                    loadOpeningList(false);
                }
            }

            @Override
            public void onNoMoreViewClick() {
                loadingView.showLoading();

                //重新加载数据
                setButtonsEnabled(false);
                if (firstLoad) {//第一次加载，首先加载业务类型数据
                    loadServiceTypes();
                } else {//加载业务类型之后的数据
                    loadOpeningList(false);
                }
            }
        };
        loadingView.setLoadingListener(loadingListener);
    }

    @Override
    protected void initData() {

        //初次加载应该加载业务类型数据
        loadServiceTypes();

        // The adapter wraps dataList directly, which is why the callbacks change that list and
        // never hand the adapter a new one.
        adapter = new AcInvoicesOpeningAdapter(context, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more starts enabled; openingListCallBack turns it on or off after each page using
        // the page count.
        recyclerView.setCanLoadMore(true);
        recyclerView.setFocusableInTouchMode(false);

        refreshLayout.setHeaderView(RefreshHead.getInstance().getRefreshHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().getRefreshHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean a(View frame) {
                return PtrDefaultHandler.b(frame);
            }

            // Pull-to-refresh disables the action buttons, because any checked items are about to
            // be replaced, and reloads from page 1.
            @Override
            public void a() {
                setButtonsEnabled(false);
                loadOpeningList(false);
            }
        });
        /**
         * 加载更多
         */
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; the callback lowers it again when the
                // load fails.
                pageIndex++;
                loadOpeningList(true);
            }
        });

        adapter.setItemClickListener(new AcInvoicesOpeningAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's type and seller are the query keys; invoicesInfoCallBack shows
                // the result in a dialog and dismisses the loading state.
                String sellerCode = dataList.get(position).getSellerCode();
                String serviceType = dataList.get(position).getServiceType();
                showLoading();
                AcController.showLoadingDialog(context);
                AcController.queryInvoiceInfo(serviceType, sellerCode, invoicesInfoCallBack);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载业务类型
     */
    private void loadServiceTypes() {
        // The loading dialog opened here is not dismissed in serviceTypeCallBack itself.
        AcController.showLoadingDialog(context);
        AcController.queryServiceInfo(defaultTypeCode, serviceTypeCallBack);
    }

    /**
     * 加载已开票列表的数据
     */
    private void loadOpeningList(Boolean isLoadingMore) {
        // Clearing this flag tells the retry handlers that the types already loaded, so a retry
        // repeats only the list request.
        firstLoad = false;//第一次加载的标示，初次进入页面的时候，需要首先加载业务类型列表
        isLoadMore = isLoadingMore;
        // A load-more keeps the page number that loadMore already raised.
        if (isLoadingMore == false) {
            pageIndex = 1;
        }
        AcController.showLoadingDialog(context);
        // The page number is sent as a string together with the selected type code, which is "All"
        // by default.
        AcController.queryBatchNotInvoice(serviceTypeCode, String.valueOf(pageIndex), openingListCallBack);
    }

    /**
     * 业务类型和选择项目的点击事件
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void onTypeSelected(TypePopupWindow.TypePopupAdapter adapter, int position,
                                   QuoteasList data) {
            // Only position 1 is handled; the type bar opens the popup after calling
            // setSelectedIndex(1). Any other position just dismisses the popup.
            if (position == 1) {
                //业务类型切换想要设置数据
                // The checked flags are updated before comparing with the current code, so the
                // popup shows the choice even when it matches the active type.
                for (QuoteasList model : serviceTypeList) {
                    // The checked flags are moved to the tapped entry by comparing service type
                    // codes, so exactly the entries matching that code end up checked.
                    if (model.getServiceType().equals(data.getServiceType())) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
                // Choosing the type that is already active only closes the popup and skips a
                // reload.
                if (serviceTypeCode != null && serviceTypeCode.equals(data.getServiceType())) {
                    typePopup.dismiss();
                    return;
                } else {//切换业务类型
                    // The buttons are disabled because the reload replaces the rows whose checked
                    // items enabled them.
                    setButtonsEnabled(false);
                    serviceTypeCode = data.getServiceType();
                    typeText.setText(data.getServiceName());
                    loadOpeningList(false);
                }
            }
            typePopup.dismiss();
            // Here adapter is the popup's own adapter passed into this method, which hides the
            // fragment's list adapter, so only the popup redraws its checked state.
            adapter.notifyDataSetChanged();
        }
    }

    private class myListener implements View.OnClickListener {

        public void onClick(View v) {
            int clickId = v.getId();
            if (clickId == R.id.lin_type_category) {
                // A second tap on the type bar while the popup is open closes it instead of
                // opening it again.
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                    return;
                }
                typePopup.setSelectedIndex(1);
                // The popup gets the shared serviceTypeList, so checked flags set in
                // myPopItemListener show up the next time it opens.
                typePopup.setItems(serviceTypeList);
                typePopup.showAsDropDown(typeLayout);
                // The arrow turns 0 to 180 degrees on open and 180 to 360 on dismiss, so it ends
                // up pointing the way it started.
                ObjectAnimator animator = ObjectAnimator.ofFloat(typeArrow, "rotation", 0f, 180f);
                animator.setDuration(100);
                animator.start();
                final ImageView arrow = typeArrow;
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180f, 360f);
                        animator.setDuration(100);
                        animator.start();
                    }
                });
            } else if (clickId == R.id.btn_not_opend) {//不开票
                // The chosen type must be stored in the field before the request, because
                // registerCallBack reads applyType to pick the next screen.
                applyType = "02";
                StatisticsUtil.trackClickEvent(getString(R.string.ac_msop_037008),getString(R.string.ac_msop_037008a),getString(R.string.ac_msop_037008a004));
                // buildRegisterRequest runs twice: once to check that something is checked and
                // again to build the body that is sent. Each run replaces registerRequestBody.
                if (buildRegisterRequest(applyType) == null) {//没有选择任何数据
                    showToast(getString(R.string.ac_opending_invoices_no));
                    return;
                }
                showLoading();
                AcController.showLoadingDialog(context);
                AcController.registerInvoice(buildRegisterRequest(applyType), registerCallBack);
            } else if (clickId == R.id.btn_opend) {//开票
                // "01" makes registerCallBack open the web settlement page instead of the
                // no-invoice flow.
                applyType = "01";
                StatisticsUtil.trackClickEvent(getString(R.string.ac_msop_037008),getString(R.string.ac_msop_037008a),getString(R.string.ac_msop_037008a003));
                if (buildRegisterRequest(applyType) == null) {//没有选择任何数据
                    showToast(getString(R.string.ac_opending_invoices_no));
                    return;
                }
                showLoading();
                AcController.showLoadingDialog(context);
                AcController.registerInvoice(buildRegisterRequest(applyType), registerCallBack);
            }
        }
    }

    /**
     * 构建不开发票时与开发票时跳转下一个页面的数据
     *
     * @return 没有选中任何数据时返回null
     */
    public registerInvoiceRequestBody buildRegisterRequest(String applyType) {
        // A new body is made on every call, even when nothing turns out to be checked, and it
        // replaces the field that onSuningEvent reads.
        registerRequestBody = new registerInvoiceRequestBody();
        registerRequestBody.setApplyType(applyType);

        openingInvoicesListBody selectedData = null;
        // The break only leaves the inner loop, so when checked items sit in several groups, the
        // last such group in dataList sets the service type and supplies the account numbers.
        for (openingInvoicesListBody data : dataList) {
            List<openingInvoicesListItemBody> itemDatas = data.getServiceList();
            for (openingInvoicesListItemBody itemData : itemDatas) {
                if (itemData.isChecked()) {
                    registerRequestBody.setServiceType(data.getServiceType());
                    selectedData = data;
                    break;
                }
            }
        }
        if (selectedData == null) {//没有选择任何数据
            return null;
        }
        List<openingInvoicesListItemBody> itemDatas = selectedData.getServiceList();
        // Each checked account is added with a leading comma and the first comma is then cut off.
        // For example, checked accounts A and B give ",A,B" and then "A,B". This cut is reached
        // only when at least one item is checked, so the string is never empty there.
        String accountNumberList = "";
        for (openingInvoicesListItemBody itemData : itemDatas) {
            if (itemData.isChecked()) {
                accountNumberList = accountNumberList + "," + itemData.getAccountNumber();
            }
        }
        accountNumberList = accountNumberList.substring(1, accountNumberList.length());
        registerRequestBody.setAccountNumberList(accountNumberList);
        return registerRequestBody;
    }

    /**
     * 构建开发票的时候的请求接口的body体
     *
     * @param taxList
     * @param hasTax
     * @return settlementRequestBody
     */
    public settlementRequestBody buildSettlementBody(List<registerInvoiceBody> taxList, String hasTax, String taxpayerType, String invoiceType) {
        // Settlement fields come from the register reply; the service, seller and account data
        // come from the checked items in dataList.
        settlementRequestBody = new settlementRequestBody();
        settlementRequestBody.setTaxList(taxList);
        settlementRequestBody.setHasTax(hasTax);
        settlementRequestBody.setTaxpayerType(taxpayerType);
        settlementRequestBody.setInvoiceType(invoiceType);

        openingInvoicesListBody selectedData = null;
        // Uses the same last-group-wins scan as buildRegisterRequest, and also copies the group's
        // service and seller names.
        for (openingInvoicesListBody data : dataList) {
            List<openingInvoicesListItemBody> itemDatas = data.getServiceList();
            for (openingInvoicesListItemBody itemData : itemDatas) {
                if (itemData.isChecked()) {
                    settlementRequestBody.setServiceType(data.getServiceType());
                    settlementRequestBody.setServiceName(data.getServiceName());
                    settlementRequestBody.setSellerName(data.getSellerName());
                    selectedData = data;
                    break;
                }
            }
        }
        if (selectedData == null) {
            return null;
        }

        // Each checked item adds one map holding its account number, charge month and charge
        // amount to the body's account list.
        List<openingInvoicesListItemBody> itemDatas = selectedData.getServiceList();
        for (openingInvoicesListItemBody itemData : itemDatas) {
            if (itemData.isChecked()) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("accountNumber", itemData.getAccountNumber());
                data.put("chargeMonth", itemData.getChargeMonth());
                data.put("chargeAmount", itemData.getChargeAmount());
                settlementRequestBody.getAccountNumberList().add(data);
            }
        }
        return settlementRequestBody;
    }

    /**
     * 有确认无需开票发送注册的回调
     */
    private final AjaxCallBackWrapper registerCallBack = new AjaxCallBackWrapper(getBaseActivity()) {
        @Override
        public void onSuccess(Object object) {
            dismissLoading();

            registerInvoice responseData = (registerInvoice) object;
            if (responseData == null) {
                showToast(R.string.network_warn);
                return;
            }
            String returnFlag = responseData.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(R.string.network_warn);
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                //开票跳转到结算页面
                if ("01".equals(applyType)) {
                    // The settlement body is turned into JSON and URL-encoded so it can travel as
                    // the invoice query parameter of the settlement page URL.
                    settlementRequestBody body = buildSettlementBody(responseData.getFinance().getTaxList(), responseData.getFinance().getHasTax(), responseData.getFinance().getTaxpayerType(), responseData.getFinance().getInvoiceType());
                    String json = new Gson().toJson(body);
                    String param = "?invoice=" + URLEncoder.encode(json);

                    String settlementUrl = AcContants.invoicePageUrl + param;
                    Intent intent = new Intent(context, AcWebViewActivity.class);
                    Bundle data = new Bundle();
                    data.putString("url", settlementUrl);
                    intent.putExtras(data);
                    openActivity(AcWebViewActivity.class, data);

                } else if ("1".equals(responseData.getFinance().getIsChecked())) {//需要先确认无需开票的协议
                    final registerInvoiceResult finance = responseData.getFinance();
                    final String title = getString(R.string.ac_no_bill_title_text);
                    String content = finance.getLpkAgreement();
                    String left = getString(R.string.ac_think_again_text);
                    String right = getString(R.string.ac_agree_text);
                    // Tapping agree sends confirmNoBill and opens the confirmation screen only
                    // when that call replies "Y"; any other reply or a failure only shows a toast.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        public void onClick(View v) {
                            AcController.showLoadingDialog(context);
                            AcController.confirmNoBill(new AjaxCallBackWrapper(getBaseActivity()) {
                                @Override
                                public void onSuccess(Object object) {
                                    AcNoBillDialogModel dialogModel = (AcNoBillDialogModel) object;
                                    if ("Y".equalsIgnoreCase(dialogModel.getReturnFlag())) {
                                        openNoConfirmation(finance);
                                    } else {
                                        showToast(R.string.network_warn);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    showToast(R.string.network_warn);
                                }
                            });
                        }
                    };
                    // The dialog is shown only while a base activity is present.
                    OpenplatFormBaseActivity baseActivity = getBaseActivity();
                    if (baseActivity != null) {
                        baseActivity.showConfirmDialog(title, content, left, null, right, clickListener);
                    }

                } else {
                    openNoConfirmation(responseData.getFinance());
                }
            } else {
                //错误提示
                showToast(responseData.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            dismissLoading();
            showToast(R.string.network_warn);
        }
    };

    /**
     * 不开发票，跳转到无需开发票的页面
     *
     * @param responseData
     */
    public void openNoConfirmation(registerInvoiceResult responseData) {
        // The confirmation screen gets the two rule texts and the settlement body, built from the
        // reply and the currently checked items.
        Bundle data = new Bundle();
        data.putString("ruleContent1", responseData.getRuleContent1());
        data.putString("ruleContent2", responseData.getRuleContent2());
        data.putSerializable("body", buildSettlementBody(responseData.getTaxList(), responseData.getHasTax(), responseData.getTaxpayerType(), responseData.getInvoiceType()));
        // The promotion fee info is added only when the reply has it, so the next screen may find
        // that key missing.
        if (responseData.getPromotionServiceFeeInforMap() != null) {
            data.putSerializable("dialogContent", responseData.getPromotionServiceFeeInforMap());
        }
        openActivity(AcNoConfirmationActivity.class, data);
    }

    /**
     * 点击某一项时加载数据回调
     */
    AjaxCallBackWrapper invoicesInfoCallBack = new AjaxCallBackWrapper(getBaseActivity()) {
        @Override
        public void onSuccess(Object object) {
            dismissLoading();

            openInvoicesInfo responseData = (openInvoicesInfo) object;
            if (responseData == null) {
                showToast(R.string.network_warn);
                return;
            }

            String returnFlag = responseData.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showToast(R.string.network_warn);
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                // A successful reply with no services is treated like a failure and only shows the
                // network toast.
                List<openInvoicesInfoBody> data = responseData.getFinance().getServiceList();
                if (data == null || data.size() == 0) {
                    showToast(R.string.network_warn);
                    return;
                }
                // The field keeps the latest dialog, and each tap makes a new one.
                dialog = new MyOpenDialog(context, data);
                dialog.show();
            } else {
                showToast(responseData.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            dismissLoading();
            showToast(R.string.network_warn);
        }
    };

    /**
     * 接收选中数据和刷新列表的事件
     *
     * @param event
     */
    @SuppressLint("ResourceAsColor")
    public void onSuningEvent(AcStoreEvent event) {
        // On event 2021 the request body is rebuilt with an empty apply type only to find out
        // whether anything is checked. The buttons are enabled when the rebuilt body carries an
        // account list, which is set only when a checked item was found.
        if (event.id == 2021) {//选中某一项
            buildRegisterRequest("");
            if (registerRequestBody.getAccountNumberList() == null) {//如果为空设置按钮不可点击
                setButtonsEnabled(false);

            } else {
                setButtonsEnabled(true);
            }
        }
        // On event 2022 the visible rows are cleared right away. Posting autoRefresh to the
        // layout's message queue runs it after the current work on the UI thread has finished.
        if (event.id == 2022) {//刷新接口
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            adapter.notifyDataSetChanged();
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            });
        }
    }

    /**
     * 设置按钮的enabled属性
     *
     * @param enabled
     */
    private void setButtonsEnabled(boolean enabled) {
        // Text colour, background and enabled state are always switched together, so how the
        // buttons look always matches whether they can be tapped.
        if (enabled) {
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

    @Override
    public String getTitle() {
        return getString(R.string.ac_has_opening_invoice_activity_title);
    }

    @Override
    public String getPageName() {
        // The page name uses the same string resource as the first argument of the button click
        // tracking calls.
        return getString(R.string.ac_msop_037008);
    }

}
