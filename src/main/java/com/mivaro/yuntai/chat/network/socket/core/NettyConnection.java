/*
 * Manages one client TCP connection with Netty, reports its state through StatusEventDispatcher
 * and hands decoded packets to a single PacketInListener. The constructor builds a bootstrap whose
 * pipeline frames bytes with a 4-byte length prefix and converts between JSON and Packet with
 * Gson. The pipeline also raises idle events after 60 seconds without reads or writes, and it ends
 * in the inner inbound handler. connect starts an asynchronous attempt. On failure it falls back
 * to the last successful address or to the next one from AddressManager, and it reports EXCEPTION
 * when none remain. The status field is shared between caller threads and event-loop threads, and
 * changes that listeners hear about go through setStatus.
 */
package com.mivaro.yuntai.chat.network.socket.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.yuntai.chat.model.KeyValueEntity;
import com.mivaro.yuntai.chat.network.socket.StatusEventDispatcher;
import com.mivaro.yuntai.chat.network.socket.listener.PacketInListener;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.util.Map;

public class NettyConnection {

    private static final String TAG = "NettyConnection";
    /**
     * Milliseconds, applied as CONNECT_TIMEOUT_MILLIS in init.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_WORKER_THREADS = 4;

    private Bootstrap bootstrap = null;
    private NioEventLoopGroup workerGroup = null;
    /**
     * Volatile because event-loop threads write it and callers of send, isActive and disconnect
     * read it.
     */
    private volatile Channel channel = null;
    /**
     * Read without locking by getStatus and the is-methods. connect writes CONNECTING directly,
     * with no dispatch, while all other changes go through setStatus.
     */
    private volatile Status status = Status.INITIALIZED;

    private ChannelFuture channelFuture = null;
    private PacketInListener listener =  null;
    /**
     * Set only after a successful connect. A failure on another address retries this one first. It
     * is cleared when it fails itself.
     */
    private KeyValueEntity<String, Integer> lastSuccessHostAddress = null;

    public NettyConnection() {
        init();
    }

    /**
     * Example: if the last success was A and B fails, A is retried. If A then fails, it is cleared
     * and AddressManager supplies the entry after A. When AddressManager returns null, the state
     * becomes EXCEPTION and retrying stops.
     */
    private void doConnectOtherHostWhenFailed(KeyValueEntity<String, Integer> connectFailedAddress) {
        YunTaiLog.logWarning(TAG, "_fun#doConnectOtherHostWhenFailed : connectFailedAddress =  " + connectFailedAddress);
        YunTaiLog.logWarning(TAG, "_fun#doConnectOtherHostWhenFailed : lastSuccessHostAddress =  " + lastSuccessHostAddress);

        if (lastSuccessHostAddress != null && lastSuccessHostAddress.equals(connectFailedAddress)) {
            lastSuccessHostAddress = null;
        }
        if (lastSuccessHostAddress != null) {
            connect(lastSuccessHostAddress);
        } else {
            KeyValueEntity<String, Integer> bakAddress = AddressManager.getAddress(connectFailedAddress);
            YunTaiLog.logWarning(TAG, "_fun#doConnectOtherHostWhenFailed : get bakAddress =  " +bakAddress);
            if (bakAddress == null) {
                setStatus(Status.EXCEPTION, true);
            } else {
                connect(bakAddress);
            }
        }
    }

    /**
     * Bootstrap options are applied when a channel is created, so this affects only later connect
     * calls, not a channel already open.
     */
    public void addOption(ChannelOption<Object> option, Object value) {
        bootstrap.option(option, value);
    }

    /**
     * Holds one listener: a new non-null one replaces the old, and null is ignored. Clearing needs
     * removePacketListener.
     */
    public void addPacketListener(PacketInListener newListener) {
        if(newListener != null && listener != newListener) {
            listener = newListener;
        }
    }


    /**
     * Cancelling a still-pending attempt makes its future listener close the channel and report
     * CLOSED. Closing an open channel leads to CLOSED through channelInactive.
     */
    public void close() {
        YunTaiLog.logWarning(TAG, "_fun#close");
        if (channelFuture != null) {
            channelFuture.cancel(true);
        }
        if (channel != null) {
            channel.close();
        }
    }

