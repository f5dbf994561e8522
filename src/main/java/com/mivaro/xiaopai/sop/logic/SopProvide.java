/*
 * A provider whose registerActions maps seven string keys to new action instances through
 * addAction, each key getting its own instance. The key styles differ: two are snake_case and the
 * rest match class names. The key "start_push_action" is bound to StartLiveAction.
 */
package com.mivaro.xiaopai.sop.logic;

import com.selterel.tga.core.MdProvide;
import com.mivaro.xiaopai.sop.logic.action.CheckPushPermission;
import com.mivaro.xiaopai.sop.logic.action.CreateHornAction;
import com.mivaro.xiaopai.sop.logic.action.LiveSettingAction;
import com.mivaro.xiaopai.sop.logic.action.LogoutAction;
import com.mivaro.xiaopai.sop.logic.action.StartLiveAction;
import com.mivaro.xiaopai.sop.logic.action.SwitchPlatformAction;
import com.mivaro.xiaopai.sop.logic.action.UploadLogAction;

public class SopProvide extends MdProvide {
    @Override
    public void registerActions() {
        addAction("create_horn_action", new CreateHornAction());
        addAction("start_push_action", new StartLiveAction());/*开始直播*/
        addAction("UploadLogAction",new UploadLogAction());
        addAction("LogoutAction",new LogoutAction());
        addAction("SwitchPlatformAction",new SwitchPlatformAction());
        addAction("CheckPushPermission",new CheckPushPermission());
        addAction("LiveSettingAction", new LiveSettingAction());
    }
}
