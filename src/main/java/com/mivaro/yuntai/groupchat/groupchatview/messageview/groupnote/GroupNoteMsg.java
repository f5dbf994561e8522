/*
 * Gson model for a group note's JSON content: the "des" key maps to description, and "title" maps
 * by field name.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.groupnote;

import com.google.gson.annotations.SerializedName;

public class GroupNoteMsg {

    @SerializedName("des")
    private String description;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
