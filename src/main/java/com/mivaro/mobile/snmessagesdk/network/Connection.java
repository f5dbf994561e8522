/*
 * Transport behind a SocketClient: it connects to a host and port, sends packets, and hands
 * received packets to its listeners.
 */
package com.mivaro.mobile.snmessagesdk.network;

/**
 * 长链接数据收发接口
 */
public interface Connection{
	public void connect(String ipaddress,int port);
	public void init(SocketClient parent);
	public void send(Packet<?> packet);
	public void addPacketListener(PacketListener listener);
	public void disconnect();
	public boolean isConnected();
}
