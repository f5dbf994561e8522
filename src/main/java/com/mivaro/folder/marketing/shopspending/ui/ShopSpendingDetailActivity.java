/*
 * Shows one shop spending activity, loaded by its activity code, and lets the user act on it
 * through up to four bottom buttons. initData reads activityCode and nowDate from the launching
 * intent and calls loadDetail. A successful result fills the text fields through the format
 * helpers and rebuilds the buttons from the server's button list. A button click either opens the
 * create or edit screen with a bundle built from that same result, or asks for confirmation and
 * calls operateActivity. On success operateActivity posts a SpendingOptEvent, and onSuningEvent
 * reloads the detail when it receives one.
 */
package com.mivaro.folder.marketing.shopspending.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.marketing.shopspending.base.ShopSpendBaseActivity;
import com.mivaro.folder.marketing.shopspending.controller.SSController;
import com.mivaro.folder.marketing.shopspending.event.SpendingOptEvent;
import com.mivaro.folder.marketing.shopspending.model.OperateSpendingResult;
import com.mivaro.folder.marketing.shopspending.model.SSActivityDetailResResult;
import com.mivaro.folder.marketing.shopspending.model.SSActivityRuleFloor;
import com.mivaro.folder.marketing.shopspending.model.SSOperationBtnListModel;
import com.mivaro.folder.marketing.shopspending.task.SSActivityDetailTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

public class ShopSpendingDetailActivity extends ShopSpendBaseActivity {

    private ImageView backButton;
    private TextView statusText;
    private TextView activityNameText;
    private TextView createTimeText;
    private TextView actTimeText;
    private TextView displayAreaText;
    private TextView discountDescText;
    private TextView actLimitText;
    private TextView goodsRangeText;
    private LinearLayout bottomContainer;
    private TextView opt1Button;
    private TextView opt2Button;
    private TextView opt3Button;
    private TextView opt4Button;
    private OpenplatFormLoadingView loadingView;

    /**
     * Set only in initData from the intent extras and sent with every detail request; it stays
     * null when the intent has no extras.
     */
    private String activityCode;
    /**
     * Not used by this screen's own display; it is passed unchanged to the create and edit
     * screens.
     */
    String nowDate;

    /**
     * Order matters: entry i of the server's button list is bound to the button at index i of this
     * list.
     */
    private List<TextView> optionButtons = new ArrayList<>();
    /**
     * Divider i-1 sits between buttons i-1 and i, so it is shown only when button i is bound.
     */
    private List<View> dividers = new ArrayList<>();
    private View line1;
    private View line2;
    private View line3;

    @Override
    protected int getContentView() {
        return R.layout.ss_activity_spending_detail;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        statusText = (TextView) findViewById(R.id.tv_status);
        activityNameText = (TextView) findViewById(R.id.tv_act_name);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        actTimeText = (TextView) findViewById(R.id.tv_act_time);
        displayAreaText = (TextView) findViewById(R.id.tv_display_area);
        discountDescText = (TextView) findViewById(R.id.tv_discount_desc);
        actLimitText = (TextView) findViewById(R.id.tv_act_limit);
        goodsRangeText = (TextView) findViewById(R.id.tv_goods_range);

        bottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_container);

