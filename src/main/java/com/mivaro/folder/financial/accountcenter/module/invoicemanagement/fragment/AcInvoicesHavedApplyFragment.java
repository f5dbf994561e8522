/*
 * Shows a paged list of already-applied invoices with two dropdown filters (business type and
 * status), pull-to-refresh and load-more. On start, loadInvoiceTypes fetches the business types,
 * and typeCallback builds the category list with an "All" entry first. It then calls
 * initTypeFilters, which builds the status list and requests page 1 through loadInvoices.
 * listCallback either replaces the rows or appends them, depending on isRefresh, and recomputes
 * whether more pages exist. A filter change or a pull reloads page 1, while load-more advances
 * pageIndex. A row button sends an operation whose success clears the list and starts an automatic
 * refresh.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcInvoicesHavedApplyAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesListResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype.invoicesType;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype.invoicesTypeResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesHavedApplyDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

public class AcInvoicesHavedApplyFragment extends AcBaseFragment {

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private AcInvoicesHavedApplyAdapter adapter;
    private RelativeLayout categoryLayout, statusLayout;
    private TextView categoryText, statusText;
    private ImageView categoryArrow, statusArrow;
    private TypePopupWindow categoryPopup, statusPopup;
    private Context context;
    /**
     * Current filter values passed with every list query; "All" is the catch-all entry, set first
     * in initTypeFilters and later by popup picks.
     */
    private String categoryServiceType, statusServiceType;
    /**
     * pageIndex is the 1-based page last requested; totalCount is the server's total row count,
     * kept from the previous response when parsing fails.
     */
    private int totalCount, pageIndex;
    private OpenplatFormLoadingView loadingView;
    /**
     * True while the pending list request is a load-more that appends the next page, false for a
     * reload of page 1 that replaces the rows; set in loadInvoices and read by listCallback and
     * onLoadFailed.
     */
    private Boolean isRefresh;
    /**
     * Backing list handed to the adapter in initList; changes here are followed by
     * notifyDataSetChanged so the rows stay in step.
     */
    private List<havedApplyInvoicesListBody> invoiceList = new ArrayList<>();   //开票列表
    private List<QuoteasList> categoryList = new ArrayList<>(); //类型列表
    private List<QuoteasList> statusList = new ArrayList<>();   //状态列表
    /**
     * Status value sent to queryServiceInfo when the business types are fetched.
     */
    private String defaultStatusType = "2";
    /**
     * Stays true until the first loadInvoices call, so a retry from the loading view fetches the
     * types again while they have never arrived, and reloads invoices after that.
     */
    private Boolean firstLoad = true;

    //开票列表回调
    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper<havedApplyInvoicesList>(getSuningActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            // The network message replaces the fail text set in initView, and it stays in place
            // for later failures too.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            onLoadFailed(isRefresh);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(havedApplyInvoicesList result) {
            // Both the pull header and the load-more footer are stopped before any check, so
            // neither keeps spinning whatever the response holds.
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (result == null) {
                onLoadFailed(isRefresh);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                onLoadFailed(isRefresh);
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hide();
                havedApplyInvoicesListResult haveAppliedList = result.getAppliedTicket();
                // An empty page shows the no-more view, or turns load-more off during a load-more.
                if (haveAppliedList == null) {
                    if (isRefresh) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                List<havedApplyInvoicesListBody> dataList = haveAppliedList.getDataList();

                if (dataList == null || dataList.size() == 0) {
                    if (isRefresh) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                } else {
                    loadingView.hide();
                }
                // If the total is missing or not numeric, totalCount keeps its earlier value (0
                // before any success); a total of 0 gives zero pages and turns load-more off.
                try {
                    String totaCount = haveAppliedList.getTotalCount();
                    totalCount = Integer.parseInt(totaCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Ceiling division: for example, 25 rows at 10 per page gives 25 % 10 = 5, so 25 /
                // 10 + 1 = 3 pages, and load-more stays on until pageIndex reaches 3.
                int pageCount = totalCount % Integer.parseInt(AcCostController.pageSize) == 0 ? totalCount / Integer.parseInt(AcCostController.pageSize) : (totalCount / Integer.parseInt(AcCostController.pageSize)) + 1;
                if (pageIndex >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // A reload (isRefresh false) replaces the old rows; a load-more appends the new
                // page after them.
                if (!isRefresh && invoiceList != null && !invoiceList.isEmpty()) {
                    invoiceList.clear();
                }
                invoiceList.addAll(dataList);
                adapter.notifyDataSetChanged();
            } else {
                // Any flag other than "Y" counts as a failure: a load-more rolls back its page and
                // a reload shows the fail view.
                onLoadFailed(isRefresh);
                showGravityToast(result.getErrorMsg());
            }

        }
    };

    //开票类型的回调
    private AjaxCallBackWrapper typeCallback = new AjaxCallBackWrapper<invoicesType>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(invoicesType result) {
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
                // hide runs before the null and empty checks, which may replace it with the
                // no-more view.
                loadingView.hide();
                invoicesTypeResult serviceInfo = result.getServiceInfo();
                if (serviceInfo == null) {
                    loadingView.showNoMore();
                    return;
                }

                List<QuoteasList> serviceList = serviceInfo.getServiceList();
                // Prepends a catch-all entry with service type "All" ahead of the server types;
                // clearing first keeps repeated successful loads from stacking duplicate entries.
                QuoteasList quoteasList = new QuoteasList();
                quoteasList.setServiceName("全部业务类型");
                quoteasList.setServiceType("All");
                categoryList.clear();
                categoryList.add(0, quoteasList);
                
                // With no server types, the filters are never set up and no invoice request is
                // made; a retry from the loading view fetches the types again because firstLoad is
                // still true.
                if (serviceList == null || serviceList.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                categoryList.addAll(serviceList);
                initTypeFilters();
            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }
    };

    //开票操作的回调
    private AjaxCallBackWrapper operationCallback = new AjaxCallBackWrapper<AcBaseResultBean>(getSuningActivity()) {
        @Override
        public void handleErrorType(int errorType) {
            // The progress dialog opened in onBtnClick is closed on every path, error or result.
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(AcBaseResultBean result) {
            stopProgressDialog();
            if (result == null) {
                showGravityToast(getString(R.string.ac_failed_operation));
                return;
            }

            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showGravityToast(getString(R.string.ac_failed_operation));
                return;
            }

            if ("Y".equalsIgnoreCase(returnFlag)) {
                showGravityToast(getString(R.string.ac_successful_operation));
                clearAndRefresh();
            } else {
                showGravityToast(result.getErrorMsg());
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_haved_invoices_apply;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037004);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_haved_list_buried_point);
    }

    /**
     * Relies on context and the views set in initView; the types are requested first, and their
     * callback, not this method, starts the first invoice load.
     */
    @Override
    protected void initData() {
        loadInvoiceTypes();
        initList();
    }

    @Override
    protected void initView() {
        context = getActivity();
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        categoryLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        categoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        categoryArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        statusLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_status);
        statusText = (TextView) rootView.findViewById(R.id.tv_type_status);
        statusArrow = (ImageView) rootView.findViewById(R.id.iv_type_status);
        categoryPopup = new TypePopupWindow(context, false);
        statusPopup = new TypePopupWindow(context, true);
        categoryPopup.setListener(new myPopItemListener());
        statusPopup.setListener(new myPopItemListener());
        categoryLayout.setOnClickListener(new myListener());
        statusLayout.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        //设置异常状态展示文案
        loadingView.setNoMoreMessage(getString(R.string.ac_no_pano_haved_text));
        loadingView.setFailMessage(getString(R.string.ac_no_pano_haved_text));
        // Tapping either the no-more or the fail state retries, and firstLoad decides whether the
        // types or the invoices are reloaded.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                retryLoad(firstLoad);
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                retryLoad(firstLoad);

            }
        });
    }

    /**
     * Empties the rows at once so stale entries disappear, then queues autoRefresh on the layout;
     * the resulting onRefreshBegin reloads page 1 with the current filters.
     */
    private void clearAndRefresh() {
        if (!invoiceList.isEmpty()) {
            invoiceList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });

    }

    /**
     * Turns the arrow from 0 to 180 degrees over 100 ms while a popup is open.
     */
    private void rotateArrowDown(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        animator.setDuration(100).start();
    }

    /**
     * Continues from 180 to 360 degrees, which looks the same as 0, so the next rotateArrowDown
     * starts from a matching angle.
     */
    private void rotateArrowBack(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        animator.setDuration(100).start();
    }

    /**
     * A reload (isRe false) forces page 1, while a load-more uses the pageIndex already advanced
     * by the load-more listener; clearing firstLoad makes later retries reload invoices instead of
     * types.
     */
    private void loadInvoices(Boolean isRe) {
        firstLoad = false;
        isRefresh = isRe;
        if (!isRe) {
            pageIndex = 1;
        }
        AcController.getInstance(context).queryAppliedTicket(context, statusServiceType, categoryServiceType, String.valueOf(pageIndex), listCallback);
    }

    private void loadInvoiceTypes() {
        AcController.getInstance(context).queryServiceInfo(context, defaultStatusType, typeCallback);
    }

    /**
     * Wires the adapter, layout manager, pull-to-refresh header and load-more; the pull handler
     * reloads page 1 and the load-more listener requests the next page.
     */
    private void initList() {
        adapter = new AcInvoicesHavedApplyAdapter(context, invoiceList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadInvoices(false);
                
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageIndex advances before the request; onLoadFailed steps it back when this page
                // fails, so the next attempt asks for the same page.
                pageIndex++;
                loadInvoices(true);

            }
        });

        adapter.setOnItemClickListener(new AcInvoicesHavedApplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String businessNum = invoiceList.get(position).getBusinessNum();
                String serviceType = invoiceList.get(position).getServiceType();

                Bundle bundle = new Bundle();
                bundle.putString("businessNum", businessNum);
                bundle.putString("serviceType", serviceType);
                openActivity(AcInvoicesHavedApplyDetailActivity.class, bundle);
            }

            @Override
            public void onBtnClick(View view, int position) {
                // Operation code "01" sends one statistics click code and any other value sends
                // the other; the row's business number, service type and operation code then go to
                // confirmOperBill.
                if ("01".equals(invoiceList.get(position).getOperBtn())) {
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037004), getString(R.string.ac_msop_037004a), getString(R.string.ac_msop_037004a002));
                } else {
                    StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037004), getString(R.string.ac_msop_037004a), getString(R.string.ac_msop_037004a003));
                }
                // The dialog stays up until operationCallback closes it.
                setProgressDialog();
                String businessNum = invoiceList.get(position).getBusinessNum();
                String serviceType = invoiceList.get(position).getServiceType();
                String operBtn = invoiceList.get(position).getOperBtn();
                AcController.getInstance(context).confirmOperBill(context, businessNum, serviceType, operBtn, operationCallback);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化开票类型筛选
     */
    private void initTypeFilters() {
        // The catch-all entry that typeCallback put first becomes the starting category filter.
        categoryList.get(0).setChecked(true);
        categoryServiceType = categoryList.get(0).getServiceType();
        categoryText.setText(categoryList.get(0).getServiceName());

        // Status entries come from the string array; positions 0 to 5 map in order to "All", "1",
        // "2", "3", "4" and "0", and position 0 starts checked.
        String[] stringArray = context.getResources().getStringArray(R.array.ac_haved_apply_invoices);
        for (int i = 0; i < stringArray.length; i++) {
            QuoteasList quoteasList = new QuoteasList();
            quoteasList.setServiceName(stringArray[i]);
            if (i == 0) {
                quoteasList.setServiceType("All");
                quoteasList.setChecked(true);
            } else if (i == 1) {
                quoteasList.setServiceType("1");
            } else if (i == 2) {
                quoteasList.setServiceType("2");
            } else if (i == 3) {
                quoteasList.setServiceType("3");
            } else if (i == 4) {
                quoteasList.setServiceType("4");
            } else if (i == 5) {
                quoteasList.setServiceType("0");
            }
            statusList.add(quoteasList);
        }
        // With both filters at their first entry, page 1 is requested.
        statusServiceType = statusList.get(0).getServiceType();
        statusText.setText(statusList.get(0).getServiceName());
        loadInvoices(false);
    }

    /**
     * The flag passed in is firstLoad: true re-fetches the types, whose callback then loads
     * invoices, and false reloads page 1 directly.
     */
    private void retryLoad(Boolean isRe) {
        loadingView.showLoading();
        if (isRe) {
            loadInvoiceTypes();
        } else {
            loadInvoices(false);
        }
    }


    /**
     * type 1 toggles the category popup and 2 the status popup; the same number goes to
     * setSelectedIndex, and myPopItemListener tells the popups apart by index 1 or 2. Opening a
     * popup rotates its arrow and re-binds the dismiss listener so closing turns the arrow back.
     */
    private void showPopup(int type, List<QuoteasList> list, RelativeLayout view, ImageView imageView) {

        if (type == 1) {    //点击分类筛选
            if (categoryPopup != null && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            } else {
                categoryPopup.setSelectedIndex(type);
                categoryPopup.setItems(list);
                categoryPopup.showAt(view);
                rotateArrowDown(imageView);
                setCategoryDismissListener(imageView);
            }
        } else if (type == 2) {    //点击状态筛选
            if (statusPopup != null && statusPopup.isShowing()) {
                statusPopup.dismiss();
            } else {
                statusPopup.setSelectedIndex(type);
                statusPopup.setItems(list);
                statusPopup.showAt(view);
                rotateArrowDown(imageView);
                setStatusDismissListener(imageView);
            }
        }
    }

    /**
     * Routes filter-bar taps by view id to the matching popup and list.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.lin_type_category) {
                showPopup(1, categoryList, categoryLayout, categoryArrow);
            } else if (viewId == R.id.lin_type_status) {
                showPopup(2, statusList, statusLayout, statusArrow);
            }

        }
    }

    /**
     * Checks every entry whose service type equals the chosen one and unchecks all others, in
     * place on the given list.
     */
    private void updateChecked(List<QuoteasList> list, QuoteasList quoteasList) {
        for (QuoteasList quoteas : list) {
            if (quoteas.getServiceType().equals(quoteasList.getServiceType())) {
                quoteas.setChecked(true);
            } else {
                quoteas.setChecked(false);
            }
        }
    }

    /**
     * Applies a picked filter: the same type as the current one just closes the popup, and a new
     * type updates the label and reloads page 1.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int index, QuoteasList item) {
            Boolean isRe = false;
            if (index == 1) {
                // Checks are updated before the same-value test, so the popup's marks match the
                // pick even when no reload happens.
                updateChecked(categoryList, item);
                if (categoryServiceType != null && categoryServiceType.equals(item.getServiceType())) {
                    categoryPopup.dismiss();
                    return;
                }
                categoryServiceType = item.getServiceType();
                categoryText.setText(item.getServiceName());
                loadInvoices(isRe);
                categoryPopup.dismiss();
            } else if (index == 2) {
                updateChecked(statusList, item);
                if (statusServiceType != null && statusServiceType.equals(item.getServiceType())) {
                    statusPopup.dismiss();
                    return;
                }
                statusServiceType = item.getServiceType();
                statusText.setText(item.getServiceName());
                loadInvoices(isRe);
                statusPopup.dismiss();

            }
            // adapter here is the popup's adapter parameter, which shadows the field, so this
            // redraws the popup's check marks and not the invoice list; the early returns skip it.
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Bound each time the popup opens, so the arrow passed in rotates back on dismiss however the
     * popup closes.
     */
    private void setCategoryDismissListener(final View view) {
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(view);
            }
        });
    }

    private void setStatusDismissListener(final View view) {
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(view);
            }
        });
    }

    /**
     * A failed load-more steps pageIndex back and shows the footer failure; a failed reload shows
     * the full fail view.
     */
    private void onLoadFailed(Boolean isRe) {

        if (isRe) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }

    }

    /**
     * An AcStoreEvent with id 2020 empties the list and pulls fresh data; other ids are ignored.
     */
    public void onSuningEvent(AcStoreEvent event) {
        if (event.id == 2020) {
            clearAndRefresh();
        }
    }
}
