/*
 * Shows the list of bills waiting for an invoice. It first fetches invoice models and turns them
 * into the categories of a dropdown popup, then loads settlement bills page by page for the chosen
 * date range. Pull-to-refresh, load-more, retry, a category pick and a date event all end in
 * reload or loadSettleHeads. Those calls share pageNo and loadingMore with the settlement callback
 * that fills settleHeads. Each bill item holds its own selection flag, which refreshSelection
 * mirrors into the select-all box and the submit button. Submitting sends the checked bills and
 * the checked category for validation, and on success a confirm dialog opens the invoice screen.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.accountcenter.module.costmanagement.widget.TypeCostPopupWindow;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisReadyListAdapter;
import com.mivaro.accountcenter.module.invoicesynthesis.controller.AcInvoiceSynthesisController;
import com.mivaro.accountcenter.module.invoicesynthesis.event.AcInvoiceInfoHandle;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicemodellist.AcInvoiceModelListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicemodellist.AcInvoiceModelListModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.openinvoice.AcOpenInvoiceRequestSubBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadListBody;
import com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadModel;
import com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist.AcPaySettleHeadRequestBody;
import com.mivaro.accountcenter.module.invoicesynthesis.ui.AcOpenInvoiceActivity;
import com.mivaro.accountcenter.utils.AcUtility;
import com.mivaro.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.accountcenter.widgit.calendar.HouseCalendarActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待开票列表
 */
public class AcInvoiceSynthesisReadyListFragment extends AcBaseFragment implements View.OnClickListener{

    private CheckBox selectAllBox;// 全选按钮
    private LinearLayout submitLayout;// 申请开票按钮
    private RecyclerViewMore orderListView;// 账单列表
    private PtrClassicFrameLayout refreshFrame;// 下拉刷新
    private AcInvoiceSynthesisReadyListAdapter adapter;

    private TypeCostPopupWindow typePopup;// 账单分类查询弹框
    private OpenplatFormLoadingView loadingView;// 页面加载view
    private Context context;

    private RelativeLayout statementLayout;// 订单区域
    private RelativeLayout classSearchLayout;// 账单分类查询区域
    private LinearLayout classSearchNameLayout;// 账单分类查询
    private TextView classSearchNameText;// 账单分类查询文字
    private ImageView classSearchNameArrow;// 账单分类查询箭头
    private LinearLayout timeRangeLayout;// 时间跨度查询
    private TextView timeRangeText;// 时间跨度查询文字

    private String startDate;// 查询开始时间
    private String endDate;// 查询结束时间

    /**
     * Filled only by the invoice-model callback, which appends to it without clearing. The popup
     * listener and getInvoiceModel read and write the checked flags of these entries.
     */
    private List<QuoteasList> serviceTypes = new ArrayList<>();// 账单分类数据
    private List<AcPaySettleHeadListBody> settleHeads = new ArrayList<>();// 账单列表
    /**
     * Each loadSettleHeads call sets this, and the settlement callback reads it. It decides
     * whether a failure rolls pageNo back and whether a page replaces the list or is appended to
     * it.
     */
    private boolean loadingMore;// 是否是加载更多
    /**
     * Starts at 1. The load-more listener raises it before its request, and every failure path of
     * that request lowers it again, so the next attempt asks for the same page.
     */
    int pageNo = 1;// 当前页
    private int pageSize = 10;// 分页count
    /**
     * Set to true only after an invoice-model response passes all its checks. It decides which
     * request the fail-retry path repeats.
     */
    private boolean hasLoaded = false;// 是否获取到发票模型数据

    /**
     * Stores the given status under the "orderStatus" argument key. Nothing in this class reads
     * that argument back.
     */
    public static AcInvoiceSynthesisReadyListFragment newInstance(String orderStatus) {
        final AcInvoiceSynthesisReadyListFragment fragment = new AcInvoiceSynthesisReadyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_fragment_invoice_synthesis_ready_list;
    }

