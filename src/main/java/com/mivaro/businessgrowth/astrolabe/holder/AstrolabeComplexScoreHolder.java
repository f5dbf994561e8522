/*
 * Binds the complex-score card of a RecyclerView list: the shop score headline, a four-band score
 * distribution bar, a trend chart of up to three lines, and a nested list of indicator scores. The
 * constructor looks up every view once and attaches IndicatorScoreAdapter to the nested list,
 * handing it the parentIndexList field. bindItem casts the item to AstroComplexScoreItem, fills
 * the distribution and calls bindChart. It then refills that same list in place and notifies the
 * adapter. Holders are reused, so each bind overwrites the views it touches, while views it leaves
 * alone keep their earlier state.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.IndicatorScoreAdapter;
import com.mivaro.businessgrowth.astrolabe.bean.ParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.bean.ScoreTrendBean;
import com.mivaro.businessgrowth.astrolabe.bean.TrendSectionBean;
import com.mivaro.businessgrowth.astrolabe.item.AstroComplexScoreItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.businessgrowth.astrolabe.view.AstroChart;
import com.mivaro.openplatform.charts.model.Line;
import com.mivaro.openplatform.charts.model.LineArray;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 综合评分Holder
 */
public class AstrolabeComplexScoreHolder extends AstrolabeBaseHolder {

    private Context context;

    //综合评分
    private TextView shopScoreText;

    //综合评分标识
    private TextView vendorScoreText;
    private TextView avgScoreText;
    private TextView hdScoreText;

    //综合评分分布
    private TextView section1Text;
    private TextView section2Text;
    private TextView section3Text;
    private TextView section4Text;
    private TextView score1Text;
    private TextView score2Text;
    private TextView score3Text;
    private TextView score4Text;
    private TextView score5Text;
    private View weight1View;
    private View weight2View;
    private View weight3View;
    private View weight4View;

    //综合得分走势图
    private AstroChart chart;

    //综合得分/指标分
    private List<ParentIndexBean> parentIndexList = new ArrayList<>();
    private RecyclerView indicatorRecycler;
    private IndicatorScoreAdapter indicatorAdapter;

    public AstrolabeComplexScoreHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.shopScoreText = itemView.findViewById(R.id.txt_shop_score);

        this.vendorScoreText = itemView.findViewById(R.id.txt_chart_vendor_score);
        this.avgScoreText = itemView.findViewById(R.id.txt_chart_avg_score);
        this.hdScoreText = itemView.findViewById(R.id.txt_chart_hd_score);

        this.section1Text = itemView.findViewById(R.id.txt_section1);
        this.section2Text = itemView.findViewById(R.id.txt_section2);
        this.section3Text = itemView.findViewById(R.id.txt_section3);
        this.section4Text = itemView.findViewById(R.id.txt_section4);
        this.score1Text = itemView.findViewById(R.id.txt_score1);
        this.score2Text = itemView.findViewById(R.id.txt_score2);
        this.score3Text = itemView.findViewById(R.id.txt_score3);
        this.score4Text = itemView.findViewById(R.id.txt_score4);
        this.score5Text = itemView.findViewById(R.id.txt_score5);
        this.weight1View = itemView.findViewById(R.id.view_weight1);
        this.weight2View = itemView.findViewById(R.id.view_weight2);
        this.weight3View = itemView.findViewById(R.id.view_weight3);
        this.weight4View = itemView.findViewById(R.id.view_weight4);

        this.chart = itemView.findViewById(R.id.chart_score);

        this.indicatorRecycler = itemView.findViewById(R.id.rv_indicator);
        indicatorRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // bindItem never reassigns parentIndexList; it clears and refills the instance handed to
        // the adapter here and then calls notifyDataSetChanged.
        indicatorAdapter = new IndicatorScoreAdapter(context, parentIndexList);
        indicatorRecycler.setAdapter(indicatorAdapter);
    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        if (item == null) return;
        // The cast is unchecked: the caller must pass an AstroComplexScoreItem, or a
        // ClassCastException is thrown here.
        AstroComplexScoreItem complexItem = (AstroComplexScoreItem) item;
        // The vendor score is the format argument of the growth_shop_complex_score string
        // resource.
        shopScoreText.setText(context.getResources().getString(R.string.growth_shop_complex_score, complexItem.getVendorScore()));
        // Calling equalsIgnoreCase on the literal keeps a null grade from throwing. A grade of -1
        // picks the growth-star average label and any other value the good-shop label. bindChart
        // later decides whether this label is visible and picks the tooltip prefix by the same
        // rule.
        if("-1".equalsIgnoreCase(complexItem.getVendorGrade())){
            hdScoreText.setText("成长之星均值");
        }else{
            hdScoreText.setText("好店均值");
        }

