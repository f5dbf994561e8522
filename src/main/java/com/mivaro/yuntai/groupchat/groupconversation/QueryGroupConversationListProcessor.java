/*
 * Fetches the current user's group conversation list and passes it to one callback.
 * requestConversations builds a new QueryGroupConversationListTask for each call, gives it the
 * query args and the shared resultListener, and starts it. When the task reports back,
 * resultListener unpacks the list and deliverResult forwards it. A failed request and a successful
 * but empty list both reach the callback as null, so callers get a non-null list only when at
 * least one conversation came back.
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

import java.util.List;

public class QueryGroupConversationListProcessor {

    private Context context;

    private CallBackListener callBackListener;

    private Handler handler;


    /**
     * 查询会话列表接口的返回结果回调对象
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> void onResult(SuningNetResult<T> netResult) {
            // Success needs a non-null result whose isSuccess is true. The task returns null for
            // every rejected or unparsable reply, so those cases land in the else branch. The cast
            // assumes the task wrapped a List of GroupConversationInfoEntity in a CommonNetResult,
            // which is what its parseResponse builds.
            if (netResult != null && netResult.isSuccess()) {
                CommonNetResult<?> commonNetResult = (CommonNetResult) netResult;
                YunTaiLog.logWarning("QueryGroupConversationListProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.getData());
                List<GroupConversationInfoEntity> listResult = (List<GroupConversationInfoEntity>) commonNetResult.getData();
                deliverResult(589863, listResult);
            } else {
                YunTaiLog.logDebug("QueryGroupConversationListProcessor", "_fun#onResult:result is empty");
                deliverResult(589864, null);
            }
        }
    };


    public interface CallBackListener {
        void onResult(List<GroupConversationInfoEntity> resultInfo);
    }


    public QueryGroupConversationListProcessor(Context context, CallBackListener callBackListener) {
        this.context = context;
        this.callBackListener = callBackListener;
        this.handler = null;
    }


    /**
     * Sends to the handler when one is set, then to the callback. The callback gets the list only
     * when it holds at least one entry. An empty list from the task and a null from a failure
     * therefore look the same to it.
     */
    private void deliverResult(int what, List<GroupConversationInfoEntity> list) {
        if (this.handler != null) {
            if (list != null) {
                Message msg = this.handler.obtainMessage();
                msg.what = what;
                msg.obj = list;
                this.handler.sendMessage(msg);
            } else {
                this.handler.sendEmptyMessage(what);
            }
        }
        if (callBackListener != null) {
            if (list != null && list.size() > 0) {
                callBackListener.onResult(list);
            } else {
                callBackListener.onResult(null);
            }
        }
    }

    /**
     * 查询会话列表
     *
     * @param sessionId      sessionId
     * @param lastModifyTime 会话的最后修改时间
     */
    public void requestConversations(String sessionId, String lastModifyTime) {
        // A new task per call keeps the query args of concurrent requests apart, while all of them
        // report through the same resultListener.
        QueryGroupConversationListTask task = new QueryGroupConversationListTask(this.context);
        task.setQueryArgs(sessionId, lastModifyTime);
        task.setResultListener(resultListener);
        YunTaiLog.logWarning("QueryGroupConversationListProcessor", "_fun#get task = " + task);
        task.request();
    }

}
