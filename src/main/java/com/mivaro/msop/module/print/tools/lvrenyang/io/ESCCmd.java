/*
 * Holds the carriage-return and line-feed bytes that Pos joins for feedLine.
 */
package com.mivaro.msop.module.print.tools.lvrenyang.io;

class ESCCmd {

    public byte[] lineFeed = new byte[]{
            0x0A
    };
    public byte[] carriageReturn = new byte[]{
            0x0D
    };
}
