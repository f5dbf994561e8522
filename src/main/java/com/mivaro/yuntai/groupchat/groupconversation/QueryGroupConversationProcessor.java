/*
 * Fetches the details of one group conversation and passes them to a callback. requestConversation
 * creates a new QueryGroupConversationTask for each call, with the session and conversation ids
 * and the shared resultListener. The listener unwraps the single entity from a successful result,
 * and deliverResult forwards it. On failure the callback receives null.
 */
package com.mivaro.yuntai.groupchat.groupconversation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

public class QueryGroupConversationProcessor {

    private Context context;

    private CallBackListener callBackListener;

    private Handler handler;

    /**
     * 查询会话详情接口的返回结果回调对象
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> netResult) {
            // The cast assumes the task wrapped exactly one GroupConversationInfoEntity in a
            // CommonNetResult. A null or unsuccessful result goes to the else branch instead.
            if (netResult != null && netResult.isSuccess()) {
                CommonNetResult<?> commonNetResult = (CommonNetResult) netResult;
                YunTaiLog.logWarning("QueryGroupConversationProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.getData());
                GroupConversationInfoEntity result = (GroupConversationInfoEntity) commonNetResult.getData();
                deliverResult(589865, result);

            } else {
                YunTaiLog.logDebug("QueryGroupConversationProcessor", "_fun#onResult:result is empty");
                deliverResult(589872, null);
            }
        }
    };


    public interface CallBackListener {
        void onResult(GroupConversationInfoEntity resultInfo);
    }


    public QueryGroupConversationProcessor(Context context, CallBackListener callBackListener) {
        this.context = context;
        this.callBackListener = callBackListener;
        this.handler = null;
    }


    /**
     * Unlike the list processors, the value reaches the callback unchanged. Null here means only
     * that the request or the parse failed.
     */
    private void deliverResult(int what, GroupConversationInfoEntity info) {
        if (this.handler != null) {
            if (info != null) {
                Message msg = this.handler.obtainMessage();
                msg.what = what;
                msg.obj = info;
                this.handler.sendMessage(msg);
            } else {
                this.handler.sendEmptyMessage(what);
            }
        }
        if (callBackListener != null) {
            callBackListener.onResult(info);
        }
    }

    /**
     * 查询会话详情
     *
     * @param sessionId      sessionId
     * @param conversationId 会话ID
     */
    public void requestConversation(String sessionId, String conversationId) {
        // A new task per call keeps each request's ids separate, while all requests share
        // resultListener.
        QueryGroupConversationTask task = new QueryGroupConversationTask(this.context);
        task.setQueryArgs(sessionId, conversationId);
        task.setResultListener(resultListener);
        YunTaiLog.logWarning("QueryGroupConversationProcessor", "_fun#get task = " + task);
        task.request();
    }

}
