/*
 * Shows the paged list of activities for one status tab, given by the ItemMenu fragment argument,
 * with 20 items per request through ODActivityController. Every load (first show, retry,
 * pull-to-refresh, load-more, an adapter action result or a bus event) goes through
 * requestActivityList. That method numbers each request so that only the latest response reaches
 * activityListCallback, which replaces the list on page 1 and appends to it otherwise. pageNum is
 * shared state: callers set or bump it before requesting, and a failed load-more rolls it back.
 * onCreateView builds the views once and reuses rootView on later calls.
 */
package com.mivaro.folder.marketing.orderdiscount.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODActivityAdapter;
import com.mivaro.folder.marketing.orderdiscount.base.BaseActivity;
import com.mivaro.folder.marketing.orderdiscount.event.ODDelOrStopAVEvent;
import com.mivaro.folder.marketing.orderdiscount.event.ODEditActivityEvent;
import com.mivaro.folder.marketing.orderdiscount.event.ODRefreshTotalEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityInfo;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityListBean;
import com.mivaro.folder.marketing.orderdiscount.model.ODBaseResultBean;
import com.mivaro.folder.marketing.orderdiscount.present.ODActivityController;
import com.mivaro.folder.marketing.orderdiscount.present.ODActivityListP;
import com.mivaro.folder.marketing.orderdiscount.present.ODActivityListPIMPL;
import com.mivaro.folder.marketing.orderdiscount.widget.ItemMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 活动列表页
 */

public class ODFragmentAvDesc extends SuningPropertyFragment {
    private View rootView;
    /**
     * 刷新控件最外层
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * 活动列表
     */
    private RecyclerViewMore activityRecyclerView;
    /**
     * 活动列表Presenter
     */
    private ODActivityListP activityListPresenter;
    /**
     * 活动列表适配器
     */
    private ODActivityAdapter activityAdapter;
    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * 最近一次列表请求的序号
     */
    private int requestSeq;
    /**
     * 上个页面传来的数据
     */
    private ItemMenu itemMenu;
    /**
     * Shows the loading, fail and no-more states. Its retry callbacks request again with the
     * current pageNum and the loading overlay.
     */
    OpenplatFormLoadingView loadingView;

