/*
 * Hosts a React application in an ordinary activity by passing each lifecycle callback, key,
 * result, intent and permission answer to an inner ReactActivityDelegate that is bound to
 * PushReactLogic's shared ReactNativeHost. The subclass supplies the root view and launch options
 * through ReactViewDelegate. The delegate starts the application on that view in onCreate and
 * unmounts it in onDestroy. Injection runs from onBaseActivity, and the page finishes itself when
 * a DisMissEvent carries its UUID.
 */
package cn.calvavel.sdk.react.base.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.base.activity.BaseActivity;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;
import cn.calvavel.sdk.react.event.DisMissEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An activity that runs a React application in the root view of its own layout. Its members come
 * from the React layer's activity component (C), injected before its views are made; the React
 * instance is the one PushReactLogic hosts.
 */
public abstract class ReactActivity<C extends BaseComponent> extends BaseActivity
        implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, ReactViewDelegate {

    private final PageDelegate mDelegate;

    public ReactActivity() {
        // getMainComponentName runs inside the constructor, before a subclass's own fields are
        // initialised, so an override must not depend on those fields.
        mDelegate = new PageDelegate(getMainComponentName());
    }

    @Override
    public void onBaseActivity() {
        super.onBaseActivity();
        // initInject is empty here. A subclass's override can call initCommon to get its component
        // and fill its members.
        initInject();
    }

    public void initInject() {
    }

    @SuppressWarnings("unchecked")
    protected C initCommon() {
        // Each call builds a new activity component, with an ActivityModule for this activity. The
        // unchecked cast holds only if the subclass's C matches the type that
        // provideCommonComponent returns.
        return (C) PushReactLogic.getInstance().getApplicationComponent()
                .provideActivityComponent(new ActivityModule(this))
                .provideCommonComponent();
    }

    @Nullable
    protected String getMainComponentName() {
        // Becomes the appKey that loadApp passes to startReactApplication.
        return "LivePushReact";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's views exist now, so createRootView can hand over its root view.
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The superclass runs first, then the delegate reports the pause to the shared instance
        // manager.
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate consumes the key only for developer-support actions; any other key falls
        // through to the activity's normal handling.
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // While a React instance exists, the delegate sends the back press to JS and returns true.
        // JS calls invokeDefaultOnBackPressed when it does not handle the press itself.
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Goes straight to super, because calling this.onBackPressed would hand the press back to
        // JS again.
        super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The delegate consumes the intent by forwarding it to the React instance when one exists;
        // otherwise the activity handles it.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The delegate keeps the listener and asks the activity for the permissions; the answer
        // arrives through onRequestPermissionsResult below.
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer is forwarded so that the listener given to requestPermissions can receive it.
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The JS side closes a page by its uuid (ReactEventManager.closeScreen).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisMissEvent event) {
        // Only the page whose UUID matches finishes; any other open React page ignores the event.
        if (UUID.equals(event.getUuid())) {
            finish();
        }
    }

    protected final ReactNativeHost getReactNativeHost() {
        return PushReactLogic.getInstance().getReactNativeHost();
    }

    /**
     * React Native's activity delegate, on the host PushReactLogic keeps and on the page's own
     * root view (no content view is set here).
     */
    private class PageDelegate extends ReactActivityDelegate {

        /**
         * Holds the root view this delegate started, so that onDestroy unmounts exactly that view.
         */
        private ReactRootView mStartedRootView;

        PageDelegate(String mainComponentName) {
            super((Activity) ReactActivity.this, mainComponentName);
        }

        @Override
        protected ReactNativeHost getReactNativeHost() {
            // Every page resolves the same PushReactLogic host, so all React pages share one
            // instance manager.
            return ReactActivity.this.getReactNativeHost();
        }

        @Override
        protected Bundle getLaunchOptions() {
            return ReactActivity.this.getLaunchOptions();
        }

        @Override
        protected ReactRootView createRootView() {
            return ReactActivity.this.createRootView();
        }

        @Override
        protected void loadApp(String appKey) {
            // The root view comes from the subclass's createRootView and is remembered here for
            // unmounting.
            mStartedRootView = createRootView();
            mStartedRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDestroy() {
            // The view is unmounted before super.onDestroy reports the host's destruction to the
            // instance manager.
            if (mStartedRootView != null) {
                mStartedRootView.unmountReactApplication();
                mStartedRootView = null;
            }
            super.onDestroy();
        }
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }
}
