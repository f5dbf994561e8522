/*
 * Base for group socket businesses. Incoming request and response packets are checked for a header
 * and a body, then passed either to an installed listener along with the header, or to the
 * body-only hook that subclasses override. A listener set through setListeners replaces the hook
 * entirely for that direction.
 */
package com.mivaro.yuntai.groupchat.business;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

/**
 * 群组基类
 */
public abstract class BaseYXGroupBusiness extends AbstractBusiness {

  protected IRequest requestListener;
  protected IResponse responseListener;

  public BaseYXGroupBusiness(Context context) {
    super(context);
  }

  /**
   * 请求
   *
   * @param packet
   */
  @Override
  protected void onRequest(Packet<Map<String, ?>> packet) {
    YunTaiLog.logDebug("BaseYXGroupBusiness", "_fun#response: packet = " + packet);
    if (packet == null) {
      YunTaiLog.logDebug("BaseYXGroupBusiness", "_fun#response: packet is null");
      return;
    }
    Header header = packet.getHead();
    Map<String, ?> body = packet.getBody();
    if (header == null || body == null) {
      YunTaiLog.logDebug("BaseYXGroupBusiness", "_fun#response: header or body is null");
      return;
    }

    // The listener also receives the header, whereas the hook sees only the body.
    if (requestListener != null) {
      requestListener.request(header, body);
    } else {
      onRequest(body);
    }

  }

  /**
   * 请求
   *
   * @param body
   */
  protected void onRequest(Map<String, ?> body) {

  }

  @Override
  protected void onResponse(Packet<Map<String, ?>> packet) {
    if (packet == null) {
      YunTaiLog.logDebug("BaseYXGroupBusiness", "_fun#response: packet is null!");
      return;
    }
    Header header = packet.getHead();
    Map<String, ?> body = packet.getBody();
    if (body == null || header == null) {
      YunTaiLog.logDebug("BaseYXGroupBusiness", "_fun#response: body or header is null!");
      return;
    }

    if (responseListener != null) {
      responseListener.response(header, body);
    } else {
      onResponse(body);
    }
  }

  /**
   * Empty by default, like the request hook, so a packet is dropped unless a subclass overrides
   * this or a listener is set.
   */
  protected void onResponse(Map<String, ?> body) {

  }

  /**
   * Both listeners are replaced together; passing null for either one restores its hook.
   */
  public void setListeners(IRequest requestListener, IResponse responseListener) {
    this.requestListener = requestListener;
    this.responseListener = responseListener;
  }

  /**
   * The value under key in a packet body, or null.
   */
  protected Object getValue(Map<String, ?> map, String key) {
    // A null map yields null instead of throwing, as does a missing key.
    return map == null ? null : map.get(key);
  }
}
