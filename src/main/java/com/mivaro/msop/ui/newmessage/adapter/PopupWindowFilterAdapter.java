/*
 * Renders the message-type rows of the bottom filter popup, drawing a checked row with blue text
 * and a visible mark and any other row with dark text and no mark. A row click passes that row's
 * MessageTypeResult to the listener and then redraws every row, so checked flags changed by the
 * listener show at once.
 */
package com.mivaro.msop.ui.newmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.ui.newmessage.result.MessageTypeResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 底部弹出搜索框filter AD
 */
public class PopupWindowFilterAdapter extends RecyclerView.Adapter<PopupWindowFilterAdapter.Holder> {

    private List<MessageTypeResult> items;
    private Context context;
    private ChooseItemClickListener clickListener;

    public PopupWindowFilterAdapter(Context context, List<MessageTypeResult> items, ChooseItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessageTypeResult result = items.get(position);
        // A null entry is left unbound, so the row keeps whatever text and state the recycled view
        // already had.
        if (EmptyUtil.isNull(result)) {
            return;
        }
        holder.nameView.setText(result.getName());
        if (result.isChecked()) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_word));
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.checkedView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_choose_filter_condition,parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkedView;

        public Holder(View view) {
            super(view);
            nameView = view.findViewById(R.id.message_name);
            checkedView = view.findViewById(R.id.iv_chosen_flag);
            // Each row's click goes through onItemClick, which reads the row's position at click
            // time rather than at bind time.
            itemView.setOnClickListener(view1 -> onItemClick(view1));
        }

        private void onItemClick (View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes back when the row is being removed or the adapter has changed
            // since the last layout, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // With no listener a click does nothing, not even a redraw.
            if (!EmptyUtil.isNull(clickListener)) {
                clickListener.onClick(items.get(position));
                // Redraws every row because one selection can change the checked flag of several
                // items, such as the old choice and the new one.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Receives the clicked item; the adapter redraws only after this returns.
     */
    public interface ChooseItemClickListener {
        void onClick (MessageTypeResult result);
    }

}
