/*
 * Wraps a single content view together with a loading view that shows no-more, failed and loading
 * states. Each constructor adds the loading view at index 0, so every addView overload allows at
 * most one further child, which lands at index 1. The state methods switch the loading view's mode
 * and hide the content, while hideLoading hides the loading view and shows the content again.
 */
package com.mivaro.o2o.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;

/**
 * 展示信息控制组件
 * 默认展示无数据、加载失败、加载中这几种状态
 *
 */
public class DisplayInfoBaseLayout extends FrameLayout {

    /**
     * Always child 0, created by every constructor.
     */
    private OpenplatFormLoadingView loadingView;

    public DisplayInfoBaseLayout(@NonNull Context context) {
        super(context);
        initLoadingView(context);
    }

    public DisplayInfoBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoadingView(context);
    }

    public DisplayInfoBaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingView(context);
    }

    /**
     * Gives onNoMoreLister an empty body so listeners need only implement the interface's
     * remaining methods.
     */
    public abstract static class SimpleOpenplatFormLoadingListener implements OpenplatFormLoadingListener {

        @Override
        public void onNoMoreLister() {

        }
    }

    private void initLoadingView(Context context) {
        loadingView = new OpenplatFormLoadingView(context);
        // Starts hidden until a state method runs.
        loadingView.hide();
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This passes through the overridden addView(View, LayoutParams); the child count is 0
        // here, so its check passes.
        addView(loadingView, layoutParams);
    }

    /**
     * @see #addView(View, LayoutParams)
     * @see #addView(View, int, LayoutParams)
     * @see #addView(View, int)
     */
    @Override
    public void addView(View child) {
        // A count above 1 means the loading view and a content child are both present: with only
        // the loading view (count 1) the add goes ahead, and any later add throws.
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        // ViewGroup forwards this overload to addView(child, -1), which is overridden too, so the
        // checks run again there and pass because the count is unchanged and -1 is not 0.
        super.addView(child);
    }

    /**
     * @see #addView(View, LayoutParams)
     * @see #addView(View, int, LayoutParams)
     * @see #addView(View)
     * @see #addView(View, int, int)
     */
    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        // Index 0 would put the content before the loading view and move it off index 1, where the
        // show and hide methods look; -1 appends at the end.
        if (index == 0) {
            throw new IllegalStateException("The index of 0 is OpenplatFormLoadingView's index,can not used");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        if (index == 0) {
            throw new IllegalStateException("The index of 0 is OpenplatFormLoadingView's index,can not used");
        }
        super.addView(child, index, params);
    }

    /**
     * @see #addView(View, int, LayoutParams)
     * @see #addView(View, int)
     * @see #addView(View)
     * @see #addView(View, int, int)
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        super.addView(child, params);
    }

    /**
     * @see #addView(View, LayoutParams)
     * @see #addView(View, int, LayoutParams)
     * @see #addView(View, int)
     * @see #addView(View)
     */
    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("DisplayInfoBaseLayout can host only one direct child");
        }
        super.addView(child, width, height);
    }

    private void showContentView(){
        // With only the loading view present there is no content to change.
        if (getChildCount() == 1) {
            return;
        }
        // Index 1 is where the addView checks leave the content child.
        View child = getChildAt(1);
        if (child.getVisibility() != VISIBLE) {
            child.setVisibility(VISIBLE);
        }
    }

    private void hideContentView(){
        if (getChildCount() == 1) {
            return;
        }
        View child = getChildAt(1);
        if (child.getVisibility() != GONE) {
            child.setVisibility(GONE);
        }
    }

    public void hideLoading(){
        loadingView.hide();

        //  show child view
        showContentView();
    }
    public void showNoMoreState(){
        loadingView.showNoMore();

        //  hide child view
        hideContentView();
    }
    public void showFailState(){
        loadingView.showFail();

        //  hide child view
        hideContentView();
    }
    public void showLoadingState(){
        loadingView.showLoading();

        //  hide child view
        hideContentView();
    }

    /**
     * Exposes the loading view so callers can configure it beyond these state methods.
     */
    public OpenplatFormLoadingView getLoadingView(){
        return loadingView;
    }

    /**
     * Hands the listener to the loading view; when it is called is decided there.
     */
    public void setRetryLoadListener(OpenplatFormLoadingListener loadListener){
        loadingView.setLoadingListener(loadListener);
    }

}
