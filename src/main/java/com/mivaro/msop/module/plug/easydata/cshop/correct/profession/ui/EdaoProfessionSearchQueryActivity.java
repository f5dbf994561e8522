/*
 * Shows keyword-analysis results for a keyword passed in the launching Intent, with date, month
 * and terminal filters above the list. initView binds the views and the pull-to-refresh header,
 * then initData wires the adapter, filter and retry listener, seeds filterModel and starts a
 * refresh. Every load path (pull-down, filter change, error retry) ends in requestData, which
 * sends filterModel's four values to HotShopAndGoodsController. analysisCallback then rebuilds the
 * shared items list. Because each request reads filterModel, it must be updated before requestData
 * runs.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.controller.EdaoLiveController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoProfessionSearchQueryAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.SearchAnalysisFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.SearchAnalysisResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.analysis.listitem.MultiAnalysisTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.HotShopAndGoodsController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索分析页面
 *
 */
public class EdaoProfessionSearchQueryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initView and then used by initData, the listeners and the callbacks, which all
     * rely on them being non-null.
     */
    private ImageView backButton;
    private TextView keywordText;
    private RecyclerView recyclerView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout ptrLayout;
    private EdaoFilterView filterView;

    // 适配器数据
    private List<MultiAnalysisTypeListItem> items = new ArrayList<>();
    /**
     * Built over items in initData; items is only cleared and refilled, never reassigned, so the
     * list object handed to the adapter stays the one that changes.
     */
    private EdaoProfessionSearchQueryAdapter adapter;
    // 筛选属性汇总对象
    private SearchAnalysisFilterModel filterModel = new SearchAnalysisFilterModel();

    @Override
    protected int getContentView() {
        return R.layout.activity_edao_search_query;
    }

    /**
     * Reads the keyword and the serialized date and month lists from the Intent, then sets up the
     * list, the filter and the initial filter values. The defaults and keyword are written to
     * filterModel before autoRefresh, so the first request already carries a date type, a terminal
     * type and the keyword.
     */
    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        // 初始化"关键词："
        String keyword = getIntent().getStringExtra("keyword");
        // The label is a fixed prefix followed by the keyword; if the extra is absent, string
        // concatenation shows the text null.
        keywordText.setText("\u5173\u952e\u8bcd\uff1a" + keyword);

        // 初始化搜索分析结果适配器
        List<KeyValueEntity> dateList = (List<KeyValueEntity>) getIntent().getSerializableExtra("dateList");
        // Unchecked casts; getSerializableExtra returns null for an absent extra, and both lists
        // are only passed on to the filter view.
        List<KeyValueEntity> monthList = (List<KeyValueEntity>) getIntent().getSerializableExtra("monthList");
        adapter = new EdaoProfessionSearchQueryAdapter(items);
        recyclerView.setAdapter(adapter);
        // 初始化筛选控件
        initFilter(dateList, monthList);
        // 初始化筛选数据
        filterModel.setDateType("L1D");
        filterModel.setTerType("ALL");
        filterModel.setKeyword(keyword);
        // 针对加载、刷新异常回调监听
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // A retry after a failure shows the spinner and calls requestData directly,
                // bypassing the pull-to-refresh header.
                loadingView.showLoading();
                requestData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.hide();
            }
        });

        // 自动刷新、加载数据
        autoRefresh();
    }

    /**
     * The RefreshHead header is both set as the header view and registered as a UI handler, so it
     * follows the pull. refreshHandler is a field initializer and already exists when it is passed
     * here.
     */
    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.edao_sq_loading_view);
        filterView = (EdaoFilterView) findViewById(R.id.edao_layout_filter);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_search_query);
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSelfActivity(), ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSelfActivity(), ptrLayout));
        ptrLayout.setPtrHandler(refreshHandler);
        keywordText = (TextView) findViewById(R.id.tv_search_word);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sq);
        // 设置默认动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        if (view.getId() == R.id.iv_back) {
            defaultFinish();
        }
    }

    /**
     * 初始化筛选控件
     */
    private void initFilter(List<KeyValueEntity> dateList, List<KeyValueEntity> monthList) {
        // 获取终端类型列表
        List<AuthEntity> terminalList = EdaoLiveController.getInstance(getSelfActivity()).loadTerminalTypes(getSelfActivity());

        // 按搜索分析要求设置控件属性
        filterView.applyFilterDataDefault(12,
                "RT", "L7D",
                "L30D", dateList, null, monthList, terminalList,
                new EdaoFilterView.FliterCallBack() {
                    @Override
                    public void callBackParam(EdaoConditionQueryEntity object) {
                        // Copies the chosen date type, date value and terminal into filterModel
                        // before reloading; the keyword is left as it was.
                        filterModel.setDateType(object.getDateType());
                        filterModel.setDate(object.getDateValue());
                        filterModel.setTerType(object.getTerminal());
                        // While the loading view is visible, for example after a failure, the
                        // reload uses its spinner directly. Otherwise it goes through the
                        // pull-to-refresh header, which calls requestData itself.
                        if (loadingView.isShown()) {
                            loadingView.showLoading();
                            requestData();
                        } else {
                            autoRefresh();
                        }
                    }
                });
    }

    /**
     * 触发自动刷新
     */
    private void autoRefresh() {
        // Posted to the layout's queue so it runs on a later pass of the UI thread rather than
        // inside initData; autoRefresh(true) then invokes onRefreshBegin, which issues the
        // request.
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull may start only when PtrDefaultHandler judges the content scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            requestData();
        }
    };

    /**
     * Results and failures both arrive in analysisCallback, which also ends any refresh in
     * progress.
     */
    private void requestData() {
        HotShopAndGoodsController
                .getInstance().searchKeywordAnalysis(filterModel.getDateType(), filterModel.getDate(),
                filterModel.getTerType(), filterModel.getKeyword(), analysisCallback);
    }

    private AjaxCallBack<SearchAnalysisResult> analysisCallback = new AjaxCallBack<SearchAnalysisResult>() {
        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            // refreshComplete is called on both outcomes so the header does not stay in its
            // refreshing state.
            ptrLayout.refreshComplete();
            loadingView.showFail();
            // When errorType is 3, logoutLegacy is also called after the failure view is shown.
            if (volleyNetError.errorType == 3) {
                logoutLegacy();
            }
        }

        @Override
        public void onSuccess(SearchAnalysisResult resp) {
            super.onSuccess(resp);
            // 停止刷新
            ptrLayout.refreshComplete();
            loadingView.hide();
            // Only a non-null response whose returnFlag equals Y replaces the list; anything else
            // keeps the previous rows and shows the failure view.
            if (resp != null && "Y".equals(resp.getReturnFlag())) {
                items.clear();
                // Clearing first means a success replaces earlier results rather than appending to
                // them.
                List<MultiAnalysisTypeListItem> res = HotShopAndGoodsController.getInstance().buildAnalysisItems(resp);
                items.addAll(res);
                adapter.notifyDataSetChanged();
            } else {
                loadingView.showFail();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
