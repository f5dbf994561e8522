/*
 * Binds each (log folder path, uploaded flag) pair to a list row. The name shown is the text after
 * the last slash, e.g. "/a/logs/x" shows "x". A flag of 1 greys the name and gives the button its
 * already-uploaded text and background; any other value shows the report action.
 */
package com.mivaro.xiaopai.sop.livepush.log;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.QuickRcvAdapter;
import com.mivaro.xiaopai.sop.R;

/**
 * 本地日志列表
 */

public class UploadLogAdapter extends QuickRcvAdapter<Pair<String, Integer>> {
    public UploadLogAdapter(Context cxt) {
        super(cxt, R.layout.sop_item_upload_log);
    }

    @Override
    protected void convert(BaseRcvAdapterHelper holder, int position, Pair<String, Integer> timePair) {
        TextView nameTv = holder.getView(R.id.name);
        if (timePair.first.contains("/")) {
            nameTv.setText(timePair.first.substring(timePair.first.lastIndexOf("/") + 1));
        } else {
            nameTv.setText(timePair.first);
        }
        nameTv.setTextColor(timePair.second == 1 ? Color.parseColor("#999999") : Color.parseColor("#222222"));

        TextView uploadBtn = holder.getView(R.id.uploadBtn);
        uploadBtn.setText(timePair.second == 1 ? "已上传" : "上报日志");
        uploadBtn.setBackgroundResource(timePair.second == 1 ? R.drawable.shape_cancel_btn : R.drawable.shape_confirm_btn);
    }
}
