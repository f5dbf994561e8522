/*
 * Shows a shop's composite score, a scale of four score sections with their boundary values, a
 * marker over the section that holds the shop's score, a fixed text over the section that holds
 * the average score, and a list of parent indicators. bindItem parses both scores and walks the
 * trend sections, mapping section grades "4" through "1" to columns 0 to 3. It then calls
 * highlightSection with the average score's column and updateScoreMarker with the shop score's
 * column. A score that is empty or fails to parse stays at -1, so its index stays at -1 unless
 * some section contains -1.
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
import com.mivaro.businessgrowth.astrolabe.bean.TrendSectionBean;
import com.mivaro.businessgrowth.astrolabe.item.AstroShopScoreItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;

import java.util.ArrayList;
import java.util.List;

public class AstrolabeShopScoreHolder extends AstrolabeBaseHolder {

    private TextView shopScoreText;
    private TextView scoreText;
    /**
     * Five boundary labels for four sections: the first two show the start and end of grade "4",
     * and the other three show the ends of grades "3", "2" and "1".
     */
    private TextView sectionScoreText1;
    private TextView sectionScoreText2;
    private TextView sectionScoreText3;
    private TextView sectionScoreText4;
    private TextView sectionScoreText5;
    /**
     * One label per column, in the same order as column indexes 0 to 3.
     */
    private TextView hdLabel1;
    private TextView hdLabel2;
    private TextView hdLabel3;
    private TextView hdLabel4;
    /**
     * Spacers on either side of the score marker; their weights decide which column it sits over.
     */
    private View viewPre;
    private View viewNext;
    private RecyclerView indicatorRecycler;
    private Context context;
    private IndicatorScoreAdapter indicatorAdapter;
    private List<ParentIndexBean> parentIndexList = new ArrayList<>();

    public AstrolabeShopScoreHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        shopScoreText = itemView.findViewById(R.id.txt_shop_score);
        scoreText = itemView.findViewById(R.id.txt_score);
        sectionScoreText1 = itemView.findViewById(R.id.txt_section_score1);
        sectionScoreText2 = itemView.findViewById(R.id.txt_section_score2);
        sectionScoreText3 = itemView.findViewById(R.id.txt_section_score3);
        sectionScoreText4 = itemView.findViewById(R.id.txt_section_score4);
        sectionScoreText5 = itemView.findViewById(R.id.txt_section_score5);
        hdLabel1 = itemView.findViewById(R.id.txt_hd1);
        hdLabel2 = itemView.findViewById(R.id.txt_hd2);
        hdLabel3 = itemView.findViewById(R.id.txt_hd3);
        hdLabel4 = itemView.findViewById(R.id.txt_hd4);
        viewPre = itemView.findViewById(R.id.view_pre);
        viewNext = itemView.findViewById(R.id.view_next);
        indicatorRecycler = itemView.findViewById(R.id.rv_indicator);
        indicatorRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        indicatorAdapter = new IndicatorScoreAdapter(this.context, parentIndexList);
        indicatorRecycler.setAdapter(indicatorAdapter);
    }

    /**
     * Writes the fixed standard text into the label at index and clears the rest. An index of -1
     * clears all four.
     */
    private void highlightSection(TextView[] textViews, int index) {
        for (int i = 0; i < textViews.length; i++) {
            if (i == index) {
                textViews[i].setText("好店标准");
            } else {
                textViews[i].setText("");
            }
        }
    }

    /**
     * An index of -1 hides the score text and leaves the spacer weights as an earlier bind set
     * them. Otherwise the two weights always add up to 3: index 0 gives 0 and 3, index 2 gives 2
     * and 1, so the marker moves right as the index grows.
     */
    private void updateScoreMarker(int index) {
        if (index < 0){
            scoreText.setVisibility(View.GONE);
            return;
        }
        scoreText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams paramsPre = (LinearLayout.LayoutParams) viewPre.getLayoutParams();
        LinearLayout.LayoutParams paramsNext = (LinearLayout.LayoutParams) viewNext.getLayoutParams();
        paramsPre.weight = index;
        paramsNext.weight = 3 - index;
        viewPre.setLayoutParams(paramsPre);
        viewNext.setLayoutParams(paramsNext);
    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        AstroShopScoreItem scoreItem = (AstroShopScoreItem) item;
        shopScoreText.setText(context.getResources().getString(R.string.growth_shop_complex_score, scoreItem.getSerVendorScore()));
        scoreText.setText(context.getResources().getString(R.string.growth_astro_shop_score, scoreItem.getSerVendorScore()));
        // Hidden when the score is empty. updateScoreMarker below may hide it again when no
        // section contains the score.
        scoreText.setVisibility(TextUtils.isEmpty(scoreItem.getSerVendorScore())?View.GONE:View.VISIBLE);
        // With no trend sections, the boundary labels, highlight and marker keep what an earlier
        // bind set.
        if (scoreItem.getTrendSectionList() != null && !scoreItem.getTrendSectionList().isEmpty()) {
            float shopScore = -1f, avgShopScore = -1f;
            int avgScoreIndex = -1, shopScoreIndex = -1;
            if (!TextUtils.isEmpty(scoreItem.getSerVendorScore())) {
                try {
                    shopScore = Float.parseFloat(scoreItem.getSerVendorScore());
                } catch (NumberFormatException e) {
                }
            }
            if (!TextUtils.isEmpty(scoreItem.getAvgSnhdSerVendorScore())) {
                try {
                    avgShopScore = Float.parseFloat(scoreItem.getAvgSnhdSerVendorScore());
                } catch (NumberFormatException e) {
                }
            }
            TextView[] hdTextList = new TextView[]{hdLabel1, hdLabel2, hdLabel3, hdLabel4};
            // Bounds are inclusive on both ends. If a score falls on a boundary shared by two
            // sections, the section later in the list wins, because each match overwrites the
            // index.
            for (TrendSectionBean bean : scoreItem.getTrendSectionList()) {
                if (bean == null) {
                    continue;
                }
                // Section bounds are parsed without a catch, so every non-null section needs
                // numeric start and end strings, or the exception leaves bindItem.
                float startScore = Float.parseFloat(bean.getSectionScoreStart());
                float endScore = Float.parseFloat(bean.getSectionScoreEnd());
                // Example: a shop score of 4.6 and a grade "2" section from 4.5 to 4.8 set
                // shopScoreIndex to 2, and the marker weights become 2 and 1.
                if ("4".equalsIgnoreCase(bean.getSectionGrade())) {
                    sectionScoreText1.setText(bean.getSectionScoreStart());
                    sectionScoreText2.setText(bean.getSectionScoreEnd());
                    if (avgShopScore <= endScore && avgShopScore >= startScore) {
                        avgScoreIndex = 0;
                    }
                    if (shopScore <= endScore && shopScore >= startScore) {
                        shopScoreIndex = 0;
                    }
                } else if ("3".equalsIgnoreCase(bean.getSectionGrade())) {
                    sectionScoreText3.setText(bean.getSectionScoreEnd());
                    if (avgShopScore <= endScore && avgShopScore >= startScore) {
                        avgScoreIndex = 1;
                    }
                    if (shopScore <= endScore && shopScore >= startScore) {
                        shopScoreIndex = 1;
                    }
                } else if ("2".equalsIgnoreCase(bean.getSectionGrade())) {
                    sectionScoreText4.setText(bean.getSectionScoreEnd());
                    if (avgShopScore <= endScore && avgShopScore >= startScore) {
                        avgScoreIndex = 2;
                    }
                    if (shopScore <= endScore && shopScore >= startScore) {
                        shopScoreIndex = 2;
                    }
                } else if ("1".equalsIgnoreCase(bean.getSectionGrade())) {
                    sectionScoreText5.setText(bean.getSectionScoreEnd());
                    if (avgShopScore <= endScore && avgShopScore >= startScore) {
                        avgScoreIndex = 3;
                    }
                    if (shopScore <= endScore && shopScore >= startScore) {
                        shopScoreIndex = 3;
                    }
                }
            }
            highlightSection(hdTextList, avgScoreIndex);
            updateScoreMarker(shopScoreIndex);
        }

        // The list shared with indicatorAdapter is refilled in place, so an item with no parent
        // indexes empties the list.
        parentIndexList.clear();
        if (scoreItem.getParentIndexList() != null && !scoreItem.getParentIndexList().isEmpty()) {
            parentIndexList.addAll(scoreItem.getParentIndexList());
        }
        indicatorAdapter.notifyDataSetChanged();
    }
}
