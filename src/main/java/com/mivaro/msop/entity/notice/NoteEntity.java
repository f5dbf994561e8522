/*
 * Outermost announcement response: NoteEntity holds a NoteContent, which holds a Note body
 * together with a Head and an ErrorEntity. Every level is created by its field initializer, so
 * getSn_responseContent().getSn_body().getQueryAnnouncement() is non-null on a fresh object.
 */
package com.mivaro.msop.entity.notice;

import java.io.Serializable;

/**
 * 公告
 */
public class NoteEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 公告内容体
     */
    private NoteContent sn_responseContent = new NoteContent();

    /**
     * @return the sn_responseContent
     */
    public NoteContent getSn_responseContent() {
        return sn_responseContent;
    }

    /**
     * @param sn_responseContent the sn_responseContent to set
     */
    public void setSn_responseContent(NoteContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "InstallQueryEntity [sn_responseContent=" + sn_responseContent
                + "]";
    }
}
