/*
 * Lists the home page modules, each with its name and a shown or closed status, and routes a tap
 * on a row to that module's settings screen. Routing switches on the module code. Four codes open
 * their own screens with no extras. Four more share AppEasyMasterSettingActivity and tell it which
 * module to edit through a Bundle. Codes not listed here do nothing when tapped.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.homepage.model.homepagesetting.AppHomePageSettingBody;
import com.mivaro.msop.module.plug.homepage.view.AppEasyMasterSettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppPlugClassifySettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppShopDataDisplaySettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppTodoReminderSettingActivity;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页设置adapter
 */
public class AppHomePageSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the module name label and the status text.
     */
    public class AppHomePageSettingContentHolder extends  RecyclerView.ViewHolder{
        public TextView labelView;
        public TextView todoView;

        public AppHomePageSettingContentHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_settingInputLabel);
            todoView = itemView.findViewById(R.id.tv_todoDisplay);
        }
    }

    /**
     * Captured in onCreateViewHolder and cast to OpenplatFormBaseActivity on tap, so the list must
     * be hosted in such an activity.
     */
    private Context context;
    private List<AppHomePageSettingBody> settings;

    /**
     * Null becomes an empty list, so getItemCount never sees null.
     */
    public AppHomePageSettingAdapter(List<AppHomePageSettingBody> settings) {
        settings = settings == null ? new ArrayList<AppHomePageSettingBody>() : settings;
        this.settings = settings;
    }

    private void bindSetting(AppHomePageSettingContentHolder holder, final int position){
        if(null == this.settings || this.settings.isEmpty()){
            return;
        }

        final AppHomePageSettingBody setting = this.settings.get(position);
        holder.labelView.setText(setting.getModName());
        // Only an isShow of "1" reads as shown. Null or any other value reads as closed.
        holder.todoView.setText("1".equals(setting.getIsShow()) ? this.context.getString(R.string.app_show_text) : this.context.getString(R.string.app_close_text));

        // setting is final, so the listener opens the screen for the module bound to this row at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each comparison puts the literal first, so a null modCode fails every test
                // without throwing and the tap does nothing.
                if("backlog".equals(setting.getModCode())){
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppTodoReminderSettingActivity.class);
                }else if("pluginboard".equals(setting.getModCode())){
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppPlugClassifySettingActivity.class);
                }else if("storedata".equals(setting.getModCode())){
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppShopDataDisplaySettingActivity.class);
                }else if("plugin".equals(setting.getModCode())){
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(PluginCategoryActivity.class);
                }else if("easyMaster".equals(setting.getModCode())){
                    // The shared settings screen receives the current show flag, the display name
                    // and the module code. The code is the literal just matched, so the screen
                    // knows which module it edits.
                    Bundle bundle = new Bundle();
                    bundle.putString("modShow", setting.getIsShow());
                    bundle.putString("modName", setting.getModName());
                    bundle.putString("modCode", "easyMaster");
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppEasyMasterSettingActivity.class, bundle);
                }else if("serviceTarget".equals(setting.getModCode())){
                    // Same three extras as easyMaster, with serviceTarget as the code.
                    Bundle bundle = new Bundle();
                    bundle.putString("modShow", setting.getIsShow());
                    bundle.putString("modName", setting.getModName());
                    bundle.putString("modCode", "serviceTarget");
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppEasyMasterSettingActivity.class, bundle);
                }else if("shopViolationData".equals(setting.getModCode())){
                    // Same three extras, with shopViolationData as the code.
                    Bundle bundle = new Bundle();
                    bundle.putString("modShow", setting.getIsShow());
                    bundle.putString("modName", setting.getModName());
                    bundle.putString("modCode", "shopViolationData");
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppEasyMasterSettingActivity.class, bundle);
                }else if("easyWay".equals(setting.getModCode())){
                    // Same three extras, with easyWay as the code.
                    Bundle bundle = new Bundle();
                    bundle.putString("modShow", setting.getIsShow());
                    bundle.putString("modName", setting.getModName());
                    bundle.putString("modCode", "easyWay");
                    ((OpenplatFormBaseActivity)AppHomePageSettingAdapter.this.context).openActivity(AppEasyMasterSettingActivity.class, bundle);
                }
                }
        });
    }

    /**
     * Keeps the caller's list reference (null becomes empty) and redraws every row.
     */
    public void updateList(List<AppHomePageSettingBody> settings){
        settings = settings == null ? new ArrayList<AppHomePageSettingBody>() : settings;
        this.settings = settings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.settings.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position ) {
        // Marks the holder as not recyclable, so while the flag is set RecyclerView will not hand
        // it to another position.
        viewHolder.setIsRecyclable(false);
        bindSetting((AppHomePageSettingContentHolder)viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        context = parent.getContext();
        return new AppHomePageSettingContentHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting, parent, false));
    }
}
