/*
 * Shows a pageable list of authored contents, but only after a check-in request succeeds. Startup
 * calls loadCheckIn, and a check-in flag of 0 leads into reloadContents. The contents callback
 * fills the adapter one page at a time; pull-to-refresh starts again at page 1, and load-more
 * advances pageNo. The loading view's bind url records which request last showed the overlay, so
 * its retry actions repeat that request. Tapping a row opens a detail page, chosen by content
 * type, with an ACTION_VIEW intent.
 */
package com.mivaro.folder.marketing.duriancreation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.duriancreation.adapter.AuthAdapter;
import com.mivaro.folder.marketing.duriancreation.adapter.AuthContentsAdapter;
import com.mivaro.auth.base.AuthAppealBaseActivity;
import com.mivaro.folder.marketing.duriancreation.model.AuthCheckInResult;
import com.mivaro.folder.marketing.duriancreation.model.AuthContextsResult;
import com.mivaro.folder.marketing.duriancreation.present.AuthContentsController;
import com.mivaro.folder.marketing.duriancreation.present.Constant;
import com.mivaro.folder.marketing.duriancreation.present.ItemClickListen;
import com.mivaro.folder.marketing.duriancreation.widget.OpenplatFormLoadingView;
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

@Route(path = "/marketing/duriancreation/AuthoringContentsActivity")
public class AuthoringContentsActivity extends AuthAppealBaseActivity implements View.OnClickListener, ItemClickListen {

    @Override
    protected int getContentView() {
        return R.layout.auth_content_list_layout;
    }

