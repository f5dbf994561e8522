/*
 * Feeds the single row of member avatars and names on the group settings screen, one item per
 * entry in whatever list it was last given.
 */
package com.mivaro.yuntai.groupchat.groupmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;

import java.util.List;

/**
 * @类描述：群成员列表adapter
 */
public class GroupManagerAdapter extends RecyclerView.Adapter<GroupManagerAdapter.MyViewHolder> {

    /**
     * Holds the list passed in, not a copy; setData replaces the reference.
     */
    public List<GroupMemberEntity> members;
    private Context context;
    private LayoutInflater inflater;

    public GroupManagerAdapter(Context context, List<GroupMemberEntity> mdata) {
        this.members = mdata;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind loads the member portrait, falling back to a default image resource.
        holder.nameTv.setText((members.get(position)).getName());
        YXGroupImageUtils.loadImage(context, holder.avatarIv, members.get(position).getGroupMemberPortraitUrl(),
                R.drawable.yt_icon_default_customer);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself; the holder's
        // fields are filled here rather than in its constructor.
        View view = inflater.inflate(R.layout.item_group_manager, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        holder.avatarIv = view.findViewById(R.id.group_member_icon_im);
        holder.nameTv = view.findViewById(R.id.group_member_name_tv);
        return holder;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * 更新数据
     */
    public void setData(List<GroupMemberEntity> groups1) {
        // Does not notify the RecyclerView; callers must call notifyDataSetChanged, as
        // bindMemberList does.
        this.members = groups1;
    }

    /**
     * 自己定义一个ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ProRoundImageView avatarIv;
        TextView nameTv;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
