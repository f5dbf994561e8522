/*
 * Binds each (path, flag) pair to a list row and shows only the text after the last '/' as the
 * name. When the flag is 1, the row gets grey text, the uploaded label and the cancel-style button
 * background. Any other flag gives dark text and the confirm-style button.
 */
package com.mivaro.video.common.log;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.QuickRcvAdapter;
import com.mivaro.video.common.R;

public class UploadLogAdapter extends QuickRcvAdapter<Pair<String, Integer>> {
    public UploadLogAdapter(Context context) {
        super(context, R.layout.item_upload_log);
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int position, Pair<String, Integer> item) {
        TextView nameTV = helper.getView(R.id.name);
        // A path of "/x/logs/s1" is shown as "s1". A value without '/' is shown unchanged.
        if (item.first.contains("/")) {
            nameTV.setText(item.first.substring(item.first.lastIndexOf("/") + 1));
        } else {
            nameTV.setText(item.first);
        }
        nameTV.setTextColor(item.second == 1 ? Color.parseColor("#999999") : Color.parseColor("#222222"));

        TextView logTV = helper.getView(R.id.uploadBtn);
        logTV.setText(item.second == 1 ? "已上传" : "上报日志");
        logTV.setBackgroundResource(item.second == 1 ? R.drawable.shape_cancel_btn : R.drawable.shape_confirm_btn);
    }
}
