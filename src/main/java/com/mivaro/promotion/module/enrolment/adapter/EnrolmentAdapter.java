/*
 * Binds a list of EnrolmentResult entries to item_enrolment rows and reports row taps by position.
 * The adapter keeps the list reference it is given, so the item count and the bound data follow
 * later changes to that list once the adapter is notified. Each ViewHolder looks up its views once
 * and forwards clicks on the row layout to the listener set through setOnItemClickListener.
 */
package com.mivaro.promotion.module.enrolment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.enrolment.model.EnrolmentResult;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.ImageLoadUtils;

import java.util.List;

public class EnrolmentAdapter extends RecyclerView.Adapter {
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    private Context context;
    private List<EnrolmentResult> enrolmentResults;

    public EnrolmentAdapter(List<EnrolmentResult> list, Context context) {
        this.context = context;
        enrolmentResults = list;
    }

    @Override
    public int getItemCount() {
        return enrolmentResults.size();
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_enrolment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // A null entry returns early, which leaves the holder's views as they were last bound.
            EnrolmentResult bean = enrolmentResults.get(position);
            if (EmptyUtil.isNull(bean)) {
                return;
            }
            // Missing text fields are shown as empty strings.
            String activityName = EmptyUtil.isNullOrEmpty(bean.getActivityName()) ? "" : bean.getActivityName();
            String startTime = EmptyUtil.isNullOrEmpty(bean.getActivityStartTime()) ? "" : bean.getActivityStartTime();
            String endTime = EmptyUtil.isNullOrEmpty(bean.getActivityEndTime()) ? "" : bean.getActivityEndTime();
            String remainingTime = EmptyUtil.isNullOrEmpty(bean.getRemainingTime()) ? "" : bean.getRemainingTime();

            // The icon URL is passed as it is, together with pt_default_small, to the image
            // loader.
            String url = bean.getIco();
            ImageLoadUtils.getInstance(context).loadImage(url, viewHolder.activityImageView, R.drawable.pt_default_small);

            Boolean ifAlreadySignUp = bean.getIfAlreadySignUp();

            viewHolder.titleView.setText(activityName);
            viewHolder.startTimeView.setText(startTime);
            viewHolder.endTimeView.setText(endTime);
            viewHolder.remainingTimeView.setText(remainingTime);
            // A null flag is treated as not signed up.
            if (Boolean.TRUE.equals(ifAlreadySignUp)) {
                viewHolder.typeView.setText("已报名");
            } else {
                // Holders are recycled, so the label has to be cleared here; otherwise a row could
                // keep the label from an earlier signed-up item.
                viewHolder.typeView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only itemLayout gets the click listener, so a tap reaches the listener only when it lands
     * inside that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView startTimeView;
        public TextView endTimeView;
        public TextView typeView;
        public TextView remainingTimeView;
        public ImageView activityImageView;
        public LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_enrolment_title);
            startTimeView = (TextView) itemView.findViewById(R.id.tv_activity_start);
            endTimeView = (TextView) itemView.findViewById(R.id.tv_activity_end);
            typeView = (TextView) itemView.findViewById(R.id.tv_enrolment_type);
            remainingTimeView = (TextView) itemView.findViewById(R.id.tv_remaining_time);
            activityImageView = (ImageView) itemView.findViewById(R.id.iv_enrolment_activity);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_enrolment);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition is read at tap time, so the index follows the adapter's
                // current data rather than the position at bind time.
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
