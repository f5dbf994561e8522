/*
 * Lists the user's own plugins, each row showing a logo, a name, an overdue marker, an intro line
 * chosen by plugin type, and an add or remove button chosen by install state. Tapping the button
 * area calls PluginController.addPlugin or removePlugin. On a returnFlag of "Y" it shows a toast,
 * asks the owning PluginMyPluginFragment to reload through loadPlugins, and posts a
 * RefreshHomeEvent on the default EventBus. The context must be a PluginBaseActivity, which
 * supplies the loading and toast UI. Binding runs inside a catch-all, so a failure while filling a
 * row is printed and does not propagate.
 */
package com.mivaro.msop.pluginmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.categroy.PluginMineItem;
import com.mivaro.msop.pluginmanager.ui.fragment.category.PluginMyPluginFragment;
import com.mivaro.msop.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 我的插件
 */
public class PluginMyPluginAdapter extends RecyclerView.Adapter {
    /**
     * Backing rows, held by reference and not copied; getItemCount dereferences it, so it must not
     * be null.
     */
    private List<PluginMineItem> items;

    /**
     * Receives the loadPlugins call after a successful add or remove so the list is fetched again.
     */
    PluginMyPluginFragment fragment;

    /**
     * Cast to PluginBaseActivity for loading and toast calls and for the request callback wrapper;
     * it also supplies string resources.
     */
    Context context;

    /**
     * Holds the views of one item_plugin_myplugin row, looked up once when the holder is created
     * and reused on every later bind of that holder.
     */
    class PluginViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView name;
        public TextView failureStatus;
        public ImageView icon;
        public TextView intro;
        public TextView addButton;
        public TextView removeButton;
        public RelativeLayout buttonsLayout;

