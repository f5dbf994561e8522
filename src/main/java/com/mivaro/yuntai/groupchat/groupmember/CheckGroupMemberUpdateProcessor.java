/*
 * Requests a group member's latest name, avatar and group nickname and hands them to a
 * caller-supplied callback. Each checkMemberUpdate call builds a fresh CheckGroupMemberUpdateTask,
 * and all of them share the one resultListener, which unwraps a successful CommonNetResult into
 * its String array and forwards it to the callback field. The callback must be set before the
 * reply arrives, and results whose isSuccess is false never reach it.
 */
package com.mivaro.yuntai.groupchat.groupmember;

import android.content.Context;

import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

public class CheckGroupMemberUpdateProcessor {

    private Context context;

    private CheckGroupMemberUpdateCallback callback;

    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (callback != null) {
                if (result != null) {
                    // The cast matches the CommonNetResult<String[]> that
                    // CheckGroupMemberUpdateTask.parseResponse builds; a null result is only
                    // logged.
                    CommonNetResult<String[]> rets = (CommonNetResult<String[]>) result;
                    if (rets.isSuccess()) {
                        String[] data = rets.getData();
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }
                } else {
                    YunTaiLog.logDebug("CheckGroupMemberUpdateProcessor", "_fun#onResult:result is empty");
                }
            }
        }
    };

    public void setCallback(CheckGroupMemberUpdateCallback callback) {
        this.callback = callback;
    }

    public CheckGroupMemberUpdateProcessor(Context context) {
        this.context = context;
    }

    public void checkMemberUpdate(String groupId, String userId, String appCode) {
        CheckGroupMemberUpdateTask task = new CheckGroupMemberUpdateTask(context);
        task.setParams(groupId, userId, appCode);
        task.setResultListener(resultListener);
        task.request();
    }

    public interface CheckGroupMemberUpdateCallback {

        /**
         * @param data [0]userName [1]userImage [2]nickName
         */
        void onResult(String[] data);

    }
}
