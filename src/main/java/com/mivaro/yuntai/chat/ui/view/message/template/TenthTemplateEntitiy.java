/*
 * Plain data holder for the tenth template message, filled from JSON by Gson in
 * TenthTemplateMessageView. It has getters only, so its values come solely from deserialization.
 * Each nested class wraps a single text field, matching a JSON object with a text key.
 */
package com.mivaro.yuntai.chat.ui.view.message.template;

import java.util.List;

public class TenthTemplateEntitiy {

    private String title;
    private Content content;
    /**
     * The message view shows at most the first five entries and ignores the rest.
     */
    private List<String> descriptions;
    private MainBtn mainButton;
    private SubBtn subButton;

    public String getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public List<String> getDescriptions() {
        return descriptions;
    }

    public MainBtn getMainButton() {
        return mainButton;
    }

    public SubBtn getSubButton() {
        return subButton;
    }

    public static class Content {

        private String text;

        public String getText() {
            return text;
        }
    }

    public static class MainBtn {

        private String text;

        public String getText() {
            return text;
        }
    }

    public static class SubBtn {

        private String text;

        public String getText() {
            return text;
        }
    }
}
