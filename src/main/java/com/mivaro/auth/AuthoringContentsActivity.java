/*
 * Lists content items page by page after first checking the user's check-in status with the
 * server. initData wires the adapter, loading view, pull-to-refresh and load-more listeners and
 * then calls loadCheckInStatus; a "0" flag from that request calls refreshContents, which resets
 * pageNo to 1 and requests the first page. contentsCallBack replaces the list on page 1, appends
 * on later pages, and works out from totalRecords whether more pages remain. The loading view's
 * bound URL records which request was last started with it, so its retry listeners repeat either
 * the check-in or the content load. Tapping an item opens a web page chosen by the item's type.
 */
package com.mivaro.auth;

import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.auth.adapter.AuthAdapter;
import com.mivaro.auth.adapter.AuthContentsAdapter;
import com.mivaro.auth.base.AuthAppealBaseActivity;
import com.mivaro.auth.model.AuthCheckInResult;
import com.mivaro.auth.model.AuthContextsResult;
import com.mivaro.auth.present.AuthContentsController;
import com.mivaro.auth.present.Constant;
import com.mivaro.auth.present.ItemClickListen;
import com.mivaro.auth.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

/*
 * 发现内容
 */
public class AuthoringContentsActivity extends AuthAppealBaseActivity implements View.OnClickListener, ItemClickListen {

    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    /**
     * 1-based page to request; load-more increments it before requesting and refreshContents
     * resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Used only in the page-count check; loadContents sends the literal 10, so the two have to
     * stay equal.
     */
    private final int pageSize = 10;
    /**
     * Sent as the fid parameter; it stays empty because nothing shown here assigns it.
     */
    private String categoryId = "";
    private ImageView backButton;
    private AuthAdapter adapter;

