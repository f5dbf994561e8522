/*
 * Shows a satisfaction panel for three levels with codes "1", "2" and "3", chosen by tabs: a score
 * line with stars, a comparison rate, a reviewer count and a five-bar chart of ratings 1 to 5.
 * initViews builds the tab bodies, registers the tab listener and adds the tabs, in that order.
 * bindItem stores the item's model list and picks the model for the current level, and a tab
 * switch picks again from the stored list. Both paths end in updateSatisfaction, which also
 * redraws the chart. The shared state is selectedLevel, selectedModel and scoreModels.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.bean.CEvaluationAnalysisTabBody;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMapItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.folder.trade.reviewment.module.analysis.model.DsrdataModel;
import com.mivaro.folder.trade.reviewment.module.analysis.model.ScoreModel;
import com.mivaro.folder.trade.reviewment.widget.CEViewStar;
import com.mivaro.folder.trade.reviewment.widget.barchart.CustomBarChartView;
import com.mivaro.folder.trade.reviewment.widget.barchart.CustomBarLine;
import com.mivaro.folder.trade.reviewment.widget.barchart.CustomBarLineArray;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：评价分析图表ViewHolder
 */
public class CEvaluationAnalysisMapHolder extends CEvaluationAnalysisBaseHolder {

    private TabLayout tabLayout;
    private TextView satisfactionText;
    private CEViewStar starView;
    private TextView lowPercentText;
    private TextView peopleText;
    private CustomBarChartView scoreChart;

    private List<CEvaluationAnalysisTabBody> tabBodies;
    /**
     * Tab code of the chosen level; "-1" means none is chosen yet. The initializer runs after the
     * base constructor has called initViews, so a new holder always starts at "-1" whatever
     * initViews did.
     */
    private String selectedLevel = "-1";
    /**
     * Model currently shown. It may be an empty model holding only its level when no listed model
     * matches.
     */
    private DsrdataModel selectedModel;
    /**
     * Last list given to bindItem, kept so tab switches can search it without a new bind; null
     * until the first bind.
     */
    private List<DsrdataModel> scoreModels;

    public CEvaluationAnalysisMapHolder(Context context, View itemView) {
        super(context, itemView);
    }

    //tab对应名字
    private String getLevelName(String level) {
        // Any code other than "2" or "3", including null and "-1", gets the goods name, so the
        // explicit "1" branch gives the same result as the default.
        String levelName = context.getResources().getString(R.string.cem_analysis_map_goods);
        if (TextUtils.equals("1", level)) {
            levelName = context.getResources().getString(R.string.cem_analysis_map_goods);
        } else if (TextUtils.equals("2", level)) {
            levelName = context.getResources().getString(R.string.cem_analysis_map_logistics);
        } else if (TextUtils.equals("3", level)) {
            levelName = context.getResources().getString(R.string.cem_analysis_map_service);
        }
        return levelName;
    }

    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match tabBodies indexes because initTabLayout adds one tab per
                // body in list order; for example, position 1 gives code "2".
                int position = tab.getPosition();
                selectedLevel = tabBodies.get(position).getTabCode();
                if (scoreModels != null && !scoreModels.isEmpty()) {
                    // Keeps the last model whose level matches; with no match, selectedModel keeps
                    // its previous value.
                    for (int i = 0; i < scoreModels.size(); i++) {
                        if (selectedLevel.equalsIgnoreCase(scoreModels.get(i).getEvallevel())) {
                            selectedModel = scoreModels.get(i);
                        }
                    }
                }
                // This catches both a null model and a leftover model for another level. For
                // example, switching to tab "2" when the list holds only "1" and "3" leaves the
                // old "1" model, which is replaced by an empty model tagged "2", so the panel
                // shows dashes.
                if (selectedModel == null || !TextUtils.equals(selectedLevel, selectedModel.getEvallevel())) {
                    selectedModel = new DsrdataModel();
                    selectedModel.setEvallevel(selectedLevel);
                }
                updateSatisfaction(selectedModel);

