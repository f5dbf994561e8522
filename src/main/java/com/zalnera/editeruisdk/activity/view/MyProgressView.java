/*
 * Combines a progress view and a text label into one RelativeLayout and offers setters that
 * forward the progress value and tip text to them. Every constructor ends in the three-argument
 * one, which inflates the layout and caches both child views.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.editeruisdk.R;

/**
 * description: 进度视图
 */
public final class MyProgressView extends RelativeLayout {
    private TasksCompletedView progressView;
    private TextView tipView;

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressView(Context context) {
        this(context, null, 0);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this view and returns this
        // view, so the lookups below search its own children.
        RelativeLayout inflate = (RelativeLayout) inflater.inflate(R.layout.layout_my_progress_view, this);
        progressView = (TasksCompletedView) inflate.findViewById(R.id.task_progress);
        tipView = (TextView) inflate.findViewById(R.id.textview);
    }

    /**
     * progressView is set in initView, which every constructor calls, so this forwards without a
     * null check.
     */
    public void setProgress(int progress){
        progressView.setProgress(progress);
    }

    public void setProgressTip(String tip){
        tipView.setText(tip);
    }
}
