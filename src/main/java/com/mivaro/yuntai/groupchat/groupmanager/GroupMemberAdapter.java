/*
 * Backs a list view of group members, where each row shows a name, a portrait, a role badge, a
 * banned icon and a pinyin letter header on the first row of each letter group. getView builds
 * each row, reusing a ViewHolder kept in the view's tag, and calls getPositionForSection to decide
 * whether that row starts a letter group. updateMembers swaps in a new list and mute-all flag.
 * Headers are placed by first occurrence, so they only group correctly if the list arrives sorted
 * by first letter.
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

public class GroupMemberAdapter extends BaseAdapter {
    /**
     * When true, getView hides the letter header, portrait, banned icon and name, while the role
     * badge keeps the state set earlier in getView.
     */
    private boolean hideDetails;
    /**
     * Role of the viewing user; the value "0" hides the banned icon on every row.
     */
    private String currentUserRole;
    private List<GroupMemberEntity> memberList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * "1" means the whole group is muted, so every role-"0" member shows the banned icon whatever
     * their own forbidden flag says, unless the viewer's role is "0".
     */
    private String adminFlag;

    public GroupMemberAdapter(Context context, List<GroupMemberEntity> memberList, String adminFlag, boolean hideDetails, String currentUserRole) {
        this.memberList = memberList;
        this.context = context;
        this.adminFlag = adminFlag;
        this.hideDetails = hideDetails;
        this.currentUserRole = currentUserRole;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GroupMemberEntity getItem(int position){
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans from the top for the first role-"0" member whose first pinyin equals firstword
     * ignoring case, so each call is linear and getView repeats it for every row; members of other
     * roles never match, and no match returns -500, which equals no row position.
     */
    public int getPositionForSection(String firstword) {
        for (int i = 0; i < getCount(); i++) {
            if ("0".equals(getItem(i).getGroupMemberRole())) {
                if (firstword.equalsIgnoreCase(memberList.get(i).getFirstPinYin())) {
                    return i;
                }
            }
        }
        return -500;
    }

    /**
     * Section number from the row's first pinyin character: "A" gives 65 - 65 + 1 = 1, "C" gives
     * 3, "#" gives 27, and a null or empty list gives 0.
     */
    public int getSectionForPosition(int position) {
        if (memberList != null && memberList.size() > 0) {
            if (!"#".equals(memberList.get(position).getFirstPinYin())) {
                return memberList.get(position).getFirstPinYin().toCharArray()[0] - 65 + 1;
            } else {
                return 26 + 1;
            }

        }
        return 0;
    }


    /**
     * Only replaces the list and the mute-all flag; the caller must still call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void updateMembers(List<GroupMemberEntity> data_qg, String flag) { //全员禁言
        this.memberList = data_qg;
        adminFlag = flag;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // from its tag, so every field below must be reset on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_member, parent, false);
            holder = new ViewHolder();
            holder.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_member_name);
            holder.iconView = (ProRoundImageView) convertView.findViewById(R.id.iv_group_member_icon);
            holder.bannedIconView = (ImageView) convertView.findViewById(R.id.group_member_banned_icon);
            holder.identityView = (TextView) convertView.findViewById(R.id.group_identity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows read straight from memberList, so position must be below getCount.
        GroupMemberEntity member = memberList.get(position);
        holder.nameView.setText(member.getName());
        YXGroupImageUtils.loadImage(context, holder.iconView, memberList.get(position).getGroupMemberPortraitUrl(), R.drawable.yt_icon_default_customer);

        // Banned-icon precedence: a viewer with role "0" hides it, then any member not of role "0"
        // hides it, then mute-all shows it, and only otherwise the member's own forbidden flag
        // decides.
        if ("0".equals(currentUserRole)) {
            ViewUtils.setVisibility(holder.bannedIconView, View.GONE);
        } else if (!"0".equals(member.getGroupMemberRole())) { //禁言图标只对角色为 0 的成员显示
            ViewUtils.setVisibility(holder.bannedIconView, View.GONE);
        } else if ("1".equals(adminFlag)) { //全员禁言
           ViewUtils.setVisibility(holder.bannedIconView, View.VISIBLE);
        } else {
            ViewUtils.setVisibility(holder.bannedIconView, "1".equals(member.getIsMemberForbidden()) ? View.VISIBLE : View.GONE);
        }

        // Text and visibility are both set in every branch because a recycled row still carries
        // the previous member's badge.
        if ("2".equals(member.groupMemberRole)) { //2 群主
            holder.identityView.setText("群主");
            holder.identityView.setVisibility(View.VISIBLE);
        } else if ("1".equals(member.groupMemberRole)) { //1 管理员
            holder.identityView.setText("管理员");
            holder.identityView.setVisibility(View.VISIBLE);
        } else {
            holder.identityView.setVisibility(View.GONE);
        }
        String currentStr = memberList.get(position).getFirstPinYin();  //根据position获取首字母作为目录catalog
        if (position == getPositionForSection(currentStr)) {  // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(currentStr);
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        // Runs last so it overrides every visibility set above for these four views.
        if (hideDetails){
            ViewUtils.setVisibility(holder.letterView, View.GONE);
            ViewUtils.setVisibility(holder.iconView,View.GONE);
            ViewUtils.setVisibility(holder.bannedIconView, View.GONE);
            ViewUtils.setVisibility(holder.nameView, View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView letterView;
        TextView nameView;
        ProRoundImageView iconView;
        ImageView bannedIconView;
        TextView identityView;
    }
}
