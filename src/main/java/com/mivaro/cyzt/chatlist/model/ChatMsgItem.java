/*
 * Holds one chat message as a type string, an instant-show flag that isInstant reports, a style
 * number and a generic payload, and gives every item the fixed priority 1.
 */
package com.mivaro.cyzt.chatlist.model;

import com.mivaro.cyzt.chatlist.view.PriorityChatItem;

import java.io.Serializable;

public class ChatMsgItem<D> implements PriorityChatItem, Serializable{

  public String type;//消息类型
  public boolean isInstantShow = false;//是否推送立即展示
  public int style = 0;
  public D data;//存放消息体

  @Override
  public boolean isInstant() {
    //控制消息是否立即展现
    return isInstantShow;
  }

  @Override
  public int getPriority() {
    //控制消息优先级
    return 1;
  }

}
