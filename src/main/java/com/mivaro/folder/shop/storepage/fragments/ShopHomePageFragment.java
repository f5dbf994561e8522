/*
 * Shows the shop's pages of one type in a pull-to-refresh list, loading them with
 * QueryShopIndexTask and switching a loading view between its loading, failed, empty and hidden
 * states. onCreateView reads the type from the arguments, then builds the loading view and the
 * list, and the adapter takes the type at that point. It then starts the first load.
 * Pull-to-refresh, the loading view's retry callbacks and onSuningEvent all run the same
 * loadPageList. Row buttons go through itemClickListener: share settings opens
 * ShopPageShareSettingActivity. Sharing opens ShareActivity with a JSON payload for type "01" and
 * launches a WeChat mini program for any other type.
 */
package com.mivaro.folder.shop.storepage.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.storepage.ShopPageShareSettingActivity;
import com.mivaro.folder.shop.storepage.adapters.ShopPageManagementAdapter;
import com.mivaro.folder.shop.storepage.mode.QueryShopIndexResult;
import com.mivaro.folder.shop.storepage.mode.beans.ShopPageInfoBean;
import com.mivaro.folder.shop.storepage.mode.events.RefreshPageDataEvent;
import com.mivaro.folder.shop.storepage.tasks.QueryShopIndexTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;
import com.mivaro.openplatform.share.ui.ShareActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopHomePageFragment extends SuningPropertyFragment {

    private Context containerContext;
    private View rootView;

    private RecyclerView recyclerView;
    private ShopPageManagementAdapter adapter;
    /**
     * The same instance is shared with the adapter. loadPageList clears and refills it in place,
     * so reassigning it would leave the adapter showing the old list.
     */
    private List<ShopPageInfoBean> pageList = new ArrayList<>();;

    private PtrClassicFrameLayout refreshLayout; // 下拉刷新

    /**
     * Set from the "type" argument in onCreateView before initView runs. It stays null if the
     * fragment has no arguments.
     */
    private String pageType;
    private OpenplatFormLoadingView loadingView; // 页面状态

    /**
     * In both callbacks the click-tracking codes depend on pageType: the "a" codes for "01" and
     * the "b" codes for every other value.
     */
    private ShopPageManagementAdapter.OnItemClickListener itemClickListener = new ShopPageManagementAdapter.OnItemClickListener() {

        @Override
        public void onShareSetting(ShopPageInfoBean bean) {
            if ("01".equals(pageType)) {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053001),
                        getString(R.string.track_code_msop053001a), getString(R.string.track_code_msop053001a001));
            } else {
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053001),
                        getString(R.string.track_code_msop053001b), getString(R.string.track_code_msop053001b001));
            }
            // The page id and this fragment's type are passed as extras to the settings screen.
            Bundle bundle = new Bundle();
            bundle.putString("PAGE_ID", bean.getPageId());
            bundle.putString("type", pageType);
            openActivity(ShopPageShareSettingActivity.class, bundle);
        }

        @Override
        public void onShareShop(ShopPageInfoBean bean) {
            if ("01".equals(pageType)) { // 跳转分享页面
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053001),
                        getString(R.string.track_code_msop053001a), getString(R.string.track_code_msop053001a002));
                // 数据转换
                ShareDataModel model = buildShareData(bean);
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                // The share data reaches ShareActivity as a Gson JSON string under "shareData",
                // and the activity is started with request code 0.
                intent.putExtra("shareData", new Gson().toJson(model));
                context.startActivityForResult(intent, 0);
            } else { // 跳转微信
                StatisticsUtil.sendClickEvent(getString(R.string.track_code_msop053001),
                        getString(R.string.track_code_msop053001b), getString(R.string.track_code_msop053001b002));
                // Builds a WeChat API handle and asks WeChat to open the release build of the mini
                // program named by the page's appletId, at its shareUrl path.
                IWXAPI api = WXAPIFactory.createWXAPI(containerContext, "YOUR_WX_APP_ID");

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bean.getAppletId();
                req.path = bean.getShareUrl(); // 拉起的小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                // 可选打开 开发版，体验版和正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        }
    };

    /**
     * Produces one ShareListModel per share type in {0, 1, 4}. Each entry carries the page image
     * as both logo and picture, the title, the introduction as content, and the link URL. Only
     * type 4 also gets the applet id as user name, a share-ticket flag of 1 and the shareUrl path.
     * The result is a list of three entries with share types 0, 1 and 4, in that order.
     */
    private ShareDataModel buildShareData(ShopPageInfoBean bean) {
        ShareDataModel shareDataModel = new ShareDataModel();
        List<ShareDataModel.ShareListModel> shareListModels = new ArrayList<>();
        int[] shareTypes = {0, 1, 4};
        for (int shareType : shareTypes) {
            ShareDataModel.ShareListModel shareListModel = new ShareDataModel.ShareListModel();
            shareListModel.setLogoUrl(bean.getImageUrl());
            shareListModel.setPictureUrl(bean.getImageUrl());
            shareListModel.setTitle(bean.getTitle());
            shareListModel.setContent(bean.getIntroduce());
            shareListModel.setShareUrl(bean.getLinkUrl());
            if (shareType == 4) {
                shareListModel.setUserName(bean.getAppletId());
                shareListModel.setWithShareTicket(1);
                shareListModel.setShareType(0);
                shareListModel.setPath(bean.getShareUrl());
            }
            // Sets each entry's final share type from the loop value.
            shareListModel.setShareType(shareType);
            shareListModels.add(shareListModel);
        }
        shareDataModel.setShareList(shareListModels);
        return shareDataModel;
    }

    private void initLoadingView() {
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.web_error_text));
        // The failure state and the empty state retry the same way: show the spinner, then reload.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadPageList();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadPageList();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The adapter receives pageType here, so pageType must already be set when
        // initRecyclerView runs.
        adapter = new ShopPageManagementAdapter(getActivity(), pageList, itemClickListener, pageType);
        recyclerView.setAdapter(adapter);

        // 下拉刷新
        refreshLayout = rootView.findViewById(R.id.ptr_refresh);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(containerContext, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(containerContext, refreshLayout));
        // A pull is allowed only when the content is scrolled to the top. Each pull starts the
        // same load as the first one.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadPageList();
            }
        });

    }

    /**
     * Stores the page type under "type". onCreateView reads it back and falls back to "01" when
     * the key is absent or null in the arguments bundle.
     */
    public static ShopHomePageFragment newInstance(String type) {
        ShopHomePageFragment fragment = new ShopHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call creates and starts a new task. Every result path ends an active pull refresh, so
     * the header is released whether the load succeeds, fails or comes back empty.
     */
    private void loadPageList() {
        YunTaiNetTask<QueryShopIndexResult> task = new QueryShopIndexTask(pageType);
        task.setOnCallback(new AjaxCallBackWrapper<QueryShopIndexResult>(
                (OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                loadingView.showFail();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void handleResult(QueryShopIndexResult result) {
                // Results are checked in this order: null response, non-empty error message (also
                // shown as a toast), returnFlag other than "Y", then an empty data list. The first
                // three show the failure view and the last shows the empty view. In all four cases
                // the earlier rows stay in pageList.
                if (EmptyUtil.isNull(result)) {
                    loadingView.showFail();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    return;
                }
                if (!EmptyUtil.isEmptyString(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                    loadingView.showFail();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    return;
                }
                if (!"Y".equals(result.getReturnFlag())) {
                    loadingView.showFail();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    return;
                }
                if (EmptyUtil.isEmptyList(result.getDataList())) {
                    loadingView.showNoMore();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                    return;
                }
                // Only a successful, non-empty result fills the list and hides the state view.
                // Cleared just before filling so that a reload replaces the old rows instead of
                // appending to them.
                pageList.clear();
                pageList.addAll(result.getDataList());
                adapter.notifyDataSetChanged();
                loadingView.hide();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
            }
        });
        task.start();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This context is later used to bind the refresh header and to create the WeChat API
        // handle.
        containerContext = container.getContext();
        rootView = inflater.inflate(R.layout.fragment_store_home_page, container, false);
        if (getArguments() != null) {
            pageType = getArguments().getString("type", "01");
        }
        // initView must come first, because initData calls showLoading on the view that
        // initLoadingView looks up.
        initView();
        initData();
        return rootView;
    }

    @Override
    protected void initData() {
        loadingView.showLoading();
        loadPageList();
    }

    @Override
    protected void initView() {
        initLoadingView();
        initRecyclerView();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Reloads without showing the spinner, so the current rows stay on screen until a successful
     * result replaces them.
     */
    public void onSuningEvent(RefreshPageDataEvent event) {
        loadPageList();
    }
}