    /**
     * Last handler in the pipeline. It turns channel activation, closing, errors and idle events
     * into status changes, and it passes decoded Packet objects to the current listener.
     */
    public class PacketInBoundHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelActive(ChannelHandlerContext context) throws Exception {
            YunTaiLog.logWarning(TAG, "Channel connect success");
            // the ESTABLISHED listeners send on it (0006) at once, maybe before the connect
            // future's listener has stored it
            channel = context.channel();
            setStatus(Status.ESTABLISHED, true);
        }

        @Override
        public void channelInactive(ChannelHandlerContext context) throws Exception {
            YunTaiLog.logError(TAG, "Channel closed");
            setStatus(Status.CLOSED, true);
            context.close();
        }

        @Override
        public void channelRead(ChannelHandlerContext context, Object msg) throws Exception {
            YunTaiLog.logWarning(TAG, "Channel read new message");
            // Objects arrive already decoded by PacketDecoder, and anything that is not a Packet
            // is logged and dropped. The cast of the payload to a map is unchecked and relies on
            // the decoder's output.
            if (msg instanceof Packet) {
                @SuppressWarnings("unchecked")
                Packet<Map<String, ?>> newPacket = (Packet<Map<String, ?>>) msg;
                // The listener is read per message, so one swapped in later receives the packets
                // that follow. With none set, the packet is dropped.
                if(listener != null) {
                    listener.onPacket(newPacket);
                } else {
                    YunTaiLog.logDebug(TAG, "Channel read new message but the listener is null");
                }
            } else {
                YunTaiLog.logDebug(TAG, "Channel read new message but the format not right");
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext context, Throwable cause)  throws Exception {
            YunTaiLog.logError(TAG, "Channel happend exception : " + cause);
            // Reports EXCEPTION before closing. If the channel was active, the close then fires
            // channelInactive, which moves the state on to CLOSED.
            setStatus(Status.EXCEPTION, true);
            context.close();
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // Idle events come from the IdleStateHandler in init: 60 seconds with no read or no
            // write gives READER_IDLE or WRITER_IDLE, and ALL_IDLE is disabled there by 0.
            // Repeated idle events notify only once, because setStatus ignores an unchanged state.
            if (IdleStateEvent.class.isAssignableFrom(evt.getClass())) {
                IdleStateEvent le = (IdleStateEvent) evt;
                if (IdleState.READER_IDLE == le.state() || IdleState.WRITER_IDLE == le.state()) {
                    YunTaiLog.logDebug(TAG, "Channel change to idel state");
                    setStatus(Status.IDLE, true);
                }
            }
        }
    }

