/*
 * Shows a list of PluginItem entries as cards with a name, an icon, a trial badge, a star rating
 * and an action button. Tapping a card opens PluginDetailActivity with the item's serverId.
 * Tapping the button area branches on redirectType: it opens a web view, opens the detail screen,
 * or asks for confirmation and then calls PluginController.orderFree. After a successful order it
 * shows a toast and asks the hosting PluginCategoryFilterActivity to reload through
 * loadPlugins(false). The context must be that hosting activity, because it is cast to
 * PluginBaseActivity for navigation, progress dialogs and toasts.
 */
package com.mivaro.msop.module.pluginmanager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.plugins.PluginItem;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryFilterActivity;
import com.mivaro.msop.module.pluginmanager.ui.PluginDetailActivity;
import com.mivaro.msop.module.pluginmanager.utils.PluginUtility;
import com.mivaro.msop.module.pluginmanager.widget.PluginCustomDialog;
import com.mivaro.msop.module.pluginmanager.widget.ViewStar;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * RecyclerView adapter for the category filter list; each row's click behaviour is fixed when the
 * row is bound, from the item at that position.
 */
public class PluginFilterAdapter extends RecyclerView.Adapter<PluginFilterAdapter.PlguinViewHolder> {
    /**
     * Used for string resources and image loading, and cast to PluginBaseActivity, or to
     * PluginCategoryFilterActivity after an order, so it must be an instance of those activities
     * and not an application context.
     */
    Context context;
    /**
     * Read by position during binding and by size in getItemCount, so the list itself must not be
     * null; null entries are allowed and skipped when bound.
     */
    private List<PluginItem> items;

