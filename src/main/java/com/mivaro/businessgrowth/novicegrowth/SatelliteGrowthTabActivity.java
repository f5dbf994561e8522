/*
 * Shows a store's growth-plan screen. It fetches a plan model over the network, then fills the
 * header text, the three-step stage indicator, the reward row and the task list from it. Loading
 * starts in initData and is repeated from the loading view's retry states, the swipe-to-refresh
 * gesture and onLifeCycleResume; each successful response replaces growthModel and rebinds every
 * view through bindContent. Tapping the reward button asks the server to advance the stage. Once
 * the user confirms the result dialog, the screen either reloads the plan or, for stage "3", posts
 * an event on the EventBus. Tapping a task opens its URL in WebViewActivity and may report it to
 * the server.
 */
package com.mivaro.businessgrowth.novicegrowth;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.base.GrowthBaseActivity;
import com.mivaro.businessgrowth.novicegrowth.adapter.GetAdvancedAdapter;
import com.mivaro.businessgrowth.novicegrowth.adapter.SatelliteGrowthAdapter;
import com.mivaro.businessgrowth.novicegrowth.model.FristLevelTaskModel;
import com.mivaro.businessgrowth.novicegrowth.model.GetAdvanceModel;
import com.mivaro.businessgrowth.novicegrowth.model.GetAdvanceResultModel;
import com.mivaro.businessgrowth.novicegrowth.model.SatelliteGrowthModel;
import com.mivaro.businessgrowth.novicegrowth.model.SubTaskNoviceModel;
import com.mivaro.businessgrowth.novicegrowth.model.ThirdLevelTaskModel;
import com.mivaro.businessgrowth.novicegrowth.task.GetAdvanceTask;
import com.mivaro.businessgrowth.novicegrowth.task.SatelliteGrowthTask;
import com.mivaro.businessgrowth.novicegrowth.task.SubTaskNoviceTask;
import com.mivaro.businessgrowth.utils.DPIUtils;
import com.mivaro.businessgrowth.utils.StatusBarUtil;
import com.mivaro.businessgrowth.widget.GetAdavanceRecyclerView;
import com.mivaro.businessgrowth.widget.GrowthTaskListDialog;
import com.mivaro.businessgrowth.widget.NoviceGrowthDialog;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.service.msop.ITableLifeCycleInterface;
import com.mivaro.service.msop.event.BussinessGrowthEvent;

import java.util.List;

/**
 * Serves as the click listener for the rule text and the reward button, and takes resume calls
 * through ITableLifeCycleInterface to reload the plan.
 */
public class SatelliteGrowthTabActivity extends GrowthBaseActivity implements View.OnClickListener, ITableLifeCycleInterface {
    private TextView storeNameText;

    private TextView planRuleText;
    private TextView planEndDayText;

    private TextView stageIntroText;
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView stepThreeText;
    private LinearLayout getAdvancedLayout;

    private TextView getAdvancedButton;
    private TextView getAdvancedIntroText;
    private GetAdavanceRecyclerView getAdvancedRecyclerView;
    private RecyclerView satelliteTaskRecyclerView;

    private RelativeLayout noMoreLayout;

    private OpenplatFormLoadingView loadingView;
    private SwipeRefreshLayout refreshLayout;
    private TextView statusBarView;
    private HeaderBuilder headerBuilder;

    /**
     * Holds the most recently built task dialog so the item callback in showThirdLevelDialog can
     * dismiss it.
     */
    private OpenplatformDialogFragment taskListDialog;

    /**
     * Recreated on every bindTaskList call over the task list of the current growthModel.
     */
    private SatelliteGrowthAdapter satelliteAdapter = null;
    /**
     * Last response whose returnFlag was "Y". It is null until the first such response arrives and
     * stays unchanged when a later request fails or returns another flag.
     */
    private SatelliteGrowthModel growthModel = null;
    /**
     * Rebuilt in bindGetAdvanced only when rewardList has items; otherwise the adapter from an
     * earlier bind is kept.
     */
    private GetAdvancedAdapter getAdvancedAdapter = null;

    /**
     * True only between a swipe gesture and the next request callback, so only loads started by
     * the gesture stop the swipe spinner; initial loads and resume reloads leave it false.
     */
    private boolean refreshing = false;