        public PluginViewHolder(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.ll_view);
            name = (TextView) v.findViewById(R.id.tv_plugin_name);
            failureStatus = (TextView) v.findViewById(R.id.plugin_failure_status);
            icon = (ImageView) v.findViewById(R.id.plugin_imageView);
            intro = (TextView) v.findViewById(R.id.tv_plugin_intro);
            addButton = (TextView) v.findViewById(R.id.btn_plugin_add);
            removeButton = (TextView) v.findViewById(R.id.btn_plugin_remove);
            buttonsLayout = (RelativeLayout) v.findViewById(R.id.rel_btns);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PluginViewHolder viewHolder = (PluginViewHolder) holder;
        // Everything in binding is guarded, so an exception leaves the row partly filled and is
        // only printed.
        try {
            final PluginMineItem item = items.get(position);
            if (item == null) {
                // A null entry removes the click listener so the recycled row does not act on a
                // plugin it previously showed; the other views keep their old content.
                viewHolder.buttonsLayout.setOnClickListener(null);
                return;
            }

            ImageLoadUtils.loadImage(context, viewHolder.icon
                    , item.getLogo());
            final String name = TextUtils.isEmpty(item.getPluginName()) ? "" : item.getPluginName();
            viewHolder.name.setText(name);

            String isOverdue = TextUtils.isEmpty(item.getIsOverdue()) ? "" : item.getIsOverdue();

            // Only the exact "Y" shows the overdue marker; any other value, including a missing
            // one, hides it.
            if ("Y".equals(isOverdue)) {
                viewHolder.failureStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.failureStatus.setVisibility(View.GONE);
            }

            final String pluginType = TextUtils.isEmpty(item.getPluginType()) ? "" : item.getPluginType();
            String failureDate = TextUtils.isEmpty(item.getFailureDate()) ? "" : item.getFailureDate();
            // Type "0" shows the official label, type "1" shows the failure date inserted into
            // plugin_failure_date (with "" if the date is missing), and any other type clears the
            // intro text.
            if ("0".equals(pluginType)) {
                viewHolder.intro.setText(context.getString(R.string.plugin_official));
            } else if ("1".equals(pluginType)) {
                viewHolder.intro.setText(String.format(context.getString(R.string.plugin_failure_date),
                        failureDate));
            } else {
                viewHolder.intro.setText("");
            }

            final String isInstall = TextUtils.isEmpty(item.getIsInstall()) ? "" : item.getIsInstall();
            // Only "0" and "1" change the button visibility; any other value leaves whatever the
            // recycled holder showed before.
            if ("0".equals(isInstall)) {
                viewHolder.addButton.setVisibility(View.VISIBLE);
                viewHolder.removeButton.setVisibility(View.GONE);
            } else if ("1".equals(isInstall)) {
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.removeButton.setVisibility(View.VISIBLE);
            }
            // Values are captured as final, non-null strings for the request; missing fields are
            // sent as "".
            final String pluginTypeCode = TextUtils.isEmpty(item.getPluginTypeCode()) ? "" : item.getPluginTypeCode();
            final String id = TextUtils.isEmpty(item.getId()) ? "" : item.getId();
            viewHolder.buttonsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The branch uses the install state captured at bind time, not the state at
                    // the moment of the tap; values other than "0" and "1" make the tap do
                    // nothing.
                    if ("0".equals(isInstall)) {    // 添加
                        ((PluginBaseActivity) context).showLoading("");
                        // Adding sends the type, the type code and the id; removing sends only the
                        // type and the id.
                        PluginController.addPlugin(pluginType, pluginTypeCode, id,
                                new AjaxCallBackWrapper((PluginBaseActivity) context) {
                                    public final void onSuccess(Object response) {

                                        PluginBaseResultBean pluginBaseResultBean = (PluginBaseResultBean) response;
                                        ((PluginBaseActivity) context).hideLoading();
                                        // A null result, or an empty returnFlag, hides the loading
                                        // indicator and shows no toast.
                                        if (null != pluginBaseResultBean) {
                                            String returnFlag = pluginBaseResultBean.getReturnFlag();
                                            if (!TextUtils.isEmpty(returnFlag)) {
                                                if ("Y".equals(returnFlag)) {
                                                    // The server's message takes priority over the
                                                    // default add-success text.
                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                    } else {
                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_add_success));
                                                    }
                                                    // The reload through the fragment and the event post
                                                    // happen only on "Y", after the toast.
                                                    fragment.loadPlugins();
                                                    // Notifies EventBus subscribers of RefreshHomeEvent,
                                                    // passing the code 110030 unchanged.
                                                    EventBus.getDefault().post(new RefreshHomeEvent(110030));
                                                } else {
                                                    // Any non-empty flag other than "Y" is treated as
                                                    // failure and triggers no reload.
                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                    } else {
                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_add_fail));
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    public final void onFailure() {
                                    }
                                }
                        );
                    } else if ("1".equals(isInstall)) { // 取消添加
                        ((PluginBaseActivity) context).showLoading("");
                        PluginController.removePlugin(pluginType, id,
                                new AjaxCallBackWrapper((PluginBaseActivity) context) {
                                    public final void onSuccess(Object response) {

                                        PluginBaseResultBean pluginBaseResultBean = (PluginBaseResultBean) response;
                                        ((PluginBaseActivity) context).hideLoading();
                                        if (null != pluginBaseResultBean) {
                                            String returnFlag = pluginBaseResultBean.getReturnFlag();
                                            if (!TextUtils.isEmpty(returnFlag)) {
                                                // Same flow as the add path, but with the remove
                                                // success and failure texts.
                                                if ("Y".equals(returnFlag)) {
                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                    } else {
                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_remove_success));
                                                    }
                                                    fragment.loadPlugins();
                                                    EventBus.getDefault().post(new RefreshHomeEvent(110030));
                                                } else {
                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                    } else {
                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_remove_fail));
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    public final void onFailure() {
                                    }
                                }
                        );
                    }

                }
            });

        } catch (Exception e) {
            // Exceptions are printed to standard error and otherwise ignored, so the adapter
            // continues with the other rows.
            e.printStackTrace();
        }

    }

    /**
     * Stores the three references as given; the fragment is used only after a successful request
     * completes.
     */
    public PluginMyPluginAdapter(List<PluginMineItem> items, Context context, PluginMyPluginFragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * Replaces the backing list and rebinds every visible row.
     */
    public final void setItems(List<PluginMineItem> mItems) {
        this.items = mItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin_myplugin, parent, false);
        PluginViewHolder vh = new PluginViewHolder(view);
        return vh;
    }
}
