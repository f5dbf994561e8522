/*
 * Lists plugin categories, each with its name, an on/off switch image for whether it shows on the
 * home page, and a four-column grid of its plugins. A tap on the switch only reports the category
 * to ItemListener. The adapter never changes isShow itself, so the owner must update the data and
 * call updateList for the switch to redraw.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.homepage.model.plugclassifydisplay.AppPlugClassifyDisplayBody;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页插件分类显示adater
 */
public class AppHomePageSettingClassifySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class AppHomePageSettingClassifySelectContentHolder extends  RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView checkBox;
        public RecyclerView subItemsView;
        public AppHomePageSettingClassifySelectContentHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_classifyType);
            checkBox = itemView.findViewById(R.id.cb_itemCheckBox);
            subItemsView = itemView.findViewById(R.id.rv_classifyItems);
        }
    }

    /**
     * Receives the tapped category's body. The implementer decides how to toggle and store its
     * isShow.
     */
    public interface ItemListener{
        public void itemChecked(AppPlugClassifyDisplayBody item);
    }

    private Context context;
    private List<AppPlugClassifyDisplayBody> classifies;
    /**
     * May be null, in which case switch taps are ignored.
     */
    private ItemListener listener;

    public AppHomePageSettingClassifySelectAdapter(List<AppPlugClassifyDisplayBody> classifies, ItemListener listener) {
        // Null becomes an empty list, so getItemCount never sees null.
        classifies = classifies == null ? new ArrayList<AppPlugClassifyDisplayBody>() : classifies;
        this.classifies = classifies;
        this.listener = listener;
    }

    private void bindClassify(AppHomePageSettingClassifySelectContentHolder holder, int position ){
        if(null == this.classifies || this.classifies.isEmpty()){
            return;
        }

        final AppPlugClassifyDisplayBody classify = this.classifies.get(position);
        holder.nameView.setText(classify.getCategoryname());
        // Only an isShow of "1" shows the blue on switch. Null or anything else shows the off
        // switch.
        holder.checkBox.setImageResource("1".equals(classify.getIsShow()) ? R.drawable.switch_blue_on : R.drawable.switch_gesture_off);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a null listener passed at construction.
                if(null != listener){
                    listener.itemChecked(classify);
                }
            }
        });

        // The grid is given an adapter only when the plugin list is non-empty. With no plugins,
        // this bind sets nothing on the row's grid.
        if(null != classify.getPluginList() && !classify.getPluginList().isEmpty()){
            // Each bind makes a fresh sub-adapter and a 4-column GridLayoutManager, so a category
            // with 9 plugins fills rows of 4, 4 and 1.
            AppHomePageSettingClassifySubSelectAdapter adapter = new AppHomePageSettingClassifySubSelectAdapter(null);
            GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);
            holder.subItemsView.setHasFixedSize(true);
            // Stops the nested grid from taking focus when touched.
            holder.subItemsView.setFocusableInTouchMode(false);
            holder.subItemsView.setLayoutManager(layoutManager);
            holder.subItemsView.setAdapter(adapter);
            adapter.setPlugins(classify.getPluginList());
        }
    }

    /**
     * Keeps the caller's list reference (null becomes empty) and redraws every row, which picks up
     * any isShow changes made by the listener's owner.
     */
    public void updateList(List<AppPlugClassifyDisplayBody> classifies){
        classifies = classifies == null ? new ArrayList<AppPlugClassifyDisplayBody>() : classifies;
        this.classifies = classifies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.classifies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position ) {
        // Holders are marked non-recyclable, so RecyclerView won't hand a row to another position
        // while the flag is set.
        viewHolder.setIsRecyclable(false);
        bindClassify((AppHomePageSettingClassifySelectContentHolder)viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        context = parent.getContext();
        return new AppHomePageSettingClassifySelectContentHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting_classify_select_content, parent, false));
    }
}
