/*
 * Shows a pull-to-refresh list of either keyword or goods statistics for a shop, driven by one
 * shared query object. The host activity is captured in onAttach, then onCreateView wires the
 * views and builds a default query before starting the first refresh. Each refresh calls loadData,
 * which asks the presenter for keywords or goods according to the query's search type; the
 * presenter answers through the SearchIView success and fail callbacks, which end the refresh and
 * show either the list or an error text. Filter choices from the host activity's drawer or the
 * embedded filter view change the query and reload, and item taps open a detail screen with the
 * current time settings.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.search.adapter.SearchGoodsAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.search.adapter.SearchKeywordsAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListEntity;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsEntity;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.KeywordsEntityResult;
import com.mivaro.msop.module.plug.easydata.cshop.search.present.SearchPresent;
import com.mivaro.msop.module.plug.easydata.cshop.search.view.SearchIView;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.divider.GroupDividerDecoration;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.service.msop.utils.OpenplatformLog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 店铺搜索
 */

public class SearchFragment extends BaseFragment<SearchPresent> implements SearchIView {
    private Context context;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private TextView filterButton;
    private TextView leftLabel;
    private TextView centerLabel;
    private TextView rightLabel;
    private SearchKeywordsAdapter keywordsAdapter;
    private SearchGoodsAdapter goodsAdapter;
    private View searchRefreshContainer;
    private TextView errorText;
    private EdaoFilterView filterView;
    /**
     * Set by the cast in onAttach, which the fragment lifecycle runs before onCreateView, so
     * initData can register its filter listener here.
     */
    private EasyDataCShopMainActivity mainActivity;
    private View rootView;
    /**
     * Shared by loading, filtering and item clicks; initData creates it and the embedded filter
     * callback may replace it with a whole new object.
     */
    private EdaoConditionQueryEntity queryEntity;

