/*
 * Binds the share list into grid cells, each showing an icon and a label chosen from the item's
 * shareType, and passes taps on a cell with its item to the ShareOnClickListener. Types 0 to 8
 * have a fixed icon and label; any other type leaves the cell as inflated or as last bound.
 */
package com.mivaro.openplatform.share.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.share.R;
import com.mivaro.xiaopai.suningpush.navigate.ShareDataModel;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

    /**
     * Implemented by the hosting screen, which decides what each share type does.
     */
    public interface ShareOnClickListener{

        void onClick(ShareDataModel.ShareListModel shareListModel);

    }

    /**
     * Replaced in onCreateViewHolder by the parent view's context, which the inflater then uses.
     */
    private Context context;

    private List<ShareDataModel.ShareListModel> shareList;

    private ShareOnClickListener clickListener;

    public ShareAdapter(Context context, List<ShareDataModel.ShareListModel> shareList,ShareOnClickListener clickListener) {
        this.context = context;
        this.shareList = shareList;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareHolder shareHolder, int i) {

        // The null or empty check guards against the list being swapped out, since the
        // RecyclerView asks for positions below getItemCount.
        if (shareList == null || shareList.isEmpty()){
            return;
        }

        final ShareDataModel.ShareListModel shareListModel = shareList.get(i);
        if (shareListModel == null){
            return;
        }
        int shareType = shareListModel.getShareType();
        // An unmatched type keeps img at 0 and name empty, so both setters below are skipped and a
        // recycled cell keeps its previous icon and text.
        String name = "";
        int img = 0;
        switch (shareType){
            case 0:
                img = R.drawable.share_weixin_friends_new;
                name = "微信";
                break;
            case 1:
                img = R.drawable.share_weixin_circle_new;
                name = "朋友圈";
                break;
            case 2:
                img = R.drawable.share_qq_friend_new;
                name = "QQ好友";
                break;
            case 3:
                img = R.drawable.share_qzone_new;
                name = "QQ空间";
                break;
            case 4:
                img = R.drawable.share_weixin_mini_program;
                name = "小程序";
                break;
            case 5:
                img = R.drawable.share_copy_new;
                name = "复制链接";
                break;
            case 6:
                img = R.drawable.share_weixin_friends_new;
                name = "微信好友";
                break;
            case 7:
                img = R.drawable.share_weixin_circle_new;
                name = "微信朋友圈";
                break;
            case 8:
                img = R.drawable.darwin_share_save_location;
                name = "保存本地";
                break;
            default:
                break;
        }

        // Resource ids are positive, so 0 means no icon was chosen for this type.
        if (img > 0){
            shareHolder.iconView.setImageResource(img);
        }

        if (!TextUtils.isEmpty(name)){
            shareHolder.nameView.setText(name);
        }

        // A new listener is set on every bind so a recycled cell always reports the item now shown
        // in it.
        shareHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onClick(shareListModel);
                }
            }
        });

    }

    @NonNull
    @Override
    public ShareHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.share_item_share, viewGroup, false);
        return new ShareHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero cells instead of throwing.
        return shareList==null?0:shareList.size();
    }

    class ShareHolder extends RecyclerView.ViewHolder{

        private ImageView iconView;

        private TextView nameView;

        public ShareHolder(@NonNull View itemView) {
            super(itemView);
            // The icon and label views are looked up once per holder and reused on every bind.
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
