package com.mivaro.msop.entity.notice;

import com.mivaro.msop.entity.ErrorEntity;
import com.mivaro.msop.entity.Head;

import java.io.Serializable;

public class NoteContent implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * All three parts start as fresh objects, so the getters return non-null until a setter stores
     * null.
     */
    private Note sn_body = new Note();
    private Head sn_head = new Head();
    private ErrorEntity sn_error = new ErrorEntity();

    /**
     * @return the sn_body
     */
    public Note getSn_body() {
        return sn_body;
    }

    /**
     * @return the sn_error
     */
    public ErrorEntity getSn_error() {
        return sn_error;
    }

    /**
     * @return the sn_head
     */
    public Head getSn_head() {
        return sn_head;
    }

    /**
     * @param sn_body the sn_body to set
     */
    public void setSn_body(Note sn_body) {
        this.sn_body = sn_body;
    }

    /**
     * @param sn_error the sn_error to set
     */
    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    /**
     * @param sn_head the sn_head to set
     */
    public void setSn_head(Head sn_head) {
        this.sn_head = sn_head;
    }

    @Override
    public String toString() {
        // Each part prints through its own toString.
        return "NoteContent [sn_body=" + sn_body + ", sn_head=" + sn_head
                + ", sn_error=" + sn_error + "]";
    }
}
