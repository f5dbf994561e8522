/*
 * Shows the invoice items still waiting to be applied for, grouped by service type, with a running
 * total of the checked items and an apply button that is enabled only while at least one item is
 * checked. On start it asks for the service types, puts a local "All" entry in front and selects
 * it, and only then asks for the pending list filtered by the selected type. Each pending-list
 * reply is copied into pendingList, which the adapter shares; per-row and overall totals are then
 * recomputed. Tapping a row opens its item page; the item list sent back through onSuningEvent
 * replaces that row's items, refreshes the totals and sets the button state. firstLoad decides
 * whether a reload repeats the type request or only the list request.
 */
package com.mivaro.accountcenter.module.invoicemanagement.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseFragment;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcInvoicesPendingApplyAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.accountcenter.module.invoicemanagement.model.invoicestype.invoicesType;
import com.mivaro.accountcenter.module.invoicemanagement.model.invoicestype.invoicesTypeResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesList;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListResult;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyItemActivity;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.accountcenter.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 发票管理-待开票申请主页
 */

public class AcInvoicesPendingApplyFragment extends AcBaseFragment {

    /**
     * Built in initData over the same pendingList instance, and every refresh passes that list
     * back through replaceData.
     */
    private AcInvoicesPendingApplyAdapter adapter;

    private Context context;
    //待开票item集合
    List<pendingApplyInvoicesListBody> pendingList = new ArrayList<>();
    //服务类型集合
    private List<QuoteasList> serviceTypes = new ArrayList<>();
    //底部总额
    private TextView totalText;

    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Stays "1"; it is sent only with the service-type request.
     */
    private String pageNo = "1";
    private RelativeLayout typeLayout;
    private TextView typeText;
    private ImageView typeContent;
    private TypePopupWindow typePopup;
    //底部布局
    private LinearLayout applyLayout;
    //申请开票字体
    private TextView applyText;
    /**
     * The serviceType sent with the pending-list request: the "All" entry's type after the types
     * load, then whatever the popup selects.
     */
    private String selectedServiceType;
    /**
     * Stays true until loadPendingList first runs, so a reload before any list request asks for
     * the service types again.
     */
    private Boolean firstLoad = true;

