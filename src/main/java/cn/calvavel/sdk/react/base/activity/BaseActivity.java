/*
 * A base class for the SDK's activities that fixes the order of setup in onCreate. That order is:
 * the subclass hook, the lifecycle delegate, registration with ActivityMgr, the subclass view,
 * ButterKnife binding, EventBus registration, the title bar, and then data and listeners. Resume,
 * pause and destroy are reported to a LifecycleManager delegate, and onDestroy also releases
 * EventBus, toasts and bitmap cache entries stored under getKey. Touch dispatch hides the soft
 * keyboard when a tap lands outside the focused EditText. Back presses go first to one optional
 * handler, and getResources pins the font scale to the default.
 */
package cn.calvavel.sdk.react.base.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.calvavel.sdk.react.R;
import cn.calvavel.sdk.react.base.BackPressedHandler;
import cn.calvavel.sdk.react.base.BackPressedManager;
import cn.calvavel.sdk.react.base.rx.RxAppCompatActivity;

import com.selterel.coreviews.TitleBarView;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.tga.lifecycle.LifecycleManager;
import com.selterel.tga.util.ActivityMgr;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.InputUtils;
import com.selterel.utils.android.LeakWeakUtil;
import com.selterel.utils.android.PluLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 基Activity
 */
public abstract class BaseActivity extends RxAppCompatActivity implements
        BackPressedManager,
        TitleBarView.TitleBarListener {

    public final String UUID = java.util.UUID.randomUUID().toString();
    public static final String BIND_PHONE_DLG = "bindPhoneDlg";

    /**
     * Holds -1 until getKey first runs, then caches this object's hashCode, so the same key is
     * used from creation to destroy.
     */
    private int KEY_CACHE = -1;
    protected Activity mContext;
    protected String mUmengTag = null;
    protected String mLRTag = null;
    protected TitleBarView activityTitle;
    /**
     * Only one handler is held at a time, so adding a new one replaces the earlier one.
     */
    private BackPressedHandler backPressedHandler;

    /**
     * 状态栏颜色
     */
    public interface StatusBarColor {

        int COLOR_DEFAULT = Color.parseColor("#90a4ae");   // 默认银色
        int COLOR_SET_USEFUL_NOT = 0;                          //设置无效
        int COLOR_SET_USEFUL = 1;                              //设置有效
        int COLOR_FRAGMENT_DEFAULT = -666;
        int COLOR_WHITE = Color.parseColor("#ffffff");
        int COLOR_PERSONAL_YELLOW = Color.parseColor("#FFCE00");
        int COLOR_APP_BACKGROUND = Color.parseColor("#f3f4f6");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before mContext is set and before the title bar is looked up, so overrides see both
        // as null.
        onBaseActivity();
        LifecycleManager.getActivityDelegate(this).onActivityLife(1, savedInstanceState, getLRTag());
        mContext = this;
        mUmengTag = getClass().getSimpleName();
        ActivityMgr.addActivity(this);
        PluLog.debug("mUmengTag----" + mUmengTag);
        // initView must set the content view here, because ButterKnife.bind and initTitle look
        // views up by id straight after it.
        initView();
        ButterKnife.bind(this);
        // Registering before initData lets the subclass's subscriber methods receive events posted
        // while initData runs.
        EventBus.getDefault().register(this);
        // Runs before initData, so setTitle and setRightTitle calls made in initData reach the
        // bar.
        initTitle();
        initData(savedInstanceState);
        initListener();
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // Only the translucent-status bit is set or cleared; the other window flags are kept, and
        // setAttributes is needed to apply the change.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    protected void initTitle() {
        // The bar exists only if the layout contains react_titleBar; otherwise activityTitle stays
        // null and no listener is set.
        activityTitle = (TitleBarView) findViewById(R.id.react_titleBar);
        if (activityTitle != null) {
            activityTitle.setTitleBarListener(this);
        }

    }

    protected void initListener() {
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void onBaseActivity() {

    }

    @Override
    public void setTitle(CharSequence title) {
        // With no title bar the text is dropped, because super.setTitle is not called.
        if (activityTitle != null) {
            activityTitle.setTitleText(title);
        }
    }

    public void setRightTitle(CharSequence text) {
        activityTitle.setRightText(text);
    }

    public void setRightTitle(int resId) {
        activityTitle.setRightText(resId);
    }

    protected TitleBarView getTitleBarView() {
        return activityTitle;
    }

    protected void setUmengTag(String mUmengTag) {
        this.mUmengTag = mUmengTag;
    }

    @Override
    public void onClickLeft() {
        InputUtils.hideKeyboard(BaseActivity.this);
        finish();
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onDoubleClickTitle() {

    }

    @Override
    public void onMoreViewClick(View v) {

    }

    /**
     * 这里拦截activity中是否该关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is checked only when the finger lifts, and the event is always passed on to
        // super so the tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_UP) { // 如果up
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here, because isShouldHideKeyboard returns false for a null view.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 如果点击位置不是EditText就需要关闭键盘
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Both the position and the event coordinates are relative to the window. For an
            // EditText at (100,200) of size 300x80, a tap at (150,250) keeps the keyboard and a
            // tap at (150,300) hides it. A tap exactly on an edge counts as outside.
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) { // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // Focus on anything other than an EditText, or no focus, never hides the keyboard here.
        return false;
    }

    /**
     * 根据窗口token隐藏软键盘
     */
    protected void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            inputmanger.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 当前焦点为EditText时隐藏软键盘
     */
    protected void hideKeyboard() {
        View v = getCurrentFocus();
        if (v != null && (v instanceof EditText)) {
            hideKeyboard(v.getWindowToken());
        }
    }

    public String getLRTag() {
        // The tag is filled lazily with the simple class name unless a subclass has set mLRTag
        // first; onCreate asks for it before any other setup.
        if (mLRTag == null) {
            mLRTag = getClass().getSimpleName();
        }
        return mLRTag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LifecycleManager.getActivityDelegate(BaseActivity.this).onActivityLife(7, getLRTag());
    }

    @Override
    protected void onPause() {
        super.onPause();
        LifecycleManager.getActivityDelegate(BaseActivity.this).onActivityLife(3, getLRTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleManager.getActivityDelegate(BaseActivity.this).onActivityLife(5);
        LifecycleManager.removeDelegate(BaseActivity.this);
        LeakWeakUtil.fixInputMethodManagerLeak(BaseActivity.this);
        EventBus.getDefault().unregister(this);
        ToastUtil.cancel();

        // Observable.empty emits no items and completes at once, and observeOn moves onCompleted
        // to an IO thread, so the cache removal runs off the main thread after onDestroy returns.
        Observable.empty().observeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                // getKey returns the cached hash, the same key this activity had during its whole
                // life.
                BitmapHelper.getInstance().removeMemoryCacheByType(getKey());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });

        PluLog.info("销毁Activity");
    }

    /**
     * 获取对象标识
     */
    public int getKey() {
        if (KEY_CACHE == -1) {
            KEY_CACHE = this.hashCode();
        }
        return KEY_CACHE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only top-level fragments of this manager that are visible get the result; hidden
        // fragments and child fragments nested inside them are not reached from here.
        List<Fragment> listFragment = getSupportFragmentManager().getFragments();
        if (listFragment != null) {
            for (Fragment fragment : listFragment) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The handler gets the first chance. It returns true to consume the press, while false, or
        // no handler, falls back to the default back behaviour.
        if (backPressedHandler == null || !backPressedHandler.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void addBackPressedHandler(BackPressedHandler backPressedHandler) {
        this.backPressedHandler = backPressedHandler;
    }

    @Override
    public void removeBackPressedHandler() {
        this.backPressedHandler = null;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // For example, a system font scale of 1.15 leads to a default Configuration (font scale 1)
        // being written into these Resources, so sp text ignores the user's font size.
        boolean isDefaultFontSize = config.fontScale == 1;
        if (isDefaultFontSize) {
            return res;
        }
        config = new Configuration();
        config.setToDefaults();
        // updateConfiguration changes the shared Resources, so later calls see font scale 1 and
        // return early.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
