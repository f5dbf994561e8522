/*
 * Feeds an expandable list in which each group is a plugin category and each child is one of that
 * category's plugins, shown with a logo, a name, an optional new marker and an install checkbox.
 * getChildrenCount decides how many child rows a group has. getChildView then shows one of three
 * layouts in each row: a no-permission notice, a no-data notice, or the plugin itself. Row views
 * are reused through holder objects stored as view tags. Checkbox clicks are not handled here;
 * they go to the CheckOnClickListener with the plugin, its group and child positions, and the size
 * of its group's list.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.entity.plugin.PluginList;
import com.mivaro.msop.entity.plugin.PluginTypeList;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台-设置-我的插件
 */
public class MyPluginAdapter extends BaseExpandableListAdapter {

	private Context context;
	private CheckOnClickListener listener;
	/**
	 * Never null after construction: a null list passed in is replaced by an empty one, so
	 * getGroupCount returns 0 instead of throwing.
	 */
	private List<PluginTypeList> pluginTypes;

	public MyPluginAdapter(Context context, List<PluginTypeList> pluginTypes, CheckOnClickListener listener) {
		this.context = context;
		this.listener = listener;
		if (pluginTypes != null) {
			this.pluginTypes = pluginTypes;
		} else {
			this.pluginTypes = new ArrayList<PluginTypeList>();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes straight into the group's plugin list, so callers should only ask for positions
		// that map to real plugins; placeholder rows counted by getChildrenCount have no matching
		// entry.
		return pluginTypes.get(groupPosition).getPluginList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just positions within the group, so an id names a row only while the list
		// order stays the same.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder childHolder;
		// The holder is built once for each inflated row and kept as its tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qlugin_child, null);
			childHolder = new ChildHolder();
			childHolder.layoutNoPermissions = (LinearLayout) convertView.findViewById(R.id.layout_no_permissions);
			childHolder.layoutNoData = (LinearLayout) convertView.findViewById(R.id.layout_no_data);
			childHolder.layoutMain = (LinearLayout) convertView.findViewById(R.id.layout_main);
			childHolder.childImg = (ImageView) convertView.findViewById(R.id.iv_childImg);
			childHolder.childName = (TextView) convertView.findViewById(R.id.tv_childName);
			childHolder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new);
			childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_btn);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		if (!EmptyUtil.isEmptyList(pluginTypes)) {
			final PluginTypeList pluginTypeList = pluginTypes.get(groupPosition);
			if (!EmptyUtil.isEmptyList(pluginTypeList.getPluginList())) {
				// The group's permission flag decides the layout: "0" shows only the no-permission
				// notice, and any other value, including null, shows the plugin row.
				if ("0".equals(pluginTypeList.getHasPermission())) {//无任何权限
					childHolder.layoutNoPermissions.setVisibility(View.VISIBLE);
					childHolder.layoutNoData.setVisibility(View.GONE);
					childHolder.layoutMain.setVisibility(View.GONE);
				} else {//list数据列表有权限
					childHolder.layoutNoPermissions.setVisibility(View.GONE);
					childHolder.layoutNoData.setVisibility(View.GONE);
					childHolder.layoutMain.setVisibility(View.VISIBLE);

					List<PluginList> pluginList = pluginTypeList.getPluginList();
					if (!EmptyUtil.isNull(pluginList.get(childPosition))) {
						final PluginList item = pluginList.get(childPosition);
						// The size of the whole group's list is captured here and sent with each
						// checkbox click.
						final int size = pluginList.size();
						if (!EmptyUtil.isEmptyString(item.getLogo())) {
							ImageLoadUtils.getInstance(context).loadUrlImage(item.getLogo(), childHolder.childImg,
									R.drawable.app_img_default_small);
						}

						childHolder.childName.setText(item.getName());
						// Only "1" shows the new marker; INVISIBLE rather than GONE keeps the
						// marker's space in the layout.
						if ("1".equals(item.getIsTimeout())) {// 是否显示 N
							childHolder.newIcon.setVisibility(View.VISIBLE);
						} else {
							childHolder.newIcon.setVisibility(View.INVISIBLE);
						}

						boolean checked = false;
						// Only an install flag of "1" checks the box; a null, empty or other value
						// leaves it unchecked.
						if (!TextUtils.isEmpty(item.getIsInstall()) && "1".equals(item.getIsInstall())) {// 是否勾选
							checked = true;
						}
						childHolder.checkBox.setChecked(checked);
						// A new listener is set on every bind, so a recycled row reports the item
						// and positions it shows now rather than those of its earlier use.
						childHolder.checkBox.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								listener.onClick(v, size, item, groupPosition, childPosition);
							}
						});
					}
				}
			} else {//list数据列表无数据
				// Reached when the group's plugin list is null or empty, whatever the permission
				// flag is.
				childHolder.layoutNoData.setVisibility(View.VISIBLE);
				childHolder.layoutNoPermissions.setVisibility(View.GONE);
				childHolder.layoutMain.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Must agree with getChildView: a no-permission group counts as one placeholder row, a
		// null or empty list as one no-data row, and otherwise there is one row per plugin. For
		// example, "0" gives 1, a null list gives 1, and three plugins give 3.
		if ("0".equals(pluginTypes.get(groupPosition).getHasPermission())){//无任何权限
			return 1;//展示无任何权限的item
		}else{
			int pluginSize = pluginTypes.get(groupPosition).getPluginList() == null ? 0 : pluginTypes.get(groupPosition).getPluginList().size();
			if(pluginSize == 0){//无数据列表的item
				return 1;
			}else{
				return pluginTypes.get(groupPosition).getPluginList().size();
			}
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return pluginTypes.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return pluginTypes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qlugin_group, null);
			groupHolder = new GroupHolder();
			groupHolder.groupImg = (ImageView) convertView.findViewById(R.id.groupImg);
			groupHolder.groupName = (TextView) convertView.findViewById(R.id.groupName);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		if (!EmptyUtil.isEmptyList(pluginTypes)) {
			PluginTypeList groupItem = pluginTypes.get(groupPosition);
			// The arrow follows the expanded state passed in by the list: a collapsed group shows
			// the expand icon and an open one shows the pack-up icon.
			if (!isExpanded) {
				groupHolder.groupImg.setImageDrawable(context.getResources().getDrawable(R.drawable.sr_ic_expand));
			} else {
				groupHolder.groupImg.setImageDrawable(context.getResources().getDrawable(R.drawable.sr_ic_packup));
			}
			groupHolder.groupName.setText(groupItem.getPluginTypeName());
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable; the only interaction is the checkbox listener set in
		// getChildView.
		return false;
	}

	class ChildHolder {
		public LinearLayout layoutNoPermissions;//无任何权限
		public LinearLayout layoutNoData;//列表模块无数据结果
		public LinearLayout layoutMain;//列表模块有数据结果
		public ImageView childImg;//logo
		public TextView childName;//名称
		public ImageView newIcon;//最新标签图标
		public CheckBox checkBox;//勾选结果
	}

	class GroupHolder {
		public ImageView groupImg;//展开/伸缩图标
		public TextView groupName;//分类标签名称
	}

	/**
	 * Implemented by the screen that owns the list; size is the number of plugins in the clicked
	 * item's group.
	 */
	public interface CheckOnClickListener {
		void onClick(View view, int size, PluginList pluginList, int groupPosition,
				int childPosition);
	}
}
