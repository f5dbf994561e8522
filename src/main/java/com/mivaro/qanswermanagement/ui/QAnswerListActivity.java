/*
 * Loads and shows every answer to one question, using the "questionId" intent extra. initData
 * reads that id and calls loadAnswers, which runs QShowAnswerTask. On success the callback
 * replaces the rows of answerItems, which backs QAnswerListAdapter; otherwise it switches the
 * loading view to an error or no-data state. Tapping the error state repeats the same request.
 * There is no paging: each successful load replaces the whole list.
 */
package com.mivaro.qanswermanagement.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.adapter.QAnswerListAdapter;
import com.mivaro.qanswermanagement.base.QAnswerBaseActivity;
import com.mivaro.qanswermanagement.model.QAnswerListItem;
import com.mivaro.qanswermanagement.model.QAnswerListResult;
import com.mivaro.qanswermanagement.task.QShowAnswerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答列表页
 */
public class QAnswerListActivity extends QAnswerBaseActivity {

    /**
     * The adapter wraps this exact list, so loadAnswers refills it in place instead of assigning a
     * new one.
     */
    private List<QAnswerListItem> answerItems = new ArrayList<>();
    private QAnswerListAdapter answerAdapter;
    /**
     * Read from the intent in initData and reused unchanged by every retry.
     */
    private String questionId = "";
    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;

    @Override
    protected final void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("回答列表");
        findViewById(R.id.search).setVisibility(View.GONE);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Only the error state retries; taps on the no-data state do nothing.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onErrorClick() {
                loadingView.showLoading();
                loadAnswers();
            }

            @Override
            public final void onNoDataClick() {
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_answer);
        recyclerView.addItemDecoration(new CustomDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(QAnswerListActivity.this));
        // The RecyclerView's own size is declared not to change with its contents.
        recyclerView.setHasFixedSize(true);
        answerAdapter = new QAnswerListAdapter(answerItems);
        recyclerView.setAdapter(answerAdapter);
    }

    @Override
    protected final void initData() {
        // loadAnswers uses loadingView and answerAdapter, so initViews must already have run.
        questionId = getIntent().getStringExtra("questionId");
        loadAnswers();
    }

    private void loadAnswers() {
        QShowAnswerTask task = new QShowAnswerTask(questionId);
        task.setCallBack(new AjaxCallBackWrapper(QAnswerListActivity.this){
            @Override
            public final void onSuccess(Object obj) {
                QAnswerListResult result = (QAnswerListResult) obj;
                // The loading state is cleared first; each failure branch below then shows its own
                // state.
                loadingView.hideLoading();
                if (result == null) {
                    loadingView.showError();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                String text = result.getErrorMsg();
                // Any flag other than "Y", ignoring case, shows the error view and toasts the
                // server message, passed through getSafeString before display.
                if (!"Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.showError();
                    showToast(YTUtility.getSafeString(text));
                    return;
                }
                if (result.getAnswerList() == null) {
                    loadingView.showError();
                    return;
                }
                List<QAnswerListItem> list = result.getAnswerList().getList();
                // An empty list shows the no-data state and leaves answerItems as it was.
                if (list == null || list.isEmpty()) {
                    loadingView.showNoData();
                    return;
                }
                // A successful load replaces the rows instead of appending, so a retry after an
                // error cannot duplicate them.
                answerItems.clear();
                answerItems.addAll(list);
                answerAdapter.notifyDataSetChanged();
            }

            @Override
            public final void onFailure() {
                loadingView.showError();
            }
        });
        task.execute();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.qa_activity_list_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    /**
     * Spacing, converted from 12dp: each row gets 12dp on its left, right and bottom, and only the
     * first row also gets 12dp on top. Rows are therefore separated by a single 12dp gap rather
     * than two.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = YTUtility.dip2px(QAnswerListActivity.this, 12);
            }
            outRect.bottom = YTUtility.dip2px(QAnswerListActivity.this, 12);
            outRect.left = YTUtility.dip2px(QAnswerListActivity.this, 12);
            outRect.right = YTUtility.dip2px(QAnswerListActivity.this, 12);
        }
    }
}
