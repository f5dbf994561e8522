/*
 * Generic screen that shows one web page. initView binds the back button, title and web view from
 * the layout. initData then reads the title and address from the intent extras
 * "show_web_view_title" and "show_web_view_url" and loads the page. Subclasses reuse the protected
 * views and replace initData and initListener.
 */
package com.mivaro.xiaopai.sop.livesetting;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.livesetting.view.BaseWebView;

public class ShowWebViewActivity extends BaseActivity {
    protected ImageView backButton;
    protected TextView titleView;
    protected BaseWebView webView;

    @Override
    public int getLayout() {
        return R.layout.sop_activity_live_show_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        titleView.setText(intent.getStringExtra("show_web_view_title"));
        webView.applyDefaultSettings();
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("show_web_view_url"));
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_live_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (BaseWebView) findViewById(R.id.webview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
