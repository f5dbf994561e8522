/*
 * Shows the group chat rows page by page, with pull-to-refresh and load-more. loadData's flag is
 * false for a first load, a pull-down or a retry from the loading view; these reset to page 1 and
 * replace the rows. The flag is true for load-more, which appends the next page. Each reply passes
 * a chain of checks on the outer and inner return flags before rows are shown. showNoMore and
 * showLoadError use the same flag to choose between the full-screen loading view and the list
 * footer. pageNo and groupList are shared by every load.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.adapter.GroupDataAdapter;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.base.GroupChatManageBaseFragment;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.ChatGroupInfoModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.GroupChatDetailModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model.ListModel;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.task.QueryGroupChatDetailTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/*
 *@功能描述: 群聊数据
 */

public class GroupchatDataFragment extends GroupChatManageBaseFragment {

    private PtrClassicFrameLayout refreshLayout;
    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private List<ListModel> groupList;
    private GroupDataAdapter adapter;
    /**
     * Static and public, so one value sets the request size and the page count for every instance.
     */
    public static int pageSize = 10;
    /**
     * 1-based page last requested. loadMore increments it before the request, and showLoadError
     * decrements it on failure.
     */
    private int pageNo;
    private Context context;
    private int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.gcm_fragment_groupchat_layout;
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    @Override
    protected void initView() {
        // context is set before bindViews because the refresh header is bound with it.
        context = getSuningActivity();
        bindViews();
        // Creates groupList and the adapter. handleResult adds to groupList, so this must run
        // before any reply arrives.
        setupRecyclerView();

    }

    private void bindViews() {

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.gcm_no_page_data));
        loadingView.setFailMessage(getString(R.string.gcm_no_page_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData(false);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData(false);
            }
        });

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pf_list_container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_groups);


    }

    private void loadData(final boolean isRefresh){
        if (!isRefresh){
            // A first load, pull-down or retry asks for page 1; load-more keeps the pageNo that
            // loadMore already incremented.
            pageNo = 1;
        }
        YunTaiNetTask netTask = new QueryGroupChatDetailTask(pageNo,pageSize);
        netTask.setOnCallback(new AjaxCallBackWrapper<GroupChatDetailModel>(getSuningActivity()) {
            @Override
            public void handleResult(GroupChatDetailModel dataResponse) {
                // The pull-down header and the load-more footer are both released before any
                // branch, whichever one started this load.
                refreshLayout.refreshComplete();
                recyclerView.resetLoadMore();
                // A null or flagless outer response is an error. A missing or flagless
                // chatGroupInfo is shown as the empty state, or ends load-more.
                if (dataResponse == null){
                    showLoadError(isRefresh);
                    return;
                }
                String returnFlag = dataResponse.getReturnFlag();
                if (TextUtils.isEmpty(returnFlag)){
                    showLoadError(isRefresh);
                    return;
                }
                ChatGroupInfoModel chatGroupInfo = dataResponse.getChatGroupInfo();
                if (chatGroupInfo == null)
                {
                    showNoMore(isRefresh);
                    return;
                }
                String returnFlag1 = chatGroupInfo.getReturnFlag();
                String errorMsg = chatGroupInfo.getErrorMsg();
                if (TextUtils.isEmpty(returnFlag1))
                {
                    showNoMore(isRefresh);
                    return;
                }
                if ("Y".equalsIgnoreCase(returnFlag1)) {
                    final List<ListModel> list = chatGroupInfo.getList();
                    // An empty page shows the no-more view, or during load-more only ends it, so
                    // the rows already shown stay.
                    if (list == null || list.isEmpty()) {
                        showNoMore(isRefresh);
                        return;
                    }
                    loadingView.hide();
                    try {
                        // totalCount arrives as a string. If it can't be parsed, the value from
                        // the last successful parse stays, which is 0 before any.
                        totalCount = Integer.parseInt(chatGroupInfo.getTotalCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Ceiling division: totalCount 25 with pageSize 10 gives 25/10 + 1 = 3 pages,
                    // and 30 gives exactly 3. With totalCount 0 there are 0 pages, so page 1
                    // already turns load-more off.
                    int totalPage = (totalCount % pageSize) != 0 ? (totalCount / pageSize + 1) : (totalCount / pageSize);
                    if (pageNo >= totalPage) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A page-1 load replaces the rows; a load-more reply is appended to them.
                    if (!isRefresh) {
                        if (groupList != null && !groupList.isEmpty()) {
                            groupList.clear();
                        }
                    }
                    // groupList is the list the adapter was built with, so it is changed in place
                    // and the adapter is then told.
                    groupList.addAll(list);
                    adapter.notifyDataSetChanged();
                }else {
                    showLoadError(isRefresh);
                }

            }

            @Override
            public void handleErrorType(int errorType) {
                loadingView.setFailMessage(getString(R.string.base_error));
                showLoadError(isRefresh);
                // Only the pull-down is ended here. During load-more, showLoadError ends the
                // footer through loadMoreFailed.
                refreshLayout.refreshComplete();
                showGravityToast(getString(R.string.base_error));
            }
        });
        netTask.start();
    }

    private void setupRecyclerView(){
        groupList = new ArrayList<>();
        adapter = new GroupDataAdapter(groupList);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is incremented before the request; showLoadError undoes this if the
                // request fails.
                pageNo++;
                loadData(true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /** An empty reply: during load-more it only ends the loading, so the rows already shown stay; a first load shows the no-more view. */
    private void showNoMore(boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setHasLoadMore(false);
        } else {
            loadingView.showNoMore();
        }
    }

    private void showLoadError(boolean isRefresh) {
        if (isRefresh) {
            // Undoes the increment made by loadMore. If page 2 fails, pageNo goes back to 1 and
            // the next scroll asks for page 2 again.
            pageNo--;
            recyclerView.loadMoreFailed();
        } else {
            // On a first-page failure the full-screen fail view shows, and its retry listener
            // reloads page 1.
            loadingView.showFail();
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
