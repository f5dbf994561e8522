/*
 * Shows answer records in a list, one row per QAnswerListItem, with its nickname, creation time
 * and text. The adapter inflates the answer row layout for each holder. Each holder looks up its
 * three text views once in its constructor and refills them in bind.
 */
package com.mivaro.folder.trade.qament.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.model.QAnswerListItem;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class QAnswerListAdapter extends RecyclerView.Adapter<QAnswerListAdapter.VH> {
    private List<QAnswerListItem> items = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up
     * once the adapter is notified.
     */
    public QAnswerListAdapter(List<QAnswerListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        QAnswerListItem item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.qa_item_list_answer_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }


    class VH extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        public VH(View view) {
            super(view);
            nameView = ((TextView) view.findViewById(R.id.name));
            timeView = ((TextView) view.findViewById(R.id.time));
            contentView = ((TextView) view.findViewById(R.id.content));
        }

        public void bind(QAnswerListItem data){
            // A null item returns early and leaves the previous row's text in place on a recycled
            // view.
            if(data == null){
                return;
            }

            nameView.setText(YTUtility.nullToEmpty(data.getNickName()));
            timeView.setText(YTUtility.nullToEmpty(data.getDataCreateTime()));
            contentView.setText(YTUtility.nullToEmpty(data.getText()));
        }
    }

}
