/*
 * Shows a paged list of Q&A questions for the id passed to newInstance, fetching ten rows per
 * request through QueryQaListTask. onCreateView inflates the layout, and initViews wires the
 * loading view, the refresh container and the load-more list. initData then sets up the adapter
 * and requests page one. Every reload path (first open, retry from the error or empty view, the
 * refresh callback, SubmitAnswerEvent) calls loadQaList(false), while the load-more listener
 * raises pageNo and calls loadQaList(true). The response callback updates the shared pageNo,
 * listData and the loading and load-more state, and item clicks open QAnswerListActivity,
 * QACommitActivity or a problem-detail dialog.
 */
package com.mivaro.qanswermanagement.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.adapter.QAMainListAdapter;
import com.mivaro.qanswermanagement.base.QAnswerBaseActivity;
import com.mivaro.qanswermanagement.base.QAnswerBaseFragment;
import com.mivaro.qanswermanagement.event.SubmitAnswerEvent;
import com.mivaro.qanswermanagement.model.QAListModel;
import com.mivaro.qanswermanagement.model.QueryListModel;
import com.mivaro.qanswermanagement.model.QueryListResult;
import com.mivaro.qanswermanagement.task.QueryQaListTask;
import com.mivaro.qanswermanagement.ui.QACommitActivity;
import com.mivaro.qanswermanagement.ui.QAnswerListActivity;
import com.mivaro.qanswermanagement.widget.ProblemDetailDialog;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Q&A问题管理列表
 */
public class QAnswerListFragment extends QAnswerBaseFragment {

    /**
     * Host set in onAttach; used for the layout manager, the dp conversion, the refresh headers
     * and the error string.
     */
    private Context context;
    /**
     * Stays null when the host is not a QAnswerBaseActivity, and the problem-detail click then
     * does nothing.
     */
    private QAnswerBaseActivity activity;
    private View rootView;

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout listContainer;
    private RecyclerViewMore recyclerView;

    /**
     * Filled from the "id" argument in initData and sent with every list request.
     */
    private String queryId = "";
    /**
     * 1-based page of the latest request. It is raised before a load-more and set back to the page
     * shown on every failed response.
     */
    private int pageNo = 1;
    /**
     * Rows per request; also the divisor when the page count is derived from totalCount.
     */
    private int pageSize = 10;

    /**
     * Rows currently shown: replaced on a page-one success, appended on a load-more success,
     * cleared on an empty page-one result.
     */
    private List<QAListModel> listData = new ArrayList<>();
    private QAMainListAdapter adapter;

