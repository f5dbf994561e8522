/*
 * Groups empty nested marker interfaces in one contract, each naming an action such as switching
 * platform, starting a push or logging out.
 */
package com.mivaro.xiaopai.sop.contract;

/**
 * 契约类，用于定义各ACTION。
 *
 */

public interface SopContract {
    interface SwitchPlatformAction {
    }

    interface CreateHornAction {

    }

    interface UploadLogAction {

    }

    /**
     * 开始直播
     */
    interface StartPushAction {

    }

    interface LogoutAction {

    }

    /**
     * 播放视频
     */
    interface StartPlayAction {

    }

    interface CheckPushPermission {

    }

    /**
     * 直播设置
     */
    interface LiveSettingAction {

    }
}
