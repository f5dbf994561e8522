package com.selterel.base.mvp;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.base.MvpView;
import com.selterel.base.mvp.internal.InternalLifecyclePresenter;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter bound to its view and to the screen's lifecycle: it owns the use cases and
 * subscriptions it starts and releases them, and lets go of the view, when the screen is
 * destroyed.
 */
public class BasePresenter<V extends MvpView> extends InternalLifecyclePresenter<V> implements ResControlOwner<Object> {

    private final List<ResControl> resControls = new ArrayList<>();
    private final Lifecycle lifecycle;

    public BasePresenter(@NonNull Lifecycle lifecycle, @NonNull V view) {
        this.lifecycle = lifecycle;
        attachView(view);
        lifecycle.addObserver(this);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public boolean isViewAttached() {
        return getView() != null;
    }

    @Override
    public void addResControl(@NonNull ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(@NonNull Object resource) {
        ResManager.instance().add(resControls, resource);
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResource();
        detachView();
        lifecycle.removeObserver(this);
    }
}
