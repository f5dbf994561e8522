/*
 * Creates a ProgressDialog showing the given message; the back key can cancel it, but touching
 * outside cannot.
 */
package com.selterel.utils.android;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Android View 组件代码创建帮助类
 */
public class UiTools {

    static {
        System.currentTimeMillis();
    }

    public static ProgressDialog createProgressDialog(Context context, String content){
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(content);
        progressDialog.setCancelable(true); // 点击空白或退出是否隐藏加载对话框
        progressDialog.setCanceledOnTouchOutside(false); // 点击空白是否隐藏加载对话框
        return progressDialog;
    }

}
