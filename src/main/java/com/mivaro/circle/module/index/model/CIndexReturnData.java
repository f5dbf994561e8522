/*
 * Splits one response's entries into topLists, which the index fragment puts into one banner row
 * at position 0, and noTopLists, shown as ordinary rows; either list may be null.
 */
package com.mivaro.circle.module.index.model;

import java.io.Serializable;
import java.util.List;

public class CIndexReturnData implements Serializable {

    private List<CIndexContentItem> noTopLists;
    private List<CIndexContentItem> topLists;

    public List<CIndexContentItem> getNoTopLists() {
        return noTopLists;
    }

    public List<CIndexContentItem> getTopLists() {
        return topLists;
    }

    public void setNoTopLists(List<CIndexContentItem> noTopLists) {
        this.noTopLists = noTopLists;
    }

    public void setTopLists(List<CIndexContentItem> topLists) {
        this.topLists = topLists;
    }
}