    /**
     * Binds the views and connects every listener. It must run before initData, because the
     * callbacks write to timeRangeText, loadingView and the list views.
     */
    @Override
    protected final void initViews() {
        context = getActivity();
        // 订单区域
        statementLayout = (RelativeLayout) rootView.findViewById(R.id.rl_Statement);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cb_allSelected);
        submitLayout = (LinearLayout) rootView.findViewById(R.id.ll_submitBtn);

        classSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_classSearch);
        classSearchNameLayout = (LinearLayout) rootView.findViewById(R.id.ln_classSearchName);
        classSearchNameText = (TextView) rootView.findViewById(R.id.tv_classSearchName);
        classSearchNameArrow = (ImageView) rootView.findViewById(R.id.im_classSearchNameArrow);
        timeRangeLayout = (LinearLayout) rootView.findViewById(R.id.ln_classSearchTimeRange);
        timeRangeText = (TextView) rootView.findViewById(R.id.tv_classSearchTimeRange);

        // The popup is created once and reused on every open. Its item clicks go to
        // myPopItemListener.
        typePopup = new TypeCostPopupWindow(context);
        typePopup.setOnItemClickListener(new myPopItemListener());

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(activity.getString(R.string.ac_has_no_data));
        loadingView.setFailMessage(activity.getString(R.string.ac_load_error_message));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onFailRetry() {
                // 发票模型已获取时只重新加载账单
                if (hasLoaded) {
                    reload();
                } else {
                    loadingView.showLoading();
                    // The controller takes its context through a static setter, so every request
                    // site in this class sets it just before querying.
                    AcInvoiceSynthesisController.setContext(context);
                    AcInvoiceSynthesisController.queryInvoiceModelList(invoiceModelCallback);
                }
            }

            // Retrying from the no-data state always starts again from the first page.
            @Override
            public void onNoMoreRetry() {
                reload();
            }
        });

        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.order_list_view_frame);
        orderListView = (RecyclerViewMore) rootView.findViewById(R.id.rv_order_list);
        // The adapter gets the same settleHeads instance that the callbacks fill. Checkbox changes
        // inside it come back through itemListener to refreshSelection.
        adapter = new AcInvoiceSynthesisReadyListAdapter(settleHeads, itemListener);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        orderListView.setLayoutManager(layoutmanager);
        orderListView.setCanLoadMore(true);

        refreshFrame.setHeaderView(RefreshHead.getInstance().createHeader(context, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().createHeader(context, refreshFrame));
        // The handler set here sends its refresh callback to reload, so a pull starts again from
        // the first page.
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                reload();
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        // Example: with pageNo at 2, load-more asks for page 3. If that request fails, the
        // callback sets pageNo back to 2.
        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // 开始加载更多
                pageNo = pageNo + 1;
                loadSettleHeads(true);
            }
        });
        orderListView.setAdapter(adapter);
        classSearchNameLayout.setOnClickListener(this);
        timeRangeLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it. The submit row
        // stays inert until refreshSelection finds a checked bill.
        submitLayout.setClickable(false);
        selectAllBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ln_classSearchName) {
            // 分类查询弹框点击事件
            List<QuoteasList> types = serviceTypes;
            RelativeLayout layout = classSearchLayout;
            ImageView arrow = classSearchNameArrow;

            // Acts as a toggle. A click while the popup is open closes it. Otherwise the selection
            // is reset, the current categories are loaded, and the popup opens under the category
            // row.
            if (typePopup != null && typePopup.isShowing()) {
                typePopup.dismiss();
            } else {
                typePopup.setDefaultSelection();
                typePopup.setTypeList(types);
                typePopup.showAsDropDown(layout);//显示弹窗

                // The arrow turns from 0 to 180 degrees on open and from 180 to 360 on dismiss, so
                // it ends each cycle at its starting angle. The dismiss listener is replaced on
                // every open.
                ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 0F, 180F);//动画，箭头向上

                animator.setDuration(100);
                animator.start();

                //PopupWindow关闭时监听
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(arrow, "rotation", 180F, 360F);//箭头向下
                        animator.setDuration(100);
                        animator.start();
                    }
                });
            }
        } else if (id == R.id.ln_classSearchTimeRange) {
            // 录入时间区间
            final Intent intent = new Intent(context, HouseCalendarActivity.class);
            final Bundle bundle = new Bundle();
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = AcUtility.getCurrentDate(context);

            final String now = format.format(date);
            final String four_Month_before = AcUtility.getDateBefore(date, 1800);

            bundle.putString("startDate", four_Month_before);
            bundle.putString("endDate", now);
            bundle.putInt("spaceMonth", 13);

            // The current range text has the form "start~end". For "A ~ B" the picker gets
            // currentStartDate "A" and currentEndDate "B", so it opens on the range shown.
            if (timeRangeText.getText().toString().contains("~")) {
                final String text = timeRangeText.getText().toString();
                final String currentStartDate = text.split("~")[0].trim();
                final String currentEndDate = text.split("~")[1].trim();

                bundle.putString("currentStartDate", currentStartDate);
                bundle.putString("currentEndDate", currentEndDate);

            }

            intent.putExtras(bundle);
            // Started without a result request. The chosen range arrives through the
            // ChooseDiyDateEvent handler below.
            startActivity(intent);


        } else if (id == R.id.cb_allSelected) {
            // 全选
            if (settleHeads != null && !settleHeads.isEmpty()) {
                final boolean isChecked = selectAllBox.isChecked();
                for (AcPaySettleHeadListBody body : settleHeads) {
                    body.setSelected(isChecked);

                }
                adapter.setItems(settleHeads);
                refreshSelection();
            }

        } else if (id == R.id.ll_submitBtn) {
            // 申请开票
            StatisticsUtil.trackClickEvent(getString(R.string.ac_msop_MSOP044005), getString(R.string.ac_msop_MSOP044005C), getString(R.string.ac_msop_MSOP044005C001));
            // Only checked bills go into the request. Each one sends its area id, its account
            // number as the comments code, and its company code. The category comes from
            // getInvoiceModel and is "" when none is checked.
            final AcOpenInvoiceRequestBody body = new AcOpenInvoiceRequestBody();
            body.setInvoiceModel(getInvoiceModel());
            final ArrayList<AcOpenInvoiceRequestSubBody> list = new ArrayList<>();
            for (AcPaySettleHeadListBody settleListBody : settleHeads) {
                if (settleListBody.isSelected()) {
                    final AcOpenInvoiceRequestSubBody requestSubBody = new AcOpenInvoiceRequestSubBody();
                    requestSubBody.setAreaId(settleListBody.getAreaId());
                    requestSubBody.setCommentsCode(settleListBody.getAccountNumber());
                    requestSubBody.setCompanyCode(settleListBody.getCompanyCode());
                    list.add(requestSubBody);
                }
            }
            body.setList(list);

            // The dialog opened here is closed on both the success and the failure path of
            // openInvoiceCallback.
            showLoadingDialog(true);
            AcInvoiceSynthesisController.setContext(context);
            AcInvoiceSynthesisController.checkSelectedInvoiceOrder(body, openInvoiceCallback);

        }
    }

    @Override
    protected final void initData() {
        // Only the invoice models are requested here. The first bill request is made from
        // invoiceModelCallback after those models arrive.
        AcInvoiceSynthesisController.setContext(context);
        AcInvoiceSynthesisController.queryInvoiceModelList(invoiceModelCallback);

        // 默认一个月
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Sets the default range from today and AcUtility.getDateBefore with 30. The text and the
        // two fields stay in step, and every bill request uses the fields until a date event
        // replaces them.
        final Date date = AcUtility.getCurrentDate(context);
        final String now = format.format(date);
        final String one_Month_before = AcUtility.getDateBefore(date, 30);
        startDate = one_Month_before;
        endDate = now;
        timeRangeText.setText(one_Month_before + "~" + now);
    }

    /**
     * Acts only on events with this exact id where at least one side differs from "noChoose". It
     * updates the text and both fields, then reloads from page 1.
     */
    public void onSuningEvent(ChooseDiyDateEvent event) {
        //选择时间
        if (event.id == 286326786 && (!"noChoose".equals(event.getStartDate()) || !"noChoose".equals(event.getEndDate()))) {
            timeRangeText.setText(event.getStartDate() + "~" + event.getEndDate());
            startDate = event.getStartDate();
            endDate = event.getEndDate();
            reload();
        }
    }

    // 选择类型弹框监听器
    private class myPopItemListener implements TypeCostPopupWindow.OnItemOnClickLister {

        @Override
        public void onItemClick(TypeCostPopupWindow.TypePopupAdapter adapter, int position, QuoteasList item) {
            classSearchNameText.setText(item.getServiceName());
            for (QuoteasList type : serviceTypes) {
                if (type.getServiceType().equals(item.getServiceType())) {
                    type.setChecked(true);
                } else {
                    type.setChecked(false);
                }
            }
            typePopup.dismiss();
            reload();
        }
    }

    public void onSuningEvent(AcInvoiceInfoHandle event) {
        // Only id 1 triggers a reload. Any other id is ignored.
        switch (event.id) {
            case 1:
                reload();
                break;
        }
    }

    // 重新加载
    final void reload() {
        loadingView.showLoading();
        pageNo = 1;
        loadSettleHeads(false);
    }

    /**
     * 获取账单列表
     */
    public final void loadSettleHeads(boolean isLoadMore) {
        loadingMore = isLoadMore;

        if (!isLoadMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }

        final AcPaySettleHeadRequestBody request = new AcPaySettleHeadRequestBody();
        request.setAccountStartDay(startDate);
        request.setAccountEndDay(endDate);
        request.setPageNo(String.valueOf(pageNo));
        request.setPageSize(String.valueOf(pageSize));

        AcInvoiceSynthesisController.setContext(context);
        AcInvoiceSynthesisController.queryPaySettleHeadList(request, settleHeadCallback);
    }

    // 账单选择项监听器
    private AcInvoiceSynthesisReadyListAdapter.ItemListener itemListener = new AcInvoiceSynthesisReadyListAdapter.ItemListener() {
        @Override
        public final void onSelectChanged() {
            refreshSelection();
        }
    };

    /**
     * 刷新选中项目
     */
    public final void refreshSelection() {
        boolean isSubmitted = false;
        boolean isAllSelected = false;
        if (settleHeads != null && !settleHeads.isEmpty()) {
            int checkedNum = 0;
            for (AcPaySettleHeadListBody body : settleHeads) {
                if (body.isSelected()) {
                    checkedNum++;

                    final String orderTotalAmount = body.getTotalAmount();

                    AcUtility.formatAmount(orderTotalAmount);

                    isSubmitted = true;
                }
            }
            isAllSelected = checkedNum == settleHeads.size() && checkedNum != 0;
            selectAllBox.setChecked(isAllSelected);
        }

        submitLayout.setClickable(isSubmitted);
        submitLayout.setBackgroundColor(isSubmitted ? getResources().getColor(R.color.ac_color_ff6f00) : getResources().getColor(R.color.ac_color_c2c2c2));
    }

    /**
     * Returns true only for a non-empty list where every bill is checked; it returns false for
     * null or empty. It runs after a page is appended, so new unchecked rows clear the box.
     */
    public final boolean isAllSelected() {


        if (settleHeads != null && !settleHeads.isEmpty()) {
            for (AcPaySettleHeadListBody body : settleHeads) {
                if (!body.isSelected()) {
                    return false;
                }

            }
            return true;
        }
        return false;
    }

    // 账单获取通用回调监听
    private AjaxCallBackWrapper<AcPaySettleHeadModel> settleHeadCallback = new AjaxCallBackWrapper<AcPaySettleHeadModel>((AcBaseActivity) context) {

        @Override
        public final void onSuccess(AcPaySettleHeadModel model) {
            dismissLoadingDialog();
            loadingView.hide();
            refreshFrame.d();
            orderListView.finishLoadMore();

            if (model == null) {
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    orderListView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                orderListView.finishLoadMore();
                showToast(getString(R.string.ac_err_network));
                return;
            }

            final String returnFlag = model.getReturnFlag();
            // A missing or empty returnFlag is handled like a network failure.
            if (TextUtils.isEmpty(returnFlag)) {
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    orderListView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                orderListView.finishLoadMore();
                showToast(getString(R.string.ac_err_network));
                return;
            }

            final AcPaySettleHeadBody settlementInvoiceList = model.getSettlementInvoiceList();
            // Here "Y" is matched ignoring case. The other two callbacks require an exact "Y".
            if ("Y".equalsIgnoreCase(returnFlag) && settlementInvoiceList != null) {
                final List<AcPaySettleHeadListBody> paysettleHeadList = settlementInvoiceList.getPaysettleHeadList();
                // An empty first page shows the no-data state and stops here. An empty later page
                // appends nothing, turns load-more off and stops here.
                if (paysettleHeadList == null || paysettleHeadList.size() == 0) {
                    if (pageNo == 1) {
                        loadingView.showNoMore();
                        return;
                    }
                    orderListView.setHasLoadMore(false);
                    return;
                }

                loadingView.hide();
                // Example with pageSize 10: 7 rows turn load-more off. Exactly 10 rows keep it on,
                // and if the next page then comes back empty, the branch above turns it off.
                if (paysettleHeadList.size() < pageSize) {
                    orderListView.setHasLoadMore(false);
                } else {
                    orderListView.setHasLoadMore(true);
                }

                // A fresh load replaces the list contents and a load-more appends to them. The
                // same list instance is kept in both cases, so the adapter's reference stays
                // valid.
                if (!loadingMore) {
                    if (settleHeads != null && !settleHeads.isEmpty()) {
                        settleHeads.clear();
                    }
                }
                settleHeads.addAll(paysettleHeadList);
                // After a first page, refreshSelection updates both the box and the submit row.
                // After an appended page, only the select-all box is recomputed and the submit row
                // keeps its state.
                if (!loadingMore) {
                    refreshSelection();
                } else {
                    boolean isSelected = isAllSelected();
                    selectAllBox.setChecked(isSelected);
                }

                adapter.setItems(settleHeads);
            } else {
                // The server's own error message is shown as a second toast after the generic
                // network one.
                if (loadingMore) {
                    pageNo = pageNo - 1;
                    orderListView.loadMoreFailed();
                } else {
                    loadingView.showFail();
                }
                refreshFrame.d();
                orderListView.finishLoadMore();
                showToast(getString(R.string.ac_err_network));
                showToast(model.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            dismissLoadingDialog();
            if (loadingMore) {
                pageNo = pageNo - 1;
                orderListView.loadMoreFailed();
            } else {
                loadingView.showFail();
            }
            refreshFrame.d();
            orderListView.finishLoadMore();
            showToast(getString(R.string.ac_err_network));
        }
    };

    // 申请开票校验
    private AjaxCallBackWrapper<AcOpenInvoiceModel> openInvoiceCallback = new AjaxCallBackWrapper<AcOpenInvoiceModel>((AcBaseActivity) context) {

        @Override
        public final void onSuccess(AcOpenInvoiceModel model) {
            dismissLoadingDialog();
            // Requires an exact "Y". The server's check result is passed to the confirm dialog,
            // and any other flag shows the server's error message.
            if ("Y".equals(model.getReturnFlag())) {
                final AcOpenInvoiceBody checkSelInvoiceOrder = model.getCheckSelInvoiceOrder();
                showConfirmDialog(checkSelInvoiceOrder);
            } else {
                final String msg = model.getErrorMsg();
                showToast(msg);
            }
        }

        @Override
        public final void onFailure() {
            dismissLoadingDialog();
            showToast(R.string.ac_err_network);
        }
    };


    /**
     * Shows the server-computed total for the checked bills. Confirm opens AcOpenInvoiceActivity
     * with that check result under "data" and the current category under "invoiceModel". Cancel
     * only closes the dialog.
     */
    public final void showConfirmDialog(final AcOpenInvoiceBody body) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View rootView = View.inflate(activity, R.layout.ac_dialog_open_invoice_comfirm, null);

        builder.setView(rootView);
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();

        dialog.show();
        // The views belong to the inflated layout passed to the builder, so they can still be
        // looked up after show.
        TextView totalAmount = (TextView) rootView.findViewById(R.id.tv_totalAmountDialog);
        TextView cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        TextView comfirm = (TextView) rootView.findViewById(R.id.tv_comfirm);

        totalAmount.setText(body.getTotalAmount());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确认
                final Bundle bundle = new Bundle();
                bundle.putSerializable("data", body);
                bundle.putString("invoiceModel", getInvoiceModel());
                openActivity(AcOpenInvoiceActivity.class, bundle);
                dialog.dismiss();
            }
        });

    }

    // 发票模型列表监听
    private AjaxCallBackWrapper<AcInvoiceModelListModel> invoiceModelCallback = new AjaxCallBackWrapper<AcInvoiceModelListModel>((AcBaseActivity) context) {

        @Override
        public final void onSuccess(AcInvoiceModelListModel model) {
            loadingView.hide();
            // All three checks must pass. An empty invoice list still counts as success: hasLoaded
            // becomes true and the popup gets no categories.
            if ("Y".equals(model.getReturnFlag()) && model.getInvoiceModelList() != null && model.getInvoiceModelList().getInvoiceList() != null) {
                hasLoaded = true;

                final List<AcInvoiceModelListBody> invoiceList = model.getInvoiceModelList().getInvoiceList();

                for (AcInvoiceModelListBody modelListBody : invoiceList) {
                    final QuoteasList quoteasList = new QuoteasList();
                    quoteasList.setServiceName(modelListBody.getInvoiceModelName());
                    quoteasList.setServiceType(modelListBody.getInvoiceModel());

                    // The entry whose model code equals "3" starts checked, and its name fills the
                    // category text. getInvoiceModel returns that code until the user picks
                    // another category.
                    if ("3".equals(modelListBody.getInvoiceModel())) {
                        quoteasList.setChecked(true);
                        classSearchNameText.setText(modelListBody.getInvoiceModelName());
                    }
                    serviceTypes.add(quoteasList);
                }

                // Bills load only once the categories exist, so the first submit already has a
                // category to send.
                reload();

            } else {
                loadingView.showFail();
                final String errorMsg = model.getErrorMsg();
                showToast(errorMsg);
            }
        }

        @Override
        public final void onFailure() {
            // hasLoaded stays false here, so the fail view's retry repeats this model query
            // instead of the bill query.
            loadingView.showFail();
            showToast(R.string.ac_err_network);
        }
    };

    /**
     * 获取选中的服务类型
     */
    public final String getInvoiceModel() {
        String model = "";
        if (serviceTypes != null && !serviceTypes.isEmpty()) {
            for (QuoteasList quoteasList : serviceTypes) {
                if (quoteasList.isChecked()) {
                    final String serviceType = quoteasList.getServiceType();
                    model = serviceType;
                }
            }
        }
        return model;
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
