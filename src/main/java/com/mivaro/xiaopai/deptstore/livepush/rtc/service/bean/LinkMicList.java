package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the link-mic list query: the users waiting or linked in the room.
 */
public class LinkMicList implements Serializable {
    private List<LinkMicUser> data;

    public List<LinkMicUser> getData() {
        return data;
    }
}
