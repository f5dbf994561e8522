/*
 * Binds a list of AuthEntity options into RecyclerView rows, showing each entity's value text and
 * coloring the selected row with app_color_007eff and the rest with app_color_333333. A tap on a
 * row marks that entity selected, clears every other flag, then reports the entity and position to
 * the listener. The adapter does not redraw itself after a tap, so the new colors appear only once
 * the owner notifies it, as TerminalPopupWindow.refreshList does. The list is held by reference,
 * so the owner's in-place edits show after a notify.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.terminalfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 易代运营概览---终端筛选适配器
 */

public class EdaoTerminalFilterAdapter extends RecyclerView.Adapter<EdaoTerminalFilterAdapter.AuthTypeHolder> {

    /**
     * Held by reference, not copied; TerminalPopupWindow passes its own list and refills it in
     * place. Must be non-null, since getItemCount reads its size directly.
     */
    private List<AuthEntity> items;

    private final OnItemClickLister listener;

    private Context context;


    public interface OnItemClickLister {
        void onClickLister(AuthEntity timeEVO, int position);
    }

    public EdaoTerminalFilterAdapter(Context context, List<AuthEntity> data, OnItemClickLister listener) {
        this.items = data;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the flag on the tapped entity and clears it on all others, so at most one stays
     * selected; e.g. a tap on index 2 of 4 leaves only index 2 true. Throws if position is outside
     * the list.
     */
    private void setSelectedPosition(int position) {
        items.get(position).setSelected(true);
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void onBindViewHolder(AuthTypeHolder holder, final int position) {

        if (items != null && !items.isEmpty()) {
            final AuthEntity item = items.get(position);
            holder.timeText.setText(item.getValue());
            holder.timeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap is ignored entirely, selection included.
                    if (listener != null) {
                        // Selection is updated before the callback, so the listener already sees
                        // the new flags; row colors change only after a later notify.
                        setSelectedPosition(position);
                        listener.onClickLister(item, position);
                    }
                }
            });
            // Color follows the stored flag, so a recycled holder is recolored on each bind.
            if (item.isSelected()) {
                holder.timeText.setTextColor(ContextCompat.getColor(this.context, R.color.app_color_007eff));
            } else {
                holder.timeText.setTextColor(ContextCompat.getColor(this.context, R.color.app_color_333333));
            }
        }
    }

    @Override
    public AuthTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        return new AuthTypeHolder(LayoutInflater.from(context).inflate(R.layout.item_terminalfilter, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AuthTypeHolder extends RecyclerView.ViewHolder {
        private LinearLayout timeButton;
        private TextView timeText;

        public AuthTypeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            timeButton = (LinearLayout) itemView.findViewById(R.id.btn_time);
        }
    }
}
