/*
 * Shows one promotion activity's details and lets the user stop, pause or restart it. initData
 * reads activityCode, activityType and activityMode from the intent and calls loadDetail.
 * loadDetail's response fills the text views, the rule list and the platform time block. A
 * comma-separated operations string in that response decides which of the three action buttons
 * appear. Each action button opens a confirm dialog; confirming records a click event chosen by
 * mode and sends the matching operation request. Success greys that button out and sets operated.
 * Leaving through the header or the back key then finishes with RESULT_OK when operated is true,
 * and calls goBack otherwise.
 */
package com.mivaro.promotion.module.statistics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.promotion.R;
import com.mivaro.promotion.base.PromotionBaseActivity;
import com.mivaro.promotion.module.statistics.adapter.StatisticsDetailAdapter;
import com.mivaro.promotion.module.statistics.controller.ActivityStatisticsController;
import com.mivaro.promotion.module.statistics.model.StatisticsDetailBody;
import com.mivaro.promotion.module.statistics.model.StatisticsDetailResult;
import com.mivaro.promotion.module.statistics.model.StatusResult;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>活动统计详情页</p>
 */
public class StatisticsDetailsActivity extends PromotionBaseActivity {

    /**标题栏*/
    private HeaderBuilder headerBuilder;

    /* 详情ID */
    private TextView idText;
    /* 详情名称 */
    private TextView nameText;
    /* 结束按钮 */
    TextView endButton;
    /* 暂停按钮 */
    TextView pauseButton;
    /* 重启按钮 */
    TextView resetButton;
    /* 活动类型 */
    private TextView typeText;
    /* 活动开始 */
    private TextView startTimeText;
    /* 活动结束 */
    private TextView endTimeText;

    /* 活动类型 */
    String activityType;
    /* 活动编号 */
    String activityCode;
    /* 活动方式*/
    String activityMode;

    private RecyclerView recyclerView;

    /* 加载布局 */
    private View loadingView;
    /* 加载失败后重试按钮 */
    private View refreshButton;

    private StatisticsDetailAdapter adapter;

    /**管控平台相关*/
    private View platformView;
    /**
     * Shown only when activityMode is not "01", and then filled with audit and registration start
     * and end times.
     */
    private TextView examineStartText, examineEndText,
            signupStartText, signupEndText;

    /**
     * Holds the three action buttons; hidden when the operations string is empty or "detail".
     */
    private View optionLayout;
    
    /**
     * Passed to the adapter in initView and refilled in place with clear and addAll, never
     * reassigned. It changes only when a response brings a non-empty rule list.
     */
    private List<StatisticsDetailBody> ruleList = new ArrayList<StatisticsDetailBody>();

    /**
     * Set true after any successful stop, pause or restart and never set back to false. Both back
     * paths read it to choose between a RESULT_OK finish and goBack.
     */
    boolean operated = false;

