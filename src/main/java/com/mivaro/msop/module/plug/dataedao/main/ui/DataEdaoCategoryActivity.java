/*
 * Shows how payment splits across first-level categories as a pie chart with a three-column grid
 * of the same categories, and lists the second-level categories of one chosen category below. A
 * query built by the time filter goes through loadCategoryData into categoryCallBack, which fills
 * the pie, the dropdown and the shared detail list. Pull-to-refresh, autoRefresh, a filter change
 * and a loading-view retry all funnel through loadCategoryData. Picking another category in the
 * dropdown only swaps the detail list locally, with no new request.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.Presenter.DataEdaoController;
import com.mivaro.msop.module.plug.dataedao.main.adapter.category.DataEdaoCategoryDetailAdapter;
import com.mivaro.msop.module.plug.dataedao.main.adapter.category.DataEdaoCategoryPieKpiAdapter;
import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoQueryEntity;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategory;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategorySecond;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoResultCategory;
import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoTimeBean;
import com.mivaro.msop.module.plug.dataedao.main.ui.widget.CateFilterAdapter;
import com.mivaro.msop.module.plug.dataedao.main.ui.widget.ChooseCateWindow;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoPieView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目构成页面
 */
public class DataEdaoCategoryActivity extends BaseActivity {

    private TextView titleText;
    private ImageView backButton;

    private OpenplatFormLoadingView loadingView;
    private EdaoFilterView filterView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView detailRecyclerView;
    private DataEdaoCategoryDetailAdapter detailAdapter;
    /**
     * Shared with detailAdapter, which is built on this same list; every update clears and refills
     * it in place and then notifies the adapter, because assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<DataEdaoCategorySecond> secondCategoryList;

    private EdaoPieView pieView;
    private RecyclerView pieRecyclerView;
    private TextView filterText;
    /**
     * Holds the current query; the time filter callback overwrites dateType, timeKey and terType,
     * and loadCategoryData reads only those three fields.
     */
    private DataEdaoQueryEntity queryEntity;

    /**
     * Dropdown for picking a first-level category; it gets the new list after each successful
     * response.
     */
    private ChooseCateWindow chooseCateWindow;

