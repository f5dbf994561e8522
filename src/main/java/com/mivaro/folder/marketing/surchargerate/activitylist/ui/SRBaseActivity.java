package com.mivaro.folder.marketing.surchargerate.activitylist.ui;

import android.graphics.drawable.Drawable;

import com.mivaro.folder.marketing.surchargerate.activitylist.widget.NoviceGrowthDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * Base activity for the surcharge-rate screens. Its lifecycle hooks are empty defaults that
 * subclasses such as SRAVListActivity override, and it adds a helper that shows a
 * NoviceGrowthDialog.
 */
public class SRBaseActivity extends OpenplatFormBaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
    /**
     * Builds a cancelable dialog with an empty title, the given content and drawable, fixed
     * confirm and cancel labels and the caller's callback, then shows it through showDialog.
     */
    public void showNoviceGrowthDialog(String content, Drawable drawable, NoviceGrowthDialog.GetAdavanceSuccessCallBack getAdavanceSuccessCallBack) {
        NoviceGrowthDialog.Builder builder = new NoviceGrowthDialog.Builder();
        builder.setTexts("", content, "确定", "取消", drawable);
        builder.setCancelable(true);
        builder.setCallback(getAdavanceSuccessCallBack);
        NoviceGrowthDialog dialog = builder.build();
        showDialog(dialog);
    }
    @Override
    public void setProgressDialog() {
        setProgressDialog(this, null);
    }
}
