/*
 * Bundles stream data for one room: a flat Definition list, the full parsed DefinitionList, the
 * roomId and a requestTime, all with plain getters and setters.
 */
package com.selterel.livenet.bean;

import java.io.Serializable;
import java.util.List;

public class LiveStreamData implements Serializable {
    /**
     * Independent of definitions; setting one does not update the other, so callers keep them in
     * step.
     */
    private List<DefinitionList.Definition> definitionList;
    private int roomId;
    private long requestTime;

    public List<DefinitionList.Definition> getDefinitionList() {
        return definitionList;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setDefinitionList(List<DefinitionList.Definition> definitionList) {
        this.definitionList = definitionList;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    private DefinitionList definitions;

    public DefinitionList getDefinitions() {
        return definitions;
    }

    public void setDefinitions(DefinitionList definitions) {
        this.definitions = definitions;
    }

    /**
     * Leaves out the definitions field, so its nested lines are not printed.
     */
    @Override
    public String toString() {
        return "LiveStreamData{" +
                "definitionList=" + definitionList +
                ", roomId=" + roomId +
                ", requestTime=" + requestTime +
                '}';
    }
}
