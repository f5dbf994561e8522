/*
 * Rewrites chat text in which $...$ tokens carry goods or channel data, replacing each token with
 * display text and showing the result in a TextView. setGoodsLinkText finds the leftmost token and
 * lets parseGoodsLink turn it into a LinkStr record plus replacement text. It then rescans the
 * rewritten string until no token remains. The url##### helpers separately test for and strip a
 * marker on link payloads.
 */
package com.mivaro.yuntai.chat.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.model.LinkStr;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品链接的处理
 */
public class GoodsUrlUtil {

    /**
     * 解析匹配到的链接，记录到列表中并返回要显示的文本
     */
    private static String parseGoodsLink(List<LinkStr> links, Matcher matcher) {
        // Every branch records the match start as the index and adds exactly one LinkStr, so each
        // replaced token yields one entry.
        LinkStr link = new LinkStr();
        String goodsPart, displayText;
        String group = matcher.group();
        // For example, "$goodsId=123&name=Phone$" gives tempUrl "123" and display text "Phone".
        // If the part after the last '&' has no '=' or no value, the display text is empty.
        if (group.contains("&")) {
            String regex = "&";
            int start = group.lastIndexOf("&");
            goodsPart = group.substring(0, start);
            String channelIdStr = group.substring(start + regex.length(), group.length() - 1);
            int from = goodsPart.indexOf("=");
            String goodsIdStr = goodsPart.substring(from + 1, goodsPart.length());
            link.setIndex(matcher.start());
            link.setTempUrl(goodsIdStr);
            String[] channelParts = channelIdStr.split("=");
            displayText = channelParts.length > 1 ? channelParts[1] : "";
            link.setTempStr(displayText);
            link.setChannelId("0");
            links.add(link);
        } else if (group.contains("=")) {
            // The surrounding $ signs are dropped before splitting. For example, "$channelId=7$"
            // gives channel id "7" with the text 转人工客服, while "$size=7$" gives empty display text
            // and channel "0".
            group = group.substring(1, group.length() - 1);
            String[] split = group.split("=");
            if (split.length > 1 && "channelId".equals(split[0])) {
                link.setIndex(matcher.start());
                link.setChannelId(split[1]);
                link.setTempStr("转人工客服");
                link.setTempUrl("");
                displayText = "转人工客服";
                links.add(link);
            } else {
                link.setIndex(matcher.start());
                link.setChannelId("0");
                link.setTempStr("");
                link.setTempUrl("");
                displayText = "";
                links.add(link);
            }
        } else {
            // A token with neither & nor =, such as "$abc$", is removed from the text entirely.
            link.setIndex(matcher.start());
            link.setChannelId("0");
            link.setTempStr("");
            link.setTempUrl("");
            displayText = "";
            links.add(link);
        }
        return displayText;
    }

    public static Boolean isUrlLink(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        // Only a payload beginning with url##### counts; null or empty payloads return false.
        String URLPARSETAG = "url#####";
        return payload.startsWith(URLPARSETAG);
    }

    public static String stripUrlPrefix(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return payload;
        }
        String URLPARSETAG = "url#####";
        // replace removes every occurrence of the marker, not only the leading one; for example,
        // "url#####a url#####b" becomes "a b".
        if (isUrlLink(payload)) {
            payload = payload.replace(URLPARSETAG, "");
        }
        return payload;
    }

    /**
     * 设置商品链接摘要
     */
    public static String setGoodsLinkText(TextView mTextView, String payload) {
        List<LinkStr> mLinkList = new ArrayList<>();
        // Token bodies may hold letters, digits, CJK characters and the listed symbols, but no
        // spaces or $, so "$a b$" is left as is.
        String hyperLookExpression = "\\$([a-zA-Z0-9\u4e00-\u9fa5OK=:/\\.\\~\\!\\@\\#\\%\\^&\\*\\_\\<\\>\\?\\+\\-\\,\\|]+)\\$";
        Pattern p = Pattern.compile(hyperLookExpression);
        Matcher matcher = p.matcher(payload);
        // The matcher is rebuilt on the rewritten text after each replacement, so each pass
        // handles the leftmost remaining token, and stored indexes refer to the text as it stood
        // at that point. Every replacement removes two $ characters and the display text never
        // contains $, so the loop ends.
        while (matcher.find()) {
            String keyStr = parseGoodsLink(mLinkList, matcher);
            StringBuilder mBuilder = new StringBuilder(payload);
            // 防止越界
            if (matcher.start() <= payload.length() && matcher.end() <= payload.length()) {
                mBuilder.replace(matcher.start(), matcher.end(), keyStr);
                payload = mBuilder.toString();
            }
            matcher = p.matcher(payload);
        }

        // The TextView is made visible even when no token was found.
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(payload);

        return payload;
    }
}
