/*
 * Shows the invoices still waiting to be applied for, grouped by service type, with a popup that
 * filters the groups by type. initView binds the views, the popup and the loading view's retry
 * handlers. initData then requests the service types. A successful type response puts an "All"
 * entry at the head of the list and selects it, which chains into the pending-list request. That
 * callback refills bodyList, a list it shares with the adapter, and recomputes the totals. Tapping
 * a group opens its item picker, and the picked items come back as an event that updates that
 * group's total and turns the apply button on or off.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcInvoicesPendingApplyAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype.invoicesType;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.invoicestype.invoicesTypeResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesList;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyItemActivity;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.folder.financial.accountcenter.widgit.TypePopupWindow;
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

public class AcInvoicesPendingApplyFragment extends AcBaseFragment {
    private Context context;
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private AcInvoicesPendingApplyAdapter adapter;
    private RelativeLayout categoryLayout;
    private TextView categoryText;
    private ImageView categoryArrow;
    private TypePopupWindow typePopup;
    private LinearLayout applyLayout;
    private TextView applyText;
    private TextView invoiceMoneyText;
    /**
     * Position of the group the user opened last; the returning item event writes its list back at
     * this index, so it must still point into bodyList when that event arrives.
     */
    private int selectedIndex;
    /**
     * Sent with every pending-list request; it stays null until selectDefaultType picks the "All"
     * entry, and after that it holds whatever type the popup chose.
     */
    private String selectedServiceType;
    /**
     * The adapter holds this same list object, and every refill clears it and adds to it in place,
     * so the adapter and the fragment never hold different rows.
     */
    private List<pendingApplyInvoicesListBody> bodyList = new ArrayList<>();
    private List<QuoteasList> typeList = new ArrayList<>();
    /**
     * Passed unchanged with each service-type request.
     */
    private String queryCode = "1";
    /**
     * Stays true until the first pending-list request is sent; the retry handlers read it to
     * decide which request to repeat.
     */
    private Boolean isLoadAgain = true;
    /**
     * A null or empty flag, or a flag other than "Y", shows the fail view. A missing result shows
     * the no-more view; an empty data list clears the earlier rows and total, then shows it.
     */
    private AjaxCallBackWrapper getPendingListCallback = new AjaxCallBackWrapper<pendingApplyInvoicesList>(getSuningActivity()) {
        @Override
        public void handleResult(pendingApplyInvoicesList result) {
            if (null == result) {
                loadingView.showFail();
                return;
            }
            String status = result.getReturnFlag();
            if (TextUtils.isEmpty(status)) {
                loadingView.showFail();
                return;
            } else if ("Y".equalsIgnoreCase(status)) {
                loadingView.hide();
                pendingApplyInvoicesListResult resultBody = result.getTodoTicket();
                if (null == resultBody) {
                    loadingView.showNoMore();
                    return;
                }
                List<pendingApplyInvoicesListBody> list = resultBody.getDataList();
                if (null == list || list.size() == 0) {
                    bodyList.clear();
                    updateTotalAmount(bodyList);
                    adapter.setData(bodyList);
                    loadingView.showNoMore();
                    return;
                }
                // Refilling in place keeps the adapter's reference valid, and the totals are
                // computed before setData so each group's priceSum is already set when its row
                // binds.
                bodyList.clear();
                bodyList.addAll(list);
                updateTotalAmount(bodyList);
                adapter.setData(bodyList);
            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }

        // Used when the request itself fails; it replaces the fail text set in initView with the
        // network message.
        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };
    /**
     * Uses the same flag handling as the pending-list callback. On success it rebuilds typeList
     * and chains into the pending-list request only when the server returned at least one type.
     * With an empty list it stops at the no-more view, and isLoadAgain stays true, so a retry asks
     * for the types again.
     */
    private AjaxCallBackWrapper getTypeCallback = new AjaxCallBackWrapper<invoicesType>(getSuningActivity()) {
        @Override
        public void handleResult(invoicesType result) {
            if (null == result) {
                loadingView.showFail();
                return;
            }
            String status = result.getReturnFlag();
            if (TextUtils.isEmpty(status)) {
                loadingView.showFail();
                return;
            } else if ("Y".equalsIgnoreCase(status)) {
                loadingView.hide();
                invoicesTypeResult resultBody = result.getServiceInfo();
                if (null == resultBody) {
                    loadingView.showNoMore();
                    return;
                }
                List<QuoteasList> tempList = resultBody.getServiceList();
                // The "All" entry is built here rather than received, and its type string "All" is
                // what the first pending-list request sends.
                QuoteasList all = new QuoteasList();
                all.setServiceName("全部业务类型");
                all.setServiceType("All");
                typeList.clear();
                typeList.add(0, all);
                if (null == tempList || tempList.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                typeList.addAll(tempList);
                selectDefaultType();
            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ac_fragment_pending_invoices_apply;
    }

    @Override
    protected void initData() {
        loadInvoiceTypes();
        initRecyclerView();
    }

    private void loadPendingList() {

        // The flag is cleared before the request is sent, so any later retry repeats only the
        // pending-list request, even if this first one fails.
        isLoadAgain = false;
        AcController.getInstance(context).queryTodoTicket(context, selectedServiceType, getPendingListCallback);
    }

    private void loadInvoiceTypes() {
        AcController.getInstance(context).queryServiceInfo(context, queryCode, getTypeCallback);
    }

    private void initRecyclerView() {
        adapter = new AcInvoicesPendingApplyAdapter(context, bodyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new AcInvoicesPendingApplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedIndex = position;
                Bundle bundle = new Bundle();
                bundle.putString("name", bodyList.get(position).getServiceName());
                // The cast to Serializable throws ClassCastException unless the group's item list
                // is of a serializable list class.
                bundle.putSerializable("mBodies", (Serializable) bodyList.get(position).getServiceList());
                openActivity(AcInvoicesApplyItemActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void selectDefaultType() {
        // Called only after typeList holds the "All" entry plus at least one server type. It
        // checks entry 0, shows its name and loads that type's pending list.
        typeList.get(0).setChecked(true);
        selectedServiceType = typeList.get(0).getServiceType();
        categoryText.setText(typeList.get(0).getServiceName());
        loadPendingList();
    }

    private void reloadData(Boolean b) {
        // A false argument repeats the pending-list request and a true one repeats the type
        // request.
        loadingView.showLoading();
        if (b == false) {
            loadPendingList();
        } else {
            loadInvoiceTypes();
        }
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_apply_invoices) {
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_037003), getString(R.string.ac_msop_037003a), getString(R.string.ac_msop_037003a002));
                Bundle bundle = new Bundle();
                // Every group goes to the next screen, together with the checked flags of its
                // items.
                bundle.putSerializable("mBodies", (Serializable) bodyList);
                openActivity(AcInvoicesApplyAdressActivity.class, bundle);
            } else if (id == R.id.lin_type_category) {
                // The 1 passed here comes back as currentTabSelectIndex in myPopItemListener,
                // which handles only that case.
                toggleTypePopup(1, typeList, categoryLayout, categoryArrow);
            }
        }
    }

    private void toggleTypePopup(int currentShowType, List<QuoteasList> typeList, RelativeLayout categoryLayout, final View arrow) {
        // A second tap on the category bar closes the open popup instead of opening it again.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        // The popup gets the current typeList each time it opens. The dismiss listener is
        // installed again on every open so the arrow rotates back when the popup closes.
        typePopup.setSelectedIndex(currentShowType);
        typePopup.setItems(typeList);
        typePopup.showAt(categoryLayout);
        expandArrow(arrow);
        setPopupDismissListener(arrow);
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int currentTabSelectIndex, QuoteasList currentType) {
            // Only index 1 changes the type; any other index just closes the popup and redraws it.
            switch (currentTabSelectIndex) {
                case 1:
                    //更新类型列表的选中元素
                    updateTypeChecked(typeList, currentType);
                    // Picking the type that is already selected closes the popup without
                    // reloading, since its check marks were already updated above.
                    if (selectedServiceType != null && selectedServiceType.equals(currentType.getServiceType())) {
                        typePopup.dismiss();
                        return;
                    }
                    selectedServiceType = currentType.getServiceType();
                    categoryText.setText(currentType.getServiceName());
                    loadPendingList();
                    break;
            }
            // Dismissing triggers the dismiss listener, which resets the arrow;
            // notifyDataSetChanged redraws the popup's check marks.
            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    private void updateTypeChecked(List<QuoteasList> typeList, QuoteasList temp) {
        // Entries are matched by their service type string, not by object identity, so every entry
        // with that type gets checked and all the others are cleared.
        for (QuoteasList list : typeList) {
            if (list.getServiceType().equals(temp.getServiceType())) {
                list.setChecked(true);
            } else {
                list.setChecked(false);
            }
        }
    }

    private void expandArrow(View arrow) {
        ObjectAnimator mAnimatorExpand = ObjectAnimator.ofFloat(arrow, "rotation", 0f, 180f);
        mAnimatorExpand.setDuration(100);
        mAnimatorExpand.start();
    }

    private void resetArrow(View arrow) {
        // It rotates from 180 to 360, which looks the same as 0; the next expand starts again from
        // 0.
        ObjectAnimator mAnimatorReset = ObjectAnimator.ofFloat(arrow, "rotation", 180f, 360f);
        mAnimatorReset.setDuration(100);
        mAnimatorReset.start();
    }

    private void setPopupDismissListener(final View arrow) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetArrow(arrow);
            }
        });
    }

    @Override
    protected void initView() {
        // The context from getActivity serves every controller request and the popup; all views
        // must be bound here before any callback from initData touches them.
        context = getActivity();
        applyText = rootView.findViewById(R.id.tv_apply_invoices);
        recyclerView = rootView.findViewById(R.id.rv_list);
        applyLayout = rootView.findViewById(R.id.ll_apply_invoices);
        invoiceMoneyText = rootView.findViewById(R.id.tv_invoice_money);
        categoryLayout = rootView.findViewById(R.id.lin_type_category);
        categoryText = rootView.findViewById(R.id.tv_type_category);
        categoryArrow = rootView.findViewById(R.id.iv_type_category);
        typePopup = new TypePopupWindow(context, false);
        typePopup.setListener(new myPopItemListener());
        categoryLayout.setOnClickListener(new myListener());
        applyLayout.setOnClickListener(new myListener());
        loadingView = rootView.findViewById(R.id.loading_view);
        // The no-more and fail views start with the same no-pending text, until a network error
        // replaces the fail text.
        loadingView.setNoMoreMessage(getString(R.string.ac_no_pano_pending_text));
        loadingView.setFailMessage(getString(R.string.ac_no_pano_pending_text));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Both retry paths repeat the request chosen by isLoadAgain: the type request
                // before any pending-list request was sent, the pending-list request after.
                loadingView.showLoading();
                reloadData(isLoadAgain);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                reloadData(isLoadAgain);
            }
        });
    }

    /**
     * For each group it sums chargeAmount over the checked items, stores the sum formatted as
     * priceSum, and adds the parsed priceSum to the total, so the total equals the sum of the
     * displayed group amounts. For example, a group with checked "10.5" and unchecked "4.25" gets
     * "10.50", a group with checked "3" gets "3.00", and the footer shows "¥13.50".
     */
    private void updateTotalAmount(List<pendingApplyInvoicesListBody> bodyList) {
        double total = 0.00;
        for (int i = 0; i < bodyList.size(); i++) {
            double sum = 0.00;
            List<pendingApplyInvoicesListItemBody> items = bodyList.get(i).getServiceList();
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).isChecked()) {
                    // chargeAmount goes through Double.parseDouble, so a non-numeric value throws
                    // NumberFormatException and a null value throws NullPointerException.
                    sum += Double.parseDouble(items.get(j).getChargeAmount());
                }
            }
            String priceSum = formatNum(sum);
            bodyList.get(i).setPriceSum(priceSum);
            total += Double.parseDouble(bodyList.get(i).getPriceSum());
        }
        String priceTotal = formatNum(total);
        invoiceMoneyText.setText("¥" + priceTotal);
    }

    private String formatNum(double total) {
        // The US symbols force a '.' decimal separator, so Double.parseDouble can read the string
        // back under any device locale; "0.00" always gives two decimals, for example 2.5 becomes
        // "2.50".
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String priceTotal = format.format(total);
        return priceTotal;
    }

    /**
     * Every call of onSuningEvent leaves this true: the enabled branch resets it and the disabled
     * branch leaves it as it is. Each scan therefore starts from true.
     */
    boolean allUnchecked = true;

    public void onSuningEvent(AcStoreEvent event) {
        //明细选择结果回传
        if (2019 == event.id) {
            // The picked items replace the list of the group opened last; the event data is cast
            // without a check to a list of item bodies.
            bodyList.get(selectedIndex).setServiceList((List<pendingApplyInvoicesListItemBody>) event.data);
            updateTotalAmount(bodyList);
            adapter.setData(bodyList);
            // The scan stops at the first checked item in any group: the inner break ends that
            // group, and the next outer pass takes the else branch and breaks.
            for (int i = 0; i < bodyList.size(); i++) {
                List<pendingApplyInvoicesListItemBody> itemBodies = bodyList.get(i).getServiceList();
                //判断是否全部没有选中
                if (allUnchecked) {
                    for (int j = 0; j < itemBodies.size(); j++) {
                        if (itemBodies.get(j).isChecked()) {
                            allUnchecked = false;
                            break;
                        } else {
                            allUnchecked = true;
                        }
                    }
                } else {
                    break;
                }
            }
            // When nothing is checked anywhere, the apply bar turns grey and stops taking clicks.
            if (allUnchecked) {
                applyLayout.setBackgroundColor(getResources().getColor(R.color.ac_color_f2f2f2));
                applyText.setTextColor(getResources().getColor(R.color.ac_color_333333));
                applyLayout.setClickable(false);
            } else {
                applyLayout.setBackgroundColor(getResources().getColor(R.color.ac_color_ff6f00));
                applyText.setTextColor(getResources().getColor(R.color.ac_color_ffffff));
                applyLayout.setClickable(true);
                allUnchecked = true;
            }
        }
        //重新加载
        if (event.id == 2020) {
            // This restarts from the type request, which selects "All" again and reloads the
            // pending list.
            loadInvoiceTypes();
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_pending_list_buried_point);
    }
}
