package com.mivaro.harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.msop.util.PrompUtils;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

/** The start chain's sign-in as a person goes through it, for the tests that begin signed in. */
public final class SignIn {

    private SignIn() {
    }

    /**
     * The privacy notice accepted and the app's version already seen, with no user: WelcomeActivity's
     * quickLogin then opens the login screen, not the guide.
     */
    public static void knownVersionNoUser(Application app) {
        PrompUtils.setAvowAccepted(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        PreferenceUtil.putString(app, Constant.preferenceNode, Constant.versionNameKey, "1.0");
    }

    /** Types the user and password, ticks the terms box and presses the login button (of the login or the account-binding form). */
    public static void fillAndPress(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_loginUserName)).setText(user);
        ((EditText) login.findViewById(R.id.userPwdView)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
    }
}
