/*
 * Binds a list of quick-reply groups to rows that show each group's name, with a check icon on the
 * row whose group id equals the selected id. The caller supplies groups and selection through
 * setGroupsAndSelection, which does not refresh the list itself. A row tap passes the tapped group
 * to the activity's finishWithGroup, unless the network code is 0 or the user's status is "4"; in
 * either of those cases a toast is shown instead.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyAddGroupActivity;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.List;

public class QuickReplyAddGroupAdapter extends BaseAdapter {

	private QuickReplyAddGroupActivity activity;

	private List<GetQuickReplyGroup> groupList;

	/**
	 * Compared against each group's id; null or empty marks no row as selected.
	 */
	private String selectedGroupId;

	public QuickReplyAddGroupAdapter(QuickReplyAddGroupActivity act) {
		activity = act;
	}

	public void setGroupsAndSelection(List<GetQuickReplyGroup> groupList,
			String selectedGroupId) {
		this.groupList = groupList;
		this.selectedGroupId = selectedGroupId;
	}

	@Override
	public int getCount() {
		// A list that has not been set yet counts as empty, so no rows are drawn before
		// setGroupsAndSelection is called.
		return groupList == null?0:groupList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return groupList.get(arg0);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.yt_activity_quick_reply_add_group_item, null);
			viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_group_name);
			viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameText.setText(groupList.get(position).getGroupName());
		// Every branch sets the visibility because recycled rows keep the icon state of the group
		// they last showed; with selectedGroupId "g2", only the row whose group id is "g2" ends up
		// with the icon visible.
		if (!TextUtils.isEmpty(selectedGroupId)) {
			if (selectedGroupId.equals(groupList.get(position).getGroupId())) {
				viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.selectedIcon.setVisibility(View.GONE);
			}
		}else{
			viewHolder.selectedIcon.setVisibility(View.GONE);
		}
		
		// The listener is replaced on every bind so that the captured position matches the group
		// the row currently shows.
		viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getNetworkTypeCode(activity)==0){
					Toast.makeText(activity, R.string.no_network_tip,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (activity.getUserInfo()!=null&& "4".equals(activity.getUserInfo().userStatus)){
					Toast.makeText(activity, R.string.status_offline,
							Toast.LENGTH_SHORT).show();
					return;
				}
				activity.finishWithGroup(groupList.get(position));
			}
		});
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rootLayout;
		private TextView nameText;
		private ImageView selectedIcon;
	}
}
