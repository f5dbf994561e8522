/*
 * Renders the mixed list owned by CertificationActivity: each entry's getType chooses the row, 0
 * for the buyer contact card and 1 for an identification card with front and back ID images.
 * getItemViewType turns the entry type into a view type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder dispatches on the holder's class to a bind method that also checks
 * the entry's class. Tapping the phone number asks the hosting activity for phone permission
 * before dialing. Tapping an ID image opens a picture browser through Router with the images that
 * exist.
 */
package com.mivaro.msop.module.plug.trademanage.certification.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.module.plug.trademanage.certification.CertificationActivity;
import com.mivaro.msop.module.plug.trademanage.certification.model.bean.BuyerBean;
import com.mivaro.msop.module.plug.trademanage.certification.model.bean.CertificationItemBean;
import com.mivaro.msop.module.plug.trademanage.certification.model.bean.IdentificationBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class CertificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list itself, so entries the activity adds or clears show
     * up here after it calls notifyDataSetChanged.
     */
    private List<CertificationItemBean> items;

    public CertificationAdapter(List<CertificationItemBean> items) {
        this.items = items;
    }

    private class BuyerInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView customerNameView;
        private LinearLayout phoneLayout;
        private TextView mobNumView;
        private LinearLayout addressLayout;
        private TextView addressView;

        public BuyerInfoHolder(View itemView) {
            super(itemView);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            phoneLayout = itemView.findViewById(R.id.layout_customer_phone);
            mobNumView = itemView.findViewById(R.id.tv_mob_num);
            mobNumView.setOnClickListener(this);
            addressLayout = itemView.findViewById(R.id.layout_customer_address);
            addressView = itemView.findViewById(R.id.tv_customer_address);
        }

        @Override
        public void onClick(View view) {
            // The entry is looked up by the holder's position at click time, so the number dialed
            // belongs to the row tapped even after rows shift.
            BuyerBean bean = (BuyerBean) items.get(this.getAdapterPosition());
            if (view == mobNumView) {
                ((CertificationActivity) itemView.getContext()).requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        YTUtility.callPhone(itemView.getContext(), bean.getPhoneNumber());
                    }
                });
            }
        }
    }


    private class IdentificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private ImageView frontIdCardView;
        private ImageView contraryIdCardView;

        public IdentificationHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            frontIdCardView = view.findViewById(R.id.iv_front_identification);
            frontIdCardView.setOnClickListener(this);
            contraryIdCardView = view.findViewById(R.id.iv_contrary_identification);
            contraryIdCardView.setOnClickListener(this);
        }

        /**
         * Only non-empty URLs are added, each wrapped as a PictureBrowseModel and serialized to
         * JSON. side is the tapped side: front 0, back 1. With both sides present, tapping the back
         * opens the list at its second entry.
         */
        private void openPictureBrowse(IdentificationBean bean, int side) {
            List<String> picUrls = new ArrayList<>();
            if (!EmptyUtil.isEmptyString(bean.getFontIdCard())) {
                picUrls.add(bean.getFontIdCard());
            }
            if (!EmptyUtil.isEmptyString(bean.getContraryIdCard())) {
                picUrls.add(bean.getContraryIdCard());
            }
            ArrayList<String> pictures = new ArrayList<>();
            for (String urls : picUrls) {
                PictureBrowseModel model = new PictureBrowseModel();
                model.setLocal(false);
                model.setPicUrl(urls);
                Gson gson = new Gson();
                pictures.add(gson.toJson(model));
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("pictureBrowse", pictures);
            // When the front URL is empty the back is the only entry, so a back tap must open
            // index 0. Example: front empty and back present gives pictures = [back], and side 1
            // becomes index 0.
            bundle.putInt("mImageIndex", side == 1 && EmptyUtil.isEmptyString(bean.getFontIdCard()) ? 0 : side);
            Router.getInstance().navigation(itemView.getContext(), "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", bundle);
        }

        @Override
        public void onClick(View view) {
            // Binding hides an image whose URL is empty, and a hidden view receives no taps, so a
            // front tap implies the front URL is present and index 0 is valid.
            IdentificationBean bean = (IdentificationBean) items.get(this.getAdapterPosition());
            if (view == frontIdCardView) {
                openPictureBrowse(bean, 0);
            }
            if (view == contraryIdCardView) {
                openPictureBrowse(bean, 1);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // These cases are the values produced by getItemViewType: 0 inflates the buyer card layout
        // and 1 inflates the identification layout.
        switch (i) {
            case 0:
                return new BuyerInfoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_buyer_info, viewGroup, false));
            case 1:
                return new IdentificationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item_identification_show, viewGroup, false));
        }
        return null;
    }

    private void bindBuyerInfo(BuyerInfoHolder buyerHolder, int position) {
        // Null entries and entries of another class leave the holder's views as they were.
        if (EmptyUtil.isNull(items.get(position))) {
            return;
        }
        if (items.get(position) instanceof BuyerBean) {
            BuyerBean bean = (BuyerBean) items.get(position);
            buyerHolder.customerNameView.setText(EmptyUtil.isEmptyString(bean.getName()) ? "买家：" : "买家:" + bean.getName());
            // Each field's row visibility and text are set in both branches because holders are
            // recycled; clearing the text keeps a previous row's number or address from showing.
            buyerHolder.phoneLayout.setVisibility(EmptyUtil.isEmptyString(bean.getPhoneNumber()) ? View.GONE : View.VISIBLE);
            buyerHolder.mobNumView.setText(EmptyUtil.isEmptyString(bean.getPhoneNumber()) ? "" : bean.getPhoneNumber());
            buyerHolder.addressLayout.setVisibility(EmptyUtil.isEmptyString(bean.getAddress()) ? View.GONE : View.VISIBLE);
            buyerHolder.addressView.setText(EmptyUtil.isEmptyString(bean.getAddress()) ? "" : bean.getAddress());
        }
    }

    private void bindIdentification(IdentificationHolder identificationHolder, int position) {
        if (EmptyUtil.isNull(items.get(position))) {
            return;
        }
        if (items.get(position) instanceof IdentificationBean) {
            IdentificationBean bean = (IdentificationBean) items.get(position);
            // The name line is always set; only the two images depend on their URLs.
            identificationHolder.nameView.setText("实名认证：" + bean.getName());
            // Each image is shown and loaded with rounded corners when its URL is non-empty and
            // hidden otherwise. Hiding also stops taps on a side that has no image.
            if (!EmptyUtil.isEmptyString(bean.getFontIdCard())) {
                identificationHolder.frontIdCardView.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadRoundedImage(identificationHolder.itemView.getContext(), identificationHolder.frontIdCardView, bean.getFontIdCard(), 5);
            } else {
                identificationHolder.frontIdCardView.setVisibility(View.GONE);
            }
            if (!EmptyUtil.isEmptyString(bean.getContraryIdCard())) {
                identificationHolder.contraryIdCardView.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadRoundedImage(identificationHolder.itemView.getContext(), identificationHolder.contraryIdCardView, bean.getContraryIdCard(), 5);
            } else {
                identificationHolder.contraryIdCardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch is by holder class, and each bind method checks the entry's class again before
        // casting.
        if (viewHolder instanceof BuyerInfoHolder) {
            bindBuyerInfo((BuyerInfoHolder) viewHolder, i);
        }
        if (viewHolder instanceof IdentificationHolder) {
            bindIdentification((IdentificationHolder) viewHolder, i);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entry types 0 and 1 pass through unchanged as view types; any other type maps to -1.
        switch (items.get(position).getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
        }
        return -1;
    }
}
