/*
 * Lets the user type an answer to one question and submit it. The question text and id arrive in
 * the questionMsg and questionId intent extras; initData writes into questionView, so it needs
 * initView to have run first. Tapping the title bar's right text runs a QASubmitAnswerTask. A Y
 * return flag leads to a success toast, a SubmitAnswerEvent posted on EventBus, which
 * QASearchActivity's onSuningEvent takes to reload its list, and then the screen finishes.
 */
package com.mivaro.folder.trade.qament.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.qament.base.QAnswerBaseActivity;
import com.mivaro.folder.trade.qament.event.SubmitAnswerEvent;
import com.mivaro.folder.trade.qament.model.QASubmitResult;
import com.mivaro.folder.trade.qament.task.QASubmitAnswerTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

public class QACommitActivity extends QAnswerBaseActivity implements View.OnClickListener {

    private TextView rightTextView;
    /**
     * Overwritten in initData by the questionId extra, which is null when the intent lacks it;
     * that value goes into the request unchanged.
     */
    private String questionId = "";
    private TextView questionView;
    private TextView answerView;

    @Override
    protected int getContentView() {
        return R.layout.qa_activity_commit_answer_layout;
    }

    @Override
    protected void initData() {
        String qaQuestion = getIntent().getStringExtra("questionMsg");
        questionId = getIntent().getStringExtra("questionId");
        questionView.setText(qaQuestion);

    }

    @Override
    protected void initView() {
        initTitleBar();
        questionView = findViewById(R.id.question);
        answerView = findViewById(R.id.answer);

    }


    private void initTitleBar() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        findViewById(R.id.search).setVisibility(View.GONE);
        rightTextView = findViewById(R.id.right_text);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("提交");
        // The right title text acts as the submit button; onClick tells it apart by its id.
        rightTextView.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("提交回答");
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            submitAnswer();
        }
    }

    /**
     * 提交回答的接口
     */
    private void submitAnswer() {
        String answerText = answerView.getText().toString();
        // An empty answer is dropped with no message and no request; text made only of spaces is
        // not empty, so it is sent.
        if (TextUtils.isEmpty(answerText)) {
            return;
        }
        // Both callbacks close this dialog first, so it cannot stay up after a reply or an error.
        setProgressDialog("");
        YunTaiNetTask submitAnswerTask = new QASubmitAnswerTask(questionId, answerText);
        submitAnswerTask.setOnCallback(new AjaxCallBackWrapper<QASubmitResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(getString(R.string.base_error));
            }

            @Override
            public void handleResult(QASubmitResult result) {
                stopProgressDialog();
                // A null result only closes the dialog; the screen stays open with the typed
                // answer.
                if (result == null) {
                    return;
                }
                String flag = result.getReturnFlag();
                String msg = result.getErrorMsg();
                // The check ignores case, so "y" also counts as success; on failure the screen
                // stays open so the answer can be sent again.
                if (!"Y".equalsIgnoreCase(flag)) {//未成功提交，弹出相应的msg
                    showGravityToast(msg);
                    return;
                }
                showGravityToast("提交成功");
                //发送跳转的通知
                EventBus.getDefault().post(new SubmitAnswerEvent());
                defaultFinish();

            }
        });
        submitAnswerTask.start();
    }
}
