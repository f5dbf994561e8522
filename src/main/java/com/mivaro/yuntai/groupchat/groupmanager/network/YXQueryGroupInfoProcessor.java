/*
 * Starts a group-info query and reports the outcome to one listener. Each queryGroupInfo call
 * creates a fresh YXQueryGroupInfoTask, hands it the shared resultListener and sends it.
 * resultListener then calls succeed with the parsed entity, or failed with a message or null. The
 * listener field is read only when the result arrives, so setListener may follow queryGroupInfo as
 * long as it runs before the reply; with no listener set, the outcome is dropped.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerInfoEntity;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

public class YXQueryGroupInfoProcessor {
    private Context context;
    private OnXYQueryGroupInfoListener listener;
    /**
     * Casts success data to GroupManagerInfoEntity and failure data to String;
     * YXQueryGroupInfoTask returns null rather than a failed result for a non-"Y" code, so that
     * case also lands in failed(null).
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (listener != null) {
                if (result != null) {
                    CommonNetResult commonNetResult = (CommonNetResult) result;
                    if (!result.isSuccess()) {
                        listener.failed((String) commonNetResult.getData());
                    } else {
                        YunTaiLog.logWarning("XYQueryGroupInfoProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.getData());
                        listener.succeed((GroupManagerInfoEntity) commonNetResult.getData());
                    }
                } else {
                    // Reached on a network error, a missing response, a non-"Y" code or any parse
                    // failure in the task.
                    YunTaiLog.logDebug("XYQueryGroupInfoProcessor", "_fun#onResult:result is empty");
                    listener.failed(null);
                }
            }
        }
    };

    public YXQueryGroupInfoProcessor(Context context) {
        this.context = context;
    }

    public void queryGroupInfo(String sessionId, String groupId) {
        // A null or empty session or group id sends nothing and calls neither listener method, so
        // the caller gets no callback at all.
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(groupId)) {
            YXQueryGroupInfoTask yxQueryGroupInfoTask = new YXQueryGroupInfoTask(context);
            yxQueryGroupInfoTask.setParams(sessionId, groupId);
            yxQueryGroupInfoTask.setResultListener(resultListener);
            YunTaiLog.logWarning("XYQueryGroupInfoProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
            yxQueryGroupInfoTask.request();
        }
    }


    public interface OnXYQueryGroupInfoListener {
        void succeed(GroupManagerInfoEntity info);

        void failed(String errMsg);
    }

    public void setListener(OnXYQueryGroupInfoListener listener) {
        this.listener = listener;
    }
}