        //得分分布
        if(complexItem.getTrendSectionList() != null && !complexItem.getTrendSectionList().isEmpty()){
            for(TrendSectionBean sectionBean : complexItem.getTrendSectionList()){
                if(sectionBean == null) continue;
                // Each section is parsed inside its own try, so a bad entry skips only that
                // section. A non-numeric bound raises NumberFormatException and a null bound
                // raises NullPointerException from Float.parseFloat, both before any view is
                // changed.
                try{
                    // The band width is the span of the section. Example: start 0.6 and end 1.0
                    // give a weight of 0.4, which becomes the LinearLayout weight of the section
                    // label.
                    float weight = Float.parseFloat(sectionBean.getSectionScoreEnd()) - Float.parseFloat(sectionBean.getSectionScoreStart());
                    // Grades are matched as the strings 1 to 4, and any other grade is ignored.
                    // Sections absent from the list leave their views with the weights and texts
                    // they already had.
                    if("1".equalsIgnoreCase(sectionBean.getSectionGrade())){
                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams)section1Text.getLayoutParams();
                        lp1.weight = weight;
                        section1Text.setLayoutParams(lp1);
                        // Grade 1 sets two boundary labels, its end and its start, while grades 2
                        // to 4 set only their start. That gives five boundary labels for four
                        // bands.
                        score1Text.setText( sectionBean.getSectionScoreEnd());
                        score2Text.setText( sectionBean.getSectionScoreStart());

                        LinearLayout.LayoutParams lpWeight1 = (LinearLayout.LayoutParams)weight1View.getLayoutParams();
                        // The grade 1 marker view gets 3.1 added to ten times the span: with a
                        // span of 0.4 that is 3.1 + 4.0 = 7.1. Grades 2 to 4 use ten times the
                        // span alone, so a span of 0.2 gives 2.0.
                        lpWeight1.weight = 3.1f + weight * 10;
                        weight1View.setLayoutParams(lpWeight1);
                    }else if("2".equalsIgnoreCase(sectionBean.getSectionGrade())){
                        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)section2Text.getLayoutParams();
                        lp2.weight = weight;
                        section2Text.setLayoutParams(lp2);
                        score3Text.setText( sectionBean.getSectionScoreStart());

                        LinearLayout.LayoutParams lpWeight1 = (LinearLayout.LayoutParams)weight2View.getLayoutParams();
                        lpWeight1.weight = weight * 10;
                        weight2View.setLayoutParams(lpWeight1);
                    }else if("3".equalsIgnoreCase(sectionBean.getSectionGrade())){
                        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)section3Text.getLayoutParams();
                        lp2.weight = weight;
                        section3Text.setLayoutParams(lp2);
                        score4Text.setText( sectionBean.getSectionScoreStart());

                        LinearLayout.LayoutParams lpWeight1 = (LinearLayout.LayoutParams)weight3View.getLayoutParams();
                        lpWeight1.weight = weight * 10;
                        weight3View.setLayoutParams(lpWeight1);
                    }else if("4".equalsIgnoreCase(sectionBean.getSectionGrade())){
                        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)section4Text.getLayoutParams();
                        lp2.weight = weight;
                        section4Text.setLayoutParams(lp2);
                        score5Text.setText( sectionBean.getSectionScoreStart());

