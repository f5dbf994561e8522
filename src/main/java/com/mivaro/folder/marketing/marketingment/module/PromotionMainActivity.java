/*
 * Home screen of promotion management: it loads the counts of in-progress and upcoming activities
 * and sends taps on to the sign-up, activity statistics, effect and coupon screens. initView binds
 * every view and its listener, and initData starts loadMainData, whose callback writes to those
 * views, so the views must be bound before the response arrives. The callback switches between a
 * loading view and a refresh button. Success hides both and fills the time and counts. Failure
 * shows the refresh button, and tapping it shows loading again and repeats the request. Each
 * navigation tap also sends a click statistics event.
 */
package com.mivaro.folder.marketing.marketingment.module;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.base.PromotionBaseActivity;
import com.mivaro.folder.marketing.marketingment.controller.MainController;
import com.mivaro.folder.marketing.marketingment.model.MainResult;
import com.mivaro.folder.marketing.marketingment.module.coupon.ui.ShopCouponActivity;
import com.mivaro.folder.marketing.marketingment.module.effect.view.EffectActivity;
import com.mivaro.folder.marketing.marketingment.module.enrolment.view.EnrolmentActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.ActivitysStatisticsActivity;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 描述:首页
 */
@Route(path = "/marketing/promotion/PromotionMainActivity")
public class PromotionMainActivity extends PromotionBaseActivity {

    /**
     * Shown while a request is in flight, and hidden by every callback path that reaches a result.
     */
    private View loadingView;// 加载框
    /**
     * Visible only after a failed load, and the only way to retry.
     */
    private View refreshButton;// 刷新按钮
    private TextView timeText , processingNumText , toStartNumText;// 时间、进行中活动数量、即将开始活动数量
    private LinearLayout processingView, toStartView, signupArrow; // 进行中、即将开始、报名
    private RelativeLayout effectView, couponView; // 效果洞察、优惠券管理
    private HeaderBuilder headerBuilder;// 头部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getStatisticsPageId() {
        // The same page code is sent with every click event in myListener.
        return getString(R.string.pt_page_code_msop029001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pt_page_promotion_home_page);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_promotion_main;
    }

    @Override
    protected void initData() {
        // 请求数据
        loadMainData();
    }

    @Override
    protected void initView() {
        // 初始化header布局
        initHeader();
        // 加载框
        loadingView = findViewById(R.id.loading);
        // 刷新按钮
        refreshButton = findViewById(R.id.refreshBtn);
        // A single listener class handles every clickable view, choosing the action by view id.
        refreshButton.setOnClickListener(new myListener());
        // 时间
        timeText = (TextView)findViewById(R.id.tv_time);
        // 进行中活动数量
        processingNumText = (TextView)findViewById(R.id.processing_activity_num);
        // 即将开始活动数量
        toStartNumText = (TextView)findViewById(R.id.tostart_activity_num);
        // 进行中
        processingView = (LinearLayout)findViewById(R.id.processing_activity_view);
        // 即将开始
        toStartView = (LinearLayout)findViewById(R.id.tostart_activity_view);
        // 报名
        signupArrow = (LinearLayout)findViewById(R.id.signup_arrow);
        // 效果洞察
        effectView = (RelativeLayout)findViewById(R.id.activity_effect);
        // 优惠券管理
        couponView = (RelativeLayout)findViewById(R.id.activity_coupon);

        processingView.setOnClickListener(new myListener());
        toStartView.setOnClickListener(new myListener());
        signupArrow.setOnClickListener(new myListener());
        effectView.setOnClickListener(new myListener());
        couponView.setOnClickListener(new myListener());
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // The back action in the header simply finishes this activity.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.pt_promotion));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @Title: loadMainData
     * @Description: 请求网络数据
     */
    private void loadMainData() {
        // The callback runs on this activity's behalf and updates the views bound in initView.
        MainController.loadActivityCount(this, new AjaxCallBackWrapper<MainResult>(this) {

            @Override
            public void handleErrorType(int eType){
                // A network or parse error hides loading and offers retry, with a generic error
                // toast.
                loadingView.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                showGravityToast(R.string.pt_error_text);
            }

            @Override
            public void handleResult(MainResult result) {
                try {
                    // A null body ends handling with the views left as they are.
                    if (EmptyUtil.isNull(result)) {
                        return;
                    }
                    Boolean isSuccess = result.getOperationResult();
                    if (EmptyUtil.isNull(isSuccess)) {
                        return;
                    }
                    // 成功获取数据
                    if (isSuccess) {
                        loadingView.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        // A null time shows as empty text through nullToEmpty.
                        timeText.setText(nullToEmpty(result.getCurrentTime()));
                        // String.valueOf is needed because setText(int) would treat the count as a
                        // resource id; a count of 3 becomes the text "3".
                        processingNumText.setText(String.valueOf(result.getUnderWayCount()));
                        toStartNumText.setText(String.valueOf(result.getUpComingCount()));
                    } else {
                        // 获取数据失败提示
                        loadingView.setVisibility(View.GONE);
                        // The server reported failure, so retry is offered whatever the reason is.
                        refreshButton.setVisibility(View.VISIBLE);
                        String errorMessage = result.getFaliReason();
                        // A null or empty reason shows no toast, so only the refresh button
                        // signals the failure.
                        if (!EmptyUtil.isEmptyString(errorMessage)) {// 如果返回非空，提示
                            showGravityToast(errorMessage);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while filling the views is printed and swallowed, so a
                    // malformed response cannot crash the screen.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Stateless, so the separate instances created for each view act the same.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new bundle per click; only the two statistics branches put anything in it.
            Bundle bundle = new Bundle();
            int viewId = v.getId();
            // All five navigation events share one page code and one block code and differ only in
            // the click code.
            if (viewId == R.id.signup_arrow) {// 报名
                openActivity(EnrolmentActivity.class);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029001),
                        getString(R.string.pt_block_code_msop029001a),
                        getString(R.string.pt_click_code_msop029001a003));
            } else if (viewId == R.id.processing_activity_view) {// 进行中
                // The in-progress block opens the statistics screen with status "02", and the
                // upcoming block passes "01" under the same key.
                bundle.putString("status","02");
                openActivity(ActivitysStatisticsActivity.class ,bundle);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029001),
                        getString(R.string.pt_block_code_msop029001a),
                        getString(R.string.pt_click_code_msop029001a001));
            } else if (viewId == R.id.tostart_activity_view) {// 即将开始
                bundle.putString("status","01");
                openActivity(ActivitysStatisticsActivity.class,bundle);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029001),
                        getString(R.string.pt_block_code_msop029001a),
                        getString(R.string.pt_click_code_msop029001a002));
            } else if (viewId == R.id.activity_effect) {// 效果洞察
                openActivity(EffectActivity.class);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029001),
                        getString(R.string.pt_block_code_msop029001a),
                        getString(R.string.pt_click_code_msop029001a005));
            } else if (viewId == R.id.activity_coupon) {// 优惠券管理
                openActivity(ShopCouponActivity.class);
                StatisticsUtil.sendClickEvent(getString(R.string.pt_page_code_msop029001),
                        getString(R.string.pt_block_code_msop029001a),
                        getString(R.string.pt_click_code_msop029001a004));
            } else if (viewId == R.id.refreshBtn) {// 刷新
                // Restores the loading state before asking again, so the callback's visibility
                // changes start from a known state.
                loadingView.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.GONE);
                loadMainData();
            }
        }
    }
}
