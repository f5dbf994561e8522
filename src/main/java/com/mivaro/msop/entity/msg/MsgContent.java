/*
 * Serializable response content grouping a Msg body, a Head status block and an ErrorEntity. All
 * three are created eagerly at construction, so the getters return non-null objects unless a
 * setter stores null. MsgEntity wraps one instance of this class as sn_responseContent.
 */
package com.mivaro.msop.entity.msg;

import com.mivaro.msop.entity.ErrorEntity;
import com.mivaro.msop.entity.Head;

import java.io.Serializable;

public class MsgContent implements Serializable {

    /**
     * 常量,用于序列化啊
     */
    private static final long serialVersionUID = 1L;

    /**
     * 通知
     */
    private Msg sn_body = new Msg();


    /**
     * 状态
     */
    private Head sn_head = new Head();

    /**
     * 错误信息
     */
    private ErrorEntity sn_error = new ErrorEntity();

    public Msg getSn_body() {
        return sn_body;
    }

    public ErrorEntity getSn_error() {
        return sn_error;
    }

    public Head getSn_head() {
        return sn_head;
    }

    public void setSn_body(Msg sn_body) {
        this.sn_body = sn_body;
    }

    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    public void setSn_head(Head sn_head) {
        this.sn_head = sn_head;
    }

    /**
     * Each part prints through its own toString, so the body expands to the full MsgData list.
     */
    @Override
    public String toString() {
        return "NoteContent [sn_body=" + sn_body + ", sn_head=" + sn_head
                + ", sn_error=" + sn_error + "]";
    }

}
