package cn.calvavel.sdk.react.base.react;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.facebook.react.ReactRootView;

import javax.annotation.Nullable;

/**
 * What a React page gives its delegate: the root view from its own layout and the options the
 * JS application starts with.
 */
public interface ReactViewDelegate {

    @Nullable
    Bundle getLaunchOptions();

    @NonNull
    ReactRootView createRootView();
}