    /**
     * 全局监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The stop, pause and restart branches share one shape. A constant type number picks
            // which button the switch disables, and the operation string "stop", "pause" or
            // "reset" is sent with the request.
            if (id == R.id.btn_activity_end) {
                /**结束活动*/
                final int type = 0;
                final String operation = "stop";
                String message = getString(R.string.pt_confirm_stop);
                // The first listener does nothing; only the second one records the click and sends
                // the request.
                showConfirmDialog(message, new View.OnClickListener() {
                            @Override public void onClick(View v) { }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode "01" records the 029003 page, block and click codes, and any other
                        // mode records the 029005 ones. The same codes are recorded for all three
                        // operations.
                        if("01".equals(activityMode)) {
                            StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029003), getString(R.string.pt_block_code_msop029003a), getString(R.string.pt_click_code_msop029003a001));
                        } else {
                            StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029005), getString(R.string.pt_block_code_msop029005a), getString(R.string.pt_click_code_msop029005a001));
                        }
                        // The request carries the code and type read from the intent in initData;
                        // if the intent lacked them, they are null here.
                        ActivityStatisticsController.getInstance().requestOperationStatus(StatisticsDetailsActivity.this, activityCode, activityType, operation, new AjaxCallBackWrapper(StatisticsDetailsActivity.this) {
                            @Override
                            public void onSuccess(Object data) {
                                // Success is decided by the response's operationResult flag, not
                                // by the network call alone. A null result shows nothing at all.
                                StatusResult result = (StatusResult) data;
                                if (!EmptyUtil.isNull(result)) {
                                    if (result.isOperationResult()) {
                                        operated = true;
                                        ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_yes, getString(R.string.pt_submit_success));

                                        // type is the constant 0, so only the first case runs. The
                                        // end button is recoloured with pt_color_D7D7D7 and made
                                        // unclickable, so this button cannot send a second stop.
                                        switch (type) {
                                            case 0:
                                                endButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                endButton.setClickable(false);
                                                break;
                                            case 1:
                                                pauseButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                pauseButton.setClickable(false);
                                                break;
                                            case 2:
                                                resetButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                resetButton.setClickable(false);
                                                break;
                                        }
                                    } else {
                                        // A false operationResult shows the server's failure
                                        // reason with the wrong icon and leaves operated and the
                                        // buttons unchanged.
                                        ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_wrong, result.getFaliReason());
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                // Network failure leaves operated and the buttons unchanged and
                                // only shows the busy toast.
                                ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_cry, getString(R.string.pt_system_busy));
                            }
                        });
                    }
                });
            } else if (id == R.id.btn_activity_pause) {
                /**暂停活动*/
                final int type1 = 1;
                final String operation1 = "pause";
                String message1 = getString(R.string.pt_confirm_pause);
                showConfirmDialog(message1, new View.OnClickListener() {
                            @Override public void onClick(View v) { }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("01".equals(activityMode)) {
                            StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029003), getString(R.string.pt_block_code_msop029003a), getString(R.string.pt_click_code_msop029003a001));
                        } else {
                            StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029005), getString(R.string.pt_block_code_msop029005a), getString(R.string.pt_click_code_msop029005a001));
                        }
                        ActivityStatisticsController.getInstance().requestOperationStatus(StatisticsDetailsActivity.this, activityCode, activityType, operation1, new AjaxCallBackWrapper(StatisticsDetailsActivity.this) {
                            @Override
                            public void onSuccess(Object data) {
                                StatusResult result = (StatusResult) data;
                                if (!EmptyUtil.isNull(result)) {
                                    if (result.isOperationResult()) {
                                        operated = true;
                                        ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_yes, getString(R.string.pt_submit_success));

                                        // type1 is the constant 1, so only the pause case runs and
                                        // only the pause button is disabled.
                                        switch (type1) {
                                            case 0:
                                                endButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                endButton.setClickable(false);
                                                break;
                                            case 1:
                                                pauseButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                pauseButton.setClickable(false);
                                                break;
                                            case 2:
                                                resetButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                resetButton.setClickable(false);
                                                break;
                                        }
                                    } else {
                                        ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_wrong, result.getFaliReason());
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_cry, getString(R.string.pt_system_busy));
                            }
                        });
                    }
                });
            } else if (id == R.id.btn_activity_reset) {
                /**重启活动*/
                final int type2 = 2;
                final String operation2 = "reset";
                String message2 = getString(R.string.pt_confirm_reset);
                showConfirmDialog(message2, new View.OnClickListener() {
                            @Override public void onClick(View v) { }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if("01".equals(activityMode)) {
                                    StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029003), getString(R.string.pt_block_code_msop029003a), getString(R.string.pt_click_code_msop029003a001));
                                } else {
                                    StatisticsUtil.recordClick(getString(R.string.pt_page_code_msop029005), getString(R.string.pt_block_code_msop029005a), getString(R.string.pt_click_code_msop029005a001));
                                }
                                ActivityStatisticsController.getInstance().requestOperationStatus(StatisticsDetailsActivity.this, activityCode, activityType, operation2, new AjaxCallBackWrapper(StatisticsDetailsActivity.this) {
                                    @Override
                                    public void onSuccess(Object data) {
                                        StatusResult result = (StatusResult) data;
                                        if (!EmptyUtil.isNull(result)) {
                                            if (result.isOperationResult()) {
                                                operated = true;
                                                ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_yes, getString(R.string.pt_submit_success));

                                                // type2 is the constant 2, so only the restart
                                                // button is disabled.
                                                switch (type2) {
                                                    case 0:
                                                        endButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                        endButton.setClickable(false);
                                                        break;
                                                    case 1:
                                                        pauseButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                        pauseButton.setClickable(false);
                                                        break;
                                                    case 2:
                                                        resetButton.setTextColor(ContextCompat.getColor(StatisticsDetailsActivity.this, R.color.pt_color_D7D7D7));
                                                        resetButton.setClickable(false);
                                                        break;
                                                }
                                            } else {
                                                ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_wrong, result.getFaliReason());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        ToastUtil.getInstance().show(StatisticsDetailsActivity.this, R.drawable.pt_toast_cry, getString(R.string.pt_system_busy));
                                    }
                                });
                            }
                        });
            } else if (id == R.id.refreshBtn) {
                /**重新加载详情*/
                loadDetail();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_statistics_detail;
    }

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_activity_details));
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Mirrors onKeyDown. After a successful operation, the header back finishes with
                // RESULT_OK and no data bundle; otherwise it calls goBack.
                if(operated) {
                    StatisticsDetailsActivity.this.finishWithResult((Bundle) null, RESULT_OK);
                } else
                StatisticsDetailsActivity.this.goBack();
            }
        });

        // loadDetail's callbacks write into these views, so every lookup here must be done before
        // initData starts the request.
        idText = (TextView) findViewById(R.id.tv_activity_statistics_id);
        nameText = (TextView) findViewById(R.id.tv_activity_statistics_name);
        endButton = (TextView) findViewById(R.id.btn_activity_end);
        pauseButton = (TextView) findViewById(R.id.btn_activity_pause);
        resetButton = (TextView) findViewById(R.id.btn_activity_reset);
        optionLayout = findViewById(R.id.option_layout);
        endButton.setOnClickListener(clickListener);
        pauseButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        typeText = (TextView) findViewById(R.id.tv_activity_statistics_type);
        startTimeText = (TextView) findViewById(R.id.tv_activity_time_start);
        endTimeText = (TextView) findViewById(R.id.tv_activity_time_end);

        loadingView = findViewById(R.id.loading);
        refreshButton = findViewById(R.id.refreshBtn);
        // The retry button shares clickListener, whose refreshBtn branch calls loadDetail again.
        refreshButton.setOnClickListener(clickListener);

        platformView = findViewById(R.id.detail_platform_view);
        examineStartText = (TextView) findViewById(R.id.tv_examine_time_start);
        examineEndText = (TextView) findViewById(R.id.tv_examine_time_end);
        signupStartText = (TextView) findViewById(R.id.tv_signup_time_start);
        signupEndText = (TextView) findViewById(R.id.tv_signup_time_end);

        /*获取列表控件*/
        recyclerView = (RecyclerView) findViewById(R.id.activity_detail_listview);
        /* 设置列表布局*/
        LinearLayoutManager layManager = new LinearLayoutManager(StatisticsDetailsActivity.this);
        recyclerView.setLayoutManager(layManager);
        recyclerView.setNestedScrollingEnabled(false);

        // context is inherited from the base activity.
        adapter = new StatisticsDetailAdapter(context, ruleList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        // Without an intent, all three fields stay null. They are then sent as null in the
        // requests, and getPageName and getPageCode fall through to their enrolment values.
        if(intent != null) {
            activityCode = intent.getStringExtra("activityCode");
            activityType = intent.getStringExtra("activityType");
            activityMode = intent.getStringExtra("activityMode");
        }
        loadDetail();
    }

    /**
     * Runs at start and again from the retry button. Each call shows the loading view and fills
     * the views anew from the response.
     */
    private void loadDetail() {
        loadingView.setVisibility(View.VISIBLE);
        // The request uses only the activity code and type; activityMode affects only how the
        // response is shown.
        ActivityStatisticsController.getInstance().requestActivityDetail(this, activityCode, activityType, new AjaxCallBackWrapper(this) {
            @Override
            public void onSuccess(Object data) {
                StatisticsDetailResult result = (StatisticsDetailResult) data;
                /* 请求成功则隐藏整个加载布局 */
                loadingView.setVisibility(View.GONE);
                /* 隐藏错误布局 */
                refreshButton.setVisibility(EmptyUtil.isNull(result) || EmptyUtil.isNull(result.getOperationResult()) ? View.VISIBLE : View.GONE);

                // A null result or a null operationResult shows retry; a null operationResult
                // returns before any field is filled.
                if (!EmptyUtil.isNull(result)) {
                    // Checked for null before the if below, because unboxing a null Boolean would
                    // throw a NullPointerException.
                    Boolean operationResult = result.getOperationResult();
                    if (EmptyUtil.isNull(operationResult)) {
                        return;
                    }

                    if (operationResult) {

                        if (!EmptyUtil.isNull(result)) {
                            String activityOperations = result.getActivityOperations();
                            // Example: "stop,reset" shows the option layout with the end and
                            // restart buttons and keeps pause hidden. Matching ignores case, and
                            // unknown entries are skipped. An empty string or "detail" hides the
                            // whole layout.
                            if(!EmptyUtil.isNullOrEmpty(activityOperations) && !"detail".equalsIgnoreCase(activityOperations)) {
                                optionLayout.setVisibility(View.VISIBLE);
                                // All three buttons are hidden first, so a button shown by an
                                // earlier load does not stay visible after a reload.
                                endButton.setVisibility(View.GONE);
                                pauseButton.setVisibility(View.GONE);
                                resetButton.setVisibility(View.GONE);
                                String[] split = activityOperations.split(",");
                                for(String op : split) {
                                    if("stop".equalsIgnoreCase(op)) {
                                        endButton.setVisibility(View.VISIBLE);
                                    } else if("pause".equalsIgnoreCase(op)) {
                                        pauseButton.setVisibility(View.VISIBLE);
                                    } else if("reset".equalsIgnoreCase(op)) {
                                        resetButton.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                optionLayout.setVisibility(View.GONE);
                            }

                            // Each null or empty field is shown as an empty string instead.
                            idText.setText(EmptyUtil.isNullOrEmpty(result.getActivityCode())?"":result.getActivityCode());
                            nameText.setText(EmptyUtil.isNullOrEmpty(result.getActivityName())?"":result.getActivityName());
                            typeText.setText(EmptyUtil.isNullOrEmpty(result.getActivityTypeName())?"":result.getActivityTypeName());
                            startTimeText.setText(EmptyUtil.isNullOrEmpty(result.getActivityStartTime())?"":result.getActivityStartTime());
                            endTimeText.setText(EmptyUtil.isNullOrEmpty(result.getActivityEndTime())?"":result.getActivityEndTime());

                            // Mode "01" hides the platform block. Any other mode, including null,
                            // shows it with the audit and registration times.
                            if("01".equals(activityMode)) {
                                platformView.setVisibility(View.GONE);
                            } else {
                                platformView.setVisibility(View.VISIBLE);
                                examineStartText.setText(EmptyUtil.isNullOrEmpty(result.getAuditStartTime())?"":result.getAuditStartTime());
                                examineEndText.setText(EmptyUtil.isNullOrEmpty(result.getAuditEndTime())?"":result.getAuditEndTime());
                                signupStartText.setText(EmptyUtil.isNullOrEmpty(result.getRegistryStartTime())?"":result.getRegistryStartTime());
                                signupEndText.setText(EmptyUtil.isNullOrEmpty(result.getRegistryEndTime())?"":result.getRegistryEndTime());
                            }

                            List<StatisticsDetailBody> tmpList = result.getActivityRules();
                            // An empty or missing rule list leaves the previous rules on screen.
                            if(!EmptyUtil.isEmpty(tmpList)) {
                                ruleList.clear();
                                ruleList.addAll(tmpList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A false operationResult shows retry and, when the response has one, the
                        // failure reason through showMessage.
                        loadingView.setVisibility(View.GONE);
                        /* 加载失败则显示错误布局 */
                        refreshButton.setVisibility(View.VISIBLE);
                        String failMessage = result.getFaliReason();
                        if(!EmptyUtil.isNullOrEmpty(failMessage)) {
                            showMessage(failMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                // Network failure hides loading, shows retry and a generic error toast; pressing
                // retry calls loadDetail again.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showToast(R.string.pt_error_text);
            }
        });
    }

    @Override
    public final String getPageName() {
        // Mode "01" maps to the shop detail page name and "02" to the platform detail page.
        // Anything else, including null, maps to the enrolment detail page.
        if("01".equals(activityMode))
            return getString(R.string.pt_page_shop_activity_detail);
        if("02".equals(activityMode))
            return getString(R.string.pt_page_platform_activity_detail);
        return getString(R.string.pt_page_enrolment_detail);
    }

    @Override
    public final String getPageCode() {
        // Uses the same mode split as getPageName: 029003 for "01", 029005 for "02", and 029007
        // for any other mode.
        if("01".equals(activityMode))
            return getString(R.string.pt_page_code_msop029003);
        if("02".equals(activityMode))
            return getString(R.string.pt_page_code_msop029005);
        return getString(R.string.pt_page_code_msop029007);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the header's left button; any exception thrown while
        // leaving is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if(operated) {
                    StatisticsDetailsActivity.this.finishWithResult((Bundle) null, RESULT_OK);
                } else
                    StatisticsDetailsActivity.this.goBack();
            } catch (Exception e) {}

            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        } else {
            // Other keys keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