    /**
     * Returns at once, and the outcome arrives later on an event-loop thread through the future
     * listener. A null address reports EXCEPTION without trying.
     */
    public void connect(final KeyValueEntity<String, Integer> hostAddress) {
        if (hostAddress == null) {
            setStatus(Status.EXCEPTION, true);
            return;
        }

        YunTaiLog.logDebug(TAG, "_fun#connect:new connect host = " + hostAddress.getKey() + " port = " + hostAddress.getValue());
        // Set directly, so no CONNECTING event is dispatched. A later setStatus still fires,
        // because the stored state then differs.
        status = Status.CONNECTING;

        try {
            channelFuture = bootstrap.connect(new InetSocketAddress(hostAddress.getKey(), hostAddress.getValue()));
            channelFuture.addListener(new ChannelFutureListener(){
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future == null) {
                        YunTaiLog.logError(TAG, "Connect failed:channel future is null");
                        setStatus(Status.EXCEPTION, true);
                        return;
                    }
                    // Success only stores the channel and the address. ESTABLISHED is reported by
                    // channelActive in the inbound handler.
                    if (future.isSuccess()) {
                        channel = future.channel();
                        YunTaiLog.logWarning(TAG, "Connect successful :channelFuture host = " + channel.remoteAddress().toString());
                        lastSuccessHostAddress = hostAddress;
                    } else if (future.isCancelled()) {
                        YunTaiLog.logWarning(TAG, "Connect cancelled");
                        future.channel().close();
                        setStatus(Status.CLOSED, true);
                    } else {
                        YunTaiLog.logError(TAG, "Connect failed:channel future is failed");
                        future.cause().printStackTrace();
                        future.channel().close();
                        // Each failure chains another asynchronous connect, so the walk through
                        // the addresses continues until one succeeds or AddressManager runs out.
                        doConnectOtherHostWhenFailed(hostAddress);
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while starting the attempt, rather than reported through the future,
            // end here and try no other host.
            YunTaiLog.logError(TAG, "_fun#connect:" + e);
            setStatus(Status.EXCEPTION, true);
        }
    }

    public void disconnect() {
        YunTaiLog.logWarning(TAG, "_fun#disconnect");
        if (channel != null) {
            // A socket channel without separate disconnect support closes instead, so
            // channelInactive reports CLOSED. The channel reference is kept, and isActive and send
            // then see it inactive.
            channel.disconnect();
        }
    }

    public KeyValueEntity<String, Integer> getLastSuccessHostAddress() {
        return lastSuccessHostAddress;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Also run by the constructor. Exceptions and VerifyError are only logged, so the bootstrap
     * may be left incomplete; the status is reset to INITIALIZED either way.
     */
    public void init() {
        try {
            YunTaiLog.logWarning(TAG, "_fun#init");
            bootstrap = new Bootstrap();
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, DEFAULT_CONNECT_TIMEOUT);
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            workerGroup = new NioEventLoopGroup(DEFAULT_WORKER_THREADS);
            bootstrap.group(workerGroup).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {

                @Override
                protected void initChannel(Channel ch) throws Exception {
                    ChannelPipeline pl = ch.pipeline();
                    // protocol handler
                    pl.addLast("bytes-en", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                    // Outbound: writes each encoded body's length as 4 bytes in front of it.
                    pl.addLast("bytes-de", new LengthFieldPrepender(4));
                    // object handler
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    // Inbound data runs head to tail: frame decoder, then PacketDecoder, then the
                    // handler. Outbound runs tail to head: PacketEncoder, then the length
                    // prepender.
                    pl.addLast("packet-en", new PacketEncoder(gson));
                    pl.addLast("packet-de", new PacketDecoder(gson));
                    pl.addLast("idel-handler", new IdleStateHandler(60, 60, 0));
                    // business handler
                    pl.addLast("handler", new PacketInBoundHandler());
                }
            });
        } catch(Exception ex) {
            YunTaiLog.logError(TAG, "_fun#init:exception = " + ex);
        } catch (VerifyError er) {
            YunTaiLog.logError(TAG, "_fun#init: error = " + er);
        }
        status = Status.INITIALIZED;
    }

    public boolean isActive() {
        // Reflects the channel itself, not the stored status. So it can be false while isConnected
        // is true, for example when isWritable is false because the outbound buffer is full.
        return channel != null && channel.isActive() && channel.isWritable();
    }

    public boolean isConnected() {
        return status == Status.ESTABLISHED;
    }

    public boolean isConnecting() {
        return status == Status.CONNECTING;
    }


    /**
     * Clears only when given the current listener, so a caller holding an old listener cannot
     * remove a newer one.
     */
    public void removePacketListener(PacketInListener oldListener) {
        if(listener == oldListener) {
            listener = null;
        }
    }

    /**
     * Returns true once the write is handed to Netty. The write future is not checked, so a later
     * failure does not change the result.
     */
    public boolean send(Packet<?> packet) {
        if (packet == null) {
            YunTaiLog.logError(TAG, "Send invaild packet!");
            return false;
        }
        if (channel == null || !channel.isActive() || !channel.isWritable()) {
            return false;
        }
        channel.writeAndFlush(packet);
        return true;
    }

    /**
     * Synchronized so that changes from caller and event-loop threads are stored and dispatched
     * one at a time. Listeners run on the calling thread while the lock is held. An unchanged
     * state is neither stored nor dispatched, so CLOSED after CLOSED notifies once.
     */
    public synchronized void setStatus(Status newStatus, boolean needNotify) {
        if (status != newStatus) {
            YunTaiLog.logWarning(TAG, "Connect status : set status = " + newStatus);
            status = newStatus;
            if (needNotify) {
                StatusEventDispatcher.getInstance().dispatch(status);
            }
        }
    }
}
