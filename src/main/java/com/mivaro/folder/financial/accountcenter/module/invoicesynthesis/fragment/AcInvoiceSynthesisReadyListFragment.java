/*
 * Shows a pageable, pull-to-refresh list of settlement records that can be invoiced, filtered by a
 * billing date range and an invoice type, and lets the user select records and submit them for an
 * invoice check. On setup the invoice type list is fetched first, and its callback fills
 * serviceTypes and starts the first page query. Every fresh load goes through reloadFirstPage and
 * requestSettleHeads. The shared pageNo and isLoadingMore fields tell settleHeadCallback whether
 * to replace or append rows, and tell showLoadError how to roll back. Selection state lives on the
 * row objects in settleHeadList, which the adapter shares, and updateSelection derives the
 * select-all box and the submit button from it. Submitting sends the selected rows to a check
 * call, whose reply opens a confirmation dialog that leads to the invoice screen.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.widget.TypeCostPopupWindow;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisReadyListAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicemodellist.AcInvoiceModelListModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestSubBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadModel;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadRequestBody;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcOpenInvoiceActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.HouseCalendarActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 可开票结算单列表
 */
public class AcInvoiceSynthesisReadyListFragment extends AcBaseFragment implements View.OnClickListener {
    /**
     * Assigned from getActivity() in initView; the controller lookups, the layout manager and the
     * popup all use it after that point.
     */
    private Context activityContext;
    private RecyclerViewMore orderListView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    /**
     * Built over the same settleHeadList instance that the callbacks clear and fill in place, so
     * the list it shows is the list this fragment edits.
     */
    private AcInvoiceSynthesisReadyListAdapter adapter;
    //全选选框
    private CheckBox selectAllCheckBox;
    //底部提交按钮区域
    private LinearLayout submitLayout;
    //类型选择区域
    private RelativeLayout classSearchLayout;
    //类型标签区域
    private LinearLayout classSearchNameLayout;
    //查询日期标签区域
    private LinearLayout timeRangeLayout;
    private ImageView classSearchNameArrow;
    //类型标签文本
    private TextView classSearchNameText;
    //查询日期显示文本
    private TextView timeRangeText;
    private TypeCostPopupWindow typePopupWindow;
    /**
     * Mode of the most recent settlement request. settleHeadCallback and showLoadError read it to
     * choose between appending and replacing rows, and to decide whether pageNo must be rolled
     * back.
     */
    private boolean isLoadingMore;
    /**
     * Page numbers start at 1. A load-more request increments this before sending, and
     * showLoadError decrements it on failure, so a retry asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a page shorter than this turns load-more off.
     */
    private int pageSize = 10;
    /**
     * Set to true only when the invoice type list loads successfully; the loading view's retry
     * uses it to choose between re-fetching types and reloading the first page.
     */
    private boolean invoiceModelsLoaded = false;
    //账单日期：开始时间
    private String accountStartDay;
    //账单日期：结束时间
    private String accountEndDay;
    /**
     * Filter options built from the invoice type response; the entry whose checked flag is set is
     * the active type that getSelectedServiceType reports.
     */
    private List<QuoteasList> serviceTypes = new ArrayList<>();
    /**
     * Rows currently displayed; the field is never reassigned, only cleared and refilled.
     */
    private List<AcPaySettleHeadListBody> settleHeadList = new ArrayList<>();
    //结算单选择项回调
    private AcInvoiceSynthesisReadyListAdapter.ItemListener itemListener =
            new AcInvoiceSynthesisReadyListAdapter.ItemListener() {
                @Override
                public void itemChecked(boolean isChecked) {
                    // Any row toggle recomputes the select-all box and whether submit is enabled.
                    updateSelection();
                }
            };
    private AjaxCallBackWrapper<AcPaySettleHeadModel> settleHeadCallback =
            new AjaxCallBackWrapper<AcPaySettleHeadModel>((AcBaseActivity) activityContext) {
                @Override
                public void handleResult(AcPaySettleHeadModel model) {
                    // All progress indicators are reset before the result is examined, so every
                    // exit path below leaves pull-to-refresh and load-more idle.
                    stopProgressDialog();
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    orderListView.resetLoadMore();
                    if (model == null) {
                        showLoadError(isLoadingMore);
                        return;
                    }
                    String returnFlag = model.getReturnFlag();
                    if (TextUtils.isEmpty(returnFlag)) {
                        showLoadError(isLoadingMore);
                        return;
                    }
                    AcPaySettleHeadBody settlementInvoiceList = model.getSettlementInvoiceList();
                    if ("Y".equalsIgnoreCase(returnFlag) && settlementInvoiceList != null) {
                        List<AcPaySettleHeadListBody> paysettleHeadList = settlementInvoiceList.getPaysettleHeadList();
                        // An empty first page shows the no-data state instead of an empty list. An
                        // empty later page falls through as an empty list, which switches
                        // load-more off because 0 is less than pageSize.
                        if ((paysettleHeadList == null || paysettleHeadList.size() == 0) && pageNo == 1) {
                            loadingView.showNoMore();
                            return;
                        }
                        if (paysettleHeadList == null) {
                            paysettleHeadList = new ArrayList<>();
                        }
                        loadingView.hide();
                        // Example with pageSize 10: 7 rows means no more pages; exactly 10 rows
                        // keeps load-more enabled, and if nothing remains the next request returns
                        // fewer rows and switches it off.
                        if (paysettleHeadList.size() < pageSize) {
                            orderListView.setHasLoadMore(false);
                        } else {
                            orderListView.setHasLoadMore(true);
                        }
                        // A fresh load replaces the rows, while a load-more appends to them.
                        if (!isLoadingMore) {
                            if (settleHeadList != null && !settleHeadList.isEmpty()) {
                                settleHeadList.clear();
                            }
                        }
                        settleHeadList.addAll(paysettleHeadList);
                        // After a fresh load both the box and the submit button are recomputed.
                        // When appending, only the select-all box is recomputed, so newly added
                        // unselected rows uncheck it while the submit state is left unchanged.
                        if (!isLoadingMore) {
                            updateSelection();
                        } else {
                            boolean isAllSelected = isAllSelected();
                            selectAllCheckBox.setChecked(isAllSelected);
                        }
                        adapter.setItems(settleHeadList);
                    } else {
                        // Reached when the flag is not "Y" or the body is missing. showLoadError
                        // already shows a network error toast, and the server's own message
                        // follows it.
                        showLoadError(isLoadingMore);
                        showGravityToast(model.getErrorMsg());
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    // showLoadError itself completes the refresh and resets load-more, so nothing
                    // more is needed here.
                    showLoadError(isLoadingMore);
                }

            };
    private AjaxCallBackWrapper<AcOpenInvoiceModel> openInvoiceCallback =
            new AjaxCallBackWrapper<AcOpenInvoiceModel>((AcBaseActivity) activityContext) {
                @Override
                public void handleResult(AcOpenInvoiceModel model) {
                    stopProgressDialog();
                    // Only an exact "Y" counts here, whereas the settlement callback compares the
                    // flag case-insensitively.
                    if ("Y".equals(model.getReturnFlag())) {
                        AcOpenInvoiceBody checkSelInvoiceOrder = model.getCheckSelInvoiceOrder();
                        showOpenInvoiceDialog(checkSelInvoiceOrder);
                    } else {
                        String errorMsg = model.getErrorMsg();
                        showGravityToast(errorMsg);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    stopProgressDialog();
                    showGravityToast(R.string.ac_err_network);
                }
            };
    private AjaxCallBackWrapper<AcInvoiceModelListModel> invoiceModelCallback =
            new AjaxCallBackWrapper<AcInvoiceModelListModel>((AcBaseActivity) activityContext) {
                @Override
                public void handleResult(AcInvoiceModelListModel model) {
                    loadingView.hide();
                    // Success needs the flag and both nested levels to be present. It sets
                    // invoiceModelsLoaded, converts each invoice model into a QuoteasList entry
                    // with its name and code, and then loads the first settlement page.
                    if ("Y".equals(model.getReturnFlag())
                            && model.getInvoiceModelList() != null
                            && model.getInvoiceModelList().getInvoiceList() != null) {
                        invoiceModelsLoaded = true;
                        List<com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicemodellist
                                .AcInvoiceModelListBody> invoiceList =
                                model.getInvoiceModelList().getInvoiceList();
                        for (com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicemodellist
                                .AcInvoiceModelListBody itemBody : invoiceList) {
                            QuoteasList item = new QuoteasList();
                            item.setServiceName(itemBody.getInvoiceModelName());
                            item.setServiceType(itemBody.getInvoiceModel());
                            // 类型 "3" 默认选中
                            if ("3".equals(itemBody.getInvoiceModel())) {
                                item.setChecked(true);
                                classSearchNameText.setText(itemBody.getInvoiceModelName());
                            }
                            serviceTypes.add(item);
                        }
                        // The settlement list is queried only after the type list has arrived, so
                        // the first page is never requested without the type options in place.
                        reloadFirstPage();
                    } else {
                        // invoiceModelsLoaded stays false, so the fail view's retry fetches the
                        // types again rather than the settlement list.
                        loadingView.showFail();
                        String errorMsg = model.getErrorMsg();
                        showGravityToast(errorMsg);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    loadingView.showFail();
                    showGravityToast(R.string.ac_err_network);
                }
            };

    /**
     * 箭头动画关闭
     *
     * @param view
     */
    private void rotateArrowClose(View view) {
        // Rotates from 180 to 360 degrees, bringing the arrow back upright; this mirrors
        // rotateArrowOpen, which turns it from 0 to 180. Both animations last 100 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 180, 360);
        anim.setDuration(100);
        anim.start();
    }

    /**
     * Factory that stores the given status in the fragment arguments under the key "orderStatus".
     */
    public static AcInvoiceSynthesisReadyListFragment newInstance(String orderStatus) {
        AcInvoiceSynthesisReadyListFragment readyListFragment = new AcInvoiceSynthesisReadyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        readyListFragment.setArguments(bundle);
        return readyListFragment;

    }

    /**
     * 显示可开票类型选择弹出框
     *
     * @param position
     * @param quoteasLists
     * @param parentView
     * @param arrowView
     */
    private void showTypePopup(int position, List<QuoteasList> quoteasLists, RelativeLayout parentView, ImageView arrowView) {
        // Acts as a toggle: a tap while the popup is showing closes it, and the dismiss listener
        // then rotates the arrow back. Otherwise the popup is filled, shown below parentView and
        // the arrow is turned. It depends on the popup created in initView.
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            typePopupWindow.setSelectedPosition(position);
            typePopupWindow.setData(quoteasLists);
            typePopupWindow.showBelow(parentView);
            rotateArrowOpen(arrowView);
            // Registered again on each open, so the listener always rotates the arrow view that
            // was passed in most recently.
            setPopupDismissListener(arrowView);
        }
    }

    /**
     * 更新不同类型选择项状态
     *
     * @param quoteasLists 数据列表
     * @param costInfos    选中的项目
     */
    private void updateTypeChecked(List<QuoteasList> quoteasLists, QuoteasList costInfos) {
        // Matches entries by service type code rather than by identity. Every entry with the
        // chosen code is checked and every other entry is cleared, so at most one code stays
        // active.
        for (QuoteasList cost : quoteasLists) {
            if (cost.getServiceType().equals(costInfos.getServiceType())) {
                cost.setChecked(true);
            } else {
                cost.setChecked(false);
            }
        }
    }

    /**
     * 监听类型选择列表收起动作
     *
     * @param arrowView
     */
    private void setPopupDismissListener(final View arrowView) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowClose(arrowView);
            }
        });
    }

    /**
     * 类型选择列表选项的回调接口
     */
    private class myPopItemListener implements TypeCostPopupWindow.OnItemOnClickLister {

        @Override
        public void OnClick(TypeCostPopupWindow.TypePopupAdapter adapter, int position, QuoteasList costInfos) {
            // Updates the label, moves the check mark and closes the popup (the dismiss listener
            // rotates the arrow back), then reloads from page 1.
            classSearchNameText.setText(costInfos.getServiceName());
            updateTypeChecked(serviceTypes, costInfos);
            typePopupWindow.dismiss();
            reloadFirstPage();
        }
    }

    /**
     * 展示加载错误信息
     *
     * @param loadMore
     */
    private void showLoadError(boolean loadMore) {
        // A failed load-more undoes the page increment and shows the failure in the list footer,
        // keeping the rows already loaded; a failed fresh load replaces the whole view with the
        // fail state.
        if (loadMore) {
            pageNo--;
            orderListView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshLayout.refreshComplete();
        orderListView.resetLoadMore();
        showGravityToast(getString(R.string.ac_err_network));
    }

    /**
     * 箭头动画开启
     *
     * @param view
     */
    private void rotateArrowOpen(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", 0, 180);
        anim.setDuration(100);
        anim.start();
    }

    /**
     * Shared entry point for fresh loads, used by pull-to-refresh, type and date changes, retries
     * and invoice events.
     */
    private void reloadFirstPage() {
        loadingView.showLoading();
        pageNo = 1;
        requestSettleHeads(false);
    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        orderListView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        adapter = new AcInvoiceSynthesisReadyListAdapter(settleHeadList, itemListener);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        orderListView.setLayoutManager(linearLayoutManager);
        orderListView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activityContext, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request is sent; showLoadError rolls it back if
                // the request fails.
                pageNo++;
                requestSettleHeads(true);
            }
        });
        orderListView.setAdapter(adapter);
    }

    /**
     * Returns the code of the last checked entry, or an empty string when nothing is checked, for
     * example before the type list has loaded.
     */
    public String getSelectedServiceType() {
        String selectedServiceType = "";
        for (QuoteasList list : serviceTypes) {
            if (list.isChecked()) {
                selectedServiceType = list.getServiceType();
            }
        }
        return selectedServiceType;
    }

    /**
     * An empty list counts as not all selected, so the select-all box never appears checked over
     * no data.
     */
    public boolean isAllSelected() {
        if (settleHeadList == null || settleHeadList.isEmpty()) {
            return false;
        }
        for (AcPaySettleHeadListBody bean : settleHeadList) {
            if (!bean.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the total returned by the check call. Confirm passes the check result under "data" and
     * the current type code under "invoiceModel" to the open-invoice screen and then closes the
     * dialog; cancel only closes it.
     */
    public void showOpenInvoiceDialog(final AcOpenInvoiceBody body) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
        final View dialogAll = View.inflate(context, R.layout.ac_dialog_open_invoice_comfirm, null);
        localBuilder.setView(dialogAll);
        localBuilder.setCancelable(true);
        final AlertDialog dialog = localBuilder.create();
        dialog.show();
        TextView totalAmountDialog = dialogAll.findViewById(R.id.tv_totalAmountDialog);
        TextView cancelBtn = dialogAll.findViewById(R.id.tv_cancel);
        TextView comfirmBtn = dialogAll.findViewById(R.id.tv_comfirm);
        totalAmountDialog.setText(body.getTotalAmount());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", body);
                bundle.putString("invoiceModel", getSelectedServiceType());
                openActivity(AcOpenInvoiceActivity.class, bundle);
                dialog.dismiss();
            }
        });
    }

    /**
     * 发起结算单列表查询请求
     *
     * @param isLoadingMore 是否加载更多
     */
    public void requestSettleHeads(boolean isLoadingMore) {
        // The mode is stored on the fragment so that settleHeadCallback, which receives only the
        // model, knows how to merge the result.
        this.isLoadingMore = isLoadingMore;
        // A fresh request always restarts at page 1, whatever pageNo the caller left behind.
        if (!isLoadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }
        AcPaySettleHeadRequestBody requestBody = new AcPaySettleHeadRequestBody();
        // Dates travel as the yyyy-MM-dd strings held in the fields, and the paging values are
        // sent as strings.
        requestBody.setAccountStartDay(accountStartDay);
        requestBody.setAccountEndDay(accountEndDay);
        requestBody.setPageNo(String.valueOf(pageNo));
        requestBody.setPageSize(String.valueOf(pageSize));
        AcInvoiceSynthesisController.getInstance(activityContext).querySettlementInvoices(requestBody, settleHeadCallback);
    }

    /**
     * 根据结算单选中状态更新全选框及提交按钮状态
     */
    public void updateSelection() {
        // isCheck becomes true if any row is selected. The select-all box is checked only when
        // every row is selected. With an empty list the box is left as it is, while submit is
        // still disabled and greyed.
        boolean isCheck = false;
        if (settleHeadList != null && !settleHeadList.isEmpty()) {
            int count = 0;
            for (AcPaySettleHeadListBody bean : settleHeadList) {
                if (bean.isSelected()) {
                    count++;
                    AcUtility.parseFloatOrZero(bean.getTotalAmount());
                    isCheck = true;
                }
            }
            selectAllCheckBox.setChecked(count == settleHeadList.size() && count != 0);
        }
        // Submit is clickable and shown in the active colour only when at least one row is
        // selected; otherwise it is grey.
        submitLayout.setClickable(isCheck);
        submitLayout.setBackgroundColor(isCheck ? getResources().getColor(R.color.ac_color_ff6f00) : getResources().
                getColor(R.color.ac_color_c2c2c2));
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_invoice_synthesis_ready_list;
    }

    @Override
    protected void initData() {
        // The type query is started first; the settlement list waits for its callback.
        AcInvoiceSynthesisController.getInstance(activityContext).queryInvoiceModels(invoiceModelCallback);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = AcUtility.getSystemCurrentDate(activityContext);
        String currentDate4account = sDateFormat.format(currentDate);
        // The default range runs from 30 days before the current date, as reported by AcUtility,
        // up to that date.
        this.accountStartDay = AcUtility.getDateBefore(currentDate, 30);
        this.accountEndDay = currentDate4account;
        // The label uses the "start~end" form, which onClick splits on "~" to hand the current
        // range to the calendar.
        timeRangeText.setText(accountStartDay + "~" + accountEndDay);
    }

    @Override
    protected void initView() {
        // Must be set before any controller call or popup creation below, since they all use this
        // context.
        activityContext = getActivity();
        RelativeLayout rlStatement = rootView.findViewById(R.id.rl_Statement);
        selectAllCheckBox = rootView.findViewById(R.id.cb_allSelected);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.ll_submitBtn);
        classSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_classSearch);
        classSearchNameLayout = (LinearLayout) rootView.findViewById(R.id.ln_classSearchName);
        classSearchNameText = (TextView) rootView.findViewById(R.id.tv_classSearchName);
        classSearchNameArrow = (ImageView) rootView.findViewById(R.id.im_classSearchNameArrow);
        timeRangeLayout = (LinearLayout) rootView.findViewById(R.id.ln_classSearchTimeRange);
        timeRangeText = (TextView) rootView.findViewById(R.id.tv_classSearchTimeRange);
        // Created here once; showTypePopup and setPopupDismissListener reuse this instance.
        typePopupWindow = new TypeCostPopupWindow(activityContext, true);
        typePopupWindow.setItemClickListener(new myPopItemListener());
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(context.getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(context.getString(R.string.ac_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // If the types never loaded, it retries that query, whose success then loads page
                // 1; otherwise it reloads only the settlement list.
                if (invoiceModelsLoaded) {
                    reloadFirstPage();
                } else {
                    loadingView.showLoading();
                    AcInvoiceSynthesisController.getInstance(activityContext).queryInvoiceModels(invoiceModelCallback);
                }
            }

            @Override
            public void onNoMoreLister() {
                reloadFirstPage();
            }
        });
        initRecyclerView();
        classSearchNameLayout.setOnClickListener(this);
        timeRangeLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        // Submit starts disabled until updateSelection finds a selected row.
        submitLayout.setClickable(false);
        selectAllCheckBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ln_classSearchName) {//切换发票类型面板
            // The popup's selected position is always passed as 1, whichever type is currently
            // checked.
            showTypePopup(1, serviceTypes, classSearchLayout, classSearchNameArrow);
        } else if (viewId == R.id.ln_classSearchTimeRange) {//选择查询日期范围
            Intent intent = new Intent(activityContext, HouseCalendarActivity.class);
            Bundle bundle = new Bundle();
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = AcUtility.getSystemCurrentDate(activityContext);
            String currentDate4account = sDateFormat.format(currentDate);
            // The calendar range allowed runs from 1800 days before today up to today, and 13 is
            // passed under "spaceMonth".
            bundle.putString("startDate", AcUtility.getDateBefore(currentDate, 1800));
            bundle.putString("endDate", currentDate4account);
            bundle.putInt("spaceMonth", 13);
            // The current range is handed over only when the label holds "~", which it does once
            // initData or a date event has set it. No result is read from startActivity; the range
            // is updated in onSuningEvent(ChooseDiyDateEvent).
            if (timeRangeText.getText().toString().contains("~")) {
                String dateRangeStr = timeRangeText.getText().toString();
                String startDateText = dateRangeStr.split("~")[0].trim();
                String endDateText = dateRangeStr.split("~")[1].trim();
                bundle.putString("currentStartDate", startDateText);
                bundle.putString("currentEndDate", endDateText);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (viewId == R.id.cb_allSelected) {//结算单全选
            if (settleHeadList != null && !settleHeadList.isEmpty()) {
                // The click has already toggled the box, so its new state is copied to every row,
                // then the adapter and the submit state are refreshed. With an empty list no row
                // changes.
                boolean isChecked = selectAllCheckBox.isChecked();
                for (AcPaySettleHeadListBody bean : settleHeadList) {
                    bean.setSelected(isChecked);
                }
                adapter.setItems(settleHeadList);
                updateSelection();
            }
        } else if (viewId == R.id.ll_submitBtn) {//校验选中结算单并弹出开票确认框
            // Sends an analytics click event built from three string resources before the check
            // request is made.
            StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                    getString(R.string.ac_msop_MSOP044005C),
                    getString(R.string.ac_msop_MSOP044005C001));
            AcOpenInvoiceRequestBody body = new AcOpenInvoiceRequestBody();
            body.setInvoiceModel(getSelectedServiceType());
            ArrayList<AcOpenInvoiceRequestSubBody> bodyList = new ArrayList<>();
            // Each selected row becomes one sub-entry made of its area id, its account number
            // (sent as the comments code) and its company code; unselected rows are skipped.
            for (AcPaySettleHeadListBody settleHeadBody : settleHeadList) {
                if (!settleHeadBody.isSelected()) {
                    continue;
                }
                AcOpenInvoiceRequestSubBody subBody = new AcOpenInvoiceRequestSubBody();
                subBody.setAreaId(settleHeadBody.getAreaId());
                subBody.setCommentsCode(settleHeadBody.getAccountNumber());
                subBody.setCompanyCode(settleHeadBody.getCompanyCode());
                bodyList.add(subBody);
            }
            body.setList(bodyList);
            // The progress dialog is closed by openInvoiceCallback on both its success and error
            // paths.
            setProgressDialog(true);
            AcInvoiceSynthesisController.getInstance(activityContext).checkInvoiceOrder(body, openInvoiceCallback);
        }
    }

    /**
     * 自定义日期选择回传事件
     *
     * @param event
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        // Only date events carrying this id are handled; all others are ignored.
        if (event.id == 286326786) {
            // When both dates are "noChoose", no range was picked, so the filter and the label
            // stay unchanged.
            if ("noChoose".equals(event.getBeginDate()) && "noChoose".equals(event.getEndDate())) {
                return;
            }
            // The label and both fields are updated together, so the range split from the label in
            // onClick matches the dates sent in the next request.
            timeRangeText.setText(event.getBeginDate() + "~" + event.getEndDate());
            this.accountStartDay = event.getBeginDate();
            this.accountEndDay = event.getEndDate();
            reloadFirstPage();
        }
    }

    /**
     * 开票事件刷新显示
     *
     * @param event
     */
    public void onSuningEvent(AcInvoiceInfoHandle event) {
        // An event with id 1 reloads the list from page 1; other ids are ignored.
        if (event.id == 1)
            reloadFirstPage();
    }
}
