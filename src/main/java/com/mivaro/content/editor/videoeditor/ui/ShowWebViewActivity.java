/*
 * Shows a web page full-screen, taking the title and URL from the intent extras keyed by TITLE and
 * URL; the back icon finishes the activity. initData uses the fields that initView assigns, so
 * initView has to run first.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.base.BaseWebView;

/**
 * 通用显示H5页面
 */
public class ShowWebViewActivity extends BaseActivity {


    protected ImageView ivLiveBack;
    protected BaseWebView mWebView;
    protected TextView tvTitle;

    /**
     * Extra keys that callers set: TITLE is placed in tvTitle and URL is loaded in the WebView.
     */
    public static final String TITLE = "show_web_view_title";
    public static final String URL = "show_web_view_url";



    @Override
    public int getLayout() {
        return R.layout.az_common_activity_show_web_view;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

        final Intent intent = getIntent();

        //设置TITLE
        tvTitle.setText(intent.getStringExtra(TITLE));

        //设置webView
        mWebView.initConfig();
        // Setting a plain WebViewClient keeps links the user taps inside this WebView instead of
        // passing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(intent.getStringExtra(URL));


    }

    @Override
    protected void initListener() {
        //返回键点击
        ivLiveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowWebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        ivLiveBack = (ImageView) findViewById(R.id.iv_live_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        mWebView = (BaseWebView) findViewById(R.id.webview);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


}
