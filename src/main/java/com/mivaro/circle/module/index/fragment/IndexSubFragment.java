/*
 * Shows one channel's content feed as a pull-to-refresh list with load-more, and opens a tapped
 * entry as a web page. onCreateView inflates the layout, then calls initView to wire the loading
 * overlay, refresh layout and RecyclerView, then initData to read the channel id, attach the
 * adapter and start the first refresh; initData needs the views that initView sets.
 * Pull-to-refresh, load-more and both retry buttons on the overlay all go through loadData.
 * loadData merges each response into the shared items list that the adapter displays, keeping at
 * most one banner row at position 0. Image loading through Glide is paused while the list is
 * scrolling.
 */
package com.mivaro.circle.module.index.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.base.QZBaseFragment;
import com.mivaro.circle.module.home.view.CircleWebViewActivity;
import com.mivaro.circle.module.index.adapter.IndexSubAdapter;
import com.mivaro.circle.module.index.model.CIndexContentItem;
import com.mivaro.circle.module.index.model.CIndexResult;
import com.mivaro.circle.module.index.model.CIndexReturnData;
import com.mivaro.circle.module.index.model.list.CIndexBannerItem;
import com.mivaro.circle.module.index.model.list.MultiCIndexListItem;
import com.mivaro.circle.module.publish.controller.PublishController;
import com.mivaro.circle.utils.Constant;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 指考首页子页面
 *
 */
public class IndexSubFragment extends QZBaseFragment {

    private View rootView;

    private OpenplatFormLoadingView loadingView;

    private PtrClassicFrameLayout ptrLayout;

    private RecyclerViewMore recyclerView;

    /**
     * Page counter: set to 1 on refresh, incremented on load-more, and stepped back by one when a
     * response is rejected.
     */
    private int page = 1;

    private IndexSubAdapter adapter;

    /**
     * Backing list handed to the adapter by reference, so loadData edits it in place and then
     * notifies the adapter; position 0 may hold a CIndexBannerItem.
     */
    private List<MultiCIndexListItem> items;

    /**
     * Set in onCreate, which runs before onCreateView, so it is ready when the views and callbacks
     * use it.
     */
    private QZBaseActivity activity;

    //触摸glide禁止图片加载
    private boolean glidePaused;

    /**
     * 频道编码
     */
    private String categoryId;

    /**
     * Stores the channel id in the argument bundle under "categoryId", the same key initData
     * reads; a fragment created without these arguments fails in initData.
     */
    public static IndexSubFragment newInstance(String categoryId){
        IndexSubFragment indexSubFragment=new IndexSubFragment();
        Bundle bundle=new Bundle();
        bundle.putString("categoryId",categoryId);
        indexSubFragment.setArguments(bundle);
        return indexSubFragment;
    }


    @Override
    protected void initData() {
        categoryId = getArguments().getString("categoryId");

        items = new ArrayList<>();

        adapter = new IndexSubAdapter(items, new IndexSubAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(String contentId) {
                // Query parameters are appended directly to the base URL, e.g. categoryId "c1" and
                // contentId "42" give the base followed by "channelCode=c1&contId=42".
                String url = Constant.newsDetailsUrl + "channelCode=" + categoryId + "&contId=" + contentId;
                Intent intent = new Intent(activity, CircleWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter also gets the channel code, so it and the click URL use the same channel.
        adapter.setChannelCode(categoryId);

        autoRefresh();

    }

    /**
     * Posting defers the refresh until the view's queue runs, after onCreateView has returned the
     * root view; the refresh then reaches loadData through ptrHandler.onRefreshBegin.
     */
    private void autoRefresh(){
        ptrLayout.post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh(true);
            }
        });
    }

