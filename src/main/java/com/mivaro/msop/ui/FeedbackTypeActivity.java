/*
 * Feedback entry screen with two rows: one opens the feedback web page in AppWebViewActivity,
 * passing Constant.feedbackPageUrl under the "url" key, and the other opens the FeedbackActivity
 * form. Each tap first records a statistics event whose first two codes are shared and whose third
 * code tells the rows apart. The header's back button finishes the page.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class FeedbackTypeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getContentView() {
        return R.layout.activity_feedback_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initHeader();
        RelativeLayout myFeedbackView = (RelativeLayout) findViewById(R.id.tv_my_feedback);
        RelativeLayout opinionView = (RelativeLayout) findViewById(R.id.tv_feedback_opinion);
        myFeedbackView.setOnClickListener(this);
        opinionView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void initHeader() {
        // The header uses the same feedback title string as FeedbackActivity's top bar, and the
        // builder is not kept after setup.
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitleRes(R.string.setting_text_feedback);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                defaultFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both rows route through this one listener, told apart by view id.
        if (id == R.id.tv_my_feedback) {
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_MSOP022001),
                    getString(R.string.click_code_MSOP022001A),
                    getString(R.string.click_code_MSOP022001A001));
            Bundle mBundle = new Bundle();
            // The page address is passed under the bundle key "url".
            mBundle.putString("url", Constant.feedbackPageUrl);
            openActivity(AppWebViewActivity.class, mBundle);
        } else if (id == R.id.tv_feedback_opinion) {
            StatisticsUtil.trackEvent(
                    getString(R.string.click_code_MSOP022001),
                    getString(R.string.click_code_MSOP022001A),
                    getString(R.string.click_code_MSOP022001A002));
            openActivity(FeedbackActivity.class);
        }
    }

    //   拓展基类 BEGIN
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return asBaseActivity();
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsPageId() {
        // The page id is the same code used first in both click events.
        return getString(R.string.click_code_MSOP022001);
    }

    @Override
    public String getStatisticsProcessor() {
        // The processor name comes from this activity's own string resource rather than the page
        // title.
        return getString(R.string.activity_FeedbackTypeActivity);
    }
    // END-拓展基类============================================================================================================================
}
