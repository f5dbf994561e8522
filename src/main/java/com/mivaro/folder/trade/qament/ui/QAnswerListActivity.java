/*
 * Shows the answers to one question, whose id comes in the questionId intent extra. initData reads
 * it and at once calls loadAnswers, which runs a QShowAnswerTask and, on a Y return flag with a
 * non-empty list, replaces answerList, the list the adapter was built with, and refreshes the
 * RecyclerView. Each failure ends in loadingView.showFail, whose retry listener calls loadAnswers
 * again, while an empty list shows showNoMore. The reply callbacks use loadingView and the
 * adapter, so initView must have set them before initData runs.
 */
package com.mivaro.folder.trade.qament.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.adapter.QAnswerListAdapter;
import com.mivaro.folder.trade.qament.base.QAnswerBaseActivity;
import com.mivaro.folder.trade.qament.model.QAnswerListItem;
import com.mivaro.folder.trade.qament.model.QAnswerListResult;
import com.mivaro.folder.trade.qament.task.QShowAnswerTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class QAnswerListActivity extends QAnswerBaseActivity {

    private RecyclerView answerRecyclerView;
    /**
     * On a failed or empty reply the earlier rows, if any, are left as they are.
     */
    private List<QAnswerListItem> answerList = new ArrayList<>();
    private QAnswerListAdapter answerAdapter;
    /**
     * Replaced in initData by the questionId extra, null if the intent lacks it, and sent as is on
     * every load and retry.
     */
    private String questionId = "";
    private OpenplatFormLoadingView loadingView;

    @Override
    protected int getContentView() {
        return R.layout.qa_activity_list_layout;
    }

    @Override
    protected void initData() {
        questionId = getIntent().getStringExtra("questionId");
        loadAnswers();
    }

    @Override
    protected void initView() {
        initTitleBar();
        loadingView = findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Retry reloads with the same questionId; the no-more state below has no action,
                // so an empty answer list cannot be reloaded from it.
                loadingView.showLoading();
                loadAnswers();
            }

            @Override
            public void onNoMoreLister() {

            }
        });

        answerRecyclerView = findViewById(R.id.rv_answer);
        answerRecyclerView.addItemDecoration(new CustomDecoration());
        answerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        answerRecyclerView.setHasFixedSize(true);
        answerAdapter = new QAnswerListAdapter(answerList);
        answerRecyclerView.setAdapter(answerAdapter);
    }

    private class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the first item gets a top gap; with every item getting 12dp below, items end up
            // 12dp apart rather than 24dp.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = YTUtility.dip2px(getSelfActivity(), 12);
            }
            outRect.bottom = YTUtility.dip2px(getSelfActivity(), 12);
            outRect.left = YTUtility.dip2px(getSelfActivity(), 12);
            outRect.right = YTUtility.dip2px(getSelfActivity(), 12);
        }
    }


    private void loadAnswers() {
        YunTaiNetTask answerTask = new QShowAnswerTask(questionId);
        answerTask.setOnCallback(new AjaxCallBackWrapper<QAnswerListResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // A network error shows the fail state without a toast.
                loadingView.showFail();
            }

            @Override
            public void handleResult(QAnswerListResult result) {
                // Hidden first, then each failure branch shows the fail state again, so only a
                // successful non-empty reply leaves it hidden.
                loadingView.hide();
                if (result == null) {
                    loadingView.showFail();
                    return;
                }
                String flag = result.getReturnFlag();
                String msg = result.getErrorMsg();

                // Compared ignoring case; on failure the server message is toasted after
                // YTUtility.nullToEmpty.
                if (!"Y".equalsIgnoreCase(flag)) {
                    loadingView.showFail();
                    showGravityToast(YTUtility.nullToEmpty(msg));
                    return;
                }
                if (result.getAnswerList() == null) {
                    loadingView.showFail();
                    return;
                }

                List<QAnswerListItem> tmp = result.getAnswerList().getList();
                if (tmp == null || tmp.isEmpty()) {
                    loadingView.showNoMore();
                    return;
                }
                // Cleared before filling so a retry replaces the rows instead of repeating them.
                answerList.clear();
                answerList.addAll(tmp);
                answerAdapter.notifyDataSetChanged();
            }
        });
        answerTask.start();

    }

    private void initTitleBar() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("回答列表");
        // The search icon in the shared title bar is hidden on this screen.
        findViewById(R.id.search).setVisibility(View.GONE);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
