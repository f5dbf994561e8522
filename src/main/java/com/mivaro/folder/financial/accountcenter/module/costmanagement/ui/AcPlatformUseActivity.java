/*
 * Lists platform usage fee records for one year, with paging and pull-to-refresh, and lets the
 * user switch years or open a sales statement or a record's electronic receipt. Start-up first
 * asks the server for its current date and builds the year list from it, falling back to the
 * device clock if that request fails. It then selects the newest year and asks for the first page.
 * Every request goes through requestData, which numbers it so only the latest response reaches
 * useCallback. The shared fields isLoadMore and pageIndex tell that callback whether to replace or
 * append to useList, which the adapter displays.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.ui;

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
import com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter.AcPlatformUseAdapter;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse.platformUse;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse.platformUseBody;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.platformuse.platformUseResult;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.SoOrderDataModel;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AcPlatformUseActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private OpenplatFormLoadingView loadingView;
    private AcPlatformUseAdapter adapter;
    /**
     * The adapter is built with this same list object, so it is changed in place (clear, addAll)
     * and never reassigned; the adapter is then told to redraw.
     */
    private List<platformUseBody> useList = new ArrayList<>();
    private List<QuoteasList> yearList = new ArrayList<>();
    private RelativeLayout titleLayout;
    private RelativeLayout salesStatementLayout;
    private TextView titleView;
    private ImageView arrowView;
    private TypePopupWindow popupWindow;
    /**
     * Holds the selected year as a string. It is sent as the query year for each page and as
     * queryTime to the sales statement screen.
     */
    private String serviceType;//时间
    private String currentYear;//当前年份
    /**
     * Grows by one per request; a response is only handled when its captured number still equals
     * this value.
     */
    private int requestSeq;
    /**
     * The mode of the most recent request, read later by useCallback and handleLoadError. It is
     * only set inside requestData, so it always matches the request whose response gets through.
     */
    private Boolean isLoadMore;
    /**
     * One-based page number. It is reset to 1 for a fresh load, raised before a load-more and
     * lowered again if that load-more fails.
     */
    private int pageIndex;
    /**
     * Last total parsed from a successful page; if parsing fails the previous value stays in use
     * for the page count.
     */
    private int totalCount;

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_platform_use;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_platform_use_list_title);
    }

    @Override
    protected void initData() {
        initYearData();
        initListView();
    }

    @Override
    protected void initView() {
        initHeader();
        salesStatementLayout = (RelativeLayout)findViewById(R.id.rl_sales_statement);
        listView = (RecyclerViewMore)findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.list_view_frame);
        titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
        titleView = (TextView)findViewById(R.id.tv_popTitle);
        arrowView = (ImageView)findViewById(R.id.iv_titleArrow);

        popupWindow = new TypePopupWindow(this, true);
        popupWindow.setListener(new myPopItemListener());
        // Both clickable areas share one listener class that tells them apart by view id.
        titleLayout.setOnClickListener(new myListener());
        salesStatementLayout.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Retrying from the empty or fail view always reloads the first page of the selected year.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestData(false);
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestData(false);
            }
        });
    }

    /**
     * 控制下拉刷新数据加载
     */
    private void initListView() {

        adapter = new AcPlatformUseAdapter(this, useList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setCanLoadMore(true);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // A pull starts a refresh only when the list content can be pulled down, and a refresh
        // always reloads from page one.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(false);
            }
        });
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request so requestData(true) asks for the next
                // page; handleLoadError lowers it back if that page fails.
                pageIndex = pageIndex + 1;
                requestData(true);
            }
        });

        adapter.setOnItemClickListener(new AcPlatformUseAdapter.OnItemClickListener() {
            @Override
            public void onBtnClick(View view, int postion) {
                StatisticsUtil.sendClickEvent(AcPlatformUseActivity.this.getString(R.string.ac_msop_037013),
                        AcPlatformUseActivity.this.getString(R.string.ac_msop_037013a), AcPlatformUseActivity.this.getString(R.string.ac_msop_037013a002));

                // The position indexes useList directly, which lines up with the rows because the
                // adapter holds the same list.
                String payNum = useList.get(postion).getPayNum();
                Bundle bundle = new Bundle();
                bundle.putString("payNum",payNum);
                bundle.putString("typeCode","2");//平台使用费电子回单
                openActivity(AcElectronicReceiptActivity.class,bundle);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * 加载年份数据
     */
    private void initYearData() {
        //获取服务器当前年份
        AcOrderSettlementController.getInstance(context).requestBaseConfig(new AjaxCallBackWrapper<SoOrderDataModel>((AcBaseActivity)context) {
            @Override
            public void handleResult(SoOrderDataModel data) {
                // Only the year is kept: parsing with the bare "yyyy" pattern reads the leading
                // year digits, and formatting gives them back as a four-digit string in
                // currentYear.
                String date = data.getCurrentDate();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                Date currentDate = null;
                try {
                    currentDate = simpleDateFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                currentYear = simpleDateFormat.format(currentDate);
                buildYearList();
            }

            @Override
            public void handleErrorType(int errorType) {
                // An empty currentYear makes buildYearList fall back to the device calendar year,
                // so the screen still loads after a config failure.
                currentYear = "";
                buildYearList();
            }
        });
    }

    /**
     * Builds the year choices newest first, selects the first one and starts the first list
     * request. Records are therefore only requested once the year source has answered.
     */
    private void buildYearList() {
        int yearStart;
        if (TextUtils.isEmpty(currentYear)) {
            yearStart = Calendar.getInstance().get(Calendar.YEAR);
        } else {
            yearStart = Integer.parseInt(currentYear);
        }
        // Counts down from the start year and stops after the entry for 2014. For example, a start
        // year of 2016 gives the entries 2016, 2015 and 2014, in that order, so index 0 is the
        // newest year.
        for (int i = yearStart; i > 2013; i--) {

            QuoteasList data = new QuoteasList();
            data.setServiceName(i + "");
            data.setServiceType(i + "");
            yearList.add(data);
        }
        // The newest year is checked in the popup, stored as the query year and shown in the title
        // before the first fetch.
        yearList.get(0).setChecked(true);
        serviceType = yearList.get(0).getServiceType();
        titleView.setText(yearList.get(0).getServiceName());
        requestData(false);
    }

    /**
     * Works as a toggle: a tap while the popup is open only closes it. The index is handed back by
     * the popup's item callback, where case 1 handles year picks.
     */
    private void showPopup(int index, List<QuoteasList> items, RelativeLayout anchor, ImageView arrow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        popupWindow.setSelectedIndex(index);
        popupWindow.setItems(items);
        popupWindow.showAt(anchor);
        rotateArrowUp(arrow);
        setPopupDismissListener(arrow);
    }

    /**
     * Marks as checked every entry whose serviceType equals the picked one and unchecks the rest,
     * so the popup shows a single selection for distinct years.
     */
    private void updateChecked(List<QuoteasList> data, QuoteasList item) {
        for (QuoteasList entry : data) {
            if (entry.getServiceType().equals(item.getServiceType())) {
                entry.setChecked(true);
            } else {
                entry.setChecked(false);
            }
        }
    }

    /**
     * Set on each show so that any dismissal, including a tap outside, rotates the arrow back
     * down.
     */
    private void setPopupDismissListener(final View arrow) {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(arrow);
            }
        });
    }

    /**
     * A failed load-more restores the previous page number and shows the list's inline failure,
     * keeping rows already loaded. A failed fresh load switches to the full-screen fail view.
     */
    private void handleLoadError(Boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex--;
            listView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * Rotates from 0 to 180 degrees over 100 ms. rotateArrowDown continues from 180 to 360, which
     * looks the same as the starting position.
     */
    private void rotateArrowUp(View view) {
        android.animation.ObjectAnimator rotate = android.animation.ObjectAnimator.ofFloat(view, "rotation", 0.0f, 180f);
        rotate.setDuration(100);
        rotate.start();
    }

    private void rotateArrowDown(View view) {
        android.animation.ObjectAnimator rotate = android.animation.ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        rotate.setDuration(100);
        rotate.start();
    }

    private void requestData(Boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The number is captured per call. If the user switches year or refreshes while an older
        // page is still loading, the older response no longer matches requestSeq and is dropped.
        final int seq = ++requestSeq;
        AcCostController.getInstance(this).queryPlatformFee(this, serviceType, pageIndex + "", new AjaxCallBackWrapper<platformUse>(this) {
            @Override
            public void handleResult(platformUse data) {
                if (seq == requestSeq) {
                    useCallback.handleResult(data);
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                if (seq == requestSeq) {
                    useCallback.handleErrorType(errorType);
                }
            }
        });
    }

    /**
     * Handles only responses that got through requestData's sequence check, using the isLoadMore
     * and pageIndex values of that latest request.
     */
    private AjaxCallBackWrapper useCallback = new AjaxCallBackWrapper<platformUse>(this) {
        @Override
        public void handleResult(final platformUse data) {
            // Both the pull-to-refresh and load-more indicators are stopped first, whatever the
            // outcome of the response.
            refreshLayout.refreshComplete();
            listView.resetLoadMore();

            if (data == null) {
                handleLoadError(isLoadMore);
                return;
            }
            String returnFlag = data.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                handleLoadError(isLoadMore);
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                platformUseResult pfResult = data.getPlatformFee();
                // A missing result or an empty page shows the empty view, or turns load-more off
                // when it answers a load-more.
                if (pfResult == null) {
                    if (isLoadMore) {
                        listView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                List<platformUseBody> itemList = pfResult.getDataList();
                if (itemList == null || itemList.size() == 0) {
                    if (isLoadMore) {
                        listView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                    return;
                }
                loadingView.hide();

                // A missing or non-numeric total leaves totalCount at its previous value, which
                // starts at 0.
                try {
                    String count = pfResult.getTotalCount();
                    totalCount = Integer.parseInt(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ceiling division of the total by the page size. For example, with a page size of
                // 10 and 25 records, 25 % 10 = 5, so pageCount = 2 + 1 = 3; with 20 records it is
                // exactly 2.
                int pageCount;
                if (totalCount % Integer.parseInt(AcCostController.pageSize) != 0) {
                    pageCount = (totalCount / Integer.parseInt(AcCostController.pageSize)) + 1;
                } else {
                    pageCount = (totalCount / Integer.parseInt(AcCostController.pageSize));
                }
                // Load-more is switched off once the page just fetched is the last one. With three
                // pages, fetching page 3 gives 3 >= 3, so it turns off.
                if (pageIndex >= pageCount) {
                    listView.setHasLoadMore(false);
                } else {
                    listView.setHasLoadMore(true);
                }

                // A fresh load replaces the rows, while a load-more appends to them.
                if (!isLoadMore) {
                    if (useList != null && !useList.isEmpty()) {
                        useList.clear();
                    }
                }

                useList.addAll(itemList);
                adapter.notifyDataSetChanged();

            } else {
                // Any flag other than "Y" is treated as a failure, in the same way as a network
                // error, and also shows the server's message.
                handleLoadError(isLoadMore);
                showGravityToast(data.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Only transport errors switch the fail text to the network message; it stays that way
            // for later fail states.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            handleLoadError(isLoadMore);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    };

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_platform_use));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.rl_title) {
                // Index 1 ties the popup to the year case in myPopItemListener.
                showPopup(1, yearList, titleLayout, arrowView);
            } else if (viewId == R.id.rl_sales_statement) {
                StatisticsUtil.sendClickEvent(AcPlatformUseActivity.this.getString(R.string.ac_msop_037013),
                        AcPlatformUseActivity.this.getString(R.string.ac_msop_037013a), AcPlatformUseActivity.this.getString(R.string.ac_msop_037013a001));

                Bundle bundle = new Bundle();
                // The sales statement screen receives the currently selected year under the key
                // queryTime.
                bundle.putString("queryTime", serviceType);
                openActivity(AcSalesStatementActivity.class, bundle);
            }
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_037013);
    }


    /**
     * Applies a year pick from the popup. A new year retitles the screen and reloads from page
     * one; picking the year already selected only closes the popup.
     */
    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int popIndex, QuoteasList item) {
            switch (popIndex) {
                case 1:
                    updateChecked(yearList, item);
                    // The check marks are updated before this test, so closing early still leaves
                    // the popup's state consistent.
                    if (serviceType != null && serviceType.equals(item.getServiceType())) {
                        popupWindow.dismiss();
                        return;
                    } else {
                        serviceType = item.getServiceType();
                    }
                    titleView.setText(item.getServiceName());
                    loadingView.showLoading();
                    requestData(false);
                    break;
            }
            popupWindow.dismiss();
            // This adapter is the popup's own adapter, not the list's; redrawing it shows the new
            // check marks.
            adapter.notifyDataSetChanged();
        }
    }
}
