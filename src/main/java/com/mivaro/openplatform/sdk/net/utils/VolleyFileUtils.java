/*
 * Reads an entire input stream into a byte array and closes streams, turning a failure to close
 * into a RuntimeException.
 */
package com.mivaro.openplatform.sdk.net.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class VolleyFileUtils {

    /**
     * 关闭所有的流, 关闭失败时抛出RuntimeException
     */
    public static void closeAll(Closeable... closeable) {
        // Null or empty varargs do nothing.
        if (closeable == null || closeable.length <= 0) {
            return;
        }
        for (Closeable o : closeable) {
            try {
                if (o != null) {
                    o.close();
                }
            } catch (IOException e) {
                // The first close that fails throws, so any later streams in the array are left
                // unclosed.
                throw new RuntimeException(VolleyFileUtils.class.getClass()
                        .getName(), e);
            }
        }
    }


    /**
     * 将文件流转化为byte数组.
     */
    public static byte[] readStreamToBytes(InputStream in) {
        if (in == null)
            return null;
        BufferedInputStream bfis = new BufferedInputStream(in);
        byte[] c = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();// 创建字节数组输出流,
        try {
            int i = 0;
            do {
                // Reads one byte per call; the BufferedInputStream means the underlying stream is
                // not hit on every call.
                i = bfis.read();// 读取一个byte
                if (i == -1)
                    break;
                byteOut.write(i);// 只写进去一个byte
            } while (true);
            c = byteOut.toByteArray();// 通过流的方式获得字节数组
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns null, the same result as null input.
            c = null;
        } finally {
            // This also closes the caller's stream, so the stream cannot be used after the call.
            closeAll(in,bfis,byteOut);
        }
        return c;
    }

}
