/*
 * Registers the view binders a subclass supplies and looks them up either by message type string
 * or by view type number. During construction each binder is cloned once per supported type, and
 * each clone gets its type set. The original binder is kept under its view type for view creation.
 * setRoomInfo pushes the room info into both sets.
 */
package com.mivaro.cyzt.chatlist.view;

import android.content.Context;
import android.util.SparseArray;

import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.viewbinder.base.ChatItemViewBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class ChatItemProvider {

  private HashMap<String, ChatItemViewBinder> binderByType = new HashMap<>();
  private SparseArray<ChatItemViewBinder> binderByViewType = new SparseArray<>();
  public Context context;

  /**
   * createViewBinders runs inside this constructor, before subclass field initializers, so it must not
   * rely on them.
   */
  public ChatItemProvider(Context context) {
    this.context = context;
    for (ChatItemViewBinder binder : createViewBinders()) {
      for (String type : binder.getSupportedTypes()) {
        // 每个类型新建一个实例，数据相互隔离
        ChatItemViewBinder binderCopy = binder.clone();
        // A clone that comes back null leaves that type unregistered, so ChatListView.addItem
        // drops messages of that type.
        if (binderCopy != null) {
          binderCopy.type = type;
          binderByType.put(type, binderCopy);
        }
      }
      // A later binder with the same view type replaces an earlier one, as a repeated type string
      // does in binderByType.
      binderByViewType.put(binder.getViewType(), binder);
    }
  }

  public ChatItemViewBinder getBinderByViewType(int viewType) {
    return binderByViewType.get(viewType);
  }

  public ChatItemViewBinder getBinderByType(String s) {
    return binderByType.get(s);
  }

  public abstract ChatItemViewBinder[] createViewBinders();

  public void setRoomInfo(ChatRoomInfo roomInfo) {
    // Both sets are updated because ChatAdapter creates views with the view-type binders and binds
    // data with the per-type ones.
    for (Map.Entry<String, ChatItemViewBinder> entry : binderByType.entrySet()) {
      entry.getValue().roomInfo = roomInfo;
    }
    for (int i = 0; i < binderByViewType.size(); i++) {
      ChatItemViewBinder binder = binderByViewType.valueAt(i);
      binder.roomInfo = roomInfo;
    }
  }

}
