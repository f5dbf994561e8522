/*
 * Shows up to three labels from a shared list as removable chips, each with a delete icon that
 * removes its label from that list and redraws all rows. When isNew is false, every chip shows
 * empty text.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.LabelModel;

import java.util.List;

public class SnArVideoTagAdapter extends RecyclerView.Adapter<SnArVideoTagAdapter.ViewHolder> {

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_label;
        private ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item_label = itemView.findViewById(R.id.tv_pop_item);
            delete = itemView.findViewById(R.id.icon_label_delete);
        }
    }

    private final LayoutInflater inflater;
    private boolean isNew;


    private List<LabelModel> labelDtos;

    /**
     * labelDtos must not be null, since getItemCount reads its size; the list is kept, not copied,
     * so deletes change the caller's list.
     */
    public SnArVideoTagAdapter(List<LabelModel> labelDtos, Context context, boolean isNew) {
        this.labelDtos = labelDtos;
        inflater = LayoutInflater.from(context);
        this.isNew = isNew;
    }

    @Override
    public int getItemCount() {
        // Example: five labels show three rows; two labels show two.
        return Math.min(labelDtos.size(), 3);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final String tag = isNew ? labelDtos.get(position).tagName : "";
        viewHolder.tv_item_label.setText(tag);
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged rebinds every row,
                // so each listener then gets its new position.
                labelDtos.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.az_layout_popup_item_label_new, viewGroup, false);
        return new ViewHolder(inflate);
    }


}
