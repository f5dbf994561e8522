/*
 * Shows the details of one activity, chosen by the code, type and mode passed in the intent, and
 * lets the user stop, pause or reset it. loadDetail fetches the record, and on a true result flag
 * bindDetail fills the text fields, the platform-only time section and the rules list. bindDetail
 * also calls showOperations, which turns the server's comma list of allowed actions into visible
 * buttons. Each button goes through confirmOperation, which asks for confirmation and then posts
 * the action. Once an action succeeds, operated is set, and both the header back button and the
 * hardware back key then finish with RESULT_OK instead of a plain finish.
 */
package com.mivaro.folder.marketing.marketingment.module.statistics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.adapter.StatisticsDetailAdapter;
import com.mivaro.folder.marketing.marketingment.module.statistics.controller.ActivityStatisticsController;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.StatisticsDetailBody;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.StatisticsDetailResult;
import com.mivaro.folder.marketing.marketingment.module.statistics.model.StatusResult;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.marketingment.utils.ToastUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述:活动统计详情
 */
public class StatisticsDetailsActivity extends PromotionBaseActivity {
    private TextView activityIdView, activityNameView, activityTypeView;
    private TextView startTimeView, endTimeView;
    private HeaderBuilder headerBuilder;
    private RecyclerView recyclerView;
    /**
     * The loading and retry views toggle around loadDetail; the retry view also reloads when
     * clicked; optionLayout holds the three action buttons.
     */
    private View loadingView, refreshView, optionLayout;
    TextView stopButton, pauseButton, resetButton;
    private View platformView;//平台活动所属view
    private TextView examineStartView, examineEndView;
    private TextView signupStartView, signupEndView;
    private StatisticsDetailAdapter adapter;
    /**
     * Rule rows shown by StatisticsDetailAdapter; refilled in place by bindDetail.
     */
    private List<StatisticsDetailBody> ruleList = new ArrayList<>();
    /**
     * Read once from the intent in initData and sent with every detail and operation request;
     * activityMode also selects layout sections and analytics codes.
     */
    String activityCode, activityType, activityMode;
    boolean operated = false;//是否进行过停止/暂停/重置操作

