/*
 * Contract for a packet handler: a type key plus the dispatch entry point.
 */
package com.mivaro.yuntai.chat.im.biz;

import com.mivaro.yuntai.chat.network.socket.core.Packet;

import java.util.Map;

public interface IBusiness {
	public String getBizType();
	public void doBusiness(Packet<Map<String,?>> packet);
}