        opt1Button = (TextView) findViewById(R.id.btn_opt1);
        opt2Button = (TextView) findViewById(R.id.btn_opt2);
        opt3Button = (TextView) findViewById(R.id.btn_opt3);
        opt4Button = (TextView) findViewById(R.id.btn_opt4);
        // Must run after the four findViewById calls above, because it adds the current field
        // values; if it ran earlier the list would hold nulls.
        initOptionButtons();

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        // Like initOptionButtons, this must follow the lookups of line1 to line3.
        initDividers();

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // The error state and the empty state both retry the same detail request after switching
        // back to the loading spinner.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadDetail();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
            nowDate = bundle.getString("nowDate");
        }
        // Runs even when there were no extras, in which case the request goes out with a null
        // activity code.
        loadDetail();
    }

    private void loadDetail() {
        // A new task is built on every call, so retries and event-driven reloads each send a fresh
        // request.
        YunTaiNetTask task = new SSActivityDetailTask(activityCode);
        task.setOnCallback(new AjaxCallBackWrapper<SSActivityDetailResResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(final SSActivityDetailResResult result) {
                // The view is hidden first; the null and rejected branches below then show it
                // again in its empty state with a retry.
                loadingView.hide();
                if (result == null) {
                    loadingView.showNoMore();
                    return;
                }

                String returnFlag = result.returnFlag;
                // Only a flag equal to "Y", ignoring case, counts as success; null, empty or any
                // other value shows the empty state and leaves the fields as they were.
                if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.showNoMore();
                    return;
                }

                statusText.setText(result.statusDesc);
                activityNameText.setText(result.activityName);
                createTimeText.setText(result.createTime);
                actTimeText.setText(formatTimeRange(result.startTime, result.endTime));
                displayAreaText.setText(result.showDistrict);
                discountDescText.setText(buildDiscountDesc(result.floorList));
                actLimitText.setText(formatLimitText(result.activityTimesLimit,
                        result.activityDayTimesLimit, result.peopleActivityTimesLimit,
                        result.peopleDayTimesLimit));
                goodsRangeText.setText(formatProductType(result.activityProductType));

                // Resetting every button and divider first keeps buttons from an earlier load from
                // staying on screen when the new list is shorter. INVISIBLE keeps their layout
                // space, unlike GONE.
                hideOperationButtons();
                List<SSOperationBtnListModel> operationBtnList = result.operationBtnList;
                if (operationBtnList == null || operationBtnList.isEmpty()) {
                    bottomContainer.setVisibility(View.GONE);
                } else {
                    bottomContainer.setVisibility(View.VISIBLE);
                    // The whole result is passed so the click handlers can read it later, when a
                    // button is pressed.
                    bindOperationButtons(result.operationBtnList, result);
                }
            }
        });
        task.start();
    }

    /**
     * Each non-null floor becomes one line. For example, floors with rule 100 and actAmount 10,
     * then rule 200 and actAmount 25, give "冲100元得10元\n冲200元得25元". The newline check uses the list
     * index, so a null last entry leaves a trailing newline.
     */
    private String buildDiscountDesc(List<SSActivityRuleFloor> floorList) {
        StringBuilder sb = new StringBuilder();
        if (floorList == null || floorList.isEmpty()) return sb.toString();

        for (int i = 0; i < floorList.size(); i++) {
            SSActivityRuleFloor floorModel = floorList.get(i);
            if (floorModel == null) continue;

            sb.append("冲");
            sb.append(floorModel.rule);
            sb.append("元得");
            sb.append(floorModel.actAmount);
            sb.append("元");

            if (i != floorList.size() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Start A and end B display as "A~" on one line and B on the next.
     */
    private String formatTimeRange(String startTime, String endTime) {
        return startTime + "~\n" + endTime;
    }

    /**
     * Only code "1" maps to a label; any other value, including null, shows empty text.
     */
    private String formatProductType(String productType) {
        if ("1".equalsIgnoreCase(productType)) {// 全店铺
            return "全店铺";
        }
        return "";
    }

    /**
     * 提取时间中空格后的时分秒部分
     *
     * @param time 日期与时间以空格分隔的字符串
     * @return 时分秒部分，没有则为空串
     */
    final String extractEndTime(String time) {
        String[] timeArray;
        String endTime = "";
        // The split runs inside the condition, so it only happens for non-empty input. For "D T"
        // the method returns "T"; with more spaces only the second piece is returned, and with no
        // space the result is empty.
        if (!TextUtils.isEmpty(time) && (timeArray = time.split(" ")).length > 1) {
            endTime = timeArray[1];
        }
        return endTime;
    }

    /**
     * 提取时间中空格前的年月日部分
     *
     * @param time 日期与时间以空格分隔的字符串
     * @return 年月日部分，time 为空时为空串
     */
    final String extractStartDate(String time) {
        String startTime = "";
        if (!TextUtils.isEmpty(time)) {
            // With no space in the input, split returns the whole string, so the full value comes
            // back.
            startTime = time.split(" ")[0];
        }
        return startTime;
    }

    /**
     * Sends a stop or delete request; callers pass "1" for stop and "4" for delete, and they open
     * the progress dialog first. Each callback path closes that dialog. A success posts
     * SpendingOptEvent, which onSuningEvent handles by reloading.
     */
    final void operateActivity(String action, String activityCode) {
        SSController.operateActivity(activityCode, action, new AjaxCallBackWrapper<OperateSpendingResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // A network failure shows a fixed warning string and does not use any server
                // message.
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(OperateSpendingResult result) {
                stopProgressDialog();
                if (result == null) {
                    return;
                }

                // A null result only closes the dialog and shows nothing.
                String returnFlag = result.getReturnFlag();
                String errorMsg = result.getErrorMsg();
                // A rejected operation shows the server's errorMsg when there is one, and
                // otherwise fails silently; no event is posted, so nothing reloads.
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showGravityToast(errorMsg);
                    }
                    return;
                }

                //修改刷新列表
                EventBus.getDefault().post(new SpendingOptEvent());
            }
        });
    }

    /**
     * This hides all four buttons and all three dividers; bindOperationButtons then shows only the
     * ones it binds.
     */
    private void hideOperationButtons() {
        opt1Button.setVisibility(View.INVISIBLE);
        opt2Button.setVisibility(View.INVISIBLE);
        opt3Button.setVisibility(View.INVISIBLE);
        opt4Button.setVisibility(View.INVISIBLE);

        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
    }

    private void initOptionButtons() {
        optionButtons.add(opt1Button);
        optionButtons.add(opt2Button);
        optionButtons.add(opt3Button);
        optionButtons.add(opt4Button);
    }

    private void initDividers() {
        dividers.add(line1);
        dividers.add(line2);
        dividers.add(line3);
    }

    /**
     * 绑定底部操作按钮
     */
    private void bindOperationButtons(List<SSOperationBtnListModel> operationBtnList, SSActivityDetailResResult result) {
        // Binds each server entry to the button at the same index, sets its text and click action,
        // and makes it visible.
        for (int i = 0; i < operationBtnList.size(); i++) {
            SSOperationBtnListModel btn = operationBtnList.get(i);
            // This local is captured by the anonymous listener below, so each button keeps its own
            // code.
            String operationBtnCode = btn.getOperationBtnCode();
            optionButtons.get(i).setText(btn.getOperationBtnDesc());
            optionButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "01" clones the activity: the whole result is passed as a serializable extra
                    // to the create screen.
                    if ("01".equalsIgnoreCase(operationBtnCode)) {// 克隆活动
                        Bundle bundle = new Bundle();
                        bundle.putString("nowDate", nowDate);
                        bundle.putSerializable("activityModel", result);
                        openActivity(ShopSpendCreatActivity.class, bundle);
                    } else if ("02".equalsIgnoreCase(operationBtnCode)) {// 修改活动
                        Bundle bundle = new Bundle();
                        bundle.putString("nowDate", nowDate);
                        bundle.putString("activityCode", result.activityCode);
                        bundle.putString("startDate", extractStartDate(result.startTime));
                        bundle.putString("startTime", extractEndTime(result.startTime));
                        bundle.putString("endDate", extractStartDate(result.endTime));
                        bundle.putString("endTime", extractEndTime(result.endTime));
                        openActivity(ShopSpendEditActivity.class, bundle);
                    } else if ("03".equalsIgnoreCase(operationBtnCode)) {// 终止活动
                        showPromptDialog("确定终止当前活动？", null, new PromptDialog.GetAdavanceSuccessCallBack() {
                            @Override
                            public void getAdavanceSuccess() {
                                setProgressDialog();
                                operateActivity("1", result.activityCode);
                            }
                        });
                    } else {// 删除活动

                        // Any code other than "01" to "03" falls into this delete branch, not only
                        // a dedicated delete code.
                        showPromptDialog("确定删除当前活动？", null, new PromptDialog.GetAdavanceSuccessCallBack() {
                            @Override
                            public void getAdavanceSuccess() {
                                setProgressDialog();
                                operateActivity("4", result.activityCode);
                            }
                        });
                    }
                }
            });
            optionButtons.get(i).setVisibility(View.VISIBLE);

            // Three buttons, for example, show line1 and line2 and leave line3 hidden.
            if (i > 0) {
                dividers.get(i - 1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each non-empty limit becomes one labelled line, in a fixed order, and lines are joined by
     * newlines. For example, only a daily total of "5" and a per-person daily limit of "2" give
     * "每天活动总次数 5\n每人每天参与总次数 2".
     */
    private String formatLimitText(String plivityTimesLimit, String plivityDayTimesLimit,
                                   String peopleActivityTimesLimit, String peopleDayTimesLimit) {
        StringBuilder builder = new StringBuilder();

        // A single label is used only when all four limits are empty; one non-empty limit is
        // enough to switch to the per-line format.
        boolean isUnlimited = TextUtils.isEmpty(plivityTimesLimit)
                && TextUtils.isEmpty(plivityDayTimesLimit)
                && TextUtils.isEmpty(peopleActivityTimesLimit)
                && TextUtils.isEmpty(peopleDayTimesLimit);
        if (isUnlimited) {
            return builder.append("无限制").toString();
        }

        if (!TextUtils.isEmpty(plivityTimesLimit)) {
            builder.append("活动总次数 ");
            builder.append(plivityTimesLimit);
        }
        if (!TextUtils.isEmpty(plivityDayTimesLimit)) {
            // A newline is added only if something was already written, so the text never starts
            // with a newline.
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("\n");
            }

            builder.append("每天活动总次数 ");
            builder.append(plivityDayTimesLimit);
        }
        if (!TextUtils.isEmpty(peopleActivityTimesLimit)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("\n");
            }

            builder.append("每人参与总次数 ");
            builder.append(peopleActivityTimesLimit);
        }
        if (!TextUtils.isEmpty(peopleDayTimesLimit)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append("\n");
            }

            builder.append("每人每天参与总次数 ");
            builder.append(peopleDayTimesLimit);
        }
        return builder.toString();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * This handler also receives the event that operateActivity on this screen posts, so a stop or
     * delete here refreshes the status and the buttons.
     */
    public void onSuningEvent(SpendingOptEvent event) {
        if (event == null) {
            return;
        }
        loadDetail();
    }
}
