/*
 * Decodes a linkmic message that may arrive wrapped in content and data strings or as a flat
 * object. Each wrapper is peeled off only if its key is present.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.parser;

import com.mivaro.snlive.chat.parse.BaseParser;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.LinkMicBean;

import org.json.JSONObject;

/**
 * @desc 连麦的解析
 */

public class LinkMicParser extends BaseParser<LinkMicBean> {

    @Override
    protected LinkMicBean decode(String input) throws Exception {
        JSONObject json = new JSONObject(input);
        // For example, an input holding content, whose data holds the fields, is unwrapped twice.
        // An input that already holds audienceNo at the top level is read directly.
        if (json.has("content")) {
            String contentJson = json.optString("content");
            json = new JSONObject(contentJson);
        }

        if (json.has("data")) {
            String data = json.optString("data");
            json = new JSONObject(data);
        }

        LinkMicBean bean = new LinkMicBean();
        bean.setAudienceNo(json.optString("audienceNo"));
        // optLong gives 0 when liveRecordId is absent or not numeric.
        bean.setLiveRecordId(json.optLong("liveRecordId"));
        bean.setLiveAnchorNo(json.optString("liveAnchorNo"));
        bean.setLinkmicModel(json.optString("linkmicModel"));
        return bean;
    }

}
