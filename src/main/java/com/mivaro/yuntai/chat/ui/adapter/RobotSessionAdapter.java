/*
 * Shows robot chat sessions in a RecyclerView, one row per GetRobotChatListResp.RobotSession.
 * onCreateViewHolder inflates every row as a RobotSessionViewHolder whatever the viewType, and
 * onBindViewHolder passes the item at the position to that holder's bind. bind then fills the
 * avatar, unread dot, title, last message and time.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXBaseAdapter;
import com.mivaro.yuntai.chat.network.http.bean.GetRobotChatListResp;
import com.mivaro.yuntai.chat.search.chat.DateUtils;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.Date;

public class RobotSessionAdapter extends YXBaseAdapter<GetRobotChatListResp.RobotSession> {

    /**
     * Finds the five row views once per inflated row, so binding never repeats the findViewById
     * lookups.
     */
    private static class RobotSessionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final View unreadPoint;
        private final TextView title;
        private final TextView message;
        private final TextView time;

        private RobotSessionViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            unreadPoint = itemView.findViewById(R.id.view_unread_count_point);
            title = itemView.findViewById(R.id.tv_title);
            message = itemView.findViewById(R.id.tv_message);
            time = itemView.findViewById(R.id.tv_time);
        }

        /**
         * A null session returns before any view is touched. Otherwise every view is set on each
         * call, so a recycled holder does not keep the previous session's dot or time.
         */
        private void bind(GetRobotChatListResp.RobotSession robotSession) {
            if (robotSession == null) return;
            Context context = itemView.getContext();
            // 45dp converted to pixels for the current screen density, then used as both the width
            // and the height of the avatar request.
            int size = YXDimenUtils.dip2px(context, 45.0F);
            YXImageUtils.displayImageWithSize(context, avatar, robotSession.getHeadPic(),
                R.drawable.yt_icon_default_robot, robotSession.getHeadPic(), size, size);
            // Only a read flag of 0 shows the unread dot; any other value hides it with GONE.
            unreadPoint.setVisibility(robotSession.getReadFlag() == 0 ? View.VISIBLE : View.GONE);
            title.setText(robotSession.getNickName());
            message.setText(robotSession.getTransforMsg());
            Date date = DateUtils.parseDate("yyyy-MM-dd HH:mm:sss", robotSession.getCreateTime());
            // When the create time can't be parsed, the time text is cleared instead of keeping
            // the text of a reused row.
            time.setText(date == null ? "" : DataUtils.formatChatTime(date.getTime()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's onBindViewHolder runs before the row is filled, and only
        // RobotSessionViewHolder instances are bound here.
        super.onBindViewHolder(holder, position);
        if (holder instanceof RobotSessionViewHolder) {
            ((RobotSessionViewHolder)holder).bind(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false, so the parent supplies layout params and RecyclerView
        // attaches the view itself.
        RecyclerView.ViewHolder holder = new RobotSessionViewHolder(
            inflater.inflate(R.layout.yt_item_robot_session, parent, false));
        return holder;
    }
}
