/*
 * Draws a goods trend card: a line chart with up to four indicator lines and a legend slot for
 * each. An icon opens a popup for choosing which indicators to show. `bindData` renders only when
 * the result's return flag is "Y"; otherwise it shows the no-data label. `renderTrendChart` treats
 * the first trend entry's indicators as the series list. It then gathers each indicator's value
 * from every entry, one x point per entry. It colours the first four lines and fills their
 * legends, using a width worked out in `computeChartWidth`. The popup and the icon's click
 * handling exist only when a callback was given.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.GoodsKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.GoodsTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.widget.FilterCorePopupWindow;
import com.mivaro.msop.patch.chart.model.Line;
import com.mivaro.msop.patch.chart.model.LineArray;
import com.mivaro.msop.patch.chart.view.LineChart;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品趋势
 */

public class TrendVH extends BaseVH implements View.OnClickListener {
    private LineChart chart;
    private LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour;
    private TextView firstView, secondView, thirdView, fourthView;
    private ImageView selectIcon;
    private Context context;
    /**
     * Also supplies the indicator lists when the icon is tapped; when null, the icon is hidden and
     * never gets a click listener.
     */
    private OnItemClickCallback callback;
    /**
     * Maximum legend text width in pixels, set by `computeChartWidth` before `showLegend` reads
     * it; it stays 0, or keeps its last value, when `kpiSize` is not positive.
     */
    private int chartWidth;
    private FilterCorePopupWindow filterPopup;
    private TextView unitView;
    private TextView noDataView;
    private LinearLayout container;

    public TrendVH(View itemView, Context context, OnItemClickCallback callback) {
        super(itemView);
        this.context = context;
        this.callback = callback;
        noDataView = (TextView) itemView.findViewById(R.id.nodata);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        unitView = (TextView) itemView.findViewById(R.id.tv_trend_unit);
        layoutOne = (LinearLayout) itemView.findViewById(R.id.ll_one);
        layoutTwo = (LinearLayout) itemView.findViewById(R.id.ll_two);
        layoutThree = (LinearLayout) itemView.findViewById(R.id.ll_three);
        layoutFour = (LinearLayout) itemView.findViewById(R.id.ll_four);
        chart = (LineChart) itemView.findViewById(R.id.lc_goods_trend);
        firstView = (TextView) itemView.findViewById(R.id.tv_trend_first);
        secondView = (TextView) itemView.findViewById(R.id.tv_trend_second);
        thirdView = (TextView) itemView.findViewById(R.id.tv_trend_third);
        fourthView = (TextView) itemView.findViewById(R.id.tv_trend_fourth);
        selectIcon = (ImageView) itemView.findViewById(R.id.iv_trend_select);

        if (this.callback == null) {
            selectIcon.setVisibility(View.GONE);
        } else {
            selectIcon.setOnClickListener(this);
        }
    }

    /**
     * Splits the screen width across `kpiSize` legend slots after two 15dp edge margins and a 30dp
     * gap between slots. It then subtracts 9dp and 10dp per slot. Example: with a 1080px screen,
     * if `dpToPx` gives 45 for 15, 90 for 30, 27 for 9 and 30 for 10, then 4 slots give (1080 -
     * 360) / 4 = 180 and 180 - 57 = 123. The context must be an Activity, or the cast throws.
     */
    private void computeChartWidth(int kpiSize) {
        if (kpiSize <= 0) {
            return;
        }

        int screenWidth = YTUtility.getScreenWidth((Activity) context);
        int cleft = DPIUtil.dpToPx(context, 15.0F) * 2
                + DPIUtil.dpToPx(context, 30.0F) * (kpiSize - 1);
        int wholeWidth = (screenWidth - cleft) / kpiSize;
        int cwidth = DPIUtil.dpToPx(context, 9.0F) + DPIUtil.dpToPx(context, 10.0F);
        chartWidth = wholeWidth - cwidth;
    }

    /**
     * Sets `checked` on every core entry, true exactly when its target code matches a code in
     * `choiceList`. This mutates the caller's entities.
     */
    private void markChecked(List<CoreEntity> coreList, List<CoreEntity> choiceList) {
        List<String> choiceCodes = new ArrayList<>();
        for (CoreEntity entity : choiceList) {
            choiceCodes.add(entity.getTargetCode());
        }

        for (int i = 0; i < coreList.size(); i++) {
            if (choiceCodes.contains(coreList.get(i).getTargetCode())) {
                coreList.get(i).setChecked(true);
            } else {
                coreList.get(i).setChecked(false);
            }
        }
    }

