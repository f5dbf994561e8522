/*
 * Base activity giving subclasses two shortcuts, each of which builds a dialog from its builder
 * and shows it through the inherited showDialog.
 */
package com.mivaro.businessgrowth.base;

import com.mivaro.businessgrowth.widget.AstroTipDialog;
import com.mivaro.businessgrowth.widget.NoviceGrowthDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * @description 成长业务基类
 */
public abstract class GrowthBaseActivity extends OpenplatFormBaseActivity {

    public void showNoviceGrowthDialog(String title,
                                       String content, String confirm,
                                       String cancel, boolean touchOut, NoviceGrowthDialog.GetAdavanceSuccessCallBack callBack){
        NoviceGrowthDialog.Builder builder=new NoviceGrowthDialog.Builder();
        builder.setTexts(title, content, confirm, cancel);
        // touchOut becomes the builder's cancelable flag; callers pass a null callback when
        // nothing should follow the dialog.
        builder.setCancelable(touchOut);
        builder.setCallBack(callBack);
        showDialog(builder.build());
    }

    public void showAstroTip(String content) {
        AstroTipDialog.Builder builder = new AstroTipDialog.Builder();
        // The tip dialog only carries a message; no title, buttons or callback are set.
        builder.setMessage(content);
        showDialog(builder.build());
    }
}
