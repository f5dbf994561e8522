/*
 * Installs a new GroupForChatDelegate as the group delegate of the shared GroupForChatHelper.
 */
package com.mivaro.yuntai.groupchat;

import android.content.Context;

import com.mivaro.yuntai.chat.group.GroupForChatHelper;

public class YXGroupChat {

  public static void init(Context context) {
    GroupForChatHelper.getInstance().setDelegate(new GroupForChatDelegate());
  }
}
