/*
 * Lists third-level sub-tasks. Each row shows a bold name and, unless hideStatus is "1", a
 * completed or not-completed badge. A name whose subTaskUrl is non-empty is tinted and clickable,
 * and a tap passes its ThirdLevelTaskModel to the
 * GrowthTaskListDialog.SatelliteThridLevelCallBack; other names are dark and not clickable. The
 * hide flag applies to every row, while completion and URL are read for each task.
 */
package com.mivaro.businessgrowth.novicegrowth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.novicegrowth.model.ThirdLevelTaskModel;
import com.mivaro.businessgrowth.widget.GrowthTaskListDialog;

import java.util.List;

public class SatelliteThridLevelAdapter extends RecyclerView.Adapter<SatelliteThridLevelAdapter.SatelliteThridLevelHolder> {

    private Context context;
    private String hideStatus;
    private List<ThirdLevelTaskModel> taskList;
    private GrowthTaskListDialog.SatelliteThridLevelCallBack callBack;

    public SatelliteThridLevelAdapter(Context context, List<ThirdLevelTaskModel> taskList, String hideStatus, GrowthTaskListDialog.SatelliteThridLevelCallBack callBack) {
        this.context = context;
        this.hideStatus = hideStatus;
        this.taskList = taskList;
        this.callBack = callBack;
    }

    @Override
    public void onBindViewHolder(@NonNull SatelliteThridLevelHolder holder, int position) {
        final ThirdLevelTaskModel task = taskList.get(position);
        holder.taskName.setText(task.subTaskName);
        holder.taskName.getPaint().setFakeBoldText(true);
        // hideStatus is fixed for the whole adapter; only the exact string "1" hides the badge, so
        // null shows it.
        if ("1".equals(hideStatus)) {
            holder.statusText.setVisibility(View.GONE);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            // An isComplete of "1" gives the complete text on the f2f2f2 background; any other
            // value, null included, gives the not-completed text on the cccccc one.
            if ("1".equals(task.isComplete)) {
                holder.statusText.setText(context.getResources().getString(R.string.growth_complete));
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.growth_bg_rectangle_f2f2f2_50dp));
            } else {
                holder.statusText.setText(context.getResources().getString(R.string.growth_no_success));
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.growth_bg_rectangle_cccccc_50dp));
            }
        }
        // The URL check drives both the colour and the click handling. The else branch clears the
        // listener so that a recycled row from a linked task does not stay clickable.
        if (!TextUtils.isEmpty(task.subTaskUrl)) {
            holder.taskName.setTextColor(context.getResources().getColor(R.color.growth_007EFF));
            holder.taskName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback may be null, in which case a tap does nothing.
                    if (callBack != null) {
                        callBack.onThridLevelClick(task);
                    }
                }
            });
        } else {
            holder.taskName.setTextColor(context.getResources().getColor(R.color.growth_333333));
            holder.taskName.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public SatelliteThridLevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SatelliteThridLevelHolder(
                LayoutInflater.from(context).inflate(R.layout.growth_item_satellite_thrid_task, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return taskList == null ? 0 : taskList.size();
    }

    public class SatelliteThridLevelHolder extends RecyclerView.ViewHolder {

        private TextView taskName, statusText;

        /**
         * Looks up the name and status views once for each inflated row, so later binds reuse
         * them.
         */
        public SatelliteThridLevelHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.tv_task_name);
            statusText = itemView.findViewById(R.id.tv_task_status);
        }
    }

}
