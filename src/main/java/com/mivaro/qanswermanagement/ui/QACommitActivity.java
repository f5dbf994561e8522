/*
 * Shows one question and lets the user type and submit an answer to it. initViews sets up the
 * header: back closes the page, the search icon is hidden, and the right-hand header text becomes
 * the submit button. initData fills the question text and id from the intent extras "questionMsg"
 * and "questionId". A submit click with a non-empty answer shows a loading dialog and runs
 * QASubmitAnswerTask. A "Y" return flag toasts, posts a SubmitAnswerEvent and closes the page; any
 * other flag toasts the server message.
 */
package com.mivaro.qanswermanagement.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.qanswermanagement.R;
import com.mivaro.qanswermanagement.base.QAnswerBaseActivity;
import com.mivaro.qanswermanagement.event.SubmitAnswerEvent;
import com.mivaro.qanswermanagement.model.QASubmitResult;
import com.mivaro.qanswermanagement.task.QASubmitAnswerTask;

/**
 * 提交回答页面
 */
public class QACommitActivity extends QAnswerBaseActivity implements View.OnClickListener {

    private TextView submitButton;
    private TextView questionView;
    private TextView answerView;
    /**
     * Starts as "" and is replaced in initData by the intent extra; onClick sends it with the
     * answer text.
     */
    private String questionId = "";

    @Override
    protected final void initViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        // This page has no search, so the header's search icon is hidden.
        findViewById(R.id.search).setVisibility(View.GONE);
        // The header's right text view is reused as the submit button, and its clicks go to this
        // activity's onClick.
        submitButton = (TextView) findViewById(R.id.right_text);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        submitButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("提交回答");
        questionView = (TextView) findViewById(R.id.question);
        answerView = (TextView) findViewById(R.id.answer);
    }

    @Override
    protected final void initData() {
        // Both extras are put by QASearchActivity's onAnswerClick; the question text is only
        // displayed, while the id is kept for the request.
        String desc = getIntent().getStringExtra("questionMsg");
        questionId = getIntent().getStringExtra("questionId");
        questionView.setText(desc);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.qa_activity_commit_answer_layout;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only the submit button is routed here; clicks on any other view id are ignored.
        if (id == R.id.right_text) {
            final String answer = answerView.getText().toString();
            // An empty answer returns silently: no request is sent and no message is shown.
            if (TextUtils.isEmpty(answer)) {
                return;
            }
            // Both callbacks below hide this dialog, so it never outlives the request.
            showLoadingDialog("");
            QASubmitAnswerTask task = new QASubmitAnswerTask(questionId, answer);
            task.setCallBack(new AjaxCallBackWrapper(QACommitActivity.this){
                @Override
                public final void onSuccess(Object obj) {
                    QASubmitResult result = (QASubmitResult) obj;
                    // The dialog is hidden before the null check, so a null result does not leave
                    // it on screen.
                    hideLoadingDialog();
                    if (result == null) {
                        return;
                    }
                    String returnFlag = result.getReturnFlag();
                    String text = result.getErrorMsg();
                    // The flag is compared ignoring case, so "y" also counts as success; a null
                    // flag fails the check and goes to the else branch.
                    if ("Y".equalsIgnoreCase(returnFlag)) {
                        showToast("提交成功");
                        // The event is posted before the page closes; QASearchActivity has a
                        // handler for this event type that reloads its first page.
                        EventBus.getDefault().post(new SubmitAnswerEvent());
                        closePage();
                    } else {
                        showToast(text);
                    }
                }

                @Override
                public final void onFailure() {
                    hideLoadingDialog();
                    // A transport failure gets the generic base_error string rather than a server
                    // message.
                    showToast(getString(R.string.base_error));
                }
            });
            task.execute();
        }
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageTitle() {
        return null;
    }
}
