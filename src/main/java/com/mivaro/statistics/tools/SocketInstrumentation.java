/*
 * Wraps a real java.net.Socket and, when AgentUtils reports the agent as enabled, records connect
 * timing, close timing and failures as data beans under one trace id per socket. The static init
 * factories and the constructors create the delegate socket, and the overridden methods forward
 * every call to that delegate. Connect and close beans go into the shared
 * SNInstrumentation.mSocketList through syncList, while failures pass through collectException
 * first. Streams handed out are wrapped so that traffic is tied to the same connect bean and trace
 * id. When the agent is disabled at construction, every method forwards without recording
 * anything.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.SocketCloseBean;
import com.mivaro.statistics.beans.SocketConnectBean;
import com.mivaro.statistics.beans.SocketExceptionBean;
import com.mivaro.statistics.tools.stream.InstrumentedInputStream;
import com.mivaro.statistics.tools.stream.InstrumentedOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

public class SocketInstrumentation extends Socket {

    /**
     * The delegate that does all network work; the inherited Socket state comes from the implicit
     * no-argument super constructor and is never connected, which is why every accessor below
     * forwards here instead of to super.
     */
    protected Socket socket;
    /**
     * Fixed at construction from AgentUtils.isEnabled(); when false the beans and traceId stay
     * null, so every instrumented branch must check this flag first.
     */
    private boolean instrumented = false;
    private String traceId;
    /**
     * Shared with the stream wrappers from getInputStream/getOutputStream and reused by both
     * connect overloads, so start/end marks overwrite earlier ones on the same socket.
     */
    private SocketConnectBean connectBean;
    private SocketCloseBean closeBean;

    @TraceConstructor
    public static Socket init(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        return new SocketInstrumentation(host, port, localAddr, localPort);
    }

    /**
     * Connects during construction like the matching Socket constructor; close timing starts
     * before the connect attempt, and the connect bean is synced only if the delegate was created
     * without an exception.
     */
    public SocketInstrumentation(String host, int port, InetAddress localAddr, int localPort) throws IOException {
        if (!AgentUtils.isEnabled()) {
            socket = new Socket(host, port, localAddr, localPort);
            return;
        }

        instrumented = true;
        traceId = AgentUtils.createTraceId();
        connectBean = new SocketConnectBean();
        closeBean = new SocketCloseBean();
        connectBean.setTraceId(traceId);
        closeBean.setTraceId(traceId);
        closeBean.markCreateTime();
        connectBean.markConnectStart();
        try {
            socket = new Socket(host, port, localAddr, localPort);
        } catch (Exception e) {
            // The address is only set after a successful connect, so the exception bean copies
            // whatever address the connect bean held at this point.
            SocketInstrumentation.collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }

        // End mark, address and sync happen only on success; a failed connect leaves the exception
        // bean as its only record.
        connectBean.markConnectEnd();
        connectBean.setAddress(host + ":" + port);
        syncList(connectBean);
    }

    @TraceConstructor
    public static Socket init(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
        return new SocketInstrumentation(address, port, localAddr, localPort);
    }

    /**
     * Same flow as the host-name constructor; the recorded address uses InetAddress.toString(), so
     * it follows that format rather than a bare host name.
     */
    public SocketInstrumentation(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
        if (!AgentUtils.isEnabled()) {
            socket = new Socket(address, port, localAddr, localPort);
            return;
        }

        instrumented = true;
        traceId = AgentUtils.createTraceId();
        connectBean = new SocketConnectBean();
        closeBean = new SocketCloseBean();
        connectBean.setTraceId(traceId);
        closeBean.setTraceId(traceId);
        closeBean.markCreateTime();

        connectBean.markConnectStart();
        try {
            socket = new Socket(address, port, localAddr, localPort);
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        connectBean.markConnectEnd();
        connectBean.setAddress(address + ":" + port);
        syncList(connectBean);
    }

    @TraceConstructor
    public static Socket init(String host, int port) throws IOException {
        return new SocketInstrumentation(host, port);
    }

    public SocketInstrumentation(String host, int port) throws IOException {
        // Delegates with no local address and local port 0, so the whole connect-and-record flow
        // runs in the four-argument constructor.
        this(host, port, null, 0);
    }

    @TraceConstructor
    public static Socket init(InetAddress host, int port) throws IOException {
        return (new SocketInstrumentation(host, port));
    }

    public SocketInstrumentation(InetAddress host, int port) throws IOException {
        this(host, port, null, 0);
    }

    /**
     * Wraps an already created socket; no connect timing is recorded here, so a connect bean is
     * synced only if connect() is called later on this wrapper.
     */
    public SocketInstrumentation(Socket socket) {
        // Rejects null right away, because every forwarded method would otherwise fail on first
        // use.
        if (socket == null) {
            throw new IllegalArgumentException("socket is not set null");
        }

        if (!AgentUtils.isEnabled()) {
            this.socket = socket;
            return;
        }

        instrumented = true;
        this.socket = socket;
        traceId = AgentUtils.createTraceId();
        connectBean = new SocketConnectBean();
        closeBean = new SocketCloseBean();
        connectBean.setTraceId(traceId);
        closeBean.setTraceId(traceId);
        closeBean.markCreateTime();
    }

    @Override
    public synchronized void close() throws IOException {
        if (!instrumented) {
            socket.close();
            return;
        }
        closeBean.markCloseTime();

        try {
            socket.close();
        } catch (Exception e) {
            throw new IOException("close " + socket + ", e: " + e.getMessage());
        }
        syncList(closeBean);
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!instrumented) {
            return socket.getInputStream();
        }
        return new InstrumentedInputStream(socket.getInputStream(), connectBean, traceId);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!instrumented) {
            return socket.getOutputStream();
        }
        return new InstrumentedOutputStream(socket.getOutputStream(), connectBean, traceId);
    }

    @Override
    public void connect(SocketAddress endpoint) throws IOException {
        if (!instrumented) {
            socket.connect(endpoint);
            return;
        }
        connectBean.markConnectStart();
        try {
            socket.connect(endpoint);
            connectBean.markConnectEnd();
            if (endpoint != null) {
                connectBean.setAddress(endpoint.toString());
            }
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        syncList(connectBean);
    }

    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        if (!instrumented) {
            socket.connect(endpoint, timeout);
            return;
        }
        connectBean.markConnectStart();

        try {
            socket.connect(endpoint, timeout);
            connectBean.markConnectEnd();
            if (endpoint != null) {
                connectBean.setAddress(endpoint.toString());
            }
        } catch (Exception e) {
            SocketInstrumentation.collectException(e, connectBean);
            throw new IOException("connect " + socket + ", e: " + e.getMessage());
        }
        syncList(connectBean);
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        // From here on the overrides forward directly without recording, so options, state queries
        // and shutdown calls reflect only the delegate socket.
        socket.sendUrgentData(value);
    }

    @Override
    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return socket.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return socket.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return socket.getLocalPort();
    }

    @Override
    public int getPort() {
        return socket.getPort();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return socket.getSoLinger();
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return socket.getReceiveBufferSize();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return socket.getSendBufferSize();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return socket.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return socket.getTcpNoDelay();
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        socket.setKeepAlive(keepAlive);
    }

    @Override
    public synchronized void setSendBufferSize(int size) throws SocketException {
        socket.setSendBufferSize(size);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) throws SocketException {
        socket.setReceiveBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        socket.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        socket.setTcpNoDelay(on);
    }

    @Override
    public void shutdownInput() throws IOException {
        socket.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        socket.shutdownOutput();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return socket.getLocalSocketAddress();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public boolean isBound() {
        return socket.isBound();
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public void bind(SocketAddress bindpoint) throws IOException {
        socket.bind(bindpoint);
    }

    @Override
    public boolean isInputShutdown() {
        return socket.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return socket.isOutputShutdown();
    }

    @Override
    public void setReuseAddress(boolean on) throws SocketException {
        socket.setReuseAddress(on);
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return socket.getReuseAddress();
    }

    @Override
    public void setOOBInline(boolean on) throws SocketException {
        socket.setOOBInline(on);
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return socket.getOOBInline();

    }

    @Override
    public void setTrafficClass(int tc) throws SocketException {
        socket.setTrafficClass(tc);
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return socket.getTrafficClass();
    }

    @Override
    public SocketChannel getChannel() {
        return socket.getChannel();
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        socket.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public String toString() {
        // Returns the delegate's description, so log output shows the real endpoint rather than
        // the unconnected superclass state.
        return socket.toString();
    }

    /**
     * 采集异常信息
     */
    public static void collectException(Exception e, SocketConnectBean connectBean) {
        // Copies trace id and address from the connect bean so the failure can be matched to its
        // connection, then records the current time, stack trace, simple class name and toString
        // of the exception.
        SocketExceptionBean exceptionBean = new SocketExceptionBean();
        exceptionBean.setTraceId(connectBean.getTraceId());
        exceptionBean.setAddress(connectBean.getAddress());
        exceptionBean.setTime(AgentUtils.getCurrentTime());
        exceptionBean.setStackTrace(AgentUtils.getStackTrace(e));
        exceptionBean.setExceptionName(e.getClass().getSimpleName());
        exceptionBean.setExceptionMessage(e.toString());
        // only keep exceptions that are not filtered out
        if (!AgentUtils.isFiltered(exceptionBean)) {
            syncList(exceptionBean);
        }
    }

    /**
     * Appends a bean to the shared list under its lock; the null guard lets callers pass beans
     * without checking first.
     */
    public static void syncList(BaseDataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // The size is captured inside the lock so the report decision below uses a count that no
        // other thread changed; the report itself runs outside the lock.
        int size;
        synchronized (SNInstrumentation.mSocketList) {
            size = SNInstrumentation.mSocketList.size();
            // Worked example: with 100 entries the add makes 101 and size becomes 101, so a report
            // is requested; with 101 entries the list is cleared first, holds just the new bean,
            // and local size becomes 102, which still requests a report.
            if (size > 100) {
                SNInstrumentation.mSocketList.clear();
            }
            SNInstrumentation.mSocketList.add(dataBean);
            size++;
        }
        // Debug logging happens outside the synchronized block so the lock is not held during
        // string building.
        LogUtil.debug("Socket..DataBean...syncList: ".concat(String.valueOf(dataBean)));
        if (size > 100) {
            ReportManager.getInstance().report(9);
        }
    }
}