    /**
     * Index of the row whose item page was opened last; a returning 2019 event writes its item
     * list into this row.
     */
    int selectedPosition;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_fragment_pending_invoices_apply;
    }

    @Override
    protected final void initView() {
        context = getActivity();
        applyText = rootView.findViewById(R.id.tv_apply_invoices);
        recyclerView = rootView.findViewById(R.id.rv_list);
        applyLayout = rootView.findViewById(R.id.ll_apply_invoices);
        totalText = rootView.findViewById(R.id.tv_invoice_money);
        typeLayout = rootView.findViewById(R.id.lin_type_category);
        typeText = rootView.findViewById(R.id.tv_type_category);
        typeContent = rootView.findViewById(R.id.iv_type_category);
        // Created once; its items are set again each time it is opened.
        typePopup = new TypePopupWindow(context, false);
        typePopup.setOnItemClickListener(new myPopItemListener());
        typeLayout.setOnClickListener(new myListener());
        applyLayout.setOnClickListener(new myListener());
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_no_pano_pending_text));
        loadingView.setFailMessage(getString(R.string.ac_no_pano_pending_text));
        // Reload and retry act the same way.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onReload() {
                loadingView.showLoading();
                loadingView.showLoading();
                if (firstLoad) {
                    loadServiceTypes();
                } else {
                    loadPendingList();
                }
            }

            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadingView.showLoading();
                if (firstLoad) {
                    loadServiceTypes();
                } else {
                    loadPendingList();
                }
            }
        });
    }

    @Override
    protected final void initData() {
        loadServiceTypes();
        adapter = new AcInvoicesPendingApplyAdapter(context, pendingList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new AcInvoicesPendingApplyAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                //跳转详情页面
                selectedPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("name", pendingList.get(position).getServiceName());
                // The cast needs the returned list to implement Serializable, as ArrayList does,
                // or it throws ClassCastException.
                bundle.putSerializable("mBodies", (Serializable) pendingList.get(position).getServiceList());
                gotoActivity(AcInvoicesApplyItemActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null response or an empty returnFlag shows the fail view. Only "Y", in any case, counts as
     * success. An empty data list clears the earlier rows and total, then shows no-more.
     */
    private AjaxCallBackWrapper pendingCallback = new AjaxCallBackWrapper(getHostContext()) {
        @Override
        public final void onSuccess(Object o) {
            pendingApplyInvoicesList todoRefundList = (pendingApplyInvoicesList) o;
            if (todoRefundList == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = todoRefundList.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // Loading is hidden before the empty checks, so the no-more view below appears on
                // a cleared screen.
                loadingView.hideLoading();
                pendingApplyInvoicesListResult todoTicket = todoRefundList.getTodoTicket();
                if (todoTicket == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<pendingApplyInvoicesListBody> mBodies = todoTicket.getDataList();
                if (mBodies == null || mBodies.size() == 0) {
                    pendingList.clear();
                    updateTotalPrice(pendingList);
                    adapter.replaceData(pendingList);
                    loadingView.showNoMore();
                    return;
                }

                // The contents are replaced in place rather than reassigning the field, so the
                // adapter's reference stays valid.
                pendingList.clear();
                pendingList.addAll(mBodies);

                // Totals are computed first so each row's priceSum is set before the adapter
                // redraws.
                updateTotalPrice(pendingList);
                adapter.replaceData(pendingList);
            } else {
                loadingView.showFail();
                AcInvoicesPendingApplyFragment.this.showToast(todoRefundList.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            // This overwrites the fail message set in initView for the fragment's lifetime, so
            // later fail views, such as one for an empty returnFlag, show the network text too.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            AcInvoicesPendingApplyFragment.this.showToast(R.string.network_warn);
        }
    };
    /**
     * On success builds serviceTypes as the local "All" entry followed by the server's types,
     * selects the first entry and then requests the pending list.
     */
    private AjaxCallBackWrapper serviceTypeCallback = new AjaxCallBackWrapper(getHostContext()) {
        @Override
        public final void onSuccess(Object o) {
            invoicesType invoicesType = (invoicesType) o;
            if (invoicesType == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = invoicesType.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                loadingView.hideLoading();
                invoicesTypeResult serviceInfo = invoicesType.getServiceInfo();
                if (serviceInfo == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<QuoteasList> mBodies = serviceInfo.getServiceList();
                // The "All" entry is built locally each time and sent as serviceType "All" when it
                // is selected.
                QuoteasList quotesDataBean = new QuoteasList();
                quotesDataBean.setServiceName("全部业务类型");

                quotesDataBean.setServiceType("All");
                serviceTypes.clear();
                serviceTypes.add(0, quotesDataBean);
                // With no server types the list holds only "All", nothing is selected, the pending
                // list is not requested and firstLoad stays true.
                if (mBodies == null || mBodies.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                serviceTypes.addAll(mBodies);
                // Example: server types [A, B] give serviceTypes [All, A, B], with All checked and
                // selectedServiceType "All".
                serviceTypes.get(0).setChecked(true);
                selectedServiceType = serviceTypes.get(0).getServiceType();
                typeText.setText(serviceTypes.get(0).getServiceName());
                loadPendingList();
            } else {
                loadingView.showFail();
                AcInvoicesPendingApplyFragment.this.showToast(invoicesType.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            AcInvoicesPendingApplyFragment.this.showToast(R.string.network_warn);
        }
    };

    private void loadServiceTypes() {
        AcController.init(context);
        AcController.queryServiceInfo(pageNo, serviceTypeCallback);
    }

    private void loadPendingList() {
        // Cleared here, so from now on a reload only repeats the list request.
        firstLoad = false;
        AcController.init(context);
        AcController.queryTodoTicket(selectedServiceType, pendingCallback);
    }

    /**
     * Kept between events; it is true when a scan starts and is set back to true once a checked
     * item has enabled the button.
     */
    boolean noneChecked = true;


    /**
     * 申请子项事件
     */
    public void onSuningEvent(AcStoreEvent event) {
        // Event 2019 carries the item list for the row at selectedPosition.
        if (2019 == event.id) {//选中申请开票
            pendingList.get(selectedPosition).setServiceList((List<pendingApplyInvoicesListItemBody>) event.data);
            updateTotalPrice(pendingList);
            adapter.replaceData(pendingList);
            // The scan stops at the first checked item in any row. Example: rows [[unchecked],
            // [checked]] give true after row 0 and false at row 1, so the button is enabled.
            for (int i = 0; i < pendingList.size(); i++) {
                List<pendingApplyInvoicesListItemBody> serviceList = pendingList.get(i).getServiceList();
                if (noneChecked) {
                    // An empty item list leaves the flag unchanged and the scan moves on to the
                    // next row.
                    for (int j = 0; j < serviceList.size(); j++) {
                        if (serviceList.get(j).isChecked()) {
                            noneChecked = false;
                            break;
                        }
                        noneChecked = true;
                    }
                    if (!noneChecked)
                        break;
                } else {
                    break;
                }
            }
            // The button is disabled and greyed when nothing is checked.
            if (noneChecked) {
                applyLayout.setBackgroundColor(getResources().getColor(R.color.ac_color_f2f2f2));
                applyText.setTextColor(getResources().getColor(R.color.ac_color_333333));
                applyLayout.setClickable(false);
            } else {
                applyLayout.setBackgroundColor(getResources().getColor(R.color.ac_color_ff6f00));
                applyText.setTextColor(getResources().getColor(R.color.ac_color_ffffff));
                applyLayout.setClickable(true);
                // Reset so the next event starts its scan from true.
                noneChecked = true;
            }
        }
        // Event 2020 starts again from the type request, which selects "All" again.
        if(event.id == 2020){
            loadServiceTypes();
        }
    }

    /**
     * 更新选择发票总额
     */
    private void updateTotalPrice(List<pendingApplyInvoicesListBody> pendingList) {

        double localAllPrice = 0;

        for (int i = 0; i < pendingList.size(); i++) {
            List<pendingApplyInvoicesListItemBody> mBodie = pendingList.get(i).getServiceList();

            double localPrice = 0;
            // Only checked items count; a null or non-numeric chargeAmount makes parseDouble
            // throw.
            for (int j = 0; j < mBodie.size(); j++) {
                if (mBodie.get(j).isChecked())
                    localPrice += Double.parseDouble(mBodie.get(j).getChargeAmount());
            }

            // US symbols keep "." as the decimal point, so parseDouble can read the string on the
            // next line. Example: checked 12.5 and 3 give "15.50", and 15.5 is added to the total.
            pendingList.get(i).setPriceSum(String.valueOf(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(localPrice)));
            localAllPrice += Double.parseDouble(pendingList.get(i).getPriceSum());
        }

        // The total adds the rounded row sums and uses the default locale. Example: rows 15.50 and
        // 4.25 show "¥19.75".
        totalText.setText("¥" + new DecimalFormat("0.00").format(localAllPrice));
    }

    @Override
    public final String getBuriedPointName() {
        return getString(R.string.ac_pending_list_buried_point);
    }

    @Override
    public final String getStatisticsPageCode() {
        return getString(R.string.ac_msop_037003);
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.lin_type_category) {
                // A tap closes the open popup; otherwise the popup is filled and opened and the
                // arrow turns 0→180°, with 180→360° on dismiss.
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                } else {
                    // The value 1 is the same index that myPopItemListener acts on.
                    typePopup.setSelectedIndex(1);
                    typePopup.setItems(serviceTypes);
                    typePopup.showAsDropDown(typeLayout);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(typeContent, "rotation", 0f, 180f);
                    animator.setDuration(100);
                    animator.start();
                    // The dismiss listener is set again on each open, which replaces the previous
                    // one.
                    typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(typeContent, "rotation", 180f, 360f);
                            animator.setDuration(100);
                            animator.start();
                        }
                    });
                }
                return;
            }
            if(i == R.id.ll_apply_invoices){
                // The statistics event is sent before the next page opens.
                StatisticsUtil.onEvent(getString(R.string.ac_msop_037003), getString(R.string.ac_msop_037003a), getString(R.string.ac_msop_037003a002));
                Bundle bundle = new Bundle();
                // The whole list goes to the next page, including unchecked items and rows.
                bundle.putSerializable("mBodies", (Serializable) pendingList);
                gotoActivity(AcInvoicesApplyAdressActivity.class, bundle);
                return;
            }
        }
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public final void onTypeSelected(TypePopupWindow.TypePopupAdapter adapter, int index,
                                   QuoteasList entity) {
            // Other indexes only close the popup and refresh its adapter.
            if (index == 1) {
                // Moves the check mark to every entry whose serviceType equals the chosen one.
                for(QuoteasList item : serviceTypes){
                    if(item.getServiceType().equals(entity.getServiceType())){
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                // Choosing the current type again closes the popup without reloading, and this
                // return also skips notifyDataSetChanged.
                if(selectedServiceType != null && selectedServiceType.equals(entity.getServiceType())) {
                    typePopup.dismiss();
                    return;
                } else {
                    selectedServiceType = entity.getServiceType();
                }
                typeText.setText(entity.getServiceName());
                loadPendingList();
            }
            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    }
}
