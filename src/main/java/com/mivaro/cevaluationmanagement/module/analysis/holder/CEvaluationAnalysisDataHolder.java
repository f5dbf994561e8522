/*
 * Shows the market data section as a nested list of seven indicator rows, each with yesterday,
 * 7-day and 30-day columns. Three KpidataModel slots hold the source for each column. Construction
 * fills all three slots with one placeholder of dashes. bindItem replaces slots according to each
 * model's time level, then buildMarketDataList rebuilds the rows and hands them to the nested
 * adapter.
 */
package com.mivaro.cevaluationmanagement.module.analysis.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.adapter.CAnalysisDataListAdapter;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisDataItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.cevaluationmanagement.module.analysis.model.KpidataModel;
import com.mivaro.cevaluationmanagement.module.analysis.model.MarketDataInfo;

import java.util.ArrayList;
import java.util.List;

public class CEvaluationAnalysisDataHolder extends CEvaluationAnalysisBaseHolder {

    private RecyclerView marketDataView;

    private CAnalysisDataListAdapter marketDataAdapter;

    /**
     * Assigned in initViews and given to the adapter as its starting list; later rebuilds hand the
     * adapter new lists and never touch this field.
     */
    private List<MarketDataInfo> marketDataList;

    //昨日
    private KpidataModel yesterdayData;
	//七天
    private KpidataModel sevenDaysData;
	//三十天
    private KpidataModel thirtyDaysData;

    public CEvaluationAnalysisDataHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews(View view) {
        // This runs from the base constructor, so the fields it sets must keep having no
        // initializers; an initializer would run after super() returns and overwrite them.
        super.initViews(view);
        marketDataView = (RecyclerView) view.findViewById(R.id.rv_market_data);

        marketDataList = new ArrayList<>();
        marketDataAdapter = new CAnalysisDataListAdapter(marketDataList);
        marketDataView.setLayoutManager(new LinearLayoutManager(this.context));
        marketDataView.setAdapter(marketDataAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A single placeholder object backs all three slots, so before any bind every column of
        // every row reads -.
        KpidataModel model = new KpidataModel();
        model.setEvaltot("-");
        model.setIntvqty("-");
        model.setNegqty("-");
        model.setNegcontqty("-");
        model.setLowqty("-");
        model.setImgqty("-");
        model.setDefposqty("-");
        yesterdayData = model;
        sevenDaysData = model;
        thirtyDaysData = model;

        // The local shadows the field, so the adapter gets this freshly built list.
        List<MarketDataInfo> marketDataList = buildMarketDataList();
        marketDataAdapter.setDataList(marketDataList);
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        if (null == item) {
            return;
        }

        if (item instanceof CEvaluationAnalysisDataItem) {
            List<KpidataModel> modelList = ((CEvaluationAnalysisDataItem) item).getModelList();
            // A null or empty list returns before rebuilding, leaving the rows as they were.
            if (modelList == null || modelList.isEmpty()) {
                return;
            }

            for (KpidataModel model : modelList) {
                // The time level must parse as a decimal integer, because Integer.parseInt throws
                // NumberFormatException otherwise. Levels other than 1, 2 and 3 are skipped, and
                // when two models share a level the later one wins. Example: levels "1" and "3"
                // replace the yesterday and 30-day slots. The 7-day column keeps its earlier
                // model, which on a fresh holder is the dash placeholder.
                int timeLevel = Integer.parseInt(model.getTimelevel());
                switch (timeLevel) {
                    case 1:
                        yesterdayData = model;
                        break;
                    case 2:
                        sevenDaysData = model;
                        break;
                    case 3:
                        thirtyDaysData = model;
                        break;
                }
            }

            // Rebuilt from all three slots, so slots not named in this item still show whatever
            // the holder held before, including data from an earlier bind of a recycled holder.
            List<MarketDataInfo> marketDataList = buildMarketDataList();
            marketDataAdapter.setDataList(marketDataList);
        }
    }

    /**
     * 创建列表数据
     */
    private List<MarketDataInfo> buildMarketDataList() {
        // Builds the seven rows in a fixed order, each row taking the same field from the
        // yesterday, 7-day and 30-day slots. All three slots must be non-null, which initData
        // ensures before any call.
        List<MarketDataInfo> list = new ArrayList<>();
		//总评价数
        MarketDataInfo evaltot = new MarketDataInfo();
        evaltot.setName(context.getResources().getString(R.string.cem_analysis_market_data_evaltot));
        evaltot.setValueYest(yesterdayData.getEvaltot());
        evaltot.setValue7d(sevenDaysData.getEvaltot());
        evaltot.setValue30d(thirtyDaysData.getEvaltot());
        list.add(evaltot);
		//拦截量
        MarketDataInfo intvqty = new MarketDataInfo();
        intvqty.setName(context.getResources().getString(R.string.cem_analysis_market_data_intvqty));
        intvqty.setValueYest(yesterdayData.getIntvqty());
        intvqty.setValue7d(sevenDaysData.getIntvqty());
        intvqty.setValue30d(thirtyDaysData.getIntvqty());
        list.add(intvqty);
		//差评量
        MarketDataInfo negqty = new MarketDataInfo();
        negqty.setName(context.getResources().getString(R.string.cem_analysis_market_data_negqty));
        negqty.setValueYest(yesterdayData.getNegqty());
        negqty.setValue7d(sevenDaysData.getNegqty());
        negqty.setValue30d(thirtyDaysData.getNegqty());
        list.add(negqty);
		//中差评拉链量
        MarketDataInfo negcontqty = new MarketDataInfo();
        negcontqty.setName(context.getResources().getString(R.string.cem_analysis_market_data_negcontqty));
        negcontqty.setValueYest(yesterdayData.getNegcontqty());
        negcontqty.setValue7d(sevenDaysData.getNegcontqty());
        negcontqty.setValue30d(thirtyDaysData.getNegcontqty());
        list.add(negcontqty);
		//低分量
        MarketDataInfo lowqty = new MarketDataInfo();
        lowqty.setName(context.getResources().getString(R.string.cem_analysis_market_data_lowqty));
        lowqty.setValueYest(yesterdayData.getLowqty());
        lowqty.setValue7d(sevenDaysData.getLowqty());
        lowqty.setValue30d(thirtyDaysData.getLowqty());
        list.add(lowqty);
		//图片评价量
        MarketDataInfo imgqty = new MarketDataInfo();
        imgqty.setName(context.getResources().getString(R.string.cem_analysis_market_data_imgqty));
        imgqty.setValueYest(yesterdayData.getImgqty());
        imgqty.setValue7d(sevenDaysData.getImgqty());
        imgqty.setValue30d(thirtyDaysData.getImgqty());
        list.add(imgqty);
		//默认好评量
        MarketDataInfo defposqty = new MarketDataInfo();
        defposqty.setName(context.getResources().getString(R.string.cem_analysis_market_data_defposqty));
        defposqty.setValueYest(yesterdayData.getDefposqty());
        defposqty.setValue7d(sevenDaysData.getDefposqty());
        defposqty.setValue30d(thirtyDaysData.getDefposqty());
        list.add(defposqty);

        return list;
    }
}
