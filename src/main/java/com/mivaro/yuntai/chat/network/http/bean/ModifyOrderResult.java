package com.mivaro.yuntai.chat.network.http.bean;

/**
 * The outcome of an order-change request, kept as JSON in the message: status "1" agreed, "2"
 * refused, anything else a failure whose text is in message.
 */
public class ModifyOrderResult {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
