/*
 * Stand-in for the lvrenyang printer SDK's print commands (com.lvrenyang.io, not served by the
 * registry), written from its callers, which know it only under renamed members. The receipt
 * printer is a device and is not rebuilt here: a command reaches a printer only while its
 * connection is open, which never happens with the stand-in BTPrinting.
 */
package com.lvrenyang.io;

import android.graphics.Bitmap;

public class Pos {

    private IO io;

    /** Sets the connection the commands go to. */
    public void a(IO io) {
        this.io = io;
    }

    /** The connection the commands go to. */
    public IO a() {
        return io;
    }

    /** Prints a picture. */
    public void a(Bitmap bitmap) {
    }

    /** Feeds one line. */
    public void b() {
    }

    /** Cuts the paper. */
    public void c() {
    }
}