    private void switchListMode() {
        // The mode is chosen from the query's search type, so 1 shows goods and any other value
        // shows keywords.
        if (1 == queryEntity.getSearchType()) {
            centerLabel.setVisibility(View.INVISIBLE);
            leftLabel.setText(R.string.yuntai_overview_goods_name);
            rightLabel.setText(R.string.app_bringing_page_views);
            // Swapping the adapter also swaps the three header labels, so the column titles always
            // match the rows shown.
            recyclerView.setAdapter(goodsAdapter);
        } else {
            centerLabel.setVisibility(View.VISIBLE);
            leftLabel.setText(R.string.app_keywords);
            centerLabel.setText(R.string.app_bringing_page_views);
            rightLabel.setText(R.string.app_bringing_visitors);
            recyclerView.setAdapter(keywordsAdapter);
        }
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments and takes all its state from
     * the query built in initData.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scrolling to the top first lets the refresh header show, then autoRefresh starts
     * pull-to-refresh, whose onRefreshBegin calls loadData.
     */
    private void resetList() {
        recyclerView.scrollToPosition(0);
        // Posted to the view's queue so the refresh starts after the view hierarchy is set up
        // rather than inside onCreateView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView, so an early visibility change only updates the base
        // state and hides nothing.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public String getStatisticsPageId() {
        return getString(R.string.pageId_cshop_datamanage_search);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_cshop_datamanage_search);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData calls resetList, which uses the
        // refresh layout found in initView.
        rootView = inflater.inflate(R.layout.fragment_data_management_search, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    // search type 0 loads keywords, 1 loads goods
    private void loadData() {
        // Any search type other than 0 or 1 sends no request, so no success or fail callback
        // follows that refresh.
        if (queryEntity.getSearchType() == 0) {
            getPresenter().requestKeywordsList(queryEntity.getTerminal(), toTimeCode(queryEntity.getDateType()), queryEntity.getDateValue(), queryEntity.getFirstQuery());
        } else if (1 == queryEntity.getSearchType()) {
            getPresenter().requestGoodsList(queryEntity.getTerminal(), toTimeCode(queryEntity.getDateType()), queryEntity.getDateValue(), queryEntity.getFirstQuery());
        }
    }

    @Override
    protected void initData() {
        // Built before resetList, because the refresh it starts calls loadData, which reads this
        // query.
        queryEntity = new EdaoConditionQueryEntity("ALL", "DAY", "", "1", 0);
        resetList();
        // The drawer filter keeps the existing query object and changes only its time code and
        // search type, unlike the embedded filter view, which replaces the whole query.
        mainActivity.setSearchFilterListener(new OnFilterLister() {
            @Override
            public void OnFilter(String timeCode, int terminalType) {
                queryEntity.setTimeCode(timeCode);
                // The second argument becomes the search type, so it decides both which adapter
                // switchListMode installs and which request loadData sends.
                queryEntity.setSearchType(terminalType);
                switchListMode();
                resetList();
            }
        });
    }

    @Override
    protected void initView() {
        // The click listener fields are assigned at construction, so they are already set when the
        // adapters are built here.
        keywordsAdapter = new SearchKeywordsAdapter(keywordsClickListener);
        goodsAdapter = new SearchGoodsAdapter(context, goodsClickListener);
        filterView = rootView.findViewById(R.id.edao_layout_filter);
        recyclerView = rootView.findViewById(R.id.rv_search);
        loadingView = rootView.findViewById(R.id.edao_loading_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        filterButton = rootView.findViewById(R.id.btn_filter_data);
        leftLabel = rootView.findViewById(R.id.tv_left_label);
        centerLabel = rootView.findViewById(R.id.tv_center_label);
        rightLabel = rootView.findViewById(R.id.tv_right_label);
        searchRefreshContainer = rootView.findViewById(R.id.search_refresh_layout);
        errorText = rootView.findViewById(R.id.txt_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The keywords adapter is installed by default, matching keyword mode until switchListMode
        // runs from a filter change.
        recyclerView.setAdapter(keywordsAdapter);
        recyclerView.addItemDecoration(new GroupDividerDecoration(context));
        // The header bound here is also added as a UI handler on the next line, so it follows the
        // pull and refresh states.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the list is scrolled to its top, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

        });

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                // Tapping retry on the error state shows the spinner and reloads directly instead
                // of going through pull-to-refresh.
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showSearchDrawer();
            }
        });
    }

    @Override
    public void loadGoodsListSuccess(GoodsListResult result, HashMap<String, String> hashMap) {
        refreshLayout.refreshComplete();
        loadingView.hide();
        // An empty or missing data list hides the list and shows the no-data text in the error
        // container instead of an empty adapter.
        if (EmptyUtil.isEmptyList(result.getDataList())) {
            searchRefreshContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorText.setText(R.string.not_data);
        } else {
            searchRefreshContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The extra map from the presenter is passed through unchanged to the goods adapter
            // together with the rows.
            goodsAdapter.setData(result.getDataList(), hashMap);
        }
    }

    @Override
    public void loadGoodsListFail(String errMsg) {
        refreshLayout.refreshComplete();
        recyclerView.setVisibility(View.GONE);
        loadingView.hide();
        searchRefreshContainer.setVisibility(View.VISIBLE);
        errorText.setText(errMsg);
    }

    @Override
    public void loadKeywordsListSuccess(KeywordsEntityResult result) {
        refreshLayout.refreshComplete();
        loadingView.hide();
        // The filter view is set up from the first keyword response because that response carries
        // the day, week and month choices the filter offers.
        if ("1".equals(queryEntity.getFirstQuery())) {
            // All three date lists must be non-empty; if any is empty, firstQuery stays "1" and
            // the next keyword response tries the setup again.
            if (!EmptyUtil.isEmptyList(result.getDateList()) && !EmptyUtil.isEmptyList(result.getMonthList()) && !EmptyUtil.isEmptyList(result.getWeekList())) {
                // Set to "0" before the filter is applied, so later responses skip this block and
                // the filter is set up once.
                queryEntity.setFirstQuery("0");
                List<AuthEntity> terminalTypes = EdaoLiveController.getInstance(context).loadTerminalTypes(context);
                filterView.applyFilterDataDefault(5,null, null, null,result.getDateList(), result.getWeekList(),result.getMonthList(),terminalTypes, new EdaoFilterView.FliterCallBack() {
                    @Override
                    public void callBackParam(EdaoConditionQueryEntity params) {
                        queryEntity = params;
                        // While the loading view is on screen a pull-to-refresh cannot be seen, so
                        // the reload goes straight to loadData; otherwise resetList runs the usual
                        // refresh.
                        if (loadingView.isShown()) {
                            loadingView.showLoading();
                            loadData();
                        } else {
                            resetList();
                        }
                    }
                });
            }
        }

        // The list is updated from the same response even when the filter setup above ran, so the
        // first load shows data at once.
        if (EmptyUtil.isEmptyList(result.getDataList())) {
            searchRefreshContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorText.setText(R.string.not_data);
        } else {
            searchRefreshContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            keywordsAdapter.setKeywords(result.getDataList());
        }
    }

    @Override
    public void loadKeywordsListFail(String errMsg) {
        // Every callback ends the refresh so the header does not stay spinning after a failure.
        refreshLayout.refreshComplete();
        loadingView.hide();
        recyclerView.setVisibility(View.GONE);
        searchRefreshContainer.setVisibility(View.VISIBLE);
        errorText.setText(errMsg);
    }


    private SearchGoodsAdapter.OnItemClickListener goodsClickListener = new SearchGoodsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GoodsListEntity entity) {
            //点击商品Item 统计
            if (null == entity) {
                OpenplatformLog.error("SearchFragment", "[onItemClickListener]:entity is null!");
                return;
            }
            // A failure in click tracking is caught so it cannot stop the navigation below.
            try {
                StatisticsUtil.trackPage(context.getResources().getString(R.string.click_code_009009));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM_DATA", entity);
            // For example a date type of "WEEK" sends time_type "W" and TIME_TYPE_INT 2; a date
            // type other than DAY, WEEK or MONTH sends "D" and leaves out TIME_TYPE_INT.
            bundle.putString("time_type", toTimeCode(queryEntity.getDateType()));
            bundle.putString("time_data", queryEntity.getDateValue());
            if ("DAY".equals(queryEntity.getDateType())) {
                bundle.putInt("TIME_TYPE_INT", 1);
            } else if ("WEEK".equals(queryEntity.getDateType())) {
                bundle.putInt("TIME_TYPE_INT", 2);
            } else if ("MONTH".equals(queryEntity.getDateType())) {
                bundle.putInt("TIME_TYPE_INT", 3);
            }
            // The filter's current choice position goes with the time data, along with the
            // terminal from the query.
            bundle.putInt("TIME_POS", filterView.getTempPosition());
            bundle.putString("TER_TYPE", queryEntity.getTerminal());
            openActivity(SearchGoodsDetailActivity.class, bundle);

        }
    };

    private SearchKeywordsAdapter.OnKeywordsItemClickListener keywordsClickListener = new SearchKeywordsAdapter.OnKeywordsItemClickListener() {


        @Override
        public void onItemClick(KeywordsEntity entity) {
            //点击关键词Item 统计
            if (null == entity) {
                OpenplatformLog.error("SearchFragment", "[onKeywordsItemClickListener]:entity is null!");
                return;
            }
            try {
                // Tracks a different click code from the goods listener; the bundle built below
                // uses the same keys and mapping as the goods click.
                StatisticsUtil.trackPage(context.getResources().getString(R.string.click_code_009008));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM_DATA", entity);
            bundle.putString("time_type", toTimeCode(queryEntity.getDateType()));
            bundle.putString("time_data", queryEntity.getDateValue());
            if ("DAY".equals(queryEntity.getDateType())) {
                bundle.putInt("TIME_TYPE_INT", 1);
            } else if ("WEEK".equals(queryEntity.getDateType())) {
                bundle.putInt("TIME_TYPE_INT", 2);
            } else if ("MONTH".equals(queryEntity.getDateType())) {
                bundle.putInt("TIME_TYPE_INT", 3);
            }
            bundle.putInt("TIME_POS", filterView.getTempPosition());
            bundle.putString("TER_TYPE", queryEntity.getTerminal());
            // The keyword row is passed whole under ITEM_DATA, which requires KeywordsEntity to be
            // Serializable.
            openActivity(SearchKeywordsDetailActivity.class, bundle);
        }
    };


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosting this fragment in any other activity type fails here with a ClassCastException.
        mainActivity = (EasyDataCShopMainActivity) activity;
    }

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }

    /**
     * Implemented in initData and handed to the host activity, which calls it when the search
     * drawer's filter is applied.
     */
    public interface OnFilterLister {
        void OnFilter(String timeCode, int terminalType);
    }


    /**
     * Maps WEEK to "W", MONTH to "M", and DAY or any unknown value to "D"; a null timeType throws
     * NullPointerException from the string switch.
     */
    public String toTimeCode(String timeType) {
        String timeCode = "D";
        switch (timeType) {
            case "WEEK":
                timeCode = "W";
                break;
            case "MONTH":
                timeCode = "M";
                break;
            case "DAY":
                timeCode = "D";
                break;
            default:
                timeCode = "D";
        }
        return timeCode;
    }

}
