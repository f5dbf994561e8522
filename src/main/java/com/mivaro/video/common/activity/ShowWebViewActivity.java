/*
 * Shows one web page whose title and URL come from the launching Intent extras
 * "show_web_view_title" and "show_web_view_url". initView looks up the back button, title and web
 * view, initData fills them, and initListener makes the back button close the screen. initData
 * needs initView to have run first, since it uses the views that initView binds.
 */
package com.mivaro.video.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.mivaro.video.common.R;
import com.mivaro.video.common.view.BaseWebView;

/**
 * @des：按传入的标题和地址展示网页
 */
public class ShowWebViewActivity extends BaseActivity {

    protected ImageView backView;//返回按钮

    protected TextView titleView; // 页面标题

    protected BaseWebView webView;


    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.iv_live_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (BaseWebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("show_web_view_title"));
        webView.applySettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("show_web_view_url"));
    }

    @Override
    protected void initListener() {
        backView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Back finishes the activity at once; it does not step back through the page's own
                // history.
                finish();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    public int getLayout() {
        return R.layout.common_activity_live_show_web_view;
    }
}
