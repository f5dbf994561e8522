/*
 * Backs a single-choice list of AuthEntity rows. Each row shows the entity's value text, and when
 * the entity is flagged selected it also gets a grey background and a visible check icon.
 * Selection state lives in the entities themselves, so the list shared with the caller is read at
 * bind time and changed on click. A row click clears the flag on every other entity and then hands
 * the entity and its position to the OnItemClickLister. Setting the clicked entity's flag and
 * refreshing the list are left to that listener.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权主体Adapter
 */
public class AuthFilterAdapter extends RecyclerView.Adapter<AuthFilterAdapter.AuthTypeHolder> {

    private final OnItemClickLister listener;
    private List<AuthEntity> items;

    /**
     * A null list is replaced with an empty one, so getItemCount and clearOtherSelections never
     * see null.
     */
    public AuthFilterAdapter(OnItemClickLister listener, List<AuthEntity> items) {
        this.items = items != null ? items : new ArrayList<>();
        this.listener = listener;
    }

    public interface OnItemClickLister {
        void onClickLister(AuthEntity entity, int position);
    }

    public class AuthTypeHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private LinearLayout container;
        private ImageView selectedIcon;

        public AuthTypeHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_time);
            container = (LinearLayout) itemView.findViewById(R.id.btn_time);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    /**
     * Sets selected to false on every entity except the one at position. That entity keeps its
     * current flag, and the adapter is not notified.
     */
    private void clearOtherSelections(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).setSelected(false);
            }
        }
    }
    @Override
    public void onBindViewHolder(AuthTypeHolder holder, final int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        final AuthEntity entity = items.get(position);
        String authType = entity.getValue();
        int bgColor;
        if (entity.isSelected()) {
            bgColor = R.color.app_color_e5e5e5;
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            bgColor = R.color.white;
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // Background and icon visibility are set in both branches, so a recycled row never keeps
        // the previous item's look.
        holder.container.setBackgroundResource(bgColor);
        holder.titleText.setText(Utility.nullToEmpty(authType));
        // The position is captured when the row is bound. When no listener was given, clicks are
        // ignored entirely, with no deselection.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    clearOtherSelections(position); // 清除其他选中
                    listener.onClickLister(entity, position);
                }
            }
        });
    }

    @Override
    public AuthTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        return new AuthTypeHolder(
                mInflater.inflate(R.layout.item_authfilter, parent, false));

    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
