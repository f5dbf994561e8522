/*
 * Provides a list fragment with pull-to-refresh, load-more and a loading/error view, meant to be a
 * page of a tabbed screen. onCreateView inflates the layout into rootView, then runs initView and
 * initData, and then attaches the subclass adapter. Pull gestures and the error view's retry call
 * pullDown, and reaching the list end calls pullUp. Subclasses call finishLoading when a request
 * ends.
 */
package com.mivaro.openplatform.framework.Ibase.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.net.OpenPlatformNetFragment;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 描述:列表fragment
 */
public abstract class BaseTabListFragment extends OpenPlatformNetFragment implements IBaseList {

    /**
     * Holds the inflated layout; every view lookup in initView goes through it, so it must be set
     * before initView runs.
     */
    private View rootView;
    /**
     * 列表
     */
    protected RecyclerViewMore recyclerView;
    /**
     * 刷新
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * loading
     */
    protected OpenplatFormLoadingView loadingView;

    /**
     * 初始化刷新
     */
    private void initRefreshViews() {
        refreshLayout = rootView.findViewById(R.id.ptr_base_tab_list);
        // The hosting activity from getSuningActivity is used as context for the header and the
        // layout manager, so it must be non-null while the view is created.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getSuningActivity(), refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullDown();
            }
        });
        recyclerView = rootView.findViewById(R.id.rv_base_tab_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSuningActivity()));
        recyclerView.setHasFixedSize(true);
        // loadMore() is read once here; changing its result later does not change whether the list
        // loads more.
        recyclerView.setCanLoadMore(loadMore());
        recyclerView.addItemDecoration(setItemDecoration());
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pullUp();
            }
        });
    }

    /**
     * 结束刷新及加载更多状态
     */
    protected void finishLoading() {
        refreshLayout.refreshComplete();
        // Resetting applies only when load-more was enabled at setup.
        if (loadMore()) {
            recyclerView.resetLoadMore();
        }
    }

    @Override
    protected void initView() {
        initRefreshViews();
        //错误页点击重新请求
        loadingView = rootView.findViewById(R.id.base_tab_loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                //暂无数据时的点击事件
            }

            @Override
            public void onErrorLister() {
                // Tapping the error page repeats the pull-down request.
                pullDown();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.sdk_fragment_base_tab_list, container, false);
        initView();
        initData();
        // The adapter is attached after initData, so data prepared there is available when
        // setAdapter is called.
        recyclerView.setAdapter(setAdapter());
        return rootView;
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10dp gap above every item, including the first.
                outRect.top = YTUtility.dip2px(getSuningActivity(), 10f);
            }
        };
    }

    @Override
    public boolean loadMore() {
        return true;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
