/*
 * Top level of the TGC reply; the field name matches the JSON key, and the token is reached
 * through getSn_responseContent().getSn_body().getGetSopTGC().getSopTGC().
 */
package com.mivaro.service.msop.service.user.model.tgc;

/**
 * Reply of the TGC request: {"sn_responseContent":{"sn_error":{..},"sn_body":{"getSopTGC":{"sopTGC":".."}}}}.
 */
public class TGCModel {
    private TGCResponseContent sn_responseContent;

    public TGCResponseContent getSn_responseContent() {
        return sn_responseContent;
    }

    @Override public String toString() {
        return "TGCModel{sn_responseContent=" + sn_responseContent + "}";
    }
}
