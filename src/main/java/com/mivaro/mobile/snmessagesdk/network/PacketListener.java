/*
 * Callback for packets whose payload is a map of string keys to string values.
 */
package com.mivaro.mobile.snmessagesdk.network;

import java.util.Map;

public interface PacketListener {
	public void onPacket(Packet<Map<String, String>> packet);
}
