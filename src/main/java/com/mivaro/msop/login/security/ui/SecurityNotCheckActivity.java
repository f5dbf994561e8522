/*
 * Shows a static page with the security title and a back button that closes it, and it loads no
 * data and sends no requests.
 */
package com.mivaro.msop.login.security.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.msop.login.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 统一认证免密免认证页面
 */
public class SecurityNotCheckActivity extends OpenplatFormBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.login_activity_security_not_check;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The header gets the same title as the SMS check page, and its back arrow calls
        // defaultFinish.
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.login_obtain_safe_text));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