    @Override
    protected int getContentView() {
        return R.layout.activity_dataedao_category;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_EasyDataCShopMainActivity);
    }

    @Override
    protected void initData() {

        // Uses views found in initView, so that must already have run; the adapter exists before
        // the first load so the success callback can notify it.
        queryEntity = new DataEdaoQueryEntity("", "day", "", "", "", "ALL", "");
        secondCategoryList = new ArrayList<>();
        detailAdapter = new DataEdaoCategoryDetailAdapter(secondCategoryList);
        detailRecyclerView.setAdapter(detailAdapter);
        // The first load goes through the pull-to-refresh header; loadTimeFilter below runs
        // alongside it.
        autoRefresh();
        // Both retry paths of the loading view reload directly behind its spinner rather than
        // through the pull-to-refresh header.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadCategoryData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadCategoryData();
            }
        });
        loadTimeFilter();
    }

    /**
     * Posted so it runs once the layout is attached and measured; autoRefresh(true) then calls
     * ptrHandler.onRefreshBegin, which loads the data.
     */
    private void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    @Override
    protected void initView() {

        titleText = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        titleText.setText("类目构成");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        loadingView = findViewById(R.id.edao_loading_view);
        filterView = findViewById(R.id.edao_layout_filter);
        refreshLayout = findViewById(R.id.ptr_edao_trade_pay);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // ptrHandler is a field initializer, so it is already set by the time initView runs.
        refreshLayout.setPtrHandler(ptrHandler);

        detailRecyclerView = findViewById(R.id.rv_edao_trade_pay);
        detailRecyclerView.setItemAnimator(new DefaultItemAnimator());
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        pieView = findViewById(R.id.pie_view);
        filterText = findViewById(R.id.tv_trade_pay_filter);

        pieRecyclerView = findViewById(R.id.rv_edao_trade_pie);
        //三列
        pieRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));

        //点击事件
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chooseCateWindow is assigned further down in this method; the field is read only
                // when the text is clicked.
                if (chooseCateWindow.isShowing()) {
                    chooseCateWindow.dismiss();
                } else {
                    chooseCateWindow.showAsDropDown(filterText);
                }
            }
        });

        // Choosing a category shows its name and swaps the detail list to that category's
        // second-level entries.
        chooseCateWindow = new ChooseCateWindow(this, new CateFilterAdapter.OnItemClickLister() {
            @Override
            public void onClickLister(String name, List<DataEdaoCategorySecond> list) {
                chooseCateWindow.dismiss();
                filterText.setText(name);
                secondCategoryList.clear();
                secondCategoryList.addAll(list);
                detailAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Fetches the time options for the filter bar. The filter is built only when the response has
     * day, week and month lists; otherwise, and on any error since handleErrorType does nothing,
     * the bar stays unset and the screen keeps its default query.
     */
    private void loadTimeFilter() {
        DataEdaoController.getInstance(this).queryFilterItems(new AjaxCallBackWrapper<DataEdaoTimeBean>(this) {
            @Override
            public void handleResult(DataEdaoTimeBean data) {
                if (null != data && !EmptyUtil.isEmptyList(data.dateList) && !EmptyUtil.isEmptyList(data.weekList) && !EmptyUtil.isEmptyList(data.monthList)) {
                    List<AuthEntity> terminalTypes = DataEdaoController.getInstance(DataEdaoCategoryActivity.this).getTerminalTypes();
                    filterView.applyFilterDataDefault(13, data.RT, data.last7D, data.last30D, data.dateList, data.weekList, data.monthList, terminalTypes, new EdaoFilterView.FliterCallBack() {
                        @Override
                        public void callBackParam(EdaoConditionQueryEntity entity) {
                            //信息更新
                            queryEntity.dateType = toDateType(entity.getDateType());
                            // Each filter change copies the mapped date type, the date value and
                            // the terminal into queryEntity before reloading.
                            queryEntity.timeKey = entity.getDateValue();
                            queryEntity.terType = entity.getTerminal();

                            // If the loading view is showing, reload behind its spinner; otherwise
                            // use the pull-to-refresh header, which also ends in loadCategoryData.
                            if (DataEdaoCategoryActivity.this.loadingView.isShown()) {
                                loadingView.showLoading();
                                //不显示自动下拉刷新
                                loadCategoryData();

                            } else {
                                //自动下拉刷新
                                autoRefresh();
                            }
                        }
                    });
                }

            }

            @Override
            public void handleErrorType(int errorType) {

            }
        });
    }

    /**
     * Maps the filter's upper-case date type to the lower-case form the query uses: "MONTH" gives
     * "month", "WEEK" gives "week", and any other value, such as "DAY", falls to "day". A null
     * argument throws NullPointerException from the string switch.
     */
    public String toDateType(String alltype) {
        switch (alltype) {
            case "MONTH":
                return "month";
            case "WEEK":
                return "week";
            default:
                return "day";
        }
    }

    /**
     * Pulling is allowed only when the content cannot scroll further up, per the library's default
     * check; any refresh, by hand or via autoRefresh, loads the category data.
     */
    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadCategoryData();
        }
    };

    /**
     * Gives the slice color for a category index: fifteen fixed colors for indexes 0 to 14, and
     * the color of index 0 for any other index, so from the sixteenth category on the slices share
     * that color.
     */
    private int pieColor(int index) {
        switch (index) {
            case 0:
                return Color.parseColor("#007EFF");
            case 1:
                return Color.parseColor("#025ECD");
            case 2:
                return Color.parseColor("#0074C6");
            case 3:
                return Color.parseColor("#5CC7F0");
            case 4:
                return Color.parseColor("#059C83");
            case 5:
                return Color.parseColor("#2ACB96");
            case 6:
                return Color.parseColor("#E56A0D");
            case 7:
                return Color.parseColor("#FF8400");
            case 8:
                return Color.parseColor("#FFB301");
            case 9:
                return Color.parseColor("#FEED02");
            case 10:
                return Color.parseColor("#FE9CED");
            case 11:
                return Color.parseColor("#D569D8");
            case 12:
                return Color.parseColor("#B04874");
            case 13:
                return Color.parseColor("#FF4B46");
            case 14:
                return Color.parseColor("#FE2665");
            default:
                return Color.parseColor("#007EFF");
        }
    }

    /**
     * Handles every category load whatever started it; both paths call refreshComplete first so
     * the header always stops spinning.
     */
    private AjaxCallBack<DataEdaoResultCategory> categoryCallBack = new AjaxCallBack<DataEdaoResultCategory>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            refreshLayout.refreshComplete();
            loadingView.showFail();
            // Error type 3 also calls logoutLegacy, after the failure view is shown.
            if (error.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(DataEdaoResultCategory result) {
            super.onSuccess(result);
            refreshLayout.refreshComplete();
            // A null result or a returnFlag other than "Y" counts as failure; the server's
            // errorMsg replaces the fail text only when it is non-empty.
            if (result == null || !"Y".equals(result.returnFlag)) {
                if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                    loadingView.setFailMessage(result.errorMsg);
                }
                loadingView.showFail();
                return;
            }

            List<DataEdaoCategory> levelOneList = result.getDataList();

            if (EmptyUtil.isEmptyList(levelOneList)) {
                loadingView.showNoMore();
                loadingView.setNoMoreMessage("暂无数据");
                return;
            }

            // The first category becomes the default choice: it is marked, its name goes into the
            // filter text, and its children fill the detail list below.
            chooseCateWindow.setCategories(levelOneList);
            levelOneList.get(0).setSelected(true);
            String name = levelOneList.get(0).getTargetNm();
            filterText.setText(name);

            List<Float> datas = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();

            // One pie slice per first-level category, in response order. Each targetPer must be a
            // number with an optional %, since Float.parseFloat throws otherwise; e.g. "25.5%"
            // becomes 25.5 and then 0.255.
            for (int i = 0; i < levelOneList.size(); i++) {
                String percent = levelOneList.get(i).getTargetPer();
                if (percent.contains("%")) {
                    percent = percent.replace("%", "");
                }
                Float percentFloat = Float.parseFloat(percent) / 100;

                datas.add(percentFloat);
                colors.add(pieColor(i));
            }
            pieView.setData(datas, colors, true);
            // A new grid adapter is made for each response, so the grid under the pie always
            // matches this list.
            DataEdaoCategoryPieKpiAdapter pieAdapter = new DataEdaoCategoryPieKpiAdapter(levelOneList);
            pieRecyclerView.setAdapter(pieAdapter);

            secondCategoryList.clear();
            // When the first category has no children, the detail list is left empty.
            if (EmptyUtil.isEmptyList(result.getDataList().get(0).getL2CateList())) {
                secondCategoryList.addAll(new ArrayList<DataEdaoCategorySecond>());
            } else {
                secondCategoryList.addAll(result.getDataList().get(0).getL2CateList());
            }
            // Only this full-success path hides the loading view to reveal the content.
            loadingView.hide();
            detailAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Sends the three query fields; the reply arrives asynchronously at categoryCallBack.
     */
    private void loadCategoryData() {
        DataEdaoController.getInstance(this).queryDataByDate(queryEntity.dateType, queryEntity.terType, queryEntity.timeKey, categoryCallBack);
    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
