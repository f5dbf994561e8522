/*
 * Holds the parsed reply of a red envelope query: an ok flag and, under data, a list of envelopes
 * with their state code, order number and opening delay. Only getters exist here. data and list
 * start as null, so callers must check each level before reading the envelopes.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the room's red envelope query: the envelopes with their state ("10" running), order
 * number and opening delay.
 */
public class LiveRedPackList implements Serializable {
    private boolean ok;
    private Data data;

    public boolean isOk() {
        return ok;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<RedPack> list;

        public List<RedPack> getList() {
            return list;
        }
    }

    public static class RedPack implements Serializable {
        private String stateCode;
        private String orderNo;
        /**
         * The opening delay is kept as a string, so a caller that needs a number must parse it.
         */
        private String openDelay;

        public String getStateCode() {
            return stateCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOpenDelay() {
            return openDelay;
        }
    }
}
