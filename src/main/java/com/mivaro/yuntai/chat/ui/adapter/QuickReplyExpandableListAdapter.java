/*
 * Shows quick-reply groups as expandable headers, with their phrases as child rows that each offer
 * copy and send actions. Either action puts "action" ("copy" or "send") and "quickKey" (the phrase
 * content) into a result intent, sets RESULT_OK on the activity and finishes it, so the chosen
 * phrase returns to the screen that started it. Send is refused with a toast when the network code
 * is 0; copy has no such check. Group headers swap an up or down arrow according to their expanded
 * state.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyExpandableListActivity;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyExpandableListAdapter extends BaseExpandableListAdapter {
	
	private QuickReplyExpandableListActivity activity;

	/**
	 * Starts empty so the list can be drawn before setGroups is called; setGroups may still
	 * replace it with null, which the count methods treat as empty.
	 */
	List<GetQuickReplyGroup> groups = new ArrayList<GetQuickReplyGroup>();
 
	public QuickReplyExpandableListAdapter(QuickReplyExpandableListActivity act){
		this.activity = act;
	}
	
	/**
	 * Replaces the list reference without notifying, so the caller has to refresh the list
	 * afterwards.
	 */
	public void setGroups(List<GetQuickReplyGroup> groupList){
		this.groups = groupList;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getPhraseList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder childViewHolder;
		// Rows are recycled through the view tag: a new view caches its three subviews in a
		// holder, and a reused view reads that holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.yt_activity_quick_reply_expandable_list_item_child, parent, false);
			childViewHolder = new ChildViewHolder();
			childViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			childViewHolder.copyText = (TextView) convertView.findViewById(R.id.tv_copy);
			childViewHolder.sendText = (TextView) convertView
					.findViewById(R.id.tv_send);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		childViewHolder.contentText.setText(groups.get(groupPosition).getPhraseList().get(childPosition).getContent());
		// Listeners are set on every bind so the captured group and child positions belong to the
		// phrase the row currently shows.
		childViewHolder.copyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("action", "copy");
				intent.putExtra("quickKey", groups.get(groupPosition).getPhraseList()
						 .get(childPosition).getContent());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		childViewHolder.sendText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending needs a connection; on code 0 the screen stays open and shows the
				// no-network tip.
				if (NetworkUtil.getNetworkTypeCode(activity)==0){
					Toast.makeText(activity, activity.getResources().getString(R.string.no_network_tip),
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("action", "send");
				intent.putExtra("quickKey", groups.get(groupPosition).getPhraseList()
						 .get(childPosition).getContent());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when the list is null or empty, or when the group has no phrase list; for
		// example, a group whose phrase list is null draws as a header with no children.
		if (groups != null&&groups.size()>0&&groups.get(groupPosition).getPhraseList()!=null){
			return groups.get(groupPosition).getPhraseList().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups == null ?0:groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.yt_activity_quick_reply_expandable_list_item_group,
					parent, false);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			groupViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.icon_left);
			
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.nameText.setText(groups.get(groupPosition).getGroupName());
        // The arrow is set on both branches because a recycled header may carry the other arrow.
        if (isExpanded) {
			groupViewHolder.arrowIcon.setImageResource(R.drawable.expandablelistview_up);
		} else {
			groupViewHolder.arrowIcon.setImageResource(R.drawable.expandablelistview_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	
	}
	
	private static class GroupViewHolder {
		TextView nameText;
		ImageView arrowIcon;
	}

	private static class ChildViewHolder {
		TextView contentText;
		TextView copyText;
		TextView sendText;
	}
}