    /**
     * Keeps the given list reference as it is, so later changes to that list show only after
     * setItems or a notify call.
     */
    public PluginFilterAdapter(List<PluginItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PlguinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin_filter, parent, false);
        return new PlguinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlguinViewHolder holder, int position) {
        // The final item is captured by both click listeners, so a click acts on the item that was
        // bound to this holder.
        final PluginItem item = this.items.get(position);
        // A null entry returns before any view or listener on the holder is set.
        if (item == null) {
            return;
        }

        // A missing name becomes "", which keeps setText, the web view title and the dialog format
        // arguments free of null.
        String name = TextUtils.isEmpty(item.getServerName()) ? "" : item.getServerName();
        holder.name.setText(name);
        // The plugin_icon_default drawable is passed as the placeholder for the icon URL load.
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.icon, item.getServerIconUrl(), R.drawable.plugin_icon_default);
        String isFreeTry = TextUtils.isEmpty(item.getIsFreeTry()) ? "" : item.getIsFreeTry();
        // Only the exact value "Y" shows the trial badge; null, empty or any other value hides it.
        if ("Y".equals(isFreeTry)) {
            holder.tryoutStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tryoutStatus.setVisibility(View.GONE);
        }
        // The same score feeds two conversions: PluginUtility turns it into the star rating and,
        // separately, into the text shown beside the stars.
        holder.rating.setRating(PluginUtility.toStarRating(item.getScore()));
        holder.rating.setRatingString(PluginUtility.formatScore(item.getScore()));
        holder.button.setText(TextUtils.isEmpty(item.getButtonName()) ? "" : item.getButtonName());
        // The whole card opens the detail screen, and an empty serverId is sent as "" rather than
        // left out of the bundle.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String serverId = item.getServerId();
                bundle.putString("serverId", TextUtils.isEmpty(serverId) ? "" : serverId);
                ((PluginBaseActivity) context).openActivity(PluginDetailActivity.class, bundle);
            }
        });
        //免费试用期
        String freeDay = TextUtils.isEmpty(item.getFreeDay()) ? "" : item.getFreeDay();
        // freeDay was read at bind time and is captured here; it fills the paid-order tip text and
        // is sent with the order request.
        holder.buttons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // redirectType is read when the button is clicked, not at bind; an empty value
                // does nothing, and a value other than "1" to "4" matches no case and also does
                // nothing.
                String redirectType = TextUtils.isEmpty(item.getRedirectType()) ? "" : item.getRedirectType();
                if (!TextUtils.isEmpty(redirectType)) {
                    switch (redirectType) {
                        case "1"://跳转h5
                            Bundle bundle = new Bundle();
                            String url = item.getServerUserUrl();
                            // The web view title is the name as shown in the row, and a missing
                            // URL is passed as "".
                            bundle.putString("title", name);
                            bundle.putString("url", TextUtils.isEmpty(url) ? "" : url);
                            ((PluginBaseActivity) context).openActivity(PlugWebviewActivity.class, bundle);
                            break;
                        case "2"://扣费订购
                            // The tip string is formatted with the name and freeDay twice, and the
                            // single confirm button uses plugin_dialog_right as its label.
                            PluginCustomDialog.showAlertView(context, 0,
                                    null, String.format(context.getString(R.string.plugin_dialog_tip),
                                            name,
                                            freeDay,
                                            freeDay),
                                    context.getString(R.string.plugin_dialog_left), new String[]{
                                            context.getString(R.string.plugin_dialog_right)}, new PluginCustomDialog.OnAlertViewClickListener() {
                                        @Override
                                        public void confirm(String selectName) {
                                            // The dialog reports the label of the pressed button,
                                            // so an order is placed only when it matches the
                                            // plugin_dialog_right text.
                                            if (context.getString(R.string.plugin_dialog_right).equals(selectName)) {
                                                ((PluginBaseActivity) context).setProgressDialog("");
                                                String serverId = item.getServerId();
                                                String releaseId = item.getReleaseId();
                                                // The same flag value "N" is sent for both the paid
                                                // case "2" and the free case "4".
                                                String flag = "N";
                                                // The wrapper is built with the hosting activity,
                                                // and both handleResult and handleErrorType below
                                                // dismiss the progress dialog shown just before the
                                                // request.
                                                PluginController.orderFree(flag, serverId, releaseId, freeDay, new AjaxCallBackWrapper<PluginBaseResultBean>((PluginBaseActivity) context) {
                                                    @Override
                                                    public void handleResult(PluginBaseResultBean result) {
                                                        ((PluginBaseActivity) context).stopProgressDialog();
                                                        // A null result or an empty return flag only
                                                        // dismisses the progress dialog, with no toast and
                                                        // no reload.
                                                        if (result != null) {
                                                            String returnFlag = result.getReturnFlag();
                                                            if (!TextUtils.isEmpty(returnFlag)) {
                                                                // On "Y" the server's errorMsg, if present, is shown
                                                                // in place of the default success text, and then the
                                                                // list is reloaded through the filter activity.
                                                                if ("Y".equals(returnFlag)) {
                                                                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_order_success));
                                                                    }
                                                                    ((PluginCategoryFilterActivity) context).loadPlugins(false);
                                                                } else {
                                                                    // Any non-empty flag other than "Y" counts as a
                                                                    // failure: errorMsg or the default failure text is
                                                                    // shown and the list is not reloaded.
                                                                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_order_fail));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // A request-level error only dismisses the progress
                                                    // dialog; no message is shown.
                                                    @Override
                                                    public void handleErrorType(int errorType) {
                                                        ((PluginBaseActivity) context).stopProgressDialog();
                                                    }
                                                });
                                            }
                                        }

                                        // Dismissing the dialog through cancel places no order.
                                        @Override
                                        public void cancel() {

                                        }
                                    });

                            break;
                        case "3"://跳转详情页面
                            // Reassigns the bundle variable declared under case "1", since every
                            // case shares the scope of the switch body.
                            bundle = new Bundle();
                            String serverId = item.getServerId();
                            bundle.putString("serverId", TextUtils.isEmpty(serverId) ? "" : serverId);
                            ((PluginBaseActivity) context).openActivity(PluginDetailActivity.class, bundle);
                            break;
                        case "4"://免费订购
                            // The free-order tip is formatted with the name only, but the request
                            // below still sends freeDay, like case "2".
                            PluginCustomDialog.showAlertView(context, 0,
                                    null, String.format(context.getString(R.string.plugin_dialog_free_tip),
                                            name), context.getString(R.string.plugin_dialog_left),
                                    new String[]{context.getString(R.string.plugin_dialog_right)}, new PluginCustomDialog.OnAlertViewClickListener() {
                                        @Override
                                        public void confirm(String selectName) {
                                            if (context.getString(R.string.plugin_dialog_right).equals(selectName)) {
                                                ((PluginBaseActivity) context).setProgressDialog("");
                                                String serverId = item.getServerId();
                                                String releaseId = item.getReleaseId();
                                                String flag = "N";
                                                // Same request, flag and result handling as the
                                                // paid-order branch in case "2".
                                                PluginController.orderFree(flag, serverId, releaseId, freeDay, new AjaxCallBackWrapper<PluginBaseResultBean>((PluginBaseActivity) context) {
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
                                                                        ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_order_success));
                                                                    }
                                                                    ((PluginCategoryFilterActivity) context).loadPlugins(false);
                                                                } else {
                                                                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showGravityToast(result.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showGravityToast(context.getString(R.string.plugin_order_fail));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void handleErrorType(int errorType) {
                                                        ((PluginBaseActivity) context).stopProgressDialog();
                                                    }
                                                });
                                            }

                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                            break;
                    }

                }

            }
        });

    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged reports no
     * finer-grained changes.
     */
    public void setItems(List<PluginItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only updates them.
     */
    class PlguinViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView name;
        public ImageView icon;
        public TextView tryoutStatus;
        public ViewStar rating;
        /**
         * The label shows the item's buttonName, while clicks are handled by the enclosing buttons
         * layout below.
         */
        public TextView button;
        public RelativeLayout buttons;

        public PlguinViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.ll_view);
            name = (TextView) view.findViewById(R.id.tv_plugin_name);
            icon = (ImageView) view.findViewById(R.id.plugin_imageView);
            tryoutStatus = (TextView) view.findViewById(R.id.plugin_tryout_status);
            rating = (ViewStar) view.findViewById(R.id.vs_plugin);
            button = (TextView) view.findViewById(R.id.btn_plugin_optr);
            buttons = (RelativeLayout) view.findViewById(R.id.rel_plugin_btns);
        }
    }
}
