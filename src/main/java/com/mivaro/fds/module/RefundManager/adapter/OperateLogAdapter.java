/*
 * Lists operation log entries, each row showing a time, a description, a nested list of content
 * lines and a grid of pictures with an optional video. On every bind, getView builds fresh
 * ContentAdapter and ImageAdapter instances and hands them the entry's data, so nested rows never
 * carry a previous entry's content. The alternateContent flag picks which of the entry's two
 * content lists is shown.
 */
package com.mivaro.fds.module.RefundManager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.RefundManager.model.OperateLogList;
import com.mivaro.fds.module.RefundManager.utils.MyGridview;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;

import java.util.List;

/**
 * 描述: 退货操作记录列表适配器
 */

public class OperateLogAdapter extends BaseAdapter {

    private Context context;

    /**
     * When true, getContentListT is used instead of getContentList; setAlternateContent changes
     * the flag after construction.
     */
    private boolean alternateContent;

    private List<OperateLogList> logs;

    public OperateLogAdapter(Context context, boolean alternateContent) {
        this.context = context;
        this.alternateContent = alternateContent;
    }

    @Override
    public int getCount() {
        if (logs == null || logs.isEmpty()) {
            return 0;
        }
        return logs.size();
    }

    @Override
    public OperateLogList getItem(int position) {
        if (position >= 0 && position < logs.size()) {
            return logs.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_operate_log, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_operate_desc);
            holder.contentList = (MyListView) convertView.findViewById(R.id.lv_operate_log);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.ll_pic);
            holder.picGrid = (MyGridview) convertView.findViewById(R.id.gv_good_pics);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OperateLogList log = getItem(position);
        // A missing entry leaves the row as inflated or recycled, without rebinding any view.
        if (log == null) {
            return convertView;
        }
        holder.timeText.setText(log.getOperateTime());
        holder.descText.setText(log.getOperateDesc());
        if (alternateContent) {
            ContentAdapter contentAdapter = new ContentAdapter(context);
            // A null or empty content list leaves the new adapter with zero rows, since setItems
            // then stores nothing.
            holder.contentList.setAdapter(contentAdapter);
            contentAdapter.setItems(log.getContentListT());
        } else {
            ContentAdapter contentAdapter = new ContentAdapter(context);
            holder.contentList.setAdapter(contentAdapter);
            contentAdapter.setItems(log.getContentList());
        }
        List<String> imageList = log.getImageUrlList();
        // The picture area shows when there is at least one image URL or when media info is
        // present.
        holder.picContainer.setVisibility(
                (imageList != null && !imageList.isEmpty()) || log.getMediaInfo() != null ? View.VISIBLE : View.GONE);
        ImageAdapter imageAdapter = new ImageAdapter(context);
        holder.picGrid.setAdapter(imageAdapter);
        // ImageAdapter puts the media cover ahead of these URLs, so the grid may hold one more
        // tile than the list.
        imageAdapter.setData(imageList, log.getMediaInfo());
        return convertView;
    }

    private static class ViewHolder {

        public TextView timeText;
        public TextView descText;
        public MyListView contentList;
        public LinearLayout picContainer;
        public MyGridview picGrid;
    }

    public void setLogs(List<OperateLogList> logs) {
        // The list is stored in every case, but a refresh is requested only when it is non-empty,
        // so clearing it to null or empty does not notify.
        this.logs = logs;
        if (logs != null && !logs.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setAlternateContent(boolean alternateContent) {
        this.alternateContent = alternateContent;
        //修改之后需要刷新内容显示
        notifyDataSetChanged();
    }
}
