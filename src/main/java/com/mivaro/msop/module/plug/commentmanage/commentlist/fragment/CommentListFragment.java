/*
 * Shows one review level's comments as a paged list with pull-to-refresh, load-more and a
 * full-screen retry button. Requests go to CommentListPresent.loadCommentList, and results come
 * back through showListData and showListError. Refresh, retry and delivery events reset page to 1
 * and reload, while load-more sends whatever page holds. showListData replaces or extends the list
 * the adapter shares and then advances page. Errors fall back to a footer failure state or the
 * retry button, depending on whether any rows are shown.
 */
package com.mivaro.msop.module.plug.commentmanage.commentlist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.commentmanage.commentlist.adapter.CommentListAdapter;
import com.mivaro.msop.module.plug.commentmanage.commentlist.present.CommentListPresent;
import com.mivaro.msop.module.plug.commentmanage.commentlist.result.CommentList;
import com.mivaro.msop.module.plug.commentmanage.commentlist.result.CommentListJsonResult;
import com.mivaro.msop.module.plug.commentmanage.commentlist.view.ICommentListV;
import com.mivaro.msop.module.plug.commentmanage.commentreply.ui.ReplyActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment<CommentListPresent> implements ICommentListV {
    private Context context;
    //查询类型
    private String reviewLevel = "3";
    private RecyclerViewMore recyclerView;
    // 当前页数
    private int page = 1;
    // 每页数量
    private int pageSize = 10;
    private View loadingView;

    //评价列表
    private List<CommentList> commentList = new ArrayList<CommentList>();

    //适配器
    private CommentListAdapter adapter;

    private View refreshButtonView;

    private View rootView;

    private PtrClassicFrameLayout refreshFrame;

    /**
     * 点击刷新监听，加载再次执行任务
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets to a fresh first-page load with the loading view shown.
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshButtonView.setVisibility(View.GONE);
                page = 1;
                getPresenter().loadCommentList(false, reviewLevel, page, pageSize);
            }
        }
    };


    private void initRecyclerView() {
        refreshFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.comment_list_view_frame);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_comment_list);
        //Adapter
        adapter = new CommentListAdapter(context, commentList, replyClickListener);
        //LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //RecyclerView
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setCanLoadMore(true);
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            // check whether to refresh: based on the content of
            // the view
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            // start refresh work
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getPresenter().loadCommentList(false, reviewLevel, page, pageSize);
            }
        });

        //设置加载更多
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Passing true makes showListData append instead of clearing.
                getPresenter().loadCommentList(true, reviewLevel, page, pageSize);
            }
        });
        //Adapter
        recyclerView.setAdapter(adapter);

    }

    @Override
    public CommentListPresent newP() {
        return new CommentListPresent();
    }

    /**
     * The level travels in the fragment arguments, so it survives re-creation by the
     * FragmentManager; initData reads it back under the same key.
     */
    public static CommentListFragment newInstance(String reviewLevel) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("reviewLevel", reviewLevel);
        fragment.setArguments(args);
        return fragment;
    }

    private CommentListAdapter.EventOnClickListener replyClickListener = new CommentListAdapter.EventOnClickListener() {
        @Override
        public void replyOnClick(String reviewId) {
            Bundle bundle = new Bundle();
            bundle.putString("reviewId", reviewId);
            openActivity(ReplyActivity.class, bundle);
        }
    };

    public void onSuningEvent(DeliverEvent event){
        scrollToTopAndRefresh();
    }

    private void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        // Posting queues the refresh to run after the scroll request. autoRefresh then reaches
        // onRefreshBegin, which resets page to 1 and reloads.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshFrame.autoRefresh();
            }
        });
    }

    @Override
    public String getStatisticsPageId() {
        String pageId;
        // Levels "1", "2" and "3" map to separate page ids, and any other level reuses the "3" id;
        // getStatisticsProcessor follows the same mapping.
        switch (reviewLevel){
            case "1":
                pageId = getString(R.string.click_code_MSOP007004);
                break;
            case "2":
                pageId = getString(R.string.click_code_MSOP007003);
                break;
            case "3":
                pageId = getString(R.string.click_code_MSOP007002);
                break;
            default:
                pageId = getString(R.string.click_code_MSOP007002);
                break;
        }
        return pageId;
    }

    @Override
    public String getStatisticsProcessor() {
        String processor;

        switch (reviewLevel){
            case "1":
                processor = getString(R.string.page_commentlist_midcomment);
                break;
            case "2":
                processor = getString(R.string.page_commentlist_badcomment);
                break;
            case "3":
                processor = getString(R.string.page_commentlist_goodcomment);
                break;
            default:
                processor = getString(R.string.page_commentlist_goodcomment);
                break;
        }

        return processor;
    }

    @Override
    protected void initData() {
        // The first load always asks for page 1 as a fresh list, not as load-more.
        reviewLevel = getArguments().getString("reviewLevel");
        page = 1;
        getPresenter().loadCommentList(false, reviewLevel, page, pageSize);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshButtonView = rootView.findViewById(R.id.refreshBtn);
        refreshButtonView.setOnClickListener(retryClickListener);
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and context must be set before initView, because views are found on rootView
        // and context goes to the adapter. initData runs last so that any response finds the
        // loading view, refresh frame and adapter ready.
        rootView = inflater.inflate(R.layout.activity_comment_list, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public void showListData(boolean isLoadMore, CommentListJsonResult result) {
        //隐藏加载条、刷新按钮
        loadingView.setVisibility(View.GONE);
        refreshButtonView.setVisibility(View.GONE);

        // The refresh header and load-more footer are released before the result is checked, so a
        // null result or a detached fragment still stops both spinners.
        refreshFrame.refreshComplete();
        recyclerView.resetLoadMore();

        try {
            if (EmptyUtil.isNull(getActivity())) return;
            if (EmptyUtil.isNull(result)) return;

            // 设置页码
            page = result.getPage();
            // 总条数
            int totalRecords = result.getTotalRecords();
            // 总页数
            int pageCount = totalRecords % pageSize > 0 ? totalRecords / pageSize + 1
                    : totalRecords / pageSize;
            // 加载数据
            List<CommentList> tmplist = result.getList();
            // pageCount is the ceiling of totalRecords over pageSize: 25 records give 25 / 10 + 1
            // = 3 pages, 20 give 2, and 0 give 0.
            if (tmplist != null) {
                // A fresh load clears the old rows before adding, while load-more appends. A null
                // list leaves the rows as they were, though page is still updated.
                if (!isLoadMore) {
                    if (commentList != null && !commentList.isEmpty())
                        commentList.clear();
                }
                commentList.addAll(tmplist);
            }
            //设置是否可以加载更多
            if (pageCount <= page) { //说明没更多了
                // Page 3 of 3 ends loading, and a total of 0 gives pageCount 0, which also turns
                // load-more off.
                recyclerView.setHasLoadMore(false);
            } else { //说明还有更多
                recyclerView.setHasLoadMore(true);
            }
            // Incremented after the check so the next load-more asks for the following page, e.g.
            // 2 after page 1.
            page++;

            //刷新界面
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception while applying the result is handled like a network failure and ends
            // with the same toast.
            if (commentList != null && !commentList.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshButtonView.setVisibility(View.GONE);
                recyclerView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                refreshButtonView.setVisibility(View.VISIBLE);
            }
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showListError(VolleyNetError e) {
        // errorType 3 calls logoutActivity only, without the resets and toast done for every other
        // error type.
        if (e.errorType == 3){
            logoutActivity();
        } else {
            if (commentList != null && !commentList.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshButtonView.setVisibility(View.GONE);
                recyclerView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                refreshButtonView.setVisibility(View.VISIBLE);
            }

            refreshFrame.refreshComplete();
            recyclerView.resetLoadMore();
            showGravityToast(R.string.network_warn);
        }
    }
}
