/*
 * Fills the platform base activity's hooks with empty defaults: a zero content view, empty init
 * steps and a null statistics processor.
 */
package com.mivaro.folder.marketing.engineeringmachine.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * @category 项目基类
 */
public class BaseActivity extends OpenplatFormBaseActivity {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void setProgressDialog() {
        // Forwards to the inherited two-argument overload with this activity and null.
        setProgressDialog(this, null);
    }
}
