/*
 * Shows the plugins of one category with a logo, name, type label, an expired badge and action
 * buttons that depend on install state, and wires those buttons to open, add or remove the plugin.
 * Open converts the row into a HomePluginsBean and hands it to NewHomeUtil. Add and remove call
 * PluginController with a callback that closes the progress dialog and shows a toast. On success
 * that callback also asks the fragment at index 1 of the hosting PluginCategoryActivity to reload.
 * The context, taken from the parent in onCreateViewHolder, is cast to several activity types. The
 * host must therefore be a PluginBaseActivity and an OpenplatFormBaseActivity, and a
 * PluginCategoryActivity for the reload.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.module.plug.homepage.fragment.AppHomePageMyPluginFragment;
import com.mivaro.msop.module.plug.homepage.model.mypluginlist.AppMyPluginListSubBody;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页-我的插件-子插件adater
 */
public class AppHomePageMyPluginSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Views for one plugin row. Which of open, delete and add are visible is decided on each bind
     * from the install flag.
     */
    public class AppHomePageMyPluginSubContentHolder extends  RecyclerView.ViewHolder{
        public TextView overdueView;
        public ImageView logoView;
        public TextView nameView;
        public TextView typeView;
        public TextView openView;
        public TextView deleteView;
        public TextView addView;
        public View bottomLineView;
        public AppHomePageMyPluginSubContentHolder(@NonNull View itemView) {
            super(itemView);
            overdueView = itemView.findViewById(R.id.tv_isOverdue);
            logoView = itemView.findViewById(R.id.im_logo);
            nameView = itemView.findViewById(R.id.tv_pluginName);
            typeView = itemView.findViewById(R.id.tv_pluginTypeName);
            openView = itemView.findViewById(R.id.tv_open);
            deleteView = itemView.findViewById(R.id.tv_delete);
            addView = itemView.findViewById(R.id.tv_add);
            bottomLineView = itemView.findViewById(R.id.v_bottomLine);
        }
    }

    private Context context;
    private List<AppMyPluginListSubBody> plugins;

    /**
     * Null becomes an empty list, as in updateList, so getItemCount never sees null.
     */
    public AppHomePageMyPluginSubAdapter(List<AppMyPluginListSubBody> plugins) {
        plugins = plugins == null ? new ArrayList<AppMyPluginListSubBody>() : plugins;
        this.plugins = plugins;
    }

    private void bindPlugin(AppHomePageMyPluginSubContentHolder holder, final int position){
        if(null == this.plugins || this.plugins.isEmpty()){
            return;
        }

        // Final so the click listeners below act on the plugin of this bind. Each bind replaces
        // the listeners left on a reused holder.
        final AppMyPluginListSubBody plugin = this.plugins.get(position);
        // Loads the logo URL into the icon view and passes a small default drawable to the loader
        // alongside it.
        ImageLoadUtils.getInstance(this.context).loadUrl(plugin.getLogo(), holder.logoView, R.drawable.ic_default_small_o2o);
        holder.nameView.setText(plugin.getPluginName());
        // Type "1" gets the shop-service label. Any other value, including null, gets the other
        // plugin label.
        holder.typeView.setText("1".equals(plugin.getPluginType()) ? this.context.getString(R.string.app_service_shop_text_message) : this.context.getString(R.string.app_gov_plugins_text_label));
        int displayType = View.VISIBLE;
        // Only an isOverdue of exactly "1" shows the expired badge. Null or any other value sets
        // it to GONE, so it takes no space in the row.
        if("1".equals(plugin.getIsOverdue())){
            displayType = View.VISIBLE;
        }else{
            displayType = View.GONE;
        }
        holder.overdueView.setVisibility(displayType);

        // Installed plugins ("1") offer open and delete. All others offer only add, so the two
        // action sets are never visible together.
        if("1".equals(plugin.getIsInstall())){
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.openView.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
        }else{
            holder.deleteView.setVisibility(View.GONE);
            holder.openView.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
        }

        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Maps row fields onto the bean NewHomeUtil expects: reqUrl becomes linkUrl,
                    // pluginTypeCode becomes code, sellerCode becomes custCodeSeller and releaseId
                    // becomes itemCode.
                    HomePluginsBean homePluginsBean = new HomePluginsBean();
                    homePluginsBean.setLogo(plugin.getLogo());
                    homePluginsBean.setHasPermission(plugin.getHasPermission());
                    homePluginsBean.setLinkUrl(plugin.getReqUrl());
                    homePluginsBean.setCode(plugin.getPluginTypeCode());
                    homePluginsBean.setType(plugin.getType());
                    homePluginsBean.setId(plugin.getId());
                    homePluginsBean.setCustCodeSeller(plugin.getSellerCode());
                    homePluginsBean.setItemCode(plugin.getReleaseId());
                    homePluginsBean.setIsAuth(plugin.getIsAuth());
                    homePluginsBean.setName(plugin.getPluginName());
                    homePluginsBean.setPluginType(plugin.getPluginType());
                    // Any exception thrown while building or opening, including a failed cast of
                    // the context, ends in the open-failed toast below instead of propagating.
                    NewHomeUtil.getInstance().openPlugin(homePluginsBean, (OpenplatFormBaseActivity) AppHomePageMyPluginSubAdapter.this.context, false);
                } catch (Exception e) {
                    ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(R.string.app_open_plugins_fail_text_message);
                }

            }
        });

        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).setProgressDialog("");
                // The callback is responsible for closing the dialog opened just above. Both the
                // error path and the result path stop it, whatever the outcome.
                AjaxCallBackWrapper<PluginBaseResultBean> callBack = new AjaxCallBackWrapper<PluginBaseResultBean>((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context) {
                    @Override
                    public void handleErrorType(int errorCode) {
                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(AppHomePageMyPluginSubAdapter.this.context.getString(R.string.plugin_add_fail));
                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).stopProgressDialog();
                    }

                    // Closes the dialog first, and a null result then ends with no message. Flag
                    // "Y" shows success and reloads fragment 1 with loadData(false). Any other
                    // flag shows the server's errorMsg, or the generic add-failed text when that
                    // is empty.
                    @Override
                    public void handleResult(final PluginBaseResultBean result) {
                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).stopProgressDialog();
                        if (result != null) {
                            if ("Y".equals(result.getReturnFlag())) {
                                ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(AppHomePageMyPluginSubAdapter.this.context.getString(R.string.plugin_add_success));
                                ((AppHomePageMyPluginFragment) ((PluginCategoryActivity) AppHomePageMyPluginSubAdapter.this.context).getFragment(1)).loadData(false);
                            } else {
                                if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                    ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(result.getErrorMsg());
                                } else {
                                    ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(AppHomePageMyPluginSubAdapter.this.context.getString(R.string.plugin_add_fail));
                                }
                            }
                        }
                    }
                };

                // Add sends type, type code and id. This adapter changes nothing in the row
                // itself; any new button state comes from the reload on success.
                PluginController.addPlugin(plugin.getPluginType(), plugin.getPluginTypeCode(), plugin.getId(), callBack);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).setProgressDialog("");
                // Same dialog and toast handling as add, using the remove texts.
                AjaxCallBackWrapper<PluginBaseResultBean> callBack = new AjaxCallBackWrapper<PluginBaseResultBean>((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context) {
                    @Override
                    public void handleErrorType(int errorCode) {
                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(AppHomePageMyPluginSubAdapter.this.context.getString(R.string.plugin_remove_fail));
                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).stopProgressDialog();
                    }

                    // Differs from add in one case: an empty or null returnFlag produces no toast
                    // at all, only the dialog closing. "Y" reloads fragment 1, and any other flag
                    // shows errorMsg or the generic remove-failed text.
                    @Override
                    public void handleResult(final PluginBaseResultBean result) {
                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).stopProgressDialog();
                        if (result != null) {
                            String resultStr = result.getReturnFlag();
                            String errStr = result.getErrorMsg();
                            if (!TextUtils.isEmpty(resultStr)) {
                                if ("Y".equals(resultStr)) {
                                    ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(AppHomePageMyPluginSubAdapter.this.context.getString(R.string.plugin_remove_success));
                                    ((AppHomePageMyPluginFragment) ((PluginCategoryActivity) AppHomePageMyPluginSubAdapter.this.context).getFragment(1)).loadData(false);
                                } else {
                                    if (!TextUtils.isEmpty(errStr)) {
                                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(errStr);
                                    } else {
                                        ((PluginBaseActivity) AppHomePageMyPluginSubAdapter.this.context).showGravityToast(AppHomePageMyPluginSubAdapter.this.context.getString(R.string.plugin_remove_fail));
                                    }
                                }
                            }
                        }
                    }
                };

                // Remove sends only type and id, without the type code that add uses.
                PluginController.removePlugin(plugin.getPluginType(), plugin.getId(), callBack);
            }
        });

    }

    /**
     * Keeps the caller's list reference (null becomes empty) rather than a copy, and redraws every
     * row.
     */
    public void updateList(List<AppMyPluginListSubBody> plugins){
        plugins = plugins == null ? new ArrayList<AppMyPluginListSubBody>() : plugins;
        this.plugins = plugins;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.plugins.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindPlugin((AppHomePageMyPluginSubContentHolder)viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Captures the context that bindPlugin uses for image loading, strings and the activity
        // casts.
        context = parent.getContext();
        return new AppHomePageMyPluginSubContentHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_page_my_plugin_content, parent, false));
    }
}
