/*
 * Presenter for the link-mic head strip; it only passes the lifecycle and the view to
 * BasePresenter, and MView adds nothing to MvpView.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.head;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.BasePresenter;
import com.selterel.base.mvp.base.MvpView;

public class LinkMicHeadPresenter extends BasePresenter<LinkMicHeadPresenter.MView> {

    public LinkMicHeadPresenter(@NonNull Lifecycle lifecycle, @NonNull MView mView) {
        super(lifecycle, mView);
    }

    public interface MView extends MvpView {

    }
}
