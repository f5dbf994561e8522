/*
 * Carries the current page number and page count of a reply; neither has a setter, so only
 * deserialization or reflection fills them, and both default to 0.
 */
package com.mivaro.msop.entity;

import java.io.Serializable;

/**
 * Paging part (sn_head) of a back-end reply.
 */
public class Head implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pageNo;
    private int pageTotal;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}
