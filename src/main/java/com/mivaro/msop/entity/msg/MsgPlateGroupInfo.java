package com.mivaro.msop.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a plate message's body: the texts of its fields, in order.
 */
public class MsgPlateGroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> fields;

    public List<String> getFields() {
        return fields;
    }
}
