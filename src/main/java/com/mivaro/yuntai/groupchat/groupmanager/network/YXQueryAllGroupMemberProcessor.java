/*
 * Requests the full member information of a group and hands it to one listener as a
 * GroupManagerInfoEntity. postTask needs only a group id; it takes the session id from the
 * ConnectionManager singleton at call time and passes the participant version through unchecked.
 * resultListener casts the result's data to GroupManagerInfoEntity on success, or forwards the
 * failure message, or null when there is no result. The listener has to be set before the reply
 * arrives.
 */
package com.mivaro.yuntai.groupchat.groupmanager.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerInfoEntity;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.CommonNetResult;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

public class YXQueryAllGroupMemberProcessor {

    private Context context;

    private OnXYQueryAllGroupMemberListener listener;

    public YXQueryAllGroupMemberProcessor(Context context) {
        this.context = context;
    }

    /**
     * Shared by every task this processor posts, so overlapping queries report to the same
     * listener.
     */
    private BaseGroupHttp.OnResultListener resultListener = new BaseGroupHttp.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetResult<T> result) {
            if (listener == null) {
                return;
            }
            if (result != null) {
                final CommonNetResult<T> commonNetResult = (CommonNetResult<T>) result;
                if (!result.isSuccess()) {
                    // On failure the data must be a String and on success a
                    // GroupManagerInfoEntity, because each cast below throws if the task puts any
                    // other type in the result.
                    listener.failed((String)commonNetResult.getData());
                } else {
                    YunTaiLog.logWarning("YXQueryAllGroupMemberProcessor", "_fun#onResult:result success , channelInfo " + commonNetResult.getData());
                    listener.succeed((GroupManagerInfoEntity) commonNetResult.getData());
                }
            } else {
                YunTaiLog.logDebug("YXQueryAllGroupMemberProcessor", "_fun#onResult:result is empty");
                listener.failed(null);
            }
        }
    };

    public void postTask(String groupId, String groupParticipantVersion) {
        // Only the group id is checked; an empty id returns silently with no callback, while
        // groupParticipantVersion goes on as given, even when null or empty.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        final YXQueryAllGroupMemberTask yxQueryGroupInfoTask = new YXQueryAllGroupMemberTask(context);
        // The session id is read when the post is made, not when the listener is set, so it
        // reflects the connection at that moment.
        yxQueryGroupInfoTask.setParams(ConnectionManager.getInstance().getSessionId(), groupId,groupParticipantVersion);
        yxQueryGroupInfoTask.setResultListener(resultListener);
        YunTaiLog.logWarning("YXQueryAllGroupMemberProcessor", "_fun#post:yxQueryGroupInfoTask = " + yxQueryGroupInfoTask);
        yxQueryGroupInfoTask.request();
    }

    public void setListener(OnXYQueryAllGroupMemberListener listener){
        this.listener = listener;
    }

    /**
     * succeed receives the parsed group information; failed receives the server message or null.
     */
    public interface OnXYQueryAllGroupMemberListener{
        void succeed(GroupManagerInfoEntity entity);
        void failed(String message);
    }
}
