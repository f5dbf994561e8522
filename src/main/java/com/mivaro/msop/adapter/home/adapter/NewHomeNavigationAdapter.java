/*
 * Shows one chip per HomeTabBean, drawn from that bean's check flag. On a tap, a module chip
 * becomes the only checked bean and the list is redrawn. The add chip changes no flags. Either
 * way, the tapped position goes to the listener, which decides what opens.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.bean.HomeTabBean;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * The module tabs of the home page: one chip per module (the checked one stands out) and a last
 * "+" chip that adds modules. A tap checks the chip and reports its position.
 */
public class NewHomeNavigationAdapter extends RecyclerView.Adapter<NewHomeNavigationAdapter.ViewHolder> {
    private final List<HomeTabBean> tabs;
    private final OnHandleListener listener;

    public NewHomeNavigationAdapter(List<HomeTabBean> tabs, OnHandleListener listener) {
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no chips.
        return tabs == null ? 0 : tabs.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_home_navigation_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        HomeTabBean tab = tabs.get(position);
        // The add chip shows "+" in place of a module name.
        holder.nameView.setText(tab.isAddModule() ? "+" : tab.getModuleName());
        // The selected state marks the checked tab.
        holder.nameView.setSelected(tab.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so a chip that moved since
                // binding reports where it is now. NO_POSITION means it is being removed, and the
                // tap is dropped.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // Tapping "+" leaves the current check in place, yet it still reaches the listener
                // below.
                if (!tabs.get(clicked).isAddModule()) {
                    // Clearing every flag first leaves exactly one checked bean after the next
                    // line.
                    for (HomeTabBean bean : tabs) {
                        bean.setCheck(false);
                    }
                    tabs.get(clicked).setCheck(true);
                    // A full refresh is needed because the previously checked chip, wherever it
                    // is, must redraw unselected.
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onNavItemClick(clicked);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_nav_name);
        }
    }
}
