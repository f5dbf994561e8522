/*
 * Receives a group response packet's header and body in place of the body-only hook.
 */
package com.mivaro.yuntai.groupchat.business;

import com.mivaro.yuntai.chat.network.socket.core.Header;

import java.util.Map;

public interface IResponse {
  void response(Header header, Map<String, ?> body);
}
