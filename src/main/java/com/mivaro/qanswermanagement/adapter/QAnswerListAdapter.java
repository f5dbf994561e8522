/*
 * Binds answer rows for a list of QAnswerListItem entries, showing each answer's nickname,
 * creation time and text. Each holder looks up its three text views once and fills them on every
 * bind.
 */
package com.mivaro.qanswermanagement.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.model.QAnswerListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答弹窗列表Adapter
 */
public class QAnswerListAdapter extends RecyclerView.Adapter {

    /**
     * The empty-list default is replaced by the constructor argument, which may be null;
     * getItemCount then reports zero rows.
     */
    private List<QAnswerListItem> items = new ArrayList<>();

    public QAnswerListAdapter(List<QAnswerListItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.qa_item_list_answer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        // Reads straight from the list passed to the constructor; bind skips a null entry.
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;

        public VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.name);
            tvTime = itemView.findViewById(R.id.time);
            tvContent = itemView.findViewById(R.id.content);
        }

        public final void bind(QAnswerListItem item) {
            // A null item leaves the recycled row showing its previous values.
            if (item == null) return;
            tvName.setText(YTUtility.a(item.getNickName()));//昵称
            tvTime.setText(YTUtility.a(item.getDataCreateTime()));//回答时间
            tvContent.setText(YTUtility.a(item.getText()));//回答内容
        }
    }
}
