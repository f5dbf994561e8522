/*
 * Shared base for group businesses that keeps a context, looks up the current user, reads typed
 * values from packet bodies, strips an '@' suffix from group ids, and owns a handler that plays
 * the new-message sound or vibration. A message with what 1003 and a MsgEntity payload rings when
 * its group is unmuted, unless its type is "400". It also rings when it is a type "123" message
 * mentioning the current user or "AllUser". While StateService reports pending, ringing also
 * requires the sync-voice setting to be off.
 */
package com.mivaro.yuntai.groupchat.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.utils.NoticeUtil;
import com.mivaro.yuntai.chat.utils.SettingUtil;

import java.util.Map;

/**
 * 群组业务
 */
public class BaseYXGroupPlusBusiness {

  protected Context context;

  @SuppressLint("HandlerLeak")
  protected Handler messageHandler = new Handler() {

    @Override
    public void handleMessage(final Message msg) {
      switch (msg.what) {
        case 1003: {
          MsgEntity msgEntity = (MsgEntity) msg.obj;
          if (null == msgEntity) {
            return;
          }
          boolean isSpeaker = false;
          // The mention test is a substring match on the atTo text.
          if ("123".equals(msgEntity.getMsgType()) && !TextUtils
              .isEmpty(msgEntity.getAtTo()) && (msgEntity.getAtTo().contains(getUserId()) || msgEntity
              .getAtTo().contains("AllUser"))) {
            isSpeaker = true;
          }
          String groupId = msgEntity.getGroupId();
          boolean isCheckMY = true;
          if ("400".equals(msgEntity.getMsgType())) {

            isCheckMY = false;
          }
          if ((YXGroupChatDataBaseManager.queryGroupMuteState(context, groupId) == 0 && isCheckMY) || (isSpeaker)) {

            if (!StateService.getInstance().isPending()) {

              NoticeUtil.playVoiceOrVibrate(context);
            } else {

              if (!SettingUtil.isSyncVoice(context)) {

                NoticeUtil.playVoiceOrVibrate(context);
              }
            }
          }

        }
        break;
        default:
          break;

      }
    }

  };


  public BaseYXGroupPlusBusiness(Context context, UserService userService) {
    this.context = context;
  }

  /**
   * For example, "g12@conf" gives "g12"; an '@' at index 0 is kept, because pos must be greater
   * than 0.
   */
  protected String stripAtSuffix(String groupId) {
    if (TextUtils.isEmpty(groupId)) {
      return groupId;
    }
    int pos = groupId.indexOf('@');
    if (pos > 0) {
      return groupId.substring(0, pos);
    }
    return groupId;

  }

  protected String getUserId() {
    String userId = YXGroupChatDataBaseManager.getCurrentUserId(context);
    return userId;
  }

  /**
   * 获取body指定key的Value
   *
   * @param body
   * @param key
   * @param <T>
   * @return
   */
  protected <T> T getBodyValue(Map<String, ?> body, String key) {
    if (body == null || !body.containsKey(key)) {
      return null;
    }
    // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
    // assigns the result.
    return (T) body.get(key);
  }

}
