/*
 * Binds each product row of a recycler list through the base adapter's convert hook: a rounded
 * product image, a title, the product code, note and video counts, and two publish buttons. The
 * buttons' visibility follows static flags in SnArVideoConfig, and the title field is chosen by
 * the content type string given to the constructor. Taps on the row and on each publish button go
 * to the OnItemClickListener with that row's model.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvAdapterHelper;
import com.selterel.coreviews.recyclerview.adapter.ExQuickRcvAdapter;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.model.ProductListInfo;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

public class ProductListAdapter extends ExQuickRcvAdapter<ProductListInfo.ResultListBean> {

    public interface LoadMoreListener {
        void loadMoreData();
    }
    /**
     * Each callback receives the model bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemViewClicked(ProductListInfo.ResultListBean item);
        void onPublishNote(ProductListInfo.ResultListBean item);
        void onPublishVideo(ProductListInfo.ResultListBean item);
    }

    private ProductListAdapter.OnItemClickListener mOnItemClickListener;

    private LoadMoreListener listener;
    private Context mContext;
    /**
     * "3" shows the product name as title, "2" the cm title, and any other value an empty title.
     */
    private String mContentNumType;

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(final ProductListAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ProductListAdapter(Context context, RecyclerView.LayoutManager layoutManager, String contentNumType) {
        // Hands the row layout and layout manager to the base adapter.
        super(context, R.layout.az_item_product, layoutManager);
        mContext = context;
        mContentNumType = contentNumType;
    }

    @Override
    protected void convert(BaseRcvAdapterHelper helper, int position, final ProductListInfo.ResultListBean model) {
        ImageView productImg = helper.getImageView(R.id.product_img);
        TextView productTitle = helper.getTextView(R.id.product_title);
        TextView productCode = helper.getTextView(R.id.product_code);
        final TextView noteNum = helper.getTextView(R.id.note_num);
        final TextView videoNum = helper.getTextView(R.id.video_num);
        final TextView publishNote = helper.getTextView(R.id.publish_note);
        final TextView publishVideo = helper.getTextView(R.id.publish_video);
        // INVISIBLE rather than GONE keeps the button's space, so hiding it does not shift the
        // rest of the row.
        if(SnArVideoConfig.isSupportVideoPublish) {
            publishVideo.setVisibility(View.VISIBLE);
        } else {
            publishVideo.setVisibility(View.INVISIBLE);
        }
        if(SnArVideoConfig.isSupportNotePublish) {
            publishNote.setVisibility(View.VISIBLE);
        } else {
            publishNote.setVisibility(View.INVISIBLE);
        }

        // Only the last data row hides its separator, for example position 4 of five products;
        // both branches set visibility because rows are recycled.
        if (position == getDataCount() -1){
            helper.getView(R.id.item_separator).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_separator).setVisibility(View.VISIBLE);
        }

        // Rounding is applied after CenterCrop, and the placeholder shows until the image loads.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 12);
        String productPicUrl = CommonUtils.getProductPicUrl(model);

        Glide.with(mContext)
            .load(productPicUrl)
            .asBitmap()
            .placeholder(R.drawable.az_product_item_bg)
            .transform(new CenterCrop(mContext), glideRoundTransform)
            .into(productImg);
        // %s formats any type through its string value, and a null count prints as null.
        noteNum.setText(String.format("笔记·%s", model.getNoteCnt()));
        videoNum.setText(String.format("视频·%s", model.getVideoCnt()));
        productCode.setText(String.format("商品编码：%s", model.getProductCode()));
        String productName = "";
        // TextUtils.equals accepts null, so a null type falls through to an empty title.
        if (TextUtils.equals(mContentNumType, "3")) {
            productName = model.getProductName();
        } else if (TextUtils.equals(mContentNumType, "2")) {
            productName = model.getCmTitle();
        }
        productTitle.setText(productName);
        // Listeners are set again on every bind so a recycled row reports its current model, and
        // the null checks run at tap time, so a listener set later still applies.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemViewClicked(model);
                }
            }
        });

        publishVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPublishVideo(model);
                }
            }
        });

        publishNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onPublishNote(model);
                }
            }
        });
    }
}
