package com.mivaro.msop.module.print.tools.lvrenyang.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The connection to a Bluetooth receipt printer over the serial-port profile. Pos writes its
 * commands through it; the callback hears of each open, failed open and close.
 */
public class BTPrinting extends IO {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;
    private OutputStream output;
    private String address;
    private IOCallBack callBack;

    public void setCallBack(IOCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Connects to the printer at the address, or keeps the connection when it is already to that
     * address. Returns whether it is connected.
     */
    public synchronized boolean open(String address, Context context) {
        if (isConnected() && address != null && address.equals(this.address)) {
            return true;
        }
        closeSocket();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            if (callBack != null) {
                callBack.OnOpenFailed();
            }
            return false;
        }
        try {
            adapter.cancelDiscovery();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            output = socket.getOutputStream();
            this.address = address;
            if (callBack != null) {
                callBack.OnOpen();
            }
            return true;
        } catch (IOException | SecurityException e) {
            closeSocket();
            if (callBack != null) {
                callBack.OnOpenFailed();
            }
            return false;
        }
    }

    /**
     * Closes the connection after a failure.
     */
    public synchronized void close() {
        closeSocket();
        if (callBack != null) {
            callBack.OnClose();
        }
    }

    /**
     * Closes the connection because the user asked to.
     */
    public synchronized void closeByHand() {
        closeSocket();
        if (callBack != null) {
            callBack.OnCloseByHand();
        }
    }

    @Override
    public boolean isConnected() {
        return socket != null && output != null && socket.isConnected();
    }

    @Override
    public int write(byte[] buffer, int offset, int count) {
        if (!isConnected()) {
            return -1;
        }
        try {
            output.write(buffer, offset, count);
            output.flush();
            return count;
        } catch (IOException e) {
            close();
            return -1;
        }
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        output = null;
        address = null;
    }
}
