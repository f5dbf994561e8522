/*
 * Holds the state of one product lookup in public mutable fields; toString prints every field for
 * logging.
 */
package com.mivaro.yuntai.chat.model;

public class GoodsShadowResultEntity {
    public boolean isRequest = false;
    /**
     * index starts at -1, outside any zero-based position, and start and end start at 0 until
     * assigned.
     */
    public int index = -1;
    public boolean requestResult = false;
    public String requestUrl= "";
    public ProductEntity resultEntity = null;
    public int start;
    public int end;

    @Override
    public String toString() {
        return "GoodsShadowResultEntity{" +
            "isRequest=" + isRequest +
            ", index=" + index +
            ", requestResult=" + requestResult +
            ", requestUrl='" + requestUrl + '\'' +
            ", resultEntity=" + resultEntity +
            ", start=" + start +
            ", end=" + end +
            '}';
    }
}
