/*
 * Gson target for the viewer-count response; only the first entry is read.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.bean;

import java.util.List;

/**
 * 直播间观看人数实体
 */
public class LiveShowUserNumberBean {

    public List<Data> a;

    public static class Data {
        public String a;
    }
}
