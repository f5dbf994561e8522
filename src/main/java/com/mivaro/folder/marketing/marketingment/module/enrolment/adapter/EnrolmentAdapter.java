/*
 * Binds a list of enrolment entries into recycler rows that show an icon, a title, start, end and
 * remaining times, and a sign-up label. onCreateViewHolder inflates each row, and its ViewHolder
 * registers itself as the click handler of the row layout. A tap is passed, with the holder's
 * current adapter position, to the listener set through setOnItemClickListener. The list is the
 * one handed to the constructor, and getItemCount and onBindViewHolder read it on each call.
 */
package com.mivaro.folder.marketing.marketingment.module.enrolment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.enrolment.model.EnrolmentResult;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.ImageLoadUtils;

import java.util.List;

public class EnrolmentAdapter extends RecyclerView.Adapter<EnrolmentAdapter.ViewHolder> {

    private List<EnrolmentResult> items;
    private OnItemClickListener listener;
    private Context context;

    public EnrolmentAdapter(List<EnrolmentResult> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed. A null sign-up flag is treated
        // as not signed up at the if below.
        try {
            EnrolmentResult result = items.get(position);
            if (EmptyUtil.isNull(result)) {
                return;
            }
            // Null or empty texts become "", so a reused row never keeps text from the entry it
            // showed before.
            String activityName = EmptyUtil.isEmptyString(result.getActivityName()) ? "" : result.getActivityName();
            String activityStartTime = EmptyUtil.isEmptyString(result.getActivityStartTime()) ? "" : result.getActivityStartTime();
            String activityEndTime = EmptyUtil.isEmptyString(result.getActivityEndTime()) ? "" : result.getActivityEndTime();
            String remainingTime = EmptyUtil.isEmptyString(result.getRemainingTime()) ? "" : result.getRemainingTime();
            // ico goes to the image loader without the empty check the texts above get.
            String ico = result.getIco();
            ImageLoadUtils.getInstance(context).loadImage(ico, holder.imageView, R.drawable.pt_default_small);
            Boolean ifAlreadySignUp = result.getIfAlreadySignUp();
            holder.titleView.setText(activityName);
            holder.startTimeView.setText(activityStartTime);
            holder.endTimeView.setText(activityEndTime);
            holder.remainingTimeView.setText(remainingTime);
            if (Boolean.TRUE.equals(ifAlreadySignUp)) {
                holder.typeView.setText("已报名");
            } else {
                // The label is cleared explicitly because holders are reused; without this, a row
                // once bound to a signed-up entry would keep its label.
                holder.typeView.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_enrolment, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView, startTimeView, endTimeView, typeView, remainingTimeView;
        public ImageView imageView;
        public LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_enrolment_title);
            this.startTimeView = itemView.findViewById(R.id.tv_activity_start);
            this.endTimeView = itemView.findViewById(R.id.tv_activity_end);
            this.typeView = itemView.findViewById(R.id.tv_enrolment_type);
            this.remainingTimeView = itemView.findViewById(R.id.tv_remaining_time);
            this.imageView = itemView.findViewById(R.id.iv_enrolment_activity);
            this.itemLayout = itemView.findViewById(R.id.ll_item_enrolment);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(itemView, getAdapterPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
