/*
 * Holds a list of ReturnVersion entries for Gson to write. toString delegates to List.toString, so
 * a null list prints as list=null.
 */
package com.mivaro.yuntai.chat.im.body;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class BatchReturnVersionBody implements Serializable {


    @Expose
    private List<ReturnVersion> list;



    public List<ReturnVersion> getList() {
        return list;
    }
    public void setList(List<ReturnVersion> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BatchReturnVersionBody{" + "list=" + list + '}';
    }
}