    /**
     * 终止活动接口回调
     */
    AjaxCallBackWrapper stopActivityCallback = new AjaxCallBackWrapper<ODBaseResultBean>(getSuningActivity()) {
        @Override
        public void handleResult(ODBaseResultBean result) {
            stopProgressDialog();
            if (null != result && "Y".equals(result.returnFlag)) {
                pageNum = 1;
                requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
            } else {
                showGravityToast("终止活动失败!");
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("终止活动失败!");
        }
    };
    /**
     * 删除活动接口回调
     */
    AjaxCallBackWrapper deleteActivityCallback = new AjaxCallBackWrapper<ODBaseResultBean>(getSuningActivity()) {
        @Override
        public void handleResult(ODBaseResultBean result) {
            stopProgressDialog();
            if (null != result && "Y".equals(result.returnFlag)) {
                pageNum = 1;
                requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
            } else {
                showGravityToast("删除活动失败!");
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("删除活动失败!");
        }
    };
    /**
     * 暂停活动接口回调
     */
    AjaxCallBackWrapper pauseActivityCallback = new AjaxCallBackWrapper<ODBaseResultBean>(getSuningActivity()) {
        @Override
        public void handleResult(ODBaseResultBean result) {
            stopProgressDialog();
            if (null != result && "Y".equals(result.returnFlag)) {
                pageNum = 1;
                requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
            } else {
                showGravityToast("暂停活动失败!");
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("暂停活动失败!");
        }
    };
    /**
     * 重启活动接口回调
     */
    AjaxCallBackWrapper restartActivityCallback = new AjaxCallBackWrapper<ODBaseResultBean>(getSuningActivity()) {
        @Override
        public void handleResult(ODBaseResultBean result) {
            stopProgressDialog();
            if (null != result && "Y".equals(result.returnFlag)) {
                pageNum = 1;
                requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
            } else {
                showGravityToast("重启活动失败!");
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast("重启活动失败!");
        }
    };
    /**
     * 活动列表接口回调
     */
    AjaxCallBack activityListCallback = new AjaxCallBackWrapper<ODActivityListBean>(getSuningActivity()) {
        @Override
        public void handleResult(ODActivityListBean result) {
            finallyComplete();
            // A null or empty result on any page shows the no-more view and returns, leaving the
            // list and load-more flags unchanged.
            if (result == null || null == result.activityList || result.activityList.size() <= 0) {
                loadingView.showNoMore();
                return;
            }
            loadingView.hide();
            List<ODActivityInfo> list = result.activityList;
            activityAdapter.setHint(result.totalCount + "");
            // Page 1 replaces the adapter's list, and later pages append to the current one.
            if (pageNum == 1) {
                activityAdapter.setActivityList(list);
            } else {
                activityAdapter.getActivityList().addAll(list);
                activityAdapter.notifyDataSetChanged();
            }
            activityRecyclerView.setCanLoadMore(true);
            int total = 0;
            // If totalCount is not a number, total stays 0. Then (0 - 1) / 20 + 1 gives 1, so
            // paging stops after page 1.
            try {
                total = Integer.parseInt(result.totalCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // 每页20条
            int totalPage = (total - 1) / 20 + 1;
            if (pageNum < totalPage) {
                activityRecyclerView.setHasLoadMore(true);
            } else {
                activityRecyclerView.setHasLoadMore(false);
            }

        }

        @Override
        public void handleErrorType(int returnCode) {
            // A failed load-more undoes its pageNum increment so the next load-more asks for the
            // same page again. A failed page-1 load shows the fail view instead.
            if (pageNum > 1) {
                pageNum--;
            } else {
                loadingView.showFail();
            }
            finallyComplete();
        }

    };

    /**
     * 请求结束后的方法
     */
    private void finallyComplete() {
        // Called on both the success and failure paths, so the load-more footer and the
        // pull-refresh header never stay in their busy state.
        activityRecyclerView.resetLoadMore();
        refreshLayout.refreshComplete();
    }

    @Override
    protected void initData() {
        // With no itemMenu argument, nothing is requested. activityAdapter must already exist,
        // which onCreateView ensures by calling initView first.
        itemMenu = (ItemMenu) getArguments().getSerializable("itemMenu");
        if (itemMenu != null) {
            activityAdapter.setSource(itemMenu.getNowDate());
            requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
        }
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.list_loading);
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
            }

            @Override
            public void onNoMoreLister() {
                requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
            }
        });
        activityListPresenter = new ODActivityListPIMPL(getSuningActivity());
        refreshLayout = rootView.findViewById(R.id.ptr_surcharge_activity_list);
        activityRecyclerView = rootView.findViewById(R.id.rv_surcharge_activity_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        activityRecyclerView.setLayoutManager(manager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));// 头部
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh restarts at page 1 without the loading overlay, because the pull
                // header already shows progress.
                pageNum = 1;
                requestActivityList(itemMenu.getType(), itemMenu.getId(), false);
            }
        });
        activityRecyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNum moves forward before the request, and handleErrorType moves it back if
                // the request fails.
                pageNum++;
                requestActivityList(itemMenu.getType(), itemMenu.getId(), false);
            }
        });
        // Maps the callbacks to the adapter: stop to setEndCallBack, delete to setCallBack,
        // restart to setReStartCallBack and pause to setStopCallBack.
        activityAdapter = new ODActivityAdapter();
        activityAdapter.setPresenter(activityListPresenter);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        activityAdapter.setBaseActivity((BaseActivity) getSuningActivity());
        activityAdapter.setEndCallBack(stopActivityCallback);
        activityAdapter.setCallBack(deleteActivityCallback);
        activityAdapter.setReStartCallBack(restartActivityCallback);
        activityAdapter.setStopCallBack(pauseActivityCallback);
        activityRecyclerView.setAdapter(activityAdapter);
    }

    /**
     * @param inflater 填充布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout and runs initView. Later calls reuse rootView and
        // empty the old list before initData requests again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.od_fragment_av_des_list_layout, container, false);
            initView();
        } else {
            activityAdapter.getActivityList().clear();
            activityAdapter.notifyDataSetChanged();
        }
        initData();
        // A reused rootView may still be attached to its old container, and a View can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;

    }

    /**
     * 删除或者终止 刷新
     */
    public void onSuningEvent(ODDelOrStopAVEvent event) {
        // A delete or stop event reloads from page 1 with the loading overlay.
        pageNum = 1;
        requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
    }

    /**
     * 请求列表数据
     *
     * @param type        类型
     * @param id          类型对应的状态id
     * @param hasLoadding true 添加加载动画 false 不添加加载动画
     */
    void requestActivityList(String type, String id, boolean hasLoadding) {
        if (hasLoadding) loadingView.showLoading();
        // Numbers each call. If a pull refresh gets seq 3 and a load-more then gets seq 4, a late
        // answer for 3 fails the seq check and is dropped.
        final int seq = ++requestSeq;
        // Sends pageNum as a string with a page size of "20", which matches the 20 per page used
        // for totalPage in activityListCallback.
        ODActivityController.getInstance().queryActivityList(new AjaxCallBackWrapper<ODActivityListBean>(getSuningActivity()) {
            @Override
            public void handleResult(ODActivityListBean result) {
                if (seq == requestSeq) {
                    ((AjaxCallBackWrapper<ODActivityListBean>) activityListCallback).handleResult(result);
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                if (seq == requestSeq) {
                    ((AjaxCallBackWrapper<ODActivityListBean>) activityListCallback).handleErrorType(errorType);
                }
            }
        }, type, id, pageNum + "", "20");
    }

    /**
     * 刷新数据
     */
    public void onSuningEvent(ODRefreshTotalEvent event) {
        // A refresh event, such as the one posted after creating an activity, reloads from page 1.
        pageNum = 1;
        requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
    }

    /**
     * 编辑活动后刷新数据
     */
    public void onSuningEvent(ODEditActivityEvent event) {
        // An edit event reloads from page 1 with the loading overlay.
        pageNum = 1;
        requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
