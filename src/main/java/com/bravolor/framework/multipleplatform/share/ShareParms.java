/*
 * Carries one share request: the platform key, the channel, the content type, and the content
 * fields for text, image or web page. Static factories start a Budiler with the type and content
 * set. The caller adds the platform type and channel, then calls build, which copies every field
 * into a new ShareParms. Unset ints stay 0, which matches none of the constants, and
 * textShareParms and imgShareParms return null for missing content, so their result must be
 * checked before chaining.
 */
package com.bravolor.framework.multipleplatform.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

public class ShareParms {

    /**
     * Channel codes run 1xx for QQ and 2xx for WeChat, matching the groups in AndroidShare's
     * switch.
     */
    public static final int CHANNEL_QQ_SHARE = 101;
    public static final int CHANNEL_QZONE_SHARE = 102;

    public static final int CHANNEL_WX_SESSION = 201;
    public static final int CHANNEL_WX_TIMELINE = 202;
    public static final int CHANNEL_WX_FAVORITE = 203;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_WEB_PAGE = 3;

    /**
     * Key that PlatformManager.share uses to look up the registered platform.
     */
    public int platformType;
    /**
     * Read by AndroidShare to choose the target app and destination.
     */
    public int channel;
    public String text;
    public int type;
    public Budiler.ImageData imageData;
    public String webpageUrl;
    public String title;
    public String description;


    /**
     * Returns null for null or empty text, since TextUtils.isEmpty is true for both.
     */
    public static Budiler textShareParms(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        return new Budiler().setType(TYPE_TEXT).setText(text);
    }

    /**
     * No argument is checked, so any of them may be null in the result.
     */
    public static Budiler webPageShareParms(String webpageUrl, String title, String description, Budiler.ImageData imageData) {
        return new Budiler().setType(TYPE_WEB_PAGE).setWebpageUrl(webpageUrl).setTitle(title)
                .setDescription(description).setImageData(imageData);
    }

    public static Budiler imgShareParms(Budiler.ImageData imageData) {
        if (imageData == null)
            return null;
        return new Budiler().setType(TYPE_IMG).setImageData(imageData);
    }

    /**
     * Private, so instances come only from Budiler.build.
     */
    private ShareParms(Budiler budiler) {
        this.platformType = budiler.platformType;
        this.channel = budiler.channel;
        this.text = budiler.text;
        this.type = budiler.type;
        this.imageData = budiler.imageData;
        this.webpageUrl = budiler.webpageUrl;
        this.title = budiler.title;
        this.description = budiler.description;
    }

    /**
     * Each setter returns this same builder, so calls chain.
     */
    public static class Budiler implements Serializable {
        private int platformType;
        private int channel;
        private String text;
        private int type;
        private ImageData imageData;
        private String webpageUrl;
        private String title;
        private String description;

        public Budiler setPlatformType(int platformType) {
            this.platformType = platformType;
            return this;
        }

        public Budiler setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Budiler setText(String text) {
            this.text = text;
            return this;
        }

        public Budiler setType(int type) {
            this.type = type;
            return this;
        }

        public Budiler setImageData(ImageData imageData) {
            this.imageData = imageData;
            return this;
        }

        public Budiler setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
            return this;
        }

        public Budiler setTitle(String title) {
            this.title = title;
            return this;
        }

        public Budiler setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Holds a URL, a bitmap, or both; nothing here requires either one.
         */
        public static class ImageData {
            public String url;
            public Bitmap bitmap;
        }

        /**
         * Each call copies the current values into a new ShareParms, so one builder can produce
         * several.
         */
        public ShareParms build() {
            return new ShareParms(this);
        }

    }

}
