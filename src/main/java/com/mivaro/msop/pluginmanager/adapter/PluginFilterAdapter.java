/*
 * Binds a list of PluginItem entries into filter-result rows that show a name, an icon, a
 * free-trial badge, a star rating and an action-button label. Tapping the row opens
 * PluginDetailActivity with the item's serverId. Tapping the button area branches on the item's
 * redirect type: it opens a web page, opens the detail screen, or shows a confirm dialog and then
 * orders the plugin through PluginController. After a successful order the hosting screen reloads
 * through loadData(false). The context must therefore be a PluginBaseActivity, and for the
 * ordering path a PluginCategoryFilterActivity, or the casts in the click handlers throw
 * ClassCastException. The item list is held by reference and swapped through setItems.
 */
package com.mivaro.msop.pluginmanager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.base.PluginBaseResultBean;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.plugins.PluginItem;
import com.mivaro.msop.pluginmanager.ui.PluginCategoryFilterActivity;
import com.mivaro.msop.pluginmanager.ui.PluginDetailActivity;
import com.mivaro.msop.pluginmanager.utils.PluginUtility;
import com.mivaro.msop.pluginmanager.widget.PluginCustomDialog;
import com.mivaro.msop.pluginmanager.widget.ViewStar;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 插件筛选列表适配器
 */
public class PluginFilterAdapter extends RecyclerView.Adapter {
    /**
     * Rows read from this list, which is held by reference and not copied, so changes the caller
     * makes appear on the next bind; getItemCount dereferences it, so it must not be null.
     */
    private List<PluginItem> items;

    /**
     * Used for image loading, string resources and, cast to activity types, for launching screens,
     * loading and toast UI, and the post-order reload.
     */
    Context context;

    /**
     * Holds the views of one item_plugin_filter row, looked up once when the holder is created and
     * reused on every later bind of that holder.
     */
    class PlguinViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView name;
        public ImageView icon;
        public TextView tryoutStatus;
        public ViewStar ratingView;
        public TextView operateButton;
        public RelativeLayout buttonsLayout;

