/*
 * Router provider that maps the action names callers route to: "LogoutAction" to LoginOutAction,
 * and "SwitchPlatformAction" and "CheckPushPermission" to the classes of the same names.
 */
package com.mivaro.xiaopai.suningpush.logic;

import com.selterel.tga.core.MdProvide;
import com.mivaro.xiaopai.suningpush.logic.action.CheckPushPermission;
import com.mivaro.xiaopai.suningpush.logic.action.LoginOutAction;
import com.mivaro.xiaopai.suningpush.logic.action.SwitchPlatformAction;

public class SuningPushProvide extends MdProvide {

    @Override
    public void registerActions() {
        addAction("LogoutAction", new LoginOutAction());
        addAction("SwitchPlatformAction", new SwitchPlatformAction());
        addAction("CheckPushPermission", new CheckPushPermission());
    }
}
