/*
 * Shows the user's own plugins (PluginMineItem) as rows with a logo, a name, an expired badge,
 * intro text, and either an add or a remove button chosen by isInstall. Tapping the button area
 * calls PluginController.addPlugin or removePlugin with values read when the row was bound. On a
 * "Y" return flag it shows a toast, asks the owning PluginMyPluginFragment to reload through
 * loadMyPlugins, and posts a RefreshHomeEvent on the default EventBus. The context must be a
 * PluginBaseActivity, because it is cast to one for progress dialogs and toasts.
 */
package com.mivaro.msop.module.pluginmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginMineItem;
import com.mivaro.msop.module.pluginmanager.ui.fragment.category.PluginMyPluginFragment;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class PluginMyPluginAdapter extends RecyclerView.Adapter<PluginMyPluginAdapter.PluginViewHolder> {
    private Context context;
    private List<PluginMineItem> items;
    /**
     * Used only to reload the plugin list after a successful add or remove.
     */
    private PluginMyPluginFragment fragment;

    public PluginMyPluginAdapter(List<PluginMineItem> items, Context context, PluginMyPluginFragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public PluginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin_myplugin, parent, false);
        return new PluginViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PluginViewHolder holder, int position) {
        // Any exception thrown while binding is printed, and the row keeps whatever was set before
        // the failing step.
        try {
            final PluginMineItem item = this.items.get(position);
            // Clearing the listener on a null entry keeps a recycled row from sending an add or
            // remove for the item it showed before.
            if (item == null) {
                holder.buttons.setOnClickListener(null);
                return;
            }
            // Unlike the filter list, the logo is loaded with no placeholder.
            ImageLoadUtils.loadBitmap(context, holder.icon, item.getLogo());
            final String pluginName = TextUtils.isEmpty(item.getPluginName()) ? "" : item.getPluginName();
            holder.name.setText(pluginName);
            String isOverdue = TextUtils.isEmpty(item.getIsOverdue()) ? "" : item.getIsOverdue();
            // "N" and every other value hide the expired badge, so only the exact value "Y" shows
            // it.
            if ("Y".equals(isOverdue)) {
                holder.failureStatus.setVisibility(View.VISIBLE);
            } else if ("N".equals(isOverdue)) {
                holder.failureStatus.setVisibility(View.GONE);
            } else {
                holder.failureStatus.setVisibility(View.GONE);
            }
            // pluginType also decides the intro text below and is sent with both the add and the
            // remove request.
            String pluginType = TextUtils.isEmpty(item.getPluginType()) ? "" : item.getPluginType();
            final String failureDate = TextUtils.isEmpty(item.getFailureDate()) ? "" : item.getFailureDate();
            // Type "0" shows the official text and "1" the expiry date, formatted as "" when
            // missing. Other types clear the intro text.
            if ("0".equals(pluginType)) {
                holder.intro.setText(context.getString(R.string.plugin_official));
            } else if ("1".equals(pluginType)) {
                holder.intro.setText(String.format(context.getString(R.string.plugin_failure_date), failureDate));
            } else {
                holder.intro.setText("");
            }
            String isInstall = TextUtils.isEmpty(item.getIsInstall()) ? "" : item.getIsInstall();
            // "0" shows only the add button and "1" only the remove button; any other value leaves
            // both visibilities as the recycled row had them.
            if ("0".equals(isInstall)) {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.removeButton.setVisibility(View.GONE);
            } else if ("1".equals(isInstall)) {
                holder.addButton.setVisibility(View.GONE);
                holder.removeButton.setVisibility(View.VISIBLE);
            }
            // The type code and id default to "" and are sent with the request; only addPlugin
            // takes the type code.
            String pluginTypeCode = TextUtils.isEmpty(item.getPluginTypeCode()) ? "" : item.getPluginTypeCode();
            String id = TextUtils.isEmpty(item.getId()) ? "" : item.getId();
            holder.buttons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isInstall was captured at bind time, so a click that is neither "0" nor "1"
                    // sends nothing.
                    if ("0".equals(isInstall)) {
                        ((PluginBaseActivity) context).setProgressDialog("");
                        // The progress dialog shown just before this call is dismissed in
                        // handleResult.
                        PluginController.addPlugin(pluginType, pluginTypeCode, id, new AjaxCallBackWrapper<PluginBaseResultBean>((PluginBaseActivity) context) {
                            @Override
                            public void handleResult(PluginBaseResultBean result) {
                                ((PluginBaseActivity) context).stopProgressDialog();
                                if (result != null) {
                                    String returnFlag = result.getReturnFlag();
                                    if (!TextUtils.isEmpty(returnFlag)) {
                                        // On success the server's errorMsg, if present, replaces
                                        // the default success text, then the fragment reloads and
                                        // RefreshHomeEvent(110030) is posted.
                                        if ("Y".equals(returnFlag)) {
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                            } else {
                                                ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_add_success));
                                            }
                                            fragment.loadMyPlugins();
                                            EventBus.getDefault().post(new RefreshHomeEvent(110030));
                                        } else {
                                            // A non-empty flag other than "Y" shows errorMsg or
                                            // the default add-failure text, and the list is not
                                            // reloaded.
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                            } else {
                                                ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_add_fail));
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void handleErrorType(int errorType) {
                            }
                        });
                    } else if ("1".equals(isInstall)) {
                        ((PluginBaseActivity) context).setProgressDialog("");
                        // Removal sends pluginType and id but no type code, and its result follows
                        // the same flag rules as the add branch.
                        PluginController.removePlugin(pluginType, id, new AjaxCallBackWrapper<PluginBaseResultBean>((PluginBaseActivity) context) {
                            @Override
                            public void handleResult(PluginBaseResultBean result) {
                                ((PluginBaseActivity) context).stopProgressDialog();
                                if (result != null) {
                                    String returnFlag = result.getReturnFlag();
                                    if (!TextUtils.isEmpty(returnFlag)) {
                                        if ("Y".equals(returnFlag)) {
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                            } else {
                                                ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_remove_success));
                                            }
                                            fragment.loadMyPlugins();
                                            EventBus.getDefault().post(new RefreshHomeEvent(110030));
                                        } else {
                                            if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                            } else {
                                                ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_remove_fail));
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void handleErrorType(int errorType) {
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list reference and redraws every row; the list must not be null because
     * getItemCount reads its size.
     */
    public void setItems(List<PluginMineItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class PluginViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView failureStatus;
        public ImageView icon;
        public TextView intro;
        public TextView addButton;
        public TextView removeButton;
        public RelativeLayout buttons;

        public PluginViewHolder(View view) {
            super(view);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_view);
            name = (TextView) view.findViewById(R.id.tv_plugin_name);
            failureStatus = (TextView) view.findViewById(R.id.plugin_failure_status);
            icon = (ImageView) view.findViewById(R.id.plugin_imageView);
            intro = (TextView) view.findViewById(R.id.tv_plugin_intro);
            addButton = (TextView) view.findViewById(R.id.btn_plugin_add);
            removeButton = (TextView) view.findViewById(R.id.btn_plugin_remove);
            // One layout wraps both the add and the remove button, so a single listener handles
            // both actions by checking isInstall.
            buttons = (RelativeLayout) view.findViewById(R.id.rel_btns);
        }
    }
}
