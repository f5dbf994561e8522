/*
 * Shows the security menu page with a header and four rows. initView builds the header, looks up
 * the rows and then binds one shared click listener to all four. The account-security row opens a
 * web page with Constant.acctSafeUrl. The other three rows open native activities. Every row
 * except the permission row records a statistics event.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.msop.patch.MedicalGenericHeader;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 安全中心二级可跳转页面
 */
public class AppSecurityAcivity extends BaseActivity {

    /**
     * Null until initView runs; bindClickListeners needs all four to be set.
     */
    private RelativeLayout securityCenterLayout;
    private RelativeLayout accountSecurityLayout;
    private RelativeLayout passwordSetLayout;
    private RelativeLayout myPermissionLayout;

    /**
     * 点击监听
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.layout_account_security:
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("title", getString(R.string.home_my_text_account_security));
                    bundle.putCharSequence("url", Constant.acctSafeUrl);
                    openActivity(AppWebViewActivity.class, bundle);
                    StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001), getString(R.string.click_code_msop003001a), getString(R.string.click_code_msop003001a006));
                    break;
                case R.id.layout_security_center:
                    StatisticsUtil.trackEvent(getString(R.string.click_code_msop003001), getString(R.string.click_code_msop003001A), getString(R.string.click_code_003001A002));
                    openActivity(SecurityCenterActivity.class);
                    break;
                case R.id.layout_password_set:
                    openActivity(GestureSettingActivity.class);
                    StatisticsUtil.trackEvent(getString(R.string.click_mode_msop003001), getString(R.string.click_code_msop003001a), getString(R.string.click_code_msop003001a007));
                    break;
                case R.id.layout_my_permission_set:
                    openActivity(MyPermissionActivity.class);
                    break;
            }
        }
    };

    private void initHeader() {
        // The header is built on getSelfActivity with a fixed title literal, and its back button
        // finishes the page through defaultFinish.
        MedicalGenericHeader genericHeader = new MedicalGenericHeader(getSelfActivity());
        genericHeader.setTitle("安全中心");
        genericHeader.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
    }

    private void bindClickListeners() {
        securityCenterLayout.setOnClickListener(menuClickListener);
        accountSecurityLayout.setOnClickListener(menuClickListener);
        passwordSetLayout.setOnClickListener(menuClickListener);
        myPermissionLayout.setOnClickListener(menuClickListener);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_app_security_center;
    }

    /**
     * The page shows fixed rows only, so there is no data to load.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The order matters: binding before the findViewById calls would dereference null fields.
        initHeader();
        securityCenterLayout = (RelativeLayout) findViewById(R.id.layout_security_center);
        accountSecurityLayout = (RelativeLayout) findViewById(R.id.layout_account_security);
        passwordSetLayout = (RelativeLayout) findViewById(R.id.layout_password_set);
        myPermissionLayout = (RelativeLayout) findViewById(R.id.layout_my_permission_set);
        bindClickListeners();
    }


    @Override
    public String getStatisticsProcessor() {
        // Returns null as the processor name, where AboutActivity returns a string resource.
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
