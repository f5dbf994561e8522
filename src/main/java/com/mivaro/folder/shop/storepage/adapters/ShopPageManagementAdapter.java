/*
 * Shows one row per ShopPageInfoBean: the page name, the publish time, an in-use marker, one of
 * three publish-state panels and two share buttons. Clicks on those buttons go to an
 * OnItemClickListener. The shopType given at construction only changes the share button label, and
 * it does so the same way for every row. The bean list is held by reference, so whoever owns it
 * refills it and then notifies the adapter.
 */
package com.mivaro.folder.shop.storepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.storepage.mode.beans.ShopPageInfoBean;

import java.util.List;

public class ShopPageManagementAdapter extends RecyclerView.Adapter<ShopPageManagementAdapter.Holder> {

    private Context context;
    private List<ShopPageInfoBean> beans;
    private OnItemClickListener listener;
    private String shopType;

    public ShopPageManagementAdapter(Context context, List<ShopPageInfoBean> beans,
                                     OnItemClickListener listener, String shopType) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;
        this.shopType = shopType;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShopPageInfoBean bean = beans.get(position);
        if (EmptyUtil.isNull(bean)) {
            return;
        }

        holder.descText.setText(bean.getPageName());
        holder.updateTimeText.setText(bean.getPublishTime());
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between pages that are in use and pages that are not.
        holder.usingText.setVisibility("1".equals(bean.getUseStatus())
                ? View.VISIBLE : View.INVISIBLE);

        // Codes "00", "01" and "02" each show exactly one of the three panels. Any other value, or
        // null, hides all of them.
        String publishStatus = bean.getPublishStatus();
        holder.unreleasedLayout.setVisibility("00".equals(
                publishStatus) ? View.VISIBLE : View.GONE);
        holder.releasedLayout.setVisibility("01".equals(publishStatus)
                ? View.VISIBLE : View.GONE);
        holder.timedLayout.setVisibility("02".equals(publishStatus)
                ? View.VISIBLE : View.GONE);

        // The share button appears only when showShareBtn is "1". The share-setting button has no
        // visibility rule here and stays as the layout defines it.
        holder.shareShopButton.setVisibility("1".equals(bean.getShowShareBtn()) ? View.VISIBLE : View.GONE);
        // The label follows the adapter-wide shopType: "01" picks the first string, and any other
        // value, including null, picks the second.
        holder.shareShopButton.setText("01".equals(shopType)
                ? "\u5206\u4eab\u5e97\u94fa" : "\u6253\u5f00\u5e97\u94fa");
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context)
                .inflate(R.layout.item_shop_page_management, parent, false));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView descText;
        private TextView usingText;
        private TextView updateTimeText;

        private LinearLayout releasedLayout; // 已发布页面
        private LinearLayout unreleasedLayout; // 未发布页面
        private LinearLayout timedLayout; // 定时上下架页面

        private TextView shareShopButton; // 分享/打开店铺
        private TextView shareSettingButton; // 分享设置

        public Holder(View view) {
            super(view);

            descText = view.findViewById(R.id.tv_desc);
            usingText = view.findViewById(R.id.tv_is_using);
            updateTimeText = view.findViewById(R.id.tv_update_time);

            releasedLayout = view.findViewById(R.id.ll_have_release);
            unreleasedLayout = view.findViewById(R.id.ll_not_release);
            timedLayout = view.findViewById(R.id.ll_timed_release);

            shareShopButton = view.findViewById(R.id.tv_share_shop);
            shareShopButton.setOnClickListener(this);

            shareSettingButton = view.findViewById(R.id.tv_share_setting);
            shareSettingButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both buttons route here. View identity picks the callback, and the holder's current
            // adapter position picks the bean.
            if (shareShopButton == view) {
                listener.onShareShop(beans.get(getAdapterPosition()));
            } else if (shareSettingButton == view) {
                listener.onShareSetting(beans.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Implemented by the hosting screen; each callback gets the bean of the tapped row.
     */
    public interface OnItemClickListener {
        void onShareShop(ShopPageInfoBean bean);
        void onShareSetting(ShopPageInfoBean bean);
    }
}
