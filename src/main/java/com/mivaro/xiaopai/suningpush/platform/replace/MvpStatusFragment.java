package com.mivaro.xiaopai.suningpush.platform.replace;

import android.view.View;

import com.selterel.base.R;
import com.selterel.base.mvp.base.MvpStatusView;
import com.selterel.base.mvp.base.StatusView;

/**
 * A fragment whose layout holds a status container (id viewContainer) that shows the content, or
 * the loading, empty or error state. Subclasses call the show methods; onErrorClick is the retry
 * hook of the error state.
 */
public abstract class MvpStatusFragment extends BaseFragment implements MvpStatusView, StatusView {

    private StatusView statusContainer;

    @Override
    protected void initView(View view) {
        super.initView(view);
        View container = view.findViewById(R.id.viewContainer);
        if (container instanceof StatusView) {
            statusContainer = (StatusView) container;
        }
    }

    @Override
    public void showContent() {
        if (statusContainer != null) {
            statusContainer.showContent();
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (statusContainer != null) {
            statusContainer.showLoading(show);
        }
    }

    @Override
    public void showEmpty(boolean show) {
        if (statusContainer != null) {
            statusContainer.showEmpty(show);
        }
    }

    @Override
    public void showError(boolean show) {
        if (statusContainer != null) {
            statusContainer.showError(show);
        }
    }

    @Override
    public void onLoading(boolean active) {
        showLoading(active);
    }

    @Override
    public void onCompleted() {
        showLoading(false);
    }

    /** Tap on the error state; subclasses retry. */
    public void onErrorClick(View v) {
    }
}
