/*
 * Binds published content entries into rows of az_item_content through ExQuickRcvAdapter's convert
 * callback. Each row shows a rounded thumbnail, the title, the ID, the publish time, a corner tag
 * for the content type and a review-status badge. Type 1 reads its status from noteStatus and type
 * 2 from videoStatus. That status code then sets the badge's text, colour and icon. Taps on the
 * row and on the delete icon go to OnItemClickListener.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.ExQuickRcvAdapter;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.ProductContentListInfo;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

import java.util.Locale;

public class ContentListAdapter extends ExQuickRcvAdapter<ProductContentListInfo.Data>{

    private final Context mContext;
    /**
     * Optional; while it is null, row and delete taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemViewClicked(ProductContentListInfo.Data content);
        void onIconDeletedClicked(ProductContentListInfo.Data content);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public ContentListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.az_item_content, layoutManager);
        mContext = context;
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int position, final ProductContentListInfo.Data data) {
        ImageView imageView = helper.getImageView(R.id.img_pic_select_item);
        ImageView delBtn = helper.getImageView(R.id.ic_content_delete);
        TextView title = helper.getTextView(R.id.content_title);
        TextView id = helper.getTextView(R.id.content_id);
        TextView status = helper.getTextView(R.id.content_status);
        TextView time = helper.getTextView(R.id.content_modify_time);
        TextView tag = helper.getTextView(R.id.corner_icon);
        // The separator is hidden only on the last row. It is set explicitly in both branches
        // because a recycled row may have had it hidden.
        if(position == getDataCount()-1){
            helper.getView(R.id.item_separator).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.item_separator).setVisibility(View.VISIBLE);
        }
        // Rounds the thumbnail corners with a radius value of 12, applied after the center crop.
        GlideRoundTransform roundTransform = new GlideRoundTransform(mContext, 12);
        // The placeholder drawable shows until the bitmap finishes loading.
        Glide.with(mContext).load(data.getImageUrl()).asBitmap().placeholder(R.drawable.az_product_item_bg).transform(new CenterCrop(mContext), roundTransform).into(imageView);
        helper.itemView.setOnClickListener((view) -> {
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemViewClicked(data);
            }
        });
        delBtn.setOnClickListener((view) -> {
            if(mOnItemClickListener != null){
                mOnItemClickListener.onIconDeletedClicked(data);
            }
        });
        title.setText(data.getTitle());
        // A null content ID gives an empty label. Locale.ENGLISH keeps the digits ASCII whatever
        // the device locale is.
        if (data.getContentId() != null) {
            id.setText(String.format(Locale.ENGLISH, "ID：%d", data.getContentId()));
        } else {
            id.setText("");
        }
        time.setText(data.getPublishTime());
        int statusCode;
        // The "checking" icon is the default and stays for status 0 and for any unrecognised code.
        int statusResId = R.drawable.az_ic_content_checking;
        // Type :1:图文；2：视频：其他：未知(待审核)
        switch (data.getType()) {
            case 1:
                tag.setText("笔记");
                tag.setBackgroundResource(R.drawable.az_ic_note_corner);
                // A missing status becomes -999, which no case below matches, so it shows as under
                // review.
                statusCode = data.getNoteStatus() == null ? -999 : data.getNoteStatus();
                break;
            case 2:
                tag.setText("视频");
                tag.setBackgroundResource(R.drawable.az_ic_video_corner);
                statusCode = data.getVideoStatus() == null ? -999 : data.getVideoStatus();
                break;
            // For an unknown type, the tag's text and background are cleared; resource 0 removes
            // the background on a recycled row.
            default:
                tag.setText("");
                tag.setBackgroundResource(0);
                statusCode = -999;
                break;
        }

        // 1.审核通过
        // 0:待审减和审核中
        //  -1:审核未通过

        String statusDesc = "";
        // Blue is the default colour. For example, type 2 with a null videoStatus gives -999,
        // which shows "审核中" in blue with the checking icon, while status 0 shows the same text in
        // grey #666666.
        int statusColor = Color.parseColor("#488AFF");
        switch (statusCode) {
            case 1:
                statusDesc = "已发布";
                statusResId = R.drawable.az_ic_content_check_ok;
                statusColor = Color.parseColor("#488AFF");
                break;
            case 0:
                statusDesc = "审核中";
                statusColor = Color.parseColor("#666666");
                break;
            case -1:
                statusDesc = "审核未通过";
                statusResId = R.drawable.az_ic_content_check_fail;
                statusColor = Color.parseColor("#FF6B48");
                break;
            default:
                statusDesc = "审核中";
                break;
        }

        status.setText(statusDesc);
        status.setTextColor(statusColor);
        // All three badge properties are set on every bind, so no style from a recycled row
        // remains.
        status.setBackgroundResource(statusResId);
    }
}
