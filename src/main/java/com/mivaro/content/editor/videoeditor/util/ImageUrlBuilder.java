/*
 * Builds product image URLs for a CDN and adds a scheme to image links that lack one. Each product
 * URL combines a host chosen by the SDK environment, a color code padded to ten characters, an
 * 18-digit product code and the requested size.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.text.TextUtils;

import com.mivaro.content.editor.videoeditor.constant.VideoConstant;

import java.util.Random;

/**
 * 图片网络链接创建
 */
public class ImageUrlBuilder {

    public static String IMAGE_SUNING_CN = "https://image.cdn.example/";

    public static String buildImgMoreURI(String productCode, String color, int width, int height) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(color)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int env = 0;
        // When SDK_ENV is 0 the host is chosen at random from image1 to image5; otherwise the
        // fixed base is used.
        if (VideoConstant.SDK_ENV == env) {
            sb.append("https://image");
            Random rand = new Random();
            sb.append(rand.nextInt(5) + 1);
            sb.append(".").append("cdn.example/");
        } else {
            sb.append(IMAGE_SUNING_CN);
        }
        sb.append("uimg/b2c/newcatentries/");
        // An 8-character color is padded to 10. Example: color "12345678", code "123" and size 400
        // by 400 give ".../0012345678-000000000000000123_400_400x400.jpg?from=mobile".
        if (color.length() == 8) {
            sb.append("00");
        }
        sb.append(color).append("-").append(get18PrductCode(productCode));
        sb.append("_").append(width).append("_").append(height).append("x").append(height).append(".jpg?from=mobile");
        return sb.toString();
    }

    /**
     * 格式化图片网络链接
     */
    public static String formatImgUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
            if (imgUrl.startsWith("//")) {
                imgUrl = "http:" + imgUrl;
            } else {
                imgUrl = "http://" + imgUrl;
            }
        }
        return imgUrl;
    }

    public static String get18PrductCode(String prodCode) {
        if (TextUtils.isEmpty(prodCode)) {
            return prodCode;
        }
        String parCode = prodCode.trim();
        int pslen = parCode.length();
        int code18 = 18;
        int col = -1;
        // A trimmed code of 18 or more characters is returned as is, and a shorter one is
        // left-padded with zeros, so "12345" gains 13 zeros; null or empty input is returned
        // untouched.
        if (pslen < code18) {
            col = code18 - pslen;
        }
        if (col <= 0) {
            return parCode;
        } else {
            StringBuffer buffer = new StringBuffer(16);
            for (int i = 0; i < col; i++) {
                buffer.append("0");
            }
            buffer.append(parCode);
            return buffer.toString();
        }
    }

}
