/*
 * Binds a list of activity statistics entries into RecyclerView rows, each showing a name, start
 * and end time, an icon and an optional strip of stop, pause and reset buttons. The caller
 * supplies the list and a listener, and the adapter keeps both references and reads the list on
 * every bind, so list changes show once the caller notifies the adapter. onCreateViewHolder
 * inflates a row, and the inner ViewHolder looks up its views once. onBindViewHolder fills those
 * views from the entry at the position and wires each click to the listener, passing the entry for
 * button clicks and the position for a row click.
 */
package com.mivaro.promotion.module.statistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.statistics.model.ActivitysStatisticsBody;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.ImageLoadUtils;

import java.util.List;

/**
 * 活动统计适配器
 *
 */
public class ActivityStatisticsAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Held by reference, not copied. getItemCount reads its size directly, so it must be non-null
     * before the RecyclerView asks for a count.
     */
    private List<ActivitysStatisticsBody> activitys;

    /**
     * Receives every click from the rows. The button handlers call it without a null check, so a
     * non-null listener is expected whenever any entry has stop, pause or reset options.
     */
    OnItemClickListener itemClickListener;

    /**
     * Button callbacks receive the bound entry itself, while onItemClick receives only the adapter
     * position captured at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onStopClick(ActivitysStatisticsBody activitysStatisticsBody);
        void onPauseClick(ActivitysStatisticsBody activitysStatisticsBody);
        void onResetClick(ActivitysStatisticsBody activitysStatisticsBody);
    }

    public ActivityStatisticsAdapter(Context context, List<ActivitysStatisticsBody> activitys, OnItemClickListener listener) {
        this.context = context;
        this.activitys = activitys;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return activitys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_activity_statistics_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the row's views once per inflated layout, so rebinding a recycled row does not search
     * the view hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView startTimeView;
        public TextView endTimeView;
        public ImageView imageView;
        public Button endButton;
        public LinearLayout itemLayout;
        public View optionView;
        public Button pauseButton;
        public Button resetButton;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.pt_tv_activity_name);
            startTimeView = view.findViewById(R.id.pt_tv_activity_start_time);
            endTimeView = view.findViewById(R.id.pt_tv_activity_end_time);
            imageView = view.findViewById(R.id.pt_img_activity);
            endButton = view.findViewById(R.id.pt_button_end);
            itemLayout = view.findViewById(R.id.ll_item_activity);
            optionView = view.findViewById(R.id.activity_option_view);
            pauseButton = view.findViewById(R.id.pt_button_pause);
            resetButton = view.findViewById(R.id.pt_button_reset);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        try {
            // An empty list or a null entry returns before any view is touched, so the row keeps
            // whatever a recycled holder last showed.
            if (activitys != null && activitys.size() > 0) {
                final ActivitysStatisticsBody activityBody = activitys.get(position);
                if (EmptyUtil.isNull(activityBody)) {
                    return;
                }
                // Null or empty text fields become an empty string, so a recycled row never keeps
                // the previous entry's text.
                holder.nameView.setText(EmptyUtil.isNullOrEmpty(activityBody.getActivityName()) ? "" : activityBody.getActivityName());
                holder.startTimeView.setText(EmptyUtil.isNullOrEmpty(activityBody.getActivityStartTime()) ? "" : activityBody.getActivityStartTime());
                holder.endTimeView.setText(EmptyUtil.isNullOrEmpty(activityBody.getActivityEndTime()) ? "" : activityBody.getActivityEndTime());

                // The instance returned here is unused; the image is loaded through the static
                // call below, which also receives a default drawable.
                ImageLoadUtils.getInstance(context);
                ImageLoadUtils.loadImageIntoView(holder.imageView, activityBody.getIco(),
                        R.drawable.pt_default_small);

                // Options is a comma-separated token list compared without regard to case. For
                // example, "stop,reset" shows the strip with the end and reset buttons while pause
                // stays hidden, and "detail" alone hides the whole strip, as does a null or empty
                // value.
                String activityOptions = activityBody.getActivityOptions();
                if (!EmptyUtil.isNullOrEmpty(activityOptions)) {
                    if ("detail".equalsIgnoreCase(activityOptions)) {
                        //查看详情,则操作按钮区域隐藏
                        holder.optionView.setVisibility(View.GONE);
                    } else {
                        holder.optionView.setVisibility(View.VISIBLE);
                        // All three buttons are hidden first because rows are recycled; only the
                        // tokens named in this entry's options turn a button back on.
                        holder.endButton.setVisibility(View.GONE);
                        holder.pauseButton.setVisibility(View.GONE);
                        holder.resetButton.setVisibility(View.GONE);
                        // Tokens are not trimmed, so " pause" with a leading space matches nothing
                        // and its button stays hidden. Unknown tokens are ignored.
                        String[] options = activityOptions.split(",");
                        for (String option : options) {
                            if ("stop".equalsIgnoreCase(option)) {
                                holder.endButton.setVisibility(View.VISIBLE);
                                holder.endButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // activityBody is final and captured here, so the click
                                        // reports the entry that was bound when the listener was
                                        // set.
                                        itemClickListener.onStopClick(activityBody);
                                    }
                                });
                            } else if ("pause".equalsIgnoreCase(option)) {
                                holder.pauseButton.setVisibility(View.VISIBLE);
                                holder.pauseButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemClickListener.onPauseClick(activityBody);
                                    }
                                });
                            } else if ("reset".equalsIgnoreCase(option)) {
                                holder.resetButton.setVisibility(View.VISIBLE);
                                holder.resetButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemClickListener.onResetClick(activityBody);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    //无任何操作时隐藏操作区域
                    holder.optionView.setVisibility(View.GONE);
                }

                // The whole row reports the position passed to this bind, and it checks the
                // listener for null before calling it.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }

                    }
                });
            }
        } catch (Exception e) {
            // Any exception during binding is only printed, and the row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }
}
