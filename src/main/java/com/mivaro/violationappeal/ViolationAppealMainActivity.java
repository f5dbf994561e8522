/*
 * Shows the violation summary screen: it requests the logged-in user's violation overview, fills
 * in two violation counts, three penalty lines with progress bars and five follow-up counters, and
 * sends taps to the matching detail screens. loadHomeData's callback writes into the view fields,
 * so initViews must have bound them before the request returns. One loading view carries the
 * screen's loading, fail and empty states, and both of its retry hooks reissue the same request.
 * Every tappable view shares one onClick, which tells them apart by id and passes an int "type" in
 * a Bundle where the target screen takes one.
 */
package com.mivaro.violationappeal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.violationappeal.apply.VFollowApplyTabActivity;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.VioSituationModel;
import com.mivaro.violationappeal.model.VioSituationResult;
import com.mivaro.violationappeal.task.QueryVioHomeTask;
import com.mivaro.violationappeal.ui.ViolationAnalysisTabActivity;
import com.mivaro.violationappeal.ui.ViolationGoodsShopListActivity;
import com.mivaro.violationappeal.ui.ViolationNeedAppealListActivity;
import com.mivaro.violationappeal.ui.ViolationNeedDisposeListActivity;
import com.mivaro.violationappeal.util.VaUtils;

/**
 * The activity is its own click listener, so all eleven tappable views registered in initViews go
 * through the single onClick below.
 */
public class ViolationAppealMainActivity extends ViolationAppealBaseActivity implements View.OnClickListener {

    /**
     * Moves between loading, fail, empty and hidden according to the branch loadHomeData's
     * callback takes.
     */
    private OpenplatFormLoadingView loadingView;
    //商品违规
    private LinearLayout prodViolationContainer;
    private TextView proCount;
    //店铺违规
    private LinearLayout storeViolationContainer;
    private TextView storeCount;
    //总扣分
    private TextView penaltyFirst;
    private ImageView tipFirst;
    private TextView violationAnalysis;
    /**
     * Each bar gets the 0–100 value from calcPercent, measured against a different cap per bar.
     */
    private ProgressBar progressBarFirst;
    private TextView penaltySecond;
    private ImageView tipSecond;
    private ProgressBar progressBarSecond;
    private TextView penaltyThird;
    private ImageView tipThird;
    private ProgressBar progressBarThird;

    //跟进中详情
    //需紧急处理
    private TextView urgentlyNeeded;
    //待申诉
    private TextView appealPending;
    //待审核
    private TextView applyPending;
    //受限权限
    private TextView restrictedPermission;
    //排名惩罚
    private TextView rankPenalty;

    /**
     * Rows of the follow-up section; tapping each one opens its list screen from onClick.
     */
    private RelativeLayout rlApplyContainer;
    private RelativeLayout rlProcessContainer;
    private RelativeLayout rlAppealContainer;
    private RelativeLayout rlLimitedContainer;
    private RelativeLayout rlPenaltyContainer;

    @Override
    protected void initViews() {
        TextView title = findViewById(R.id.title);
        title.setText("违规概况");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        loadingView = findViewById(R.id.loading);
        // A failure and an empty result offer the same recovery: show the spinner again and repeat
        // the whole request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onLoadingRetry() {
                loadingView.showLoading();
                loadHomeData();
            }

