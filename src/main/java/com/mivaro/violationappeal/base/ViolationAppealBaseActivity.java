/*
 * Base activity that gives its subclasses two final dialog helpers; each builds a dialog through
 * its builder and passes it to the inherited showDialog.
 */
package com.mivaro.violationappeal.base;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.violationappeal.widget.ViolationDescDialog;
import com.mivaro.violationappeal.widget.ViolationTipDialog;

public abstract class ViolationAppealBaseActivity extends OpenplatFormBaseActivity {
    /**
     * 显示仅有消息的提示框
     */
    public final void showTipDialog(String message) {
        showDialog(new ViolationTipDialog.Builder()
                .setMessage(message)
                .enableCancel()
                .build());
    }

    /**
     * 显示包含标题和描述文字的提示框
     */
    public final void showDescDialog(String title, String desc) {
        // Unlike showTipDialog, this builder is not given enableCancel.
        showDialog(new ViolationDescDialog.Builder()
                .setTexts(title, desc)
                .build());
    }
}
