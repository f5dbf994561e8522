/*
 * RecyclerView adapter that binds one row per ActivitysStatisticsBody: its name, start and end
 * time, an icon, and an optional row of stop, pause and reset buttons. bindOptions picks those
 * buttons from the comma-separated activityOptions string. A click on the row, and a click on each
 * button, is forwarded to the OnItemClickListener given to the constructor. The item list is kept
 * by reference and read on every bind, so the caller changes it and then notifies the adapter.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.ActivitysStatisticsBody;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.ImageLoadUtils;

import java.util.List;

public class ActivityStatisticsAdapter extends RecyclerView.Adapter<ActivityStatisticsAdapter.ViewHolder> {

    private Context context;
    private List<ActivitysStatisticsBody> items;
    private OnItemClickListener listener;

    /**
     * A row click passes the holder and its bound position; each button callback passes the body
     * of that row.
     */
    public interface OnItemClickListener {
        void onClick(ViewHolder holder, int position);

        void endOnClickListener(ActivitysStatisticsBody body);

        void pauseOnClickListener(ActivitysStatisticsBody body);

        void resetOnClickListener(ActivitysStatisticsBody body);
    }

    /**
     * Row clicks check the listener for null, but the button handlers call it directly, so a
     * listener is required whenever options bring up buttons.
     */
    public ActivityStatisticsAdapter(Context context, List<ActivitysStatisticsBody> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_activity_statistics_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, which can leave the row partly
        // filled.
        try {
            if (items == null || items.size() <= 0) {
                return;
            }
            final ActivitysStatisticsBody body = items.get(position);
            if (EmptyUtil.isNull(body)) {
                return;
            }

            //活动名称
            String name = body.getActivityName();
            // Missing values become "" so that a recycled row never shows the previous row's text.
            holder.nameView.setText(EmptyUtil.isEmptyString(name) ? "" : name);

            //开始时间
            String startTime = body.getActivityStartTime();
            holder.startTimeView.setText(EmptyUtil.isEmptyString(startTime) ? "" : startTime);

            //结束时间
            String endTime = body.getActivityEndTime();
            holder.endTimeView.setText(EmptyUtil.isEmptyString(endTime) ? "" : endTime);

            //icon
            ImageLoadUtils.getInstance(context).displayImage(holder.iconView, body.getIco(), R.drawable.pt_default_small);

            //options
            String options = body.getActivityOptions();
            bindOptions(options, holder, body);

            //正常监听
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(holder, position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindOptions(String options, ViewHolder holder, final ActivitysStatisticsBody body) {
        // No options, or the value "detail", hides the whole action area.
        if (EmptyUtil.isEmptyString(options) || "detail".equalsIgnoreCase(options)) {
            holder.optionsView.setVisibility(View.GONE);
            return;
        }

        holder.optionsView.setVisibility(View.VISIBLE);

        // All three buttons are hidden first so that a recycled holder drops the previous row's
        // buttons; each matching token then shows its own button.
        holder.endButton.setVisibility(View.GONE);
        holder.pauseButton.setVisibility(View.GONE);
        holder.resetButton.setVisibility(View.GONE);


        // Tokens are compared without case and without trimming, and unknown tokens are ignored.
        // Example: "stop,reset" shows the end and reset buttons and leaves pause hidden, while "
        // reset" with a leading space matches nothing.
        String[] ops = options.split(",");
        for (String op : ops) {
            if ("stop".equalsIgnoreCase(op)) {
                holder.endButton.setVisibility(View.VISIBLE);
                holder.endButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.endOnClickListener(body);
                    }
                });
            } else if ("pause".equalsIgnoreCase(op)) {
                holder.pauseButton.setVisibility(View.VISIBLE);
                holder.pauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.pauseOnClickListener(body);
                    }
                });
            } else if ("reset".equalsIgnoreCase(op)) {
                holder.resetButton.setVisibility(View.VISIBLE);
                holder.resetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.resetOnClickListener(body);
                    }
                });
            }
        }
    }

    /**
     * Looks up each row view once, so binding does no further view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView startTimeView;
        public TextView endTimeView;
        public ImageView iconView;
        public Button endButton;
        public LinearLayout itemContainer;
        public View optionsView;
        public Button pauseButton;
        public Button resetButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.pt_tv_activity_name);
            startTimeView = (TextView) itemView.findViewById(R.id.pt_tv_activity_start_time);
            endTimeView = (TextView) itemView.findViewById(R.id.pt_tv_activity_end_time);
            iconView = (ImageView) itemView.findViewById(R.id.pt_img_activity);
            endButton = (Button) itemView.findViewById(R.id.pt_button_end);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_activity);
            optionsView = itemView.findViewById(R.id.activity_option_view);
            pauseButton = (Button) itemView.findViewById(R.id.pt_button_pause);
            resetButton = (Button) itemView.findViewById(R.id.pt_button_reset);
        }
    }

    @Override
    public int getItemCount() {
        // Reads items.size() directly, so the list passed in must not be null.
        return items.size();
    }
}
