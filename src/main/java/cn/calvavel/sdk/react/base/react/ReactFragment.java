/*
 * Hosts a React Native screen inside a Dagger-injected fragment by forwarding lifecycle, key,
 * activity-result and permission calls to a ReactFragmentDelegate built in the constructor. The
 * delegate is the state shared across the methods. Pause and resume reach it through Lifecycle
 * observer callbacks, while view creation and destruction reach it through fragment overrides.
 * Permission checks go to the host activity, and permission requests and their results go to the
 * delegate, so React Native modules can treat the fragment as a PermissionAwareActivity.
 */
package cn.calvavel.sdk.react.base.react;

import android.annotation.TargetApi;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calvavel.sdk.react.base.fragment.DaggerFragment;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.selterel.utils.android.PluLog;

import javax.annotation.Nullable;

public abstract class ReactFragment<C extends BaseComponent> extends DaggerFragment<C> implements LifecycleObserver, ReactViewDelegate, PermissionAwareActivity {

    /**
     * Created once per fragment instance in the constructor and used by every forwarding method;
     * this class never reassigns it.
     */
    public ReactFragmentDelegate mDelegate;

    public ReactFragment() {
        // getMainComponentName() is called during construction, before any subclass fields are
        // initialized, so an override must return its name without reading instance state.
        mDelegate = new ReactFragmentDelegate(this, getMainComponentName());
    }

    /**
     * These three callbacks run only when this object is registered as an observer of a Lifecycle;
     * this class does not register itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        PluLog.info("onCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        PluLog.info("onPause");
        mDelegate.onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        PluLog.info("onResume");
        mDelegate.onResume();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // The delegate's onCreate runs after the superclass has built the view, and it receives
        // the same saved-state bundle.
        mDelegate.onCreate(savedInstanceState);
        return fragmentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Superclass teardown runs first, then the delegate is destroyed.
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        // getActivity() returns null while the fragment is detached, so both permission checks
        // require an attached fragment.
        return getActivity().checkPermission(permission, pid, uid);
    }

    @TargetApi(23)
    @Override
    public int checkSelfPermission(String permission) {
        return getActivity().checkSelfPermission(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected final ReactNativeHost getReactNativeHost() {
        return mDelegate.getReactNativeHost();
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return mDelegate.getReactInstanceManager();
    }

    @Nullable
    protected String getMainComponentName() {
        return "LivePushReact";
    }
}
