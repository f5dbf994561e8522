/*
 * Drives the outer list of the tool page. Each MyToolTrunkModel becomes one row chosen by its
 * mode: a customizable user grid (mode 0), a fixed grid (mode 1) or an overview of categories
 * (mode 2). Each row holder owns its own plugin list and a nested adapter over that same list. The
 * outer adapter keeps a reference to the latest holder of each kind, so addPlugin, removePlugin
 * and setEditing can change those lists directly and refresh them. Adding or removing a plugin
 * also rewrites the matching overview entries so their add and added marks stay in step.
 * setEditing must alternate between true and false, because the user grid's trailing 添加 entry is
 * removed on entering edit mode and appended on leaving it.
 */
package com.mivaro.msop.module.mytool.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.module.mytool.api.MyToolAdapterCallback;
import com.mivaro.msop.module.mytool.model.MyToolDisplayModel;
import com.mivaro.msop.module.mytool.model.MyToolTrunkListModel;
import com.mivaro.msop.module.mytool.model.MyToolTrunkModel;
import com.mivaro.msop.module.mytool.utils.MyToolUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主体适配器 </br>
 *
 */
public class AppToolTrunkAdapter extends RecyclerView.Adapter<AppToolTrunkAdapter.VH> {
    // 顶部
    private VHCommon commonHolder;
    // 底部
    private VHFixed fixedHolder;
    // 总览
    private VHTotal totalHolder;

    /**
     * Rows in display order, held by reference, so changes made to this list show only after the
     * caller notifies this adapter. getItemCount treats null as empty, while getItemViewType and
     * onBindViewHolder read the list directly.
     */
    private List<MyToolTrunkModel> trunkModels;

    /**
     * Handed to every row holder and from there to each nested MyToolCommonAdapter; fixed and
     * overview rows read its getCurrentState when they bind.
     */
    private MyToolAdapterCallback callback;

    public AppToolTrunkAdapter(List<MyToolTrunkModel> models, MyToolAdapterCallback callback) {
        this.trunkModels = models;
        this.callback = callback;
    }

