package com.selterel.coreviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selterel.base.mvp.base.StatusView;

/**
 * A status container (id viewContainer in the list layouts): it shows the page's content, or in its
 * place the loading, empty or error view that its owner set by layout id. A tap on the error view
 * goes to the owner's onErrorClick.
 */
public class CommonContainer extends FrameLayout implements StatusView {

    public enum Status {DEFAULT, LOADING, ERROR, EMPTY}

    public interface CommonView {
        void setEmptyView(int emptyViewResId);

        void setErrorView(int errorViewResId);

        void setLoadingView(int loadingViewResId);

        void onErrorClick(View v);
    }

    private CommonView commonView;
    private Status status = Status.DEFAULT;
    private View emptyView;
    private View errorView;
    private View loadingView;

    public CommonContainer(Context context) {
        this(context, null);
    }

    public CommonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommonView(CommonView commonView) {
        this.commonView = commonView;
    }

    public void setStatus(Status status) {
        this.status = status;
        show(emptyView, status == Status.EMPTY);
        show(errorView, status == Status.ERROR);
        show(loadingView, status == Status.LOADING);
    }

    /** Shows the given status, or the content when show is false and that status is the one shown. */
    public void updateStatus(boolean show, Status status) {
        if (show) {
            setStatus(status);
        } else if (this.status == status) {
            setStatus(Status.DEFAULT);
        }
    }

    public void setEmptyView(int layoutResId) {
        emptyView = replace(emptyView, layoutResId);
    }

    public void setErrorView(int layoutResId) {
        errorView = replace(errorView, layoutResId);
        errorView.setOnClickListener(v -> {
            if (commonView != null) {
                commonView.onErrorClick(v);
            }
        });
    }

    public void setLoadingView(int layoutResId) {
        loadingView = replace(loadingView, layoutResId);
    }

    /** Loading has ended: the loading view gives way to the content. */
    public void onCompleted() {
        updateStatus(false, Status.LOADING);
    }

    @Override
    public void showContent() {
        setStatus(Status.DEFAULT);
    }

    @Override
    public void showLoading(boolean show) {
        updateStatus(show, Status.LOADING);
    }

    @Override
    public void showEmpty(boolean show) {
        updateStatus(show, Status.EMPTY);
    }

    @Override
    public void showError(boolean show) {
        updateStatus(show, Status.ERROR);
    }

    private View replace(View old, int layoutResId) {
        if (old != null) {
            removeView(old);
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(view);
        show(view, false);
        setStatus(status);
        return view;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
