/*
 * Shows the violation summary screen for the current store and routes taps to the detail screens.
 * When data is requested, loadSituation sends a QueryVioHomeTask keyed by the store code. Its
 * callback hides the loading view, then checks two return flags: the outer result's flag and the
 * inner model's flag. On success showSituation fills the count texts and the three progress bars;
 * otherwise the loading view switches to its fail or no-more state. Both of those states retry
 * through loadSituation. onClick maps each clickable view id to a target activity, some with an
 * int "type" extra.
 */
package com.mivaro.folder.aftersale.violationappeal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.apply.VFollowApplyTabActivity;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.VioSituationModel;
import com.mivaro.folder.aftersale.violationappeal.model.VioSituationResult;
import com.mivaro.folder.aftersale.violationappeal.task.QueryVioHomeTask;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopListActivity;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealListActivity;
import com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeListActivity;
import com.mivaro.folder.aftersale.violationappeal.util.VaUtils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

/**
 * 违规概况首页
 */
@Route(path = "/aftersale/violationappeal/ViolationAppealMainActivity")
public class ViolationAppealMainActivity extends ViolationAppealBaseActivity implements View.OnClickListener {

    /**
     * Covers the content while the request runs; the callback moves it to hidden, fail or no-more,
     * and its listener reloads from the last two.
     */
    private OpenplatFormLoadingView loadingView;
    private LinearLayout prodViolationContainer;
    private TextView proCount;
    private LinearLayout storeViolationContainer;
    private TextView storeCount;
    private TextView penaltyFirst;
    private ImageView tipFirst;
    private TextView violationAnalysis;
    private ProgressBar progressBarFirst;
    private TextView penaltySecond;
    private ImageView tipSecond;
    private ProgressBar progressBarSecond;
    private TextView penaltyThird;
    private ImageView tipThird;
    private ProgressBar progressBarThird;
    private TextView urgentlyNeeded;
    private TextView appealPending;
    private TextView applyPending;
    private TextView restrictedPermission;
    private TextView rankPenalty;
    private RelativeLayout processContainer;
    private RelativeLayout appealContainer;
    private RelativeLayout applyContainer;
    private RelativeLayout limitedContainer;
    private RelativeLayout penaltyContainer;

    @Override
    protected int getContentView() {
        return R.layout.va_activity_violation_main_layout;
    }

    /**
     * Starts the first summary request; later requests come only from the loading view's retry
     * listener.
     */
    @Override
    protected void initData() {
        loadSituation();
    }

