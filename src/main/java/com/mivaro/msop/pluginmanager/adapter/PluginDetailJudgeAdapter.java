/*
 * Binds the review records on the plugin detail page into RecyclerView rows. Each row shows the
 * reviewer account and review time as plain text. The review content and the merchant reply are
 * hidden when empty. Each of four scores shows either a ViewStar or a matching "none" label. A
 * non-empty score string is handed unchanged to PluginUtility, which gives both the star rating
 * and its text, so the string format is decided there.
 */
package com.mivaro.msop.pluginmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.model.detail.judge.PluginDetailJudgeItem;
import com.mivaro.msop.pluginmanager.utils.PluginUtility;
import com.mivaro.msop.pluginmanager.widget.ViewStar;

import java.util.List;

/**
 * @title 插件详情页，评价记录列表adapter
 */
public class PluginDetailJudgeAdapter extends RecyclerView.Adapter {
    private List<PluginDetailJudgeItem> items;
    private Context context;

    public PluginDetailJudgeAdapter(List<PluginDetailJudgeItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference without copying it and redraws all rows.
     */
    public final void setItems(List<PluginDetailJudgeItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, because size() is called on it with no check.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_plugin_detail_judge, parent, false);

        return new JudgeViewHolder(convertView);
    }

    /**
     * Looks up every child view once per inflated row so that binding a recycled row only sets
     * values.
     */
    class JudgeViewHolder extends RecyclerView.ViewHolder {
        //用户头像
        private ImageView userIcon;
        //用户帐号
        private TextView userAccount;
        //评论时间
        private TextView judgeTime;
        //插件评分
        private ViewStar pluginStar;
        //插件评分右侧无评分
        private TextView pluginStarNone;
        //插件描述一致性评分
        private ViewStar descriptionStar;
        //插件描述右侧无评分
        private TextView descriptionNone;
        //插件质量评分
        private ViewStar qualityStar;
        //插件质量右侧无评分
        private TextView qualityNone;
        //服务态度评分
        private ViewStar attitudeStar;
        //服务态度右侧无评分
        private TextView attitudeNone;
        //评论内容
        private TextView judgeContent;
        //商家回复布局
        private LinearLayout replyLayout;
        //商家回复
        private TextView replyText;

        public JudgeViewHolder(View view) {
            super(view);
            userIcon = (ImageView) view.findViewById(R.id.user_icon);
            userAccount = (TextView) view.findViewById(R.id.tv_user_account);
            judgeTime = (TextView) view.findViewById(R.id.tv_judge_time);
            pluginStar = (ViewStar) view.findViewById(R.id.vs_plugin_star);
            pluginStarNone = (TextView) view.findViewById(R.id.tv_vs_plugin_none);
            descriptionStar = (ViewStar) view.findViewById(R.id.vs_plugin_miaoshu_star);
            descriptionNone = (TextView) view.findViewById(R.id.tv_vs_plugin_miaoshu_none);
            qualityStar = (ViewStar) view.findViewById(R.id.vs_plugin_zhiliang_star);
            qualityNone = (TextView) view.findViewById(R.id.tv_vs_plugin_zhiliang_none);
            attitudeStar = (ViewStar) view.findViewById(R.id.vs_plugin_taidu_star);
            attitudeNone = (TextView) view.findViewById(R.id.tv_vs_plugin_taidu_none);
            judgeContent = (TextView) view.findViewById(R.id.tv_judge);
            replyLayout = (LinearLayout) view.findViewById(R.id.lin_reply);
            replyText = (TextView) view.findViewById(R.id.tv_reply);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        JudgeViewHolder viewHolder = (JudgeViewHolder) holder;

        try {
            // Holders are reused, so each branch below sets visibility both ways instead of only
            // hiding.
            PluginDetailJudgeItem item = items.get(position);
            if (item == null) {
                return;
            }

            //用户帐号
            String judgeUserAccount = TextUtils.isEmpty(item.getUserAccount()) ? "" : item
                    .getUserAccount();

            viewHolder.userAccount.setText(judgeUserAccount);

            //评论时间
            String time = TextUtils.isEmpty(item.getEstimateTime()) ? "" : item.getEstimateTime();
            viewHolder.judgeTime.setText(time);


            // 评论内容
            if (TextUtils.isEmpty(item.getEstimateContent())) {
                viewHolder.judgeContent.setVisibility(View.GONE);
            } else {
                viewHolder.judgeContent.setVisibility(View.VISIBLE);
                viewHolder.judgeContent.setText(item.getEstimateContent());
            }

            // 商家回复
            if (TextUtils.isEmpty(item.getEstimateReply())) {
                viewHolder.replyLayout.setVisibility(View.GONE);
            } else {
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
                viewHolder.replyText.setText(item.getEstimateReply());
            }

            // 插件评分
            if (TextUtils.isEmpty(item.getScore())) {
                viewHolder.pluginStar.setVisibility(View.GONE);
                viewHolder.pluginStarNone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pluginStar.setVisibility(View.VISIBLE);
                viewHolder.pluginStarNone.setVisibility(View.GONE);
                // toRating and toRatingString get the same raw string, so the stars and their text
                // always come from one value.
                viewHolder.pluginStar.setRating(PluginUtility.toRating(item.getScore()));
                viewHolder.pluginStar.setRatingString(PluginUtility.toRatingString(item.getScore()));
            }

            // 描述一致性评分
            if (TextUtils.isEmpty(item.getConsistentDesc())) {
                viewHolder.descriptionStar.setVisibility(View.GONE);
                viewHolder.descriptionNone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.descriptionStar.setVisibility(View.VISIBLE);
                viewHolder.descriptionNone.setVisibility(View.GONE);
                viewHolder.descriptionStar.setRating(PluginUtility.toRating(item.getConsistentDesc()));
                viewHolder.descriptionStar.setRatingString(PluginUtility.toRatingString(item.getConsistentDesc()));
            }

            // 插件质量评分
            if (TextUtils.isEmpty(item.getProfessional())) {
                viewHolder.qualityStar.setVisibility(View.GONE);
                viewHolder.qualityNone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.qualityStar.setVisibility(View.VISIBLE);
                viewHolder.qualityNone.setVisibility(View.GONE);
                viewHolder.qualityStar.setRating(PluginUtility.toRating(item.getProfessional()));
                viewHolder.qualityStar.setRatingString(PluginUtility.toRatingString(item.getProfessional()));
            }

            // 服务态度评分
            if (TextUtils.isEmpty(item.getServiceAttitude())) {
                viewHolder.attitudeStar.setVisibility(View.GONE);
                viewHolder.attitudeNone.setVisibility(View.VISIBLE);
            } else {
                viewHolder.attitudeStar.setVisibility(View.VISIBLE);
                viewHolder.attitudeNone.setVisibility(View.GONE);
                viewHolder.attitudeStar.setRating(PluginUtility.toRating(item.getServiceAttitude()));
                viewHolder.attitudeStar.setRatingString(PluginUtility.toRatingString(item.getServiceAttitude()));
            }

        } catch (Exception e) {
            // One try covers the whole bind, so an exception from PluginUtility on the overall
            // score skips the three score rows after it, which keep their last values.
            e.printStackTrace();
        }
    }

}
