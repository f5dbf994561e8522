/*
 * Shows one paged list of questions, loaded with QueryQaListTask for the id given to newInstance.
 * onCreateView inflates the layout, then initView wires the retry views, pull-to-refresh and
 * load-more to loadData, and initData builds the adapter and starts the first load. loadData and
 * its callback share pageNo and dataList: a refresh reloads page 1 and replaces the rows, a
 * load-more appends the next page, and every failure puts pageNo back to the page already on
 * screen. Row actions open other screens with the question id, and a SubmitAnswerEvent scrolls to
 * the top and reloads.
 */
package com.mivaro.folder.trade.qament.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.adapter.QAMainListAdapter;
import com.mivaro.folder.trade.qament.base.QAnswerBaseActivity;
import com.mivaro.folder.trade.qament.base.QAnswerBaseFragment;
import com.mivaro.folder.trade.qament.event.SubmitAnswerEvent;
import com.mivaro.folder.trade.qament.model.QAListModel;
import com.mivaro.folder.trade.qament.model.QueryListModel;
import com.mivaro.folder.trade.qament.model.QueryListResult;
import com.mivaro.folder.trade.qament.task.QueryQaListTask;
import com.mivaro.folder.trade.qament.ui.QACommitActivity;
import com.mivaro.folder.trade.qament.ui.QAnswerListActivity;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class QAnswerListFragment extends QAnswerBaseFragment {


    /**
     * Read from the "id" argument in initData and sent as the third argument of every
     * QueryQaListTask; it is empty until then.
     */
    private String fragmentId = "";

    //加载数据相关

    private int pageNo = 1;
    /**
     * Rows asked for per request, and also the divisor used in handleResult to work out the total
     * page count.
     */
    private int pageSize = 10;

    //view相关

    private Context context;
    private View rootView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
    private QAMainListAdapter adapter;

    /**
     * The adapter is built on this same list in initData, so loadData changes it in place and
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<QAListModel> dataList = new ArrayList<>();

    /**
     * Set in onAttach only when the host is a QAnswerBaseActivity; if it stays null, showDetail
     * does nothing.
     */
    private QAnswerBaseActivity baseActivity;


    /**
     * The id is stored under "id", which initData reads back with getArguments(), so the fragment
     * expects to be created here.
     */
    public static QAnswerListFragment newInstance(String fragmentId) {
        QAnswerListFragment fragment = new QAnswerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", fragmentId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // initView has to run before initData, because initData uses the listView that initView
        // looks up.
        rootView = inflater.inflate(R.layout.qa_fragment_main_layout, container, false);
        initView();
        initData();
        return rootView;

    }

    @Override
    protected void initView() {

        //初始化控件

        loadingView = rootView.findViewById(R.id.loading);
        refreshLayout = rootView.findViewById(R.id.list_container);
        listView = rootView.findViewById(R.id.rvm_list);


        // Both the error view and the no-more view retry the same way: they show loading and
        // reload from page 1.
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

        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default check, so a pull starts a refresh only when the
                // content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新，重新加载第一页
                loadData(false);
            }
        });

        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request. loadData(true) derives the page on screen
                // as pageNo - 1, so the increment must come first.
                pageNo++;
                loadData(true);
            }
        });


    }

    @Override
    protected void initData() {

        fragmentId = getArguments().getString("id");

        // The decoration and layout manager are set before the adapter, and the adapter before the
        // first loadData.
        listView.addItemDecoration(createItemDecoration());
        listView.setLayoutManager(new LinearLayoutManager(context));

        listView.setCanLoadMore(true);
        adapter = new QAMainListAdapter(dataList);

        // checkAnswer opens QAnswerListActivity with the question id. jump2Answer opens
        // QACommitActivity with the id and the question text as "questionMsg".
        adapter.setOnAdapterClickListener(new QAMainListAdapter.OnAdapterClickLisenter() {
            @Override
            public void checkAnswer(QAListModel info) {

                Bundle bundle = new Bundle();
                bundle.putString("questionId", info.getQuestionId());

                openActivity(QAnswerListActivity.class, bundle);
            }

            @Override
            public void jump2Answer(QAListModel info) {

                Bundle bundle = new Bundle();
                bundle.putString("questionId", info.getQuestionId());
                bundle.putString("questionMsg", info.getText());

                openActivity(QACommitActivity.class, bundle);
            }

            @Override
            public void showDetail(String info) {
                if (baseActivity != null) {
                    baseActivity.showProblemDetail(info);
                }
            }
        });

        listView.setAdapter(adapter);

        //第一次加载数据
        loadData(false);
    }

    /**
     * Example: with page 3 on screen, loadMore sets pageNo to 4, so shownPageNo is 3. A refresh
     * from there also gives shownPageNo 3 and sends page 1. Either way, a failure restores 3, so
     * the next load-more asks for page 4.
     */
    private void loadData(final boolean isLoadMore) {

        // The page whose rows are shown; every failure path goes back to it.
        final int shownPageNo = isLoadMore ? pageNo - 1 : pageNo;
        if (!isLoadMore) {
            pageNo = 1;
        }

        // Page number and page size are sent as strings, and the last two arguments are empty.
        YunTaiNetTask task = new QueryQaListTask("" + pageNo, "" + pageSize, fragmentId, "", "");

        task.setOnCallback(new AjaxCallBackWrapper<QueryListResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {

                // Rolls back the page advanced by loadMore, or the reset to page 1 of a refresh.
                pageNo = shownPageNo;
                // On this path the footer is not ended with loadMoreComplete. showLoadFailure
                // marks it failed instead.
                refreshLayout.refreshComplete();

                showLoadFailure(isLoadMore);

                // A toast is shown only for first-page loads; a failed load-more shows only the
                // failed footer.
                if (!isLoadMore) {
                    QAnswerListFragment.this.showGravityToast(context.getResources().getString(R.string.base_error));
                }

            }

            @Override
            public void handleResult(QueryListResult result) {

                // Both indicators are stopped before any branch, so none of the early returns
                // below leaves a spinner running.
                refreshLayout.refreshComplete();
                listView.loadMoreComplete();

                //返回结果为空
                if (result == null) {
                    pageNo = shownPageNo;
                    showLoadFailure(isLoadMore);
                    return;
                }

                String returnFlag = result.getReturnFlag();

                // Only a returnFlag equal to "Y", in any case, counts as success. Any other flag,
                // including null, goes to the else branch, which shows the server's errorMsg.
                if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {

                    if (result.getQaList() == null) {
                        pageNo = shownPageNo;
                        showLoadFailure(isLoadMore);
                        return;
                    }

                    QueryListModel model = result.getQaList();

                    List<QAListModel> list = model.getList();

                    //加载为空
                    if (list == null || list.isEmpty()) {
                        // An empty load-more page steps the page back and turns load-more off. An
                        // empty first page clears the rows and shows the no-more view.
                        if (isLoadMore) {
                            pageNo--;
                            listView.setHasLoadMore(false);
                        } else {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            loadingView.showNoMore();
                        }
                        return;
                    }

                    // The loading overlay is hidden only once a non-empty page has arrived.
                    loadingView.hide();

                    int total = 0;

                    // A null or non-numeric totalCount leaves total at 0, so totalPage is 0 and
                    // load-more is turned off below.
                    try {
                        total = Integer.parseInt(model.getTotalCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Rounds up. Total 25 with size 10 gives 2 remainder 5, so 3 pages; total 20
                    // gives exactly 2.
                    int totalPage = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;

                    // pageNo is the page just received, so receiving page 3 of 3 turns load-more
                    // off.
                    if (pageNo >= totalPage) {
                        //没有更多数据了
                        listView.setHasLoadMore(false);
                    } else {
                        listView.setHasLoadMore(true);
                    }

                    // Old rows are cleared only after a new first page has arrived, so a failed
                    // refresh leaves them on screen.
                    if (!isLoadMore && dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                    }

                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();

                } else {
                    pageNo = shownPageNo;
                    showLoadFailure(isLoadMore);

                    QAnswerListFragment.this.showGravityToast(YTUtility.nullToEmpty(result.getErrorMsg()));

                }

            }
        });

        task.start();

    }

    /**
     * A failed load-more marks the footer as failed and keeps the rows. A failed first-page load
     * shows the full fail view, whose retry reloads page 1.
     */
    private void showLoadFailure(boolean isLoadMore) {
        if (isLoadMore) {
            listView.loadMoreFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * Adds 12dp above each row and on its left and right sides; no bottom offset is set.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = YTUtility.dip2px(context, 12.0F);
                outRect.left = YTUtility.dip2px(context, 12.0F);
                outRect.right = YTUtility.dip2px(context, 12.0F);
            }
        };

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the context used by initView for the refresh header and by the item decoration.
        this.context = context;

        if (context instanceof QAnswerBaseActivity) {
            this.baseActivity = (QAnswerBaseActivity) context;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Same assignments as the Context overload, for hosts that go through the Activity
        // callback.
        this.context = activity;

        if (activity instanceof QAnswerBaseActivity) {
            this.baseActivity = (QAnswerBaseActivity) activity;
        }

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    //收到提交回答或者追问的事件，滚动到顶部并刷新数据
    public void onSuningEvent(SubmitAnswerEvent info){

        // Ignored while the fragment has no host activity.
        if (getActivity() == null) return;

        if (info == null) return;

        // Scrolls only when rows exist; the reload then replaces them with page 1.
        if (!dataList.isEmpty()) {
            listView.scrollToPosition(0);
        }

        loadData(false);

    }

}
