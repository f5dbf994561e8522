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

    private CEMToast toast;

    protected void showCommonDialogById(int messageId, View.OnClickListener leftClickListenter, View.OnClickListener rightClickListenter){
        showCommonDialog(getString(messageId),null,leftClickListenter,null,rightClickListenter);
    }

    /**
     * Every argument is passed to the builder unchanged, nulls included.
     */
    protected void showCommonDialog(CharSequence message, CharSequence leftButtonText, View.OnClickListener leftClickListenter, CharSequence rightButtonText, View.OnClickListener rightClickListenter){
        CEMCommonDialog.Builder builder = new CEMCommonDialog.Builder();
        builder.e(message);
        builder.d(leftButtonText);
        builder.c(leftClickListenter);
        builder.g(rightButtonText);
        builder.f(rightClickListenter);
        builder.b(true);
        CEMCommonDialog dialog = builder.a();
        showDialog(dialog);
    }

    protected void showToastById(int messageId, boolean isSuccess){
        showToast(getString(messageId),isSuccess);
    }

    protected void showToast(String message, boolean isSuccess){
        // A single toast is reused: gravity is set only when it is created, and later calls just
        // replace the message and the success flag before showing it again.
        if(toast == null){
            toast = CEMToast.a(CEvaluationManagementBaseActivity.this, message, Toast.LENGTH_SHORT, isSuccess);
            toast.b(Gravity.CENTER, 0, 0);
        }else{
            toast.c(message, isSuccess);
        }
        toast.d();
    }

    protected void showCustomDialog(CharSequence title, CharSequence message, CharSequence leftButtonText, View.OnClickListener leftClickListener, CharSequence rightButtonText, View.OnClickListener rightClickListener){
        CEMCustomDialog.Builder builder = new CEMCustomDialog.Builder();
        builder.h(title);
        builder.e(message);
        builder.d(leftButtonText);
        builder.c(leftClickListener);
        builder.g(rightButtonText);
        builder.f(rightClickListener);
        builder.b(true);
        CEMCustomDialog dialog = builder.a();
        showDialog(dialog);
    }

    /**
     * 简单提示
     */
    protected void showSimpleDialog(String title, String message) {
        // All buttons and listeners are passed as null, so only the title and message are given.
        showCustomDialog(title, message, null, null, null, null);
    }
}
