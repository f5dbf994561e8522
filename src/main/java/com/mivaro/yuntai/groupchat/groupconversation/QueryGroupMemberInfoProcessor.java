/*
 * Requests member info for a group and delivers a list of GroupMemberEntity to a callback.
 * requestMemberInfo takes the session id from the ConnectionManager singleton rather than from the
 * caller. It builds a new QueryGroupMemberInfoTask with that session id, the group id and the
 * member ids, attaches the shared resultListener and starts it. The listener unpacks the list from
 * a successful result, and deliverResult forwards it. A failure and an empty list both reach the
 * callback as null.
 */
package com.mivaro.yuntai.groupchat.groupconversation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

import java.util.List;

public class QueryGroupMemberInfoProcessor {

    private Context context;

    private CallBackListener callBackListener;

    private Handler handler;


    /**
     * 查询群成员信息接口的返回结果回调对象
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> void onResult(SuningNetResult<T> netResult) {
            // Success needs a non-null result whose isSuccess is true. The cast assumes the task
            // wrapped a List of GroupMemberEntity in a CommonNetResult; a wrong type would fail
            // only when elements are used.
            if (netResult != null && netResult.isSuccess()) {
                CommonNetResult<?> commonNetResult = (CommonNetResult) netResult;
                YunTaiLog.logWarning("QueryGroupMemberInfoProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.getData());
                List<GroupMemberEntity> listResult = (List<GroupMemberEntity>) commonNetResult.getData();
                deliverResult(589874, listResult);
            } else {
                YunTaiLog.logDebug("QueryGroupMemberInfoProcessor", "_fun#onResult:result is empty");
                deliverResult(589875, null);
            }
        }
    };


    public interface CallBackListener {
        void onResult(List<GroupMemberEntity> resultInfo);
    }


    public QueryGroupMemberInfoProcessor(Context context, CallBackListener callBackListener) {
        this.context = context;
        this.callBackListener = callBackListener;
        this.handler = null;
    }


    /**
     * Sends to the handler when one is set, then to the callback. The callback gets the list only
     * if it has at least one member, so an empty result and a failure both arrive as null.
     */
    private void deliverResult(int what, List<GroupMemberEntity> list) {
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
     * 查询群成员信息
     *
     * @param groupID 群ID
     * @param members 群成员ID
     */
    public void requestMemberInfo(String groupID, String members) {
        QueryGroupMemberInfoTask task = new QueryGroupMemberInfoTask(this.context);
        // The session id is read when the request is made, so it reflects whatever session
        // ConnectionManager holds at that moment.
        task.setQueryParams(ConnectionManager.getInstance().getSessionId(), groupID, members);
        task.setResultListener(resultListener);
        YunTaiLog.logWarning("QueryGroupMemberInfoProcessor", "_fun#get task = " + task);
        task.request();
    }

}
