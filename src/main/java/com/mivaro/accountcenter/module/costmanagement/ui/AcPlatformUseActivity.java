/*
 * Lists platform fees for one chosen year, page by page, and opens a receipt screen for a tapped
 * row. initData builds the year list, selects the newest year, requests the first page and sets up
 * the adapter, pull-to-refresh and load-more. The year popup and the loading view's reload and
 * retry all go through loadData. loadData records in isLoadMore whether the request is a load-more
 * and resets pageIndex to 1 when it is not. The shared callback reads both fields to decide
 * whether to roll back the page, to append to or replace dataList, and whether more pages remain.
 */
package com.mivaro.accountcenter.module.costmanagement.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.costmanagement.adapter.AcPlatformUseAdapter;
import com.mivaro.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.accountcenter.module.costmanagement.model.platformuse.platformUse;
import com.mivaro.accountcenter.module.costmanagement.model.platformuse.platformUseBody;
import com.mivaro.accountcenter.module.costmanagement.model.platformuse.platformUseResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.accountcenter.widgit.TypePopupWindow;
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
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 费用管理-平台费
public class AcPlatformUseActivity extends AcBaseActivity {
    private HeaderBuilder header;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore listView;
    private PtrClassicFrameLayout refreshFrame;
    private AcPlatformUseAdapter adapter;

    private TypePopupWindow typePopup;
    private RelativeLayout titleLayout, salesStatementLayout;
    private TextView titleText;
    private ImageView titleArrow;
    /**
     * Holds the mode of the latest loadData call; the callback reads this field, not anything
     * carried with the response.
     */
    private Boolean isLoadMore;
    /**
     * Last parsed total from the server; it stays at its previous value (zero at first) when a
     * response's count cannot be parsed.
     */
    private int totalCount;
    /**
     * One-based page number sent as a string; load-more increments it before the request, and each
     * failed load-more decrements it so the next attempt asks for the same page.
     */
    int pageIndex;
    /**
     * The selected year as text, for example "2020"; it is sent as the fee query's type and also
     * passed as queryTime to the sales statement screen.
     */
    private String selectedType;

    /**
     * The adapter is built on this same list, so rows change only by clear and addAll on it
     * followed by notifyDataSetChanged; the field is never reassigned.
     */
    List<platformUseBody> dataList = new ArrayList<platformUseBody>();
    /**
     * Set only by the base-config callback: the year part of the server's current date, or an
     * empty string on a parse or network failure.
     */
    String currentYear;
    /**
     * Entries for the year popup, newest first; name and type both hold the year text.
     */
    private List<QuoteasList> yearList = new ArrayList<QuoteasList>();

