package com.mivaro.yuntai.chat.network.socket.core;

import com.google.gson.annotations.Expose;

/**
 * One IM packet, written to the socket as the JSON of its head and body (PacketEncoder) and read
 * back with the body as a map (PacketDecoder); the socket's Gson takes only @Expose fields.
 * Whether it went out is kept only in memory.
 */
public class Packet<T> {
    @Expose
    private Header head;
    @Expose
    private T body;
    private transient boolean send;

    public Packet() {
    }

    public Packet(Header head, T body) {
        this.head = head;
        this.body = body;
    }

    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    @Override
    public String toString() {
        return "Packet{head=" + head + ", body=" + body + "}";
    }
}
