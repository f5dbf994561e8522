/*
 * Middle level of the TGC reply; the field mirrors the JSON key getSopTGC, which is why its getter
 * is named getGetSopTGC.
 */
package com.mivaro.service.msop.service.user.model.tgc;

public class TGCBody {
    private SopTGCBody getSopTGC;

    public SopTGCBody getGetSopTGC() {
        return getSopTGC;
    }

    @Override public String toString() {
        return "TGCBody{getSopTGC=" + getSopTGC + "}";
    }
}
