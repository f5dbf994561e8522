/*
 * Shows the evaluation statistics screen. It queries the analysis data with
 * QueryEvaluationAnalysisTask and switches the loading view between loading, fail, no-more and
 * hidden states according to the response. On success it turns the returned data into five list
 * items, which CAnalysisMainListAdapter renders. The items list is created once and handed to the
 * adapter in initData, so the fragment and the adapter share one list object that updateViews
 * refills in place. Retry and refresh on the loading view both rerun the query.
 */
package com.mivaro.cevaluationmanagement.module.analysis;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseFragment;
import com.mivaro.cevaluationmanagement.module.analysis.adapter.CAnalysisMainListAdapter;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisDataItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisIndicatorItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMapItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisNegativeItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisScoreItem;
import com.mivaro.cevaluationmanagement.module.analysis.model.CEvaluationDetailModel;
import com.mivaro.cevaluationmanagement.module.analysis.model.ReturnDataModel;
import com.mivaro.cevaluationmanagement.task.QueryEvaluationAnalysisTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 体验评价统计分析
 */
public class CEvaluationAnalysisMainFragment extends CEvaluationManagementBaseFragment {

    /**
     * Inflated once in createView; initViews looks up every child view from it, so createView must
     * have run first.
     */
    private View rootView;

    // 加载view
    private OpenplatFormLoadingView loadingView;

    // 统计分析查询数据
    private ReturnDataModel returnData;

    // 页面展示数据List
    private List<CEvaluationAnalysisMultiItem> items = new ArrayList<>();

    /**
     * Found in initViews and given its layout manager and adapter in initData.
     */
    private RecyclerView analysisRecyclerView;

    private CAnalysisMainListAdapter listAdapter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.cem_fragment_analysis_main_layout, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // The no-more and fail states show the same string resource, so the user sees one message
        // for both outcomes.
        loadingView.setNoMoreMessage(getActivity().getResources().getString(R.string.cem_select_err));
        loadingView.setFailMessage(getActivity().getResources().getString(R.string.cem_select_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                // Retry and refresh share the same path: show the spinner again, then rerun the
                // whole query.
                loadingView.showLoading();
                loadAnalysis();
            }

            @Override
            public void onRefresh() {
                loadingView.showLoading();
                loadAnalysis();
            }
        });

        analysisRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_analysis);
    }

    @Override
    protected void initData() {
        // The adapter keeps the fragment's own items list, not a copy, so the clears and adds that
        // updateViews makes to this list are what it renders.
        listAdapter = new CAnalysisMainListAdapter(items);
        analysisRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        analysisRecyclerView.setAdapter(listAdapter);

        // Uses listAdapter and analysisRecyclerView, so initViews must have run before initData.
        loadAnalysis();
    }

    @Override
    public String getTitle() {
        return null;
    }

    private void loadAnalysis() {
        QueryEvaluationAnalysisTask task = new QueryEvaluationAnalysisTask();
        task.setCallback(new AjaxCallBackWrapper(getOwner()) {
            @Override
            public void onSuccess(Object o) {
                // Four outcomes. A null model, an empty flag or null data shows the fail state. A
                // flag of Y in any letter case, with data, stores the data and rebuilds the list.
                // Any other non-empty flag, for example N, shows the no-more state.
                CEvaluationDetailModel model = (CEvaluationDetailModel) o;
                if (null == model) {
                    loadingView.showFail();
                    return;
                }
                String returnFlag = model.getReturnFlag();
                ReturnDataModel returnData = model.getReturnData();
                if (!TextUtils.isEmpty(returnFlag) && null != returnData) {
                    if ("Y".equalsIgnoreCase(returnFlag)) {
                        loadingView.hideLoading();
                        // The qualified name is needed because the local variable of the same name
                        // shadows the field, and updateViews reads the field.
                        CEvaluationAnalysisMainFragment.this.returnData = returnData;
                        // 更新页面数据
                        updateViews();
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.showFail();
                }
            }

            @Override
            public void onFailure() {
                // A failed request gets the same fail state as an unusable response, so the retry
                // listener applies to both.
                loadingView.showFail();
            }
        });
        task.execute();
    }

    /**
     * 更新页面数据
     */
    private void updateViews() {
        // Clearing the shared list drops the items of an earlier load, so a retry or refresh
        // replaces the five sections instead of appending five more.
        if (!items.isEmpty()) {
            items.clear();
        }
		//店铺评分
        CEvaluationAnalysisScoreItem scoreItem = new CEvaluationAnalysisScoreItem();
        scoreItem.setScore(returnData.getShopstar());
		//DSR
        CEvaluationAnalysisMapItem dsrItem = new CEvaluationAnalysisMapItem();
        dsrItem.setListScore(returnData.getDsrdata());
		//全量数据
        CEvaluationAnalysisDataItem dataItem = new CEvaluationAnalysisDataItem();
        dataItem.setModelList(returnData.getKpidata());
		//负向体验数据
        CEvaluationAnalysisNegativeItem negativeItem = new CEvaluationAnalysisNegativeItem();
        negativeItem.setNegratel7d(returnData.getNegratel7d());
		//关键指标
        CEvaluationAnalysisIndicatorItem indicatrItem = new CEvaluationAnalysisIndicatorItem();
        indicatrItem.setModel(returnData.getIndicakey30d());

        // The add order fixes the on-screen order: position 0 score, 1 DSR, 2 full data, 3
        // negative experience, 4 key indicators.
        items.add(scoreItem);
        items.add(dsrItem);
        items.add(dataItem);
        items.add(negativeItem);
        items.add(indicatrItem);

        // Passes the same list the adapter already holds; the call matters because it triggers
        // notifyDataSetChanged.
        listAdapter.setItems(items);
    }

}
