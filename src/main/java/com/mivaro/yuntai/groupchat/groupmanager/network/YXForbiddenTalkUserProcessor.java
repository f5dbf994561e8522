/*
 * Sends a request that mutes or unmutes one member of a group and reports the outcome to one
 * listener. postTask checks its five arguments, builds a YXForbiddenTalkUserTask with them,
 * attaches resultListener and starts the request. resultListener turns a successful result into
 * succeed and anything else into failed, passing the server message when there is one. The
 * listener has to be set before the result arrives, because a result that finds no listener is
 * dropped.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

public class YXForbiddenTalkUserProcessor {

    private Context context;

    private OnYXForbiddenTalkUserListener listener;

    public YXForbiddenTalkUserProcessor(Context context) {
        this.context = context;
    }

    /**
     * Shared by every posted task, so overlapping posts report to the same listener without any
     * way to tell which member a result belongs to.
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (listener == null) {
                return;
            }
            if (result != null) {
                // On failure the task's data is the returnMsg string, which the String cast
                // forwards to failed.
                final CommonNetResult<T> commonNetResult = (CommonNetResult<T>) result;
                if (!result.isSuccess()) {
                    listener.failed((String)commonNetResult.getData());
                } else {
                    YunTaiLog.logWarning("YXForbiddenTalkUserProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.isSuccess());
                    listener.succeed(commonNetResult.isSuccess());
                }
            } else {
                // A null result has no message to give, so failed receives null.
                YunTaiLog.logDebug("YXForbiddenTalkUserProcessor", "_fun#onResult:result is empty");
                listener.failed(null);
            }
        }
    };

    public void postTask(String sessionId, String groupId,String groupMemberId,String isForbiddenTalk,String appCode) {
        // The member id and appCode are checked too; any null or empty argument returns silently,
        // with no request and no callback.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId) ||TextUtils.isEmpty(groupMemberId)
                ||TextUtils.isEmpty(isForbiddenTalk)
                ||TextUtils.isEmpty(appCode)) {
            return;
        }

        // A new task for each call, so parameters never carry over between posts.
        final YXForbiddenTalkUserTask yxQueryGroupInfoTask = new YXForbiddenTalkUserTask(context);
        yxQueryGroupInfoTask.setParams(sessionId, groupId,groupMemberId,isForbiddenTalk,appCode);
        yxQueryGroupInfoTask.setResultListener(resultListener);
        YunTaiLog.logWarning("YXForbiddenTalkUserProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.request();
    }

    public void setListener(OnYXForbiddenTalkUserListener listener){
        this.listener = listener;
    }

    /**
     * succeed gets the result's success flag, which on that path is always true; failed gets the
     * server message or null.
     */
    public interface OnYXForbiddenTalkUserListener{
        void succeed(boolean querySuccess);
        void failed(String message);
    }
}