            @Override
            public void onEmptyRetry() {
                loadingView.showLoading();
                loadHomeData();
            }
        });
        prodViolationContainer = findViewById(R.id.prod_violation_container);
        proCount = findViewById(R.id.pro_count);
        storeViolationContainer = findViewById(R.id.store_violation_container);
        storeCount = findViewById(R.id.store_count);
        penaltyFirst = findViewById(R.id.penalty_first);
        tipFirst = findViewById(R.id.tip_first);
        violationAnalysis = findViewById(R.id.violation_analysis);
        progressBarFirst = findViewById(R.id.progressbar1);
        penaltySecond = findViewById(R.id.penalty_second);
        tipSecond = findViewById(R.id.tip_second);
        progressBarSecond = findViewById(R.id.progressbar2);
        penaltyThird = findViewById(R.id.penalty_third);
        tipThird = findViewById(R.id.tip_third);
        progressBarThird = findViewById(R.id.progressbar3);
        urgentlyNeeded = findViewById(R.id.urgently_needed);
        appealPending = findViewById(R.id.appeal_pending);
        applyPending = findViewById(R.id.apply_pending);
        restrictedPermission = findViewById(R.id.restricted_permission);
        rankPenalty = findViewById(R.id.rank_penalty);
        rlProcessContainer = findViewById(R.id.rl_process_container);
        rlAppealContainer = findViewById(R.id.rl_appeal_container);
        rlApplyContainer = findViewById(R.id.rl_apply_container);
        rlLimitedContainer = findViewById(R.id.rl_limited_container);
        rlPenaltyContainer = findViewById(R.id.rl_penalty_container);

        // All of these share this activity's onClick, which picks the action by the view id.
        prodViolationContainer.setOnClickListener(this);
        storeViolationContainer.setOnClickListener(this);
        tipFirst.setOnClickListener(this);
        violationAnalysis.setOnClickListener(this);
        tipSecond.setOnClickListener(this);
        tipThird.setOnClickListener(this);
        rlProcessContainer.setOnClickListener(this);
        rlAppealContainer.setOnClickListener(this);
        rlApplyContainer.setOnClickListener(this);
        rlLimitedContainer.setOnClickListener(this);
        rlPenaltyContainer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadHomeData();
    }

    private void loadHomeData() {
        // The user name read from the PlazaUserInfo singleton is the only input to the overview
        // request.
        String userName = PlazaUserInfo.getInstance().getUserName(this);
        QueryVioHomeTask queryVioHomeTask = new QueryVioHomeTask(userName);
        queryVioHomeTask.setCallBack(new AjaxCallBackWrapper<VioSituationResult>(this) {

            @Override
            public void onSuccess(VioSituationResult result) {
                // The spinner is hidden first, so each branch below only has to choose the fail
                // view, the empty view or the filled content.
                loadingView.hideLoading();
                // A null result is treated like a network failure and shows the generic network
                // error text.
                if (result == null) {
                    loadingView.setFailMessage(TextUtils.isEmpty("") ? getString(R.string.network_error_openplatform) : "");
                    loadingView.showFailView();
                    return;
                }
                // The outer returnFlag must equal "Y" (case ignored). Otherwise the server's
                // message, if there is one, is toasted and also shown on the fail view; when there
                // is no message the generic network string is shown.
                if (!"Y".equalsIgnoreCase(result.getReturnFlag())) {
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        showErrorToast(result.getErrorMsg());
                    }
                    loadingView.setFailMessage(TextUtils.isEmpty(result.getErrorMsg()) ?
                            getString(R.string.network_error_openplatform) : result.getErrorMsg());
                    loadingView.showFailView();
                    return;
                }

                // The inner overview carries its own flag. A missing model or a non-"Y" flag shows
                // the empty view rather than the fail view, so the user gets the empty retry.
                VioSituationModel model = result.getGetGeneralSituationOfViolation();
                if (model == null) {
                    loadingView.showEmptyView();
                    return;
                }
                if (!"Y".equalsIgnoreCase(model.getReturnFlag())) {
                    loadingView.showEmptyView();
                    return;
                }
                proCount.setText(getString(R.string.va_grand_total_num, model.getVioCountComm()));
                storeCount.setText(getString(R.string.va_grand_total_num, model.getVioCountShop()));
                // Empty grades are displayed as "0", but calcPercent gets the raw string and
                // returns 0 when parsing fails. The caps differ: 24 for the first bar and 96 for
                // the other two. For example, a grade of "12" fills 50 of the first bar but 12 of
                // the second (1200/96 truncates).
                penaltyFirst.setText(VaUtils.toStyledText(getString(R.string.va_general_violation_total, TextUtils.isEmpty(model.getcPointGrade()) ? "0" : model.getcPointGrade())));
                progressBarFirst.setProgress(calcPercent(model.getcPointGrade(), 24));
                penaltySecond.setText(VaUtils.toStyledText(getString(R.string.va_serious_violation_total, TextUtils.isEmpty(model.getsPointGrade()) ? "0" : model.getsPointGrade())));
                progressBarSecond.setProgress(calcPercent(model.getsPointGrade(), 96));
                penaltyThird.setText(VaUtils.toStyledText(getString(R.string.va_market_platform_total, TextUtils.isEmpty(model.getMcPointGrade()) ? "0" : model.getMcPointGrade())));
                progressBarThird.setProgress(calcPercent(model.getMcPointGrade(), 96));
                //跟进中详情
                urgentlyNeeded.setText(VaUtils.toStyledText(getString(R.string.va_urgent_deal_violation_num, TextUtils.isEmpty(model.getUrgentVioCount()) ? "0" : model.getUrgentVioCount())));
                // Each follow-up counter falls back to "0" when empty before it is formatted and
                // styled.
                appealPending.setText(VaUtils.toStyledText(getString(R.string.va_followed_appeal_num, TextUtils.isEmpty(model.getAppealCount()) ? "0" : model.getAppealCount())));
                applyPending.setText(VaUtils.toStyledText(getString(R.string.va_followed_apply_num, TextUtils.isEmpty(model.getApplyCount()) ? "0" : model.getApplyCount())));
                restrictedPermission.setText(VaUtils.toStyledText(getString(R.string.va_restricted_permission_num, TextUtils.isEmpty(model.getPermissCount()) ? "0" : model.getPermissCount())));
                rankPenalty.setText(VaUtils.toStyledText(getString(R.string.va_rank_penalty_num, TextUtils.isEmpty(model.getPunishCount()) ? "0" : model.getPunishCount())));

            }

            @Override
            public void onFailure() {
                // A failed request ends in the same fail view and generic network message as a
                // null result.
                loadingView.setFailMessage(TextUtils.isEmpty("") ? getString(R.string.network_error_openplatform) : "");
                loadingView.showFailView();
            }
        });
        // The request only starts here, after the callback is attached; initData and both retry
        // paths call it.
        queryVioHomeTask.execute();
    }

    /**
     * Parses goal and returns its share of total in whole percent, capped at 100. Goal "6" with
     * total 24 gives 600/24 = 25, and "30" gives 100. A null, empty or non-numeric string throws
     * inside the try and returns 0. Values at or above total return before the multiplication, so
     * large goals never reach goalInt * 100.
     */
    private static int calcPercent(String goal, int total) {
        int percent = 0;
        try {
            int goalInt = Integer.parseInt(goal);
            if (goalInt >= total) {
                percent = 100;
            } else {
                percent = goalInt * 100 / total;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.va_activity_violation_main_layout;
    }

    /**
     * The "type" extra depends on the entry: 0 for product violations and 1 for shop violations on
     * ViolationGoodsShopListActivity, and 4, 5 and 2 for the apply, limited and penalty rows on
     * VFollowApplyTabActivity. The analysis and the two list screens get a null bundle.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.prod_violation_container) {//商品违规详情
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            openActivity(ViolationGoodsShopListActivity.class, bundle);
        } else if (id == R.id.store_violation_container) {//店铺违规详情
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            openActivity(ViolationGoodsShopListActivity.class, bundle);
        } else if (id == R.id.tip_first) {//提示框
            showTipDialog(getString(R.string.va_tip_1));
        } else if (id == R.id.tip_second) {//提示框
            showTipDialog(getString(R.string.va_tip_2));
        } else if (id == R.id.tip_third) {//提示框
            showTipDialog(getString(R.string.va_tip_3));
        } else if (id == R.id.violation_analysis) {
            openActivity(ViolationAnalysisTabActivity.class, null);
        } else if (id == R.id.rl_apply_container) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            openActivity(VFollowApplyTabActivity.class, bundle);
        } else if (id == R.id.rl_process_container) {//需紧急处理
            openActivity(ViolationNeedDisposeListActivity.class, null);
        } else if (id == R.id.rl_appeal_container) {//待申诉
            openActivity(ViolationNeedAppealListActivity.class, null);
        } else if (id == R.id.rl_limited_container) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            openActivity(VFollowApplyTabActivity.class, bundle);
        } else if (id == R.id.rl_penalty_container) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            openActivity(VFollowApplyTabActivity.class, bundle);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        // Gives the base class this activity instance.
        return ViolationAppealMainActivity.this;
    }

    @Override
    public String getPageName() {
        // Returns no page name.
        return null;
    }
}
