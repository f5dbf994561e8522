/*
 * Shows one grid of plugin cells and turns taps into page actions through MyToolAdapterCallback.
 * It serves the user grid, the fixed grid and each category of the overview. The item list is the
 * caller's own list, so drag reordering swaps entries in that list, and the caller's add and
 * remove edits show after a refresh. Edit mode lives in a per-adapter flag that each bind
 * refreshes from getCurrentState() and that the long-press and 添加 handlers set from
 * changePageState(). In edit mode, a cell's operate code decides both its badge and what a tap
 * does.
 */
package com.mivaro.msop.module.mytool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.module.mytool.api.MyToolAdapterCallback;
import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.Collections;
import java.util.List;

public class MyToolCommonAdapter extends MyItemTouchHandler.ItemTouchAdapterImpl<MyToolCommonAdapter.Holder> {
    private List<MyToolDisplayModel> items;
    private MyToolAdapterCallback callback;

    private Context context;
    /**
     * Read by isDragEnabled for the drag helper. It is only as current as the last bind or
     * page-state change made through this adapter.
     */
    private boolean isEditing = false;

    public MyToolCommonAdapter(List<MyToolDisplayModel> items, MyToolAdapterCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isDragEnabled() {
        return isEditing;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemMove(int fromPos, int toPos) {
        // Swaps the two entries in the shared list, so the new order stays in the caller's list.
        Collections.swap(items, fromPos, toPos);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The first parent's context is kept and reused both for inflating and for ImageLoadUtils
        // in bind.
        if (context == null) context = parent.getContext();
        return new Holder(
                LayoutInflater.from(context).inflate(R.layout.item_list_my_tool_user, parent, false)
        );
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private ImageView stateView;
        private TextView nameView;
        private View root;

        public Holder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            logoView = itemView.findViewById(R.id.img_logo);
            stateView = itemView.findViewById(R.id.iv_plugin_state);
            nameView = itemView.findViewById(R.id.txt_icon_name);
        }

        public void bind(MyToolDisplayModel item) {
            if (item == null) return;

            // The 添加 entry uses a bundled icon. Other cells load their logo URL through
            // ImageLoadUtils, passing the default home icon resource.
            if (item.isSpecialAdd()) {
                logoView.setImageResource(R.drawable.icon_plugin_my_tool_add);
            } else {
                // 加载图片url
                ImageLoadUtils.getInstance(context)
                        .loadImage(logoView, item.getLogoUrl(), R.drawable.app_icon_default_home);
            }

            nameView.setText(item.getPluginName());

            // 插件状态
            if (callback != null) {
                // Refreshed on every bind, so after a holder notifies following setEditing, the
                // rebinding cells read the new page state.
                isEditing = callback.getCurrentState();
            }

            // Listeners are replaced on each bind so they capture the current item. A long press
            // outside edit mode asks the callback to change page state and is consumed; in edit
            // mode it returns false.
            root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null && !isEditing) {
                        isEditing = callback.changePageState();
                        return true;
                    }
                    return false;
                }
            });
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Outside edit mode, a folder opens first. Otherwise the 添加 cell switches
                        // the page into edit mode and any other cell opens its plugin.
                        if (!isEditing) {
                            if (item.isFolder()) {// 跳转文件夹
                                callback.goNextForFolder(item);
                            } else {// 跳转插件
                                if (item.isSpecialAdd()) {// "添加"按钮
                                    isEditing = callback.changePageState();
                                } else {
                                    callback.goNextForPlugin(item);
                                }
                            }
                        } else {
                            // In edit mode the operate code picks the action: 3 adds, and 2
                            // removes only when isShowSet is "1", otherwise showing a toast; 4 and
                            // 1 do nothing. The removal passes this cell's layout position, which
                            // removePlugin uses as the list index.
                            switch (item.getOperateCode()) {
                                case 3:// 可添加
                                    callback.addItem(item);
                                    break;
                                case 2:// 可删除
                                    if ("1".equalsIgnoreCase(item.getIsShowSet())) {// 可移除
                                        callback.removeItem(item, getLayoutPosition());
                                    } else {
                                        callback.showToast("该插件不支持移除展示");
                                    }
                                    break;
                                case 4:// 已添加
                                case 1:// 不可删除
                                    break;
                            }
                        }
                    }
                }
            });

            // The badge follows the same codes; code 0, set outside edit mode, and any unknown
            // code hide it.
            if (isEditing) {
                switch (item.getOperateCode()) {
                    case 3:// 可添加
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setImageResource(R.drawable.icon_my_tool_add);
                        break;
                    case 2:// 可删除
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setImageResource(R.drawable.icon_my_tool_del);
                        break;
                    case 4:// 已添加
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setImageResource(R.drawable.icon_my_tool_added);
                        break;
                    case 1:// 不可删除
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setImageResource(R.drawable.icon_my_tool_lock);
                        break;
                    default: // 无操作
                        stateView.setVisibility(View.GONE);
                        break;
                }
            } else {
                stateView.setVisibility(View.GONE);
            }
        }
    }
}
