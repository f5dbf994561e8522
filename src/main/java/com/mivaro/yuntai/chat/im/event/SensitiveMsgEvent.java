package com.mivaro.yuntai.chat.im.event;

public class SensitiveMsgEvent extends MessageEvent {

    private String channelId;

    private String content;

    /**
     * Shadows the base msgId: getMsgId returns this copy. The constructor copies the given id into
     * it, so getMsgId returns that id until setMsgId is called.
     */
    private String msgId3;

    public SensitiveMsgEvent(MsgAction action, String msgId) {
        super(action, msgId);
        this.msgId3 = msgId;
    }

    /**
     * @return the msgId
     */
    @Override
    public String getMsgId() {
        return msgId3;
    }

    /**
     * @param msgId the msgId to set
     */
    @Override
    public void setMsgId(String msgId) {
        this.msgId3 = msgId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Prints channelId only; content and the id are left out.
     */
    @Override
    public String toString() {
        return "InvalidChatEvent{" +
                "channelId='" + channelId + '\'' +
                '}';
    }
}
