/*
 * Serializable holder for a live session's sceneId, apptId, roomId and cpId together with title,
 * description, cover, source, display mode, push URL and tags. The ids are boxed Integers, so an
 * absent value stays null rather than 0; toString lists every field in declaration order.
 */
package com.mivaro.xiaopai.sop.splash.service.bean;

import com.mivaro.xiaopai.sop.livesetting.bean.LiveTag;

import java.io.Serializable;
import java.util.List;

public class ResumeLiveData implements Serializable{

    public Integer sceneId;
    public Integer apptId;
    public Integer roomId;
    public Integer cpId;
    public String title;
    public String liveDesc;
    public String coverUrl;
    public String liveSource;
    public String displayMode;
    public String pushUrl;
    public List<LiveTag> tags;

    @Override
    public String toString() {
        return "Data [sceneId=" + sceneId + ", apptId=" + apptId + ", roomId=" + roomId + ", cpId=" + cpId + ", title=" + title + ", liveDesc=" + liveDesc + ", coverUrl=" + coverUrl + ", liveSource=" + liveSource + ", displayMode=" + displayMode + ", pushUrl=" + pushUrl + ", tags=" + tags;
    }
}
