/*
 * Shows the deposit list screen: a service-type drop-down, the deposit quota and balance, and a
 * paged list of deposit records fetched with AcCostController.queryDeposit. initView wires the
 * type popup and the loading view; initData builds the type list from a string array, selects its
 * first entry, starts the first load, then sets up the adapter, pull-down and load-more. Every
 * load goes through loadData, which stores in isRefresh whether it is a load-more and otherwise
 * resets pageNo to 1; the single callback reads both to replace or append rows, roll the page back
 * on failure and decide whether more pages remain.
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
import com.mivaro.accountcenter.module.costmanagement.adapter.AcBondAdapter;
import com.mivaro.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.accountcenter.module.costmanagement.model.bondlist.bondList;
import com.mivaro.accountcenter.module.costmanagement.model.bondlist.bondListBody;
import com.mivaro.accountcenter.module.costmanagement.model.bondlist.bondListResult;
import com.mivaro.accountcenter.module.invoicemanagement.model.QuoteasList;
import com.mivaro.accountcenter.utils.AcUtility;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 保证金查询页面
 */
public class AcBondActivity extends AcBaseActivity {
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerViewMore recyclerView;
    /**
     * Same list object the adapter was built with, so it is changed in place with clear and addAll
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    List<bondListBody> orderList = new ArrayList<>();

    private TextView quotaText;
    private TextView balanceText;

    private HeaderBuilder headerBuilder;
    private AcBondAdapter adapter;
    /**
     * Set by loadData before each request: true means a load-more request, false a first-page
     * load; the callback reads it to choose between appending and replacing.
     */
    private Boolean isRefresh;
    private OpenplatFormLoadingView loadingView;
    private String serviceType;
    /**
     * Built once in initData and handed to the popup on every open; the checked flags are changed
     * in place on these same objects.
     */
    private List<QuoteasList> serviceTypes = new ArrayList<QuoteasList>();

    private RelativeLayout titleLayout;
    private TextView popTitleText;
    private ImageView arrowImage;
    private TypePopupWindow popupWindow;
    /**
     * Page of the latest request; load-more raises it before asking and the callback lowers it
     * again if that page fails, so it stays at the last page shown.
     */
    int pageNo;
    private int totalCount;

