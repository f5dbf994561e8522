/*
 * Shows the account's applied invoices as a paged, pull-to-refresh list that is filtered by a
 * business-type dropdown and a status dropdown. setupList first fetches the business types through
 * AcController.queryServiceInfo. typeCallback then fills both filter lists, selects the "All"
 * entry of each and starts the first list load. loadInvoices sends the current filters and page
 * number to AcController.queryAppliedTickets, and listCallback either replaces the rows (refresh
 * or filter change) or appends them (load more), keeping pageNo and the load-more state in step.
 * Row buttons call AcController.confirmOperBill, and a successful operation or an AcStoreEvent
 * with the matching id clears the rows.
 */
package com.mivaro.accountcenter.module.invoicemanagement.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.base.AcBaseResultBean;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcInvoicesHavedApplyAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesList;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist.havedApplyInvoicesListResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.invoicestype.invoicesType;
import com.mivaro.accountcenter.module.invoicemanagement.model.invoicestype.invoicesTypeResult;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesHavedApplyDetailActivity;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：账户中心 --- 已申请发票列表
 */
public class AcInvoicesHavedApplyFragment extends AcBaseFragment {
    private RecyclerViewMore recyclerView;
    Context context;
    private PtrClassicFrameLayout refreshLayout;
    private AcInvoicesHavedApplyAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so it must be mutated in place (clear and
     * addAll) and never reassigned, or the adapter would keep showing the old rows.
     */
    List<havedApplyInvoicesListBody> invoiceList = new ArrayList<>();
    private RelativeLayout categoryLayout;
    private TextView categoryText;
    private ImageView categoryArrow;
    private RelativeLayout statusLayout;
    private TextView statusText;
    private ImageView statusArrow;
    /**
     * One-based page to request next; loadInvoices resets it to 1 for non-append loads, and
     * loadMore increments it before the request.
     */
    int pageNo;
    private OpenplatFormLoadingView loadingView;
    private int totalCount;
    /**
     * Mode of the most recent request; listCallback reads it to decide between replacing and
     * appending rows and whether a failure should roll pageNo back.
     */
    private Boolean isLoadMore;
    private TypePopupWindow categoryPopup;
    private TypePopupWindow statusPopup;
    private List<QuoteasList> categoryList = new ArrayList<>();
    private List<QuoteasList> statusList = new ArrayList<>();
    /**
     * Code passed to queryServiceInfo when fetching the business-type options.
     */
    private String defaultTypeCode = "2";
    /**
     * Stays true until loadInvoices runs once; the loading view's retry handlers use it to retry
     * the type query if the list has never been requested, otherwise the list query.
     */
    private Boolean loadTypesFirst = true;
    private String serviceType;
    private String statusType;



