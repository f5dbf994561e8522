/*
 * Binds a list of VideoInfoBean rows to video_list_item views, showing the cover, title, duration,
 * creation date and a status text colored by its name. Each bind reads the row's operation string
 * and shows up to three action buttons in a fixed priority order. It stores the labels of the
 * leftover actions in menuLabels under the row's position. Tapping the more button builds a
 * PopupMenu from those stored labels, so a position must be bound before its menu can be built.
 * Every button and menu item passes the bean and its bind-time position to the single
 * EventOnClickListener given at construction.
 */
package com.mivaro.folder.shop.shortvideo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.shortvideo.entity.VideoInfoBean;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**视频列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Kept by reference, and getItemCount calls size on it. Unlike setVideoList, the constructor
     * stores whatever it is given, so callers must pass a non-null list.
     */
    private List<VideoInfoBean> videoList;
    Context context;
    /**
     * Receives every row action, whether it comes from an inline button or from the popup menu.
     */
    EventOnClickListener listener;

    /**
     * Shared by all rows: each tap on any more button replaces both with a new popup and its menu.
     */
    PopupMenu popupMenu;
    Menu menu;

    /**
     * Single-letter codes matched with contains against a row's operation string, so one string
     * such as "PED" enables several actions at once.
     */
    private String playCode = "P";
    private String editCode = "E";
    private String deleteCode = "D";
    private String copyCode = "C";
    private String quoteCode = "Q";
    private String reasonCode = "R";

    public VideoListAdapter(Context ctx, List<VideoInfoBean> videoList, EventOnClickListener listener) {
        this.videoList = videoList;
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.videoList.size();
    }

    public void setVideoList(List<VideoInfoBean> videoList) {
        // A null list becomes an empty one so getItemCount can still call size.
        this.videoList = videoList != null ? videoList : new ArrayList<>();
        // Labels are keyed by position, so entries left over from the old list are dropped; the
        // rebind that notifyDataSetChanged triggers fills them again.
        menuLabels.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the overflow-menu labels for each adapter position. An entry is filled on every bind
     * of that position and dropped when setVideoList clears the map.
     */
    private Map<Integer, List<String>> menuLabels = new HashMap<>();

    @Override
    public void onBindViewHolder(VideoListAdapter.ViewHolder holder, final int position) {
        // The position is captured by every listener below, so callbacks report the index the row
        // had when it was bound.
        final VideoInfoBean bean = videoList.get(position);

        String operation = bean.getOperation();
        // The cover is requested on every bind, so a recycled holder gets this row's image.
        ImageLoadUtils.loadBitmap(this.context, holder.coverView, bean.getVideoCover());
        holder.titleView.setText(bean.getVideoName());
        holder.timeView.setText(bean.getVideoTime());
        holder.uploadTimeView.setText(bean.getCreateDate());

        // The text and the layout's default color are reset first, so a recycled holder never
        // keeps the earlier status.
        String videoStatusName = bean.getVideoStatusName();
        holder.stateView.setTextColor(holder.defaultStateColors);
        holder.stateView.setText(videoStatusName);
        if (!StringUtils.isNullOrEmpty(videoStatusName)) {
            // Four status names take video_color_ffff0033, three take video_color_0066ff and one
            // takes video_color_2dc93c; any other name keeps the default color restored above.
            if (videoStatusName.equals("审核不通过") || videoStatusName.equals("屏蔽中") || videoStatusName.equals("发布失败") || videoStatusName.equals("压制失败")) {
                holder.stateView.setTextColor(context.getResources().getColor(R.color.video_color_ffff0033));
            } else if (videoStatusName.equals("审核中") || videoStatusName.equals("处理中") || videoStatusName.equals("上传中")) {
                holder.stateView.setTextColor(context.getResources().getColor(R.color.video_color_0066ff));
            } else if (videoStatusName.equals("可播放")) {
                holder.stateView.setTextColor(context.getResources().getColor(R.color.video_color_2dc93c));
            }
        }

        // Must run on every bind, because buildMenu later reads the labels this call stores for
        // the position.
        updateButtons(holder, operation, position);

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap and anchored to this row's more button.
                popupMenu = new PopupMenu(context, holder.moreButton, -2);
                menu = popupMenu.getMenu();
                // Adds items from the stored labels with ids 1 to 6, which the click handler below
                // dispatches on.
                buildMenu(menu, position);
                MenuInflater inflater = popupMenu.getMenuInflater();
                // Items from option_menu are added to the same menu after the ones buildMenu
                // created.
                inflater.inflate(R.menu.option_menu, menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // These ids match buildMenu: 1 play, 2 edit, 3 delete, 4 copy, 5 quote and
                        // 6 reason. Each id calls the same listener method as the matching inline
                        // button.
                        if (item.getItemId() == 1) {
                            listener.videoPlayOnClick(bean, position);
                        } else if (item.getItemId() == 2) {
                            listener.videoEditOnClick(bean, position);
                        } else if (item.getItemId() == 3) {
                            listener.videoDeleteOnClick(bean, position);
                        } else if (item.getItemId() == 4) {
                            listener.videoCopyOnClick(bean, position);
                        } else if (item.getItemId() == 5) {
                            listener.videoQuoteOnClick(bean, position);
                        } else if (item.getItemId() == 6) {
                            listener.videoReasonOnClick(bean, position);
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        // Listeners are set again on every bind, so a recycled holder sends this row's bean and
        // position rather than those of an earlier row.
        holder.reasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.videoReasonOnClick(bean, position);
            }
        });

        holder.quoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.videoQuoteOnClick(bean, position);
            }
        });

        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.videoCopyOnClick(bean, position);
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.videoEditOnClick(bean, position);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.videoDeleteOnClick(bean, position);
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.videoPlayOnClick(bean, position);
            }
        });
    }

    // 最多直接显示三个操作按钮，其余操作放入"更多"菜单
    private void updateButtons(VideoListAdapter.ViewHolder holder, String operation, int index) {

        // A new list is made on each bind because menuLabels keeps a reference to it after this
        // method returns.
        List<String> labels = new ArrayList<>();

        // Every button is hidden first, so a recycled holder shows only the actions of the current
        // row.
        holder.moreButton.setVisibility(View.GONE);
        holder.reasonButton.setVisibility(View.GONE);
        holder.quoteButton.setVisibility(View.GONE);
        holder.copyButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.GONE);
        labels.clear();

        // count numbers each enabled action in the order play, edit, delete, copy, quote, reason;
        // numbers 1 to 3 get buttons and the rest become labels. For "EDCQ", edit is 1, delete 2
        // and copy 3, so all three are shown, while quote is 4, becomes a label and makes the more
        // button appear.
        int count = 0;

        // Play is checked while count is still 0, so whenever it is present it gets a visible
        // button.
        if (operation.contains(playCode)) {
            holder.playButton.setVisibility(View.VISIBLE);
            count++;
        }

        if (operation.contains(editCode)) {
            count++;
            if (count < 4) {
                holder.editButton.setVisibility(View.VISIBLE);
            } else {
                labels.add("编辑");
            }
        }

        if (operation.contains(deleteCode)) {
            count++;
            if (count < 4) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                labels.add("删除");
            }
        }

        if (operation.contains(copyCode)) {
            count++;
            if (count < 4) {
                holder.copyButton.setVisibility(View.VISIBLE);
            } else {
                labels.add("复制链接");
            }
        }

        if (operation.contains(quoteCode)) {
            count++;
            if (count < 4) {
                holder.quoteButton.setVisibility(View.VISIBLE);
            } else {
                labels.add("查看引用");
            }
        }

        if (operation.contains(reasonCode)) {
            count++;
            if (count < 4) {
                holder.reasonButton.setVisibility(View.VISIBLE);
            } else {
                labels.add("查看原因");
            }
        }

        // count reaches 4 exactly when at least one label was added, so the more button appears
        // only when the menu would have entries.
        if (count >= 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
        }

        // Every bind of an index stores the labels built for the row's current operations.
        menuLabels.put(index, labels);
    }

    final void buildMenu(Menu menu, int position) {
        // The menu is cleared first, so items from an earlier call are not added a second time.
        menu.clear();

        // The position must have been bound since the last setVideoList. The order values 0 to 5
        // keep the menu in the same priority order as the buttons.
        List<String> labels = menuLabels.get(position);

        if (labels.contains("播放视频")) {
            menu.add(Menu.NONE, 1, 0, "播放视频");
        }

        if (labels.contains("编辑")) {
            menu.add(Menu.NONE, 2, 1, "编辑");
        }

        if (labels.contains("删除")) {
            menu.add(Menu.NONE, 3, 2, "删除");
        }

        if (labels.contains("复制链接")) {
            menu.add(Menu.NONE, 4, 3, "复制链接");
        }

        if (labels.contains("查看引用")) {
            menu.add(Menu.NONE, 5, 4, "查看引用");
        }

        if (labels.contains("查看原因")) {
            menu.add(Menu.NONE, 6, 5, "查看原因");
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind reuses the stored
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView moreButton;
        private TextView reasonButton;
        private TextView quoteButton;
        private TextView copyButton;
        private TextView editButton;
        private TextView deleteButton;
        private TextView playButton;
        private TextView titleView;
        private TextView timeView;
        private TextView uploadTimeView;
        private TextView stateView;
        private ColorStateList defaultStateColors;
        private ImageView coverView;

        public ViewHolder(View itemView) {
            super(itemView);

            moreButton = (TextView) itemView.findViewById(R.id.tv_event_more);
            reasonButton = (TextView) itemView.findViewById(R.id.tv_event_see_reason);
            quoteButton = (TextView) itemView.findViewById(R.id.tv_event_see_quote);
            copyButton = (TextView) itemView.findViewById(R.id.tv_event_copy);
            editButton = (TextView) itemView.findViewById(R.id.tv_event_edit);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_event_delete);
            playButton = (TextView) itemView.findViewById(R.id.tv_event_play);

            titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_video_time);
            uploadTimeView = (TextView) itemView.findViewById(R.id.tv_upload_time);
            stateView = (TextView) itemView.findViewById(R.id.tv_video_state);
            // Read before any bind changes the color, so onBindViewHolder can restore the layout's
            // own status colors on a recycled holder.
            defaultStateColors = stateView.getTextColors();
            coverView = (ImageView) itemView.findViewById(R.id.iv_video_cover);
        }
    }

    /**
     * Each method receives the bean and the position captured when the row was bound.
     */
    public interface EventOnClickListener {
        void videoPlayOnClick(VideoInfoBean videoInfo, int position);
        void videoEditOnClick(VideoInfoBean videoInfo, int position);
        void videoDeleteOnClick(VideoInfoBean videoInfo, int position);
        void videoCopyOnClick(VideoInfoBean videoInfo, int position);
        void videoQuoteOnClick(VideoInfoBean videoInfo, int position);
        void videoReasonOnClick(VideoInfoBean videoInfo, int position);
    }

}