                // Every tab's custom view comes from the same layout, so the same ids are looked
                // up in whichever tab changed. A selected tab gets a visible marker and blue text,
                // an unselected one an invisible marker and grey text.
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.iv_logistics).setVisibility(View.VISIBLE);
                    TextView textView = customView.findViewById(R.id.tv_logistics);
                    textView.setTextColor(context.getResources().getColor(R.color.cem_color_007eff));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    customView.findViewById(R.id.iv_logistics).setVisibility(View.INVISIBLE);
                    TextView textView = customView.findViewById(R.id.tv_logistics);
                    textView.setTextColor(context.getResources().getColor(R.color.cem_color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTabBodies() {
        // Creates the list on first use and empties it otherwise, so repeated calls leave exactly
        // three bodies rather than appending duplicates.
        if (tabBodies == null) {
            tabBodies = new ArrayList<>();
        }
        if (!tabBodies.isEmpty()) {
            tabBodies.clear();
        }

        // Codes "1", "2" and "3" must match the evallevel strings in the models and the codes
        // getLevelName recognises.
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
    }

    private void updateScoreChart(DsrdataModel dsrdataModel) {
        // One ScoreModel per rating from 1 to 5, each with its count and percent from the matching
        // pair of model getters; null counts are turned into 0 later in drawScoreChart.
        List<ScoreModel> scoreList = new ArrayList<>();

        ScoreModel scoreModel = new ScoreModel();
        scoreModel.setScore("1");
        scoreModel.setCommentNum(dsrdataModel.getOnevalcnt());
        scoreModel.setPercent(dsrdataModel.getOnevalcntper());
        scoreList.add(scoreModel);

        scoreModel = new ScoreModel();
        scoreModel.setScore("2");
        scoreModel.setCommentNum(dsrdataModel.getTwoevalcnt());
        scoreModel.setPercent(dsrdataModel.getTwoevalcntper());
        scoreList.add(scoreModel);

        scoreModel = new ScoreModel();
        scoreModel.setScore("3");
        scoreModel.setCommentNum(dsrdataModel.getThreeevalcnt());
        scoreModel.setPercent(dsrdataModel.getThreeevalcntper());
        scoreList.add(scoreModel);

        scoreModel = new ScoreModel();
        scoreModel.setScore("4");
        scoreModel.setCommentNum(dsrdataModel.getFourevalcnt());
        scoreModel.setPercent(dsrdataModel.getFourevalcntper());
        scoreList.add(scoreModel);

        scoreModel = new ScoreModel();
        scoreModel.setScore("5");
        scoreModel.setCommentNum(dsrdataModel.getFiveevalcnt());
        scoreModel.setPercent(dsrdataModel.getFiveevalcntper());
        scoreList.add(scoreModel);

        // The y axis uses the model's yCoordinate list when it has entries, else the fixed labels
        // "0" to "50" in steps of 10. A null unit becomes an empty string before it is appended to
        // the tips.
        drawScoreChart(scoreList, new String[]{"1分", "2分", "3分", "4分", "5分"}, (dsrdataModel.getyCoordinate() != null && !dsrdataModel.getyCoordinate().isEmpty() ? dsrdataModel.getyCoordinate().toArray(new String[0]) : new String[]{"0", "10", "20", "30", "40", "50"}), YTUtility.nullToEmpty(dsrdataModel.getUnit()));
    }

    private void updateSatisfaction(DsrdataModel dsrdataModel) {
        if (dsrdataModel == null) {
            return;
        }
        String levelName = getLevelName(dsrdataModel.getEvallevel());
        String score = YTUtility.nullToEmpty(dsrdataModel.getScore());
        // An empty score, null included after nullToEmpty, shows "-" and hides the stars.
        // Otherwise the score is parsed as a float for the star rating, and non-numeric text
        // throws NumberFormatException, which is not caught.
        if (TextUtils.isEmpty(score)) {
            satisfactionText.setText(context.getResources().getString(R.string.cem_analysis_map_satisfaction, levelName, "-"));
            starView.setVisibility(View.GONE);
        } else {
            satisfactionText.setText(context.getResources().getString(R.string.cem_analysis_map_satisfaction, levelName, score));
            starView.setVisibility(View.VISIBLE);
            starView.setRating(Float.parseFloat(score));
        }
        String cmmdtycomparerate = dsrdataModel.getCmmdtycomparerate();
        // A rate with no "-" is shown as higher; one containing "-" is shown as lower with every
        // "-" removed, so "-12.5%" becomes lower with "12.5%". Empty or null shows "-".
        if (!TextUtils.isEmpty(cmmdtycomparerate)) {
            if (!cmmdtycomparerate.contains("-")) {
                String highStr = context.getResources().getString(R.string.cem_analysis_map_compare_high);
                lowPercentText.setText(context.getResources().getString(R.string.cem_analysis_map_compare_percent, highStr, cmmdtycomparerate));
            } else {
                String lowStr = context.getResources().getString(R.string.cem_analysis_map_compare_low);
                lowPercentText.setText(context.getResources().getString(R.string.cem_analysis_map_compare_percent, lowStr, cmmdtycomparerate.replace("-", "")));
            }
        } else {
            lowPercentText.setText("-");
        }
        String peopleNum = dsrdataModel.getEvalcnt();
        if (!TextUtils.isEmpty(peopleNum)) {
            peopleText.setText(context.getResources().getString(R.string.cem_analysis_map_people, peopleNum));
        } else {
            peopleText.setText("-");
        }
        updateScoreChart(dsrdataModel);
    }

    private void drawScoreChart(List<ScoreModel> scores, String[] xData, String[] yData, final String unit) {
        List<String> list_x = new ArrayList<>();
        List<String> list_y = new ArrayList<>();
        try {
            if (scores != null) {
                // Caps the chart at five bars. A null ScoreModel is skipped, so list_x and list_y
                // stay equal in length but can be shorter than scores.
                int size = scores.size() > 5 ? 5 : scores.size();//只展示5组数据
                for (int i = 0; i < size; i++) {
                    ScoreModel score = scores.get(i);
                    if (score != null) {
                        list_x.add(score.getScore());
                        //没有评论数时显示0
                        if (score.getCommentNum() == null) {
                            list_y.add("0");
                        } else {
                            list_y.add(score.getCommentNum());
                        }
                    }
                }
            }
            CustomBarLine customBarLine = new CustomBarLine(list_x, list_y,
                    R.color.cem_color_99cbff, R.color.cem_color_007eff);
            CustomBarLineArray mBarLines = new CustomBarLineArray();
            if (xData == null) {
                xData = new String[0];
            }
            if (yData == null) {
                yData = new String[0];
            }
            mBarLines.setxAxisData(xData);
            mBarLines.setYAxisData(yData);
            mBarLines.addLines(customBarLine);
            scoreChart.setLine(mBarLines);

            // Replaces any earlier listener on each redraw, and the callback captures scores and
            // unit, so tips always read the latest model. group is used as an index into scores,
            // and an empty count or percent shows "-". The callback runs on touch, outside the
            // surrounding try.
            scoreChart.setTouchEventLister(new CustomBarChartView.TouchEventLister() {
                @Override
                public void onTouchEventLister(int group) {
                    List<String> mList_prefix = new ArrayList<>();
                    String commentNum = TextUtils.isEmpty(scores.get(group).getCommentNum()) ? "-" : scores.get(group).getCommentNum();
                    String percent = TextUtils.isEmpty(scores.get(group).getPercent()) ? "-" : scores.get(group).getPercent();
                    mList_prefix.add(context.getResources().getString(R.string.cem_analysis_map_comment_count, commentNum) + unit);
                    mList_prefix.add(context.getResources().getString(R.string.cem_analysis_map_comment_percent, percent));
                    scoreChart.setTipPrefixList(mList_prefix);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化tablayout
    private void initTabLayout() {
        // Zero indicator height hides the standard underline, so selection shows only through each
        // custom view's marker and text colour.
        tabLayout.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < tabBodies.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(context, tabBodies.get(i).getTableName()));
            tabLayout.addTab(tab);
        }
        //设置默认选中，并只有选中的显示
        (tabLayout.getTabAt(0)).getCustomView().findViewById(R.id.iv_logistics).setVisibility(View.VISIBLE);
        TextView textView0 = (tabLayout.getTabAt(0)).getCustomView().findViewById(R.id.tv_logistics);
        textView0.setTextColor(context.getResources().getColor(R.color.cem_color_007eff));

        View view = tabLayout.getTabAt(0).getCustomView();
        // The listener is never removed, so on every layout pass the TabLayout's height is set to
        // the first tab view's measured height. The cast requires the TabLayout's parent to be a
        // RelativeLayout; otherwise it throws ClassCastException.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                layoutParams.height = view.getMeasuredHeight();
                tabLayout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        if (!(item instanceof CEvaluationAnalysisMapItem)) {
            return;
        }

        CEvaluationAnalysisMapItem mapItem = (CEvaluationAnalysisMapItem) item;
        // A null or empty list is stored and an empty model for the level is shown, so later tab
        // selections fall back to empty models too.
        scoreModels = mapItem.getListScore();
        if (scoreModels == null || scoreModels.isEmpty()) {
            selectedModel = new DsrdataModel();
            selectedModel.setEvallevel(selectedLevel);
            updateSatisfaction(selectedModel);
            return;
        }
        // With a level already chosen, the last matching model is used. If none matches, an
        // empty model carrying only the level is shown.
        if (!selectedLevel.equalsIgnoreCase("-1")) {
            selectedModel = null;
            for (int i = 0; i < scoreModels.size(); i++) {
                if (selectedLevel.equalsIgnoreCase(scoreModels.get(i).getEvallevel())) {
                    selectedModel = scoreModels.get(i);
                }
            }
            if (selectedModel == null) {
                selectedModel = new DsrdataModel();
                selectedModel.setEvallevel(selectedLevel);
            }
        } else {
            // With no level chosen yet, the first model is shown whatever its level. selectedLevel
            // stays "-1", so the next bind again takes the first model.
            selectedModel = scoreModels.get(0);
        }

        updateSatisfaction(selectedModel);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        tabLayout = itemView.findViewById(R.id.tab_order);
        satisfactionText = itemView.findViewById(R.id.tv_satisfaction);
        starView = itemView.findViewById(R.id.vs_satisfaction);
        lowPercentText = itemView.findViewById(R.id.tv_low_percent);
        peopleText = itemView.findViewById(R.id.tv_people);
        scoreChart = itemView.findViewById(R.id.chart_score);

        // initTabBodies must come first because the listener and initTabLayout both read
        // tabBodies, and the listener is registered before the tabs are added.
        initTabBodies();
        setupTabListener();
        initTabLayout();
    }

    //创建一个tab布局
    public View createTabView(Context context, String title) {
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied. Every tab view reuses the ids tv_logistics and iv_logistics that the listener
        // looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.cem_analysis_item_tab_layout, null);

        TextView orderTab = view.findViewById(R.id.tv_logistics);
        orderTab.setText(title);
        return view;
    }
}
