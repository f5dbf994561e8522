/*
 * Holds the two parts of the reply content, the sn_error status and the sn_body that carries the
 * token; both field names mirror the JSON keys so the parser can fill them.
 */
package com.mivaro.service.msop.service.user.model.tgc;

import com.mivaro.service.msop.model.basecode.SnError;

public class TGCResponseContent {
    private SnError sn_error;
    private TGCBody sn_body;

    public SnError getSn_error() {
        return sn_error;
    }

    public TGCBody getSn_body() {
        return sn_body;
    }

    @Override public String toString() {
        return "TGCResponseContent{sn_error=" + sn_error + ", sn_body=" + sn_body + "}";
    }
}
