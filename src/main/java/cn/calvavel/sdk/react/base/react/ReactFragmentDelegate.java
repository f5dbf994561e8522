/*
 * Does for a fragment what ReactActivityDelegate does for an activity. onCreate gets the root view
 * from the fragment's ReactViewDelegate and starts the application on PushReactLogic's shared
 * instance manager, and onDestroy unmounts it. The host callbacks use the fragment's current
 * activity and are skipped while no React instance exists. A permission request keeps its listener
 * until an answer consumes it.
 */
package cn.calvavel.sdk.react.base.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;

import cn.calvavel.sdk.react.PushReactLogic;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Runs a React application in a fragment's root view and passes the fragment's lifecycle, keys,
 * results and permission answers to the application's React instance.
 */
public class ReactFragmentDelegate {

    private final Fragment mFragment;
    private final ReactViewDelegate mViewDelegate;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;
    private PermissionListener mPermissionListener;

    /**
     * The intersection type makes the fragment also supply the root view and launch options; the
     * same object is stored under both types.
     */
    public <F extends Fragment & ReactViewDelegate> ReactFragmentDelegate(F fragment, String mainComponentName) {
        mFragment = fragment;
        mViewDelegate = fragment;
        mMainComponentName = mainComponentName;
    }

    public ReactNativeHost getReactNativeHost() {
        return PushReactLogic.getInstance().getReactNativeHost();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        // With a null component name, no root view is made; onDestroy then only reports to the
        // host.
        if (mMainComponentName == null) {
            return;
        }
        mReactRootView = mViewDelegate.createRootView();
        // getReactInstanceManager can create the React instance here if none exists yet.
        mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName,
                mViewDelegate.getLaunchOptions());
    }

    public void onResume() {
        Activity activity = mFragment.getActivity();
        if (getReactNativeHost().hasInstance() && activity != null) {
            if (activity instanceof DefaultHardwareBackBtnHandler) {
                // When the activity is a back-button handler, it is passed along so JS can fall
                // back to its default back handling; otherwise the one-argument form is used.
                getReactInstanceManager().onHostResume(activity, (DefaultHardwareBackBtnHandler) activity);
            } else {
                getReactInstanceManager().onHostResume(activity);
            }
        }
    }

    public void onPause() {
        if (getReactNativeHost().hasInstance() && mFragment.getActivity() != null) {
            getReactInstanceManager().onHostPause(mFragment.getActivity());
        }
    }

    public void onDestroy() {
        if (mReactRootView != null) {
            // The application is unmounted before onHostDestroy, and the field is cleared so that
            // a second onDestroy skips this step.
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance() && mFragment.getActivity() != null) {
            getReactInstanceManager().onHostDestroy(mFragment.getActivity());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance()) {
            // The result is forwarded only when an instance exists, so native modules waiting on
            // an activity result receive it.
            getReactInstanceManager().onActivityResult(mFragment.getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * The menu key opens the developer menu while the script comes from the development server.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance() && getReactNativeHost().getUseDeveloperSupport()
                && keyCode == KeyEvent.KEYCODE_MENU) {
            getReactInstanceManager().showDevOptionsDialog();
            return true;
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        // The answer reaches the fragment's onRequestPermissionsResult, which must call the method
        // below. Only one listener is kept, so a second request replaces the first.
        mFragment.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // The listener is dropped only when it reports that it handled the answer; a false
            // return keeps it for a later result.
            mPermissionListener = null;
        }
    }
}
