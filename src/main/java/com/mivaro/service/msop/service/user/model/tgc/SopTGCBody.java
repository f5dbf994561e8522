/*
 * Innermost level of the TGC reply, holding the sopTGC string behind a read-only getter.
 */
package com.mivaro.service.msop.service.user.model.tgc;

public class SopTGCBody {
    private String sopTGC;

    public String getSopTGC() {
        return sopTGC;
    }

    @Override public String toString() {
        return "SopTGCBody{sopTGC=" + sopTGC + "}";
    }
}
