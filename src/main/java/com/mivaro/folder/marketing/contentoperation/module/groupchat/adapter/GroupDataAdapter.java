/*
 * Binds a list of ListModel rows into RecyclerView items, one item per row, each showing a group
 * name and five counters. onCreateViewHolder inflates the row layout, and ViewHolder looks up its
 * views once. onBindViewHolder then fills those views from the row at the given position. Each row
 * has an open and a close container whose clicks switch visibility through updateToggleVisibility.
 * The expanded state exists only in view visibility, not in the model, so every bind resets the
 * row to collapsed.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.ListModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.util.GroupChatUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class GroupDataAdapter extends RecyclerView.Adapter<GroupDataAdapter.ViewHolder> {

    /**
     * Holds the exact list reference passed to the constructor, not a copy; if it is null, the
     * adapter reports no items.
     */
    private List<ListModel> models;

    public GroupDataAdapter(List<ListModel> models) {
        this.models = models;
    }

    @Override
    public GroupDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the row layout's own layout params
        // but leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gcm_item_groupdata_list_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final GroupDataAdapter.ViewHolder holder, int i) {
        // Returns before get(i) when there is nothing to read; getItemCount already reports 0 for
        // a null list.
        if(models == null || models.isEmpty()) return;
        final ListModel model = models.get(i);
        // The name passes through YTUtility.nullToEmpty and each count through
        // GroupChatUtil.dashIfEmpty, so those helpers decide what a missing value looks like.
        holder.groupNameView.setText(YTUtility.nullToEmpty(model.getGrp_nm()));
        holder.newMemberView.setText(GroupChatUtil.dashIfEmpty(model.getAdd_gmem_num()));
        holder.checkMemberView.setText(GroupChatUtil.dashIfEmpty(model.getSee_gmem_num()));
        holder.msgSendMemberView.setText(GroupChatUtil.dashIfEmpty(model.getSay_gmem_num()));
        holder.sendMsgNumsView.setText(GroupChatUtil.dashIfEmpty(model.getSay_msg_num()));
        holder.activeOutMemberView.setText(GroupChatUtil.dashIfEmpty(model.getAq_gmem_num()));
        // Collapses the row on every bind, so a recycled holder that was expanded for another
        // position does not keep that state.
        updateToggleVisibility(holder, true);
        // The listeners are replaced on each bind and act only on this holder, so expanding one
        // row leaves the others unchanged.
        holder.openContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToggleVisibility(holder, false);
            }
        });
        holder.closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateToggleVisibility(holder, true);
            }
        });
    }

    // true: details hidden and only the open button shown; false: details and the close button shown
    private void updateToggleVisibility(ViewHolder holder, boolean open) {
        holder.bottomLine.setVisibility(open ? View.GONE : View.VISIBLE);
        holder.bottomLayout.setVisibility(open ? View.GONE : View.VISIBLE);
        holder.openContainer.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.closeContainer.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView groupNameView;
        private TextView newMemberView;
        private TextView checkMemberView;
        private TextView msgSendMemberView;
        private TextView sendMsgNumsView;
        private TextView activeOutMemberView;
        private LinearLayout bottomLayout;
        private View bottomLine;
        private LinearLayout openContainer;
        private LinearLayout closeContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes the id has that widget type in the row layout; a mismatch throws
            // ClassCastException when the holder is created.
            groupNameView = (TextView) itemView.findViewById(R.id.tv_group_name);
            newMemberView = (TextView) itemView.findViewById(R.id.tv_new_group_member);
            checkMemberView = (TextView) itemView.findViewById(R.id.tv_check_group_member);
            msgSendMemberView = (TextView) itemView.findViewById(R.id.tv_msg_send_member);
            sendMsgNumsView = (TextView) itemView.findViewById(R.id.tv_send_msg_nums);
            activeOutMemberView = (TextView) itemView.findViewById(R.id.tv_active_out_member);
            bottomLayout = (LinearLayout)itemView. findViewById(R.id.ll_bottom);
            bottomLine = itemView.findViewById(R.id.line_bottom);
            openContainer = (LinearLayout)itemView. findViewById(R.id.ll_open_container);
            closeContainer = (LinearLayout)itemView. findViewById(R.id.ll_close_container);

        }
    }

}
