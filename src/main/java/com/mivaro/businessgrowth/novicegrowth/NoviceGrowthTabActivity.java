/*
 * Shows the novice growth page. loadGrowthData sends NoviceGrowthMustDoTask, and a successful
 * reply (returnFlag "Y") is stored in growthModel. bindGrowthData then spreads that model over the
 * store header, the cancellation warning, the signing, real-name and payment task rows, the reward
 * list and the reward guide. The loading view's retry actions and pull-to-refresh both rerun the
 * same load, and the refreshing flag tells the callbacks to stop the swipe spinner. The reward
 * button sends GetAdvanceTask and reports the outcome in a dialog, and the back key calls moveMenu
 * instead of the default handling.
 */
package com.mivaro.businessgrowth.novicegrowth;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.base.GrowthBaseActivity;
import com.mivaro.businessgrowth.novicegrowth.adapter.GetAdvancedAdapter;
import com.mivaro.businessgrowth.novicegrowth.model.GetAdvanceResultModel;
import com.mivaro.businessgrowth.novicegrowth.model.NoviceGrowthModel;
import com.mivaro.businessgrowth.novicegrowth.task.GetAdvanceTask;
import com.mivaro.businessgrowth.novicegrowth.task.NoviceGrowthMustDoTask;
import com.mivaro.businessgrowth.utils.StatusBarUtil;
import com.mivaro.businessgrowth.widget.GetAdavanceRecyclerView;
import com.mivaro.businessgrowth.widget.NoviceGrowthDialog;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.service.msop.event.BussinessGrowthEvent;

/**
 * Description:新手成长main页
 */
public class NoviceGrowthTabActivity extends GrowthBaseActivity implements View.OnClickListener {
    /**
     * 标题栏
     */
    private HeaderBuilder headerBuilder;

    /**
     * 状态栏占位
     */
    private TextView statusBarView;

    /**
     * 门店名称
     */
    private TextView storeNameView;
    /**
     * 日常提示
     */
    private TextView homeTipsView;
    /**
     * 失效提示
     */
    private TextView invalidTipView;
    /**
     * 领取新人红包
     */
    private LinearLayout advancedLayout;

    /**
     * Pull-to-refresh container; the load callbacks stop its spinner only when refreshing is set.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Horizontal reward list, given a fresh layout manager and adapter on every bind.
     */
    private GetAdavanceRecyclerView advancedRecyclerView;
    private TextView getAdvancedButton;
    private TextView getAdvancedIntroView;
    /**
     * 任务完成进度
     */
    private TextView taskProgressView;
    /**
     * 即签约部分
     */
    private TextView contractStatusView;
    private TextView contractTextView;
    private TextView contractTipsView;
    private TextView contractTimeView;

    /**
     * 实名认证
     */
    private TextView certStatusView;
    private TextView certTextView;
    private TextView certTipsView;
    private TextView certTimeView;

    /**
     * 支付
     */
    private TextView payCountView;
    private TextView payStatusView;
    private TextView payTextView;
    private TextView payTipsView;
    private TextView payTimeView;

    /**
     * 加载状态
     */
    private OpenplatFormLoadingView loadingView;
    /**
     * 提现指南模块
     */
    private LinearLayout guideLayout;
    private TextView guideWordView;
    private TextView guideKnowView;
    private TextView guideTipOneView;
    private TextView guideTipTwoView;
    private TextView guideStoreNameView;

    /**
     * Last successful load result. Every bind method reads it, so they may only run after a "Y"
     * reply has set it, and a later failed or empty load leaves the previous value in place.
     */
    private NoviceGrowthModel growthModel = null;//全局数据
    /**
     * Replaced by a new adapter each time rewards are bound.
     */
    private GetAdvancedAdapter advancedAdapter = null;
    /**
     * Set only by pull-to-refresh, so loads started by initData or by the loading view's retry
     * leave the spinner alone.
     */
    private boolean refreshing = false;//表示是否正在刷新