    /**
     * Finds the views and sets up their fixed parts. initData reads these fields, so it depends on
     * this having run first. The fail and no-more messages start as the same string, and the
     * check-in callback may later replace the fail message.
     */
    @Override
    protected void initView() {
        backIcon = findViewById(R.id.iv_back);
        loadingView = findViewById(R.id.base_tab_loading);
        refreshLayout = findViewById(R.id.ptr_violation_shop_list);
        recyclerView = findViewById(R.id.rv_violation_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The header from RefreshHead is set as the header view and also added as a UI handler, so
        // it receives pull-state updates from the frame.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.auth_openplat_form_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.auth_openplat_form_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.auth_cegm_search_err));
        loadingView.setNoMoreMessage(getString(R.string.auth_cegm_search_err));
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    private AuthAdapter adapter;
    private ImageView backIcon;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;

    /**
     * Connects the adapter, the clicks and the reload paths, then starts with a check-in request.
     * Contents are requested only once check-in answers with flag 0.
     */
    @Override
    protected void initData() {
        getIntent();
        TextView titleView = findViewById(R.id.title);
        adapter = new AuthContentsAdapter(getApplicationContext());
        titleView.setText(getString(R.string.auth_content_platform));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        backIcon.setOnClickListener(this);
        // Both retry actions choose a request by the bind url, which is set only when a request
        // shows the overlay. After a check-in that leads on to contents, the url stays enterUrl,
        // so a retry runs the check-in again first.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                if (Constant.enterUrl.equals(loadingView.getBindUrl())) {
                    loadCheckIn(true);
                } else {
                    loadContents(true);
                }
            }

            @Override
            public void onNoMoreLister() {
                if (Constant.enterUrl.equals(loadingView.getBindUrl())) {
                    loadCheckIn(true);
                } else {
                    loadContents(true);
                }
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh restarts at page 1 without the overlay, because the header
                // already shows progress.
                reloadContents(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // pageNo is raised before the request, so the callback sees a page above 1 and
                // appends instead of replacing.
                pageNo++;
                loadContents(false);
            }

        });
        loadCheckIn(true);
    }

    /**
     * One-based page index sent as "page". reloadContents resets it to 1 and load-more raises it.
     */
    private int pageNo = 1;
    private String folderId = "";

    /**
     * Each response first clears the refresh, load-more and overlay states through completeDialog.
     * A "Y" flag with an empty first page shows no-more. A non-"Y" flag with a list and an error
     * message also shows no-more. Every other case without data shows the fail view.
     */
    AjaxCallBack contentsCallBack = new AjaxCallBackWrapper<AuthContextsResult>(this) {
        @Override
        public void handleErrorType(int type) {
            completeDialog();
            loadingView.showFail();
        }

        @Override
        public void handleResult(AuthContextsResult result) {
            completeDialog();
            if (null != result) {
                List<AuthContextsResult.AuthContent> dataList = result.resultList;
                if ("Y".equals(result.returnFlag) && dataList != null) {
                    if (pageNo == 1) {
                        if (dataList == null || dataList.size() == 0) {
                            loadingView.showNoMore();
                            return;
                        } else {
                            adapter.setDatas(dataList);
                        }
                    } else {
                        adapter.appendDatas(dataList);
                    }
                    recyclerView.setCanLoadMore(true);
                    // Page count for 10 items per page, which must match pageSize in loadContents.
                    // With integer division, 25 records give (25 - 1) / 10 + 1 = 3, so pages 1 and
                    // 2 allow more and page 3 does not.
                    if (pageNo < (result.totalRecords - 1) / 10 + 1) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                    return;
                } else {
                    if (dataList != null && !TextUtils.isEmpty(result.errorMsg.trim())) {
                        loadingView.showNoMore();
                        return;
                    }
                }
            }
            loadingView.showFail();
        }
    };

    /**
     * Puts every loading indicator back to idle and shows the list. The callbacks call this before
     * they pick a fail or no-more view, so that view is shown last.
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        loadingView.hide();
        recyclerView.showNormal();
    }

    public void loadCheckIn(boolean showDialog) {
        if (showDialog) {
            loadingView.setBindUrl(Constant.enterUrl);
            loadingView.showLoading();
        }
        AuthContentsController.getInstance(this).queryEnter(checkInCallBack);
    }

    /**
     * The page-count check in contentsCallBack assumes the page size of 10 sent here.
     */
    public void loadContents(boolean showDialog) {
        if (showDialog) {
            loadingView.setBindUrl(Constant.esDataUrl);
            loadingView.showLoading();
        }
        HashMap<String, String> postData = new HashMap<>();
        postData.put("page", pageNo + "");
        postData.put("pageSize", 10 + "");
        postData.put("fid", folderId);
        AuthContentsController.getInstance(this).queryEsData(postData, contentsCallBack);
    }

    public void reloadContents(boolean showDialog) {
        pageNo = 1;
        loadContents(showDialog);
    }

    /**
     * Flag "0" moves on to contents and leaves the overlay from loadCheckIn up until the contents
     * callback hides it. Flags "1" to "4" pick entries 0 to 3 of check_in_authentication as the
     * fail message, and other flags keep the current message. Every non-zero or null result ends
     * on the fail view.
     */
    AjaxCallBack checkInCallBack = new AjaxCallBackWrapper<AuthCheckInResult>(this) {
        @Override
        public void handleErrorType(int type) {
            loadingView.showFail();
        }

        @Override
        public void handleResult(AuthCheckInResult result) {
            if (null != result) {
                if ("0".equals(result.returnFlag)) {
                    reloadContents(false);
                    return;
                } else {
                    switch (result.returnFlag) {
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
                    completeDialog();
                }
            }
            loadingView.showFail();
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            finish();
        }
    }

    public interface MyOpenplatFormLoadingListener extends OpenplatFormLoadingListener {
    }

    @Override
    public void itemClickListen(int position, Object data) {
        // The adapter reports every tap with position 0, so this branch handles all row taps.
        if(position == 0){
            AuthContextsResult.AuthContent content = (AuthContextsResult.AuthContent)data;
            String linkUrl = "";
            // The first two types share one detail page and the six others share another. Any
            // other type leaves the url empty, and openUrl ignores an empty url.
            switch (content.type)
            {
                case"单品":
                case"单品长图文":
                    linkUrl = "https://c.m.mall.example/hh_content.html?contentId="+content.id;
                    break;
                case "清单":
                case "图文":
                case "笔记":
                case "横屏视频":
                case"上新":
                case"榜单":
                    linkUrl = "http://c.m.mall.example/bcdetail.htm?contentId="+content.id;
                    break;
                    default:
                        break;
            }
            openUrl(this,linkUrl);
        }
    }

    /**
     * Shows a content's detail page in the browser; an empty url, or none that an app can show,
     * opens nothing.
     */
    private void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