    @Override
    protected int getContentView() {
        return R.layout.growth_activity_satellite_growth_main;
    }

    @Override
    protected void initView() {
        initHeader();
        storeNameText = (TextView) findViewById(R.id.tv_store_name);
        planRuleText = (TextView) findViewById(R.id.tv_satellite_plan_rule);
        planEndDayText = (TextView) findViewById(R.id.tv_satellite_plan_end_day);

        stageIntroText = (TextView) findViewById(R.id.tv_stage_introduce);
        stepOneText = (TextView) findViewById(R.id.tv_satellite_step_one);
        stepTwoText = (TextView) findViewById(R.id.tv_satellite_step_two);
        stepThreeText = (TextView) findViewById(R.id.tv_satellite_step_three);
        getAdvancedLayout = (LinearLayout) findViewById(R.id.ll_growth_get_advanced);

        getAdvancedButton = (TextView) findViewById(R.id.tv_get_advanced);
        getAdvancedIntroText = (TextView) findViewById(R.id.tv_get_advanced_introduce);
        getAdvancedRecyclerView = (GetAdavanceRecyclerView) findViewById(R.id.rv_get_advanced);
        satelliteTaskRecyclerView = (RecyclerView) findViewById(R.id.rv_satellite_task);
        noMoreLayout = (RelativeLayout) findViewById(R.id.growth_layout_no_more);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        statusBarView = (TextView) findViewById(R.id.status_bar_view);
        // On Lollipop and later the spacer view is sized to the status bar height so the content
        // starts below the bar; earlier versions hide the spacer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(this);
        }else{
            statusBarView.setVisibility(View.GONE);
        }
        StatusBarUtil.setStatusBarColor(this,true,R.color.growth_ffffff);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.network_error_openplatform));
        // Both the failure state and the empty state retry the same request, switching back to the
        // loading indicator first.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                requestSatelliteGrowth();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                requestSatelliteGrowth();
            }
        });

    }

    @Override
    protected void initData() {
        refreshLayout.setColorSchemeResources(R.color.growth_2ac96d);
        // The first load shows the full-screen loading view, while swipe loads only set refreshing
        // so the callback can stop the swipe spinner.
        loadingView.showLoading();
        requestSatelliteGrowth();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                requestSatelliteGrowth();
            }
        });
    }

    /**
     * growthModel must already be set, since the stage sent comes from growthModel.currentStage.
     * This method is reached only from onClick, whose listener is attached after a successful
     * load.
     */
    private void requestGetAdvance(){
        setProgressDialog();
        GetAdvanceTask task = new GetAdvanceTask(growthModel.currentStage);
        task.setOnCallback(new AjaxCallBackWrapper<GetAdvanceResultModel>(SatelliteGrowthTabActivity.this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showNoviceGrowthDialog(getResources().getString(R.string.growth_get_adavance_fail_title),
                        getResources().getString(R.string.growth_net_error),
                        getResources().getString(R.string.growth_confrim),
                        null,true,null);
            }

            @Override
            public void handleResult(GetAdvanceResultModel data) {
                stopProgressDialog();
                // Success requires returnFlag "Y"; a null body or any other flag falls through to
                // the failure dialog below.
                if(data != null && "Y".equals(data.returnFlag)){
                    // Picks the next stage's name for the success message: stages "1", "2" and "3"
                    // each map to a fixed label, and any other stage keeps the default label.
                    String nextStage = "下一";
                    if("1".equals(growthModel.currentStage)){
                        nextStage = "行星";
                    }else if("2".equals(growthModel.currentStage)){
                        nextStage = "恒星";
                    }else if("3".equals(growthModel.currentStage)){
                        nextStage = "星盘";
                    }
                    String message = String.format(getResources().getString(R.string.growth_satellite_get_adavance_success_content),nextStage);
                    showNoviceGrowthDialog(getResources().getString(R.string.growth_get_adavance_success_title),
                            message,
                            getResources().getString(R.string.growth_confrim),
                            null,true,new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                        // Runs when the user confirms the success dialog, not when the request
                        // finishes.
                        @Override
                        public void getAdavanceSuccess() {
                            // At stage "3" no reload happens here; instead an event of type 10011
                            // is posted for EventBus subscribers. Other stages reload the plan
                            // behind a progress dialog so the new stage is shown.
                            if("3".equals(growthModel.currentStage)){
                                BussinessGrowthEvent event = new BussinessGrowthEvent();
                                event.eventType = 10011;
                                EventBus.getDefault().post(event);
                            }else{
                                setProgressDialog();
                                requestSatelliteGrowth();
                            }
                        }
                    });
                }else{
                    // Uses the server's errorMsg when it is present, else the generic network
                    // error text. For example, returnFlag "N" with an empty errorMsg shows the
                    // generic text.
                    String errorMessage = getResources().getString(R.string.growth_net_error);
                    if(data != null &&!TextUtils.isEmpty(data.errorMsg)){
                        errorMessage = data.errorMsg;
                    }
                    showNoviceGrowthDialog(getResources().getString(R.string.growth_get_adavance_fail_title),
                            errorMessage,
                            getResources().getString(R.string.growth_confrim),
                            null,true,null);
                }
            }
        });
        task.start();
    }

    /**
     * Shared loader for every entry point. Both callbacks call stopProgressDialog, because the
     * resume path and the post-advance path open one before calling here. Both also clear the
     * swipe spinner if this load came from a swipe.
     */
    private void requestSatelliteGrowth(){
        SatelliteGrowthTask task = new SatelliteGrowthTask();
        task.setOnCallback(new AjaxCallBackWrapper<SatelliteGrowthModel>(SatelliteGrowthTabActivity.this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                if(refreshing){
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                // On a network error the loading view switches to its failure state and a toast is
                // shown; the retry listener set in initView calls this method again.
                loadingView.showFail();
                showGravityToast(R.string.growth_net_error);
            }

            @Override
            public void handleResult(SatelliteGrowthModel data) {
                stopProgressDialog();
                if(refreshing){
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                // Only a "Y" response replaces growthModel and rebinds. Otherwise the loading view
                // shows its empty state, and any earlier model stays in growthModel.
                if(data != null && "Y".equals(data.returnFlag)){
                    loadingView.hide();
                    growthModel = data;
                    bindContent();
                }else{
                    loadingView.showNoMore();
                }
            }
        });
        task.start();
    }

    private void initHeader() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(getString(R.string.growth_novice_growth));
        headerBuilder = new HeaderBuilder(this);
        // The header's back control is hidden; back key presses are handled in onKeyDown instead.
        headerBuilder.setBackVisibility(View.GONE);
    }

    /**
     * Reports that a sub-task URL was opened without waiting on the result. Both callbacks ignore
     * the outcome, so a failure here does not affect the screen.
     */
    private void submitSubTaskNotice(String taskCode,String subTaskUrl){
        SubTaskNoviceTask task = new SubTaskNoviceTask(taskCode,subTaskUrl);
        task.setOnCallback(new AjaxCallBackWrapper<SubTaskNoviceModel>(SatelliteGrowthTabActivity.this) {
            @Override
            public void handleErrorType(int errorType) {
                //do nothing
            }

            @Override
            public void handleResult(SubTaskNoviceModel data) {
                //do nothing
            }
        });
        task.start();
    }

    /**
     * Highlights the step circle matching currentStage with white text on a filled background and
     * greys the other two. Any value other than "1", "2" or "3" leaves all three steps in their
     * previous style.
     */
    private void updateStepStyle(String currentStage){
        if("1".equals(currentStage)){
            stepOneText.setTextColor(getResources().getColor(R.color.growth_ffffff));
            stepOneText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_007eff_30));

            stepTwoText.setTextColor(getResources().getColor(R.color.growth_666666));
            stepTwoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_cccccc_30));

            stepThreeText.setTextColor(getResources().getColor(R.color.growth_666666));
            stepThreeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_cccccc_30));
        }else if("2".equals(currentStage)){
            stepTwoText.setTextColor(getResources().getColor(R.color.growth_ffffff));
            stepTwoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_007eff_30));

            stepOneText.setTextColor(getResources().getColor(R.color.growth_666666));
            stepOneText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_cccccc_30));

            stepThreeText.setTextColor(getResources().getColor(R.color.growth_666666));
            stepThreeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_cccccc_30));
        }else if("3".equals(currentStage)){
            stepThreeText.setTextColor(getResources().getColor(R.color.growth_ffffff));
            stepThreeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_007eff_30));

            stepTwoText.setTextColor(getResources().getColor(R.color.growth_666666));
            stepTwoText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_cccccc_30));

            stepOneText.setTextColor(getResources().getColor(R.color.growth_666666));
            stepOneText.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_circle_cccccc_30));
        }
    }

    /**
     * Fills the reward row from growthModel. When isCanClick is "1", the button gets a filled
     * background and padding, and the intro text gets width 0 and weight 1 so it fills the space
     * beside the button. Otherwise the button becomes plain grey text in parentheses
     * (rewardBtnName "X" shows "(X)"), and the intro text wraps its content.
     */
    private void bindGetAdvanced(){
        getAdvancedIntroText.setText(growthModel.rewardTips);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getAdvancedIntroText.getLayoutParams();
        // If the intro text has no layout params yet, new wrap-content params are created so the
        // width and weight below can still be applied.
        if(params == null){
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        if("1".equals(growthModel.isCanClick)){
            getAdvancedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_007eff_50dp));
            getAdvancedButton.setTextColor(getResources().getColor(R.color.growth_ffffff));
            params.width = 0;
            params.weight = 1.0f;
            getAdvancedButton.setPadding(DPIUtils.dip2px(SatelliteGrowthTabActivity.this,11.0f),
                    DPIUtils.dip2px(SatelliteGrowthTabActivity.this,4.0f),
                    DPIUtils.dip2px(SatelliteGrowthTabActivity.this,11.0f),
                    DPIUtils.dip2px(SatelliteGrowthTabActivity.this,4.0f));
            getAdvancedButton.setText(growthModel.rewardBtnName);
        }else{
            getAdvancedButton.setBackgroundDrawable(null);
            getAdvancedButton.setTextColor(getResources().getColor(R.color.growth_666666));
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 0.0f;
            getAdvancedButton.setPadding(0,0,0,0);
            getAdvancedButton.setText("(" + growthModel.rewardBtnName + ")");
        }
        getAdvancedIntroText.setLayoutParams(params);
        // The listener is attached in both states, but onClick checks isCanClick again, so a tap
        // in the non-clickable state sends no request.
        getAdvancedButton.setOnClickListener(this);
        List<GetAdvanceModel> rewardList = growthModel.rewardList;
        // The reward list row is shown only when rewardList has at least one item; a null or empty
        // list hides the whole row.
        if(rewardList != null && rewardList.size() > 0){
            getAdvancedLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(SatelliteGrowthTabActivity.this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            getAdvancedRecyclerView.setLayoutManager(manager);
            getAdvancedAdapter = new GetAdvancedAdapter(SatelliteGrowthTabActivity.this,growthModel.rewardList);
            getAdvancedRecyclerView.setAdapter(getAdvancedAdapter);
        }else{
            getAdvancedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over growthModel.taskClassList each time. A task with several
     * third-level items opens the task dialog. A task with a single item opens its URL directly
     * and, if isNoticeServer is "1", reports it via submitSubTaskNotice.
     */
    private void bindTaskList(){
        satelliteAdapter = new SatelliteGrowthAdapter(SatelliteGrowthTabActivity.this, growthModel.taskClassList, new SatelliteGrowthAdapter.SatelliteGrowthCallBack() {
            @Override
            public void onMoreThridTaskClick(String isComplete, List<ThirdLevelTaskModel> thirdLevelList) {
                showThirdLevelDialog(isComplete,thirdLevelList);
            }

            @Override
            public void onOnlyOneThridTaskClick(ThirdLevelTaskModel model) {
                Bundle bundle = new Bundle();
                bundle.putString("url",model.subTaskUrl);
                openActivity(WebViewActivity.class, bundle);
                if("1".equals(model.isNoticeServer)){
                    submitSubTaskNotice(model.taskCode,model.subTaskUrl);
                }
            }
        });

        // The layout manager refuses vertical scrolling, so the task list does not scroll on its
        // own inside the page.
        LinearLayoutManager manager = new LinearLayoutManager(SatelliteGrowthTabActivity.this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        satelliteTaskRecyclerView.setLayoutManager(manager);
        satelliteTaskRecyclerView.setAdapter(satelliteAdapter);
    }

    private void bindContent(){
        storeNameText.setText(String. format(getResources().getString(R.string.growth_satellite_store_name),growthModel.companyName));
        // The red span starts at character 9 of the formatted text and covers endDays.length()
        // characters. For example, endDays "15" colours characters 9 and 10, which matches the
        // number only when the format string places it at that offset.
        Spannable endDayStr = new SpannableString(String. format(getResources().getString(R.string.growth_satellite_end_days),growthModel.endDays));
        endDayStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.growth_ff3200)), 9, 9 + growthModel.endDays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        planEndDayText.setText(endDayStr);

        stageIntroText.setText(growthModel.stageWords);
        // The rule text gets its click listener only here, after growthModel is set, so onClick
        // can read ruleUrl without a null check.
        planRuleText.setOnClickListener(this);
        updateStepStyle(growthModel.currentStage);
        bindGetAdvanced();
        bindTaskList();
        List<FristLevelTaskModel> taskList = growthModel.taskClassList;
        // The bottom layout is hidden when there are no tasks and shown when at least one task
        // exists.
        if(taskList == null || taskList.size() == 0){
            noMoreLayout.setVisibility(View.GONE);
        }else{
            noMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works out the dialog's finished flag. It starts as "1" and becomes "0" only when isComplete
     * is "1" and some item has isComplete "0". For example, isComplete "1" with items "1","0"
     * gives "0", while isComplete "0" gives "1" without scanning.
     */
    private void showThirdLevelDialog(String isComplete,List<ThirdLevelTaskModel> thirdLevelList){
        String allFinshed = "1";
        if("1".equals(isComplete)){
            for(int i = 0; i < thirdLevelList.size(); i++){
                if("0".equals(thirdLevelList.get(i).isComplete)){
                    allFinshed = "0";
                    break;
                }
            }
        }
        // isComplete and the computed flag are passed as showTaskListDialog's taskType and
        // isComplete arguments, in that order.
        showTaskListDialog(thirdLevelList,isComplete,allFinshed,true,new GrowthTaskListDialog.SatelliteThridLevelCallBack() {
            @Override
            public void onThridLevelClick(ThirdLevelTaskModel model) {
                // Items without a subTaskUrl are ignored and the dialog stays open. Otherwise the
                // URL is opened, reported when isNoticeServer is "1", and the dialog is dismissed.
                if(!TextUtils.isEmpty(model.subTaskUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",model.subTaskUrl);
                    openActivity(WebViewActivity.class, bundle);
                    if("1".equals(model.isNoticeServer)){
                        submitSubTaskNotice(model.taskCode,model.subTaskUrl);
                    }
                    taskListDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both branches read growthModel; their listeners are set only in bindContent, after
        // growthModel has been assigned.
        if(R.id.tv_satellite_plan_rule == v.getId()){
            Bundle bundle = new Bundle();
            bundle.putString("url",growthModel.ruleUrl);
            openActivity(WebViewActivity.class, bundle);
        }else if(R.id.tv_get_advanced == v.getId()){
            if("1".equals(growthModel.isCanClick)){
                requestGetAdvance();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handed to moveMenu, so the default back handling does not
        // run; other keys pass to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Each resume call reloads the plan behind a progress dialog, which requestSatelliteGrowth's
     * callbacks close.
     */
    @Override
    public void onLifeCycleResume() {
        setProgressDialog();
        requestSatelliteGrowth();
    }

    @Override
    public void onLifeCyclePause() { }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Builds a new GrowthTaskListDialog, stores it in taskListDialog so the item callback can
     * dismiss it, and shows it. cancelable decides whether the dialog can be cancelled, and
     * closeListener receives item clicks.
     */
    public void showTaskListDialog( List<ThirdLevelTaskModel> thirdLevelTaskModels,String taskType,
                                    String isComplete, boolean cancelable, GrowthTaskListDialog.SatelliteThridLevelCallBack closeListener) {
        GrowthTaskListDialog.Builder builder = new GrowthTaskListDialog.Builder();
        builder.setTaskData(thirdLevelTaskModels,taskType,isComplete);
        builder.setCancelable(cancelable);
        builder.setCallBack(closeListener);
        this.taskListDialog = builder.build();
        showDialog(taskListDialog);
    }
}