    /**
     * 领取优惠券请求
     */
    private void requestAdvance() {
        // The progress dialog opened here is closed in both callbacks, whatever the outcome.
        setProgressDialog();
        YunTaiNetTask getAdvanceTask = new GetAdvanceTask("0");
        getAdvanceTask.setOnCallback(new AjaxCallBackWrapper<GetAdvanceResultModel>(this) {
            @Override
            public void handleResult(GetAdvanceResultModel result) {
                stopProgressDialog();
                // Any reply other than returnFlag "Y", including a null reply, takes the failure
                // branch.
                if (result != null && "Y".equals(result.returnFlag)) {
                    showNoviceGrowthDialog(getResources().getString(R.string.growth_get_adavance_success_title),
                            getResources().getString(R.string.growth_get_adavance_success_content),
                            getResources().getString(R.string.growth_confrim),
                            null, true, new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                                @Override
                                public void getAdavanceSuccess() {
                                    BussinessGrowthEvent event = new BussinessGrowthEvent();
                                    event.eventType = 10011;
                                    EventBus.getDefault().post(event);
                                }
                            });
                } else {//领取失败且有返回错误信息提示
                    String errorInfo = getResources().getString(R.string.growth_net_error);
                    // The server's errorMsg replaces the generic network error text only when the
                    // reply exists and the message is non-empty.
                    errorInfo = (null == result || TextUtils.isEmpty(result.errorMsg)) ? errorInfo : result.errorMsg;
                    showNoviceGrowthDialog(getResources().getString(R.string.growth_get_adavance_fail_title),
                            errorInfo,
                            getResources().getString(R.string.growth_confrim),
                            null, true, null);
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                // Request errors always show the generic network error text, because no server
                // message is available.
                stopProgressDialog();
                String errorInfo = getResources().getString(R.string.growth_net_error);
                showNoviceGrowthDialog(getResources().getString(R.string.growth_get_adavance_fail_title),
                        errorInfo,
                        getResources().getString(R.string.growth_confrim),
                        null, true, null);

            }
        });
        getAdvanceTask.start();
    }

