/*
 * Searches questions by question number or by product code and shows the matches as a paged list.
 * The search field, refresh layout, list and loading view come from BaseSearchListActivity;
 * performSearch stores the typed keyword and loads page 1. Pull-to-refresh, load-more, retry taps
 * on the loading view and onSuningEvent all reload through loadList, and each of them does nothing
 * while the keyword is empty. loadList sends QueryQaListTask with the current page and the keyword
 * placed by searchType. Its callback then replaces or appends rows in resultList and works out
 * whether more pages exist. keyword, pageIndex and resultList are shared by all of these paths.
 */
package com.mivaro.qanswermanagement.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.list.BaseSearchListActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.adapter.QAMainListAdapter;
import com.mivaro.qanswermanagement.event.SubmitAnswerEvent;
import com.mivaro.qanswermanagement.model.QAListModel;
import com.mivaro.qanswermanagement.model.QueryListResult;
import com.mivaro.qanswermanagement.task.QueryQaListTask;
import com.mivaro.qanswermanagement.widget.ProblemDetailDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QASearchActivity extends BaseSearchListActivity {

    /**
     * 0 sends the keyword as a question id; any other value sends it as a product code. It also
     * picks the hint and the empty-keyword toast.
     */
    private int searchType = 0;

    /**
     * The adapter is built on this exact list in initViews; loadList clears and fills it in place
     * and then notifies, so it must not be reassigned.
     */
    private List<QAListModel> resultList = new ArrayList<>();

    /**
     * Page number starting at 1. It is reset to 1 for a new search or refresh and raised before a
     * load-more request. A failed load-more lowers it again, so the next load-more asks for the
     * same page.
     */
    private int pageIndex = 1;

    /**
     * Rows asked for per request; it is also the divisor when the total count is turned into a
     * page count.
     */
    private int pageSize = 10;

    /**
     * Set only by performSearch; while it is empty, refresh, load-more, retry and event reloads do
     * nothing.
     */
    private String keyword = "";

    private QAMainListAdapter resultAdapter;

    /**
     * Shown when a successful response has no rows; hidden again at the start of every response.
     */
    private View emptyView;

    @Override
    protected final void initViews() {
        // The base class must run first, because loadingView, refreshLayout, recyclerView and
        // searchEditText are not declared here and are used right after.
        super.initViews();
        emptyView = findViewById(R.id.ll_empty);
        // Before the first search, no loading state is shown, pull-to-refresh is off and the list
        // is hidden; loadList turns the last two on.
        loadingView.hideLoading();
        refreshLayout.setEnabled(false);
        recyclerView.setVisibility(View.GONE);
        searchEditText.setHint(R.string.qa_search_hint_no);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // get their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the search starts.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        resultAdapter = new QAMainListAdapter(resultList);
        resultAdapter.setAdapterClickListener(new QAMainListAdapter.OnAdapterClickLisenter() {
            @Override
            public final void onQuestionClick(QAListModel qaListModel) {
                Bundle bundle = new Bundle();
                // A question tap opens the answer list, which reads this "questionId" extra in its
                // initData.
                bundle.putString("questionId", qaListModel.getQuestionId());
                openActivity(QAnswerListActivity.class, bundle);
            }

            @Override
            public final void onAnswerClick(QAListModel qaListModel) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", qaListModel.getQuestionId());
                // An answer tap also passes the question text as "questionMsg", which
                // QACommitActivity shows above its answer field.
                bundle.putString("questionMsg", qaListModel.getText());
                openActivity(QACommitActivity.class, bundle);
            }

            @Override
            public final void onProblemDetailClick(String detail) {
                // The tapped row's detail text is shown in a dialog rather than a new page.
                ProblemDetailDialog dialog = new ProblemDetailDialog.Builder().setContent(detail).build();
                showCustomDialog(dialog.create());
            }
        });
        // The first registered decoration is replaced with one that adds 12dp above, left and
        // right of every row and leaves the bottom at zero.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = YTUtility.dip2px(QASearchActivity.this, 12);
                outRect.left = YTUtility.dip2px(QASearchActivity.this, 12);
                outRect.right = YTUtility.dip2px(QASearchActivity.this, 12);
            }
        });
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onErrorClick() {
                // Retry does nothing without a keyword; otherwise it reloads from page 1.
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                loadingView.showLoading();
                loadList(false);
            }

            @Override
            public final void onNoDataClick() {
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                loadingView.showLoading();
                loadList(false);
            }
        });
    }

    @Override
    public final List<String> getSearchTypes() {
        return Arrays.asList(getResources().getStringArray(R.array.qa_search_types));
    }

    @Override
    public final RecyclerView.Adapter getAdapter() {
        return resultAdapter;
    }

    @Override
    public final void onRefresh() {
        // Without a keyword, the refresh spinner is stopped at once and no request is made.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            return;
        }
        loadList(false);
    }

    @Override
    public final void onLoadMore() {
        // Without a keyword, the load-more footer is stopped and pageIndex is left unchanged.
        if (TextUtils.isEmpty(keyword)) {
            recyclerView.finishLoadMore();
            return;
        }
        // The page is raised before the request; loadList keeps it because isLoadMore is true, and
        // every failure path lowers it again.
        pageIndex++;
        loadList(true);
    }

    @Override
    public final void performSearch() {
        // The keyword is captured at search time, so later edits to the field do not affect
        // refresh or load-more until the next search.
        keyword = searchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            // The toast reuses the hint text that matches the current search type.
            showToast(searchType == 0 ? getString(R.string.qa_search_hint_no) : getString(R.string.qa_search_hint_code));
            return;
        }
        loadingView.showLoading();
        loadList(false);
    }

    private void loadList(final boolean isLoadMore) {
        if (!isLoadMore) {
            // A new search, a refresh or a retry always restarts at page 1.
            pageIndex = 1;
        }
        // The list is shown once the first request is made and stays visible after that.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        String productCode = "";
        String questionId = "";
        // Exactly one of the two filters carries the keyword; the other is sent as "".
        if (searchType == 0) {
            questionId = keyword;
        } else {
            productCode = keyword;
        }
        // Pull-to-refresh is only enabled once there is a keyword to refresh with.
        refreshLayout.setEnabled(true);
        // Page number and size are sent as strings; the third argument is always empty here.
        QueryQaListTask task = new QueryQaListTask("" + pageIndex, "" + pageSize, "", productCode,
                questionId);
        task.setCallBack(new AjaxCallBackWrapper(QASearchActivity.this) {
            @Override
            public final void onSuccess(Object obj) {
                QueryListResult result = (QueryListResult) obj;
                // Every progress indicator is cleared and the empty view hidden before any branch,
                // so each outcome below starts from the same screen.
                loadingView.hideLoading();
                emptyView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                recyclerView.finishLoadMore();
                if (result == null) {
                    // A null result on load-more rolls the page back and shows the footer error;
                    // on page 1 it shows the full error view.
                    if (isLoadMore) {
                        pageIndex--;
                        recyclerView.showLoadMoreError();
                    } else {
                        loadingView.showError();
                    }
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String text = YTUtility.getSafeString(result.getErrorMsg());
                // Any flag other than "Y", ignoring case, is handled like a null result; the
                // server message is also toasted, but only when it is non-empty.
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    if (isLoadMore) {
                        pageIndex--;
                        recyclerView.showLoadMoreError();
                    } else {
                        loadingView.showError();
                    }
                    if (!TextUtils.isEmpty(text)) {
                        showToast(text);
                    }
                    return;
                }
                // A missing list wrapper is treated as a failure in the same way.
                if (result.getQaList() == null) {
                    if (isLoadMore) {
                        pageIndex--;
                        recyclerView.showLoadMoreError();
                    } else {
                        loadingView.showError();
                    }
                    return;
                }
                // Example with pageSize 10: "23" gives 23 % 10 = 3, so totalPage = 2 + 1 = 3; "20"
                // gives exactly 2; "0" gives 0, which is raised to 1, so setHasLoadMore(1 > 1) is
                // false.
                int totalSize = Integer.parseInt(result.getQaList().getTotalCount());
                int totalPage;
                if (totalSize % pageSize == 0) {
                    totalPage = totalSize / pageSize;
                    if (totalPage == 0) {
                        totalPage = 1;
                    }
                } else {
                    totalPage = totalSize / pageSize + 1;
                }
                // Load-more stays available while the page just loaded is below the last page; on
                // page 3 of 3 it turns off.
                recyclerView.setHasLoadMore(totalPage > pageIndex);
                List<QAListModel> list = result.getQaList().getList();
                // An empty page shows the empty view. A new search or refresh also clears the rows.
                if (list == null || list.isEmpty()) {
                    if (!isLoadMore) {
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                    }
                    // On load-more the earlier rows are kept, but the empty view is still shown
                    // over them.
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // Page 1 replaces the rows and later pages append; one notify then redraws the
                // list.
                if (!isLoadMore) {
                    resultList.clear();
                }
                resultList.addAll(list);
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public final void onFailure() {
                // onFailure rolls back a load-more page like the other failure paths, so the next
                // load-more asks for the same page again.
                if (isLoadMore) {
                    pageIndex--;
                }
                emptyView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                if (isLoadMore) {
                    recyclerView.showLoadMoreError();
                } else {
                    loadingView.showError();
                }
            }
        });
        task.execute();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.qa_activity_search_layout;
    }

    @Override
    public final void onSearchTypeChanged(int type) {
        // The base class handles the change first; tracking and the stored type follow.
        super.onSearchTypeChanged(type);
        // Types 0 and 1 each record their own click code; any other type is stored without
        // tracking.
        switch (type) {
            case 0:
                StatisticsUtil.trackClick(getString(R.string.qa_click_code_msop046002), getString(R.string
                        .qa_click_code_msop046002A), getString(R.string.qa_click_code_msop046002A001));
                break;
            case 1:
                StatisticsUtil.trackClick(getString(R.string.qa_click_code_msop046002), getString(R.string
                        .qa_click_code_msop046002A), getString(R.string.qa_click_code_msop046002A002));
                break;
        }
        searchType = type;
        // Only the hint changes here; current results and the keyword stay until the next search.
        searchEditText.setHint(searchType == 0 ? R.string.qa_search_hint_no : R.string.qa_search_hint_code);
    }

    /**
     * Handles the event type that QACommitActivity posts after a successful submit. It scrolls to
     * the top when rows exist and, if a search keyword is set, reloads page 1 so the answered
     * question shows its new state.
     */
    public void onSuningEvent(SubmitAnswerEvent event) {
        if (event == null) {
            return;
        }
        if (!resultList.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }

        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        loadList(false);
    }

}