    /**
     * Shared by the three action buttons and the retry view; the action buttons map to operation
     * types 0 (stop), 1 (pause) and 2 (reset).
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.btn_activity_end) {
                confirmOperation(0);
            } else if (resId == R.id.btn_activity_pause) {
                confirmOperation(1);
            } else if (resId == R.id.btn_activity_reset) {
                confirmOperation(2);
            } else if (resId == R.id.refreshBtn) {
                loadDetail();
            }
        }
    };

    /**
     * Maps the type to a confirmation message and an operation name, shows the dialog, and on
     * confirm sends the operation. The cancel listener does nothing in this class.
     */
    private void confirmOperation(int type) {
        final String message, operationType;
        // Pre-loaded with the stop wording, so an unknown type falls back to the stop message in
        // the default branch.
        String wording = getString(R.string.pt_confirm_stop);
        switch (type) {
            case 0:
                operationType = "stop";
                wording = getString(R.string.pt_confirm_stop);
                message = wording;
                break;
            case 1:
                operationType = "pause";
                wording = getString(R.string.pt_confirm_pause);
                message = wording;
                break;
            case 2:
                operationType = "reset";
                wording = getString(R.string.pt_confirm_reset);
                message = wording;
                break;
            // Any type other than 0, 1 or 2 is treated as stop, both in the wording and in the
            // operation sent.
            default:
                operationType = "stop";
                message = wording;
                break;
        }
        displayAlert(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//确定,发起请求
                // The click event is logged before the request, with the 029003 codes for mode
                // "01" and the 029005 codes for every other mode, including null.
                if ("01".equals(activityMode)) {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029003), getString(R.string.pt_block_code_msop029003a), getString(R.string.pt_click_code_msop029003a001));
                } else {
                    StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029005), getString(R.string.pt_block_code_msop029005a), getString(R.string.pt_click_code_msop029005a001));
                }
                // The callback reads type, captured from the enclosing call, to know which button
                // to disable after success.
                ActivityStatisticsController.getInstance().fetchOperationActivityStatus(getSelfActivity(), activityCode,
                        activityType, operationType, new AjaxCallBackWrapper<StatusResult>(getSelfActivity()) {
                            @Override
                            public void handleErrorType(int errorType) {
                                ToastUtil.getInstance().show(getSelfActivity(), R.drawable.pt_toast_cry,
                                        getString(R.string.pt_system_busy));
                            }

                            @Override
                            public void handleResult(StatusResult value) {
                                // A null response ends here, with no toast and no change to the
                                // buttons.
                                if (EmptyUtil.isNull(value)) {
                                    return;
                                }
                                // On success only the button for this operation is greyed and made
                                // unclickable, while the other buttons keep working. For example,
                                // a successful pause disables pauseButton but leaves stop and
                                // reset active.
                                if (value.isOperationResult()) {
                                    operated = true;
                                    ToastUtil.getInstance().show(getSelfActivity(), R.drawable.pt_toast_yes,
                                            getString(R.string.pt_submit_success));
                                    if (type == 0) {
                                        stopButton.setTextColor(ContextCompat.getColor(getSelfActivity(),
                                                R.color.pt_color_D7D7D7));
                                        stopButton.setClickable(false);
                                    } else if (type == 1) {
                                        pauseButton.setTextColor(ContextCompat.getColor(getSelfActivity(),
                                                R.color.pt_color_D7D7D7));
                                        pauseButton.setClickable(false);
                                    } else if (type == 2) {
                                        resetButton.setTextColor(ContextCompat.getColor(getSelfActivity(),
                                                R.color.pt_color_D7D7D7));
                                        resetButton.setClickable(false);
                                    }
                                } else {
                                    // On a false result the server's failure reason is shown and
                                    // operated stays unchanged.
                                    ToastUtil.getInstance().show(getSelfActivity(), R.drawable.pt_toast_wrong,
                                            value.getFaliReason());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches the detail for activityCode and activityType; the retry view calls this again after
     * a failure.
     */
    private void loadDetail() {
        loadingView.setVisibility(View.VISIBLE);
        ActivityStatisticsController.getInstance().fetchActivityDetail(this, activityCode,
                activityType, new AjaxCallBackWrapper<StatisticsDetailResult>(this) {
                    @Override
                    public void handleErrorType(int errorType) {
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        showGravityToast(R.string.pt_error_text);
                    }

                    @Override
                    public void handleResult(StatisticsDetailResult value) {
                        // The loading view is hidden; a null result or a null flag shows retry.
                        loadingView.setVisibility(View.GONE);
                        refreshView.setVisibility(EmptyUtil.isNull(value) || EmptyUtil.isNull(value.getOperationResult()) ? View.VISIBLE : View.GONE);
                        if (EmptyUtil.isNull(value)) {
                            return;
                        }
                        // A true flag means the detail can be shown; a false flag means the server
                        // refused it, and its reason is shown instead.
                        Boolean doorResult = value.getOperationResult();
                        if (EmptyUtil.isNull(doorResult)) {
                            return;
                        }
                        if (doorResult) {
                            bindDetail(value);
                        } else {
                            // The earlier visibility step hid the retry view for any non-null
                            // flag, so a false flag turns it back on here.
                            loadingView.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                            String faliReason = value.getFaliReason();
                            // A false flag with an empty reason leaves only the retry view, with
                            // no toast.
                            if (EmptyUtil.isEmptyString(faliReason)) {
                                return;
                            }
                            showGravityToast(faliReason);
                        }
                    }
                });
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_activity_details));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operated) {//若进行了操作,上一页需要刷新
                    // Tells the previous page to refresh, because the activity's state changed
                    // while this page was open.
                    finishResult(Activity.RESULT_OK);
                } else {
                    defaultFinish();
                }
            }
        });
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.activity_detail_listview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the list out of nested scrolling, so scrolling goes to an enclosing scrolling view
        // rather than the list itself.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new StatisticsDetailAdapter(context, ruleList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills every field from the result, showing "" when a value is null or empty. The action
     * buttons are set first, so they reflect the result even though the rule list step may return
     * early.
     */
    private void bindDetail(StatisticsDetailResult result) {
        if (EmptyUtil.isNull(result)) {
            return;
        }
        showOperations(result.getActivityOperations());
        activityIdView.setText(EmptyUtil.isEmptyString(result.getActivityCode()) ?
                "" : result.getActivityCode());
        activityNameView.setText(EmptyUtil.isEmptyString(result.getActivityName()) ?
                "" : result.getActivityName());
        activityTypeView.setText(EmptyUtil.isEmptyString(result.getActivityTypeName()) ?
                "" : result.getActivityTypeName());
        startTimeView.setText(EmptyUtil.isEmptyString(result.getActivityStartTime()) ?
                "" : result.getActivityStartTime());
        endTimeView.setText(EmptyUtil.isEmptyString(result.getActivityEndTime()) ?
                "" : result.getActivityEndTime());
        // Only mode "01" hides the audit and registration section; any other mode, including a
        // null one, shows it and fills those four times.
        if ("01".equals(activityMode)) {
            platformView.setVisibility(View.GONE);
        } else {
            platformView.setVisibility(View.VISIBLE);
            examineStartView.setText(EmptyUtil.isEmptyString(result.getAuditStartTime()) ?
                    "" : result.getAuditStartTime());
            examineEndView.setText(EmptyUtil.isEmptyString(result.getAuditEndTime()) ?
                    "" : result.getAuditEndTime());
            signupStartView.setText(EmptyUtil.isEmptyString(result.getRegistryStartTime()) ?
                    "" : result.getRegistryStartTime());
            signupEndView.setText(EmptyUtil.isEmptyString(result.getRegistryEndTime()) ?
                    "" : result.getRegistryEndTime());
        }
        // An empty or missing rule list returns early and keeps the rows from any earlier load.
        if (EmptyUtil.isEmptyList(result.getActivityRules())) {
            return;
        }
        ruleList.clear();
        ruleList.addAll(result.getActivityRules());
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a comma list such as "stop,reset" into visible buttons. In that example the bar is
     * shown, stop and reset become visible, and pause stays hidden.
     */
    private void showOperations(String operations) {
        // An empty list or the single word "detail" hides the whole action bar.
        if (EmptyUtil.isEmptyString(operations) || "detail".equalsIgnoreCase(operations)) {
            optionLayout.setVisibility(View.GONE);
            return;
        }
        // All three buttons start hidden, so only the actions named in the list appear. Matching
        // ignores case, and unknown words are skipped.
        optionLayout.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);

        String[] operationArray = operations.split(",");
        for (String item : operationArray) {
            if ("stop".equalsIgnoreCase(item)) {
                stopButton.setVisibility(View.VISIBLE);
            } else if ("pause".equalsIgnoreCase(item)) {
                pauseButton.setVisibility(View.VISIBLE);
            } else if ("reset".equalsIgnoreCase(item)) {
                resetButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_statistics_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Three-way choice by mode: "01" and "02" each have their own page code, and any other value,
     * including null, gets the 029007 code; getStatisticsProcessor below uses the same split.
     */
    @Override
    public String getStatisticsPageId() {
        if ("01".equals(activityMode)) {
            return getString(R.string.pt_page_code_msop029003);
        } else if ("02".equals(activityMode)) {
            return getString(R.string.pt_page_code_msop029005);
        } else {
            return getString(R.string.pt_page_code_msop029007);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        if ("01".equals(activityMode)) {
            return getString(R.string.pt_page_shop_activity_detail);
        } else if ("02".equals(activityMode)) {
            return getString(R.string.pt_page_platform_activity_detail);
        } else {
            return getString(R.string.pt_page_enrolment_detail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unlike the type filter page, no defaults are applied, so missing extras stay null and are
     * sent as they are in loadDetail.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            activityCode = intent.getStringExtra("activityCode");
            activityType = intent.getStringExtra("activityType");
            activityMode = intent.getStringExtra("activityMode");
        }
        loadDetail();
    }

    /**
     * The action buttons and retry view are looked up before the list, and all share
     * clickListener.
     */
    @Override
    protected void initView() {
        initHeader();
        activityIdView = (TextView) findViewById(R.id.tv_activity_statistics_id);
        activityNameView = (TextView) findViewById(R.id.tv_activity_statistics_name);
        stopButton = (TextView) findViewById(R.id.btn_activity_end);
        pauseButton = (TextView) findViewById(R.id.btn_activity_pause);
        resetButton = (TextView) findViewById(R.id.btn_activity_reset);
        optionLayout = findViewById(R.id.option_layout);
        stopButton.setOnClickListener(clickListener);
        pauseButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        activityTypeView = (TextView) findViewById(R.id.tv_activity_statistics_type);
        startTimeView = (TextView) findViewById(R.id.tv_activity_time_start);
        endTimeView = (TextView) findViewById(R.id.tv_activity_time_end);
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refreshBtn);
        refreshView.setOnClickListener(clickListener);
        platformView = findViewById(R.id.detail_platform_view);
        examineStartView = (TextView) findViewById(R.id.tv_examine_time_start);
        examineEndView = (TextView) findViewById(R.id.tv_examine_time_end);
        signupStartView = (TextView) findViewById(R.id.tv_signup_time_start);
        signupEndView = (TextView) findViewById(R.id.tv_signup_time_end);
        initRecycler();
    }

    /**
     * 返回键:若进行了操作,返回结果让上一页刷新
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the header back button and always returns true, so the
        // default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (operated) {//若进行了操作,上一页需要刷新
                    finishResult(Activity.RESULT_OK);
                } else {
                    defaultFinish();
                }
            } catch (Exception e) {
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
