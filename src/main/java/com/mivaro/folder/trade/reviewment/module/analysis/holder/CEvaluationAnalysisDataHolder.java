/*
 * Shows a table of seven market data rows, each with a yesterday, a 7-day and a 30-day value.
 * initViews wires the RecyclerView to an adapter, then initData fills every cell with "-" through
 * one shared placeholder model. bindItem sorts the item's KPI models into the three period fields
 * by timelevel and rebuilds the rows. The period fields are never cleared, so a period missing
 * from a later item keeps its previous model.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.adapter.CAnalysisDataListAdapter;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisDataItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.folder.trade.reviewment.module.analysis.model.KpidataModel;
import com.mivaro.folder.trade.reviewment.module.analysis.model.MarketDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评价分析市场数据ViewHolder
 */
public class CEvaluationAnalysisDataHolder extends CEvaluationAnalysisBaseHolder {

    private RecyclerView recyclerView;
    private CAnalysisDataListAdapter adapter;
    /**
     * Empty list handed to the adapter's constructor; rows shown afterwards are passed in through
     * setDataList instead.
     */
    private List<MarketDataInfo> marketDataList;

    /**
     * One model per period column. initData points all three at the same placeholder, so none is
     * null when buildMarketDataList reads them.
     */
    private KpidataModel yesterdayModel;
    private KpidataModel sevenDayModel;
    private KpidataModel thirtyDayModel;

    public CEvaluationAnalysisDataHolder(Context context, View itemView) {
        super(context, itemView);
    }

    //设置RecyclerView
    private void setupRecyclerView() {
        // Must run before initData, which calls adapter.setDataList; the base constructor keeps
        // that order by calling initViews first.
        marketDataList = new ArrayList<>();
        adapter = new CAnalysisDataListAdapter(marketDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the rows in a fixed order. Each row takes its label from a string resource and the
     * same getter from the yesterday, 7-day and 30-day models, giving seven rows in all.
     */
    private List<MarketDataInfo> buildMarketDataList() {
        List<MarketDataInfo> dataInfoList = new ArrayList<>();
        MarketDataInfo dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_evaltot));
        dataInfo.setValueYest(yesterdayModel.getEvaltot());
        dataInfo.setValue7d(sevenDayModel.getEvaltot());
        dataInfo.setValue30d(thirtyDayModel.getEvaltot());
        dataInfoList.add(dataInfo);
        dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_intvqty));
        dataInfo.setValueYest(yesterdayModel.getIntvqty());
        dataInfo.setValue7d(sevenDayModel.getIntvqty());
        dataInfo.setValue30d(thirtyDayModel.getIntvqty());
        dataInfoList.add(dataInfo);
        dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_negqty));
        dataInfo.setValueYest(yesterdayModel.getNegqty());
        dataInfo.setValue7d(sevenDayModel.getNegqty());
        dataInfo.setValue30d(thirtyDayModel.getNegqty());
        dataInfoList.add(dataInfo);
        dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_negcontqty));
        dataInfo.setValueYest(yesterdayModel.getNegcontqty());
        dataInfo.setValue7d(sevenDayModel.getNegcontqty());
        dataInfo.setValue30d(thirtyDayModel.getNegcontqty());
        dataInfoList.add(dataInfo);
        dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_lowqty));
        dataInfo.setValueYest(yesterdayModel.getLowqty());
        dataInfo.setValue7d(sevenDayModel.getLowqty());
        dataInfo.setValue30d(thirtyDayModel.getLowqty());
        dataInfoList.add(dataInfo);
        dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_imgqty));
        dataInfo.setValueYest(yesterdayModel.getImgqty());
        dataInfo.setValue7d(sevenDayModel.getImgqty());
        dataInfo.setValue30d(thirtyDayModel.getImgqty());
        dataInfoList.add(dataInfo);
        dataInfo = new MarketDataInfo();
        dataInfo.setName(context.getResources().getString(R.string.cem_analysis_market_data_defposqty));
        dataInfo.setValueYest(yesterdayModel.getDefposqty());
        dataInfo.setValue7d(sevenDayModel.getDefposqty());
        dataInfo.setValue30d(thirtyDayModel.getDefposqty());
        dataInfoList.add(dataInfo);

        return dataInfoList;
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        // A null item, or one that is not a data item, leaves the table as it was.
        if (item == null) {
            return;
        }

        if (item instanceof CEvaluationAnalysisDataItem) {
            CEvaluationAnalysisDataItem dataItem = (CEvaluationAnalysisDataItem) item;
            List<KpidataModel> modelList = dataItem.getModelList();
            // A null or empty model list skips the rebuild, so the table keeps what it showed.
            if (modelList != null && !modelList.isEmpty()) {
                int timelevel;
                for (KpidataModel dataModel : modelList) {
                    // timelevel must be a decimal integer string; null or other text makes
                    // parseInt throw NumberFormatException, which nothing here catches. Levels
                    // other than 1, 2 and 3 are skipped, and a repeated level keeps the last
                    // model. For example, levels "1","3","1" set yesterday to the third model and
                    // leave the 7-day column as it was.
                    timelevel = Integer.parseInt(dataModel.getTimelevel());
                    switch (timelevel) {
                        case 1:
                            yesterdayModel = dataModel;
                            break;
                        case 2:
                            sevenDayModel = dataModel;
                            break;
                        case 3:
                            thirtyDayModel = dataModel;
                            break;
                    }
                }
                // Rebuilt even when only some periods arrived, so the row list always has seven
                // entries.
                List<MarketDataInfo> dataInfoList = buildMarketDataList();
                adapter.setDataList(dataInfoList);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // All seven getters that buildMarketDataList reads are set to "-", so the placeholder
        // table shows a dash in every cell.
        KpidataModel dataModel = new KpidataModel();
        dataModel.setEvaltot("-");
        dataModel.setIntvqty("-");
        dataModel.setNegqty("-");
        dataModel.setNegcontqty("-");
        dataModel.setLowqty("-");
        dataModel.setImgqty("-");
        dataModel.setDefposqty("-");
        yesterdayModel = dataModel;
        sevenDayModel = dataModel;
        thirtyDayModel = dataModel;
        List<MarketDataInfo> dataInfoList = buildMarketDataList();
        adapter.setDataList(dataInfoList);
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        recyclerView = itemView.findViewById(R.id.rv_market_data);
        setupRecyclerView();
    }
}