    /**
     * Toggles the two filter dropdowns: a click on a header closes its popup if it is open,
     * otherwise fills and opens it below the header.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lin_type_category) {

                if (categoryPopup != null && categoryPopup.isShowing()) {
                    categoryPopup.dismiss();
                } else {
                    // The category popup is tagged with index 1 and the status popup with 2;
                    // myPopItemListener uses the same values to tell which filter was chosen.
                    categoryPopup.setSelectedIndex(1);
                    categoryPopup.setItems(categoryList);
                    categoryPopup.showAsDropDown(categoryLayout);
                    // The arrow turns from 0 to 180 degrees on open, and the dismiss listener
                    // below turns it from 180 to 360, which looks the same as 0, so repeated open
                    // and close cycles stay consistent.
                    rotateArrowUp(categoryArrow);
                    final ImageView arrow = categoryArrow;
                    categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 180F, 360F);
                            mAnimator.setDuration(100L);
                            mAnimator.start();
                        }
                    });
                }
            } else if (id == R.id.lin_type_status) {

                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                } else {
                    statusPopup.setSelectedIndex(2);
                    statusPopup.setItems(statusList);
                    statusPopup.showAsDropDown(statusLayout);
                    rotateArrowUp(statusArrow);
                    final ImageView arrow = statusArrow;
                    statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 180F, 360F);
                            mAnimator.setDuration(100L);
                            mAnimator.start();
                        }
                    });
                }
            }

        }
    }

    /**
     * Handles a pick from either popup: marks only the picked item as checked, and reloads page
     * one only when the filter value actually changes.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {

        @Override
        public void onTypeSelected(TypePopupWindow.TypePopupAdapter adapter, int typeId, QuoteasList typeItem) {

            // Branch 1 handles the category popup and branch 2 handles the status popup, matching
            // the indexes set in myListener.
            if (typeId == 1) {

                for (QuoteasList item : categoryList) {
                    if (item.getServiceType().equals(typeItem.getServiceType())) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }

                // Picking the value that is already active only closes the popup, so no duplicate
                // request is sent.
                if (serviceType != null && serviceType.equals(typeItem.getServiceType())) {
                    categoryPopup.dismiss();
                    return;
                }

                serviceType = typeItem.getServiceType();
                categoryText.setText(typeItem.getServiceName());
                // Passing false resets pageNo to 1 and makes listCallback replace the rows instead
                // of appending to them.
                loadInvoices(false);
                categoryPopup.dismiss();

            } else if (typeId == 2) {

                for (QuoteasList item : statusList) {
                    if (item.getServiceType().equals(typeItem.getServiceType())) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }

                if (statusType != null && statusType.equals(typeItem.getServiceType())) {
                    statusPopup.dismiss();
                    return;
                }

                statusType = typeItem.getServiceType();
                statusText.setText(typeItem.getServiceName());
                loadInvoices(false);
                statusPopup.dismiss();
            }
            // Runs on every path through this method except the two early returns above.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_haved_invoices_apply;
    }

    @Override
    protected void initView() {
        // context must be set here before setupList runs, because the adapter, the popups and
        // every AcController call use it.
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.rv_list);
        refreshLayout = rootView.findViewById(R.id.list_view_frame);

        categoryLayout = rootView.findViewById(R.id.lin_type_category);
        categoryText = rootView.findViewById(R.id.tv_type_category);
        categoryArrow = rootView.findViewById(R.id.iv_type_category);

        statusLayout = rootView.findViewById(R.id.lin_type_status);
        statusText = rootView.findViewById(R.id.tv_type_status);
        statusArrow = rootView.findViewById(R.id.iv_type_status);

        // The boolean differs between the two popups: false for the category list and true for the
        // status list.
        categoryPopup = new TypePopupWindow(context, false);

        statusPopup = new TypePopupWindow(context, true);

        categoryPopup.setOnItemClickListener(new myPopItemListener());
        statusPopup.setOnItemClickListener(new myPopItemListener());

        categoryLayout.setOnClickListener(new myListener());
        statusLayout.setOnClickListener(new myListener());

        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_no_pano_haved_text));
        loadingView.setFailMessage(getString(R.string.ac_no_pano_haved_text));
        // Both the failure view and the empty view offer a retry. The retry repeats whichever
        // request has not yet succeeded past the type stage, based on loadTypesFirst.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailClick() {
                loadingView.showLoading();
                if (loadTypesFirst) {
                    loadInvoiceTypes();
                } else {
                    loadInvoices(false);
                }
            }

            @Override
            public void onNoMoreClick() {
                loadingView.showLoading();
                if (loadTypesFirst) {
                    loadInvoiceTypes();
                } else {
                    loadInvoices(false);
                }
            }
        });
    }

    @Override
    protected void setupList() {

        // Only the type query starts here, because the list request needs serviceType and
        // statusType, which typeCallback sets.
        loadInvoiceTypes();

        adapter = new AcInvoicesHavedApplyAdapter(context, invoiceList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeader(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }

            @Override
            public void a() {
                loadInvoices(false);
            }
        });
        // Advances the page before the request; listCallback undoes the increment if the page
        // fails, so a retry asks for the same page again.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadInvoices(true);
            }
        });
        // Row callbacks read invoiceList by adapter position, so they rely on the adapter showing
        // exactly this list.
        adapter.setItemClickListener(new AcInvoicesHavedApplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String businessNum = invoiceList.get(position).getBusinessNum();
                String serviceType = invoiceList.get(position).getServiceType();
                Bundle bundle = new Bundle();
                bundle.putString("businessNum", businessNum);
                bundle.putString("serviceType", serviceType);
                openActivity(AcInvoicesHavedApplyDetailActivity.class, bundle);

            }

            @Override
            public void onButtonClick(int position) {
                // Records a different click statistic when the row's operation code is "01" than
                // for any other code, then runs the same confirm call for both.
                if ("01".equals(invoiceList.get(position).getOperBtn())) {
                    StatisticsUtil.trackClick(getString(R.string.ac_msop_037004), getString(R.string.ac_msop_037004a), getString(R.string.ac_msop_037004a002));
                } else {
                    StatisticsUtil.trackClick(getString(R.string.ac_msop_037004), getString(R.string.ac_msop_037004a), getString(R.string.ac_msop_037004a003));
                }
                // The loading dialog opened here is closed by operateCallback on both success and
                // failure.
                showLoadingDialog();
                String businessNum = invoiceList.get(position).getBusinessNum();
                String serviceType = invoiceList.get(position).getServiceType();
                String operBtn = invoiceList.get(position).getOperBtn();
                AcController.setContext(context);
                AcController.confirmOperBill(businessNum, serviceType, operBtn, operateCallback);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Starts the chain that fills both filters; its result is handled by typeCallback, which then
     * loads page one.
     */
    private void loadInvoiceTypes() {
        AcController.setContext(context);
        AcController.queryServiceInfo(defaultTypeCode, typeCallback);
    }

