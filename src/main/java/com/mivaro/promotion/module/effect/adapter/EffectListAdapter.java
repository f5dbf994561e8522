/*
 * Shows a RecyclerView list of activities, inflating item_effect for each row and writing an
 * activity's name, start time and end time into it. Clicks go back through one OnItemClickListener
 * that the caller registers with setOnItemClickListener. Each ViewHolder handles clicks on both
 * the whole row and its look-effect text, and reports which one fired along with the row's adapter
 * position. Until a listener is set, clicks are ignored.
 */
package com.mivaro.promotion.module.effect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.effect.model.EffectlistItem;
import com.mivaro.promotion.utils.EmptyUtil;

import java.util.List;

/**
 * 活动效果-活动列表
 */
public class EffectListAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null, since getItemCount and onBindViewHolder use it without a check.
     */
    private List<EffectlistItem> items;
    /**
     * Null until setOnItemClickListener is called; onClick checks it on every click, so it can be
     * set or replaced at any time.
     */
    private OnItemClickListener itemClickListener;
    private Context context;


    public EffectListAdapter(Context context, List<EffectlistItem> items) {
        this.context = context;
        this.items = items;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EffectlistItem item = items.get(position);
        if (!EmptyUtil.isNull(item)) {
            // Each empty or missing value is replaced by "" before it is shown; if the item itself
            // is null, the three views keep the texts from whatever row this holder showed before.
            String title = EmptyUtil.isNullOrEmpty(item.getActivityName()) ? "" : item.getActivityName();
            String start = EmptyUtil.isNullOrEmpty(item.getActivityStartTime()) ? "" : item.getActivityStartTime();
            String end = EmptyUtil.isNullOrEmpty(item.getActivityEndTime()) ? "" : item.getActivityEndTime();
            String status = EmptyUtil.isNullOrEmpty(item.getActivitySubType()) ? "" : item.getActivitySubType();
            viewHolder.titleView.setText(title);
            viewHolder.startView.setText(start);
            viewHolder.endView.setText(end);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * onLookEffectClick fires for the tv_look_effect view and onItemClick for the item_effect
     * container; both receive the adapter position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onLookEffectClick(int index);

        void onItemClick(int index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;//活动名称
        private TextView startView;//开始时间
        private TextView endView;//结束时间

        private TextView lookEffectView;
        /**
         * Hides RecyclerView.ViewHolder's public itemView field inside this class; here it means
         * the item_effect layout found by id, not the root view passed to super.
         */
        private RelativeLayout itemView;


        public ViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.effect_activity_title);
            startView = (TextView) view.findViewById(R.id.effect_activity_start);
            endView = (TextView) view.findViewById(R.id.effect_activity_end);

            lookEffectView = (TextView) view.findViewById(R.id.tv_look_effect);
            itemView = (RelativeLayout) view.findViewById(R.id.item_effect);
            // Both views share this holder as their listener, so onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            lookEffectView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                int i = v.getId();
                if (i == R.id.tv_look_effect) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the row is
                    // no longer tied to an adapter item, and that value is passed on as it is.
                    itemClickListener.onLookEffectClick(getAdapterPosition());
                } else if (i == R.id.item_effect) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }
        }
    }
}