    /**
     * True only for a type equal to "per", ignoring case.
     */
    private boolean showPercent(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        return "per".equalsIgnoreCase(type);
    }

    /**
     * Hides all four legend slots so slots from an earlier bind disappear; `showLegend` re-shows
     * only those that get a line.
     */
    private void hideLegendLayouts(LinearLayout[] linearLayouts) {
        for (LinearLayout layout :
                linearLayouts) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception thrown in this body is printed and rendering stops, leaving the chart with
     * whatever was set up to that point.
     */
    private void renderTrendChart(EasyGoodsTrendResult easyGoodsTrendResult, LinearLayout[] linearLayouts, TextView[] tvs) {
        chart.clearTipPrefix();
        try {
            String[] xCoordinateArray = new String[easyGoodsTrendResult.getX_coordinate().size()];
            easyGoodsTrendResult.getX_coordinate().toArray(xCoordinateArray);

            String[] xyLeftCoordinateArray = new String[easyGoodsTrendResult.getLy_coordinate().size()];
            easyGoodsTrendResult.getLy_coordinate().toArray(xyLeftCoordinateArray);

            String[] xyRightCoordinateArray = new String[easyGoodsTrendResult.getRy_coordinate().size()];
            easyGoodsTrendResult.getRy_coordinate().toArray(xyRightCoordinateArray);

            LineArray lineArray = new LineArray();
            lineArray.setLabels(xCoordinateArray);
            // Axis choice: an empty left list uses the right values with `stacked` true. Otherwise
            // an empty right list uses the left values with `stacked` false. Only when both are
            // non-empty does it pass both, with `stacked` false.
            if (EmptyUtil.isEmptyArray(xyLeftCoordinateArray) || EmptyUtil.isEmptyArray(xyRightCoordinateArray)) {
                if (EmptyUtil.isEmptyArray(xyLeftCoordinateArray)) {
                    lineArray.setXValues(xyRightCoordinateArray);
                    lineArray.setStacked(true);
                } else {
                    lineArray.setXValues(xyLeftCoordinateArray);
                    lineArray.setStacked(false);
                }
            } else {
                lineArray.setValues(xyLeftCoordinateArray, xyRightCoordinateArray);
                lineArray.setStacked(false);
            }

            List<GoodsTrendEntity> trendEntityList = easyGoodsTrendResult.getTrendList();
            // The first trend entry defines the indicators, so without it (or its data list)
            // nothing can be drawn.
            if (trendEntityList == null || trendEntityList.size() <= 0 || trendEntityList.get(0) == null
                    || trendEntityList.get(0).getDataList() == null) {
                setNoDataVisible(true);
                return;
            }

            List<GoodsKpiEntity> goodsKpiElementList = trendEntityList.get(0).getDataList();
            if (EmptyUtil.isEmpty(goodsKpiElementList)) {
                setNoDataVisible(true);
                return;
            }

            List<String> xTabList = new ArrayList<>();
            Map<String, List<String>> tempMap = new HashMap<>();
            // Creates one empty series per indicator name, skipping null entries. Values are later
            // matched by name, so an indicator that appears only in later entries is ignored.
            for (int i = 0; i < goodsKpiElementList.size(); i++) {
                List<String> yValueList = new ArrayList<>();
                GoodsKpiEntity goodsKpiEntity = goodsKpiElementList.get(i);
                if (goodsKpiEntity != null) {
                    tempMap.put(goodsKpiEntity.getTargetNm(), yValueList);
                }
            }

            // 计算图示文字可用宽度
            computeChartWidth(Math.min(goodsKpiElementList.size(), linearLayouts.length));

            // Each trend entry adds one date label and one value to each named series, in list
            // order, so series lengths equal the number of entries whose element names match.
            for (GoodsTrendEntity trendEntity : trendEntityList) {
                xTabList.add(trendEntity.getStaticDate());
                List<GoodsKpiEntity> elements = trendEntity.getDataList();
                for (GoodsKpiEntity element : elements) {
                    if (tempMap.get(element.getTargetNm()) != null) {
                        String yValue = element.getUnitlessValue();
                        tempMap.get(element.getTargetNm()).add(yValue);
                    }
                }
            }

            // `index` follows the first entry's indicator order. Positions 0–3 get fixed colours
            // and legend slots 0–3, and a fifth or later indicator is left off both.
            int index = 0;
            for (GoodsKpiEntity element : goodsKpiElementList) {
                String elementNm = element.getTargetNm();
                String elementType = element.getTargetType();
                switch (index++) {
                    case 0:
                        lineArray.addLine(
                                new Line(xTabList, tempMap.get(elementNm), R.color.app_color_ff6f00, showPercent(elementType)));
                        showLegend(linearLayouts, tvs, index - 1, elementNm);
                        break;
                    case 1:
                        lineArray.addLine(
                                new Line(xTabList, tempMap.get(elementNm), R.color.app_color_2889ff, showPercent(elementType)));
                        showLegend(linearLayouts, tvs, index - 1, elementNm);
                        break;
                    case 2:
                        lineArray.addLine(
                                new Line(xTabList, tempMap.get(elementNm), R.color.app_color_00D537, showPercent(elementType)));
                        showLegend(linearLayouts, tvs, index - 1, elementNm);
                        break;
                    case 3:
                        lineArray.addLine(new Line(xTabList, tempMap.get(elementNm), R.color.app_color_ee66ee, showPercent(elementType)));
                        showLegend(linearLayouts, tvs, index - 1, elementNm);
                        break;
                    default:
                        break;
                }
            }

            chart.setShowMark(true);
            chart.setShowLegend(false);
            chart.setLine(lineArray);
            // On touch, `pos` indexes both the first line's points and `trendEntityList`. For
            // example, pos 2 gives the third point's label followed by one "name:value" line for
            // each indicator of the third entry.
            chart.setTouchEventLister(new LineChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isShow, int pos) {
                    if (isShow) {
                        List<Line> lines = lineArray.getLines();
                        List<String> strings = new ArrayList<>();
                        strings.add(lines.get(0).getPoint(pos).getLabel());
                        List<GoodsKpiEntity> elements = trendEntityList.get(pos).getDataList();
                        for (int i = 0; i < elements.size(); i++) {
                            GoodsKpiEntity element = elements.get(i);
                            strings.add(element.getTargetNm() + ":" + element.getTargetValue());
                        }
                        chart.setTipPrefixList(strings);
                    }
                }
            });
            chart.setSelected(true);
            chart.setFocusable(true);
            chart.setFocusableInTouchMode(true);
            chart.requestFocus();
            chart.requestFocusFromTouch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps exactly one of the no-data label and the chart container visible.
     */
    private void setNoDataVisible(boolean nodata) {
        noDataView.setVisibility(nodata ? View.VISIBLE : View.GONE);
        container.setVisibility(nodata ? View.GONE : View.VISIBLE);
    }

    /**
     * `index` must be 0–3; callers pass it only from the four chart cases.
     */
    private void showLegend(LinearLayout[] linearLayouts, TextView[] tvs, int index, String elementName) {
        linearLayouts[index].setVisibility(View.VISIBLE);
        tvs[index].setText(elementName);
        tvs[index].setMaxWidth(chartWidth);
    }

    /**
     * The popup is built once and reused; checked flags are recomputed from the current selection
     * on every open.
     */
    private void showFilterPopup(List<CoreEntity> coreList, List<CoreEntity> choiceList) {
        if (filterPopup == null) {
            filterPopup = new FilterCorePopupWindow(context, callback);
        }
        markChecked(coreList, choiceList);
        filterPopup.setCoreList(coreList);
        filterPopup.showAtBottom();
    }

    /**
     * Items of any other class are ignored, leaving the card as last bound.
     */
    @Override
    public void bindData(MultiTypeListItem item) {
        if (item == null) {
            return;
        }
        if (item instanceof EasyGoodsTrendResult) {
            EasyGoodsTrendResult easyGoodsTrendResult = (EasyGoodsTrendResult) item;
            String returnFlag = easyGoodsTrendResult.getReturnFlag();

            // "Y" is matched ignoring case; the left-axis unit is inserted into the unit format
            // string.
            if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                unitView.setText(context.getResources().getString(R.string.goods_trend_unit, easyGoodsTrendResult.getLunit()));

                setNoDataVisible(false);
                TextView[] tvs = new TextView[]{firstView, secondView, thirdView, fourthView};
                LinearLayout[] linearLayouts = new LinearLayout[]{layoutOne, layoutTwo, layoutThree, layoutFour};
                hideLegendLayouts(linearLayouts);
                renderTrendChart(easyGoodsTrendResult, linearLayouts, tvs);
            } else {
                setNoDataVisible(true);
            }
        }
    }

    /**
     * Registered only when a callback exists, so `callback` is non-null here; an empty core list
     * opens nothing.
     */
    @Override
    public void onClick(View v) {
        List<CoreEntity> coreList = callback.getCoreList();
        List<CoreEntity> choiceList = callback.getSelectedList();
        if (EmptyUtil.isEmpty(coreList)) {
            return;
        }
        showFilterPopup(coreList, choiceList);
    }
}
