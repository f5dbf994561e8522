/*
 * String and span helpers for the chat UI: blank and null-safe checks, lenient number parsing, URL
 * prefixing, price sizing and clickable text. buildSpannable and buildSpannableFromList join a
 * list of SubEntity items into one styled string through buildEntitySpan. buildEntitySpan colours
 * each piece and makes it clickable only when it carries an event. buildLinkSpannable instead
 * makes the bracketed part of a plain string clickable. Both report clicks through
 * SpannableClickListener.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.network.http.bean.CompanyTransferEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String TAG = "StringUtils";


    public static boolean isNotUpperLetter(int c) {
        // 65 to 90 are the ASCII codes of 'A' to 'Z', so lowercase letters, digits and every other
        // code return true.
        return c < 65 || c > 90;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isBlank(String s) {
        return s == null || "".equals(s) || "".equals(s.trim());
    }

    /**
     * 检验Url合法性
     */
    public static String checkUrl(String url) {
        // Null or empty input yields "". Any other input is returned unchanged by every path
        // below: when a pattern matches, when neither matches, and after a logged exception.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        YunTaiLog.logWarning(TAG, "CheckIllegalUrl=" + url);
        // This pattern needs a scheme and a host with at least one dot. It is tested with find, so
        // only a prefix of the string has to match.
        Pattern p = Pattern.compile("^(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
        Matcher m = p.matcher(url);
        try {
            if (m.find()) {
                // 域名检查结果不影响返回值
                if (!url.contains(".mall-cn-test.example") && !url.contains(".mall-test.example") && !url.contains(".mall.example")
                        && !url.contains(".mall-cn.example") && !url.contains(".video-cn.example") && url.contains(".video.example")) {
                }
                return url;
            }

            Pattern p1 = Pattern
                .compile("^(http://|https://|www.|ftp:){1}([a-zA-Z0-9\\\\.\\\\-~!@#$%^&*+?:_/=<>]*)+");
            Matcher m1 = p1.matcher(url);
            if (m1.matches()) {
                // 域名检查结果不影响返回值
                if (!url.contains(".mall-cn-test.example") && !url.contains(".mall-test.example") && !url.contains(".mall.example")
                        && !url.contains(".mall-cn.example") && !url.contains(".video-cn.example")) {
                    url.contains(".video.example");
                }
                return url;
            }
        } catch (Exception ex) {
            YunTaiLog.logWarning(TAG, "ex=" + ex);
        }

        return url;
    }

    public static String addHttpsPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http")) {
            url = "https:" + url;
        }
        return url;
    }

    private static YXSpannableString buildEntitySpan(final CompanyTransferEntity.SubEntity entity, final SpannableClickListener listener) {
        // Returns null for a null entity or empty text; buildSpannableFromList skips such nulls
        // when appending.
        if (entity == null || TextUtils.isEmpty(entity.getText())) {
            return null;
        }
        final YXSpannableString tempText = new YXSpannableString(entity.getText());
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(entity);
                }
            }

            // Left empty so the click span applies no default link colour or underline; the
            // UnderlineSpan below decides both.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        };

        UnderlineSpan underSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                String colorHex = entity.getColor();
                if (entity.getEvent() != null) {
                    ds.setUnderlineText(true);
                    if (TextUtils.isEmpty(colorHex)) {
                        colorHex = "#ff6600";
                    }
                }
                if (!TextUtils.isEmpty(colorHex)) {
                    if (!colorHex.startsWith("#")) {
                        colorHex = "#" + colorHex;
                    }
                    try {
                        ds.setColor(Color.parseColor(colorHex));
                    } catch (Exception e) {
                        YunTaiLog.logError(TAG, "parseColor:" + e);
                    }
                }
            }
        };
        tempText.setSpan(underSpan, 0, tempText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only entities with an event become clickable; the rest are styled text only.
        if (entity.getEvent() != null)
            tempText.setSpan(clickSpan, 0, tempText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tempText;
    }

    /**
     * 结构化list实例
     */
    public static SpannableStringBuilder buildSpannableFromList(final YunTaiChatBaseActivity yunTaiChatBaseActivity, List<CompanyTransferEntity.SubEntity> list, final SpannableClickListener listener) {
        // A list that YXCollectionUtils reports as empty returns null rather than an empty
        // builder.
        if (YXCollectionUtils.isEmpty(list)) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (CompanyTransferEntity.SubEntity entity : list) {
            YXSpannableString tempSpan = buildEntitySpan(entity, listener);
            if (yunTaiChatBaseActivity != null && entity.getEvent() == null) {
                String normalUrl = GoodsUrlUtil.stripUrlPrefix(entity.getText());
                if (!TextUtils.isEmpty(normalUrl) && normalUrl.startsWith("www.")) {
                    normalUrl = "https://" + normalUrl;
                }
            }
            if (tempSpan != null) {
                spannableStringBuilder.append(tempSpan);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 结构化list实例
     */
    public static SpannableStringBuilder buildSpannable(List<CompanyTransferEntity.SubEntity> list, final SpannableClickListener listener) {
        // Passes a null activity, so the activity-only branch in buildSpannableFromList is
        // skipped.
        return buildSpannableFromList(null, list, listener);
    }

    /**
     * 生成spannable   带中括号的文字会被超链接
     */
    public static YXSpannableString buildLinkSpannable(String text, final SpannableClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Requires a "[" before the last "]". Example: "请[点击]查看" gives link text "点击" and display
        // text "请点击查看", with a span over indexes 1 to 3 (end exclusive). Any other brackets are
        // removed from both strings. Text without such a pair is returned as-is, brackets
        // included.
        if (text.contains("[") && text.indexOf("[") < text.lastIndexOf("]")) {
            String linkStr = text.substring(text.indexOf("[") + 1, text.lastIndexOf("]"))
                    .replace("[", "").replace("]", "");
            text = text.replace("[", "");
            text = text.replace("]", "");
            YXSpannableString spannable = new YXSpannableString(text);
            // indexOf finds the first occurrence, so if the link words also appear earlier in the
            // text, that earlier copy is the one highlighted.
            int linkStart = text.indexOf(linkStr);
            int linkEnd = linkStr.length() + linkStart;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Sets an opaque ARGB colour and does not call super, so the link is coloured
                    // but not underlined; the listener above receives null since no SubEntity is
                    // involved.
                    ds.setColor(0xff3377ff);
                }
            }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        } else {
            return new YXSpannableString(text);
        }
    }

    /**
     * sp drawable接口
     */
    public interface SpannableClickListener {
        void onClick(CompanyTransferEntity.SubEntity entity);

    }


    public static int parseIntSafe(String source) {
        // Returns -1 for null, empty or non-numeric input, so a failure cannot be told apart from
        // a parsed "-1".
        int def = -1;
        try {
            def = Integer.parseInt(source);
        } catch (Exception e) {
        }
        return def;
    }

    public static long parseLongSafe(String source) {
        long def = 0;
        if (TextUtils.isEmpty(source)) {
            return def;
        }
        try {
            def = Long.parseLong(source);
        } catch (Exception e) {
        }

        return def;
    }

    public static String[] splitPrice(String priceText, Context context) {
        String[] price;
        if (TextUtils.isEmpty(priceText)) {
            return null;
        }
        String priceSymbol = context.getString(R.string.prcie_symbol);
        // replace removes every occurrence of the symbol, not only the leading one. Example: the
        // symbol followed by "12.50" splits into {"12", "50"}.
        if (priceText.startsWith(priceSymbol)) {
            priceText = priceText.replace(priceSymbol, "");
        }
        price = priceText.split("\\.");
        return price;
    }

    public static void setPriceText(Context context, TextView textView, int defTextSize, String priceText) {
        String[] priceGoups = splitPrice(priceText, context);
        // Falls back to plain text at the default size when the price is empty or has no integer
        // part, as with ".50", which splits into {"", "50"}.
        if (priceGoups == null || TextUtils.isEmpty(priceGoups[0])) {
            textView.setTextSize(defTextSize);
            textView.setText(priceText);
        } else {
            SpannableString styledText = new SpannableString(priceText);
            // defTextSize is converted from dp to pixels for the span, while setTextSize above
            // reads the same number as sp.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DimenUtils.dip2px(context, defTextSize));
            int start = 0;
            if (priceText.startsWith(context.getString(R.string.prcie_symbol))) {
                // Skips one character for the symbol. With the symbol plus "12.50", the span
                // covers indexes 1 to 3 and resizes only "12".
                start = 1;
            }
            styledText.setSpan(absoluteSizeSpan, start, priceGoups[0].length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(styledText);
        }
    }

    public static boolean equalsNullSafe(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }
}
