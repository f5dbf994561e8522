/*
 * Searches questions by one keyword, sent as questionId when the selector's search type is 0 and
 * as productCode otherwise, and shows the matches in a paged list. search() stores the keyword,
 * and every load goes through loadQaList, which runs a QueryQaListTask and either replaces
 * dataList (page 1) or appends to it (load-more). pageNo is shared by pullUp, loadQaList and
 * updateLoadingState: load-more raises it before the request and a failure lowers it again.
 * Pull-down, the loading view's retry taps, the reload after a SubmitAnswerEvent and a new search
 * all start again at page 1 and need a stored keyword.
 */
package com.mivaro.folder.trade.qament.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.adapter.QAMainListAdapter;
import com.mivaro.folder.trade.qament.event.SubmitAnswerEvent;
import com.mivaro.folder.trade.qament.model.QAListModel;
import com.mivaro.folder.trade.qament.model.QueryListResult;
import com.mivaro.folder.trade.qament.task.QueryQaListTask;
import com.mivaro.folder.trade.qament.widget.ProblemDetailDialog;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.list.BaseSearchListActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QASearchActivity extends BaseSearchListActivity {

    /**
     * Built over dataList; the code clears and refills that same list and then calls
     * notifyDataSetChanged.
     */
    private QAMainListAdapter adapter;

    private View emptyView;
    /**
     * Set from the selector position in onItemClick; 0 sends the keyword as questionId, any other
     * value as productCode.
     */
    private int searchType = 0;
    private List<QAListModel> dataList = new ArrayList<>();

    /**
     * Starts at 1. pullUp raises it before a request, and a failed load-more lowers it again, so
     * it does not skip a page.
     */
    private int pageNo = 1;
    /**
     * Used both as the request's page size and as the divisor when the reply's totalCount is
     * turned into a page count.
     */
    private int pageSize = 10;

    /**
     * Changed only by search(), which stores the field's text even when it is empty; an empty
     * keyword stops pull-down, load-more, retry and the submit-event reload from sending any
     * request.
     */
    private String keyword = "";

    @Override
    protected int getContentView() {
        return R.layout.qa_activity_search_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        emptyView = findViewById(R.id.ll_empty);
        // Until the first search, the loading view and list stay hidden and pull-to-refresh is
        // off; loadQaList shows the list and turns refresh on.
        loadingView.hide();

        refreshLayout.setEnabled(false);

        recyclerView.setVisibility(View.GONE);

        searchEditText.setHint(R.string.qa_search_hint_no);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getSelfActivity().getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                    search();
                    // Returning true consumes the search key; other editor actions return false
                    // and get the default handling.
                    return true;
                }
                return false;
            }
        });

        adapter = new QAMainListAdapter(dataList);

        adapter.setOnAdapterClickListener(new QAMainListAdapter.OnAdapterClickLisenter() {
            @Override
            public void checkAnswer(QAListModel model) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", model.getQuestionId());
                openActivity(QAnswerListActivity.class, bundle);
            }

            @Override
            public void jump2Answer(QAListModel model) {
                Bundle bundle = new Bundle();
                bundle.putString("questionId", model.getQuestionId());
                bundle.putString("questionMsg", model.getText());
                openActivity(QACommitActivity.class, bundle);
            }

            @Override
            public void showDetail(String text) {
                showProblemDetail(text);
            }
        });

        // removeItemDecorationAt(0) needs a decoration already at index 0 or it throws; that
        // decoration is replaced by the 12dp spacing from createItemDecoration.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(createItemDecoration());


        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                // Both the no-more and the error taps restart from page 1, not from the next page.
                if (isKeywordEmpty()) {
                    return;
                }
                loadingView.showLoading();
                loadQaList(false);
            }

            @Override
            public void onErrorLister() {
                if (isKeywordEmpty()) {
                    return;
                }
                loadingView.showLoading();
                loadQaList(false);
            }
        });

    }

    private boolean isKeywordEmpty() {
        return TextUtils.isEmpty(this.keyword);
    }


    @Override
    public RecyclerView.Adapter setAdapter() {
        return adapter;
    }


    @Override
    public List<String> setSelectData() {
        return Arrays.asList(getResources().getStringArray(R.array.qa_search_types));
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // Switching the type does not rerun the search, but loadQaList reads searchType when it
        // runs, so the next pull-down sends the stored keyword under the new field.
        trackSearchType(position);
        searchType = position;
        searchEditText.setHint(position == 0 ? R.string.qa_search_hint_no : R.string.qa_search_hint_code);
    }

    //提交回答后刷新数据，并回到第一个position查看最新数据
    public void onSuningEvent(SubmitAnswerEvent event) {
        if (event == null) {
            return;
        }
        // The scroll happens even without a keyword; only the reload of page 1 needs one.
        if (!dataList.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }
        if (isKeywordEmpty()) {
            return;
        }
        loadQaList(false);
    }


    @Override
    public void pullDown() {
        if (isKeywordEmpty()) {
            // Without a keyword the spinner is stopped at once so it does not wait for a request
            // that never starts.
            refreshLayout.refreshComplete();
            return;
        }
        loadQaList(false);
    }

    @Override
    public void pullUp() {
        if (isKeywordEmpty()) {
            recyclerView.loadMoreComplete();
            return;
        }
        // For example, on page 1 this sets pageNo to 2 and loadQaList(true) asks for "2"; if that
        // fails, updateLoadingState puts it back to 1.
        this.pageNo++;
        loadQaList(true);
    }

    @Override
    public void search() {
        keyword = searchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showGravityToast(getString(searchType == 0 ? R.string.qa_search_hint_no : R.string.qa_search_hint_code));
            return;
        }
        loadingView.showLoading();
        loadQaList(false);
    }

    private void loadQaList(final boolean isLoadingMore) {
        // Every load other than paging starts again at page 1.
        if (!isLoadingMore) {
            this.pageNo = 1;
        }
        //列表设置可见
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        String questionId = "";
        String productCode = "";

        if (searchType == 0) {
            questionId = keyword;
        } else {
            productCode = keyword;
        }
        refreshLayout.setEnabled(true);
        YunTaiNetTask searchTask = new QueryQaListTask("" + pageNo, "" + pageSize, "", productCode, questionId);
        searchTask.setOnCallback(new AjaxCallBackWrapper<QueryListResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // On a network error loadMoreComplete is not called here; updateLoadingState
                // either marks the load-more failed or shows the fail state.
                emptyView.setVisibility(View.GONE);
                refreshLayout.refreshComplete();
                updateLoadingState(isLoadingMore);
            }

            @Override
            public void handleResult(QueryListResult result) {
                // Every indicator is reset before the result is checked, so each early return
                // below leaves the list idle.
                loadingView.hide();
                emptyView.setVisibility(View.GONE);
                refreshLayout.refreshComplete();
                recyclerView.loadMoreComplete();
                if (result == null) {
                    updateLoadingState(isLoadingMore);
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String errMsg = YTUtility.nullToEmpty(result.getErrorMsg());
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    updateLoadingState(isLoadingMore);
                    if (!TextUtils.isEmpty(errMsg)) {
                        showGravityToast(errMsg);
                    }
                    return;
                }
                if (result.getQaList() == null) {
                    updateLoadingState(isLoadingMore);
                    return;
                }
                // totalCount arrives as text; Integer.parseInt throws NumberFormatException when
                // it is null or not a number.
                int totalCount = Integer.parseInt(result.getQaList().getTotalCount());
                int size = 0;
                // Page count is totalCount divided by pageSize rounded up, at least 1: 25 gives 2
                // + 1 = 3, 20 gives 2, 0 gives 1.
                if (totalCount % pageSize == 0) {
                    size = totalCount / pageSize;
                    if (size == 0) {
                        size = 1;
                    }
                } else {
                    size = totalCount / pageSize + 1;
                }
                // Load-more stays on only while pages remain: with 3 pages, pageNo 2 enables it
                // and pageNo 3 turns it off.
                recyclerView.setHasLoadMore(size > pageNo);
                List<QAListModel> tmp = result.getQaList().getList();
                // An empty page shows emptyView and returns. A non-paging load clears dataList
                // first.
                if (tmp == null || tmp.isEmpty()) {
                    if (!isLoadingMore) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // On a load-more the rows already shown are kept.
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // Page 1 replaces the list; later pages are appended in the order their replies
                // arrive.
                if (!isLoadingMore) {
                    dataList.clear();
                }
                dataList.addAll(tmp);
                adapter.notifyDataSetChanged();
            }
        });
        searchTask.start();
    }


    private void showProblemDetail(String text) {
        ProblemDetailDialog.Builder builder = new ProblemDetailDialog.Builder();
        builder.setMessage(text);
        builder.setCancelable(true);
        ProblemDetailDialog dlg = builder.build();
        showDialog(dlg);
    }


    public RecyclerView.ItemDecoration createItemDecoration() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 12dp of top, left and right spacing and none below, converted by
                // YTUtility.dip2px on every call.
                outRect.top = YTUtility.dip2px(getSelfActivity(), 12);
                outRect.left = YTUtility.dip2px(getSelfActivity(), 12);
                outRect.right = YTUtility.dip2px(getSelfActivity(), 12);
            }

        };
        return decoration;
    }

    /**
     * A failed load-more gives its page back and is reported on the list. Any other failure is
     * reported on loadingView.
     */
    private void updateLoadingState(boolean isLoadingMore) {
        if (isLoadingMore) {
            pageNo--;
            recyclerView.loadMoreFailed();
        } else {
            loadingView.showFail();
        }
    }

    private void trackSearchType(int position) {
        // Only positions 0 and 1 send a click event; any other position sends none.
        switch (position) {
            case 0:
                //题号搜索
                StatisticsUtil.sendClickEvent(getString(R.string.qa_click_code_msop046002), getString(R.string.qa_click_code_msop046002A), getString(R.string.qa_click_code_msop046002A001));
                break;
            case 1:
                //商品名称
                StatisticsUtil.sendClickEvent(getString(R.string.qa_click_code_msop046002), getString(R.string.qa_click_code_msop046002A), getString(R.string.qa_click_code_msop046002A002));
                break;
        }
    }
}