    /**
     * Stores id under "id", which initData reads back, so a fragment created another way has no
     * arguments and initData fails on getArguments().
     */
    public static QAnswerListFragment newInstance(String id) {
        QAnswerListFragment fragment = new QAnswerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof QAnswerBaseActivity) {
            activity = (QAnswerBaseActivity) context;
        }
    }

    /**
     * Older overload with the same effect, so context and activity are set whichever one the
     * platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        if (activity instanceof QAnswerBaseActivity) {
            this.activity = (QAnswerBaseActivity) activity;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.qa_fragment_main_layout, container, false);
        // initViews must run first, because initData uses recyclerView and the first loadQaList
        // needs loadingView and listContainer assigned.
        initViews();
        initData();
        return rootView;
    }

    @Override
    protected final void initViews() {
        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading);
        listContainer = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_container);
        recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rvm_list);

        // Both retry actions show the spinner and restart from page one.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorRetry() {
                loadingView.showLoading();
                loadQaList(false);
            }

            @Override
            public void onEmptyRetry() {
                loadingView.showLoading();
                loadQaList(false);
            }
        });

        listContainer.setHeaderView(RefreshHead.getInstance().createHeader(context, listContainer));
        listContainer.a(RefreshHead.getInstance().createHeader(context, listContainer));
        // The no-argument callback reloads page one, the same way as a retry.
        listContainer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }

            @Override
            public void a() {
                loadQaList(false);
            }
        });

        // pageNo is raised before the request; loadQaList(true) takes pageNo - 1 as the shown page
        // and restores it if the request fails.
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                loadQaList(true);
            }
        });
    }

    @Override
    protected final void initData() {
        queryId = getArguments().getString("id");
        // The decoration, layout manager and adapter are attached here, after initViews has found
        // the views.
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setCanLoadMore(true);
        adapter = new QAMainListAdapter(listData);
        // A question click opens the answer list for its questionId, an answer click opens the
        // commit screen with the id and question text, and a detail click shows the text in a
        // cancelable dialog.
        adapter.setOnAdapterClickListener(new QAMainListAdapter.OnAdapterClickLisenter() {
            @Override
            public void onQuestionClick(QAListModel qaListModel) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", qaListModel.getQuestionId());
                openActivity(QAnswerListActivity.class, bundle);
            }

            @Override
            public void onAnswerClick(QAListModel qaListModel) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", qaListModel.getQuestionId());
                bundle.putString("questionMsg", qaListModel.getText());
                openActivity(QACommitActivity.class, bundle);
            }

            @Override
            public void onProblemDetailClick(String content) {
                if (activity != null) {
                    activity.showCustomDialog(new ProblemDetailDialog.Builder()
                            .setMessage(content).setCancelable()
                            .build());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Initial request for page one when the view is created.
        loadQaList(false);
    }

    /**
     * Each item gets 12dp above, left and right and nothing below, so rows sit 12dp apart and are
     * inset from both sides.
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

    /**
     * 查询问题列表
     *
     * @param isLoadMore 是否是上拉加载更多
     */
    private void loadQaList(final boolean isLoadMore) {
        // The page whose rows are shown; every failure path goes back to it.
        final int shownPageNo = isLoadMore ? pageNo - 1 : pageNo;
        // A refresh always asks for page one. For example, with page 3 shown, shownPageNo is 3 and
        // pageNo becomes 1, so a failed refresh restores 3 and the next load-more asks for 4.
        if (!isLoadMore) {
            pageNo = 1;
        }
        // Page values are sent as decimal strings; queryId fills the third constructor argument
        // and the last two are empty.
        QueryQaListTask task = new QueryQaListTask("" + pageNo, "" + pageSize,
                queryId, "", "");
        task.setCallBack(new AjaxCallBackWrapper(getHostActivity()) {
            @Override
            public void onSuccess(Object o) {
                QueryListResult result = (QueryListResult) o;
                listContainer.d();
                // The load-more footer is reset on every successful callback, before the branches
                // below set its next state.
                recyclerView.loadMoreComplete();

                // A null result counts as a failure: in load-more mode the footer reports it and
                // the rows stay, otherwise the full-screen error shows.
                if (result == null) {
                    pageNo = shownPageNo;
                    if (isLoadMore) {
                        recyclerView.loadMoreFailed();
                    } else {
                        loadingView.showError();
                    }
                    return;
                }
                String returnFlag = result.getReturnFlag();
                // Only a returnFlag of Y, in any case, counts as success; anything else goes to
                // the last branch, which also shows errorMsg.
                if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                    if (result.getQaList() == null) {
                        pageNo = shownPageNo;
                        if (isLoadMore) {
                            recyclerView.loadMoreFailed();
                        } else {
                            loadingView.showError();
                        }
                        return;
                    }
                    QueryListModel qaList = result.getQaList();
                    List<QAListModel> list = qaList.getList();
                    // A non-empty page hides the loading view and decides whether more pages
                    // exist.
                    if (list != null && !list.isEmpty()) {
                        loadingView.hideLoading();
                        int totalCount = 0;
                        // A missing or non-numeric totalCount leaves 0, so totalPage is 0 and
                        // load-more is switched off.
                        try {
                            totalCount = Integer.parseInt(qaList.getTotalCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ceiling division: a totalCount of 25 with pageSize 10 gives 2 + 1 = 3
                        // pages, and 30 gives exactly 3.
                        int totalPage = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;

                        // On the last page (pageNo 3 of 3) load-more is disabled; on page 2 of 3
                        // it stays on.
                        if (pageNo >= totalPage) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // 列表数据处理
                        if (!isLoadMore) {
                            // Page-one results replace the old rows, and load-more results are
                            // appended after them.
                            if (listData != null && !listData.isEmpty()) {
                                listData.clear();
                            }
                        }
                        listData.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else if (isLoadMore) {
                        pageNo--;
                        recyclerView.setHasLoadMore(false);
                    } else {
                        // An empty page one clears the old rows before the empty view shows, so a
                        // refresh after every question is gone leaves nothing stale.
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        loadingView.showEmpty();
                    }
                } else {
                    pageNo = shownPageNo;
                    if (isLoadMore) {
                        recyclerView.loadMoreFailed();
                    } else {
                        loadingView.showError();
                    }
                    // The server's errorMsg is shown in both modes after passing through
                    // YTUtility.safeText.
                    QAnswerListFragment.this.showMessage(YTUtility.safeText(result.getErrorMsg()));
                }
            }

            @Override
            public void onFailure() {
                // On a network failure the rows stay and the page is restored. Only a page-one
                // request shows the generic base_error message, while a load-more failure shows
                // only the footer state.
                pageNo = shownPageNo;
                listContainer.d();
                if (isLoadMore) {
                    recyclerView.loadMoreFailed();
                } else {
                    loadingView.showError();
                }
                if (!isLoadMore) {
                    QAnswerListFragment.this.showMessage(context.getResources().getString(R.string.base_error));
                }
            }
        });
        task.execute();
    }

    /**
     * Reloads after an answer is submitted. It does nothing when the fragment is detached or the
     * event is null, and it scrolls to the top first when rows exist, because the reload replaces
     * them with page one.
     */
    public void onSuningEvent(SubmitAnswerEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if (!listData.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }
        loadQaList(false);
    }

    @Override
    public final String getPageTitle() {
        // 界面标题title
        return null;
    }

}
