/*
 * Shows a rating card with three tabs (goods, logistics, service, with codes "1" to "3"), a
 * satisfaction line with stars, a line comparing the shop with its peers, a reviewer count, and a
 * five-bar chart of one- to five-star counts. initViews finds the views and builds the tab bodies
 * and the tab strip. bindItem stores the item's model list and picks the model whose level matches
 * the current tab code. Tab selection and bindItem both lead into showModel, which fills the text
 * views and builds the ScoreModel list that showChart turns into bars and touch tips. evalLevel,
 * dataList and selectedModel are shared by the tab listener and bindItem, so either path changes
 * what the other starts from.
 */
package com.mivaro.cevaluationmanagement.module.analysis.holder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.bean.CEvaluationAnalysisTabBody;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMapItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.cevaluationmanagement.module.analysis.model.DsrdataModel;
import com.mivaro.cevaluationmanagement.module.analysis.model.ScoreModel;
import com.mivaro.cevaluationmanagement.widget.CEViewStar;
import com.mivaro.cevaluationmanagement.widget.barchart.CustomBarChartView;
import com.mivaro.cevaluationmanagement.widget.barchart.CustomBarLine;
import com.mivaro.cevaluationmanagement.widget.barchart.CustomBarLineArray;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价地图布局
 *
 */
public class CEvaluationAnalysisMapHolder extends CEvaluationAnalysisBaseHolder {
    private TabLayout tabLayout;
    private TextView satisfactionText;
    private CEViewStar satisfactionStar;
    private TextView lowPercentText;
    private TextView peopleText;
    private CustomBarChartView barChart;
    /**
     * Tab code of the level to show. While it is "-1", bindItem falls back to the first model in
     * the list.
     */
    String evalLevel = "-1";    // 默认无选中数据
    /**
     * Models from the last bound item, one per level. The tab listener scans this list again on
     * every switch.
     */
    List<DsrdataModel> dataList;
    DsrdataModel selectedModel;
    /**
     * Tab labels and codes, indexed by tab position so the listener can map a position to a level
     * code.
     */
    List<CEvaluationAnalysisTabBody> tabBodies;

    public CEvaluationAnalysisMapHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_order);
        satisfactionText = (TextView) view.findViewById(R.id.tv_satisfaction);
        satisfactionStar = (CEViewStar) view.findViewById(R.id.vs_satisfaction);
        lowPercentText = (TextView) view.findViewById(R.id.tv_low_percent);
        peopleText = (TextView) view.findViewById(R.id.tv_people);
        barChart = (CustomBarChartView) view.findViewById(R.id.chart_score);
        // The list is emptied first so it holds exactly the three bodies added below, and
        // positions 0, 1 and 2 map to codes "1", "2" and "3".
        if (tabBodies == null) {
            tabBodies = new ArrayList<>();
        }
        if (!tabBodies.isEmpty()) {
            tabBodies.clear();
        }
        CEvaluationAnalysisTabBody tabBody = new CEvaluationAnalysisTabBody();
        tabBody.setTableName(context.getResources().getString(R.string.cem_analysis_map_goods));
        tabBody.setTabCode("1");

        CEvaluationAnalysisTabBody tabBody2 = new CEvaluationAnalysisTabBody();
        tabBody2.setTableName(context.getResources().getString(R.string.cem_analysis_map_logistics));
        tabBody2.setTabCode("2");

        CEvaluationAnalysisTabBody tabBody3 = new CEvaluationAnalysisTabBody();
        tabBody3.setTableName(context.getResources().getString(R.string.cem_analysis_map_service));
        tabBody3.setTabCode("3");

        tabBodies.add(tabBody);
        tabBodies.add(tabBody2);
        tabBodies.add(tabBody3);

        // Each selection reads dataList again, so a switch shows the most recently bound data
        // without a new bind.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                evalLevel = tabBodies.get(position).getTabCode();

                if (dataList != null && !dataList.isEmpty()) {
                    // There is no break, so if two models share a level the last one wins.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (evalLevel.equalsIgnoreCase(dataList.get(i).getEvallevel())) {
                            selectedModel = dataList.get(i);
                        }
                    }
                }
                // selectedModel is not cleared before the scan, so when nothing matches it still
                // holds the previous model, and this level check catches that. Example: the list
                // holds only level "1" and the user picks tab 2. selectedModel stays the level-1
                // model, "1" differs from "2", and an empty model carrying only level "2" is
                // shown.
                if (selectedModel == null || !TextUtils.equals(evalLevel, selectedModel.getEvallevel())) {
                    selectedModel = new DsrdataModel();
                    selectedModel.setEvallevel(evalLevel);
                }
                showModel(selectedModel);

                // Selection is drawn by the custom view, with a visible marker and a blue label,
                // because initTabs hides the built-in indicator.
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.iv_logistics).setVisibility(View.VISIBLE);
                    ((TextView) customView.findViewById(R.id.tv_logistics)).setTextColor(context.getResources().getColor(R.color.cem_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // INVISIBLE rather than GONE keeps the marker's space, so the label does not
                    // shift when the selection moves.
                    customView.findViewById(R.id.iv_logistics).setVisibility(View.INVISIBLE);
                    ((TextView) customView.findViewById(R.id.tv_logistics)).setTextColor(context.getResources().getColor(R.color.cem_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initTabs();
    }

    @Override
    protected final void initData() {
        super.initData();
    }

    // 配置tab 标签
    private void initTabs() {
        // Zero height hides the built-in underline; the marker and text colour of the custom views
        // show the selection instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabBodies.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            Context context = this.context;
            int position = i;
            String tabName = tabBodies.get(position).getTableName();

            // Inflated with no parent; the tab takes the view through setCustomView.
            View tabView = LayoutInflater.from(context).inflate(R.layout.cem_analysis_item_tab_layout, null);
            TextView tv_logistics = (TextView) tabView.findViewById(R.id.tv_logistics);
            tv_logistics.setText(tabName);

            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }
        // The first tab is styled as selected here directly, with the same marker and colour the
        // listener applies on selection.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_logistics).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_logistics)).setTextColor(context.getResources().getColor(R.color.cem_color_007eff));

        // On every layout pass the strip's height is set to the first tab view's measured height,
        // so the strip is as tall as its custom tabs. The cast requires the strip's parent to be a
        // RelativeLayout. The listener is never removed, so it runs after each global layout.
        final View customView = tabLayout.getTabAt(0).getCustomView();
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                layoutParams.height = customView.getMeasuredHeight();
                tabLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Fills the satisfaction, comparison, reviewer-count and chart views from one model. A null
     * model leaves all of them unchanged.
     */
    private void showModel(DsrdataModel dataModel) {
        if (dataModel == null) {
            return;
        }
        // 满意百分比 商品综合满意度
        String evalLevel = dataModel.getEvallevel();
        // Goods is the default title, so a level outside "1" to "3", such as "-1", is labelled as
        // goods.
        String title = context.getResources().getString(R.string.cem_analysis_map_goods);
        if (TextUtils.equals("1", evalLevel)) {
            title = context.getResources().getString(R.string.cem_analysis_map_goods);
        } else if (TextUtils.equals("2", evalLevel)) {
            title = context.getResources().getString(R.string.cem_analysis_map_logistics);
        } else if (TextUtils.equals("3", evalLevel)) {
            title = context.getResources().getString(R.string.cem_analysis_map_service);
        }
        // An empty score shows "-" and hides the stars. Otherwise the string goes to the text and,
        // parsed as a float, to the star rating, so a non-empty score must be a number.
        String scoreStr = YTUtility.safeString(dataModel.getScore());
        if (TextUtils.isEmpty(scoreStr)) {
            satisfactionText.setText(context.getResources().getString(R.string.cem_analysis_map_satisfaction, title,
                    "-"));
            satisfactionStar.setVisibility(View.GONE);
        } else {
            satisfactionText.setText(context.getResources().getString(R.string.cem_analysis_map_satisfaction, title,
                    scoreStr));
            satisfactionStar.setVisibility(View.VISIBLE);
            satisfactionStar.setRating(Float.parseFloat(scoreStr));
        }

        // 低于同行
        String cmmdtycomparerate = dataModel.getCmmdtycomparerate();
        // The sign in the rate picks the wording. "-12.5%" gives the lower-than-peers text with
        // "12.5%", while "8%" gives the higher text with the rate unchanged. A null or empty rate
        // shows "-".
        if (!TextUtils.isEmpty(cmmdtycomparerate)) {
            if (!cmmdtycomparerate.contains("-")) {
                String highLow = context.getResources().getString(R.string.cem_analysis_map_compare_high);
                lowPercentText.setText(context.getResources().getString(R.string.cem_analysis_map_compare_percent,
                        highLow, cmmdtycomparerate));
            } else {
                String highLow = context.getResources().getString(R.string.cem_analysis_map_compare_low);
                lowPercentText.setText(context.getResources().getString(R.string.cem_analysis_map_compare_percent,
                        highLow, cmmdtycomparerate.replace("-", "")));
            }
        } else {
            lowPercentText.setText("-");
        }

        // 有评价的人
        peopleText.setText(TextUtils.isEmpty(dataModel.getEvalcnt()) ? "-" : context.getResources().getString(R.string
                .cem_analysis_map_people, dataModel.getEvalcnt()));

        // 显示图表
        List<ScoreModel> data = new ArrayList<>();

        // One ScoreModel per star value from 1 to 5, in bar order, each holding that level's
        // review count and percentage.
        ScoreModel score1 = new ScoreModel();
        score1.setScore("1");
        score1.setCommentNum(dataModel.getOnevalcnt());
        score1.setPercent(dataModel.getOnevalcntper());
        data.add(score1);

        ScoreModel score2 = new ScoreModel();
        score2.setScore("2");
        score2.setCommentNum(dataModel.getTwoevalcnt());
        score2.setPercent(dataModel.getTwoevalcntper());
        data.add(score2);

        ScoreModel score3 = new ScoreModel();
        score3.setScore("3");
        score3.setCommentNum(dataModel.getThreeevalcnt());
        score3.setPercent(dataModel.getThreeevalcntper());
        data.add(score3);

        ScoreModel score4 = new ScoreModel();
        score4.setScore("4");
        score4.setCommentNum(dataModel.getFourevalcnt());
        score4.setPercent(dataModel.getFourevalcntper());
        data.add(score4);

        ScoreModel score5 = new ScoreModel();
        score5.setScore("5");
        score5.setCommentNum(dataModel.getFiveevalcnt());
        score5.setPercent(dataModel.getFiveevalcntper());
        data.add(score5);

        String[] xLabels = {"1分", "2分", "3分", "4分", "5分"};
        // The default y-axis runs from 0 to 50 in steps of 10; a non-empty yCoordinate list from
        // the model replaces it.
        String[] yLabels = {"0", "10", "20", "30", "40", "50"};
        if (dataModel.getyCoordinate() != null && !dataModel.getyCoordinate().isEmpty()) {
            yLabels = dataModel.getyCoordinate().toArray(new String[0]);
        }
        showChart(data, xLabels, yLabels, YTUtility.safeString(dataModel.getUnit()));
    }

    @Override
    public final void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        if (!(item instanceof CEvaluationAnalysisMapItem)) {
            return;
        }
        // evalLevel survives rebinds, so the tab the user picked stays shown. If no model matches,
        // an empty model with this tab's code is shown. A null or empty list leaves the views untouched.
        dataList = ((CEvaluationAnalysisMapItem) item).getListScore();
        if (dataList != null && !dataList.isEmpty()) {
            if (evalLevel.equalsIgnoreCase("-1")) {
                // The first model is shown without changing evalLevel, so evalLevel stays "-1"
                // until a tab sets it.
                selectedModel = dataList.get(0);
            } else {
                // Unlike in the tab listener, selectedModel is cleared before the scan, so a model
                // from an earlier bind is never reused.
                selectedModel = null;
                for (int i = 0; i < dataList.size(); i++) {
                    if (evalLevel.equalsIgnoreCase(dataList.get(i).getEvallevel())) {
                        selectedModel = dataList.get(i);
                    }
                }
                if (selectedModel == null) {
                    selectedModel = new DsrdataModel();
                    selectedModel.setEvallevel(evalLevel);
                }
            }
            showModel(selectedModel);
        }
    }

    /**
     * Turns up to five ScoreModels into one bar series, with x values from their score strings and
     * y values from their comment counts, then sets the axis labels and the touch tips on the
     * chart. Any exception is printed, and the chart keeps whatever it was given before the
     * failing step.
     */
    private void showChart(final List<ScoreModel> scores, final String[] xLabels, final String[] yLabels
                            ,final String unit) {
        List<String> xLabelList = new ArrayList<>();
        List<String> yLabelList = new ArrayList<>();

        // Caps the chart at five bars: a list of 7 gives 5 bars, a list of 3 gives 3.
        int size = 5;
        try {
            if (scores.size() > 5) {
                size = 5;
            } else {
                size = scores.size();
            }
            for (int i = 0; i < size; i++) {
                ScoreModel modelScore = scores.get(i);
                // Null entries are skipped, which leaves the bar lists shorter than scores.
                if (modelScore == null) {
                    continue;
                }
                xLabelList.add(modelScore.getScore());
                // A missing count is drawn as a bar of "0".
                if (modelScore.getCommentNum() == null) {
                    yLabelList.add("0");
                } else {
                    yLabelList.add(modelScore.getCommentNum());
                }
            }
            CustomBarLine line = new CustomBarLine(xLabelList, yLabelList, R.color.cem_color_99cbff, R.color
                    .cem_color_007eff);
            CustomBarLineArray multiLine = new CustomBarLineArray();

            // A null yLabels array becomes an empty one.
            String[] yAxisData = yLabels == null ? new String[0] : yLabels;
            multiLine.setxAxisData(xLabels);
            multiLine.setYAxisData(yAxisData);
            multiLine.addLines(line);
            barChart.setLine(multiLine);

            barChart.setTouchEventLister(new CustomBarChartView.TouchEventLister() {
                @Override
                public final void onItemSelected(int index) {
                    List<String> tipList = new ArrayList<>();
                    String commentNum =  TextUtils.isEmpty(scores.get(index).getCommentNum()) ? "-": scores.get(index).getCommentNum();
                    String percent = TextUtils.isEmpty(scores.get(index).getPercent()) ? "-": scores.get(index).getPercent();
                    String numTip = context.getResources().getString(R.string.cem_analysis_map_comment_count, commentNum) + unit;
                    String scorePre = context.getResources().getString(R.string.cem_analysis_map_comment_percent, percent);
                    tipList.add(numTip);
                    tipList.add(scorePre);
                    barChart.setTipPrefixList(tipList);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
