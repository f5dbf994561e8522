/*
 * Shows the first labels of a LabelModel list as tags, and a tap passes that tag's model to
 * IUpClick.onItemDelete. At most three tags are shown whatever the list length. Removing the model
 * and refreshing the adapter are left to the owner of the callback.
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
 * 上部分标签
 */
public class LabelUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<LabelModel> labels = new ArrayList<>();
    private IUpClick iUpClick;

    public LabelUpAdapter(Context context, List<LabelModel> labels, IUpClick iUpClick) {
        this.mContext = context;
        this.labels = labels;
        this.iUpClick = iUpClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final LabelModel labelModel = labels.get(position);
        LabelUpViewHolder holder = (LabelUpViewHolder) viewHolder;
        String tagName = labelModel.tagName;
        holder.title.setText(tagName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked with no null check, so a non-null IUpClick must be given
                // to the constructor.
                iUpClick.onItemDelete(labelModel);

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_item_label_up, parent, false);
        return new LabelUpViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: a list of five labels binds only positions 0 to 2, and a null
        // list shows nothing. RecyclerView binds only positions below this count, so later entries
        // never appear.
        return Math.min(labels == null ? 0 : labels.size(), 3);
    }


    static class LabelUpViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public LabelUpViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                title = itemView.findViewById(R.id.tv_pop_item);
            }
        }
    }

    public interface IUpClick {
        void onItemDelete(LabelModel labelModel);
    }
}
