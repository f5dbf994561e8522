/*
 * Shows a paged list of group-chat detail rows with pull-to-refresh and scroll-to-load-more. The
 * first load, pull-to-refresh, retry and load-more all go through loadGroupChatDetail. For a fresh
 * load it resets pageIndex to 1, then runs QueryGroupChatDetailTask. Its callback either replaces
 * or appends to dataList, or falls back to the no-more or failure views. pageIndex, totalCount and
 * dataList are shared between the listeners and that callback: load-more bumps pageIndex before
 * the request, and a failed load-more takes it back. The callback relies on the views and the list
 * created in initView.
 */
package com.mivaro.groupchat.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.groupchat.R;
import com.mivaro.groupchat.adapter.GroupDataAdapter;
import com.mivaro.groupchat.base.GroupChatManageBaseFragment;
import com.mivaro.groupchat.module.model.ChatGroupInfoModel;
import com.mivaro.groupchat.module.model.GroupChatDetailModel;
import com.mivaro.groupchat.module.model.ListModel;
import com.mivaro.groupchat.task.QueryGroupChatDetailTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊数据分析
 */
public class GroupchatDataFragment extends GroupChatManageBaseFragment{

    private Context context;
    private RecyclerViewMore recyclerView;
    private List<ListModel> dataList;
    private GroupDataAdapter adapter;
    /**
     * One-based page number sent with each request: set to 1 for a fresh load and raised by one by
     * the load-more listener.
     */
    int pageIndex;
    /**
     * Static, so every instance shares it; it sets the request size and the page count computed
     * from totalCount.
     */
    public static int pageSize = 10;
    OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Last total parsed from a reply; if parsing fails it keeps its previous value, which is 0
     * before any successful parse.
     */
    private int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.gcm_fragment_groupchat_layout;
    }

    @Override
    protected void initView() {
        context = getHostContext();
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.gcm_no_page_data));//无更多数据
        // Both messages start as the same string; onFailure later replaces the fail message with
        // the generic error text.
        loadingView.setFailMessage(getString(R.string.gcm_no_page_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                // Retry and reload both restart from page 1, so the list is replaced rather than
                // appended.
                loadGroupChatDetail(false);
            }

            @Override
            public void onReload() {
                loadingView.showLoading();
                loadGroupChatDetail(false);
            }
        });
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pf_list_container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().createHeaderView(context, refreshLayout));
        refreshLayout.a(RefreshHead.getInstance().createHeaderView(context, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                // A pull-to-refresh reloads from page 1, just like a retry.
                loadGroupChatDetail(false);
            }

            @Override
            public boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });

        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rv_groups);

        // Rows are only ever cleared from or added to this list, followed by notifyDataSetChanged,
        // so the instance given to the adapter must stay the same.
        dataList = new ArrayList<>();
        adapter = new GroupDataAdapter(dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The increment happens before the request; showLoadFailure takes it back if the
                // page fails, so the next scroll asks for the same page again.
                pageIndex++;
                loadGroupChatDetail(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadGroupChatDetail(false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    private void loadGroupChatDetail(final boolean isLoadMore){
        // For load-more, pageIndex was already raised by the listener, so it is left as is here.
        if (!isLoadMore){
            pageIndex = 1;
        }
        QueryGroupChatDetailTask task = new QueryGroupChatDetailTask(pageIndex, pageSize);
        task.setCallBack(new AjaxCallBackWrapper(getHostContext()) {
            @Override
            public void onSuccess(Object result) {
                GroupChatDetailModel groupChatDetailModel = (GroupChatDetailModel) result;
                refreshLayout.d();
                recyclerView.loadComplete();
                // A null model or an empty outer flag counts as failure. A missing group info, an
                // empty inner flag or an empty list shows the no-more view, or ends load-more.
                if (groupChatDetailModel == null){
                    showLoadFailure(isLoadMore);
                    return;
                }
                if (TextUtils.isEmpty(groupChatDetailModel.getReturnFlag())){
                    showLoadFailure(isLoadMore);
                    return;
                }

                ChatGroupInfoModel chatGroupInfoModel = groupChatDetailModel.getChatGroupInfo();
                if (chatGroupInfoModel == null){
                    showNoMore(isLoadMore);
                    return;
                }
                String flag = chatGroupInfoModel.getReturnFlag();
                String msg = chatGroupInfoModel.getErrorMsg();
                if (TextUtils.isEmpty(flag)){
                    showNoMore(isLoadMore);
                    return;
                }
                if ("Y".equalsIgnoreCase(flag)){
                    List<ListModel> list = chatGroupInfoModel.getList();
                    if (list == null || list.isEmpty()){
                        showNoMore(isLoadMore);
                        return;
                    }
                    loadingView.showContent();
                    try{
                        totalCount = Integer.parseInt(chatGroupInfoModel.getTotalCount());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Ceiling division. For example, totalCount 25 and pageSize 10 give 25 % 10 =
                    // 5, so 2 + 1 = 3 pages. A totalCount of 20 gives exactly 2.
                    int pages = totalCount % pageSize == 0 ? totalCount/pageSize : totalCount/pageSize + 1;
                    // Once the current page reaches the last page, load-more is turned off. A
                    // totalCount of 0 gives 0 pages, so it is turned off at once.
                    if (pageIndex >= pages){
                        recyclerView.setHasLoadMore(false);
                    }else {
                        recyclerView.setHasLoadMore(true);
                    }
                    if (!isLoadMore&&dataList!=null &&!dataList.isEmpty()){//不是加载更多，清空之前数据
                        dataList.clear();
                    }
                    // On a fresh load this follows the clear above, so the list holds only page 1;
                    // on load-more the new page goes after the rows already shown.
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }else {//失败
                    showLoadFailure(isLoadMore);
                }
            }

            @Override
            public void onFailure() {
                loadingView.setFailMessage(getString(R.string.base_error));
                // During load-more this also rolls pageIndex back, as in any other failure.
                showLoadFailure(isLoadMore);
                refreshLayout.d();
                GroupchatDataFragment.this.showToast(getString(R.string.base_error));
            }
        });
        task.execute();
    }

    /** An empty reply: during load-more it only ends the loading, so the rows already shown stay; a first load shows the no-more view. */
    private void showNoMore(boolean isLoadMore) {
        if (isLoadMore) {
            recyclerView.setHasLoadMore(false);
        } else {
            loadingView.showNoMore();
        }
    }

    /**
     * A failed load-more moves pageIndex back. For example, a scroll raises 2 to 3, the request
     * fails, and it returns to 2, so the next scroll requests page 3 again. A failed first load
     * instead shows the fail view, whose retry starts again from page 1.
     */
    private void showLoadFailure(boolean isLoadMore) {
        if (isLoadMore){
            pageIndex--;
            recyclerView.loadFailed();
        }else {//第一次加载
            loadingView.showFail();
        }
    }
}
