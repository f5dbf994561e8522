/*
 * Sends a request that sets the mute-all state of a group and reports the outcome to one listener.
 * postTask checks its three arguments, builds a YXForbiddenTalkGroupTask, attaches resultListener
 * and starts the request. resultListener then turns the result into a succeed or failed call.
 * setListener has to be called before the result comes back, since a result that finds no listener
 * is dropped.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

public class YXForbiddenTalkGroupProcessor {

    private Context context;

    private OnYXForbiddenTalkGroupListener listener;

    public YXForbiddenTalkGroupProcessor(Context context) {
        this.context = context;
    }

    /**
     * Shared by every task this processor posts, so the results of overlapping posts reach the
     * same listener and cannot be told apart.
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (listener == null) {
                return;
            }
            if (result != null) {
                // The task only builds CommonNetResult, and on failure its data is the server's
                // returnMsg string, which is what the String cast passes to failed.
                final CommonNetResult<T> commonNetResult = (CommonNetResult<T>) result;
                if (!result.isSuccess()) {
                    listener.failed((String)commonNetResult.getData());
                } else {
                    YunTaiLog.logWarning("YXForbiddenTalkGroupProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.isSuccess());
                    listener.succeed(commonNetResult.isSuccess());
                }
            } else {
                // A null result carries no message, so the listener gets failed(null).
                YunTaiLog.logDebug("YXForbiddenTalkGroupProcessor", "_fun#onResult:result is empty");
                listener.failed(null);
            }
        }
    };

    public void postTask(String sessionId, String groupId, String isForbiddenTalk) {
        // Any null or empty argument returns silently, with no listener call and no request.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(groupId) || TextUtils.isEmpty(isForbiddenTalk)) {
            return;
        }

        // A new task for each post, so the parameters of one call never leak into another.
        final YXForbiddenTalkGroupTask yxQueryGroupInfoTask = new YXForbiddenTalkGroupTask(context);
        yxQueryGroupInfoTask.setParams(sessionId, groupId, isForbiddenTalk);
        yxQueryGroupInfoTask.setResultListener(resultListener);
        YunTaiLog.logWarning("YXForbiddenTalkGroupProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.request();
    }

    public void setListener(OnYXForbiddenTalkGroupListener listener){
        this.listener = listener;
    }

    /**
     * succeed receives the result's success flag, which on that path is always true; failed
     * receives the server message or null.
     */
    public interface OnYXForbiddenTalkGroupListener{
        void succeed(boolean QuerySuccess);
        void failed(String message);
    }
}
