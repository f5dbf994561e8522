package com.mivaro.xiaopai.deptstore.webview;

import com.mivaro.video.common.util.EnviUrlUtil;

/**
 * H5 pages of the department-store live screens (goods picker, trailer list, the push page's
 * overlay), for the current environment.
 */
public class H5Address {

    public static final String liveRoomUrl = EnviUrlUtil.adaptToEnvironment("http://livestore.example/web/liveroom/index.html");

    public static final String noticeUrl = EnviUrlUtil.adaptToEnvironment("http://livestore.example/web/notice/index.html");

    public static class Page {
        public static final String seiPageUrl = EnviUrlUtil.adaptToEnvironment("http://livestore.example/web/sei/index.html");
    }
}
