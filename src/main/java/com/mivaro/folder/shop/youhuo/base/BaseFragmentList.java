/*
 * Base fragment for a paged list that loads rows through a network task and shows them in a
 * RecyclerView with pull-to-refresh and load-more. Subclasses supply the adapter, the task and the
 * response Type. The fragment sets the task's type, id and page, then starts it, and a new
 * MyAjaxCallBack for each request writes the rows back. The shared field pageNo drives the paging:
 * refresh and error retry reset it to 1, load-more raises it before the request, and showFail
 * lowers it again when that page fails. itemMenu comes from saved state or arguments and supplies
 * the type and id sent with every request.
 */
package com.mivaro.folder.shop.youhuo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 基类列表
 *
 */

public abstract class BaseFragmentList<D extends BaseBeanMethodInterface, DL, H extends RecyclerView.ViewHolder,
        A extends BaseFragmentListAdapter<DL,H>, T extends BaseNetTask> extends SuningPropertyFragment implements Serializable{

    public PtrClassicFrameLayout ptr_list;
    protected RecyclerViewMore rv_list_more;
    protected OpenplatFormLoadingView list_loading;
    /**
     * One-based page sent to the task; showFail never lets it drop below 1.
     */
    protected int pageNo = 1;
    /**
     * Used only to work out the page count from the server's total; it is not sent with the
     * request.
     */
    protected final int pageSize = 10;
    protected A mAdapter;
    protected View mContentView;
    protected T mTask;
    protected BaseItemMenu itemMenu;

    @Override
    protected void initData() {


        // The first load shows the full loading view; a null itemMenu sends null type and id.
        if (itemMenu != null) requestActivityList(itemMenu.getType(), itemMenu.getId(), true);
        else requestActivityList(null, null, true);
    }

    @Override
    protected void initView() {
        list_loading = mContentView.findViewById(R.id.list_loading);
        list_loading.setNoMoreMessage(getString(R.string.darwin_applets_no_data));
        list_loading.setFailMessage(getString(R.string.base_error));
        // The error retry reloads from page 1, replacing the rows. The no-more retry reuses the
        // current pageNo. After a failed load-more, showFail has already moved it back to the last
        // loaded page.
        list_loading.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                pageNo = 1;
                requestActivityList(itemMenu != null ? itemMenu.getType() : null, itemMenu != null ? itemMenu.getId() : null, true);
            }

            @Override
            public void onNoMoreLister() {
                requestActivityList(itemMenu != null ? itemMenu.getType() : null, itemMenu != null ? itemMenu.getId() : null, true);
            }

        });
        ptr_list =  mContentView.findViewById(R.id.ptr_list);
        rv_list_more = mContentView.findViewById(R.id.rv_list_more);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_list_more.setLayoutManager(linearLayoutManager);
        ptr_list.setHeaderView(RefreshHead.getInstance().bindHeader(getActivity(), ptr_list));
        ptr_list.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getActivity(), ptr_list));
        ptr_list.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content cannot scroll further up, so pulling
                // mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                // Passes false so the rows stay visible under the pull header instead of being
                // covered by the loading view.
                requestActivityList(itemMenu != null ? itemMenu.getType() : null, itemMenu != null ? itemMenu.getId() : null, false);
            }
        });


        rv_list_more.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request so the callback sees the new page; a failure or
                // empty page steps it back in showFail.
                pageNo++;
                requestActivityList(itemMenu != null ? itemMenu.getType() : null, itemMenu != null ? itemMenu.getId() : null, false);
            }
        });
        rv_list_more.setAdapter(mAdapter);
        rv_list_more.setCanLoadMore(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read after saved state, so a non-null itemMenu in the arguments overrides
        // the restored one.
        if(savedInstanceState != null){
            pageNo = 1;
            itemMenu =  (BaseItemMenu)savedInstanceState.getSerializable("itemMenu");
        }
        // The task is rebuilt on every view creation, and initAdapter likewise gives a new adapter
        // each time.
        mTask = initTask();
        Bundle cre = getArguments();
        if (cre != null) {
            BaseItemMenu beanTemp = (BaseItemMenu) cre.getSerializable("itemMenu");
            if (beanTemp != null) itemMenu = beanTemp;
        }

        mAdapter = initAdapter();

        // The content view is kept across view recreation. A reused view is bound to the new
        // adapter, starts again from page 1 and has its old rows cleared before reloading.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_list, container, false);
            initView();
        } else {
            pageNo = 1;
            rv_list_more.setAdapter(mAdapter);
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
        }
        initData();
        // A reused content view may still be attached to its previous container; Android throws if
        // a view with a parent is returned and added again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("itemMenu",itemMenu);

    }

    /**
     * 获取 Menu目录（现在是滚动活动列表）
     */
    protected void requestActivityList(String type, String id, boolean showLoading) {

        if (showLoading) {
            list_loading.showLoading();
        }
        // Falls back to initTask if no task exists yet, so every request has a task to configure.
        if (mTask == null) {
            mTask = initTask();
        }
        mTask.setId(id);
        mTask.setType(type);
        mTask.setPage(pageNo + "");
        // Each request gets its own callback, built on the hosting activity.
        MyAjaxCallBack mAjaxCallBack = new MyAjaxCallBack(getSuningActivity());
        mTask.setOnCallback(mAjaxCallBack);
        mTask.start();

    }

    class MyAjaxCallBack extends BaseAjaxCallBack<BaseResult<D,DL>> {

        public MyAjaxCallBack(OpenplatFormBaseActivity activity) {
            super(activity);
        }

        @Override
        public void onPrepare() {
            // The subclass's Type is given to the base callback before the request runs.
            responseType = setAjaxType();
        }

        @Override
        public void handleErrorType(int errorType) {
            // Stops both the load-more footer and the pull header whatever the outcome, then rolls
            // back the page and shows the error view.
            finallyComplete();
            showFail();
            list_loading.showFail();

        }

        @Override
        public void handleResult(BaseResult<D,DL> result) {
            finallyComplete();
            // BaseResult returns an empty flag when its data is null, so a missing body also falls
            // to the error branch.
            if ("Y".equals(result.getReturnFlag())) { // 正常返回
                if (result != null && result.getListData() != null && result.getListData().size() > 0) {

                    list_loading.hide();
                    List<DL> list = result.getListData();
                    // Page 1 replaces the rows (refresh or retry); later pages are appended.
                    if (pageNo == 1) {
                        mAdapter.setDatas(list);
                    } else {
                        mAdapter.addAllData(list);
                        mAdapter.notifyDataSetChanged();
                    }

                    int totalNum;
                    try {
                        // An empty, null or non-numeric total throws NumberFormatException and
                        // counts as 0.
                        totalNum = Integer.parseInt(result.getTotalNum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        totalNum = 0;
                    }
                    // Page count is (totalNum - 1) / pageSize + 1. With totalNum 25 that is 24 /
                    // 10 + 1 = 3, so pages 1 and 2 allow more. With totalNum 0, -1 / 10 truncates
                    // to 0, giving 1 page, so load-more turns off.
                    if (pageNo < (totalNum - 1) / pageSize + 1) {
                        rv_list_more.setHasLoadMore(true);
                    } else {
                        rv_list_more.setHasLoadMore(false);
                    }
                } else {
                    // An empty page steps pageNo back and shows the no-data view, whose retry asks
                    // for that page again.
                    showFail();
                    list_loading.showNoMore();
                }
            } else { // 接口返回状态错误
                showFail();
                list_loading.showFail();
            }
        }
    }



    /**
     * 加载更多失败重设加载页码
     */
    private void showFail() {
        if (pageNo > 1)
            pageNo--;
    }


    /**
     * 重置加载更多和下拉刷新
     */
    private void finallyComplete() {
        rv_list_more.resetLoadMore();
        ptr_list.refreshComplete();
    }




    protected abstract void doSearchActiion(String keyString);

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    public BaseItemMenu getItemMenu() {
        return itemMenu;
    }

    /**
     * Read by MyAjaxCallBack.onPrepare as the response type for each request.
     */
    public abstract Type setAjaxType();


    public abstract A initAdapter();
    /**
     * Called in onCreateView and again by requestActivityList whenever mTask is null.
     */
    public abstract T initTask();




}
