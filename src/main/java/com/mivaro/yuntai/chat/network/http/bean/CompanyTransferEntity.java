package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

/**
 * The content of a transfer message: text pieces, each with its colour and, when it can be
 * tapped, its event. Read from the message JSON.
 */
public class CompanyTransferEntity {
    private List<SubEntity> entities;

    public List<SubEntity> getEntities() {
        return entities;
    }

    public static class SubEntity {
        private String text;
        private String color;
        private Object event;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public Object getEvent() {
            return event;
        }
    }
}
