/*
 * Decoded message handed to callbacks, carrying its type, its typed data and the body text it came
 * from.
 */
package com.mivaro.snlive.chat.parse;

import android.text.TextUtils;

public class Result<T> {

    private String type;
    private T data;
    private String raw;

    public Result(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getRaw () {
        return raw;
    }

    public String getType() {
        return type;
    }

    /**
     * BaseParser dispatches only valid results, so callbacks never see an empty type or null data.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(type) && data != null;
    }

    public void setFlag(boolean flag) {
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    @Override
    public String toString() {
        return "Result{" +
                "type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
