/*
 * Shows a React Native page inside a dialog fragment whose window is configured from dialog_* keys
 * in the pageParams JSON. initInject fills options and the route fields and then copies pageParams
 * into options; getLaunchOptions builds the launch bundle from pageNo and UUID, and createRootView
 * returns the layout's ReactRootView. initData applies the parsed keys to the window's UI
 * visibility, soft input mode, animation, gravity and size, and puts explicit pixel sizes on the
 * rl_content view. Event bus events send login changes and EmitEvent payloads to JavaScript, open
 * the dev options dialog, and dismiss the fragment when a DisMissEvent carries this fragment's
 * UUID.
 */
package cn.calvavel.sdk.react;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.calvavel.sdk.react.base.react.ReactDialogFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.event.EmitEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.event.ReactOnKeyUpEvent;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selterel.utils.android.PluLog;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.PrineRex;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@PrineRex
public class ReactNativeDialogFragment
        extends ReactDialogFragment<CommonFragmentComponent> {


    private ReactRootView mReactRootView;

    @PrineRex
    int pageNo;

    @PrineRex
    String pageParams;

    @Inject
    ReactOption options;

    @Override
    public void initInject() {
        initCommon()
                .inject(this);
        AndJump.inject(this);
        // Runs after both injections, because options stays null until initCommon().inject sets
        // it.
        options.setPageParams(pageParams);
    }

    @Override
    protected int getLayout() {
        return R.layout.react_ac_dialog_fragment_react;
    }

    private View rootView;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The rootView field holds rl_content, not the fragment's root, and initData gives it
        // explicit width and height.
        this.rootView = rootView.findViewById(R.id.rl_content);
        mReactRootView = (ReactRootView) rootView.findViewById(R.id.rv_main);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * 如果已经创建了 ReactInstanceManager，则显示ReactRootView
         */
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            mReactRootView.setVisibility(View.VISIBLE);
        }

        // Without a dialog window, all window settings are skipped; the root view visibility above
        // still applies.
        if ( getDialog() == null || getDialog().getWindow() == null){
            return;
        }
        Window window = getDialog().getWindow();
        boolean portrait = true;
        if ( getContext().getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE){
            portrait = false;
        }
        // A value of -1 means no gravity was given; width and height keep -1 when absent and pass
        // to the window unchanged.
        int gravity = -1;
        int width = -1;
        int height = -1;
        int landAnim = 0;
        int portAnim = 0;
        // These two defaults are never applied, because the has* flags become true only when the
        // matching key is present.
        int systemUiVisibility = 4;
        int softInputMode = 51;
        boolean hasSoftInputMode = false;
        boolean hasSystemUiVisible = false;
        boolean isLandFullWindow = false;
        boolean isPortFullWindow = false;
        // Sizes passed to setWindowFullscreen when full-window mode is requested without
        // dialog_winWidth or dialog_winHeight.
        int winWidth = -2;
        int winHeight = -2;
        // A parse or type failure stops reading at that key; values read earlier are kept and the
        // remaining ones keep their defaults.
        try {
            JSONObject params = new JSONObject(pageParams);
            if (params.has("dialog_systemUiVisibility")) {
                hasSystemUiVisible = true;
                systemUiVisibility = params.getInt("dialog_systemUiVisibility");
            }
            if (params.has("dialog_softInputMode")) {
                hasSoftInputMode = true;
                softInputMode = params.getInt("dialog_softInputMode");
            }
            if (params.has("dialog_landAnim")) {
                landAnim = params.getInt("dialog_landAnim");
            }
            if (params.has("dialog_portAnim")) {
                portAnim = params.getInt("dialog_portAnim");
            }
            if (params.has("dialog_isLandFullWindow")) {
                isLandFullWindow = params.getBoolean("dialog_isLandFullWindow");
            }
            if (params.has("dialog_isPortFullWindow")) {
                isPortFullWindow = params.getBoolean("dialog_isPortFullWindow");
            }
            if (params.has("dialog_winWidth")) {
                winWidth = params.getInt("dialog_winWidth");
            }
            if (params.has("dialog_winHeight")) {
                winHeight = params.getInt("dialog_winHeight");
            }
            if (params.has("dialog_width")) {
                width = params.getInt("dialog_width");
            }
            if (params.has("dialog_height")) {
                height = params.getInt("dialog_height");
            }
            if (params.has("dialog_gravity")) {
                gravity = params.getInt("dialog_gravity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasSystemUiVisible) {
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        if (hasSoftInputMode) {
            window.setSoftInputMode(softInputMode);
        }
        // Only the flag for the current orientation counts; in landscape, for example, only
        // dialog_isLandFullWindow decides.
        if (portrait && isPortFullWindow || (!portrait && isLandFullWindow)) {
            setWindowFullscreen(winWidth, winHeight);
        }

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Animation code 1 picks the right-out style and 2 picks the bottom-out style; any other
        // value leaves the window animation unchanged.
        if (portrait && portAnim == 1 || (!portrait && landAnim == 1)) {
            lp.windowAnimations = R.style.react_native_RightOutAnim;
        } else if (portrait && portAnim == 2 || (!portrait && landAnim == 2)) {
            lp.windowAnimations = R.style.react_native_BottomOutAnim;
        }
        if (gravity != -1) {
            lp.gravity = gravity;
        }
        // 指定了具体尺寸时窗口自适应内容，尺寸设置到内容布局上
        lp.height = height > 0 ? -2 : height;
        // For example, dialog_width 600 makes lp.width -2 and gives rl_content a width of 600;
        // with no dialog_width, width stays -1, goes straight to the window, and rl_content keeps
        // its layout width.
        lp.width = width > 0 ? -2 : width;
        // A dim amount of zero leaves the content behind the dialog undimmed.
        lp.dimAmount = 0.0F;
        getDialog().getWindow().setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        if ( height > 0){
            rootParams.height = height;
        }
        if ( width > 0){
            rootParams.width = width;
        }
        rootView.setLayoutParams(rootParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported with this fragment's UUID, so JavaScript can tell which
        // dialog changed state.
        PushReactLogic.getInstance().getReactEmitter().sendReactResumeEvent(UUID);
    }

    @Override
    public void onPause() {
        super.onPause();
        PushReactLogic.getInstance().getReactEmitter().sendReactPauseEvent(UUID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener fires whenever the view is destroyed and receives the dialog object that
        // getDialog() returns at that moment.
        if (this.onDismissListener != null){
            this.onDismissListener.onDismiss(getDialog());
        }
    }

    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        // The bundle is keyed by pageNo and this fragment's UUID.
        return options.getOption(pageNo, UUID);
    }

    @NonNull
    @Override
    public ReactRootView createRootView() {
        // Returns the view found in initView, so this is null before initView has run.
        return mReactRootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if ( newConfig == null ){
            return;
        }
        //这里可以收到系统发来配置改变的消息，同时把新的配置带回来了
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig",newConfig);
        // getActivity() is null once the fragment is detached, and then the broadcast is skipped.
        if (getActivity() != null){
            getActivity().sendBroadcast(intent);
        }
    }


    /**
     * 登录成功通知
     * @param event 登录模块接口和退出登录后的接口截取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // Login (type 0) sends user info JSON and logout (type 1) sends an empty string, both
            // through emitEvent; other types are ignored.
            if (event.getType() == 0) {
                String json = PushReactLogic.getInstance().getGson().toJson
                        (event.getUserInfoBean());
                PluLog.log("登录成功..." + json);
                emitEvent(new EmitEvent(ReactNativeActivity.UPDATE_ACCOUNT_EVENT, json));
                return;
            }
            if (event.getType() == 1) {
                PluLog.log("退出登录....");
                emitEvent(new EmitEvent(ReactNativeActivity.UPDATE_ACCOUNT_EVENT, ""));
            }
        }
    }

    /**
     * 给js层传递事件
     * @param event 事件名称
     */
    @Subscribe()
    public void emitEvent(EmitEvent event) {
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        // EventBus runs this subscriber on the posting thread because no thread mode is given;
        // events with an empty name or no React context are dropped.
        if (context == null || TextUtils.isEmpty(event.name)) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event.name, event.par);
    }

    /**
     * 打开debug弹框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDevDialog(ReactOnKeyUpEvent event) {
        if (event == null) {
            return;
        }
        // Opens React Native's developer options menu through the host's instance manager.
        getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
    }

    /**
     * 退出界面
     *
     * @param event 退出界面触发事件
     */
    @Subscribe()
    public void disMiss(DisMissEvent event){
        // dismissAllowingStateLoss lets the dismissal go ahead even after the state has been
        // saved.
        if (UUID.equals(event.getUuid())){
            dismissAllowingStateLoss();
        }
    }

    /**
     * Set by callers and called from onDestroyView.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismiss) {
        this.onDismissListener = dismiss;
    }
}