        public PlguinViewHolder(View v) {
            super(v);
            layout = (LinearLayout) v.findViewById(R.id.ll_view);
            name = (TextView) v.findViewById(R.id.tv_plugin_name);
            icon = (ImageView) v.findViewById(R.id.plugin_imageView);
            tryoutStatus = (TextView) v.findViewById(R.id.plugin_tryout_status);
            ratingView = (ViewStar) v.findViewById(R.id.vs_plugin);
            operateButton = (TextView) v.findViewById(R.id.btn_plugin_optr);
            buttonsLayout = (RelativeLayout) v.findViewById(R.id.rel_plugin_btns);
        }
    }

    /**
     * A null entry returns before anything is set, so the recycled holder keeps the text, badge
     * and listeners from whatever row it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlguinViewHolder viewHolder = (PlguinViewHolder) holder;
        final PluginItem item = items.get(position);
        if (item == null) {
            return;
        }

        // A null or empty name becomes "", and that value is captured for the web page title and
        // the dialog message built inside the click handlers.
        final String serverName = TextUtils.isEmpty(item.getServerName()) ? "" : item.getServerName();
        viewHolder.name.setText(serverName);
        ImageLoadUtils.loadImage(context, viewHolder.icon
                , item.getServerIconUrl());
        String isFreeTry = TextUtils.isEmpty(item.getIsFreeTry()) ? "" : item.getIsFreeTry();
        // Only the exact string "Y" shows the free-trial badge; null, empty, lowercase or any
        // other value hides it with GONE.
        if ("Y".equals(isFreeTry)) {
            viewHolder.tryoutStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tryoutStatus.setVisibility(View.GONE);
        }
        // The same raw score feeds both the star count and the text beside the stars, each
        // converted by PluginUtility.
        viewHolder.ratingView.setRating(PluginUtility.toStarRating(item.getScore()));
        viewHolder.ratingView.setRatingString(PluginUtility.formatScore(item.getScore()));
        String buttonName = TextUtils.isEmpty(item.getButtonName()) ? "" : item.getButtonName();
        viewHolder.operateButton.setText(buttonName);
        // Listeners are set again on every bind, so they capture the current item and not one from
        // an earlier use of the recycled row.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // A missing id is sent as "" under the key "serverId", so the detail screen always
                // receives a non-null string.
                String serverId = TextUtils.isEmpty(item.getServerId()) ? "" : item.getServerId();
                bundle.putString("serverId", serverId);
                ((PluginBaseActivity) context).launchActivity(PluginDetailActivity.class, bundle);
            }
        });

        // Captured at bind time for both dialogs and for the order request; a missing value
        // becomes "".
        final String freeDay = TextUtils.isEmpty(item.getFreeDay()) ? "" : item.getFreeDay();

        viewHolder.buttonsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty redirect type makes the button tap do nothing; unknown values
                // fall through to the default case, which also does nothing.
                String redirectType = TextUtils.isEmpty(item.getRedirectType()) ? "" : item.getRedirectType();
                if (!TextUtils.isEmpty(redirectType)) {
                    switch (redirectType) {
                        // Opens WebViewActivity with the plugin name as "title" and the server
                        // user URL as "url"; a missing URL is passed as "".
                        case "1": // 打开网页
                            Bundle webBundle = new Bundle();
                            webBundle.putString("title", serverName);
                            String url = TextUtils.isEmpty(item.getServerUserUrl()) ? "" : item.getServerUserUrl();
                            webBundle.putString("url", url);
                            ((PluginBaseActivity) context).launchActivity(WebViewActivity.class, webBundle);

                            break;
                        // The confirm message is formatted with the name and then freeDay twice,
                        // so the plugin_dialog_tip string is expected to hold three placeholders
                        // in that order.
                        case "2": // 弹窗
                            PluginCustomDialog.show(context, String.format(context.getString(R.string.plugin_dialog_tip),
                                    serverName, freeDay, freeDay), context.getString(R.string.plugin_dialog_left),
                                    new String[]{context.getString(R.string.plugin_dialog_right)},
                                    new PluginCustomDialog.OnAlertViewClickListener() {
                                        public final void onClick(String result) {
                                            // The chosen button is recognised by comparing the
                                            // returned label with the right-button text, so any
                                            // other result, such as the left button, does nothing.
                                            if (context.getString(R.string.plugin_dialog_right).equals(result)) {
                                                ((PluginBaseActivity) context).showLoading("");
                                                // The loading indicator is shown before the request.
                                                // Both onSuccess and onFailure hide it, so it is
                                                // cleared whichever way the call ends.
                                                PluginController.orderPlugin("N", item.getServerId(), item.getReleaseId(), freeDay, new AjaxCallBackWrapper((PluginBaseActivity) context) {
                                                    public final void onSuccess(Object response) {
                                                        PluginBaseResultBean pluginBaseResultBean = (PluginBaseResultBean) response;
                                                        ((PluginBaseActivity) context).hideLoading();
                                                        // A null result, or an empty returnFlag, hides the
                                                        // loading indicator and shows no toast.
                                                        if (null != pluginBaseResultBean) {
                                                            String returnFlag = pluginBaseResultBean.getReturnFlag();
                                                            if (!TextUtils.isEmpty(returnFlag)) {
                                                                // On "Y" the server's message is preferred over the
                                                                // default success text, and the hosting
                                                                // PluginCategoryFilterActivity then reloads so the
                                                                // row reflects the new order state.
                                                                if ("Y".equals(returnFlag)) {
                                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_order_success));
                                                                    }
                                                                    ((PluginCategoryFilterActivity) context).loadData(false);
                                                                } else {
                                                                    // Any non-empty flag other than "Y" counts as
                                                                    // failure: the server message is shown if there is
                                                                    // one, otherwise the default failure text, and
                                                                    // nothing is reloaded.
                                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_order_fail));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // A transport failure only clears the loading
                                                    // indicator; this callback shows no toast.
                                                    @Override
                                                    public final void onFailure() {
                                                        ((PluginBaseActivity) context).hideLoading();
                                                    }
                                                });
                                            }
                                        }
                                    }
                            );
                            break;

                        // Behaves the same as tapping the row: it opens the detail screen with the
                        // serverId, or "" if the id is missing.
                        case "3": // 跳到详情页
                            Bundle bundle = new Bundle();
                            String serverId = TextUtils.isEmpty(item.getServerId()) ? "" : item.getServerId();
                            bundle.putString("serverId", serverId);
                            ((PluginBaseActivity) context).launchActivity(PluginDetailActivity.class, bundle);
                            break;

                        // The message uses only the plugin name through plugin_dialog_free_tip.
                        // The order request that follows is otherwise the same as case "2" and
                        // still sends freeDay.
                        case "4": // 弹窗
                            PluginCustomDialog.show(context, String.format(context.getString(R.string.plugin_dialog_free_tip),
                                    serverName), context.getString(R.string.plugin_dialog_left),
                                    new String[]{context.getString(R.string.plugin_dialog_right)},
                                    new PluginCustomDialog.OnAlertViewClickListener() {
                                        public final void onClick(String result) {
                                            if (context.getString(R.string.plugin_dialog_right).equals(result)) {
                                                ((PluginBaseActivity) context).showLoading("");
                                                // Same arguments, result handling and reload as the
                                                // case "2" request above.
                                                PluginController.orderPlugin("N", item.getServerId(), item.getReleaseId(), freeDay, new AjaxCallBackWrapper((PluginBaseActivity) context) {
                                                    public final void onSuccess(Object response) {
                                                        PluginBaseResultBean pluginBaseResultBean = (PluginBaseResultBean) response;
                                                        ((PluginBaseActivity) context).hideLoading();
                                                        if (null != pluginBaseResultBean) {
                                                            String returnFlag = pluginBaseResultBean.getReturnFlag();
                                                            if (!TextUtils.isEmpty(returnFlag)) {
                                                                if ("Y".equals(returnFlag)) {
                                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_order_success));
                                                                    }
                                                                    ((PluginCategoryFilterActivity) context).loadData(false);
                                                                } else {
                                                                    if (!TextUtils.isEmpty(pluginBaseResultBean.getErrorMsg())) {
                                                                        ((PluginBaseActivity) context).showToast(pluginBaseResultBean.getErrorMsg());
                                                                    } else {
                                                                        ((PluginBaseActivity) context).showToast(context.getString(R.string.plugin_order_fail));
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public final void onFailure() {
                                                        ((PluginBaseActivity) context).hideLoading();
                                                    }
                                                });
                                            }
                                        }
                                    }
                            );
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }


    /**
     * Stores both references as given; nothing is bound until RecyclerView calls
     * onCreateViewHolder and onBindViewHolder.
     */
    public PluginFilterAdapter(List<PluginItem> items, Context context) {
        this.context = context;
        this.items = items;
    }


    /**
     * Replaces the backing list reference and rebinds every visible row; passing null makes the
     * next getItemCount call throw.
     */
    public final void setItems(List<PluginItem> mItems) {
        this.items = mItems;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so its layout params
        // come from the RecyclerView while RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin_filter, parent, false);
        PlguinViewHolder vh = new PlguinViewHolder(view);
        return vh;
    }
}
