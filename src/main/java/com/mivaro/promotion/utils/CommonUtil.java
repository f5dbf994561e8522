/*
 * Copies text to the system clipboard, then shows the shared icon toast confirming success.
 */
package com.mivaro.promotion.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mivaro.promotion.R;

public class CommonUtil {

    /**
     * 复制内容到粘贴板
     *
     * @param context 上下文
     * @param content 要复制的内容
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, so only the plain text content goes onto the primary clip,
        // replacing whatever was there.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        ToastUtil.getInstance().show(context, R.drawable.pt_toast_yes, context.getString(R.string.pt_copy_success));
    }
}
