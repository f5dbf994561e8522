/*
 * Turns each length-stripped frame into a Packet: it reads all the frame's bytes as UTF-8 JSON and
 * parses them with the Gson shared with the encoder.
 */
package com.mivaro.yuntai.chat.network.socket.core;

import com.google.gson.Gson;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * <p/>
 * Description:自定义socket解码器
 * <p/>
 */
public class PacketDecoder extends ByteToMessageDecoder {

    private static final String TAG = "PacketMessage";

    private Gson gson = null;

    public PacketDecoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf buffer, List<Object> out)
            throws Exception {
        if (buffer == null) {
            YunTaiLog.logError(TAG, "Decode buffer is null!");
            throw new NullPointerException("The ByteBuf can't be null.");
        }
        // Consumes the whole frame, which the frame decoder limits to one message. A zero-length
        // frame adds nothing to out.
        int readableBytesLength = buffer.readableBytes();
        byte[] dst = new byte[readableBytesLength];
        if (readableBytesLength > 0) {
            buffer.readBytes(dst);
            String message = new String(dst, "UTF-8");
            YunTaiLog.logWarning(TAG, "Decode message : " + message);
            // JSON that fails to parse throws, and Netty passes the error to exceptionCaught in
            // NettyConnection, which reports EXCEPTION.
            Packet<?> packet = gson.fromJson(message, Packet.class);
            out.add(packet);
        }
    }

}