    /**
     * Pulling is allowed only when the default check finds the content can be pulled down, and
     * each pull reloads the first page of 20.
     */
    private PtrHandler ptrHandler=new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadData( categoryId,"20",false);
        }
    };

    /**
     * Refresh (isLoadMore false) replaces the regular rows, and load-more appends them; pageSize
     * is sent as a string.
     */
    private void loadData(String categoryId,String pageSize,final boolean isLoadMore){
        if (!isLoadMore){
            page=1;
        }else {
            page++;
        }

        PublishController.queryTopNewsList(activity, categoryId, pageSize, new AjaxCallBackWrapper<CIndexResult>(activity) {
            @Override
            public void handleResult(CIndexResult result) {
                // All three loading indicators are reset before the result is checked, so the
                // spinner and load-more footer stop even on a rejected response.
                loadingView.hide();
                ptrLayout.refreshComplete();
                recyclerView.resetLoadMore();

                // A null result or a flag other than "Y" (any case) is a failure; page is rolled
                // back, e.g. 2 becomes 3 on load-more and returns to 2 here.
                if (result==null || !"Y".equalsIgnoreCase(result.getReturnFlag())){
                    page--;
                    loadingView.showFail();
                    return;
                }

                CIndexReturnData returnData = result.getReturnData();

                // With no return data the list, adapter and load-more flag are left exactly as
                // they were.
                if (returnData==null){
                    return;
                }


                List<CIndexContentItem> topLists=returnData.getTopLists();

                List<CIndexContentItem> noTopLists=returnData.getNoTopLists();

                // Refresh replaces the regular entries already shown with the new ones.
                // The banner is at most one item, always at index 0, and it is replaced whenever
                // the response has top items.
                if (!isLoadMore){
                    // Example: [banner, a, b] becomes [banner] after the clear, and [a, b] without
                    // a banner becomes empty.
                    items.subList(!EmptyUtil.isEmptyList(items) && items.get(0) instanceof CIndexBannerItem ? 1 : 0, items.size()).clear();
                    // When the response has top items, any old banner is swapped for a new one at
                    // 0 and the regular items go right after it.
                    if(!EmptyUtil.isEmptyList(topLists)){
                        //轮播图处理
                        if (!EmptyUtil.isEmptyList(items) && items.get(0) instanceof CIndexBannerItem){
                            // After the clear above, only the banner can remain, so this leaves
                            // the list empty.
                            items.remove(0);
                        }

                        CIndexBannerItem bannerItem=new CIndexBannerItem();
                        bannerItem.setTopLists(topLists);
                        items.add(0,bannerItem);

                        //数据处理
                        if (!EmptyUtil.isEmptyList(noTopLists)) {
                            items.addAll(1, noTopLists);
                        }
                    }else {
                        // With no top items an existing banner is kept and the regular rows go
                        // after it at index 1, otherwise they start at index 0.
                        if (!EmptyUtil.isEmptyList(items) && items.get(0) instanceof CIndexBannerItem){
                            //数据处理
                            if (!EmptyUtil.isEmptyList(noTopLists)) {
                                items.addAll(1, noTopLists);
                            }
                        }else {
                            if (!EmptyUtil.isEmptyList(noTopLists)) {
                                items.addAll(0, noTopLists);
                            }
                        }
                    }

                }else {
                    //轮播图处理
                    if(!EmptyUtil.isEmptyList(topLists)){
                        //轮播图处理
                        if (!EmptyUtil.isEmptyList(items) && items.get(0) instanceof CIndexBannerItem){
                            // Load-more also replaces the banner whenever its response carries top
                            // items, so the banner always shows the latest top list received.
                            items.remove(0);
                        }

                        CIndexBannerItem bannerItem=new CIndexBannerItem();
                        bannerItem.setTopLists(topLists);
                        items.add(0,bannerItem);
                    }

                    //数据处理
                    if (!EmptyUtil.isEmptyList(noTopLists)) {
                        // Regular items from a later page are appended after everything already
                        // shown.
                        items.addAll(noTopLists);
                    }

                }


                // A full refresh notice is used because the branches above can remove, insert and
                // replace rows at several positions.
                adapter.notifyDataSetChanged();

                if (EmptyUtil.isEmptyList(items)){
                    // An empty list after merging shows the overlay's no-more state, whose button
                    // starts a fresh first-page load.
                    loadingView.showNoMore();
                }else {
                    if (!isLoadMore){
                        recyclerView.scrollToPosition(0);
                    }else {
                        recyclerView.scrollToPosition(items.size());
                    }

                    // Load-more is re-armed after every accepted response that leaves rows on
                    // screen.
                    recyclerView.setHasLoadMore(true);
                }

            }

            // On a request error the failure overlay covers the list only when nothing is shown
            // yet, so existing rows stay visible; refresh and load-more states are reset so the
            // user can try again.
            @Override
            public void handleErrorType(int type) {
                if (EmptyUtil.isEmptyList(items)){
                    loadingView.showFail();
                }else {
                    loadingView.hide();
                }
                recyclerView.setHasLoadMore(true);
                ptrLayout.refreshComplete();
                recyclerView.resetLoadMore();
            }
        });
    }

    @Override
    protected void initView() {
        // Looks up views in rootView, so it must run after the layout is inflated in onCreateView.
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.c_index_sub_loading_view);

        FrameLayout flLoading = (FrameLayout) loadingView.findViewById(R.id.fl_loading);
        FrameLayout flNotMore = (FrameLayout) loadingView.findViewById(R.id.fl_not_more);
        FrameLayout flError = (FrameLayout) loadingView.findViewById(R.id.fl_error);
        // The loading, no-more and error frames share one background color.
        flLoading.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f5f5f5));
        flNotMore.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f5f5f5));
        flError.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f5f5f5));
        // Both overlay buttons show the spinner and reload the first page, the same request a
        // pull-to-refresh makes.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData( categoryId,"20",false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData( categoryId,"20",false);
            }
        });

        ptrLayout=(PtrClassicFrameLayout)rootView.findViewById(R.id.c_index_sub_ptr);
        // The shared RefreshHead binds the header view and registers the UI handler that follows
        // the pull state.
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(activity,ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(activity,ptrLayout));
        ptrLayout.setPtrHandler(ptrHandler);

        recyclerView = (RecyclerViewMore)rootView.findViewById(R.id.c_index_sub_rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasLoadMore(true);
        recyclerView.setCanLoadMore(true);
        // Reaching the end of the list requests the next page through loadData with isLoadMore
        // true.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData( categoryId,"20",true);
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling pauses every Glide request for the activity; returning to
                // idle resumes them only if this listener paused them, and glidePaused records
                // that.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    //滑动时暂停加载图片
                    glidePaused = true;
                    Glide.with(activity).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止后继续加载图片
                    if (glidePaused) {
                        Glide.with(activity).resumeRequests();
                    }
                    glidePaused = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must be a QZBaseActivity, otherwise this cast throws.
        activity = (QZBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        rootView=inflater.inflate(R.layout.fragment_c_index,container,false);

        // initView must come first, since initData sets the adapter on recyclerView and posts to
        // ptrLayout.
        initView();
        initData();

        return rootView;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