    /**
     * 初始化控件
     */
    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_bond_query));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);

        quotaText = (TextView) findViewById(R.id.tv_bond_quota);
        balanceText = (TextView) findViewById(R.id.tv_bond_balance);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        popTitleText = (TextView) findViewById(R.id.tv_popTitle);
        arrowImage = (ImageView) findViewById(R.id.iv_titleArrow);

        popupWindow = new TypePopupWindow(this, true);
        //pop里的item的监听事件
        popupWindow.setOnItemClickListener(new myPopItemListener());
        titleLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Reload and retry both show the full-screen loading state and fetch page 1 of the current
        // type again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onReload() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadData(false);
            }
        });
    }


    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public final void onTypeSelected(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList item) {

            //1对应保证金
            if (position == 1) {
                // Reached only for position 1, the index passed to setSelectedIndex(1) when the
                // popup opens; the checked flags are set in place so the entry matching the chosen
                // type is marked the next time the popup shows.
                for (QuoteasList currentDate : serviceTypes) {
                    if (currentDate.getServiceType().equals(item.getServiceType())) {
                        currentDate.setChecked(true);
                    } else {
                        currentDate.setChecked(false);
                    }
                }
                // Choosing the type already shown only closes the popup: no request is sent and
                // the early return skips the adapter refresh below.
                if (serviceType != null && serviceType.equals(item.getServiceType())) {
                    popupWindow.dismiss();
                    return;
                }
                serviceType = item.getServiceType();
                popTitleText.setText(item.getServiceName());
                loadingView.showLoading();
                loadData(false);


            }
            popupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    }

    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the title toggles the popup; each opening re-sends the shared type list and
            // registers a dismiss listener.
            if (v.getId() == R.id.rl_title) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.setSelectedIndex(1);
                    popupWindow.setItems(serviceTypes);
                    popupWindow.showAsDropDown(titleLayout);
                    // The arrow turns 0 to 180 degrees on opening and 180 to 360 on dismissal,
                    // which ends at the same look as the start.
                    ObjectAnimator.ofFloat(arrowImage, "rotation", 0f, 180f).setDuration(100).start();
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            ObjectAnimator.ofFloat(arrowImage, "rotation", 180f, 360f).setDuration(100).start();
                        }
                    });
                }
            }
        }
    }


    /**
     * 设置布局
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_bond;
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.ac_activity_bond_list_title);
    }

    @Override
    public final String getPageId() {
        return getString(R.string.ac_msop_037012);
    }

    /**
     * 请求数据
     */
    @Override
    protected final void initData() {

        //设置默认的serviceType
        String[] typeArray = getResources().getStringArray(R.array.ac_bond_invoices);

        // Array index sets the type code: index 0 becomes "all" and is checked by default, indexes
        // 1 to 5 become "1" to "5"; entries past index 5 get no type.
        for (int i = 0; i < typeArray.length; i++) {
            QuoteasList item = new QuoteasList();
            item.setServiceName(typeArray[i]);
            if (i == 0) {
                item.setServiceType("all");
                item.setChecked(true);
            } else if (i == 1) {
                item.setServiceType("1");
            } else if (i == 2) {
                item.setServiceType("2");
            } else if (i == 3) {
                item.setServiceType("3");
            } else if (i == 4) {
                item.setServiceType("4");
            } else if (i == 5) {
                item.setServiceType("5");
            }
            serviceTypes.add(item);
        }

        serviceType = serviceTypes.get(0).getServiceType();
        popTitleText.setText(serviceTypes.get(0).getServiceName());
        loadData(false);
        adapter = new AcBondAdapter(this, orderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        ptrFrame.setHeaderView(RefreshHead.getInstance().createHeader(this, ptrFrame));
        ptrFrame.a(RefreshHead.getInstance().createHeader(this, ptrFrame));
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                loadData(false);
            }

            @Override
            public final boolean a(View frame) {
                return PtrDefaultHandler.b(frame);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; e.g. after page 2, a scroll asks for page
                // 3 and, if it fails, the callback sets pageNo back to 2.
                pageNo = pageNo + 1;
                loadData(true);
            }
        });


        // 列表项点击事件
        adapter.setItemClickListener(new AcBondAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {

                StatisticsUtil.onClickEvent(getString(R.string.ac_msop_037012), getString(R.string.ac_msop_037012a), getString(R.string
                        .ac_msop_037012a001));
                // position indexes orderList directly, which works because it is the adapter's own
                // list.
                String payNum = orderList.get(position).getPayNum();
                Bundle bundle = new Bundle();
                bundle.putString("payNum", payNum);
                bundle.putString("typeCode", "1");
                openActivity(AcElectronicReceiptActivity.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 接口请求
     */
    private void loadData(Boolean isLoadMore) {
        // Example: loadData(false) sets pageNo to 1; loadData(true) keeps the pageNo already
        // raised by the load-more listener.
        isRefresh = isLoadMore;
        if (!isRefresh) {
            pageNo = 1;
        }
        AcCostController.getInstance(this);
        AcCostController.queryDeposit(serviceType,pageNo+"",callback);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * One callback serves all requests and reads isRefresh and pageNo at response time, so it
     * follows whatever the latest loadData call set.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object hashMapResult) {
            bondList bondListResult = (bondList) hashMapResult;
            ptrFrame.d();
            recyclerView.loadMoreComplete();
            // Restores the no-data fail text that onFailure may have replaced with the network
            // message.
            loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
            if (bondListResult == null) {
                // Null result: a load-more rolls pageNo back and marks the load-more failed, while
                // a first-page load shows the fail view.
                if (isRefresh) {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            String refresult = bondListResult.getReturnFlag();
            if (TextUtils.isEmpty(refresult)) {
                if (isRefresh) {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                return;
            }
            // Only a returnFlag of "Y", in any case, counts as success; any other value takes the
            // same rollback and also shows the server's error message.
            if ("Y".equalsIgnoreCase(refresult)) {
                bondListResult bondListResultData = bondListResult.getDeposit();
                if (bondListResultData == null) {
                    loadingView.showNoMore();
                    return;
                }
                // Quota and balance are refreshed from every successful response, load-more pages
                // included, with null values shown as empty.
                quotaText.setText(String.format(getResources().getString(R.string.ac_bond_quota), AcUtility.nullToEmpty
                        (bondListResultData.getDepositQuota())));
                balanceText.setText(String.format(getResources().getString(R.string.ac_bond_balance), AcUtility.nullToEmpty
                        (bondListResultData.getDepositBalance())));


                List<bondListBody> orderListTmp = bondListResultData.getOrderList();

                // A missing or empty page shows the no-data state and leaves orderList and the
                // paging flags as they were, whether first page or load-more.
                if (orderListTmp == null || 0 == orderListTmp.size()) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                try {
                    String totaString = bondListResultData.getTotalCount();
                    totalCount = Integer.parseInt(totaString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page count rounds up: totalCount 23 with pageSize 10 gives 2 + 1 = 3 pages, 20
                // gives 2, and 0 gives 0.
                int pageCount = ((totalCount % Integer.parseInt(AcCostController.pageSize)) == 0) ? (totalCount / Integer.parseInt(AcCostController.pageSize)) : (totalCount / Integer.parseInt(AcCostController.pageSize) + 1);
                // Load-more stays enabled only while pageNo is below the page count; at page 3 of
                // 3, or with a count of 0, it is turned off.
                if (pageNo >= pageCount) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }

                // A first-page load replaces the rows and a load-more appends them; clearing only
                // here, after a non-empty success, keeps the old rows on screen when a reload
                // fails.
                if (!isRefresh && orderList != null && !orderList.isEmpty()) {
                    orderList.clear();
                }

                orderList.addAll(orderListTmp);
                adapter.notifyDataSetChanged();


            } else {
                if (isRefresh) {
                    pageNo = pageNo - 1;
                    recyclerView.loadMoreFail();
                } else {
                    loadingView.showFail();
                }
                showErrorMessage(bondListResult.getErrorMsg());
            }
        }

        @Override
        public final void onFailure() {
            // The network message replaces the fail text until the next server response arrives.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            // Rolls a failed load-more back to the last loaded page, e.g. 3 back to 2; a
            // first-page failure shows the fail view with the network message.
            if (isRefresh) {
                pageNo = pageNo - 1;
                recyclerView.loadMoreFail();
            } else {
                loadingView.showFail();
            }
            ptrFrame.d();
            showToast(R.string.network_warn);
        }
    };


}
