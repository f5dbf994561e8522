package com.mivaro.msop.module.print.tools.lvrenyang.qrcode;

/**
 * QR Code error correction levels.
 */
public interface ErrorCorrectLevel {
}
