/*
 * Shows one checkbox row per permission and records each row's check state in the RoleListBean
 * behind it. setDatas copies beans into the adapter's list, and onBindViewHolder mirrors each
 * bean's checked flag onto the checkbox and updates the flag when the user toggles it. getDatas
 * hands back that same list, so the caller can read which permissions were chosen.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.RoleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:职务详情
 */

public class PositionPermissionAdapter extends RecyclerView.Adapter<PositionPermissionAdapter.PositionPermissionHolder> {

    private List<RoleListBean> roles;

    private Context context;

    public PositionPermissionAdapter(Context context) {
        roles = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull PositionPermissionHolder holder, final int position) {

        RoleListBean bean = roles.get(position);

        holder.permissionName.setText(bean.commandName);

        // a recycled holder still carries the listener of its previous item
        holder.permissionCheckBox.setOnCheckedChangeListener(null);
        // The state is set while no listener is attached, so restoring the stored value does not
        // flip the bean's flag.
        holder.permissionCheckBox.setChecked(bean.checked);
        // The listener inverts the bean's flag instead of reading isChecked. Each user toggle
        // flips both once, so a bean that was false becomes true after one tap and false again
        // after a second.
        holder.permissionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (roles.get(position).checked) {
                    roles.get(position).checked = false;
                } else {
                    roles.get(position).checked = true;
                }
            }
        });

        // Only the last row hides its divider: with 4 roles, only position 3 gets GONE. The other
        // rows reset it to VISIBLE because holders are reused.
        if (position == roles.size() - 1) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public PositionPermissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View harVest = LayoutInflater.from(context).inflate(R.layout.sub_item_permission_detail, parent, false);
        return new PositionPermissionHolder(harVest);
    }

    /**
     * Returns the adapter's own list, not a copy, so it reflects every toggle made so far.
     */
    public List<RoleListBean> getDatas() {
        return roles;
    }

    public class PositionPermissionHolder extends RecyclerView.ViewHolder {

        private TextView permissionName;

        private CheckBox permissionCheckBox;

        private View dividerLine;

        public PositionPermissionHolder(View itemView) {
            super(itemView);
            permissionCheckBox = itemView.findViewById(R.id.cb_permission_status);
            permissionName = itemView.findViewById(R.id.tv_permission_name);
            dividerLine = itemView.findViewById(R.id.view_line);
        }
    }

    @Override
    public int getItemCount() {
        return roles == null ? 0 : roles.size();
    }

    public void setDatas(List<RoleListBean> datas) {
        roles.clear();
        if (datas != null) {
            roles.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
