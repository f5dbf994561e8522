/*
 * Shows unsalable-goods warnings ten rows at a time, with pull-to-refresh, load-more and sorting
 * by stock count or stock amount through taps on two headers. Tapping a row opens the detail
 * screen. initView wires the views and seeds both header tags with "00", and initData builds the
 * adapter and asks for page 1. Every request goes through requestList, which reads the shared
 * fields pageNo and sortType. The one shared callback chooses to replace or append rows by pageNo
 * and works out from totalCount whether load-more stays on. pageLoadFailed lets loadNextPage ask
 * for the same page again after a failure.
 */
package com.mivaro.msop.module.plug.unsalable.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.unsalable.adapter.UnSaleWarnAdapter;
import com.mivaro.msop.module.plug.unsalable.controller.UnSaleableWarnController;
import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarn;
import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarnResult;
import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarnResultP;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.utils.DensityUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this ARouter path so the screen can be opened by path string.
 */
@Route(path = "/msopp/unsalable/UnSaleableWarnActivity")
public class UnSaleableWarnActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView searchButton;

    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private TextView stockNumberTv;
    private TextView stockAmountTv;

    private UnSaleWarnAdapter warnAdapter;
    private List<UnSaleableWarn> warnList;

    private PtrClassicFrameLayout refreshLayout;

    /**
     * sortType holds the tag of the last tapped header. "00" means no sort chosen, "01" and "02"
     * come from the count header, and "03" and "04" come from the amount header.
     */
    private String brandCode, productCode, sortType = "00";
    /**
     * Pages are numbered from 1. Page 1 replaces the list and any higher page appends to it.
     */
    private int pageNo = 1;
    private boolean pageLoadFailed; // 上次请求失败，下次加载更多重试同一页
    /**
     * A single callback serves every request: first load, refresh, sort change, load-more and
     * retry.
     */
    private AjaxCallBackWrapper callback = new AjaxCallBackWrapper<UnSaleableWarnResultP>(this) {

        // On a network error it stops the refresh and load-more indicators and marks the page as
        // failed, so the next load-more asks for the same pageNo again.
        @Override
        public void handleErrorType(int type) {
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            pageLoadFailed = true;

            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(UnSaleableWarnResultP result) {
            pageLoadFailed = false;
            loadingView.hide();
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();

            UnSaleableWarnResult retResult = result.unsalableWarnList;

            // A missing inner result is handled like a failure, including setting the retry flag.
            if (retResult == null) {
                pageLoadFailed = true;
                loadingView.showFail();
                showGravityToast(R.string.network_warn);
                return;
            }
            String returnFlag = retResult.returnFlag;
            List<UnSaleableWarn> resultList = retResult.resultList;

            if ("Y".equals(returnFlag)) {
                if (resultList != null) {
                    // Page 1 covers the first load, refresh and sort changes, so its rows replace
                    // the list. An empty page shows the no-data view.
                    if (pageNo == 1) {
                        warnAdapter.setData(resultList);
                        if (resultList.size() == 0) {
                            loadingView.showNoMore();
                        }
                    } else if (pageNo > 1) {
                        warnAdapter.addData(resultList);
                    }
                } else {
                    // A null list on a later page leaves the existing rows untouched.
                    if (pageNo == 1) {
                        loadingView.showNoMore();
                    }
                }

                try {
                    int totalCount = Integer.parseInt(retResult.totalCount);
                    // Ceiling division by the page size of 10, which must match "10" in
                    // requestList. For totalCount 25, (24)/10+1 gives 3 pages, so load-more stays
                    // on at pages 1 and 2. For totalCount 0, -1/10 truncates to 0, giving 1 page,
                    // so load-more turns off.
                    int currentPageNo = (totalCount - 1) / 10 + 1;

                    if (pageNo < currentPageNo) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                // A non-"Y" flag uses the server's errorMsg for both the toast and the failure
                // view when it is present, and otherwise the generic network message.
                String retMsg = getString(R.string.network_warn);
                if (!TextUtils.isEmpty(retResult.errorMsg)) {
                    retMsg = retResult.errorMsg;
                    loadingView.setFailMessage(retResult.errorMsg);
                }

                pageLoadFailed = true;
                loadingView.showFail();
                showGravityToast(retMsg);
            }

        }
    };

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so each icon is given an explicit
     * 21dp square.
     */
    private Drawable getResizedDrawable(int rId){
        Drawable drawable = getResources().getDrawable(rId);
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 21f), DensityUtil.dip2px(this, 21f));

        return drawable;
    }

    /**
     * brandCode and productCode are sent as they stand. pageNo and sortType decide which page and
     * which order the server returns.
     */
    private void requestList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        params.put("brandCd", brandCode);
        params.put("gdsCd", productCode);
        params.put("sortType", sortType);

        UnSaleableWarnController.getInstance().queryUnsalableWarnList(params, callback);
    }

    /**
     * pageNo is increased before the request so handleResult appends the reply instead of
     * replacing the list; after a failed request the same page is asked for again.
     */
    private void loadNextPage() {
        // After a failure pageNo was already moved on for the page that failed, so it is not
        // advanced again.
        if (!pageLoadFailed) {
            pageNo++;
        }
        requestList();
    }

    /**
     * One listener handles the back button, the search button and both sort headers, dispatching
     * on the view id.
     */
    private View.OnClickListener actionClickListener = v -> handleActionClick(v);

    private void handleActionClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.iv_search) {
            openActivity(UnSaleableWarnSearchActivity.class);
        } else if (viewId == R.id.iv_back) {
            this.finish();
        } else if (viewId == R.id.stock_number_tv || viewId == R.id.stock_amount_tv) {
            toggleSortOrder((TextView) v);
            pageNo = 1;
            loadingView.showLoading();
            requestList();
        }
    }

    private View.OnClickListener itemClickListener = (v) -> handleItemClick(v);

    private void handleItemClick(View v) {
        // Rows whose record was null carry no tag and are ignored.
        if (v.getTag() != null && v.getTag() instanceof UnSaleableWarn) {
            UnSaleableWarn warn = (UnSaleableWarn) v.getTag();

            Bundle bundle = new Bundle();
            bundle.putSerializable("UnSaleableWarn", warn);
            openActivity(UnSaleableWarnDetailActivity.class, bundle);

            //埋点
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001),
                        getString(R.string.click_mode_msop048001a), getString(R.string.click_code_msop048001a006));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cycles the tapped header's tag and arrow icon. On the count header, "00" or "02" becomes
     * "01" with the down icon, and "01" becomes "02" with the up icon. On the amount header, "00"
     * or "04" becomes "03" (down), and "03" becomes "04" (up). The other header only gets its
     * default icon back and keeps its own tag. So if count is "01", tapping amount and then count
     * again moves count to "02".
     */
    public void toggleSortOrder(TextView tv) {
        Drawable defImage = getResizedDrawable(R.drawable.orde_icon_def);
        Drawable drawableDown = getResizedDrawable(R.drawable.orde_icon_down);
        Drawable drawableUp = getResizedDrawable(R.drawable.orde_icon_up);

        Drawable drawable = null;

        if (R.id.stock_number_tv == tv.getId()) {
            String type = (String) tv.getTag();

            switch (type) {
                case "01":
                    tv.setTag("02");
                    drawable = drawableUp;

                    //埋点
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001),
                                getString(R.string.click_mode_msop048001a), getString(R.string.click_code_msop048001a003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "02":
                case "00":
                    tv.setTag("01");
                    drawable = drawableDown;

                    //埋点
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001),
                                getString(R.string.click_mode_msop048001a), getString(R.string.click_code_msop048001a002));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

            tv.setCompoundDrawables(null, null, drawable, null);
            stockAmountTv.setCompoundDrawables(null, null, defImage, null);
        } else if (R.id.stock_amount_tv == tv.getId()) {
            String type = (String) tv.getTag();

            switch (type) {
                case "04":
                case "00":
                    tv.setTag("03");
                    drawable = drawableDown;

                    //埋点
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001),
                                getString(R.string.click_mode_msop048001a), getString(R.string.click_code_msop048001a004));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "03":
                    tv.setTag("04");
                    drawable = drawableUp;

                    //埋点
                    try {
                        StatisticsUtil.trackEvent(getString(R.string.click_mode_msop048001),
                                getString(R.string.click_mode_msop048001a), getString(R.string.click_code_msop048001a005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }

            tv.setCompoundDrawables(null, null, drawable, null);
            stockNumberTv.setCompoundDrawables(null, null, defImage, null);
        }

        // The new tag becomes the sort sent by the next requestList.
        sortType = (String) tv.getTag();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_unsale_warn_list;
    }

    @Override
    protected void initData() {
        // This relies on initView having already looked up these views.
        this.backButton.setOnClickListener(actionClickListener);
        this.searchButton.setOnClickListener(actionClickListener);

        warnList = new ArrayList<>();
        warnAdapter = new UnSaleWarnAdapter(this, warnList);

        LinearLayoutManager manager = new LinearLayoutManager(UnSaleableWarnActivity.this);

        recyclerView.setLayoutManager(manager);
        // A load-more event goes through loadNextPage, so the failure retry rule applies to it.
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                loadNextPage();
            }
        });
        recyclerView.setAdapter(warnAdapter);

        warnAdapter.setOnItemClickListener(itemClickListener);

        // The first request uses page 1 and sortType "00".
        requestList();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_search);

        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.rv_uw_list);
        stockNumberTv = findViewById(R.id.stock_number_tv);
        stockAmountTv = findViewById(R.id.stock_amount_tv);

        refreshLayout = findViewById(R.id.order_list_view_frame);

        stockNumberTv.setOnClickListener(actionClickListener);
        stockAmountTv.setOnClickListener(actionClickListener);

        // These seeds are needed because toggleSortOrder switches on the tag string, and a switch
        // on a null String throws.
        stockNumberTv.setTag("00");
        stockAmountTv.setTag("00");

        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.network_warn));
        // Retrying from the no-data or failure view asks again for the current pageNo without
        // changing it. A retry after a failed load-more therefore fetches the page that failed and
        // appends it.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestList();
            }

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestList();
            }
        });

        // 设置刷新
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh clears both arrow icons, both tags and sortType back to "00" and
                // resets to page 1, so the reply replaces the list in unsorted order.
                stockAmountTv.setCompoundDrawables(null, null, getResizedDrawable(R.drawable.orde_icon_def), null);
                stockNumberTv.setCompoundDrawables(null, null, getResizedDrawable(R.drawable.orde_icon_def), null);

                pageNo = 1;
                sortType = "00";
                stockNumberTv.setTag("00");
                stockAmountTv.setTag("00");

                requestList();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
