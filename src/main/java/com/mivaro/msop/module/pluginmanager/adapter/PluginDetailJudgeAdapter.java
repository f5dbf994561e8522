/*
 * Binds review entries into rows showing the account, the time, the review text, an optional reply
 * and four score rows. Each optional part is switched by whether its string is empty. Empty text
 * or an empty reply hides its view. An empty score swaps its star widget for a matching
 * placeholder text view. Score strings are turned into a star value by PluginUtility.toStarRating
 * and into a label by PluginUtility.formatScore. The list is held by reference and swapped by
 * setJudgeItems, which refreshes every row. The context argument is accepted but not kept.
 */
package com.mivaro.msop.module.pluginmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.pluginmanager.model.detail.judge.PluginDetailJudgeItem;
import com.mivaro.msop.module.pluginmanager.utils.PluginUtility;
import com.mivaro.msop.module.pluginmanager.widget.ViewStar;
import com.mivaro.msopp.R;

import java.util.List;

public class PluginDetailJudgeAdapter extends RecyclerView.Adapter<PluginDetailJudgeAdapter.JudgeViewHolder> {

    private List<PluginDetailJudgeItem> judgeItems;

    public PluginDetailJudgeAdapter(List<PluginDetailJudgeItem> judgeItems, Context context) {
        this.judgeItems = judgeItems;
    }

    @Override
    public void onBindViewHolder(JudgeViewHolder holder, int position) {
        try {
            final PluginDetailJudgeItem judgeItem = judgeItems.get(position);
            if (judgeItem == null) {
                return;
            }
            // TextUtils.isEmpty is true for both null and "", so setText always receives a
            // non-null string for the account and the time.
            String userName = TextUtils.isEmpty(judgeItem.getUserAccount()) ? "" : judgeItem.getUserAccount();
            holder.userAccount.setText(userName);
            String time = TextUtils.isEmpty(judgeItem.getEstimateTime()) ? "" : judgeItem.getEstimateTime();
            holder.judgeTime.setText(time);

            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier item whose content or reply was empty.
            if (TextUtils.isEmpty(judgeItem.getEstimateContent())) {
                holder.judgeContent.setVisibility(View.GONE);
            } else {
                holder.judgeContent.setVisibility(View.VISIBLE);
                holder.judgeContent.setText(judgeItem.getEstimateContent());
            }

            if (TextUtils.isEmpty(judgeItem.getEstimateReply())) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyText.setText(judgeItem.getEstimateReply());
            }

            // All four score blocks follow this pattern. An empty value shows the matching "none"
            // text view and hides the stars. Otherwise the stars are shown with a rating and a
            // label derived from the same string. Both views of each pair are set in every branch,
            // so after a full bind exactly one of the pair is visible.
            if (TextUtils.isEmpty(judgeItem.getScore())) {
                holder.contentStar.setVisibility(View.GONE);
                holder.contentNone.setVisibility(View.VISIBLE);
            } else {
                holder.contentStar.setVisibility(View.VISIBLE);
                holder.contentNone.setVisibility(View.GONE);
                holder.contentStar.setRating(PluginUtility.toStarRating(judgeItem.getScore()));
                holder.contentStar.setRatingString(PluginUtility.formatScore(judgeItem.getScore()));
            }

            if (TextUtils.isEmpty(judgeItem.getConsistentDesc())) {
                holder.descriptionStar.setVisibility(View.GONE);
                holder.descriptionNone.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionStar.setVisibility(View.VISIBLE);
                holder.descriptionNone.setVisibility(View.GONE);
                holder.descriptionStar.setRating(PluginUtility.toStarRating(judgeItem.getConsistentDesc()));
                holder.descriptionStar.setRatingString(PluginUtility.formatScore(judgeItem.getConsistentDesc()));
            }

            if (TextUtils.isEmpty(judgeItem.getProfessional())) {
                holder.qualityStar.setVisibility(View.GONE);
                holder.qualityNone.setVisibility(View.VISIBLE);
            } else {
                holder.qualityStar.setVisibility(View.VISIBLE);
                holder.qualityNone.setVisibility(View.GONE);
                holder.qualityStar.setRating(PluginUtility.toStarRating(judgeItem.getProfessional()));
                holder.qualityStar.setRatingString(PluginUtility.formatScore(judgeItem.getProfessional()));
            }

            if (TextUtils.isEmpty(judgeItem.getServiceAttitude())) {
                holder.attitudeStar.setVisibility(View.GONE);
                holder.attitudeNone.setVisibility(View.VISIBLE);
            } else {
                holder.attitudeStar.setVisibility(View.VISIBLE);
                holder.attitudeNone.setVisibility(View.GONE);
                holder.attitudeStar.setRating(PluginUtility.toStarRating(judgeItem.getServiceAttitude()));
                holder.attitudeStar.setRatingString(PluginUtility.formatScore(judgeItem.getServiceAttitude()));
            }

        } catch (Exception e) {
            // An exception from a helper or widget stops binding at that point, so any views after
            // it keep whatever the recycled row last showed.
            e.printStackTrace();
        }
    }

    @Override
    public JudgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_plugin_detail_judge, parent,
                        false);
        return new JudgeViewHolder(itemView);
    }

    /**
     * Stores the given list itself and rebinds every row through notifyDataSetChanged.
     */
    public void setJudgeItems(List<PluginDetailJudgeItem> judgeItems) {
        this.judgeItems = judgeItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return judgeItems.size();
    }

    class JudgeViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are private to the nested holder, but Java lets the enclosing adapter read
         * them directly.
         */
        private TextView userAccount,judgeTime,contentNone,descriptionNone,qualityNone,attitudeNone,judgeContent,replyText;
        private LinearLayout replyLayout;
        private ViewStar contentStar,descriptionStar,qualityStar,attitudeStar;

        public JudgeViewHolder(View view) {
            super(view);

            ImageView userIcon = view.findViewById(R.id.user_icon);
            userAccount = view.findViewById(R.id.tv_user_account);
            judgeTime = view.findViewById(R.id.tv_judge_time);
            contentStar = view.findViewById(R.id.vs_plugin_star);
            contentNone = view.findViewById(R.id.tv_vs_plugin_none);
            descriptionStar = view.findViewById(R.id.vs_plugin_miaoshu_star);
            descriptionNone = view.findViewById(R.id.tv_vs_plugin_miaoshu_none);
            qualityStar = view.findViewById(R.id.vs_plugin_zhiliang_star);
            qualityNone = view.findViewById(R.id.tv_vs_plugin_zhiliang_none);
            attitudeStar = view.findViewById(R.id.vs_plugin_taidu_star);
            attitudeNone = view.findViewById(R.id.tv_vs_plugin_taidu_none);
            judgeContent = view.findViewById(R.id.tv_judge);
            replyLayout = view.findViewById(R.id.lin_reply);
            replyText = view.findViewById(R.id.tv_reply);

        }
    }
}
