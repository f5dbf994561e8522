package com.mivaro.live.pusher.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.entity.LiveApiEntity;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the push screens: the close-live dialog, the elapsed live time, the push log file and
 * the stream server's request body.
 */
public class PusherUtil {

    /**
     * Shows a dialog with the given layout (tv_content, btn_confirm, btn_cancel). A null listener
     * only closes the dialog.
     */
    public static AlertDialog showDialog(Activity activity, int layoutId, String content, String confirmText,
                                         String cancelText, boolean cancelable,
                                         final DialogInterface.OnClickListener confirmListener,
                                         final DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View view = View.inflate(activity, layoutId, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).create();
        TextView contentView = view.findViewById(R.id.tv_content);
        TextView confirmView = view.findViewById(R.id.btn_confirm);
        TextView cancelView = view.findViewById(R.id.btn_cancel);
        if (contentView != null) {
            contentView.setText(content);
        }
        bindButton(dialog, confirmView, confirmText, confirmListener, DialogInterface.BUTTON_POSITIVE);
        bindButton(dialog, cancelView, cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE);
        dialog.show();
        return dialog;
    }

    private static void bindButton(final AlertDialog dialog, TextView button, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
        if (button == null) {
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        });
    }

    /**
     * Time passed since startTime (ms), as "HH:mm:ss", or "mm:ss" under an hour when withHour is
     * false. A start in the future counts as zero.
     */
    public static String getFormatTime(long startTime, boolean withHour) {
        long seconds = Math.max(0, (System.currentTimeMillis() - startTime) / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (withHour || h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Starts the push log with the stream's settings, then the extra lines given. */
    public static void createBeginLog(StreamSource source, List<String> extra) {
        if (source == null || TextUtils.isEmpty(source.getLogFilePath())) {
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add(StreamUtil.getFormatTime() + "\t开始直播：" + source.getStreamUrl());
        lines.add(String.valueOf(source));
        if (extra != null) {
            lines.addAll(extra);
        }
        StreamUtil.writeData2File(source.getLogFilePath(), lines);
    }

    /** Ends the push log with the reason the live ended and the summary lines given. */
    public static void createEndLog(StreamSource source, String message, List<String> extra) {
        if (source == null || TextUtils.isEmpty(source.getLogFilePath())) {
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add(StreamUtil.getFormatTime() + "\t结束直播：" + (message == null ? "" : message));
        if (extra != null) {
            lines.addAll(extra);
        }
        StreamUtil.writeData2File(source.getLogFilePath(), lines);
    }

    /** JSON body of the stream server's start and end calls. */
    public static RequestBody getBody(LiveApiEntity entity) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", PusherConstant.APP_ID);
            json.put("roomId", entity == null ? "" : entity.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }

    public static boolean hasAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies an asset to a file, creating its folder; false when that fails. */
    public static boolean copyBigDataToSD(Context context, String assetName, String target) {
        File file = new File(target);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