    /**
     * Sends statusType, serviceType and the page as a string to the list query. Any call with
     * false restarts from page 1, so filter changes and refreshes never append to stale rows.
     */
    private void loadInvoices(Boolean isLoadMore) {
        loadTypesFirst = false;
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageNo = 1;
        }
        AcController.setContext(context);
        AcController.queryAppliedTickets(statusType, serviceType, String.valueOf(pageNo), listCallback);
    }

    /**
     * Turns a filter arrow from 0 to 180 degrees over 100 ms to show that its dropdown is open.
     */
    private static void rotateArrowUp(View arrow) {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(arrow, "rotation", 0F, 180F);
        mAnimator.setDuration(100L);
        mAnimator.start();
    }

    /**
     * Handles the list response. A null body, an empty flag or a flag other than "Y" counts as
     * failure. For load more, that rolls pageNo back and marks the footer failed; otherwise it
     * shows the fail view.
     */
    private AjaxCallBackWrapper listCallback = new AjaxCallBackWrapper(getHostContext()) {
        @Override
        public void onSuccess(Object o) {
            havedApplyInvoicesList haveList = (havedApplyInvoicesList) o;
            refreshLayout.d();
            recyclerView.loadMoreComplete();
            // Example: if loading page 2 fails, pageNo drops back to 1, and the next scroll
            // increments it to 2 again.
            if (haveList == null) {
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.loadMoreFailed();
                } else loadingView.showFailView();
                return;
            }

            String flag = haveList.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.loadMoreFailed();
                } else loadingView.showFailView();
                return;
            }
            if ("Y".equalsIgnoreCase(flag)) {
                loadingView.hideAll();
                havedApplyInvoicesListResult result = haveList.getAppliedTicket();
                // A successful response with no rows ends paging when appending, or shows the
                // empty view on a first load. In the empty case the existing rows are not cleared.
                if (result == null) {
                    if (isLoadMore)
                        recyclerView.setHasLoadMore(false);
                    else loadingView.showNoMoreView();
                    return;
                }

                List<havedApplyInvoicesListBody> bodys = result.getDataList();
                if (bodys == null || bodys.size() == 0) {
                    if (isLoadMore)
                        recyclerView.setHasLoadMore(false);
                    else loadingView.showNoMoreView();
                    return;
                }

                loadingView.hideAll();
                try {
                    // If the total cannot be parsed, totalCount keeps the value from the previous
                    // response, or 0 on the first load.
                    String countText = result.getTotalCount();
                    totalCount = Integer.parseInt(countText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 按每页条数向上取整得到总页数
                int maxPage;
                // Example with a page size of 10: a total of 23 leaves remainder 3, so maxPage is
                // 23 / 10 + 1 = 3, while a total of 20 gives exactly 2 pages.
                if (totalCount % Integer.parseInt(AcController.defaultPageSize) != 0)
                    maxPage = totalCount / Integer.parseInt(AcController.defaultPageSize) + 1;
                else
                    maxPage = totalCount / Integer.parseInt(AcController.defaultPageSize);

                // Load more stays enabled only while the page just received is below the last
                // page; with 3 pages, receiving page 3 turns it off.
                if (pageNo >= maxPage) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                // Rows are cleared only after a successful, non-empty first-page response, so a
                // failed refresh keeps the old rows on screen.
                if (!isLoadMore) {
                    if (invoiceList != null && !invoiceList.isEmpty()) {
                        invoiceList.clear();
                    }
                }

                invoiceList.addAll(bodys);
                adapter.notifyDataSetChanged();
            } else {
                if (isLoadMore) {
                    pageNo--;
                    recyclerView.loadMoreFailed();
                } else loadingView.showFailView();
                showToast(haveList.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            // The fail message is replaced with the network-error text here and stays that way for
            // any later fail view, since nothing sets it back.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            if (isLoadMore) {
                pageNo--;
                recyclerView.loadMoreFailed();
            } else loadingView.showFailView();
            refreshLayout.d();
            showToast(R.string.network_warn);

        }
    };

    /**
     * Handles the business-type response. It builds categoryList as a synthetic "All" entry
     * followed by the server's types, builds statusList from a string resource, selects "All" in
     * both and then loads page one.
     */
    private AjaxCallBackWrapper typeCallback = new AjaxCallBackWrapper(getHostContext()) {
        @Override
        public void onSuccess(Object o) {
            invoicesType haveType = (invoicesType) o;
            if (haveType == null) {
                loadingView.showFailView();
                return;
            }

            String flag = haveType.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                loadingView.showFailView();
                return;
            }
            if ("Y".equalsIgnoreCase(flag)) {
                loadingView.hideAll();
                invoicesTypeResult result = haveType.getServiceInfo();
                if (result == null) {
                    loadingView.showNoMoreView();
                    return;
                }

                List<QuoteasList> typeList = result.getServiceList();
                QuoteasList item = new QuoteasList();
                item.setServiceName("全部业务类型");
                item.setServiceType("All");
                categoryList.clear();
                // The "All" entry goes in before the emptiness check, so an empty type list leaves
                // categoryList holding only that entry, shows the empty view and never triggers
                // loadInvoices.
                categoryList.add(0, item);
                if (typeList == null || typeList.size() == 0) {
                    loadingView.showNoMoreView();
                    return;
                }
                categoryList.addAll(typeList);
                categoryList.get(0).setChecked(true);
                serviceType = categoryList.get(0).getServiceType();
                categoryText.setText(categoryList.get(0).getServiceName());

                // 按状态数组构建筛选项，首项为全部
                String[] tempDianTitle = AcInvoicesHavedApplyFragment.this.context.getResources().getStringArray(R.array.ac_haved_apply_invoices);
                // Status values come from each item's position in the array, not from the text:
                // index 0 gives "All", indexes 1 to 4 give "1" to "4", index 5 gives "0", and any
                // later index gets no service type.
                for (int i = 0; i < tempDianTitle.length; i++) {
                    QuoteasList newitem = new QuoteasList();
                    newitem.setServiceName(tempDianTitle[i]);
                    if (i == 0) {
                        newitem.setServiceType("All");
                        newitem.setChecked(true);
                    } else if (i == 1) {
                        newitem.setServiceType("1");
                    } else if (i == 2) {
                        newitem.setServiceType("2");
                    } else if (i == 3) {
                        newitem.setServiceType("3");
                    } else if (i == 4) {
                        newitem.setServiceType("4");
                    } else if (i == 5) {
                        newitem.setServiceType("0");
                    }
                    statusList.add(newitem);
                }
                // Both filters start at their "All" entry, and that value is sent as the filter in
                // the first list request.
                statusType = statusList.get(0).getServiceType();
                statusText.setText(statusList.get(0).getServiceName());

                loadInvoices(false);
            } else {
                loadingView.showFailView();
                showToast(haveType.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFailView();
            showToast(R.string.network_warn);
        }
    };

    /**
     * Empties the rows and redraws right away, then posts a call on the refresh layout so it runs
     * after the current UI work finishes.
     */
    private void refreshList() {
        if (!invoiceList.isEmpty()) {
            invoiceList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.e();
            }
        });
    }

    /**
     * Only event id 2020 is handled, by clearing the list; every other id is ignored.
     */
    public void onSuningEvent(AcStoreEvent event) {
        switch (event.id) {
            case 2020:
                refreshList();
                break;
        }
    }

    /**
     * Page name taken from a string resource, used together with the click statistics.
     */
    @Override
    public String getPageName() {
        return  getString(R.string.ac_haved_list_buried_point);
    }

    @Override
    public String getBuriedPointId() {
        return getString(R.string.ac_msop_037004);
    }

    /**
     * Handles the result of a row operation. It always closes the loading dialog first, then shows
     * a failure toast for a null body or an empty flag, a success toast and a list reset for "Y",
     * and the server's error message for any other flag.
     */
    AjaxCallBackWrapper operateCallback = new AjaxCallBackWrapper(getHostContext()) {
        @Override
        public void onSuccess(Object o) {
            AcBaseResultBean result = (AcBaseResultBean) o;
            hideLoadingDialog();
            if (result == null) {
                showToast(getString(R.string.ac_failed_operation));
                return;
            }

            String flag = result.getReturnFlag();
            if (TextUtils.isEmpty(flag)) {
                showToast(getString(R.string.ac_failed_operation));
                return;
            }
            if ("Y".equalsIgnoreCase(flag)) {
                showToast(getString(R.string.ac_successful_operation));
                refreshList();
            } else {
                showToast(result.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
            showToast(R.string.network_warn);
        }
    };

}
