/*
 * Backs the quick-reply settings screen, which shows groups and their phrases in an expandable
 * list with edit and delete controls. Those controls are hidden when mode is 1 and editing is off,
 * and the group controls are never shown on the group whose id is "0". Each control first passes
 * the network and user-status checks, and deletes also need the confirm button of a dialog. The
 * target's positions are stored in selectedGroup and selectedChild and reported to the activity
 * through onItemAction or onGroupAction. deleteSelected and renameSelectedGroup later use those
 * stored positions to apply the change to the local list (and, for deletes, to the stored reply
 * rows) and then refresh.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyExpandableListSettingActivity;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyExpandableListSettingAdapter extends BaseExpandableListAdapter {

	QuickReplyExpandableListSettingActivity activity;

	/**
	 * Position of the group targeted by the last confirmed delete or group edit; -1 means none,
	 * which makes both deleteSelected and renameSelectedGroup do nothing.
	 */
	int selectedGroup=-1;
	/**
	 * Child position of the last confirmed phrase delete; -1 makes deleteSelected remove the whole
	 * selected group instead of one phrase. The group delete handler resets it to -1, while the
	 * group edit handler leaves it unchanged.
	 */
	int selectedChild=-1;

	List<GetQuickReplyGroup> groups = new ArrayList<GetQuickReplyGroup>();
	
	/**
	 * Together with mode, decides whether the edit and delete controls show: mode 1 with editable
	 * false hides them, and any other combination shows them, except the group controls on the
	 * group with id "0".
	 */
	private boolean editable ;
	private int mode ;
	
 
	public QuickReplyExpandableListSettingAdapter(QuickReplyExpandableListSettingActivity act){
		this.activity = act;
	}
	
	/**
	 * Replaces the list and the flags read by the bind methods without refreshing the list;
	 * editable is unboxed here, so passing null throws NullPointerException.
	 */
	public void setData(List<GetQuickReplyGroup> groupList,Boolean editable,int mode,String selectedGroupId){
		this.groups = groupList;
		this.editable = editable;
		this.mode = mode;
	}
	
	/**
	 * Applies a confirmed delete at the stored positions to both the database and the in-memory
	 * list, then hands the list back to the activity and redraws. Example: with selectedGroup 1
	 * and selectedChild 2, the third phrase of the second group has its row deleted by item id and
	 * is removed from the list. With selectedChild -1, every phrase of group 1 that has a
	 * non-empty item id is deleted from the database, then the group itself is removed. A group
	 * position outside the list does nothing, and a child position of -1 or past the end of the
	 * phrase list falls into the group branch.
	 */
	public void deleteSelected(){
		if (groups.size()>0&&selectedGroup>-1&&groups.size()>selectedGroup){
			// a selected child removes one phrase, otherwise the whole group goes
			if (selectedChild>-1&&groups.get(selectedGroup).getPhraseList().size()>selectedChild){
				// Phrases without an item id are only removed from the list; no database row is
				// deleted for them.
				if (activity!=null&&!TextUtils.isEmpty(groups.get(selectedGroup).getPhraseList().get(selectedChild).getItemId())){
					DBManager.deleteReplyById(activity,groups.get(selectedGroup).getPhraseList().get(selectedChild).getItemId());
				}
				groups.get(selectedGroup).getPhraseList().remove(selectedChild);
			}else{
				if (groups.get(selectedGroup).getPhraseList()!=null){
					for(GetQuickReplyListData  item:groups.get(selectedGroup).getPhraseList()){
						if (activity!=null&&!TextUtils.isEmpty(item.getItemId())){
							DBManager.deleteReplyById(activity,item.getItemId());
						}
					}
				}
				groups.remove(selectedGroup);
			}
			// Passes the changed list back to the activity before redrawing.
			activity.setGroupList(groups);
			notifyDataSetChanged();
		}
		
	}
	
	
	
	/**
	 * Renames the group at the stored position in memory so that the header shows the new name on
	 * redraw; no DBManager call is made here.
	 */
	public void renameSelectedGroup(String newName){
		if (selectedGroup>-1&&groups.size()>selectedGroup){
			groups.get(selectedGroup).setGroupName(newName);
			notifyDataSetChanged();
		}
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
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.yt_activity_quick_reply_expandable_setting_item_child, parent, false);
			childViewHolder = new ChildViewHolder();
			childViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			childViewHolder.deleteText = (TextView) convertView.findViewById(R.id.tv_del);
			childViewHolder.editText = (TextView) convertView.findViewById(R.id.tv_edit);

			childViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
			childViewHolder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		childViewHolder.contentText.setText(groups.get(groupPosition).getPhraseList().get(childPosition).getContent());
		// Both branches set all four controls because recycled rows keep the visibility from their
		// previous phrase.
		if(mode==1&&!editable){
			childViewHolder.deleteText.setVisibility(View.GONE);
			childViewHolder.editText.setVisibility(View.GONE);
			childViewHolder.deleteIcon.setVisibility(View.GONE);
			childViewHolder.editIcon.setVisibility(View.GONE);
		}else{
			childViewHolder.deleteText.setVisibility(View.VISIBLE);
			childViewHolder.editText.setVisibility(View.VISIBLE);
			childViewHolder.deleteIcon.setVisibility(View.VISIBLE);
			childViewHolder.editIcon.setVisibility(View.VISIBLE);
		}
		// The listeners are rebound on each bind so they capture this row's positions. The checks
		// run in order, network first and then a user status of "4", and either one ends the click
		// with a toast.
		childViewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getNetworkTypeCode(activity)==0){
					Toast.makeText(activity, R.string.no_network_tip,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (activity.getUserInfo()!=null&&"4".equals(activity.getUserInfo().userStatus)){
					Toast.makeText(activity, R.string.status_offline,
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				activity.showListCustomDialog("确定删除此快捷短语？",
						Boolean.TRUE, "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								YunTaiLog.logWarning("QuickReplyExpandableListAdapter", "delete cancel");
							}

						}, "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The positions are stored only after the confirm button is
								// pressed, so a cancelled dialog leaves the previous selection in
								// place; deleteSelected reads them later.
								selectedGroup = groupPosition;
								selectedChild = childPosition;
								activity.onItemAction(groups.get(groupPosition).getGroupName(), groups.get(groupPosition).getPhraseList().get(childPosition),"del");
							}
						});

			}
		});
		childViewHolder.editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getNetworkTypeCode(activity)==0){
					Toast.makeText(activity, R.string.no_network_tip,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (activity.getUserInfo()!=null&&"4".equals(activity.getUserInfo().userStatus)){
					Toast.makeText(activity, R.string.status_offline,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Edit goes straight to the activity, with no dialog and without storing
				// positions.
				activity.onItemAction(groups.get(groupPosition).getGroupName(), groups.get(groupPosition).getPhraseList().get(childPosition),"edit");

			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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
		// The id follows the group, not its position, so the expanded groups stay with their
		// groups when one before them is removed.
		String groupId = groups.get(groupPosition).getGroupId();
		return groupId != null ? groupId.hashCode() : groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.yt_activity_quick_reply_expandable_setting_item_group,
					parent, false);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_group_name);
			groupViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.icon_left);
			groupViewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
			groupViewHolder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);

			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.nameText.setText(groups.get(groupPosition).getGroupName());
        if (isExpanded) {
			groupViewHolder.arrowIcon.setImageResource(R.drawable.expandablelistview_up);
		} else {
			groupViewHolder.arrowIcon.setImageResource(R.drawable.expandablelistview_down);
		}
        // Checked in order: mode 1 with editing off hides both icons, otherwise the group with id
        // "0" hides them, otherwise they show.
        if(mode==1&&!editable){
            groupViewHolder.deleteIcon.setVisibility(View.GONE);
            groupViewHolder.editIcon.setVisibility(View.GONE);
        }else if("0".equals(groups.get(groupPosition).getGroupId())){
            groupViewHolder.deleteIcon.setVisibility(View.GONE);
            groupViewHolder.editIcon.setVisibility(View.GONE);
        }else if(mode==1&&!editable){
            groupViewHolder.deleteIcon.setVisibility(View.GONE);
            groupViewHolder.editIcon.setVisibility(View.GONE);
        }else{
            groupViewHolder.deleteIcon.setVisibility(View.VISIBLE);
            groupViewHolder.editIcon.setVisibility(View.VISIBLE);
        }
		
		groupViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getNetworkTypeCode(activity)==0){
					Toast.makeText(activity, R.string.no_network_tip,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (activity.getUserInfo()!=null&&"4".equals(activity.getUserInfo().userStatus)){
					Toast.makeText(activity, R.string.status_offline,
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The dialog text depends on whether the group still holds phrases, because
				// deleting the group also deletes its phrases.
				activity.showListCustomDialog(groups.get(groupPosition).getPhraseList()!=null&&groups.get(groupPosition).getPhraseList().size()>0?"确定删除此分组及组内所有快捷短语吗？":"确定删除此分组吗？",
						Boolean.TRUE, "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								YunTaiLog.logWarning("QuickReplyExpandableListAdapter", "delete cancel");
							}

						}, "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								selectedGroup = groupPosition;
								// Reset to -1 so that deleteSelected takes the whole-group branch
								// rather than acting on a phrase left from an earlier delete.
								selectedChild = -1;
								activity.onGroupAction(groups.get(groupPosition), "del");
							}
						});

			}
		});
		groupViewHolder.editIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getNetworkTypeCode(activity)==0){
					Toast.makeText(activity, R.string.no_network_tip,
							Toast.LENGTH_SHORT).show();
					return;
				}else if (activity.getUserInfo()!=null&&"4".equals(activity.getUserInfo().userStatus)){
					Toast.makeText(activity, R.string.status_offline,
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Stored so that a later renameSelectedGroup call applies to this group.
				selectedGroup = groupPosition;
				activity.onGroupAction(groups.get(groupPosition),"edit");
			}
		});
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
		ImageView editIcon;
		ImageView deleteIcon;
	}

	private static class ChildViewHolder {
		TextView contentText;
		TextView deleteText;
		TextView editText;
		ImageView editIcon;
		ImageView deleteIcon;
	}

	public interface OnGroupExpandedListener {
		public void onGroupExpanded(int groupPosition);
	}
}
