/*
 * Displays LabelModel entries as tappable tags and styles each one by its isChoose flag. Taps are
 * reported to an OnRightClick callback. The adapter never changes isChoose itself: the callback
 * receives the requested new state, and the owner must update the model and refresh the adapter
 * before the styling changes. The list is held by reference, so changes the owner makes to it are
 * seen on the next bind.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧标签
 */
public class LabelRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * then reports zero items.
     */
    private List<LabelModel> labels = new ArrayList<>();
    private OnRightClick onRightClick;

    public LabelRightAdapter(Context context, List<LabelModel> labels, OnRightClick onRightClick) {
        this.mContext = context;
        this.labels = labels;
        this.onRightClick = onRightClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final LabelModel labelModel = labels.get(position);
        LabelRightViewHolder holder = (LabelRightViewHolder) viewHolder;
        holder.title.setText(labelModel.tagName);
        // Both branches set the text color and the background, so a recycled view never keeps the
        // styling of the item it showed before.
        if (labelModel.isChoose) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.az_color_ff5500));
            holder.title.setBackgroundResource(R.drawable.az_drawable_bg_tag_right_item_shape_selected);
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.az_color_222222));
            holder.title.setBackgroundResource(R.drawable.az_drawable_bg_tag_right_item_shape_un);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes the tags inert instead of failing on tap.
                if (onRightClick == null) {
                    return;
                }
                // The flag passed is the inverse of the current state: a chosen tag asks for
                // removal (false), an unchosen one asks for addition (true).
                if (labelModel.isChoose) {
                    onRightClick.onRightItemChoose(false, labelModel);
                } else
                    onRightClick.onRightItemChoose(true, labelModel);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_item_label_right_new, parent, false);
        return new LabelRightViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }


    static class LabelRightViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public LabelRightViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                title = itemView.findViewById(R.id.tv_label_right);
            }
        }
    }

    public interface OnRightClick {
        void onRightItemChoose(boolean isAdd, LabelModel labelModel);
    }
}
