/*
 * Opens the page named by the "webview_url" intent extra in the layout's WebView and removes some
 * page elements by running JavaScript each time a resource loads. When the extra is missing or
 * empty, no view lookup or load happens and the layout shows as inflated. All settings are applied
 * before loadUrl so that the first request already uses them.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;

public class WebViewActivity extends BaseSupportFragmentActivity {
    /**
     * Stays null unless a non-empty URL arrived in the intent.
     */
    WebView webView;
    private String mUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.az_activity_webview);
        // Runs after setContentView because findViewById needs the inflated layout.
        initView();
    }

    private void initView() {
        Intent intent = getIntent();

        if(intent != null && intent.hasExtra("webview_url")){
            mUrl = intent.getStringExtra("webview_url");
            if(!TextUtils.isEmpty(mUrl)){
                webView = findViewById(R.id.webview_main);
                webView.setWebViewClient(new WebViewClient() {

                    // Returning false keeps every navigated link loading inside this WebView.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return false;
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        // onLoadResource fires for each resource the page fetches, so these
                        // scripts can run many times per page. Each run defines a function through
                        // a javascript: URL, then calls it with a second loadUrl. Each call
                        // removes whatever element of that class is currently first.
                        if (view != null) {
                            // 屏蔽头部版心
                            view.loadUrl("javascript:function hideBanner() {var banners = document.getElementsByClassName('headDom');var firstbanner = banners[0];firstbanner.remove();}");
                            view.loadUrl("javascript:hideBanner();");
                        }

                        if (view != null) {
                            // 屏蔽顶部导航
                            view.loadUrl("javascript:function hideTitle() {var banners = document.getElementsByClassName('header-nav');var firstbanner = banners[0];firstbanner.remove();}");
                            view.loadUrl("javascript:hideTitle();");
                        }

                        // Unlike the two scripts above, this one checks each lookup before
                        // removing, so a page without these buttons is skipped quietly.
                        if (view != null) {
                            // 底部两个跳转按钮屏蔽
                            view.loadUrl("javascript:function hideFloatBtn() {var bannersOne = document.getElementsByClassName('sn-cx-goYHome');var fbOne = bannersOne[0];if(fbOne){fbOne.remove();}var bannersTwo = document.getElementsByClassName('sn-cx-goYList');var fbTwo = bannersTwo[0];if(fbTwo){fbTwo.remove();}}");
                            view.loadUrl("javascript:hideFloatBtn();");
                        }
                    }

                });
                WebSettings webSettings = webView.getSettings();
                // Required for the javascript: URLs injected in onLoadResource.
                webSettings.setJavaScriptEnabled(true);//设置Javascript支持
                //缓存
                webSettings.setAppCacheEnabled(true);
                // LOAD_DEFAULT lets the HTTP cache headers decide whether cached copies are used.
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                //缩放功能
                webSettings.setSupportZoom(false);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBlockNetworkImage(false);//不阻止加载网络图片
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDomStorageEnabled(true);//是否开启本地DOM存储
                // The test is strictly greater than O (API 26), so safe browsing is only switched
                // on from API 27.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    webSettings.setSafeBrowsingEnabled(true);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    // Compatibility mode lets an HTTPS page load some insecure subresources, as
                    // the WebView chooses, rather than blocking all of them.
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                //其他
                webView.setFitsSystemWindows(true);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Loaded last, after the client and settings are in place.
                webView.loadUrl(mUrl);
            }
        }
    }
}
