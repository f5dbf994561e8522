/*
 * Contract for starting the group conversation list and group switch requests.
 */
package com.mivaro.yuntai.groupchat;

import android.content.Context;

public interface YXIGroupChat {

  /**
   * 请求会话列表
   * @param context
   */
  void queryGroupConversationList(Context context);

  void getGroupSwitch(Context context);
}