    @Override
    protected final void initViews() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_platform_use));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        salesStatementLayout = (RelativeLayout) findViewById(R.id.rl_sales_statement);
        listView = (RecyclerViewMore) findViewById(R.id.rv_list);
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleText = (TextView) findViewById(R.id.tv_popTitle);
        titleArrow = (ImageView) findViewById(R.id.iv_titleArrow);
        typePopup = new TypePopupWindow(this, true);
        typePopup.setOnItemClickListener(new myPopItemListener());
        titleLayout.setOnClickListener(new myListener());
        salesStatementLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoadingView();
                loadData(false);
            }

            @Override
            public void onRetry() {
                loadingView.showLoadingView();
                loadData(false);
            }
        });
    }

    @Override
    protected final void initData() {
        // Asks the server for its current date so the year list can start from the server's year;
        // the answer arrives through the callback.
        AcOrderSettlementController.getInstance(baseActivity);
        AcOrderSettlementController.requestBaseConfig(new AjaxCallBackWrapper((AcBaseActivity) baseActivity) {
            @Override
            public void onSuccess(Object o) {
                SoOrderDataModel orderData = (SoOrderDataModel) o;
                String time = orderData.getCurrentDate();
                // Parsing with "yyyy" reads the leading year digits of the date text, and
                // formatting back gives just the four-digit year; a ParseException leaves vDate
                // null and the year empty.
                SimpleDateFormat vFormatter = new SimpleDateFormat("yyyy");
                Date vDate = null;
                try {
                    vDate = vFormatter.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                currentYear = vDate == null ? "" : vFormatter.format(vDate);
            }

            @Override
            public void onFailure() {
                currentYear = "";
            }
        });

        // 获取年份信息，初始化列表
        int year;
        // With no server year available, the device calendar supplies the starting year.
        if (TextUtils.isEmpty(currentYear)) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        else {
            year = Integer.parseInt(currentYear);
        }
        // One entry per year from the starting year down to 2014, newest first; a starting year of
        // 2020 gives seven entries, 2020 through 2014.
        for (; year > 2013; year--) {
            QuoteasList model = new QuoteasList();
            model.setServiceName(String.valueOf(year));
            model.setServiceType(String.valueOf(year));
            yearList.add(model);
        }
        // The newest year starts checked and selected, and its text becomes the title.
        yearList.get(0).setChecked(true);
        selectedType = yearList.get(0).getServiceType();
        titleText.setText(yearList.get(0).getServiceName());

        loadData(false);

        adapter = new AcPlatformUseAdapter(this, dataList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        // The list may load more; the callback later turns this off or on depending on the page
        // count.
        listView.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().createHeaderView(this, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().createHeaderView(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadData(false);
            }

            @Override
            public boolean a(View frame) {
                return PtrDefaultHandler.b(frame);
            }
        });

        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request so that loadData(true) fetches the next
                // page and keeps the rows already shown.
                pageIndex++;
                loadData(true);
            }
        });

        adapter.setItemClickListener(new AcPlatformUseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                StatisticsUtil.trackClick(getString(R.string.ac_msop_037013), getString(R.string.ac_msop_037013a),
                        getString(R.string.ac_msop_037013a002));

                // position indexes dataList, the adapter's own list; "payNum" and "typeCode" are
                // the extra keys AcElectronicReceiptActivity reads, and platform fees always send
                // type code "2".
                String payNum = dataList.get(position).getPayNum();
                Bundle bundle = new Bundle();
                bundle.putString("payNum", payNum);
                bundle.putString("typeCode", "2");
                gotoActivity(AcElectronicReceiptActivity.class, bundle);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Any call that is not a load-more (first load, retry, pull-to-refresh or year change) starts
     * again at page 1, and the callback then replaces dataList instead of appending to it.
     */
    private void loadData(Boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }

        AcCostController.getInstance(this);
        AcCostController.queryPlatformFee(selectedType, pageIndex + "", callback);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_platform_use;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.ac_activity_platform_use_list_title);
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ac_msop_037013);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Each response first ends the refresh and load-more indicators. A null body, an empty flag or
     * a flag other than "Y" then either rolls back the page and marks load-more as failed, or, for
     * page 1, shows the fail view; only the last case also toasts the server's error message.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object o) {
            platformUse result = (platformUse) o;
            refreshFrame.d();
            listView.loadMoreComplete();

            if (result == null) {
                if (isLoadMore) {
                    pageIndex--;
                    listView.loadMoreFail();
                }
                else {
                    loadingView.showFailView();
                }
                return;
            }

            String code = result.getReturnFlag();
            if (TextUtils.isEmpty(code)) {
                if (isLoadMore) {
                    pageIndex--;
                    listView.loadMoreFail();
                }
                else {
                    loadingView.showFailView();
                }
                return;
            }

            if ("Y".equalsIgnoreCase(code)) {
                platformUseResult platformUsetResult = result.getPlatformFee();

                // 列表为空
                if (platformUsetResult == null) {
                    // A missing or empty page shows the no-data view for a refresh and turns
                    // load-more off for a load-more request, and dataList stays as it was.
                    if (isLoadMore) {
                        listView.setHasLoadMore(false);
                    }
                    else {
                        loadingView.showNoMoreView();
                    }
                    return;
                }

                List<platformUseBody> orderListData = platformUsetResult.getDataList();
                if (orderListData == null || orderListData.size() == 0) {
                    if (isLoadMore) {
                        listView.setHasLoadMore(false);
                    }
                    else {
                        loadingView.showNoMoreView();
                    }
                    return;
                }

                // The spinner is hidden only when the page has at least one row.
                loadingView.hideLoadingView();

                try {
                    String dataString = platformUsetResult.getTotalCount();
                    totalCount = Integer.parseInt(dataString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rounds up to whole pages: with totalCount 25 and a page size of 10, tempCount is
                // 5 and pageCount 3, so load-more stays on until pageIndex reaches 3; with
                // totalCount 0, pageCount is 0 and load-more turns off.
                int tempCount = totalCount % Integer.parseInt(AcCostController.pageSize);
                int pageCount = (tempCount == 0) ? totalCount / Integer.parseInt(AcCostController.pageSize)
                        : totalCount / Integer.parseInt(AcCostController.pageSize) + 1;
                if (pageIndex >= pageCount) {
                    listView.setHasLoadMore(false);
                }
                else {
                    listView.setHasLoadMore(true);
                }

                // A fresh load replaces the rows and a load-more appends them, so page 1 after a
                // refresh or a year change never mixes with the rows of the previous list.
                if (!isLoadMore && dataList != null && !dataList.isEmpty()) {
                    dataList.clear();
                }
                dataList.addAll(orderListData);
                adapter.notifyDataSetChanged();
            }
            else {
                if (isLoadMore) {
                    pageIndex--;
                    listView.loadMoreFail();
                }
                else {
                    loadingView.showFailView();
                }
                AcPlatformUseActivity.this.showToast(result.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            // The network text replaces the fail message for the rest of the activity's life, so
            // later server-side failures also show it.
            loadingView.setFailMessage(AcPlatformUseActivity.this.getString(R.string.ac_err_network));
            if (isLoadMore) {
                pageIndex--;
                listView.loadMoreFail();
            }
            else {
                loadingView.showFailView();
            }
            refreshFrame.d();
            AcPlatformUseActivity.this.showToastRes(R.string.network_warn);
        }
    };

    /**
     * Shared by the title bar and the sales statement row; the two are told apart by view id.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.rl_title) {
                // Tapping the title while the popup is open only closes it.
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                    return;
                }

                final ImageView imageView = titleArrow;
                typePopup.setSelectedIndex(1);
                // The popup is refilled from yearList each time it opens, so it shows the check
                // marks that myPopItemListener last set.
                typePopup.setItems(yearList);
                typePopup.showAsDropDown(titleLayout);
                // The arrow turns from 0 to 180 degrees on open and from 180 to 360 on dismiss, so
                // after each open and close it points the original way again; each turn lasts 100
                // ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0F, 180F);
                animator.setDuration(100);
                animator.start();
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 180F, 360F);
                        animator.setDuration(100);
                        animator.start();
                    }
                });
            }
            else if (viewId == R.id.rl_sales_statement) {
                StatisticsUtil.trackClick(getString(R.string.ac_msop_037013), getString(R.string.ac_msop_037013a),
                        getString(R.string.ac_msop_037013a001));

                Bundle bundle = new Bundle();
                // The selected year is passed as queryTime, so the sales statement opens on the
                // same year.
                bundle.putString("queryTime", selectedType);
                gotoActivity(AcSalesStatementActivity.class, bundle);
            }
        }
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public final void onTypeSelected(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList item) {
            // Only position 1 changes anything: it moves the check mark to the entry whose type
            // equals the chosen one and reloads page 1 for the new year.
            switch (position) {
                case 1: {
                    for (QuoteasList listItem : yearList) {
                        if (listItem.getServiceType().equals(item.getServiceType())) {
                            listItem.setChecked(true);
                        }
                        else {
                            listItem.setChecked(false);
                        }
                    }

                    // Choosing the year already selected closes the popup and returns without a
                    // reload, which also skips the notifyDataSetChanged below.
                    if (selectedType != null && selectedType.equals(item.getServiceType())) {
                        typePopup.dismiss();
                        return;
                    }
                    selectedType = item.getServiceType();
                    titleText.setText(item.getServiceName());

                    loadingView.showLoadingView();
                    loadData(false);
                    break;
                }

            }
            // For any other position the popup only closes; after a new year it closes and the
            // popup list redraws to show the moved check mark.
            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    }
}
