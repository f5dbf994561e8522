/*
 * Adds and removes PKCS#7 padding for a fixed 16-byte block size, using Checker to validate input.
 */
package cn.lanriza.crypto.util;

/**
 * 解密数据填充辅助类
 */
public final class DataPadding {

    /**
     * 增加PKCS7填充字段
     */
    public static byte[] addPkcs7Padding(final byte[] data) {

        Checker.checkNotNull(data, "data must not be null.");

        final int blockSize = 16;

        Checker.checkArgumentWithMessage(blockSize > 0, "block size must be more than zero.");

        // amount of padding to insert
        int paddingSize = (blockSize - (data.length % blockSize));
        // A whole extra block is added when the length is already aligned. Example: 20 bytes gives
        // padding 12, output 32, and each new byte is 12; 32 bytes gives padding 16 and output 48.
        int outputSize = data.length + paddingSize;

        byte[] dataOut = new byte[outputSize];
        System.arraycopy(data, 0, dataOut, 0, data.length);
        for (int i = data.length; i < outputSize; i++) {
            dataOut[i] = (byte)((byte) paddingSize & 0xff);
        }

        return dataOut;
    }

    /**
     * 去除PKCS7填充
     */
    public static byte[] removePkcs7Padding(byte[] data) {
        // The last byte is read as signed, so a value above 127 is negative and fails the check,
        // and an empty array fails on this index first. Example: 32 bytes ending in 12 returns the
        // first 20 bytes.
        byte paddingLen = data[data.length - 1];
        Checker.checkArgumentWithMessage(paddingLen >= 0 && paddingLen <= data.length, "invalid padding.");
        byte[] decryBytes = new byte[data.length-paddingLen];
        System.arraycopy(data, 0, decryBytes, 0, data.length-paddingLen);
        return decryBytes;
    }
}
