/*
 * Stand-in for the lvrenyang printer SDK's connection base (com.lvrenyang.io, not served by the
 * registry), written from its callers, which know it only under renamed members: c() tells whether
 * the printer is open.
 */
package com.lvrenyang.io;

public class IO {

    protected boolean opened;

    /** Whether the printer is open. */
    public boolean c() {
        return opened;
    }
}
