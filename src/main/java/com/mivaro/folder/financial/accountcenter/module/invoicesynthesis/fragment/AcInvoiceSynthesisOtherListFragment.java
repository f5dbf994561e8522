/*
 * Shows the invoices for one status as a paged list with pull-to-refresh, scroll-to-load-more,
 * per-item and select-all checkboxes, a submit button that opens mailing, and per-item
 * cancellation. Both reloadData and the load-more listener go through requestData, which sends
 * pageNo, pageSize and orderStatus to AcInvoiceSynthesisController. queryCallback then either
 * replaces or appends to invoiceItems, depending on the shared loadMore flag. invoiceItems is the
 * same list the adapter was built with, and changes to the selection are followed by
 * updateSelectionState, which syncs the select-all box and the submit button. A successful cancel,
 * or an AcInvoiceInfoHandle event with id 1, reloads from page 1.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisOtherListAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcCancelInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicecomprehensivequery.AcInvoiceComprehensiveQueryRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcMailingInvoiceActivity;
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

/**
 * Fragment for one invoice status, chosen by the orderStatus argument that newInstance stores.
 */
public class AcInvoiceSynthesisOtherListFragment extends AcBaseFragment implements
        View.OnClickListener {

    private RelativeLayout statementLayout;
    private CheckBox selectAllBox;
    private LinearLayout submitLayout;
    private RecyclerViewMore orderListView;
    private PtrClassicFrameLayout refreshFrame;
    private OpenplatFormLoadingView loadingView;
    // 发票列表数据
    private List<AcInvoiceComprehensiveQueryListBody> invoiceItems = new ArrayList<>();
    /**
     * Read from the arguments in initView and sent as the query's status filter. It is also passed
     * to the adapter, and only the value "1" shows the statement layout.
     */
    private String orderStatus;
    /**
     * One-based page of the latest request. Load-more increments it before requesting, and a
     * failed load-more decrements it, so the next scroll asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * A returned page shorter than this is taken as the last page and turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Mode of the latest request. queryCallback and showLoadError read it to choose between
     * replacing and appending, and between the full-screen error and the list-footer error.
     */
    private boolean loadMore;
    private AcInvoiceSynthesisOtherListAdapter adapter;

    //点击事件接口
    private final AcInvoiceSynthesisOtherListAdapter.ItemListener itemListener = new AcInvoiceSynthesisOtherListAdapter.ItemListener() {

        // The flag passed in is ignored; the state is recomputed from every item in invoiceItems
        // instead.
        @Override
        public void itemChecked(boolean isAllSelected) {
            // 更新选中状态
            updateSelectionState();
        }

        @Override
        public void CancelInvoice(final AcInvoiceComprehensiveQueryListBody item) {
            StatisticsUtil.sendClickEvent(
                    getString(R.string.ac_msop_MSOP044005),
                    getString(R.string.ac_msop_MSOP044005C),
                    getString(R.string.ac_msop_MSOP044005C003));
            // The cancel request is only sent from the second listener, after the user confirms.
            displayAlert(getString(R.string.ac_confirm_cancel_this_invoice_alert_text),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The invoice is identified by its code and number; the outcome is
                            // handled by cancelCallback.
                            AcCancelInvoiceRequestBody body = new AcCancelInvoiceRequestBody();
                            body.setInvoiceCode(item.getInvoiceCode());
                            body.setInvoiceNum(item.getInvoiceNum());
                            AcInvoiceSynthesisController.getInstance(activityContext).cancelInvoice(
                                    body, cancelCallback);
                        }
                    }
            );
        }
    };
    /**
     * Assigned in initView and used for the controller, the layout manager and the refresh header.
     */
    private Context activityContext;

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_invoice_synthesis_other_list;
    }

    @Override
    protected void initData() {
        // reloadData touches loadingView, so it relies on initView having already run.
        reloadData();
    }

    /**
     *  发票综合查询回调
     */
    private final AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel> queryCallback = new AjaxCallBackWrapper<AcInvoiceComprehensiveQueryModel>((AcBaseActivity)activityContext) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            // Network-level failures fall back to the same error handling as a bad response, keyed
            // on the current loadMore mode.
            showLoadError(loadMore);
        }

        @Override
        public void handleResult(AcInvoiceComprehensiveQueryModel result) {
            // Spinners, pull-to-refresh and the load-more footer are reset before any checks, so
            // every outcome ends them.
            stopProgressDialog();
            loadingView.hide();
            refreshFrame.refreshComplete();
            orderListView.resetLoadMore();
            // A missing result or an empty returnFlag counts as a load error, and on a load-more
            // it rolls pageNo back.
            if (result == null) {
                showLoadError(loadMore);
                return;
            }
            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                showLoadError(loadMore);
                return;
            }
            AcInvoiceComprehensiveQueryBody body = result.getInvoiceInfoList();
            // 查询成功且有返回数据
            if ("Y".equalsIgnoreCase(returnFlag) && body != null) {
                List<AcInvoiceComprehensiveQueryListBody> bodyList = body.getInvoiceList();
                if (bodyList == null || bodyList.size() == 0) {
                    // An empty first page clears invoiceItems, shows the no-data view and returns.
                    if (pageNo == 1) {
                        invoiceItems.clear();
                        adapter.updateData(invoiceItems);
                        selectAllBox.setChecked(false);
                        updateSelectionState();
                        loadingView.showNoMore();
                        return;
                    }
                    // An empty later page becomes an empty list and falls through: nothing is
                    // appended, and because 0 is less than pageSize, load-more is switched off.
                    bodyList = new ArrayList<AcInvoiceComprehensiveQueryListBody>();
                }
                loadingView.hide();
                // 获取列表成功
                if (bodyList.size() < pageSize) {
                    // With pageSize 10, a page of 7 items stops load-more. A page of exactly 10
                    // allows one more request, which may come back empty.
                    orderListView.setHasLoadMore(false);
                } else {
                    orderListView.setHasLoadMore(true);
                }
                // A first-page or refresh result replaces the whole list, so earlier selections
                // are discarded.
                if (!loadMore) {
                    if (invoiceItems != null && !invoiceItems.isEmpty()) {
                        invoiceItems.clear();
                    }
                }
                invoiceItems.addAll(bodyList);
                // 当不是加载更多的时候
                if (!loadMore) {
                    updateSelectionState();
                } else {
                    // 检测全选按钮
                    boolean isDefaultChecked = isAllSelected();
                    // Appending only recomputes the select-all box, because the new items may not
                    // be selected; the submit button keeps its previous state.
                    selectAllBox.setChecked(isDefaultChecked);
                }
                // The adapter already holds invoiceItems, so this passes the same list back in to
                // redraw it.
                adapter.updateData(invoiceItems);
            } else {
                // Covers a "Y" flag with no invoice body, or any other flag. The error view is
                // shown and the server's message is toasted as well.
                showLoadError(loadMore);
                // 返回错误提示
                showGravityToast(result.getErrorMsg());
            }

        }
    };

    /**
     *  发票取消回调
     */
    private final AjaxCallBackWrapper<AcCancelInvoiceModel> cancelCallback = new AjaxCallBackWrapper<AcCancelInvoiceModel>((AcBaseActivity)activityContext) {
        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(R.string.ac_err_network);
        }

        @Override
        public void handleResult(AcCancelInvoiceModel result) {
            stopProgressDialog();
            // Unlike the query callback, this check is case-sensitive: only an exact "Y" counts as
            // success.
            String returnFlag = result.getReturnFlag();
            // 当操作成功的时候
            if ("Y".equals(returnFlag)) {
                showGravityToast(R.string.ac_successful_operation);
                // 重新刷新界面数据
                reloadData();
            } else {
                String msg = result.getErrorMsg();
                showGravityToast(msg);
            }
        }
    };

    @Override
    protected void initView() {
        activityContext = getActivity();
        // Throws if there are no arguments, so the fragment has to be created through newInstance.
        orderStatus = this.getArguments().getString("orderStatus");
        statementLayout = rootView.findViewById(R.id.rl_Statement);
        selectAllBox = rootView.findViewById(R.id.cb_allSelected);
        submitLayout = rootView.findViewById(R.id.ll_submitBtn);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(context
                .getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(context
                .getString(R.string.ac_load_error_message));
        // Both retry from the error view and retry from the no-data view reload page 1.
        loadingView
                .setLoadingListener(new OpenplatFormLoadingListener() {

                    @Override
                    public void onErrorLister() {
                        reloadData();
                    }

                    @Override
                    public void onNoMoreLister() {
                        reloadData();
                    }
                });

        initRecyclerView();
        selectAllBox.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        // Submit stays disabled until updateSelectionState finds a selected mailable item.
        submitLayout.setClickable(false);
        statementLayout.setVisibility("1".equals(orderStatus) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Submit opens the mailing screen; the select-all box pushes its state onto every item.
        int viewId = view.getId();
        if (viewId == R.id.ll_submitBtn) {
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005), getString(R.string.ac_msop_MSOP044005C), getString(R.string.ac_msop_MSOP044005C002));
            ArrayList<AcInvoiceComprehensiveQueryListBody> mailData = new ArrayList<AcInvoiceComprehensiveQueryListBody>();
            // 设置默认的邮单为已选中部分
            for (AcInvoiceComprehensiveQueryListBody acInvoiceBody : invoiceItems) {
                if (acInvoiceBody.isSelected()) {
                    // Only selected items whose operation is "01" or "04" are passed on. For
                    // example, with three selected items with operations "01", "02" and "04", two
                    // are sent.
                    if ("01".equals(acInvoiceBody.getOperation()) || "04".equals(acInvoiceBody.getOperation())) {
                        mailData.add(acInvoiceBody);
                    }
                }
            }
            Bundle bundle = new Bundle();
            // The ArrayList goes into the Bundle as a Serializable under the key "mailData".
            bundle.putSerializable("mailData", mailData);
            openActivity(AcMailingInvoiceActivity.class, bundle);
        } else if (viewId == R.id.cb_allSelected) {
            // With an empty list the click changes no items. Otherwise the box's new checked state
            // is copied onto every item, and the submit button is re-evaluated.
            if (invoiceItems != null && !invoiceItems.isEmpty()) {
                boolean isChecked = selectAllBox.isChecked();
                for (AcInvoiceComprehensiveQueryListBody acInvoiceBody : invoiceItems) {
                    acInvoiceBody.setSelected(isChecked);
                }
                adapter.updateData(invoiceItems);
                updateSelectionState();
            }
        }
    }

    private void initRecyclerView() {
        refreshFrame = rootView.findViewById(R.id.order_list_view_frame);
        orderListView = rootView.findViewById(R.id.rv_order_list);
        // The adapter is given invoiceItems itself, so additions and clears made here are the
        // adapter's data too.
        adapter = new AcInvoiceSynthesisOtherListAdapter(invoiceItems,orderStatus,itemListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext);
        orderListView.setLayoutManager(layoutManager);
        orderListView.setCanLoadMore(true);

        // 自定义下拉刷新的Header
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(activityContext, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activityContext, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content,
                    View header) {
                // Uses the library default, so a pull-down starts a refresh only when the list
                // cannot scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadData();
            }
        });

        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is incremented before the request; showLoadError undoes this if the
                // request fails.
                pageNo++;
                requestData(true);
            }
        });
        orderListView.setAdapter(adapter);
    }

    private void reloadData() {
        // Sets the full-screen loading state and page 1; requestData(false) repeats both.
        loadingView.showLoading();
        pageNo = 1;
        requestData(false);
    }

    /**
     * Stores orderStatus in the arguments so it survives fragment recreation and can be read in
     * initView.
     */
    public static AcInvoiceSynthesisOtherListFragment newInstance(String orderStatus) {
        AcInvoiceSynthesisOtherListFragment fragment = new AcInvoiceSynthesisOtherListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onSuningEvent(AcInvoiceInfoHandle handle) {
        // Only id 1 triggers a reload; all other ids are ignored.
        if (handle.id == 1) {
            // 刷新数据
            reloadData();
        }
    }

    private void showLoadError(boolean loadMore) {
        if (loadMore) {
            // After a failed load-more the page counter steps back. For example, if page 3 fails,
            // pageNo returns to 2 and the next scroll requests 3 again.
            pageNo--;
            orderListView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshFrame.refreshComplete();
        orderListView.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    /**
     * 判断是否是全部选中的
     */
    public boolean isAllSelected() {
        // An empty or null list counts as not all selected, so the select-all box is never checked
        // for an empty list.
        if (invoiceItems == null || invoiceItems.isEmpty()) {
            return false;
        }
        for (AcInvoiceComprehensiveQueryListBody body : invoiceItems) {
            if (!body.isSelected()) {
                // 没有选择
                return false;
            }
        }
        // 全部选择
        return true;
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否是加载更多的时候
     */
    public void requestData(boolean isLoadMore) {
        // Saved before sending so queryCallback can tell which kind of request it is answering.
        this.loadMore = isLoadMore;
        // A non-load-more request always restarts at page 1 and makes the list visible behind the
        // loading view.
        if (!isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }

        AcInvoiceComprehensiveQueryRequestBody body = new AcInvoiceComprehensiveQueryRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setStatus(orderStatus);
        AcInvoiceSynthesisController.getInstance(activityContext).queryInvoiceList(body, queryCallback);
    }

    /**
     * 校验是否需要增加邮单的按钮和是不是全部选中的状态
     */
    public void updateSelectionState() {
        // 同时更是否全选
        boolean isAllSelected = false;
        // If the list is empty, the loop is skipped and submit stays disabled.
        if (invoiceItems != null && !invoiceItems.isEmpty()) {
            boolean addMailState = false;
            int selectCount = 0;
            for (AcInvoiceComprehensiveQueryListBody body : invoiceItems) {
                if (body.isSelected()) {
                    if ("01".equals(body.getOperation()) || "04".equals(
                            body.getOperation()) || addMailState) {
                        addMailState = true;
                    } else {
                        // 不需改变邮单的状态
                    }
                    selectCount++;
                }
            }
            // Checked only when every item is selected. For example, 3 of 3 selected checks it,
            // while 2 of 3 or 0 of 0 leaves it unchecked.
            selectAllBox.setChecked(selectCount == invoiceItems.size() && selectCount != 0);
            isAllSelected = addMailState;
        }

        // Clickability and the background colour are set together: the orange colour means submit
        // is enabled, the grey colour means it is disabled.
        submitLayout.setClickable(isAllSelected);
        submitLayout.setBackgroundColor(
                isAllSelected ? getResources().getColor(R.color.ac_color_ff6f00)
                        : getResources().getColor(R.color.ac_color_c2c2c2));
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null; this fragment supplies no statistics processor.
        return null;
    }

}
