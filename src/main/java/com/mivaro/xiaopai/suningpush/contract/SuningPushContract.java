/*
 * Groups empty nested marker interfaces under one contract type. None of them declares members, so
 * each acts only as a type name for the action it names.
 */
package com.mivaro.xiaopai.suningpush.contract;

public interface SuningPushContract {
    interface StartPushAction {
    }

    interface CreateHornAction {
    }

    interface StartPlayAction {
    }

    interface NoticeListAction {
    }

    interface LogoutAction {
    }

    interface CheckPushPermission {
    }

    interface UploadLogAction {
    }

    interface SwitchPlatformAction {
    }

    interface NetworkDetection {
    }
}
