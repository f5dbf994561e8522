/*
 * Draws each member of the list it shares with GroupAtMemberActivity as a row with an optional
 * letter header, a checkbox, a role tag, an avatar and a muted icon. It also maps list positions
 * to and from the side letter bar. The role strings drive most of the drawing: "2" shows the owner
 * tag, "1" the admin tag, and only "0" rows take part in letter headers and section lookups.
 * fromType is set after construction; a value of 1 hides checkboxes on non-ordinary rows.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;

import java.util.List;

public class GroupAtMemberAdapter extends BaseAdapter {
    private List<GroupMemberEntity> members;
    private LayoutInflater inflater;
    private Context context;
    private String currentUserRole;
    private boolean readOnly;

    /**
     * A value of 1 marks the remove page, where only ordinary members get a checkbox.
     */
    private int fromType;

    /**
     * @param context 上下文
     * @param members 群成员列表
     * @param role    用户角色
     * @param isRead  是否只读
     */
    public GroupAtMemberAdapter(Context context, List<GroupMemberEntity> members, String role,
                                boolean isRead, String config) {
        this.members = members;
        this.context = context;
        currentUserRole = role;
        readOnly = isRead;
        inflater = LayoutInflater.from(context);
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupMemberEntity getItem(int arg0) {
        return members.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // A row's id is simply its position.
        return arg0;
    }

    public int getPositionForLetter(String letter) {
        // A linear scan returns the first role "0" member whose first pinyin matches the letter,
        // ignoring case, or -501 when none does. Owner and admin rows never match. getView calls
        // this for every row, so each row drawn scans the whole list.
        for (int i = 0; i < getCount(); i++) {

            if ("0".equals(getItem(i).getGroupMemberRole())) {
                if (letter.equalsIgnoreCase(members.get(i).getFirstPinYin())) {
                    return i;
                }
            }
        }
        return -501;
    }

    /**
     * 根据ListView的当前位置获取首字母在侧栏中的索引
     */
    public int getSectionForPosition(int position) {
        // An empty list gives 0. Otherwise the section is the first character minus 'A' plus 1, so
        // "A" gives 1 and "M" gives 13, while "#" gives 27, the same numbering as the activity's
        // letter string.
        if (null == members || members.size() <= 0) {
            return 0;
        }
        if (!"#".equals(members.get(position).getFirstPinYin())) {
            return (members.get(position).getFirstPinYin()).toCharArray()[0] - 'A' + 1;
        }

        return 27;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_member_at, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_group_member_name);
            viewHolder.ivIcon = (ProRoundImageView) convertView.findViewById(R.id.iv_group_member_icon);
            viewHolder.ivBanned = (ImageView) convertView.findViewById(R.id.group_member_banned_icon);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.img_check);
            viewHolder.tvIdentity = (TextView) convertView.findViewById(R.id.group_identity);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GroupMemberEntity member = members.get(position);
        if (member == null) return convertView;
        // 是否为移除页面,只有普通成员显示checkbox，其他角色不显示
        if (getFromType() == 1 && !"0".equals(member.getGroupMemberRole())) {
            // INVISIBLE keeps the row layout aligned. In @ mode every row shows a checkbox,
            // including owner, admin and all-members rows.
            viewHolder.ivCheck.setVisibility(View.INVISIBLE);
        } else {
            // 设置checkbox
            viewHolder.ivCheck.setVisibility(View.VISIBLE);
            if (member.isAtSelected()) {
                viewHolder.ivCheck.setBackgroundResource(R.drawable.group_checkbox_selected);
            } else {
                viewHolder.ivCheck.setBackgroundResource(R.drawable.group_checkbox_normal);
            }
        }


        if ("2".equals(member.groupMemberRole)) {
            viewHolder.tvIdentity.setText("群主");
            viewHolder.tvIdentity.setVisibility(View.VISIBLE);
        } else if ("1".equals(member.groupMemberRole)) {
            viewHolder.tvIdentity.setText("管理员");
            viewHolder.tvIdentity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvIdentity.setVisibility(View.GONE);
        }

        viewHolder.tvName.setText(member.getName());
        // 加载群成员头像
        if ("AllUser".equals(member.groupMemberPortraitUrl)) {
            viewHolder.ivIcon.setImageResource(R.drawable.ic_group_at_avatar);
        } else {
            YXGroupImageUtils.loadImage(context, viewHolder.ivIcon,
                    member.getGroupMemberPortraitUrl(), R.drawable.yt_icon_default_customer);
        }

        // 只有普通成员可能显示禁言标志
        if ("0".equals(member.getGroupMemberRole())) {
            if ("1".equals(currentUserRole)) {
                ViewUtils.setVisibility(viewHolder.ivBanned, View.VISIBLE);
            } else {
                // 按IsMemberForbidden标志显示
                ViewUtils.setVisibility(viewHolder.ivBanned, "1".equals(member.getIsMemberForbidden()) ? View.VISIBLE : View
                        .GONE);
            }
        } else {
            ViewUtils.setVisibility(viewHolder.ivBanned, View.GONE);
        }

        // 每个字母分组的第一项显示字母
        String pinYin = member.getFirstPinYin();
        // Only the first ordinary member of each letter shows a header. If ordinary rows 3 and 4
        // both start with "L", getPositionForLetter("L") returns 3, so only row 3 shows "L".
        if (position == getPositionForLetter(pinYin)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(pinYin);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // readOnly hides the letter, avatar, muted icon and name; the activity always passes
        // false.
        if (readOnly) {
            ViewUtils.setVisibility(viewHolder.tvLetter, View.GONE);
            ViewUtils.setVisibility(viewHolder.ivIcon, View.GONE);
            ViewUtils.setVisibility(viewHolder.ivBanned, View.GONE);
            ViewUtils.setVisibility(viewHolder.tvName, View.GONE);
        }
        return convertView;
    }

    /**
     * Stored as the row view's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        ProRoundImageView ivIcon;
        ImageView ivBanned;
        ImageView ivCheck;
        TextView tvIdentity;
    }
}
