/*
 * Lists marketing activities as item_effect rows, each showing an activity's name, start time and
 * end time. Each ViewHolder registers itself as click listener on the whole row and on its look
 * view. It reports which one was tapped, with the row's adapter position, through the single
 * OnItemClickListener set on the adapter. The listener is read at click time, so it may be set
 * before or after rows are created.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.effect.model.EffectlistItem;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;

import java.util.List;

/**
 * 功能描述：效果
 */

public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ViewHolder> {

    private List<EffectlistItem> items;
    private OnItemClickListener listener;

    /**
     * One callback is for a tap on the row and one for a tap on the look view; both receive the
     * row's root view, not the tapped child.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onLookClick(View view, int position);
    }

    public EffectListAdapter(Context context, List<EffectlistItem> items){
        this.items = items;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When EmptyUtil.isNull rejects the item, the method returns without setting any text, so
        // the holder's views keep whatever they last showed.
        EffectlistItem item = items.get(position);
        if(EmptyUtil.isNull(item)){
            return;
        }
        // Each text starts empty and is replaced only when the item's value passes the
        // EmptyUtil.isEmptyString check.
        String title = "";
        String start = "";
        String end = "";
        if(!EmptyUtil.isEmptyString(item.getActivityName()))
            title = item.getActivityName();
        if(!EmptyUtil.isEmptyString(item.getActivityStartTime()))
            start = item.getActivityStartTime();
        if(!EmptyUtil.isEmptyString(item.getActivityEndTime()))
            end = item.getActivityEndTime();
        if(!EmptyUtil.isEmptyString(item.getActivitySubType()))
            item.getActivitySubType();
        holder.activityTitleView.setText(title);
        holder.activityStartView.setText(start);
        holder.activityEndView.setText(end);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_effect, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView activityTitleView;
        private TextView activityStartView;
        private TextView activityEndView;
        private TextView lookView;
        private RelativeLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            activityTitleView = (TextView)itemView.findViewById(R.id.effect_activity_title);
            activityStartView = (TextView)itemView.findViewById(R.id.effect_activity_start);
            activityEndView = (TextView)itemView.findViewById(R.id.effect_activity_end);
            lookView = (TextView)itemView.findViewById(R.id.tv_look_effect);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.item_effect);
            itemLayout.setOnClickListener(this);
            lookView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                int id = v.getId();
                if(id == R.id.tv_look_effect){
                    listener.onLookClick(itemView, getAdapterPosition());
                }else if(id == R.id.item_effect){
                    listener.onItemClick(itemView, getAdapterPosition());
                }
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
