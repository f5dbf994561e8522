/*
 * Loads a plugin's tutorial as HTML and shows it in an OpenCustomWebView inside a pull-to-refresh
 * layout. The URL comes from the fragment arguments. initData fetches it once and installs a
 * refresh handler that fetches it again through the same loadTutorial method. A successful reply
 * goes through PluginUtility.wrapHtml into the WebView, while a failed request or an empty URL
 * shows the no-tutorial message instead.
 */
package com.mivaro.msop.pluginmanager.ui.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.pluginmanager.utils.PluginUtility;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class PluginTutorialFragment extends PluginBaseFragment{
    private LinearLayout emptyView;
    private Context context;
    private String url;
    private OpenCustomWebView webView;
    private PtrClassicFrameLayout refreshLayout;

    public static PluginTutorialFragment newInstance(String url) {
        PluginTutorialFragment fragment = new PluginTutorialFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in initViews.
        bundle.putString("serverTutorialsUrl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        // A missing argument becomes "", which loadTutorial treats as having no tutorial.
        url = getArguments().getString("serverTutorialsUrl", "");
        emptyView = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);

        webView = (OpenCustomWebView) rootView.findViewById(R.id.myWeb);
        webView.getSettings().setDefaultTextEncodingName("utf-8") ;
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        loadTutorial();

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // a() refetches the tutorial; the boolean a(View) defers to PtrDefaultHandler.b.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                loadTutorial();
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });
    }

    void loadTutorial(){
        // No request is made for an empty URL; the else branch goes straight to the no-tutorial
        // message.
        if (!TextUtils.isEmpty(url)) {
            PluginUtility.sendRequest(url, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String html1) {
                    super.onSuccess(html1);
                    refreshLayout.d();
                    // The page is loaded from the fetched string rather than by navigating to url,
                    // with empty base and history URLs.
                    webView.loadDataWithBaseURL("", PluginUtility.wrapHtml(html1), "text/html", "utf-8", "");
                    emptyView.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    refreshLayout.d();
                    // On failure the WebView keeps whatever it last showed; only the message view
                    // is made visible.
                    emptyView.setVisibility(View.VISIBLE);
                    TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                    tvEmpty.setText(getString(R.string.plugin_detail_no_tutorial));
                }
            });
        } else {
            refreshLayout.d();
            emptyView.setVisibility(View.VISIBLE);
            TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
            tvEmpty.setText(getString(R.string.plugin_detail_no_tutorial));
        }

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_other_layout;
    }
}
