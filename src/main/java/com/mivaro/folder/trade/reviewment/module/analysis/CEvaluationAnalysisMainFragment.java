/*
 * Shows an evaluation analysis screen made of a loading view and a RecyclerView whose rows come
 * from one QueryEvaluationAnalysisTask request. initView finds the views and wires the retry
 * callbacks. initData builds the adapter over the shared items list and sends the first request. A
 * successful response is turned by fillItems into five row items in a fixed order, and the adapter
 * builds a different holder for each by its item type. Failures and non-success flags are shown
 * through the loading view, whose retry callbacks start a new load.
 */
package com.mivaro.folder.trade.reviewment.module.analysis;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseFragment;
import com.mivaro.folder.trade.reviewment.module.analysis.adapter.CAnalysisMainListAdapter;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisDataItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisIndicatorItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMapItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisNegativeItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisScoreItem;
import com.mivaro.folder.trade.reviewment.module.analysis.model.CEvaluationDetailModel;
import com.mivaro.folder.trade.reviewment.module.analysis.model.ReturnDataModel;
import com.mivaro.folder.trade.reviewment.task.QueryEvaluationAnalysisTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class CEvaluationAnalysisMainFragment extends CEvaluationManagementBaseFragment {
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private View rootView;
    private CAnalysisMainListAdapter adapter;

    /**
     * The same list instance is handed to the adapter in setupRecyclerView, so fillItems changes
     * the list the adapter already displays.
     */
    private List<CEvaluationAnalysisMultiItem> items = new ArrayList<>();
    /**
     * Holds the model from the last successful response.
     */
    private ReturnDataModel returnData;

    public CEvaluationAnalysisMainFragment() {
        // Required empty public constructor
    }


    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container) {
        rootView = inflater.inflate(R.layout.cem_fragment_analysis_main_layout, container, false);
        return rootView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    protected void initData() {
        // setupRecyclerView uses recyclerView, which initView assigns, so initView must already
        // have run; the adapter must also exist before loadData's callback calls
        // adapter.setDataList.
        setupRecyclerView();
        loadData();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading_view);
        // The no-more state and the failure state show the same message string.
        loadingView.setNoMoreMessage(getActivity().getResources().getString(R.string.cem_select_err));
        loadingView.setFailMessage(getActivity().getResources().getString(R.string.cem_select_err));
        // Both retry paths do the same thing: show the loading state again and send a fresh
        // request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData();
            }
        });

        recyclerView = rootView.findViewById(R.id.rv_analysis);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void loadData() {
        YunTaiNetTask task = new QueryEvaluationAnalysisTask();
        task.setOnCallback(new AjaxCallBackWrapper<CEvaluationDetailModel>(getSuningActivity()) {
            @Override
            public void handleErrorType(final int type) {
                CEvaluationAnalysisMainFragment.this.showFail();
            }

            @Override
            public void handleResult(final CEvaluationDetailModel result) {
                if (null == result) {
                    CEvaluationAnalysisMainFragment.this.showFail();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                ReturnDataModel model = result.getReturnData();
                // A null result, an empty flag or a missing data block all count as failure before
                // the flag's value is examined.
                if (TextUtils.isEmpty(returnFlag) || model == null) {
                    CEvaluationAnalysisMainFragment.this.showFail();
                    return;
                }

                // The flag is matched case-insensitively, so "y" also counts as success; any other
                // non-empty flag, such as "N", shows the no-more state rather than failure.
                if ("Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.hide();
                    CEvaluationAnalysisMainFragment.this.returnData = model;
                    fillItems(CEvaluationAnalysisMainFragment.this.returnData);
                    // items was refilled in place, and passing it again still triggers
                    // notifyDataSetChanged, so every row rebinds.
                    adapter.setDataList(items);
                } else {
                    loadingView.showNoMore();
                }
            }
        });
        task.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void setupRecyclerView() {
        adapter = new CAnalysisMainListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void fillItems(ReturnDataModel model) {
        // Clearing first keeps a repeated load, such as one after a retry, from appending a second
        // set, so the list holds exactly five rows after this method.
        if (!items.isEmpty()) {
            items.clear();
        }

        CEvaluationAnalysisScoreItem item1 = new CEvaluationAnalysisScoreItem();
        item1.setScore(model.getShopstar());

        CEvaluationAnalysisMapItem item2 = new CEvaluationAnalysisMapItem();
        item2.setListScore(model.getDsrdata());

        CEvaluationAnalysisDataItem item3 = new CEvaluationAnalysisDataItem();
        item3.setModelList(model.getKpidata());

        CEvaluationAnalysisNegativeItem item4 = new CEvaluationAnalysisNegativeItem();
        item4.setNegratel7d(model.getNegratel7d());

        CEvaluationAnalysisIndicatorItem item5 = new CEvaluationAnalysisIndicatorItem();
        item5.setModel(model.getIndicakey30d());

        // The order of these adds fixes the row order on screen: score, map, KPI data, negative
        // rate, indicators.
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
    }

    private void showFail() {
        loadingView.showFail();
    }
}
