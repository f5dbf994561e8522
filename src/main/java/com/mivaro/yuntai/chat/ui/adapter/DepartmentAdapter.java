/*
 * Shows departments in a list where each row has a name and, above it, an index header that
 * appears only where the first pinyin character differs from the previous row's. Rows whose first
 * character StringUtils.isNotUpperLetter flags are grouped under one "#" header, and
 * specialPosition records where that group was first seen. getView compares each item only with
 * the row before it, so headers form groups only when the list arrives sorted by pinyin.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.GetDepartmentData;
import com.mivaro.yuntai.chat.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    /**
     * Null until the first addItems call, while getCount reports 0, so getItem and getView are not
     * asked for rows.
     */
    private List<GetDepartmentData> items;

    /**
     * Appends to the rows already held instead of replacing them; a null argument still creates
     * the empty list but adds nothing.
     */
    public void addItems(List<GetDepartmentData> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public GetDepartmentData getItem(int i) {
        return items.get(i);
    }

    /**
     * First position rendered into the "#" group, or -1 before any; it is assigned only while
     * still -1, so later rows never overwrite it.
     */
    private int specialPosition = -1;

    public int getSpecialPosition() {
        return specialPosition;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yt_item_department, null);

            holder.indexRoot = (RelativeLayout) convertView.findViewById(R.id.index_root);
            holder.indexText = (TextView) convertView.findViewById(R.id.index);
            holder.nameRoot = (RelativeLayout) convertView.findViewById(R.id.name_root);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetDepartmentData bean = getItem(position);

        String pinyin = bean.getPinyin();
        // Null or empty pinyin becomes char 0, which then goes through isNotUpperLetter like any
        // other first character.
        char indexPinyin = TextUtils.isEmpty(pinyin) ? 0 : pinyin.charAt(0);

        boolean hideIndex = false;
        String index = "#";

        // The first row has no predecessor, so its header always shows: the letter itself, or "#"
        // when the character is flagged.
        if (position == 0) {
            // 第一个Index item
            if (!StringUtils.isNotUpperLetter(indexPinyin)) {
                // 非special
                index = String.valueOf(indexPinyin);
            } else {
                if (specialPosition == -1) {
                    specialPosition = position;
                }
            }
        } else {
            GetDepartmentData previous = getItem(position - 1);
            String previousPinyin = previous.getPinyin();
            char previousIndexPinyin = TextUtils.isEmpty(previousPinyin) ? 0 : previousPinyin.charAt(0);
            // Two flagged rows in a row share the same "#" header, so the second hides its own.
            if (StringUtils.isNotUpperLetter(indexPinyin) && StringUtils.isNotUpperLetter(previousIndexPinyin)) {
                hideIndex = true;
                if (specialPosition == -1) {
                    specialPosition = position;
                }
            } else if (StringUtils.isNotUpperLetter(indexPinyin) && !StringUtils.isNotUpperLetter(previousIndexPinyin)) {
                // The row falls under "#" after a letter row, so a "#" header is shown unless both
                // first characters are equal.
                hideIndex = (indexPinyin == previousIndexPinyin);
                if (specialPosition == -1) {
                    specialPosition = position;
                }

            } else if (!StringUtils.isNotUpperLetter(indexPinyin) && StringUtils.isNotUpperLetter(previousIndexPinyin)) {
                index = String.valueOf(indexPinyin);
                hideIndex = (indexPinyin == previousIndexPinyin);
            } else {
                // Both rows have letters: "Beijing" after "Baotou" shares 'B' and hides its
                // header, while "Chengdu" next shows "C".
                index = String.valueOf(indexPinyin);
                hideIndex = (indexPinyin == previousIndexPinyin);
            }
        }
        // The header text is set even when hidden, so a recycled view made visible again does not
        // show a letter from another row.
        holder.indexRoot.setVisibility(hideIndex ? View.GONE : View.VISIBLE);
        holder.indexText.setText(index);
        holder.nameText.setText(bean.getName());

        return convertView;
    }


    static class ViewHolder {
        private RelativeLayout indexRoot;
        private TextView indexText;
        private RelativeLayout nameRoot;
        private TextView nameText;
    }
}
