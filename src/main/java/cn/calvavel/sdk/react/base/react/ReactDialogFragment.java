/*
 * Runs a React application from a DialogFragment. onCreate injects members, and onCreateView
 * inflates the layout, calls initView, registers with EventBus and then starts the application
 * through ReactFragmentDelegate. Resume, pause, destroy, activity results and permission answers
 * all go to that delegate, which works on PushReactLogic's shared host.
 */
package cn.calvavel.sdk.react.base.react;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import cn.calvavel.sdk.react.base.rx.RxDialogFragment;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

/**
 * A dialog that runs a React application in the root view of its own layout (getLayout). Its
 * members come from the React layer's fragment component (C); it receives EventBus events while
 * its view exists.
 */
public abstract class ReactDialogFragment<C extends BaseComponent> extends RxDialogFragment
        implements ReactViewDelegate {

    /**
     * Random per instance: the JS page gets it as its uuid and closes this dialog with it.
     */
    public final String UUID = java.util.UUID.randomUUID().toString();

    private final ReactFragmentDelegate mDelegate;

    public ReactDialogFragment() {
        // getMainComponentName is called from the constructor, before a subclass's fields are set,
        // so an override must return a value that does not depend on them.
        mDelegate = new ReactFragmentDelegate(this, getMainComponentName());
    }

    @LayoutRes
    protected abstract int getLayout();

    protected void initView(View rootView) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void initInject() {
    }

    @SuppressWarnings("unchecked")
    protected C initCommon() {
        // Each call builds a new fragment component, with a FragmentModule for this dialog. The
        // unchecked cast holds only if C matches the type that provideCommonComponent returns.
        return (C) PushReactLogic.getInstance().getApplicationComponent()
                .provideFragmentComponent(new FragmentModule(this))
                .provideCommonComponent();
    }

    @Nullable
    protected String getMainComponentName() {
        return "LivePushReact";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before onCreateView, so injected members are ready for initView and
        // for the launch options read when the application starts.
        initInject();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        // EventBus.register throws when the class hierarchy has no @Subscribe method, so a
        // subclass needs at least one.
        EventBus.getDefault().register(this);
        // This runs after initView, so the subclass's createRootView can return a view it found in
        // the inflated layout.
        mDelegate.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists from here on.
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hosting activity is reported to the shared instance manager as resumed.
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onCreateView, so events stop when the view is torn
        // down even while the fragment itself lives on.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The application is unmounted and the host destruction reported here, after the view and
        // its EventBus registration are already gone.
        mDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called; the answer goes only to the listener held by the delegate.
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Lets the dialog's window fill the given size (-1 match, -2 wrap) with no frame around it.
     */
    protected void setWindowFullscreen(int width, int height) {
        // Before the dialog or its window exists, the call does nothing.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // With the decor padding and background cleared, setWindowFullscreen(-1, -2) gives a
        // window that spans the full width and is as tall as its content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width, height);
    }

    protected final ReactNativeHost getReactNativeHost() {
        return mDelegate.getReactNativeHost();
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return mDelegate.getReactInstanceManager();
    }
}
