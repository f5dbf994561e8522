/*
 * Maps string action names to action instances for the provider that DSApplicationLogic registers
 * as "DSProvider". Each instance is created once, when registerActions runs.
 */
package com.mivaro.xiaopai.deptstore.logic;

import com.selterel.tga.core.MdProvide;
import com.mivaro.xiaopai.deptstore.logic.action.CheckPushPermission;
import com.mivaro.xiaopai.deptstore.logic.action.LiveSettingAction;
import com.mivaro.xiaopai.deptstore.logic.action.LogoutAction;
import com.mivaro.xiaopai.deptstore.logic.action.StartLiveAction;
import com.mivaro.xiaopai.deptstore.logic.action.SwitchPlatformAction;
import com.mivaro.xiaopai.deptstore.logic.action.UploadLogAction;

public class DSProvide extends MdProvide {

    @Override
    public void registerActions() {
        // Keys must be given exactly as written here. The push action uses "start_push_action"
        // while every other key repeats its class name, so callers cannot derive that key from the
        // class.
        addAction("start_push_action", new StartLiveAction());
        addAction("UploadLogAction", new UploadLogAction());
        addAction("LogoutAction", new LogoutAction());
        addAction("SwitchPlatformAction", new SwitchPlatformAction());
        addAction("CheckPushPermission", new CheckPushPermission());
        addAction("LiveSettingAction", new LiveSettingAction());
    }
}
