/*
 * Serializes each outgoing Packet to JSON with the shared Gson and writes the UTF-8 bytes. The
 * length prepender earlier in the pipeline then adds the 4-byte prefix.
 */
package com.mivaro.yuntai.chat.network.socket.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * <p/>
 * Description: 自定义socket编码器
 * <p/>
 */
public class PacketEncoder extends MessageToByteEncoder<Packet<?>> {

    private static final String TAG = "PacketMessage";

    private Gson gson = null;
    public PacketEncoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Packet<?> packet, ByteBuf buffer) throws Exception {
        if(packet == null) {
            YunTaiLog.logError(TAG, "Encode packet is null!");
            throw new NullPointerException("The packet can't be null.");
        }
        try {
            // Serializes against Packet<Object>, whatever type argument the packet was created
            // with.
            String message = this.gson.toJson(packet, new TypeToken<Packet<Object>>() {}.getType());
            YunTaiLog.logWarning(TAG, "Encode message : " + message);
            buffer.writeBytes(message.getBytes("UTF-8"));
        }catch(Exception e) {
            YunTaiLog.logError(TAG, "_fun#encode:" + e);
            // Rethrowing after logging makes Netty fail the write instead of sending an empty
            // body.
            throw e;
        }
    }

}
