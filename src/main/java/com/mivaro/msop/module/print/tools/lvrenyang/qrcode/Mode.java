package com.mivaro.msop.module.print.tools.lvrenyang.qrcode;

/**
 * QR Code data encoding modes.
 */

 public interface Mode {
}
