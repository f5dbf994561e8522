/*
 * Copies plain text to the system clipboard and, when isToast is set, confirms it with the shared
 * icon toast built by ToastUtil.
 */
package com.mivaro.folder.marketing.marketingment.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mivaro.folder.marketing.R;

public class CommonUtil {

    /**
     * 剪切板复制文字
     *
     * @param context 上下文
     * @param text    复制的文字
     * @param isToast 是否提示复制成功
     */
    public static void copyToClipboard(Context context, String text, boolean isToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label; setting it replaces the current primary clip.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
        if (isToast) {
            ToastUtil.getInstance().show(context,
                    R.drawable.pt_toast_yes, context.getString(R.string.pt_copy_success));
        }

    }
}
