/*
 * Shows a plugin's tutorial as HTML. The URL given to newInstance is kept in the fragment
 * arguments and read in initView. loadTutorialData fetches it as text, wraps it with
 * PluginUtility.wrapHtml and renders it in the web view. initData loads once and then wires
 * pull-to-refresh to repeat the same load. Each outcome ends the refresh animation, and a failure
 * or an empty URL shows the no-tutorial text.
 */
package com.mivaro.msop.module.pluginmanager.ui.fragment.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.module.pluginmanager.utils.PluginUtility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 教程
 */

public class PluginTutorialFragment extends PluginBaseFragment {

    private OpenCustomWebView webView;
    /**
     * Host activity, set in initView and used to bind the refresh header.
     */
    private Context context;
    private LinearLayout loadingEmptyView;
    private PtrClassicFrameLayout refreshFrame;
    /**
     * Never null after initView because of its empty-string default; empty means no request is
     * sent.
     */
    private String tutorialUrl;

    public PluginTutorialFragment() {
    }


    /**
     * 加载教程数据
     */
    private void loadTutorialData() {
        // Without a URL the else branch shows the no-tutorial text and sends nothing.
        if (!TextUtils.isEmpty(tutorialUrl)) {
            PluginUtility.sendRequest(tutorialUrl, new AjaxCallBack<String>() {
                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    // Ending the refresh on every path keeps a user's pull-to-refresh from staying
                    // open.
                    refreshFrame.refreshComplete();
                    loadingEmptyView.setVisibility(View.VISIBLE);
                    TextView emptyTextView = (TextView) loadingEmptyView.findViewById(R.id.tv_empty);
                    emptyTextView.setText(getString(R.string.plugin_detail_no_tutorial));
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    refreshFrame.refreshComplete();
                    // The text is wrapped into a page and loaded as UTF-8 data; the empty view is
                    // hidden only after the content is handed to the web view.
                    webView.loadDataWithBaseURL("", PluginUtility.wrapHtml(result), "text/html", "utf-8", "");
                    loadingEmptyView.setVisibility(View.GONE);
                }
            });
        } else {
            refreshFrame.refreshComplete();
            loadingEmptyView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) loadingEmptyView.findViewById(R.id.tv_empty);
            emptyTextView.setText(getString(R.string.plugin_detail_no_tutorial));
        }
    }

    /**
     * 初始化实例
     */
    public static PluginTutorialFragment newInstance(String tutorialUrl) {
        PluginTutorialFragment fragment = new PluginTutorialFragment();
        Bundle args = new Bundle();
        // Must match the key initView reads.
        args.putString("serverTutorialsUrl", tutorialUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.plugin_category_other_layout;
    }

    @Override
    protected void initView() {
        context = getActivity();
        // The default covers a missing or null argument, so tutorialUrl is never null.
        tutorialUrl = getArguments().getString("serverTutorialsUrl", "");
        loadingEmptyView = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        webView = (OpenCustomWebView) rootView.findViewById(R.id.myWeb);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 禁止长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the web view's own long-press handling from
                // running.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Loads once on open; the refresh handler set up next repeats the same call.
        loadTutorialData();
        initRecyclerView();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRecyclerView() {
        // The first bound header is shown above the content; the result of the second binding
        // receives the frame's pull-state callbacks.
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the library's default check finds the content at
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTutorialData();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is given for this page.
        return null;
    }
}