                        LinearLayout.LayoutParams lpWeight1 = (LinearLayout.LayoutParams)weight4View.getLayoutParams();
                        lpWeight1.weight = weight * 10;
                        weight4View.setLayoutParams(lpWeight1);
                    }
                }catch (NumberFormatException | NullPointerException e){
                    e.printStackTrace();
                }

            }
        }

        // bindChart hides all three legend labels, then shows only those whose line it draws. This
        // includes the label whose text was set above.
        bindChart(complexItem.getX_coordinate(), complexItem.getY_coordinate(),  complexItem.getTrendList(), complexItem.getVendorGrade());

        // The list is cleared even when the new item has no indicators, so a null or empty list
        // empties the nested list instead of leaving the previous item's rows.
        parentIndexList.clear();
        if(complexItem.getParentIndexList() != null && !complexItem.getParentIndexList().isEmpty()){
            parentIndexList.addAll(complexItem.getParentIndexList());
        }
        indicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Draws up to three lines in a fixed order: shop score, peer average, good-shop average. A
     * line is added only when every entry has its value. labels is kept index-aligned with the
     * added lines for the touch tooltip.
     */
    private void bindChart(List<String> x_coordinate, List<String> y_coordinate, List<ScoreTrendBean> scoreTrendBeanList, String vendorGrade) {
        // The legend labels start hidden on every bind, and each is shown again only when its line
        // is added below. A recycled holder therefore never shows a legend for a line it no longer
        // draws.
        vendorScoreText.setVisibility(View.GONE);
        avgScoreText.setVisibility(View.GONE);
        hdScoreText.setVisibility(View.GONE);

        // With no trend data the method stops here: the legends stay hidden and the chart keeps
        // its earlier lines and tips.
        if (scoreTrendBeanList == null || scoreTrendBeanList.isEmpty()) return;
        chart.resetTips();
        // Any exception while building the chart, such as a null y_coordinate or x_coordinate
        // list, is caught and printed, and the chart keeps what it showed before.
        try {

            final String[] yAxisData = new String[y_coordinate.size()];
            for(int i = 0; i < y_coordinate.size(); i++){
                yAxisData[i] = y_coordinate.get(i);
            }

            List<String> statisDateList = new ArrayList<>();
            //本店得分
            List<String> vendorList = new ArrayList<>();
            //同行均值
            List<String> avgCateList = new ArrayList<>();
            //好店均值
            List<String> snhdList = new ArrayList<>();
            // A null element in the trend list throws on the first getter call and is caught by
            // the outer try, which ends chart setup for this bind.
            for(ScoreTrendBean scoreTrendBean : scoreTrendBeanList){
                String statisDate = scoreTrendBean.getStatisTime();//日期
                String vendorValue = scoreTrendBean.getVendorScore();//本店得分
                String avgCateValue = scoreTrendBean.getAvgCateVendorScore();//同行均值
                String snhdValue = scoreTrendBean.getAvgSnhdVendorScore();//好店均值

                // A date is recorded for every entry, but values only when non-empty. A value list
                // shorter than statisDateList would put its values on the wrong dates, so its line
                // is left out.
                statisDateList.add(statisDate);
                if(!TextUtils.isEmpty(vendorValue)) vendorList.add(vendorValue);
                if(!TextUtils.isEmpty(avgCateValue)) avgCateList.add(avgCateValue);
                if(!TextUtils.isEmpty(snhdValue)) snhdList.add(snhdValue);
            }

            String[] xAxisData = new String[x_coordinate.size()];
            for(int i = 0; i < x_coordinate.size(); i++){
                xAxisData[i] = x_coordinate.get(i);
            }
            final LineArray lineArray = new LineArray();
            lineArray.setXAxisData(xAxisData);
            lineArray.setYAxisData(yAxisData);
            //每条折线对应的提示前缀
            final List<String> labels = new ArrayList<>();
            // Example: five trend entries with one blank peer average leave avgCateList with four
            // values against five dates. Only the shop and good-shop lines are drawn, labels holds
            // two prefixes, and the peer legend stays hidden.
            if(vendorList.size() == statisDateList.size()){
                lineArray.addLine(new Line(statisDateList, vendorList, R.color.growth_ef8c8c));
                labels.add("本店得分：");
                vendorScoreText.setVisibility(View.VISIBLE);
            }
            if(avgCateList.size() == statisDateList.size()){
                lineArray.addLine(new Line(statisDateList, avgCateList, R.color.growth_bfdefd));
                labels.add("同行均值：");
                avgScoreText.setVisibility(View.VISIBLE);
            }
            if(snhdList.size() == statisDateList.size()){
                lineArray.addLine(new Line(statisDateList, snhdList, R.color.growth_dccbff));
               String hdText = "好店均值：";
               if("-1".equalsIgnoreCase(vendorGrade)) hdText = "成长之星均值：";
               labels.add(hdText);
                hdScoreText.setVisibility(View.VISIBLE);
            }
            chart.setShowLabelY(false);
            chart.setLine(lineArray);
            chart.setShowMark(true);
            // The listener captures this bind's lineArray and labels; a later bind installs a new
            // listener with its own lists.
            chart.setTouchEventLister(new AstroChart.TouchEventLister() {
                @Override
                public void onTouchEventLister(boolean isTouchMove, int position) {
                    if (isTouchMove) {
                        List<String> tipList = new ArrayList<>();
                        if (lineArray == null) return;
                        if(lineArray.getLines() == null || lineArray.getLines().isEmpty()) return;
                        // The first drawn line's point label at the touched position becomes the
                        // date row of the tooltip, followed by one row per drawn line.
                        tipList.add(lineArray.getLines().get(0).getPoint(position).getLabel());//日期
                        for (int i = 0; i < lineArray.getLines().size(); i++) {
                            // labels.get(i) relies on labels being filled in the same order and
                            // under the same conditions as the addLine calls above.
                            String tip = labels.get(i)  + lineArray.getLines().get(i).getPoint(position).getValue();
                            tipList.add(tip);
                        }
                        chart.setTipPrefixList(tipList);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
