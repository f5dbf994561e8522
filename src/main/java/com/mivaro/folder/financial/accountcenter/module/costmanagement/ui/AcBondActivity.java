/*
 * Shows a paged, filterable list of deposit records together with the deposit quota and balance. A
 * fixed set of type filters is built from a string array, and choosing a different one in the
 * popup reloads from page 1. Pull-to-refresh and the loading view's retry also restart at page 1,
 * while scrolling to the end advances pageNum and appends the next page. Every query goes through
 * requestData, which records the mode and page in fields and tags the request with a sequence
 * number, so the shared callback reads the values of the newest request and ignores older answers.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter.AcBondAdapter;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist.bondList;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist.bondListBody;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist.bondListResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：保证金查询
 */

public class AcBondActivity extends AcBaseActivity {
    /**
     * One-based page number sent with the next query: reset to 1 by any replacing request,
     * incremented before an appending one, and stepped back if that one fails.
     */
    private int pageNum;
    /**
     * Counter of requests sent; the value captured when a request is made must still equal this
     * when its answer arrives, otherwise the answer is dropped.
     */
    private int requestSeq;
    /**
     * Total record count from the last successful page; if the server value cannot be parsed, the
     * previous count stays and is used for the page math.
     */
    private int totalCount;
    /**
     * Type code sent as the query filter: "all" for the first entry, otherwise the code given by
     * position in initServiceTypes.
     */
    private String selectedServiceType;
    private HeaderBuilder headerBuilder;
    /**
     * Mode of the newest request: true appends a further page, false replaces the list starting
     * from page 1.
     */
    private Boolean isRefresh;
    private AcBondAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and appended in place rather than
     * replaced, so the adapter keeps working on this same list.
     */
    private List<bondListBody> bondItems = new ArrayList<bondListBody>();
    /**
     * Filter entries shown in the popup; their checked flags mark the current selection.
     */
    private List<QuoteasList> serviceTypes = new ArrayList<>();
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout ptrFrame;
    private TextView quotaText;
    private TextView balanceText;
    private RelativeLayout titleLayout;
    private TextView popTitle;
    private ImageView arrowImage;
    private TypePopupWindow typePopup;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_bond;
    }

    @Override
    protected void initData() {
        initServiceTypes();
        initList();
    }

    @Override
    protected void initView() {
        initHeader();
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        quotaText = (TextView) findViewById(R.id.tv_bond_quota);
        balanceText = (TextView) findViewById(R.id.tv_bond_balance);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        popTitle = (TextView) findViewById(R.id.tv_popTitle);
        arrowImage = (ImageView) findViewById(R.id.iv_titleArrow);
        typePopup = new TypePopupWindow(this, true);
        typePopup.setListener(new myPopItemListener());
        titleLayout.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both the error state and the no-data state offer a reload, which restarts at page 1 with
        // the current filter.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestData(false);
            }
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestData(false);
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Builds the filter entries from the ac_bond_invoices array: index 0 gets code "all" and
     * starts checked, and indexes 1 to 5 get codes "1" to "5". Only these first six positions
     * receive a type code. It ends by selecting the first entry and sending the first page-1
     * query.
     */
    private void initServiceTypes() {
        String[] types = getResources().getStringArray(R.array.ac_bond_invoices);
        for(int index = 0; index < types.length; index++) {
            QuoteasList quoteasList = new QuoteasList();
            quoteasList.setServiceName(types[index]);
            if(0 == index){
                quoteasList.setServiceType("all");
                quoteasList.setChecked(true);
            }else if(1 == index){
                quoteasList.setServiceType("1");
            }else if(2 == index){
                quoteasList.setServiceType("2");
            }else if(3 == index){
                quoteasList.setServiceType("3");
            }else if(4 == index){
                quoteasList.setServiceType("4");
            }else if(5 == index){
                quoteasList.setServiceType("5");
            }
            serviceTypes.add(quoteasList);
        }
        // The first entry is the starting filter, and its name fills the popup title.
        selectedServiceType = serviceTypes.get(0).getServiceType();
        popTitle.setText(serviceTypes.get(0).getServiceName());
        requestData(false);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_bond_query));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initList() {
        adapter = new AcBondAdapter(this, bondItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        ptrFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1 with the current filter and replaces the rows.
                requestData(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is advanced before the request; handleLoadFailure steps it back
                // if that page fails, so the next load-more asks for the same page again.
                pageNum++;
                requestData(true);
            }
        });

        adapter.setOnItemClickListener(new AcBondAdapter.OnItemClickListener() {
            @Override
            public void onBtnClick(View view, int position) {
                // Records the click, then opens the receipt screen for the tapped row, passing
                // that row's payNum and a typeCode fixed to "1"; the position indexes bondItems,
                // the same list the adapter shows.
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037012), getString(R.string.ac_msop_037012a), getString(R.string.ac_msop_037012a001));
                String payNumStr = bondItems.get(position).getPayNum();
                Bundle bundle = new Bundle();
                bundle.putString("payNum", payNumStr);
                bundle.putString("typeCode", "1");
                openActivity(AcElectronicReceiptActivity.class, bundle);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Toggles the popup: a tap while it is showing closes it; otherwise the popup is given the
     * selected index and the list, shown at the title view, the arrow is turned up, and a dismiss
     * listener is set to turn it back down.
     */
    private void showTypePopup(int selectId, List<QuoteasList> mlist, RelativeLayout leftTitle, ImageView leftArrow) {
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
        } else {
            typePopup.setSelectedIndex(selectId);
            typePopup.setItems(mlist);
            typePopup.showAt(leftTitle);
            rotateArrowUp(leftArrow);
            setPopupDismissListener(leftArrow);
        }
    }

    /**
     * Checks each entry whose type code equals the chosen one and clears all others, matching by
     * code rather than by object identity.
     */
    private void checkServiceType(List<QuoteasList> data, QuoteasList selectedSubject) {
        for (QuoteasList subject : data) {
            if (subject.getServiceType().equals(selectedSubject.getServiceType())) {
                subject.setChecked(true);
            } else {
                subject.setChecked(false);
            }
        }
    }

    private void setPopupDismissListener(final View leftArrow) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(leftArrow);
            }
        });
    }

    /**
     * Only typeId 1 is handled as a filter choice. Picking a different type stores its code,
     * updates the title, shows the loader and reloads from page 1; picking the type already
     * selected just closes the popup without redrawing its list. Other typeIds only close the
     * popup and redraw it.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adpter, int typeId, QuoteasList quoteasList) {
            if (typeId == 1) {
                checkServiceType(serviceTypes, quoteasList);
                // The null check lets the first choice count as a change even when no code has
                // been stored yet.
                if (selectedServiceType == null || !selectedServiceType.equals(quoteasList.getServiceType())) {
                    selectedServiceType = quoteasList.getServiceType();
                    popTitle.setText(quoteasList.getServiceName());
                    loadingView.showLoading();
                    requestData(false);
                } else {
                    typePopup.dismiss();
                    return;
                }
            }
            typePopup.dismiss();
            adpter.notifyDataSetChanged();
        }
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_title) {
                showTypePopup(1, serviceTypes, titleLayout, arrowImage);
            }
        }
    }

    /**
     * Turns the arrow from 0 to 180 degrees over 100 ms while the popup is open.
     */
    private void rotateArrowUp(View view) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        rotateAnimator.setDuration(100);
        rotateAnimator.start();
    }

    private void rotateArrowDown(View view) {
        // Goes on from 180 to 360 rather than back to 0, so the arrow keeps turning the same way
        // and ends upright again.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        rotateAnimator.setDuration(100);
        rotateAnimator.start();
    }

    /**
     * An appending request that fails steps the page counter back and shows the failure in the
     * list footer; a page-1 failure shows the full-screen fail state instead.
     */
    private void handleLoadFailure(Boolean isRefresh) {
        if (isRefresh) {
            pageNum--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037012);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_bond_list_title);
    }

    /**
     * Sets the mode and page that the shared callback will read, then sends the query. False
     * resets pageNum to 1; true keeps the value loadMore already advanced. Example: two quick
     * filter changes send seq 4 and then 5; if seq 4 answers last, requestSeq is already 5, so
     * that answer is dropped.
     */
    private void requestData(Boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (!isRefresh) {
            pageNum = 1;
        }
        final int seq = ++requestSeq;
        // The page number travels as a string, along with the selected type code.
        AcCostController.getInstance(this).queryDeposit(this, selectedServiceType, pageNum + "", new AjaxCallBackWrapper<bondList>(this) {
            @Override
            public void handleErrorType(int errorType) {
                if (seq == requestSeq) {
                    callback.handleErrorType(errorType);
                }
            }

            @Override
            public void handleResult(bondList result) {
                if (seq == requestSeq) {
                    callback.handleResult(result);
                }
            }
        });
    }

    /**
     * One callback serves every request; only the latest request's answer reaches it, so the
     * isRefresh and pageNum values it reads are those of that request.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<bondList>(this) {


        @Override
        public void handleErrorType(int errorType) {
            // A network error swaps in the network fail text before the failure is shown, and ends
            // any pull-refresh animation.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            handleLoadFailure(isRefresh);
            ptrFrame.refreshComplete();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(bondList result) {
            // Every delivered answer ends the pull animation, resets the load-more state and
            // restores the default no-data text that a network error may have replaced.
            ptrFrame.refreshComplete();
            recyclerView.resetLoadMore();
            loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
            // A null result or an empty return flag is handled as a failed load for the current
            // mode.
            if (result == null) {
                handleLoadFailure(isRefresh);
                return;
            }
            String resultCode = result.getReturnFlag();
            if (TextUtils.isEmpty(resultCode)) {
                handleLoadFailure(isRefresh);
                return;
            }
            // Only a return flag of "Y", in any letter case, counts as success; any other flag
            // fails the load and shows the server's error message.
            if ("Y".equalsIgnoreCase(resultCode)) {
                bondListResult data = result.getDeposit();
                // A success without a deposit block shows the no-data state and leaves the quota,
                // the balance and the rows as they were.
                if (data == null) {
                    loadingView.showNoMore();
                    return;
                }
                // Quota and balance are filled in before the record check, so they are updated
                // even when the page has no records.
                quotaText.setText(String.format(getResources().getString(R.string.ac_bond_quota), AcUtility.nullToEmpty(data.getDepositQuota())));
                balanceText.setText(String.format(getResources().getString(R.string.ac_bond_balance), AcUtility.nullToEmpty(data.getDepositBalance())));
                List<bondListBody> dataList = data.getOrderList();
                if (dataList != null && dataList.size() != 0) {
                    loadingView.hide();
                    try {
                        String tCount = data.getTotalCount();
                        totalCount = Integer.parseInt(tCount);
                    } catch (Exception e) {
                        // On a parse failure totalCount keeps its earlier value.
                        e.printStackTrace();
                    }
                    // The page count is the ceiling of totalCount over the page size: with a size
                    // of 10, 25 records give mod 5 and so 3 pages, while 20 records give exactly
                    // 2.
                    int mod = totalCount % Integer.parseInt(AcCostController.pageSize);
                    int pageTotal;
                    if (mod != 0) {
                        pageTotal = totalCount / Integer.parseInt(AcCostController.pageSize) + 1;
                    } else {
                        pageTotal = totalCount / Integer.parseInt(AcCostController.pageSize);
                    }

                    // Load-more stays on only while the current page is below the page count;
                    // reaching or passing it turns load-more off.
                    if (pageNum >= pageTotal) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A page-1 answer replaces the rows; an appending answer adds to them.
                    if (!isRefresh) {
                        if (bondItems != null && !bondItems.isEmpty()) {
                            bondItems.clear();
                        }
                    }
                    bondItems.addAll(dataList);
                    adapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    loadingView.showNoMore();
                }

            } else {
                handleLoadFailure(isRefresh);
                showGravityToast(result.getErrorMsg());
            }

        }
    };

}
