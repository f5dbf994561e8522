package com.mivaro.fds.module.RefundManager.utils;

/**
 * Text checks of the refund screens.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when every one of the texts is empty. */
    public static boolean isAllEmpty(CharSequence... texts) {
        if (texts != null) {
            for (CharSequence text : texts) {
                if (!isEmpty(text)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
