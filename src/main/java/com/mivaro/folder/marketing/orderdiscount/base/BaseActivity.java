/*
 * Gives this module's screens a platform base activity with do-nothing defaults, plus a helper for
 * confirm prompts. The statistics processor is null, the content view is 0, and getSelfActivity
 * returns this activity, so subclasses override getContentView, initView and initData to supply a
 * real layout and data. showPromptDialog builds a cancelable PromptDialog and shows it through the
 * inherited showDialog.
 */
package com.mivaro.folder.marketing.orderdiscount.base;

import android.graphics.drawable.Drawable;

import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class BaseActivity extends OpenplatFormBaseActivity {

    @Override
    public void setProgressDialog() {
        setProgressDialog(this,null);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 弹窗
     * @param content
     * @param icon
     * @param callback
     */
    public void showPromptDialog(String content, Drawable icon, final PromptDialog.GetAdavanceSuccessCallBack callback){
        PromptDialog.Builder builder = new PromptDialog.Builder();
        // The first field is left empty and both button labels are fixed, so only the content and
        // icon change per call.
        builder.setData("",content,"确定","取消",icon);
        builder.setCancelable(true);
        builder.setCallback(callback);
        showDialog(builder.build());
    }
}