    /**
     * 加载页面状态
     * 正常加载页面
     */
    private void loadGrowthData() {
        // Each call builds and starts a new task; the same method serves the first load, both
        // retry actions and pull-to-refresh.
        YunTaiNetTask myTask = new NoviceGrowthMustDoTask();
        myTask.setOnCallback(new AjaxCallBackWrapper<NoviceGrowthModel>(this) {
            @Override
            public void handleResult(final NoviceGrowthModel result) {
                // The spinner is stopped before returnFlag is checked, so it ends on every reply.
                if (refreshing) {
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                if (result != null && "Y".equals(result.returnFlag)) {//加载正常
                    loadingView.hide();
                    // The model is replaced only on success and before binding, because every bind
                    // method reads growthModel.
                    growthModel = result;
                    bindGrowthData();
                    return;
                }

                // A null reply or any returnFlag other than "Y" shows the empty state, whose
                // listener reloads the page.
                loadingView.showNoMore();
            }


            @Override
            public void handleErrorType(int errorType) {
                if (refreshing) {
                    refreshLayout.setRefreshing(false);
                    refreshing = false;
                }
                // Request errors show the failure state plus a toast; whatever was bound earlier
                // stays in the views.
                loadingView.showFail();
                showGravityToast(R.string.growth_net_error);
            }
        });
        myTask.start();
    }

    /**
     * Layout resource handed to the base activity; the ids looked up in initView are expected in
     * it.
     */
    @Override
    protected int getContentView() {
        return R.layout.growth_activity_novice_growth_main;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return NoviceGrowthTabActivity.this;
    }

    /**
     * Relies on refreshLayout and loadingView from initView, so it must run after initView.
     */
    @Override
    protected void initData() {
        refreshLayout.setColorSchemeResources(R.color.growth_2ac96d);
        // The loading state is shown before the first request so the page has feedback while
        // waiting.
        loadingView.showLoading();
        loadGrowthData();
        // A refresh only raises the refreshing flag and reloads; the callbacks clear the flag
        // again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                loadGrowthData();
            }
        });
    }

    /**
     * Looks up every view the bind methods use; initHeader runs first so the title is set before
     * the rest.
     */
    @Override
    protected void initView() {
        initHeader();
        statusBarView = findViewById(R.id.status_bar_view);
        storeNameView = findViewById(R.id.tv_store_name);
        homeTipsView = findViewById(R.id.tv_novice_growth_tips);
        invalidTipView = findViewById(R.id.tv_invalid_tip);
        advancedLayout = findViewById(R.id.ll_growth_get_advanced);
        getAdvancedButton = findViewById(R.id.tv_get_advanced);
        getAdvancedIntroView = findViewById(R.id.tv_get_advanced_introduce);
        advancedRecyclerView = findViewById(R.id.rv_get_advanced);
        taskProgressView = findViewById(R.id.tv_task_speed_progress);
        contractStatusView = findViewById(R.id.tv_just_contract_status);
        contractTextView = findViewById(R.id.tv_just_contract_txt);
        contractTipsView = findViewById(R.id.tv_just_contract_tips);
        contractTimeView = findViewById(R.id.tv_just_contract_time);
        certStatusView = findViewById(R.id.tv_certification_status);
        certTextView = findViewById(R.id.tv_certification_txt);
        certTipsView = findViewById(R.id.tv_certification_tips);
        certTimeView = findViewById(R.id.tv_just_certification_time);
        payCountView = findViewById(R.id.tv_pay_count);
        payStatusView = findViewById(R.id.tv_pay_status);
        payTextView = findViewById(R.id.tv_pay_txt);
        payTipsView = findViewById(R.id.tv_pay_tips);
        payTimeView = findViewById(R.id.tv_pay_time);
        RelativeLayout noMoreLayout = findViewById(R.id.growth_layout_no_more);
        guideLayout = findViewById(R.id.growth_get_advance_guide);
        guideWordView = findViewById(R.id.tv_guide_word);
        guideKnowView = findViewById(R.id.tv_guide_know);
        guideTipOneView = findViewById(R.id.tv_guide_word_tips_one);
        guideTipTwoView = findViewById(R.id.tv_guide_word_tips_two);
        guideStoreNameView = findViewById(R.id.tv_guide_store_name);
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // SDK 21 及以上显示状态栏占位
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            // The placeholder's height is set to the status bar height so content starts below the
            // bar.
            layoutParams.height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        StatusBarUtil.setStatusBarColor(this, true, R.color.growth_ffffff);


        // loadingView must be found here, because initData calls showLoading on it.
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.network_error_openplatform));

        // Both the failure state and the empty state retry in the same way: show loading, then
        // reload.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadGrowthData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadGrowthData();
            }
        });

    }

    /**
     * Sets a fake-bold page title and hides the header's back button.
     */
    private void initHeader() {
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(getString(R.string.growth_novice_growth));
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setBackVisibility(View.GONE);
    }

    /**
     * Only "1" counts as certified; any other value, including null, shows the pending state with
     * the tip visible and the completion time hidden.
     */
    private void bindAuthStatus() {
        if ("1".equals(growthModel.isRealAuth)) {//已实名认证
            certStatusView.setText(getResources().getString(R.string.growth_certified));
            certStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_f2f2f2_50dp));
            certTextView.setText(growthModel.realAuthWords);
            certTipsView.setVisibility(View.GONE);
            certTimeView.setVisibility(View.VISIBLE);
            certTimeView.setText(growthModel.realAuthCompleteTime);
        } else {//未实名认证
            certStatusView.setText(getResources().getString(R.string.growth_pending_authentication));
            certStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_cccccc_50dp));
            certTextView.setText(growthModel.realAuthWords);
            certTipsView.setVisibility(View.VISIBLE);
            certTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the overall task progress line as well as the signing row.
     */
    private void bindContractStatus() {
        int noCompleteNum = 0;
        if (!TextUtils.isEmpty(growthModel.noCompleteNum)) {
            // An empty or null count leaves noCompleteNum at 0, so the progress shows three tasks
            // done.
            noCompleteNum = Integer.parseInt(growthModel.noCompleteNum);
        }
        // Completed tasks are three minus the unfinished count; e.g. noCompleteNum "1" puts "2"
        // into the progress text.
        taskProgressView.setText(String.format(getResources().getString(R.string.growth_complete_task_num), String.valueOf(3 - noCompleteNum)));
        // Only "1" counts as signed; other values show the unsigned state with tips and no time.
        if ("1".equals(growthModel.isNotary)) {//电子签章已签约
            contractStatusView.setText(getResources().getString(R.string.growth_complete));
            contractStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_f2f2f2_50dp));
            contractTextView.setText(growthModel.notaryWords);
            contractTipsView.setVisibility(View.GONE);
            contractTimeView.setVisibility(View.VISIBLE);
            contractTimeView.setText(growthModel.notaryCompleteTime);
        } else {//未签约
            contractStatusView.setText(getResources().getString(R.string.growth_no_success));
            contractStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_cccccc_50dp));
            contractTextView.setText(growthModel.notaryWords);
            contractTipsView.setVisibility(View.VISIBLE);
            contractTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * The guide is shown only while isGetReward is "0"; any other value, null included, hides it.
     */
    private void bindRewardGuide() {
        if ("0".equals(growthModel.isGetReward)) {//未领取
            guideStoreNameView.setText(String.format(getResources().getString(R.string.growth_store_name), growthModel.companyName));
            guideLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(growthModel.getRewardGuideWords)) {
                guideWordView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the line's space when there are no guide words; setText still
                // runs with the empty value.
                guideWordView.setVisibility(View.INVISIBLE);
            }
            guideWordView.setText(growthModel.getRewardGuideWords);
            // The know button hides the guide through onClick, but the next successful load shows
            // it again while isGetReward is still "0".
            guideKnowView.setOnClickListener(NoviceGrowthTabActivity.this);
            // With the cancellation flag set, the two tip lines keep their space while hidden;
            // otherwise they are removed from layout. They stay hidden in both branches.
            if ("1".equals(growthModel.isCancelRmind)) {
                guideTipOneView.setVisibility(View.INVISIBLE);
                guideTipTwoView.setVisibility(View.INVISIBLE);
            } else {
                guideTipOneView.setVisibility(View.GONE);
                guideTipTwoView.setVisibility(View.GONE);
            }
        } else {//已领取
            guideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定红包信息
     */
    private void bindAdvancedRewards() {
        // A null or empty list hides the whole reward block, the button included.
        if (null != growthModel.rewardList && growthModel.rewardList.size() > 0) {//拿到了红包列表
            getAdvancedIntroView.setText(growthModel.getRewardRemindWords);
            getAdvancedButton.setText(growthModel.getRewardRemindBtnName);
            advancedLayout.setVisibility(View.VISIBLE);
            // The click goes to onClick, which starts requestAdvance.
            getAdvancedButton.setOnClickListener(this);
            // A new layout manager and adapter are made on each bind, so a refresh rebuilds the
            // list from the new rewardList.
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            advancedRecyclerView.setLayoutManager(manager);
            advancedAdapter = new GetAdvancedAdapter(NoviceGrowthTabActivity.this, growthModel.rewardList);
            advancedRecyclerView.setAdapter(advancedAdapter);
        } else {
            advancedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only "1" counts as paid; the paid state shows the completion time and hides the tips.
     */
    private void bindPayStatus() {
        if ("1".equals(growthModel.isPay)) {//已经支付了
            payCountView.setText(getResources().getString(R.string.growth_pay));
            payStatusView.setText(getResources().getString(R.string.growth_paid));
            payStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_f2f2f2_50dp));
            payTextView.setText(growthModel.payWords);
            payTipsView.setVisibility(View.GONE);
            payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setText(growthModel.payCompleteTime);
        } else {//未支付
            if (!TextUtils.isEmpty(growthModel.payMoney)) {//有金额
                Spannable span = new SpannableString(String.format(getResources().getString(R.string.growth_pay_count), growthModel.payMoney));
                // The coloured range starts at character 7 and spans the amount's length, so it
                // covers the amount only where the formatted text places it at that index; e.g.
                // "99.00" colours characters 7 to 11.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.growth_ff3200)), 7, 7 + growthModel.payMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payCountView.setText(span);
            } else {
                // Without an amount, the plain pay label is used, the same text as the paid state.
                payCountView.setText(getResources().getString(R.string.growth_pay));
            }
            payStatusView.setText(getResources().getString(R.string.growth_pending_payment));
            payStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.growth_bg_rectangle_cccccc_50dp));
            payTextView.setText(growthModel.payWords);
            payTipsView.setVisibility(View.VISIBLE);
            payTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header and the cancellation warning, then runs each section binder in turn. All of
     * them read growthModel, which handleResult sets just before calling this.
     */
    private void bindGrowthData() {
        storeNameView.setText(String.format(getResources().getString(R.string.growth_store_name), growthModel.companyName));
        homeTipsView.setText(growthModel.homeWords);

        // Only "1" shows the warning; the day count is highlighted inside the formatted text.
        if ("1".equals(growthModel.isCancelRmind)) {//显示中已被注销
            invalidTipView.setVisibility(View.VISIBLE);
            String cancelDays = growthModel.CancelRmindDays;
            // An empty or null day count is shown as 0 so the format and span still have a value.
            if (TextUtils.isEmpty(cancelDays)) {//如果为空显示0
                cancelDays = "0";
            }
            Spannable span = new SpannableString(String.format(getResources().getString(R.string.growth_is_cancel_remind), cancelDays));
            // The span runs from index 4 up to 5 plus the day count's length, exclusive; e.g. "12"
            // colours characters 4 to 6, one more than the digits.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.growth_ff3200)), 4, 5 + cancelDays.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            invalidTipView.setText(span);
        } else {
            invalidTipView.setVisibility(View.GONE);
        }
        //成长任务
        bindContractStatus();
        //实名认证
        bindAuthStatus();
        //支付状态
        bindPayStatus();
        //领取新人红包
        bindAdvancedRewards();
        //提现指南
        bindRewardGuide();
    }


    /**
     * Supplies no statistics processor name for this page.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }



    /**
     * Dispatches on view id: the reward button sends the claim request, and the guide's know
     * button hides the guide until the next bind.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tv_get_advanced == v.getId()) {//领取优惠券
            requestAdvance();
        } else if (R.id.tv_guide_know == v.getId()) {//已知晓奖励领取方法
            guideLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs moveMenu, and returning true keeps super.onKeyDown from its default back
        // handling; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
