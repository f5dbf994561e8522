/*
 * Binds each (path, upload state) pair to a log row. The row shows the last path segment as the
 * name and styles both the name and the button from the state: state 1 gives grey text with the
 * cancel-style "uploaded" button. Any other state gives dark text with the confirm-style "report
 * log" button.
 */
package com.mivaro.xiaopai.suningpush.livepush.log;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.Pair;
import android.widget.TextView;

import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.QuickRcvAdapter;
import com.mivaro.xiaopai.suningpush.R;

public class UploadLogAdapter extends QuickRcvAdapter {
    public UploadLogAdapter(Context context) {
        super(context, R.layout.item_upload_log);
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int iPosition, Object iData) {
        // Rows are filled from the (path, state) pairs that UploadLogActivity builds.
        Pair<String, Integer> pair = (Pair<String, Integer>) iData;
        TextView tv = helper.getTextView(R.id.name);

        // Only the part after the last '/' is shown; for example, "/a/logs/x" displays as "x". A
        // path without '/' is shown whole.
        if (pair.first.contains("/")) {
            tv.setText(pair.first.substring(pair.first.lastIndexOf("/") + 1));
        } else {
            tv.setText(pair.first);
        }
        // Only the state value 1 counts as uploaded; every other value is styled as pending.
        tv.setTextColor(pair.second == 1 ? Color.parseColor("#999999") : Color.parseColor("#222222"));

        TextView uploadView = helper.getTextView(R.id.uploadBtn);
        uploadView.setText(pair.second == 1 ? "已上传" : "上报日志");
        uploadView.setBackgroundResource(pair.second == 1 ? R.drawable.shape_cancel_btn : R.drawable.shape_confirm_btn);
    }
}
