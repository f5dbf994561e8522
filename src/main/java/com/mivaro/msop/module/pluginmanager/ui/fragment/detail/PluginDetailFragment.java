/*
 * Shows a plugin's detail page as HTML. The URL given to newInstance is stored in the fragment
 * arguments and read back in initView. loadDetailData fetches it as text, wraps it with
 * PluginUtility.wrapHtml and renders it in the web view. initData makes the first request and then
 * wires pull-to-refresh, whose refresh repeats the same request. Every outcome ends the refresh
 * animation, and a failure or an empty URL shows the no-data text in the empty view.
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
 * 详情
 */

public class PluginDetailFragment extends PluginBaseFragment {

    /**
     * Host activity, set in initView and used to bind the refresh header.
     */
    private Context context;
    private LinearLayout loadingEmptyView;
    private PtrClassicFrameLayout refreshFrame;
    private OpenCustomWebView webView;
    /**
     * Never null after initView, which falls back to an empty string; empty means no request is
     * made.
     */
    private String detailUrl;

    public PluginDetailFragment() {
    }

    /**
     * 加载详情数据
     */
    private void loadDetailData() {
        // An empty URL takes the else branch and shows the no-data text without any network call.
        if (!TextUtils.isEmpty(detailUrl)) {
            PluginUtility.sendRequest(detailUrl, new AjaxCallBack<String>() {
                @Override
                public void onFailure(VolleyNetError error) {
                    super.onFailure(error);
                    // refreshComplete is called on every path, so a pull-to-refresh started by the
                    // user always ends whatever the outcome.
                    refreshFrame.refreshComplete();
                    loadingEmptyView.setVisibility(View.VISIBLE);
                    TextView emptyTextView = (TextView) loadingEmptyView.findViewById(R.id.tv_empty);
                    emptyTextView.setText(getString(R.string.plugin_detail_no_data));
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    refreshFrame.refreshComplete();
                    loadingEmptyView.setVisibility(View.GONE);
                    // The response text is wrapped into a page and loaded as UTF-8 data, rather
                    // than the web view navigating to detailUrl itself.
                    webView.loadDataWithBaseURL("", PluginUtility.wrapHtml(result), "text/html", "utf-8", "");
                }
            });
        } else {
            refreshFrame.refreshComplete();
            loadingEmptyView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) loadingEmptyView.findViewById(R.id.tv_empty);
            emptyTextView.setText(getString(R.string.plugin_detail_no_data));
        }
    }

    /**
     * 初始化实例
     */
    public static PluginDetailFragment newInstance(String detailUrl) {
        PluginDetailFragment fragment = new PluginDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one initView reads back.
        args.putString("serverDetailUrl", detailUrl);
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

        // The empty-string default applies when the argument is missing or null, so detailUrl is
        // never null.
        detailUrl = getArguments().getString("serverDetailUrl", "");
        loadingEmptyView = (LinearLayout) rootView.findViewById(R.id.params_not_data);
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
        webView = (OpenCustomWebView) rootView.findViewById(R.id.myWeb);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 禁止长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling does not run.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Loads once when the page opens; the refresh handler wired next repeats this same call.
        loadDetailData();
        initRecyclerView();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRecyclerView() {
        // The first bound header is drawn above the content; the result of the second binding is
        // registered for the frame's pull-state callbacks.
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the library's default check finds the content
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDetailData();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        // No statistics processor name is given for this page.
        return null;
    }
}
