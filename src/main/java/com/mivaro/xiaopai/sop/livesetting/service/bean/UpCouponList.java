package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the query for the coupons put up in the room; the screen shows how many there are.
 */
public class UpCouponList implements Serializable {
    private boolean ok;
    private Data data;

    public boolean isOk() {
        return ok;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }
    }
}
