/*
 * Dialog that lists third-level tasks in a RecyclerView. Builder collects the task list, task id,
 * task status and click callback, then copies them into a new dialog. initView finds the views,
 * bolds three headings and calls initTaskList. initTaskList builds a SatelliteThridLevelAdapter
 * from the same list, id and callback, and sets up the status badge. Data and callback must be set
 * before initView, since they are read only then.
 */
package com.mivaro.businessgrowth.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.base.GrowthBaseDialog;
import com.mivaro.businessgrowth.novicegrowth.adapter.SatelliteThridLevelAdapter;
import com.mivaro.businessgrowth.novicegrowth.model.ThirdLevelTaskModel;

import java.util.List;

/**
 * @description: 卫星任务三级弹框
 */
public class GrowthTaskListDialog extends GrowthBaseDialog {
    private List<ThirdLevelTaskModel> taskList;
    private String taskStatus;
    private String taskId;
    /**
     * Passed on to the adapter as given; a null callback is handed on unchanged.
     */
    private SatelliteThridLevelCallBack callBack;

    private RecyclerView taskRecyclerView;
    private ImageView closeButton;
    private TextView integrationStatusView;
    private TextView taskStepTitleView;
    private TextView taskStepView;
    private TextView taskStatusView;

    private void initTaskList(){
        // LinearLayoutManager defaults to vertical orientation, so the task rows stack top to
        // bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        SatelliteThridLevelAdapter thirdAdapter = new SatelliteThridLevelAdapter(rootView.getContext(),this.taskList,
                this.taskId,this.callBack);
        taskRecyclerView.setLayoutManager(layoutManager);
        taskRecyclerView.setAdapter(thirdAdapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Example: taskId "1" with status "1" shows the badge with growth_complete text and the
        // f2f2f2 background. taskId "1" with any other status, including null, shows
        // growth_no_success on the cccccc background. Any other taskId, including null, hides the
        // badge. Calling equals on the literal keeps null values from throwing.
        if ("1".equals(this.taskId)){
            integrationStatusView.setVisibility(View.VISIBLE);
            if ("1".equals(this.taskStatus)){
                integrationStatusView.setText(rootView.getContext().getResources().getString(R.string.growth_complete));
                integrationStatusView.setBackgroundDrawable(rootView.getContext().getResources().getDrawable(R.drawable.growth_bg_rectangle_f2f2f2_50dp));
            }else {
                integrationStatusView.setText(rootView.getContext().getResources().getString(R.string.growth_no_success));
                integrationStatusView.setBackgroundDrawable(rootView.getContext().getResources().getDrawable(R.drawable.growth_bg_rectangle_cccccc_50dp));
            }
        }else {
            integrationStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createContentView() {
        return inflater.inflate(R.layout.growth_dialog_task_list,rootView,false);
    }

    /**
     * The parameters come in the order list, id, status, so callers must pass the id before the
     * status even though the fields are assigned in another order.
     */
    public void setTaskData(List<ThirdLevelTaskModel> taskList,String taskId,String taskStatus){
        this.taskList = taskList;
        this.taskStatus = taskStatus;
        this.taskId = taskId;
    }

    public void setCallBack(SatelliteThridLevelCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void initView() {
        taskRecyclerView = rootView.findViewById(R.id.rv_task_list);
        closeButton = rootView.findViewById(R.id.iv_close);
        integrationStatusView = rootView.findViewById(R.id.tv_integration_task_status);
        taskStepTitleView = rootView.findViewById(R.id.tv_task_step_title);
        taskStepView = rootView.findViewById(R.id.tv_task_step);
        taskStatusView = rootView.findViewById(R.id.tv_task_status);

        // Fake bold thickens the glyphs through the paint rather than switching to a bold
        // typeface.
        taskStepTitleView.getPaint().setFakeBoldText(true);
        taskStepView.getPaint().setFakeBoldText(true);
        taskStatusView.getPaint().setFakeBoldText(true);
        // Must run after every findViewById above, because initTaskList uses the recycler, the
        // close button and the badge view.
        initTaskList();
    }

    @Override
    public String getDialogName() {
        return GrowthTaskListDialog.class.getSimpleName();
    }

    /**
     * Empty override: every call, including the one from Builder.build, is dropped, so the base
     * class never sees a cancelable value through this method.
     */
    @Override
    public void setCancelable(boolean cancelable) {
    }

    public static class Builder{
        private List<ThirdLevelTaskModel> taskList;
        private String taskStatus;
        private String taskId;
        private SatelliteThridLevelCallBack callBack;
        private boolean cancelable;

        public GrowthTaskListDialog build(){
            GrowthTaskListDialog taskListDialog = new GrowthTaskListDialog();
            taskListDialog.setTaskData(taskList,taskId,taskStatus);
            taskListDialog.setCancelable(cancelable);
            taskListDialog.setCallBack(this.callBack);
            return taskListDialog;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Takes the same argument order as the dialog's setTaskData, and build passes the values
         * through in that order.
         */
        public Builder setTaskData(List<ThirdLevelTaskModel> taskList,String taskId,String taskStatus){
            this.taskList = taskList;
            this.taskStatus = taskStatus;
            this.taskId = taskId;
            return this;
        }

        public Builder setCallBack(SatelliteThridLevelCallBack callBack){
            this.callBack = callBack;
            return this;
        }
    }

    /**
     * Implemented by the caller and handed to the adapter, which decides when onThridLevelClick is
     * called and with which ThirdLevelTaskModel.
     */
    public interface SatelliteThridLevelCallBack{
        void onThridLevelClick(ThirdLevelTaskModel thirdLevelTaskInfo);
    }
}
