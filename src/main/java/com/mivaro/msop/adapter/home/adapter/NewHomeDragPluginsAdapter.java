/*
 * Shows a grid of home plugin icons mixed with plugin-category icons from one list, filling each
 * row according to its bean's item type. Taps are forwarded to OnHandleListener and
 * OnEasyHandleListener when they are set. A long press on a deletable plugin asks the host to
 * start deleting, and setSelectedPosition shows the delete badge on one row. It also implements
 * the MyItemTouchHandler hooks: moves swap entries in the shared list, selection highlights the
 * row and shows its badge, and the end of a drag reports the reordered list. Long-press drag and
 * swipe both report disabled to the helper.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.adapter.home.OnEasyHandleListener;
import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.Collections;
import java.util.List;

public class NewHomeDragPluginsAdapter extends MyItemTouchHandler.ItemTouchAdapterImpl {
    /**
     * Shared with the caller and reordered in place by onItemMove; the same list object is passed
     * to onSortPluginItem.
     */
    private List<HomePluginMultiBean> items;
    private RecyclerView recyclerView;
    private Context context;
    private OnHandleListener listener;
    /**
     * Position of the row whose drag last ended, or -1 before any drag; onItemSelected hides that
     * row's delete badge.
     */
    private int draggedPosition = -1;
    /**
     * The row at this position shows its delete badge in onBindViewHolder; -1 shows none.
     */
    private int selectedPosition = -1;
    /**
     * Off by default, so a long press reports nothing until setDeleteEnabled(true) is called.
     */
    private boolean deleteEnabled = false;

    private OnEasyHandleListener easyListener;

    public NewHomeDragPluginsAdapter(RecyclerView recyclerView, Context context, List<HomePluginMultiBean> items, OnHandleListener listener) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.context = context;
        this.items = items;
    }

    @Override
    protected boolean isDragEnabled() {
        // With false, ItemTouchHelper does not start a drag on long press, so long press is left
        // to the row's own listener.
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder, int adapterPosition) {
        // Records where the drag ended so the next selection can hide this row's delete badge,
        // then clears the drag tint and reports the list in its new order.
        draggedPosition = adapterPosition;
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (listener != null)
            listener.onSortPluginItem(items);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder, int adapterPosition) {
        HomePluginMultiBean bean = items.get(adapterPosition);
        if (bean.getItemType() == 1)
            ((HomePluginClassifyBean) bean).getCategoryName();
        else
            ((HomePluginsBean) bean).getName();
        // The bound check keeps draggedPosition within the list size before that child is looked
        // up.
        if (-1 != draggedPosition && draggedPosition <= items.size() - 1) {
            recyclerView.getChildAt(draggedPosition).findViewById(R.id.iv_plugin_delete).setVisibility(View.GONE);
        }
        // Highlights the picked row with the app_color_3590ff colour and shows its delete badge.
        holder.itemView.findViewById(R.id.rel_store_data_item).setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_3590ff));
        holder.itemView.findViewById(R.id.iv_plugin_delete).setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // MyItemTouchHandler calls this for each adjacent pair, so swapping is enough to carry an
        // item across several positions.
        Collections.swap(items, fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        return EmptyUtil.isEmptyList(items) ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
    }

    public void setEasyListener(OnEasyHandleListener easyListener) {
        this.easyListener = easyListener;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that only the newly selected one shows its delete badge.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            // Type 2 is a HomePluginsBean, and every other type is cast to HomePluginClassifyBean,
            // so each bean's class must match its type.
            int itemType = items.get(position).getItemType();
            if (itemType == 2) {
                HomePluginsBean item = (HomePluginsBean) items.get(position);
                ImageLoadUtils.loadBitmapWithPlaceholder(context.getApplicationContext(), ((ViewHolder) holder).iconView, item.getLogo(), R.drawable.app_icon_default_home);
                ((ViewHolder) holder).nameView.setText(!EmptyUtil.isEmptyString(item.getName()) ? item.getName() : "暂无");
                // The new tag shows only when isNew is exactly "1"; null, empty or any other value
                // hides it.
                if (TextUtils.isEmpty(item.getIsNew()) || !("1".equals(item.getIsNew()))) {
                    ((ViewHolder) holder).newTagView.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).newTagView.setVisibility(View.VISIBLE);
                }
                // Visibility is set in both branches because holders are reused and may still show
                // the badge from an earlier row.
                if (position == selectedPosition) {
                    ((ViewHolder) holder).deleteView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).deleteView.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap clears any selection, which rebinds the whole list, before passing
                        // the plugin to each listener that is set.
                        setSelectedPosition(-1);
                        if (null != listener) {
                            listener.onItemPluginClick(item);
                        }
                        if (null != easyListener) {
                            easyListener.onItemPluginClick(item);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The host is told only when deletion is enabled and isCanDelete is not
                        // "0" (null counts as deletable); position is the one this row was bound
                        // with.
                        if (deleteEnabled && !TextUtils.equals("0", item.getIsCanDelete())) {
                            if (null != listener) {
                                listener.onItemPluginOnLongClick(v, item, position);
                            }

                        }
                        // Returning true consumes every long press, so a click never follows it,
                        // even when nothing was reported.
                        return true;

                    }
                });

            } else {
                HomePluginClassifyBean item = (HomePluginClassifyBean) items.get(position);
                ImageLoadUtils.loadBitmapWithPlaceholder(context.getApplicationContext(), ((ViewHolder) holder).iconView, item.getIconUrl(), R.drawable.app_icon_default_home);
                ((ViewHolder) holder).nameView.setText(!EmptyUtil.isEmptyString(item.getCategoryName()) ? item.getCategoryName() : "暂无");
                ((ViewHolder) holder).newTagView.setVisibility(View.GONE);
                ((ViewHolder) holder).deleteView.setVisibility(View.GONE);
                // Removes a long-click listener left over from when this reused holder showed a
                // plugin.
                holder.itemView.setOnLongClickListener(null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemPluginClassifyClick(item);
                        }
                        if (null != easyListener) {
                            easyListener.onItemPluginClassifyClick(item);
                        }
                    }
                });

            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row has view type 0 and the same layout;
        // MyItemTouchHandler therefore does not reject a move between a plugin and a category on
        // type grounds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_home_icon, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the icon, name, delete and new-tag views once per inflated row, so binding reuses
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        ImageView deleteView;
        ImageView newTagView;

        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_icon_src);
            nameView = view.findViewById(R.id.txt_icon_name);
            deleteView = view.findViewById(R.id.iv_plugin_delete);
            newTagView = view.findViewById(R.id.iv_plugin_new);
        }
    }

}
