/*
 * Builds the top level of a three-level task screen. Each RecyclerView row shows one first-level
 * task group: its name, its description, a progress bar and a completed-of-total label. The row
 * also embeds a SecondTaskGridView whose cells come from the group's taskList. A fresh
 * SatelliteSecondLevelAdapter is made on every bind and is given the same callback, so clicks on
 * second-level items reach the SatelliteGrowthCallBack supplied here.
 */
package com.mivaro.businessgrowth.novicegrowth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.novicegrowth.model.FristLevelTaskModel;
import com.mivaro.businessgrowth.novicegrowth.model.ThirdLevelTaskModel;
import com.mivaro.businessgrowth.widget.SecondTaskGridView;

import java.util.List;

public class SatelliteGrowthAdapter extends RecyclerView.Adapter<SatelliteGrowthAdapter.SatelliteGrowthHolder> {

    private Context context;
    private List<FristLevelTaskModel> models;
    private SatelliteGrowthCallBack callBack;

    public SatelliteGrowthAdapter(Context context, List<FristLevelTaskModel> models, SatelliteGrowthCallBack callBack) {
        super();
        this.context = context;
        this.models = models;
        this.callBack = callBack;
    }

    @Override
    public void onBindViewHolder(@NonNull SatelliteGrowthHolder holder, int position) {
        FristLevelTaskModel model = models.get(position);
        holder.taskName.setText(model.taskClassName);
        // taskTotalNum and taskCompleteNum are strings, and Integer.parseInt throws
        // NumberFormatException on null or non-digit text, so both must hold decimal integers;
        // with "3" complete of "5" total the bar fills three fifths.
        holder.progressBar.setMax(Integer.parseInt(model.taskTotalNum));
        holder.progressBar.setProgress(Integer.parseInt(model.taskCompleteNum));
        // The format string takes the completed count first and the total second, both passed as
        // the raw strings.
        holder.completeNum.setText(String.format(context.getResources().getString(R.string.growth_satellite_frist_level_task_complete_num), model.taskCompleteNum, model.taskTotalNum));
        holder.introduce.setText(model.taskClassDesc);
        // Each bind replaces the grid's adapter, so a recycled row never keeps the previous
        // group's second-level tasks.
        SatelliteSecondLevelAdapter adapter = new SatelliteSecondLevelAdapter(context, model.taskList, callBack);
        holder.secondTaskGrid.setAdapter(adapter);
        // A transparent selector removes the grid's default pressed highlight.
        holder.secondTaskGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @NonNull
    @Override
    public SatelliteGrowthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SatelliteGrowthHolder(
                LayoutInflater.from(context).inflate(R.layout.growth_item_satellite_task, parent, false));
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class SatelliteGrowthHolder extends RecyclerView.ViewHolder {

        private TextView taskName, completeNum, introduce;
        private SecondTaskGridView secondTaskGrid;
        private ProgressBar progressBar;

        public SatelliteGrowthHolder(View itemView) {
            super(itemView);
            taskName = itemView.findViewById(R.id.tv_task_name);
            completeNum = itemView.findViewById(R.id.tv_task_complete_num);
            introduce = itemView.findViewById(R.id.tv_task_introduce);
            secondTaskGrid = itemView.findViewById(R.id.gv_second_task);
            progressBar = itemView.findViewById(R.id.task_progress_bar);
        }
    }

    /**
     * Raised from the second-level grid. onMoreThridTaskClick fires when a task has several
     * sub-tasks and receives its isIntegration flag and the whole list. onOnlyOneThridTaskClick
     * fires when a task has exactly one sub-task with a non-empty URL.
     */
    public interface SatelliteGrowthCallBack {

        void onMoreThridTaskClick(String noGetTaskStatus, List<ThirdLevelTaskModel> taskList);

        void onOnlyOneThridTaskClick(ThirdLevelTaskModel task);

    }

}
