/*
 * Backs a two-level expandable list of message settings. groupNames gives the group rows, childMap
 * maps each group name to its child texts, and ten int arrays are passed unchanged to a
 * PushSettingPicsAdapter built for each child row. Group rows show the name and an up or down
 * arrow depending on expansion; child rows show their text and, except in the group at index
 * childMap.size() - 1, an image grid for that group's position. Lookups return 0 or null when a
 * position is past the end or a name has no entry.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.view.MyGridView;

import java.util.HashMap;
import java.util.List;

/**
 * 描述:消息设置内容
 */
public class PushSettingInfoAdapter extends BaseExpandableListAdapter {

    /**
     * 全局上下文
     */
    private Context context;
    /**
     * 分组名称集合
     */
    private List<String> groupNames;
    /**
     * 分组名称对应的子项集合
     */
    private HashMap<String, List<String>> childMap;
    /**
     * 适配器:网格
     */
    private PushSettingPicsAdapter picsAdapter;
    /**
     * 第一组:点击后预览的图片集合
     */
    private int[] firstImages = {};
    /**
     * 第二组:点击后预览的图片集合
     */
    private int[] secondImages = {};
    /**
     * 第三组:点击后预览的图片集合
     */
    private int[] thirdImages = {};
    /**
     * 第四组:点击后预览的图片集合
     */
    private int[] fourthImages = {};
    /**
     * 第五组:点击后预览的图片集合
     */
    private int[] fifthImages = {};
    /**
     * 第一组:网格显示的图片集合
     */
    private int[] sixthImages = {};
    /**
     * 第二组:网格显示的图片集合
     */
    private int[] seventhImages = {};
    /**
     * 第三组:网格显示的图片集合
     */
    private int[] eighthImages = {};
    /**
     * 第四组:网格显示的图片集合
     */
    private int[] ninthImages = {};
    /**
     * 第五组:网格显示的图片集合
     */
    private int[] tenthImages = {};

    /**
     * 初始化数据源
     *
     * @param context    全局上下文
     * @param groupNames 分组名称集合
     * @param childMap   分组名称对应的子项集合
     */
    public PushSettingInfoAdapter(Context context, List<String> groupNames, HashMap<String,
            List<String>> childMap, int[] first, int[] second, int[] third, int[] fourth, int[] fifth,
                                  int[] sixth, int[] seventh, int[] eighth, int[] ninth, int[] tenth) {
        // The collections and arrays are kept by reference, not copied, so later changes by the
        // caller show up in the list and the grids.
        this.context = context;
        this.groupNames = groupNames;
        this.childMap = childMap;
        this.firstImages = first;
        this.secondImages = second;
        this.thirdImages = third;
        this.fourthImages = fourth;
        this.fifthImages = fifth;
        this.sixthImages = sixth;
        this.seventhImages = seventh;
        this.eighthImages = eighth;
        this.ninthImages = ninth;
        this.tenthImages = tenth;
    }

    /**
     * 返回第一层的item数目
     */
    @Override
    public int getGroupCount() {
        return groupNames.size();// 第一层item数目
    }

    /**
     * 返回第二层的item数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // The group name is the key into childMap, so an empty name or a name with no entry gives
        // 0 children; groups ["A", ""] with childMap {"A": [x, y]} give counts 2 and 0.
        if (groupNames.size() > groupPosition) {
            String st = groupNames.get(groupPosition);
            if (TextUtils.isEmpty(st)) {
                return 0;
            } else {
                List<String> vos = childMap.get(st);
                int size = 0;
                if (vos == null) {
                    size = 0;
                } else {
                    size = vos.size();
                }
                return size;
            }
        } else {
            return 0;
        }
    }

    /**
     * 获得指定item
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a missing list or a position past the end; getGroupView shows such a
        // row with empty text.
        if (null == groupNames || groupNames.size() <= groupPosition) {
            return null;
        }
        return groupNames.get(groupPosition);
    }

    /**
     * 获得指定子项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same lookup as getChildrenCount, then checks childPosition against that group's
        // list; asking for child 2 of a group with two children gives null.
        if (groupNames.size() > groupPosition) {
            String name = groupNames.get(groupPosition);
            if (TextUtils.isEmpty(name)) {
                return null;
            } else {
                List<String> objs = childMap.get(name);
                int li = 0;
                if (null == objs) {
                    li = 0;
                } else {
                    li = objs.size();
                }
                if (li > childPosition) {
                    return objs.get(childPosition);
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * 获得分组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 对类别下的项选择设置 id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, so child 1 of every group has id 1; hasStableIds reports false
        // accordingly.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 显示的样式是组 + 子内容的方式
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String item = (String) getGroup(groupPosition);// 取出item
        View view = null;
        GroupHolder holder = null;
        // Rows are reused. A view is inflated and its holder stored as its tag only when
        // convertView is null; a recycled view returns its holder through getTag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yt_item_phone_name, null);
            holder = new GroupHolder();
            holder.nameText = (TextView) view.findViewById(R.id.phone_name_tv);
            holder.arrowIcon = (ImageView) view.findViewById(R.id.phone_name_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupHolder) view.getTag();
        }
        String nameStr = null == item ? "" : item;
        holder.nameText.setText(nameStr);
        // The arrow is set on every bind, because a recycled row may come from a group in the
        // other expansion state.
        if (!isExpanded) {
            holder.arrowIcon.setBackgroundResource(R.drawable.yt_push_setting_arrow_down);
        } else {
            holder.arrowIcon.setBackgroundResource(R.drawable.yt_push_setting_arrow_up);
        }

        return view;
    }

    /**
     * 显示的样式是组 + 子内容的方式
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String item = (String) getChild(groupPosition, childPosition);// 取出item
        View view = null;
        ChildHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.yt_item_phone_details, null);
            holder = new ChildHolder();
            holder.nameText = (TextView) view.findViewById(R.id.phone_details_tv);
            holder.iconGrid = (MyGridView) view.findViewById(R.id.gv_icons);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildHolder) view.getTag();
        }
        String nameStr = null == item ? "" : item;
        holder.nameText.setText(nameStr);
        // The last group by childMap size gets no grid: with five map entries, group 4 hides the
        // grid and groups 0 to 3 show one. This compares a list position with the map's size, so
        // groupNames and childMap are expected to line up.
        if (groupPosition == childMap.size() - 1) {
            holder.iconGrid.setVisibility(View.GONE);
        } else {
            holder.iconGrid.setVisibility(View.VISIBLE);
            // A new grid adapter is created on every bind for the current group and replaces the
            // field, so a recycled row never keeps another group's images.
            picsAdapter = new PushSettingPicsAdapter(context, groupPosition, firstImages, secondImages, thirdImages, fourthImages, fifthImages, sixthImages, seventhImages, eighthImages, ninthImages, tenthImages);
            holder.iconGrid.setAdapter(picsAdapter);
            picsAdapter.notifyDataSetChanged();
        }

        return view;
    }

    /**
     * 子项不可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
