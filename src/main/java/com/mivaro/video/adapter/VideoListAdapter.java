/*
 * Binds a list of video beans into rows that show the cover, name, duration, creation date and a
 * status label coloured by status name. Which action buttons a row shows depends on which letter
 * codes appear in the bean's operation string. The first three matched actions show as inline
 * buttons; copy, quote and reason actions that come later are stored per position in
 * menuItemsByPosition and offered in a popup behind the "more" button. Every click, inline or from
 * the popup, is forwarded to the EventOnClickListener given to the constructor with the bound
 * bean, and edit also gets the position. replaceItems swaps the data and clears the per-position
 * map before asking for a full rebind.
 */
package com.mivaro.video.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.video.R;
import com.mivaro.folder.shop.shortvideo.entity.VideoInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter{
    /**
     * Stored exactly as the constructor receives it, so callers must pass a non-null list before
     * getItemCount runs; only replaceItems turns null into an empty list.
     */
    private List<VideoInfoBean> beans;
    Context context;

    /**
     * These codes are matched by substring against the bean's operation string. The fixed order of
     * the checks in onBindViewHolder, not their order in the string, decides which actions stay
     * inline.
     */
    private String playCode = "P";
    private String editCode = "E";
    private String deleteCode = "D";
    private String copyCode = "C";
    private String quoteCode = "Q";
    private String reasonCode = "R";
    /**
     * Both are reassigned on every "more" tap, so they only refer to the most recently opened
     * popup.
     */
    PopupMenu popupMenu;
    Menu menu;
    /**
     * Overflow labels per adapter position. Each entry is filled on every bind of that position
     * and read when that row's "more" button is tapped.
     */
    Map<Integer, List<String>> menuItemsByPosition = new HashMap<>();
    // 点击事件接口
    public interface EventOnClickListener{
        /**
         * Each method is reached both from an inline button and from the matching popup item,
         * always with the bean captured when the row was bound.
         */
        public void onPlay(VideoInfoBean item);
        public void onEdit(VideoInfoBean item, int position);
        public void onDelete(VideoInfoBean item);
        public void onSeeReason(VideoInfoBean item);
        public void onCopyLink(VideoInfoBean item);
        public void onSeeQuote(VideoInfoBean item);
    }
    // 点击事件回调
    EventOnClickListener eventListener;

    /**
     * 替换数据
     *
     * @param items
     */
    public final void replaceItems(List<VideoInfoBean> items) {
        beans = items == null ? new ArrayList<VideoInfoBean>() : items;
        // Stale overflow lists from the previous data are dropped here; the rebind triggered next
        // refills an entry for each position it binds.
        menuItemsByPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * 构造函数
     *
     * @param beans
     */
    public VideoListAdapter(Context context, List<VideoInfoBean> beans, EventOnClickListener eventOnClickListener) {
        this.beans = beans;
        this.context = context;
        this.eventListener = eventOnClickListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    // 返回绑定布局的ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView moreButton;
        private TextView playButton;
        private TextView editButton;
        private TextView deleteButton;
        private TextView copyButton;
        private TextView quoteButton;
        private TextView reasonButton;
        private TextView titleView;
        private TextView timeView;
        private TextView uploadTimeView;
        private TextView stateView;
        private ColorStateList defaultStateColors;
        private ImageView coverView;

        public ViewHolder(View view) {
            super(view);
            moreButton = (TextView) view.findViewById(R.id.tv_event_more);
            reasonButton = (TextView) view.findViewById(R.id.tv_event_see_reason);
            quoteButton = (TextView) view.findViewById(R.id.tv_event_see_quote);
            copyButton = (TextView) view.findViewById(R.id.tv_event_copy);
            editButton = (TextView) view.findViewById(R.id.tv_event_edit);
            deleteButton = (TextView) view.findViewById(R.id.tv_event_delete);
            playButton = (TextView) view.findViewById(R.id.tv_event_play);
            titleView = (TextView) view.findViewById(R.id.tv_video_title);
            timeView = (TextView) view.findViewById(R.id.tv_video_time);
            uploadTimeView = (TextView) view.findViewById(R.id.tv_upload_time);
            stateView = (TextView) view.findViewById(R.id.tv_video_state);
            // Saved once per holder so each bind can reset the status colour before deciding on a
            // new one; otherwise a recycled row would keep the colour of an earlier status.
            defaultStateColors = stateView.getTextColors();
            coverView = (ImageView) view.findViewById(R.id.iv_video_cover);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        final VideoInfoBean bean = beans.get(position);

        String operation = bean.getOperation();
        // 加载封面
        ImageLoadUtils.loadImage(context, viewHolder.coverView , bean.getVideoCover());

        // 视频标题
        viewHolder.titleView.setText(bean.getVideoName());
        // 时长
        viewHolder.timeView.setText(bean.getVideoTime());
        // 上传时间
        viewHolder.uploadTimeView.setText(bean.getCreateDate());
        // 视频状态
        String videoStatusName = bean.getVideoStatusName();
        // A recycled holder gets the layout's default color and the new text first.
        viewHolder.stateView.setTextColor(viewHolder.defaultStateColors);
        viewHolder.stateView.setText(videoStatusName);
        // 设置视频状态颜色
        if (!StringUtils.isEmpty((CharSequence) videoStatusName)) {
            // Four status names map to red, three to blue and one to green; any other non-empty
            // name keeps the default colour restored above.
            if( videoStatusName.equals("审核不通过")
                    || videoStatusName.equals("屏蔽中")
                    || videoStatusName.equals("发布失败")
                    || videoStatusName.equals("压制失败") ){
                // 红色
                viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.video_color_ffff0033));
            }else if(videoStatusName.equals("审核中")
                    || videoStatusName.equals("处理中")
                    || videoStatusName.equals("上传中")){
                // 蓝色
                viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.video_color_0066ff));
            }else if(videoStatusName.equals("可播放")){
                // 绿色
                viewHolder.stateView.setTextColor(context.getResources().getColor(R.color.video_color_2dc93c));
            }
        }

        // 操作按钮显示
        List<String> menusThatDoNotDisplay = new ArrayList<>();
        // Holders are recycled, so all seven buttons are hidden first and only the actions named
        // in this bean's operation are turned back on.
        viewHolder.moreButton.setVisibility(View.GONE);
        viewHolder.reasonButton.setVisibility(View.GONE);
        viewHolder.quoteButton.setVisibility(View.GONE);
        viewHolder.copyButton.setVisibility(View.GONE);
        viewHolder.deleteButton.setVisibility(View.GONE);
        viewHolder.editButton.setVisibility(View.GONE);
        viewHolder.playButton.setVisibility(View.GONE);

        // count numbers the matched actions in the fixed order play, edit, delete, copy, quote,
        // reason. Play, edit and delete are always inline; copy, quote and reason stay inline only
        // while count is below 4 and otherwise go to the overflow list. Example: "PEDCQR" gives
        // P=1, E=2, D=3, C=4, so copy, quote and reason all move to the popup; "PCR" gives 1, 2,
        // 3, so all three are inline and no more button shows.
        int count = 0;
        menusThatDoNotDisplay.clear();
        // 包含播放操作时展示播放按钮
        if(operation.contains(playCode)){
            count++;
            viewHolder.playButton.setVisibility(View.VISIBLE);
        }
        if(operation.contains(editCode)){
            count++;
            viewHolder.editButton.setVisibility(View.VISIBLE);
        }
        if(operation.contains(deleteCode)){
            count++;
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        if(operation.contains(copyCode)){
            count++;
            if(count < 4){
                viewHolder.copyButton.setVisibility(View.VISIBLE);
            }else {
                menusThatDoNotDisplay.add("复制链接");
            }
        }
        if(operation.contains(quoteCode)){
            count++;
            if(count < 4){
                viewHolder.quoteButton.setVisibility(View.VISIBLE);
            }else {
                menusThatDoNotDisplay.add("查看引用");
            }
        }
        if(operation.contains(reasonCode)){
            count++;
            if(count < 4){
                viewHolder.reasonButton.setVisibility(View.VISIBLE);
            }else {
                menusThatDoNotDisplay.add("查看原因");
            }
        }
        // Any action pushed to the overflow list also took count to 4 or more, so the button shows
        // exactly when that list is non-empty.
        if (count >= 4) {
            viewHolder.moreButton.setVisibility(View.VISIBLE);
        }
        // Every bind of a position stores the list built for the row's current data.
        menuItemsByPosition.put(position, menusThatDoNotDisplay);
        // 点击事件
        // 更多操作
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup anchored to this row's more button is built on each tap, so its
                // items always reflect the current overflow list.
                popupMenu = new PopupMenu(context, viewHolder.moreButton, -2);
                menu = popupMenu.getMenu();
                // The list is read by the position captured at bind time, not by the holder's
                // current adapter position.
                List<String> menusThatDoNotDisplay = menuItemsByPosition.get(position);
                menu.clear();
                if (menusThatDoNotDisplay.contains("播放视频")) {
                    // Each label found adds an item whose id is Menu.FIRST (1) plus a fixed
                    // offset, so ids run 1 to 6 in the order play, edit, delete, copy link, quote,
                    // reason.
                    menu.add(Menu.NONE, Menu.FIRST, 0, "播放视频");
                }
                if (menusThatDoNotDisplay.contains("编辑")) {
                    menu.add(Menu.NONE, Menu.FIRST + 1, 1, "编辑");
                }
                if (menusThatDoNotDisplay.contains("删除")) {
                    menu.add(Menu.NONE, Menu.FIRST + 2, 2, "删除");
                }
                if (menusThatDoNotDisplay.contains("复制链接")) {
                    menu.add(Menu.NONE, Menu.FIRST + 3, 3, "复制链接");
                }
                if (menusThatDoNotDisplay.contains("查看引用")) {
                    menu.add(Menu.NONE, Menu.FIRST + 4, 4, "查看引用");
                }
                if (menusThatDoNotDisplay.contains("查看原因")) {
                    menu.add(Menu.NONE, Menu.FIRST + 5, 5, "查看原因");
                }
                // Inflating into the same menu appends the resource's items after the ones added
                // above; it does not replace them.
                popupMenu.getMenuInflater().inflate(R.menu.option_menu, menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // These ids match the menu.add calls above: for example, copy link was
                        // added as Menu.FIRST + 3, which is 4.
                        if (item.getItemId() == 1) {
                            eventListener.onPlay(bean);
                        } else if (item.getItemId() == 2) {
                            eventListener.onEdit(bean, position);
                        } else if (item.getItemId() == 3) {
                            eventListener.onDelete(bean);
                        } else if (item.getItemId() == 4) {
                            eventListener.onCopyLink(bean);
                        } else if (item.getItemId() == 5) {
                            eventListener.onSeeQuote(bean);
                        } else if (item.getItemId() == 6) {
                            eventListener.onSeeReason(bean);
                        }
                        // Returning false reports the click as not consumed by this listener,
                        // after the matching callback has already run.
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        // 查看原因
        viewHolder.reasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onSeeReason(bean);
            }
        });

        // 查看引用
        viewHolder.quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onSeeQuote(bean);
            }
        });
        // 复制
        viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onCopyLink(bean);
            }
        });

        // 编辑
        viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; it is passed on as is.
                eventListener.onEdit(bean, position);
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onDelete(bean);
            }
        });

        viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onPlay(bean);
            }
        });
    }
}
