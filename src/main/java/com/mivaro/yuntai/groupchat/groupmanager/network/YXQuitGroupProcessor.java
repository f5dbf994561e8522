/*
 * Makes the current session leave a group and reports the outcome to one listener. Each quitGroup
 * call creates a YXQuitGroupTask, gives it the session and group ids and the shared
 * resultListener, and sends it. The reply is mapped to succeed(true) or failed with the server
 * message or null. The listener is read when the result arrives, so one set after quitGroup still
 * receives it; with none set, the outcome is dropped.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

/**
 * 功能描述:用户退群处理类
 */

public class YXQuitGroupProcessor {
    private Context context;
    private OnYXQuitGroupListener listener;
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (listener != null) {
                if (result != null) {
                    if (!result.isSuccess()) {
                        // The failure data is the server's returnMsg string, possibly "".
                        CommonNetResult<String> commonNetResult = (CommonNetResult<String>) result;
                        listener.failed(commonNetResult.getData());
                    } else {
                        // Only successful results reach this branch, so succeed is always called
                        // with true; the result's null data is ignored.
                        CommonNetResult<Boolean> commonNetResult = (CommonNetResult<Boolean>) result;
                        YunTaiLog.logWarning("YXQuitGroupProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.isSuccess());
                        listener.succeed(commonNetResult.isSuccess());
                    }
                } else {
                    // null comes from the task on a network error, a missing response or
                    // unparsable JSON.
                    YunTaiLog.logDebug("YXQuitGroupProcessor", "_fun#onResult:result is empty");
                    listener.failed(null);
                }
            }
        }
    };

    public YXQuitGroupProcessor(Context context) {
        this.context = context;
    }

    public void quitGroup(String sessionId, String groupId) {
        // A null or empty id means no request and no callback of either kind.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(groupId)) {
            YXQuitGroupTask yxQueryGroupInfoTask = new YXQuitGroupTask(context);
            yxQueryGroupInfoTask.setParams(sessionId, groupId);
            yxQueryGroupInfoTask.setResultListener(resultListener);
            YunTaiLog.logWarning("YXQuitGroupProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
            yxQueryGroupInfoTask.request();
        }
    }

    public interface OnYXQuitGroupListener {
        void succeed(boolean flag);

        void failed(String errMsg);
    }

    public void setListener(OnYXQuitGroupListener listener) {
        this.listener = listener;
    }
}
