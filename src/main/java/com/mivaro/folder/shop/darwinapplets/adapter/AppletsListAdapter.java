/*
 * RecyclerView adapter listing applets. Each row shows the nickname, the principal name, the logo,
 * the online and the submitted template name plus version, and a review status text. setData
 * replaces the list and a result code together, and the code decides whether the status comes from
 * each item or one override for all rows. Row clicks go to an optional ItemClickListener with the
 * bound model.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.AppletsDataModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class AppletsListAdapter extends RecyclerView.Adapter<AppletsListAdapter.AppletsListHolder> {
    private Context context;
    private List<AppletsDataModel> appletsList;
    private ItemClickListener itemClickListener;
    /**
     * Result code delivered with the list; when it equals "61007", every row shows the same status
     * text regardless of the item's own status.
     */
    private String resultCode;

    public AppletsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AppletsListHolder holder, int position) {
        final AppletsDataModel appletsDataModel = appletsList.get(position);
        holder.nameView.setText(appletsDataModel.nickName);
        holder.storeNameView.setText(appletsDataModel.principalName);
        // Both branches use the same placeholder call; a null or empty headImg is passed as ""
        // with the default logo drawable as placeholder.
        if (TextUtils.isEmpty(appletsDataModel.headImg)) {
            ImageLoadUtils.loadImageWithPlaceholder(context, holder.logoView, "", R.drawable.darwin_applets_logo_default);
        } else {
            ImageLoadUtils.loadImageWithPlaceholder(context, holder.logoView, appletsDataModel.headImg, R.drawable.darwin_applets_logo_default);
        }
        // Null or empty name and version parts become "" so the concatenation never prints "null";
        // e.g. name "Shop" and version "V2" show "ShopV2", and a missing version shows just
        // "Shop".
        String lastTemplateName = TextUtils.isEmpty(appletsDataModel.lastTemplateName) ? "" : appletsDataModel.lastTemplateName;
        String lastTemplateVersion = TextUtils.isEmpty(appletsDataModel.lastVersion) ? "" : appletsDataModel.lastVersion;
        holder.onlineMouldMsgView.setText(lastTemplateName + lastTemplateVersion);
        String firstTemplateName = TextUtils.isEmpty(appletsDataModel.firstTemplateName) ? "" : appletsDataModel.firstTemplateName;
        String firstTemplateVersion = TextUtils.isEmpty(appletsDataModel.firstVersion) ? "" : appletsDataModel.firstVersion;
        holder.arraignmentMouldMsgView.setText(firstTemplateName + firstTemplateVersion);

        // The "61007" check comes first, so it overrides item status; otherwise status "0", "1",
        // "2" and "4" each map to their own string, and anything else, including null or "3",
        // falls to the fallback text.
        if ("61007".equals(resultCode)) {
            holder.wechatStatusView.setText(context.getResources().getString(R.string.darwin_wechat_status_others));
        } else {
            if ("0".equals(appletsDataModel.status)) {
                holder.wechatStatusView.setText(context.getResources().getString(R.string.darwin_wechat_status_0));
            } else if ("1".equals(appletsDataModel.status)) {
                holder.wechatStatusView.setText(context.getResources().getString(R.string.darwin_wechat_status_1));
            } else if ("2".equals(appletsDataModel.status)) {
                holder.wechatStatusView.setText(context.getResources().getString(R.string.darwin_wechat_status_2));
            } else if ("4".equals(appletsDataModel.status)) {
                holder.wechatStatusView.setText(context.getResources().getString(R.string.darwin_wechat_status_4));
            } else {
                holder.wechatStatusView.setText(context.getResources().getString(R.string.darwin_wechat_status_else));
            }
        }

        // A new listener is attached on each bind so a recycled row reports the model it now
        // shows; itemClickListener is read at click time, so a listener set after binding still
        // applies.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(appletsDataModel);
                }
            }
        });
    }

    @NonNull
    @Override
    public AppletsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.darwin_item_applets_list, parent, false);
        return new AppletsListHolder(itemView);
    }

    /**
     * List and result code are set together because the status text of every row depends on both.
     */
    public void setData(List<AppletsDataModel> appletsList, String resultCode) {
        this.appletsList = appletsList;
        this.resultCode = resultCode;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Zero while no list is set, so binding never reads a null list.
        return appletsList == null ? 0 : appletsList.size();
    }

    public interface ItemClickListener {
        void onItemClick(AppletsDataModel model);
    }

    /**
     * Caches the row's views once per holder so binding does no view lookups.
     */
    public class AppletsListHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        private TextView storeNameView;
        private TextView onlineMouldMsgView;
        private TextView arraignmentMouldMsgView;
        private TextView wechatStatusView;

        public AppletsListHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_applets_loge);
            nameView = itemView.findViewById(R.id.tv_applets_name);
            storeNameView = itemView.findViewById(R.id.tv_applets_store_name);
            onlineMouldMsgView = itemView.findViewById(R.id.tv_online_mould_msg);
            arraignmentMouldMsgView = itemView.findViewById(R.id.tv_arraignment_mould_msg);
            wechatStatusView = itemView.findViewById(R.id.tv_wechat_examine_status);
        }
    }
}