    @Override
    protected void initView() {
        initTitleBar();
        loadingView = findViewById(R.id.loading);
        // The error and no-more states retry identically: return to the loading state, then
        // re-request the whole summary.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadSituation();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadSituation();
            }
        });
        prodViolationContainer = (LinearLayout) findViewById(R.id.prod_violation_container);
        proCount = (TextView) findViewById(R.id.pro_count);
        storeViolationContainer = (LinearLayout) findViewById(R.id.store_violation_container);
        storeCount = (TextView) findViewById(R.id.store_count);
        penaltyFirst = (TextView) findViewById(R.id.penalty_first);
        tipFirst = (ImageView) findViewById(R.id.tip_first);
        violationAnalysis = (TextView) findViewById(R.id.violation_analysis);
        progressBarFirst = (ProgressBar) findViewById(R.id.progressbar1);
        penaltySecond = (TextView) findViewById(R.id.penalty_second);
        tipSecond = (ImageView) findViewById(R.id.tip_second);
        progressBarSecond = (ProgressBar) findViewById(R.id.progressbar2);
        penaltyThird = (TextView) findViewById(R.id.penalty_third);
        tipThird = (ImageView) findViewById(R.id.tip_third);
        progressBarThird = (ProgressBar) findViewById(R.id.progressbar3);
        urgentlyNeeded = (TextView) findViewById(R.id.urgently_needed);
        appealPending = (TextView) findViewById(R.id.appeal_pending);
        applyPending = (TextView) findViewById(R.id.apply_pending);
        restrictedPermission = (TextView) findViewById(R.id.restricted_permission);
        rankPenalty = (TextView) findViewById(R.id.rank_penalty);
        processContainer = (RelativeLayout) findViewById(R.id.rl_process_container);
        appealContainer = (RelativeLayout) findViewById(R.id.rl_appeal_container);
        applyContainer = (RelativeLayout) findViewById(R.id.rl_apply_container);
        limitedContainer = (RelativeLayout) findViewById(R.id.rl_limited_container);
        penaltyContainer = (RelativeLayout) findViewById(R.id.rl_penalty_container);

        // Runs after every field is bound, because initListener dereferences each container and
        // tip view.
        initListener();
    }

    private void initListener() {
        prodViolationContainer.setOnClickListener(this);
        storeViolationContainer.setOnClickListener(this);
        tipFirst.setOnClickListener(this);
        violationAnalysis.setOnClickListener(this);
        tipSecond.setOnClickListener(this);
        tipThird.setOnClickListener(this);
        processContainer.setOnClickListener(this);
        appealContainer.setOnClickListener(this);
        applyContainer.setOnClickListener(this);
        limitedContainer.setOnClickListener(this);
        penaltyContainer.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((TextView) findViewById(R.id.title)).setText("违规概况");
        // Back closes the screen through defaultFinish.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 加载概况信息
     */
    private void loadSituation() {
        // The store code from the OfflineUtil singleton is the only request parameter.
        String storetCode = OfflineUtil.getInstance().getStoreCode2(this);
        YunTaiNetTask agent = new QueryVioHomeTask(storetCode);
        agent.setOnCallback(new AjaxCallBackWrapper<VioSituationResult>(getSelfActivity()) {
            @Override
            public void handleResult(VioSituationResult result) {
                // Hidden first so each branch below only has to set its own state; a null result
                // falls back to the default network error text.
                loadingView.hide();
                if (null == result) {
                    showFailure("");
                    return;
                }
                // Outer flag "Y" (case-insensitive) means the request succeeded. A missing inner
                // model, or an inner flag other than "Y", shows the no-more state rather than a
                // failure, so the retry listener still applies.
                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    VioSituationModel model = result.getGetGeneralSituationOfViolation();
                    if (null == model) {
                        loadingView.showNoMore();
                        return;
                    }
                    if ("Y".equalsIgnoreCase(model.getReturnFlag())) {
                        showSituation(model);
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    // When the server gives a message it is both toasted and placed on the fail
                    // view; an empty message skips the toast, and showFailure then uses the
                    // default network error string.
                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                        showGravityToast(result.getErrorMsg());
                    }
                    showFailure(result.getErrorMsg());
                }
            }

            @Override
            public void handleErrorType(int failState) {
                showFailure("");
            }
        });
        agent.start();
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
     * The two violation totals go straight into va_grand_total_num. Every other field that is null
     * or empty is shown as "0", formatted into its string resource, and passed to
     * VaUtils.highlightDigits with white. The progress bars use caps of 24 for the first grade and
     * 96 for the second and third.
     */
    private void showSituation(VioSituationModel model) {
        proCount.setText(getString(R.string.va_grand_total_num, model.getVioCountComm()));
        storeCount.setText(getString(R.string.va_grand_total_num, model.getVioCountShop()));
        penaltyFirst.setText(VaUtils.highlightDigits(getString(R.string.va_general_violation_total, TextUtils.isEmpty(model.getcPointGrade()) ? "0" : model.getcPointGrade()), Color.WHITE));
        // Example: a grade of "6" gives 6*100/24 = 25. A grade of "30" is at least 24 and gives
        // 100. An empty grade shows "0" in the text, and calcPercent fails to parse it and returns
        // 0.
        progressBarFirst.setProgress(calcPercent(model.getcPointGrade(), 24));
        penaltySecond.setText(VaUtils.highlightDigits(getString(R.string.va_serious_violation_total, TextUtils.isEmpty(model.getsPointGrade()) ? "0" : model.getsPointGrade()), Color.WHITE));
        progressBarSecond.setProgress(calcPercent(model.getsPointGrade(), 96));
        penaltyThird.setText(VaUtils.highlightDigits(getString(R.string.va_market_platform_total, TextUtils.isEmpty(model.getMcPointGrade()) ? "0" : model.getMcPointGrade()), Color.WHITE));
        progressBarThird.setProgress(calcPercent(model.getMcPointGrade(), 96));
        urgentlyNeeded.setText(VaUtils.highlightDigits(getString(R.string.va_urgent_deal_violation_num, TextUtils.isEmpty(model.getUrgentVioCount()) ? "0" : model.getUrgentVioCount()), Color.WHITE));
        appealPending.setText(VaUtils.highlightDigits(getString(R.string.va_followed_appeal_num, TextUtils.isEmpty(model.getAppealCount()) ? "0" : model.getAppealCount()), Color.WHITE));
        applyPending.setText(VaUtils.highlightDigits(getString(R.string.va_followed_apply_num, TextUtils.isEmpty(model.getApplyCount()) ? "0" : model.getApplyCount()), Color.WHITE));
        restrictedPermission.setText(VaUtils.highlightDigits(getString(R.string.va_restricted_permission_num, TextUtils.isEmpty(model.getPermissCount()) ? "0" : model.getPermissCount()), Color.WHITE));
        rankPenalty.setText(VaUtils.highlightDigits(getString(R.string.va_rank_penalty_num, TextUtils.isEmpty(model.getPunishCount()) ? "0" : model.getPunishCount()), Color.WHITE));
    }

    /**
     * Integer division truncates, so "10" with cap 24 gives 1000/24 = 41. Null, empty or
     * non-numeric input throws inside the try and leaves 0. Values at or above the cap return 100
     * before any multiplication, so the product is only computed for values below the cap.
     */
    private int calcPercent(String value, int maxPenalty) {
        int percent = 0;
        try {
            int penalty = Integer.parseInt(value);
            percent = penalty >= maxPenalty ? 100 : penalty * 100 / maxPenalty;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return percent;
    }

    /**
     * Dispatches on view id. Both violation containers open ViolationGoodsShopListActivity, with
     * type 0 for the product container and 1 for the store container. The apply, limited and
     * penalty containers all open VFollowApplyTabActivity with type 4, 5 and 2. The remaining
     * targets take no extras.
     */
    @Override
    public void onClick(View v) {
        Bundle data;
        int vId = v.getId();
        if (vId == R.id.prod_violation_container) {
            // 商品违规
            data = new Bundle();
            // 跳转商品列表
            data.putInt("type", 0);
            openActivity(ViolationGoodsShopListActivity.class, data);
        } else if (vId == R.id.store_violation_container) {
            // 店铺违规
            data = new Bundle();
            // 跳转店铺列表
            data.putInt("type", 1);
            openActivity(ViolationGoodsShopListActivity.class, data);
        } else if (vId == R.id.tip_first) {
            // 一般违规提示信息
            showTip(getString(R.string.va_tip_1));
        } else if (vId == R.id.tip_second) {
            // 严重违规提示信息
            showTip(getString(R.string.va_tip_2));
        } else if (vId == R.id.tip_third) {
            // 市场/平台提示信息
            showTip(getString(R.string.va_tip_3));
        } else if (vId == R.id.violation_analysis) {
            // 违规分析
            openActivity(ViolationAnalysisTabActivity.class);
        } else if (vId == R.id.rl_apply_container) {
            // Apply container: tab activity with type 4.
            data = new Bundle();
            // 跳转申请审核
            data.putInt("type", 4);
            openActivity(VFollowApplyTabActivity.class, data);
        } else if (vId == R.id.rl_process_container) {
            // The process and appeal containers open their list screens without a bundle.
            openActivity(ViolationNeedDisposeListActivity.class);
        } else if (vId == R.id.rl_appeal_container) {
            openActivity(ViolationNeedAppealListActivity.class);
        } else if (vId == R.id.rl_limited_container) {
            // Limited container: same tab activity as apply, told apart only by type 5.
            data = new Bundle();
            data.putInt("type", 5);
            openActivity(VFollowApplyTabActivity.class, data);
        } else if (vId == R.id.rl_penalty_container) {
            // Penalty container: same tab activity, type 2.
            data = new Bundle();
            data.putInt("type", 2);
            openActivity(VFollowApplyTabActivity.class, data);
        }
    }

    /**
     * 显示提示
     *
     * @param msg
     */
    private void showTip(String msg) {
        // Every tip goes through showTipDialog with the flag set to true.
        showTipDialog(msg, true);
    }

    /**
     * 加载失败
     */
    private void showFailure(String msg) {
        // An empty or null message is replaced by network_error_openplatform, so the fail view
        // never shows blank text.
        loadingView.setFailMessage(TextUtils.isEmpty(msg) ? getString(R.string.network_error_openplatform) : msg);
        loadingView.showFail();
    }
}
