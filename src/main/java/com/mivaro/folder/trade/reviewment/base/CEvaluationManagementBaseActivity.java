/*
 * Base activity for the evaluation screens that wraps dialog building and one reusable toast. Each
 * dialog helper fills a builder, marks it cancelable and passes the result to showDialog. The
 * toast helpers create the toast on first use and update its content afterwards.
 */
package com.mivaro.folder.trade.reviewment.base;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.mivaro.folder.trade.reviewment.widget.dialog.CEMCommonDialog;
import com.mivaro.folder.trade.reviewment.widget.dialog.CEMCustomDialog;
import com.mivaro.folder.trade.reviewment.widget.toast.CEMToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 *  基础父类
 */

public abstract class CEvaluationManagementBaseActivity extends OpenplatFormBaseActivity {

    /**
     * Created lazily by the first showToast and reused after that, so each activity has at most
     * one toast instance.
     */
    private CEMToast toast;

    protected void showCommonDialogById(int messageId, View.OnClickListener leftClickListenter, View.OnClickListener rightClickListenter){
        // Only the message comes from the resource id. Both button texts are passed as null, and
        // the listeners are kept.
        showCommonDialog(getString(messageId),null,leftClickListenter,null,rightClickListenter);
    }

    protected void showCommonDialog(CharSequence message, CharSequence leftButtonText, View.OnClickListener leftClickListenter, CharSequence rightButtonText, View.OnClickListener rightClickListenter){
        CEMCommonDialog.Builder builder = new CEMCommonDialog.Builder();
        builder.setMessage(message);
        builder.setLeftText(leftButtonText);
        builder.setLeftListener(leftClickListenter);
        builder.setRightText(rightButtonText);
        builder.setRightListener(rightClickListenter);
        builder.setCancelable(true);
        CEMCommonDialog dialog = builder.build();
        showDialog(dialog);
    }

    protected void showToastById(int messageId, boolean isSuccess){
        showToast(getString(messageId),isSuccess);
    }

    protected void showToast(String message, boolean isSuccess){
        // The first call builds the toast and centres it. Later calls only swap the text and the
        // success state on the same instance. Both paths then show it.
        if(toast == null){
            toast = CEMToast.makeText(CEvaluationManagementBaseActivity.this, message, isSuccess);
            toast.showCentered();
        }else{
            toast.updateContent(message, isSuccess);
        }
        toast.show();
    }

    protected void showCustomDialog(CharSequence title, CharSequence message, CharSequence leftButtonText, View.OnClickListener leftClickListener, CharSequence rightButtonText, View.OnClickListener rightClickListener){
        CEMCustomDialog.Builder builder = new CEMCustomDialog.Builder();
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setLeftText(leftButtonText);
        builder.setLeftListener(leftClickListener);
        builder.setRightText(rightButtonText);
        builder.setRightListener(rightClickListener);
        builder.setCancelable(true);
        CEMCustomDialog dialog = builder.build();
        showDialog(dialog);
    }

    /**
     * 简单提示
     */
    protected void showSimpleDialog(String title, String message) {
        // Every button text and listener is null, so only the title and message are supplied to
        // the custom dialog.
        showCustomDialog(title, message, null, null, null, null);
    }
}