    // 发现内容加载列表
    AjaxCallBack contentsCallBack = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object object) {
            AuthContextsResult authContextsResult = (AuthContextsResult) object;
            // Stops both spinners and hides the loading view first, so each branch below only has
            // to show its own state.
            finishRefreshAndLoad();
            if (authContextsResult != null) {
                List<AuthContextsResult.AuthContent> authContent = authContextsResult.resultList;
                if ("Y".equals(authContextsResult.returnFlag) && authContent != null) {
                    // On page 1 an empty list shows the no-more view and leaves the adapter's old
                    // rows in place.
                    if (pageNo == 1) {
                        if (authContent == null || authContent.size() == 0) {
                            loadingView.showNotMore();
                            return;
                        }
                        adapter.replaceContents(authContent);
                    } else {
                        adapter.appendContents(authContent);
                    }
                    // The page count is (totalRecords - 1) / pageSize + 1: for 25 records that is
                    // 24 / 10 + 1 = 3, so pages 1 and 2 keep load-more on and page 3 turns it off;
                    // for 0 records -1 / 10 is 0 in Java, giving 1 page.
                    recyclerView.setCanLoadMore(true);
                    //判断是否有更多内容可以加载
                    if (pageNo < (authContextsResult.totalRecords - 1) / pageSize + 1) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                    return;
                } else if (authContent != null && !TextUtils.isEmpty(authContextsResult.errorMsg.trim())) {
                    // Reached when returnFlag is not "Y" but a list and a non-blank errorMsg came
                    // back; this is shown as the no-more view rather than as an error.
                    loadingView.showNotMore();
                    return;
                }
            }
            // A null result, or a non-"Y" flag without both a list and a message, ends here.
            loadingView.showError();
        }

        @Override
        public final void onFailure() {
            finishRefreshAndLoad();
            loadingView.showError();
        }
    };

    // 发现用户真实性认证
    AjaxCallBack checkInCallBack = new AjaxCallBackWrapper(this) {

        @Override
        public final void onSuccess(Object object) {
            AuthCheckInResult checkInResult = (AuthCheckInResult) object;
            if (checkInResult != null) {
                // "0" means the check passed; the loading view stays up until contentsCallBack
                // hides it.
                if ("0".equals(checkInResult.returnFlag)) {
                    refreshContents();
                    return;
                } else {
                    // Flags "1" to "4" pick the matching entry of check_in_authentication as the
                    // failure text; any other flag keeps the earlier text, which initView sets to
                    // auth_cegm_search_err.
                    switch (checkInResult.returnFlag) {
                        case "1":
                            loadingView.setFailMessage(getResources().getStringArray(R.array.check_in_authentication)[0]);
                            break;
                        case "2":
                            loadingView.setFailMessage(getResources().getStringArray(R.array.check_in_authentication)[1]);
                            break;
                        case "3":
                            loadingView.setFailMessage(getResources().getStringArray(R.array.check_in_authentication)[2]);
                            break;
                        case "4":
                            loadingView.setFailMessage(getResources().getStringArray(R.array.check_in_authentication)[3]);
                            break;
                    }
                    finishRefreshAndLoad();
                }
            }
            // Reached for every non-"0" flag and for a null result, so the text chosen above is
            // what the error view shows.
            loadingView.showError();
        }
        @Override
        public final void onFailure() {
            // The bound URL is still queryEnterUrl here, so retrying from this error repeats the
            // check-in.
            loadingView.showError();
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.auth_content_list_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
    @Override
    public final String getPageName() {
        return null;
    }
    @Override
    protected final void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.base_tab_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_violation_shop_list);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_violation_list);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        //加载状态
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.auth_openplat_form_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.auth_openplat_form_layout_empty, null));
        // Both messages start with the same text; checkInCallBack may later replace the failure
        // text.
        loadingView.setFailMessage(getString(R.string.auth_cegm_search_err));
        loadingView.setNoMoreMessage(getString(R.string.auth_cegm_search_err));
    }

    @Override
    protected final void initData() {
        getIntent();
        TextView textView = (TextView) findViewById(R.id.title);
        adapter = new AuthContentsAdapter(getApplicationContext());
        textView.setText(getString(R.string.auth_content_platform));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        /**
         * 事件监听
         */
        backButton.setOnClickListener(this);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onErrorLister() {
                // loadCheckInStatus binds queryEnterUrl and loadContents(true) binds
                // queryEsDataUrl; loadContents(false) leaves the binding alone, so after the first
                // refresh a retry still repeats the check-in until a retry-driven content load
                // rebinds it.
                if (Constant.queryEnterUrl.equals(loadingView.getBindUrl())) {
                    loadCheckInStatus();
                } else {
                    loadContents(true);
                }

            }

            @Override
            public final void onNoMoreLister() {
                if (Constant.queryEnterUrl.equals(loadingView.getBindUrl())) {
                    loadCheckInStatus();
                } else {
                    loadContents(true);
                }
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public final void onRefreshBegin(PtrFrameLayout frame) {
                refreshContents();
            }

            @Override
            public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list content cannot scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request so contentsCallBack sees the new page and appends
                // instead of replacing.
                pageNo = pageNo + 1;
                loadContents(false);
            }
        });

        //判断用户的认证状态
        loadCheckInStatus();
    }

    /**
     * startLoading true shows the full-screen loading state; refresh and load-more pass false
     * because their own spinners show progress.
     */
    public final void loadContents(boolean startLoading) {
        if (startLoading) {
            loadingView.setBindUrl(Constant.queryEsDataUrl);
            loadingView.showLoading();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        params.put("pageSize", 10 + "");
        params.put("fid", categoryId);
        // The controller is reached through static calls, so the activity is bound again before
        // each request.
        AuthContentsController.bindActivity(this);
        AuthContentsController.postParams(params, contentsCallBack);
    }

    public final void loadCheckInStatus() {
        loadingView.setBindUrl(Constant.queryEnterUrl);
        loadingView.showLoading();
        AuthContentsController.bindActivity(this);
        AuthContentsController.queryEnter(checkInCallBack);
    }

    public final void refreshContents() {
        pageNo = 1;
        loadContents(false);
    }

    /**
     * Called at the start of every content response and after a non-"0" check-in; it ends both the
     * pull spinner and the load-more footer and resets the footer so a later load-more can fire.
     */
    public final void finishRefreshAndLoad() {
        refreshLayout.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.hideAll();
        recyclerView.resetLoadMoreState();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public final void onItemClick(Object object) {
        String url = "";
        AuthContextsResult.AuthContent content = (AuthContextsResult.AuthContent) object;
        // Six type values lead to the bcdetail page over http and two to the hh_content page over
        // https; any other type leaves url empty, so nothing opens.
        switch (content.type) {
            case "\u56fe\u6587":
            case "\u699c\u5355":
            case "\u7b14\u8bb0":
            case "\u4e0a\u65b0":
            case "\u6a2a\u5c4f\u89c6\u9891":
            case "\u6e05\u5355":
                url = "http://c.m.shop.example/bcdetail.htm?contentId=" + content.id;
                break;
            case "\u5355\u54c1":
            case "\u5355\u54c1\u957f\u56fe\u6587":
                url = "https://c.m.shop.example/hh_content.html?contentId=" + content.id;
                break;
        }
        // Any exception, such as no app being able to handle the VIEW intent, is swallowed and the
        // tap does nothing.
        try {
            if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

}
