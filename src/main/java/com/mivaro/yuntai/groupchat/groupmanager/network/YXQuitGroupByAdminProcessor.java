/*
 * Asks the server to remove one member from a group and reports the outcome to a single listener.
 * Each quitGroupByAdmin call builds a YXQuitGroupByAdminTask with the session, group and member
 * ids, attaches the shared resultListener and sends it. The reply becomes succeed or failed there.
 * The listener is read only when the result arrives, so it can be set or replaced until then; with
 * none set, the outcome is dropped.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

/**
 * 功能描述:群成员退群处理类
 */

public class YXQuitGroupByAdminProcessor {
    private Context context;
    private OnYXQuitGroupByAdminListener listener;
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (listener != null) {
                if (result != null) {
                    if (!result.isSuccess()) {
                        // A failed result from the task carries the server's returnMsg string (""
                        // if absent) as its data.
                        CommonNetResult<String> commonNetResult = (CommonNetResult<String>) result;
                        listener.failed(commonNetResult.getData());
                    } else {
                        // This branch runs only when isSuccess is true, so succeed always receives
                        // true; the task's success data is null and is never read.
                        CommonNetResult<Boolean> commonNetResult = (CommonNetResult<Boolean>) result;
                        YunTaiLog.logWarning("YXQuitGroupProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.isSuccess());
                        listener.succeed(commonNetResult.isSuccess());
                    }
                } else {
                    // The task returns null for a network error, a missing response or a parse
                    // failure, and each of these becomes failed(null).
                    YunTaiLog.logDebug("YXQuitGroupProcessor", "_fun#onResult:result is empty");
                    listener.failed(null);
                }
            }
        }
    };

    public YXQuitGroupByAdminProcessor(Context context) {
        this.context = context;
    }

    public void quitGroupByAdmin(String sessionId, String groupId, String memberId) {
        // If any of the three ids is null or empty, no request is sent and neither listener method
        // is called.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(memberId)) {
            YXQuitGroupByAdminTask yxQueryGroupInfoTask = new YXQuitGroupByAdminTask(context);
            yxQueryGroupInfoTask.setParams(sessionId, groupId, memberId);
            yxQueryGroupInfoTask.setResultListener(resultListener);
            YunTaiLog.logWarning("YXQuitGroupProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
            yxQueryGroupInfoTask.request();
        }
    }

    public interface OnYXQuitGroupByAdminListener {
        void succeed(boolean flag);

        void failed(String errMsg);
    }

    public void setListener(OnYXQuitGroupByAdminListener listener) {
        this.listener = listener;
    }
}
