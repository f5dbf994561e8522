/*
 * Runs the screen that turns the gesture password on or off and lets the user replace an existing
 * gesture. Toggling the switch on opens the create-gesture screen directly. Toggling it off, or
 * tapping the gesture layout, first shows a confirm dialog and then the unlock screen to verify
 * the current gesture. onActivityResult dispatches on the request code: it creates a new gesture
 * after a verify, clears the stored flag and pattern after a verify-to-disable, or stores the flag
 * after a create. Any non-OK result sets the switch back to the stored value. The tips view and
 * the gesture layout are toggled so that exactly one of them is visible, matching the on/off
 * state.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.SwitchView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the stored on/off state; user toggles reach stateChangedListener.
     */
    private SwitchView gestureSwitch;
    /**
     * Visible only while the gesture is on; a tap starts the verify-then-create flow that replaces
     * the current gesture.
     */
    private ViewGroup gestureLayout;
    /**
     * Visible only while the gesture is off, in place of gestureLayout.
     */
    private TextView gestureTipsView;

    /**
     * Both branches log a click event first; a failure while logging is caught and printed, so the
     * dialog or the navigation still follows.
     */
    private final SwitchView.OnStateChangedListener stateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOff(SwitchView view) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019002), getString(R.string.click_code_MSOP019002A), getString(R.string.click_code_MSOP019002A002));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The switch already shows off at this point; the dialog's cancel button turns it back
            // on, and its confirm button goes through verification before anything is stored.
            showDisableDialog();
        }

        @Override
        public void toggleToOn(SwitchView view) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019002), getString(R.string.click_code_MSOP019002A), getString(R.string.click_code_MSOP019002A001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Enabling needs no verification. If creation ends with a non-OK result,
            // onActivityResult sets the switch back from the stored flag, which is still off.
            openCreateGesture(REQUEST_CODE_CREATE_GESTURE_ON);
        }
    };

    /**
     * The back button in the header closes the screen through defaultFinish.
     */
    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getResources().getString(R.string.local_password_set_txt));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_gesture_setting;
    }

    @Override
    protected void initView() {
        initHeader();

        gestureSwitch = (SwitchView) findViewById(R.id.switch_gesture);
        gestureLayout = (ViewGroup) findViewById(R.id.layout_gesture);
        gestureTipsView = (TextView) findViewById(R.id.tv_gesture_switch_tips);

        gestureSwitch.setOnStateChangedListener(stateChangedListener);
        gestureLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        boolean useGesture;
        // -1: 尚未设置，需重置；1: 已开启；其他: 未开启
        switch (GestureHelper.getGestureSwitch(this)) {
            case -1:
                GestureHelper.resetGestureAndLogout(this);
                useGesture = false;
                break;
            case 1:
                useGesture = true;
                break;
            default:
                useGesture = false;
                break;
        }
        // The switch and the tips/layout visibility come from the same value, so the gesture
        // layout appears only when the gesture is on.
        gestureSwitch.setOpened(useGesture);
        updateTipsVisibility(useGesture);
    }

    private void openCreateGesture(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSetting", true);// 设置从设置页进入手势
        openForResultActivity(CreateGesturePasswordActivity.class, bundle, requestCode);
    }

    /**
     * These codes tell onActivityResult which flow returned: 10 means verify, then create
     * (replace); 11 means create (enable); 12 means verify, then disable.
     */
    private static final int REQUEST_CODE_CHECK_GESTURE_ON = 10, REQUEST_CODE_CREATE_GESTURE_ON = 11, REQUEST_CODE_CHECK_GESTURE_OFF = 12;

    @Override
    public void onClick(View v) {
        // Only gestureLayout registers this listener, so the id check selects the tap on that
        // layout.
        if (v.getId() == R.id.layout_gesture) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019002), getString(R.string.click_code_MSOP019002A), getString(R.string.click_code_MSOP019002A003));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showEnableDialog();
        }
    }

    /**
     * The cancel button does nothing, so the state stays unchanged; confirm opens verification
     * with code 10.
     */
    private void showEnableDialog() {
        Boolean aBoolean = Boolean.TRUE;
        AlertUtil.showTwoButtonDialog(this, getString(R.string.pub_prompt), getString(R.string.setting_text_gesture_tip), getString(R.string.pub_cancel), getString(R.string.pub_confirm), aBoolean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnlockGesture(REQUEST_CODE_CHECK_GESTURE_ON);
            }
        });
    }

    private void showDisableDialog() {
        Boolean aBoolean = Boolean.TRUE;
        AlertUtil.showTwoButtonDialog(this, getString(R.string.pub_prompt), getString(R.string.setting_text_gesture_alert), getString(R.string.pub_cancel), getString(R.string.pub_confirm), aBoolean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the disable undoes the user's toggle so the switch matches the stored
                // setting again.
                gestureSwitch.setOpened(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnlockGesture(REQUEST_CODE_CHECK_GESTURE_OFF);
            }
        });
    }

    /**
     * The caller's request code decides what onActivityResult does after a successful unlock; the
     * header title and description are passed as extras for the unlock screen to display.
     */
    private void openUnlockGesture(int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSetting", true);// 设置从设置页进入手势
        // 给验证手势界面的头部Title设置文字
        bundle.putString("HeaderTitle", getString(R.string.check_gesture));
        // 给验证手势界面的解锁描述Desc设置文字
        bundle.putString("UnlockDesc", getString(R.string.unlock_input_password_txt));
        openForResultActivity(UnlockGesturePasswordActivity.class, bundle, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After a successful verify from a layout tap, a new gesture is created with code
                // 11, so the switch and the flag are stored on only once creation succeeds.
                case REQUEST_CODE_CHECK_GESTURE_ON:
                    openCreateGesture(REQUEST_CODE_CREATE_GESTURE_ON);
                    break;
                case REQUEST_CODE_CHECK_GESTURE_OFF:
                    // Disabling updates four things together: the switch, the stored flag, the
                    // saved pattern held by LockPatternUtils, and the tips/layout visibility.
                    gestureSwitch.setOpened(false);
                    GestureHelper.saveGestureSwitch(this, false);
                    MyApplication.getInstance2().getLockPatternUtils().clearPattern(this);
                    updateTipsVisibility(false);
                    break;
                case REQUEST_CODE_CREATE_GESTURE_ON:
                    gestureSwitch.setOpened(true);
                    GestureHelper.saveGestureSwitch(this, true);
                    updateTipsVisibility(true);
                    break;
            }
        } else {
            // A result other than RESULT_OK leaves the stored setting as it is and sets the
            // switch back to match it.
            gestureSwitch.setOpened(GestureHelper.getGestureSwitch(this) == 1);
        }
    }

    /**
     * true shows the gesture layout and hides the tips; false does the reverse.
     */
    private void updateTipsVisibility(boolean showLayout) {
        if (showLayout) {
            gestureTipsView.setVisibility(View.GONE);
            gestureLayout.setVisibility(View.VISIBLE);
        } else {
            gestureTipsView.setVisibility(View.VISIBLE);
            gestureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP019002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_GestureSettingActivity);
    }

    /**
     * getSelfActivity delegates here, so both report this activity to the base classes.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }
}
