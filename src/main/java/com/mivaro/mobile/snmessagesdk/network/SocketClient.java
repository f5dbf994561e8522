/*
 * Wraps a Connection and tracks a client's status, creation time and last activity. initialize
 * must run before setStatus. It registers the client as a packet listener on its own connection,
 * creates the Event that setStatus updates, and hands the client to the connection. Sending
 * through process and receiving through onPacket both update the last-active time.
 */
package com.mivaro.mobile.snmessagesdk.network;

import java.util.Map;

/**
 * 一个SocketClient表示处于"虚拟CHAT"状态的客户端连接，并不代表一定有网络连接，具体看connection状态及SocketClient.status
 */
public class SocketClient implements PacketListener {
    private Connection connection = null;
    private Status status = null;
    /**
     * Stays at -1 until the first packet is sent or received.
     */
    private long lastActiveTime = -1L;
    private Event lastEvent = null;
    private long creationTime = -1L;
    /**
     * Starts true; addPacketListener sets it to false.
     */
    private boolean packetListenerIsNull = true; // 包监听器为null则为新建状态

    public SocketClient(Connection connection) {
        this.connection = connection;
    }

    public void addPacketListener(PacketListener listener) {
        // Records that an outside listener was added, beyond the client's own registration in
        // initialize.
        setPacketListenerIsNull(false);
        connection.addPacketListener(listener);
    }

    public void close() {
        connection.disconnect();
    }

    public void establish(String host, int port) {
        connection.connect(host, port);
    }

    public long getCreationTime() {
        return creationTime;
    }
    public long getLastActiveTime(){
    	return this.lastActiveTime;
    	}

    public Status getStatus() {
        return status;
    }
    public void initialize(){
    	connection.addPacketListener(this);
    	lastEvent = new Event(this,null);
    	connection.init(this);
    	this.creationTime = System.currentTimeMillis();
    }
    public boolean isConnected() {
        return connection.isConnected();
    }
    public boolean isPacketListenerIsNull() {
		return packetListenerIsNull;
	}
    @Override
    public void onPacket(Packet<Map<String, String>> packet) {
        this.lastActiveTime = System.currentTimeMillis();
    }
    /* 封包处理，现在只管发送封包，其他交给调用部分处理 */
    public void process(Packet<?> packet) {
        connection.send(packet);
        this.lastActiveTime = System.currentTimeMillis();
    }
    public void setPacketListenerIsNull(boolean packetListenerIsNull) {
		this.packetListenerIsNull = packetListenerIsNull;
	}

    /* 处理SocketClient状态的变化 */
    public void setStatus(Status status) {
        this.status = status;
        // Clears any error held by the shared event whenever the status changes.
        lastEvent.setThrowable(null);
    }

}
