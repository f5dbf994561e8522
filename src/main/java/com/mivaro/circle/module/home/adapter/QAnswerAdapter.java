/*
 * Shows question-and-answer entries in a RecyclerView, one row per item with a name and a label,
 * and passes row taps to one optional listener as an adapter position. The list given to the
 * constructor is kept by reference rather than copied, and a null list gives zero rows. The
 * listener field is read only when a click fires, so it can be set or replaced after rows are
 * bound.
 */
package com.mivaro.circle.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.circle.R;
import com.mivaro.circle.module.home.model.QAnswerItem;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class QAnswerAdapter extends RecyclerView.Adapter<QAnswerAdapter.VH> {
    private List<QAnswerItem> items;
    private Context context;

    public QAnswerAdapter(List<QAnswerItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    @NonNull
    public QAnswerAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row layout params from the
        // RecyclerView without adding it; the RecyclerView adds the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_list_qanswer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QAnswerAdapter.VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView nameText;
        private TextView labelText;

        public VH(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            nameText = itemView.findViewById(R.id.name);
            labelText = itemView.findViewById(R.id.label);
        }

        public void bind(QAnswerItem item) {
            // A null item returns early, so a recycled holder keeps the text and click handler
            // from its previous binding.
            if (item == null) {
                return;
            }

            nameText.setText(YTUtility.nullToEmpty(item.getHelpName()));
            labelText.setText(YTUtility.nullToEmpty(item.getBarName()));

            // Each bind installs a new click handler, replacing the one from the holder's previous
            // item.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time instead of being captured at bind, so
                        // it stays right after items move; during removal RecyclerView can report
                        // NO_POSITION (-1).
                        listener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    public interface OnItemClickListener{
        void onClick(int pos);
    }



}