    /**
     * 更新总览中插件的操作状态 </br>
     *
     * @param changedModel
     */
    private void updateTotalPluginState(MyToolDisplayModel changedModel, boolean isAdd) {
        // Does nothing until an overview row has been created. Every entry in every category whose
        // plugin code equals the changed one is updated, so a plugin listed in two categories
        // changes in both. Example: removing a plugin with code X sets each overview entry with
        // code X to operate code 3 and add flag "0", so edit mode shows the add icon again; adding
        // sets 4 and "1", which shows the added icon.
        if (totalHolder != null && totalHolder.getAdapter() != null && totalHolder.getTrunkList() != null) {
            List<MyToolTrunkListModel> trunks = totalHolder.getTrunkList();
            for (MyToolTrunkListModel trunk : trunks) {
                if (trunk != null && trunk.getPluginList() != null && !trunk.getPluginList().isEmpty()) {
                    for (MyToolDisplayModel model1 : trunk.getPluginList()) {
                        if (model1 != null && TextUtils.equals(model1.getPluginCode(), changedModel.getPluginCode())) {
                            model1.setOperateCode(isAdd ? 4 : 3);
                            model1.setAddFlag(isAdd ? "1" : "0");
                        }
                    }
                }
            }
            // One full refresh after the loop; the category rows rebind and take the updated
            // models into their grids.
            totalHolder.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Builds the trailing 添加 cell. MyToolCommonAdapter draws it with the add icon, and outside
     * edit mode a tap on it switches the page into edit mode.
     */
    private MyToolDisplayModel createAddModel() {
        MyToolDisplayModel addModel = new MyToolDisplayModel();
        addModel.setSpecialAdd(true);
        addModel.setPluginName("添加");
        return addModel;
    }

    /**
     * 添加插件 </br>
     *
     * @param item
     */
    public void addPlugin(MyToolDisplayModel item) {
        if (item == null) return;

        // The overview is marked as added before the target grid is touched, and this happens even
        // when that grid's holder does not exist yet.
        updateTotalPluginState(item, true);

        // The grid gets a new model filled from item through MyToolUtil.copyFields, so setting
        // operate code 2 on it below leaves item's own code untouched.
        MyToolDisplayModel _item = new MyToolDisplayModel();
        MyToolUtil.copyFields(_item, item);

        // Plugin type "1", compared ignoring case, goes to the fixed grid; any other value,
        // including null, goes to the user grid.
        boolean isFixed = "1".equalsIgnoreCase(item.getPluginType());
        if (isFixed) {
            // (非"1"等同于"常用")
            if (fixedHolder != null) {
                if (fixedHolder.getPluginList() != null) {
                    _item.setOperateCode(2);// 应该可以移除
                    // Appended at the end of the list the nested adapter shows, and the notify
                    // below displays it. While editing, the user grid holds no 添加 entry, so the
                    // new cell lands after the last plugin.
                    fixedHolder.getPluginList().add(_item);
                }
                if (fixedHolder.getAdapter() != null) {
                    fixedHolder.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            if (commonHolder != null) {
                if (commonHolder.getPluginList() != null) {
                    _item.setOperateCode(2);// 应该可以移除
                    commonHolder.getPluginList().add(_item);
                }
                if (commonHolder.getAdapter() != null) {
                    commonHolder.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Null until a mode-0 row has been created; a later creation replaces the reference.
     */
    public VHCommon getCommonHolder() {
        return commonHolder;
    }

    /**
     * Null until a mode-1 row has been created; a later creation replaces the reference.
     */
    public VHFixed getFixedHolder() {
        return fixedHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Each holder reads the whole trunk model. Fixed and overview holders rebuild their lists
        // on every bind, while the user holder refills only when the model object changes.
        holder.bindData(trunkModels.get(position));
    }

    @Override
    public int getItemCount() {
        return trunkModels == null ? 0 : trunkModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Modes 0, 1 and 2 map to view types of the same value; any other mode, or a position out
        // of range, yields -1. Example: mode 5 gives -1, which onCreateViewHolder turns into a
        // blank VHEmpty.
        if (position >= 0 && position < trunkModels.size()) {
            int mode = trunkModels.get(position).getMode();
            if (mode == 0) {
                return 0;
            } else if (mode == 1) {
                return 1;
            } else if (mode == 2) {
                return 2;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        VH holder;

        // Each creation also stores the holder in the matching field. If RecyclerView creates a
        // second holder of one type, the field points to the newer one and later edits go there.
        // Modes 0 and 1 share one layout; the overview has its own.
        switch (viewType) {
            case 0:
                holder = commonHolder = new VHCommon(
                        inflater.inflate(R.layout.item_trunk_list_my_tool, parent, false),
                        callback);
                break;
            case 1:
                holder = fixedHolder = new VHFixed(
                        inflater.inflate(R.layout.item_trunk_list_my_tool, parent, false),
                        callback);
                break;
            case 2:
                holder = totalHolder = new VHTotal(
                        inflater.inflate(R.layout.item_trunk_list_my_tool_total, parent, false),
                        callback);
                break;
            default:
                // Unknown modes get a bare, empty View, and VHEmpty binds nothing into it.
                holder = new VHEmpty(new View(parent.getContext()));
                break;
        }

        return holder;
    }

    /**
     * 删除某个插件 </br>
     *
     * @param item
     * @param position
     */
    public void removePlugin(MyToolDisplayModel item, int position) {
        if (item == null) return;
        // position is the cell's layout position in its grid, not something looked up from item.
        // Here item only chooses the grid, by plugin type "1", and supplies the plugin code for
        // the overview.
        boolean isFixed = "1".equalsIgnoreCase(item.getPluginType());
        if (isFixed) {
            if (fixedHolder != null) {
                // The empty check only avoids removing from an empty list; with a non-empty list,
                // position must still be within range.
                if (fixedHolder.getPluginList() != null && !fixedHolder.getPluginList().isEmpty()) {
                    fixedHolder.getPluginList().remove(position);
                }
                if (fixedHolder.getAdapter() != null) {
                    fixedHolder.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            if (commonHolder != null) {
                if (commonHolder.getPluginList() != null && !commonHolder.getPluginList().isEmpty()) {
                    commonHolder.getPluginList().remove(position);
                }
                if (commonHolder.getAdapter() != null) {
                    commonHolder.getAdapter().notifyDataSetChanged();
                }
            }
        }
        // Runs after the grid change and marks matching overview entries as addable again (code 3,
        // add flag "0").
        updateTotalPluginState(item, false);
    }

    /**
     * 变更编辑状态的操作 </br>
     *
     * @param isEditing
     */
    public void setEditing(boolean isEditing) {
        // Holders not yet created are skipped. Fixed and overview rows pick up the page state when
        // they bind; the user grid's bind does not read it.
        if (commonHolder != null) {
            commonHolder.updateOperateCodes(isEditing);
        }
        if (fixedHolder != null) {
            fixedHolder.updateOperateCodes(isEditing);
        }
        if (totalHolder != null) {
            totalHolder.updateOperateCodes(isEditing);
        }
    }

    /**
     * Base row holder that finds the name and description views present in both row layouts.
     * Subclasses set the callback before building their nested adapter, because that adapter
     * receives getCallback(); VHTotal keeps its grid in its own field and leaves recyclerView
     * unset.
     */
    public abstract class VH extends RecyclerView.ViewHolder {
        protected TextView nameView;
        protected TextView descView;
        protected RecyclerView recyclerView;

        protected MyToolAdapterCallback callback;

        public VH(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
        }

        public MyToolAdapterCallback getCallback() {
            return callback;
        }

        public void setCallback(MyToolAdapterCallback callback) {
            this.callback = callback;
        }

        public abstract void bindData(MyToolTrunkModel item);
    }

    /**
     * Placeholder for unknown modes; binding shows nothing.
     */
    public class VHEmpty extends VH {
        public VHEmpty(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(MyToolTrunkModel item) {

        }
    }

    /**
     * 插件主体-可自定义类型 </br>
     */
    public class VHCommon extends VH {
        /**
         * Shared by reference with the nested adapter and returned by getPluginList, so addPlugin,
         * removePlugin and drag reordering all change what this grid shows.
         */
        private List<MyToolDisplayModel> pluginList;
        private MyToolCommonAdapter adapter;
        /**
         * The trunk model last copied in; it is compared by identity so rebinding the same object
         * skips the refill.
         */
        private MyToolTrunkModel boundItem;

        public VHCommon(@NonNull View itemView, MyToolAdapterCallback callback) {
            super(itemView);
            pluginList = new ArrayList<>();
            recyclerView = itemView.findViewById(R.id.rv_plugins);
            setCallback(callback);
            // Five columns. The ItemTouchHelper below lets cells be dragged, which
            // MyToolCommonAdapter allows only in edit mode.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 5);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MyToolCommonAdapter(pluginList, getCallback());
            recyclerView.setAdapter(adapter);
            ItemTouchHelper helper = new ItemTouchHelper(new MyItemTouchHandler(adapter));
            helper.attachToRecyclerView(recyclerView);
        }

        @Override
        public void bindData(MyToolTrunkModel item) {
            if (item == null) return;
            nameView.setText(item.getName());
            descView.setText(item.getDescription());
            // A null or empty user list, or a rebind of the same trunk, keeps whatever the grid
            // showed before rather than clearing it.
            if (item != boundItem && item.getUserPluginList() != null && !item.getUserPluginList().isEmpty()) {
                // Refilling replaces the whole list, so a 添加 entry appended by an earlier
                // setEditing(false) is dropped until the next such call.
                boundItem = item;
                pluginList.clear();
                pluginList.addAll(item.getUserPluginList());
                adapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(pluginList.isEmpty() ? View.GONE : View.VISIBLE);
        }

        public MyToolCommonAdapter getAdapter() {
            return adapter;
        }

        public List<MyToolDisplayModel> getPluginList() {
            return pluginList;
        }

        /**
         * 更新操作 </br>
         *
         * @param isEditing
         */
        protected void updateOperateCodes(boolean isEditing) {
            if (isEditing) { // 编辑状态
                // Relies on the last entry being the 添加 entry appended by the previous non-editing
                // call, so editing and non-editing calls must alternate.
                pluginList.remove(pluginList.size() - 1);// 移除"添加"按钮(最后一个)
                for (MyToolDisplayModel item : pluginList) {
                    if (item != null) {
                        // Code 2 marks every user cell as removable; MyToolCommonAdapter still
                        // refuses the removal when isShowSet is not "1".
                        item.setOperateCode(2);
                    }
                }
            } else {// 非编辑状态
                for (MyToolDisplayModel item : pluginList) {
                    if (item != null) {
                        item.setOperateCode(0);
                    }
                }
                // Code 0 above hides each state badge, and the 添加 entry is appended after the
                // plugins so it sits last.
                pluginList.add(createAddModel());// 添加"添加"按钮默认
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 插件主体-固定类型 </br>
     */
    public class VHFixed extends VH {
        /**
         * Rebuilt from the model's plugin folder on every bind, so entries that addPlugin appends
         * here last only until the next bind.
         */
        private List<MyToolDisplayModel> pluginList;
        private MyToolCommonAdapter adapter;

        /**
         * Same five-column grid as VHCommon but with no ItemTouchHelper, so these cells cannot be
         * dragged.
         */
        public VHFixed(@NonNull View itemView, MyToolAdapterCallback callback) {
            super(itemView);
            pluginList = new ArrayList<>();
            setCallback(callback);
            recyclerView = itemView.findViewById(R.id.rv_plugins);
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 5);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MyToolCommonAdapter(pluginList, getCallback());
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bindData(MyToolTrunkModel item) {
            if (item == null) return;
            nameView.setText(item.getName());
            descView.setText(item.getDescription());

            // 更新状态
            pluginList.clear();
            if (item.getPluginFolder() != null && !item.getPluginFolder().isEmpty()) {
                pluginList.addAll(item.getPluginFolder());
            }
            adapter.notifyDataSetChanged();
            // Applies the page's current edit state after the refill, because freshly copied
            // models can carry any operate code. The list is refreshed a second time inside
            // updateOperateCodes.
            updateOperateCodes(getCallback().getCurrentState());
            recyclerView.setVisibility(pluginList.isEmpty() ? View.GONE : View.VISIBLE);
        }

        public MyToolCommonAdapter getAdapter() {
            return adapter;
        }

        public List<MyToolDisplayModel> getPluginList() {
            return pluginList;
        }

        /**
         * 更新操作 </br>
         *
         * @param isEditing
         */
        protected void updateOperateCodes(boolean isEditing) {
            if (isEditing) { // 编辑状态
                for (MyToolDisplayModel item : pluginList) {
                    if (item != null) {
                        // In edit mode, type "1" cells become removable (2) and all others locked
                        // (1). Example: a type "1" cell shows the delete badge, and a cell of any
                        // other type shows the lock.
                        item.setOperateCode(TextUtils.equals("1", item.getPluginType()) ? 2 : 1);
                    }
                }
            } else {// 非编辑状态
                for (MyToolDisplayModel item : pluginList) {
                    if (item != null) {
                        item.setOperateCode(0);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 插件主体-总体览图表 </br>
     */
    public class VHTotal extends VH {
        /**
         * The overview's vertical list of categories; the inherited recyclerView stays null in
         * this holder.
         */
        private RecyclerView pluginRecycler;
        private MyToolTotalAdapter adapter;
        /**
         * Shared by reference with MyToolTotalAdapter and read by the outer adapter's
         * updateTotalPluginState.
         */
        private List<MyToolTrunkListModel> trunkList = new ArrayList<>();

        public VHTotal(@NonNull View itemView, MyToolAdapterCallback callback) {
            super(itemView);
            setCallback(callback);
            pluginRecycler = itemView.findViewById(R.id.rv_plugins_total);
            pluginRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new MyToolTotalAdapter(trunkList, getCallback());
            pluginRecycler.setAdapter(adapter);
        }

        @Override
        public void bindData(MyToolTrunkModel item) {
            if (item == null) return;
            nameView.setText(item.getName());
            descView.setText(item.getDescription());
            trunkList.clear();
            if (item.getDataList() != null && !item.getDataList().isEmpty()) {
                trunkList.addAll(item.getDataList());
            }
            adapter.notifyDataSetChanged();
            // 变更总览图表状态
            updateOperateCodes(getCallback().getCurrentState());
            pluginRecycler.setVisibility(trunkList.isEmpty() ? View.GONE : View.VISIBLE);
        }

        public MyToolTotalAdapter getAdapter() {
            return adapter;
        }

        public List<MyToolTrunkListModel> getTrunkList() {
            return trunkList;
        }

        /**
         * 更新操作 </br>
         *
         * @param isEditing
         */
        protected void updateOperateCodes(boolean isEditing) {
            if (isEditing) {// 编辑状态
                for (MyToolTrunkListModel model : trunkList) {
                    if (model != null && model.getPluginList() != null && !model.getPluginList().isEmpty()) {
                        for (MyToolDisplayModel model1 : model.getPluginList()) {
                            // Entries with add flag "1" get 4, the added badge; the rest get 3,
                            // which makes a tap add them.
                            model1.setOperateCode(TextUtils.equals("1", model1.getAddFlag()) ? 4 : 3);
                        }
                    }
                }
            } else {// 非编辑状态
                for (MyToolTrunkListModel model : trunkList) {
                    if (model != null && model.getPluginList() != null && !model.getPluginList().isEmpty()) {
                        for (MyToolDisplayModel model1 : model.getPluginList()) {
                            model1.setOperateCode(0);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
