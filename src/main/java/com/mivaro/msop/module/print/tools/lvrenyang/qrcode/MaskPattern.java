package com.mivaro.msop.module.print.tools.lvrenyang.qrcode;

/**
 * QR Code mask patterns.
 */

interface MaskPattern {
}
