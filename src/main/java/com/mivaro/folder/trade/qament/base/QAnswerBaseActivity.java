package com.mivaro.folder.trade.qament.base;

import com.mivaro.folder.trade.qament.widget.ProblemDetailDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public abstract class QAnswerBaseActivity extends OpenplatFormBaseActivity{

    /**
     * The dialog is built with setCancelable(true) and then passed to the base activity's
     * showDialog.
     */
    public void showProblemDetail(CharSequence message){
        ProblemDetailDialog.Builder builder = new ProblemDetailDialog.Builder();
        builder.setMessage(message);
        builder.setCancelable(true);
        showDialog(builder.build());
    }

}
