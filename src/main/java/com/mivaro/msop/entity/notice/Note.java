/*
 * Announcement body holding a list of NoteData under queryAnnouncement, nested inside NoteContent
 * and NoteEntity.
 */
package com.mivaro.msop.entity.notice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告
 */
public class Note implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 公告内容
     */
    private List<NoteData> queryAnnouncement = new ArrayList<NoteData>();

    public List<NoteData> getQueryAnnouncement() {
        return queryAnnouncement;
    }

    /**
     * Replaces the eagerly created empty list with the given reference, so passing null makes
     * getQueryAnnouncement return null.
     */
    public void setQueryAnnouncement(List<NoteData> queryAnnouncement) {
        this.queryAnnouncement = queryAnnouncement;
    }

    @Override
    public String toString() {
        return "NoteBody [queryAnnouncement=" + queryAnnouncement + "]";
    }

}
