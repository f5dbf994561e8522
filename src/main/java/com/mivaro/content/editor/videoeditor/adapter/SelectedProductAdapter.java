/*
 * Shows the products already chosen, one row per SearchProductBean, reusing the search list's
 * product item layout with the select icon hidden and the delete icon shown. setData replaces the
 * list and redraws, while getItemCount and getItem read that same list, which may be null. A tap
 * on a row's delete icon passes that row's bean to the ISelectFunc callback instead of removing it
 * here, so this adapter never changes its own list.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.util.ImageUrlBuilder;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.List;

/**
 * 已选商品列表adapter
 */
public class SelectedProductAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<SearchProductBean> mProductList;
    /**
     * Set through setiSelectFunc and checked for null at click time, so taps before it is set are
     * ignored.
     */
    private ISelectFunc iSelectFunc;

    public interface ISelectFunc {
        void onItemDelete(SearchProductBean bean);
    }

    public SelectedProductAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Returns an empty string for an empty or null imgUrl; otherwise prefixes "http:" and adds a
     * square size suffix, so width 120 ends in "_120w_120h_4e_85Q.webp".
     */
    public static String geRemakeProductPic(int width, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            return "http:" + imgUrl + "_" + width + "w_" + width + "h_4e_85Q.webp";
        } else {
            return "";
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_product_item, parent, false);
        return new RelatedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RelatedViewHolder productHolder = (RelatedViewHolder) holder;
        final SearchProductBean productBean = getItem(position);
        if (productBean != null) {
            // The layout is shared with the search list, so the select icon is hidden here and the
            // delete icon is shown below.
            productHolder.imageSel.setVisibility(View.GONE);
            productHolder.tvGoodsName.setText(productBean.productName);
            productHolder.tvStore.setText(productBean.providerName);
            String commissionStr = productBean.commission;
            // Both branches set visibility because a recycled holder may still carry the previous
            // row's state.
            if (TextUtils.isEmpty(commissionStr)) {
                productHolder.tvCommission.setVisibility(View.GONE);
            } else {
                productHolder.tvCommission.setVisibility(View.VISIBLE);
                productHolder.tvCommission.setText(mContext.getResources().getString(R.string.az_product_commission, commissionStr));
            }

            Glide.with(mContext).load(ImageUrlBuilder.formatImgUrl(productBean.imgUrl)).into(productHolder.mImgProduct);
            productHolder.mImgProduct.setRoundRadius(DisplayUtil.dp2px(mContext, 5));
            productHolder.tvRefPrice.setText(productBean.refPrice);
            // OR-ing keeps the view's other paint flags while striking through the reference
            // price.
            productHolder.tvRefPrice.setPaintFlags(productHolder.tvRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
            if (TextUtils.isEmpty(productBean.salePrice)) {
                productHolder.tvSalePrice.setText("");
            } else {
                SpannableString salePrice = getFormatShowSalePrice(productBean.salePrice);
                productHolder.tvSalePrice.setText(salePrice);
            }
        }
        // The tag and delete icon are set even when no bean exists at this position.
        productHolder.itemView.setTag(position);
        productHolder.ivDelete.setVisibility(View.VISIBLE);
        productHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSelectFunc != null) {
                    // Passes the bean captured at bind time, not the position, so the callback
                    // names the product itself rather than an index.
                    iSelectFunc.onItemDelete(productBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != mProductList ? mProductList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class RelatedViewHolder extends RecyclerView.ViewHolder {
        ImageView imageSel;
        RoundImageView mImgProduct;
        TextView tvGoodsName;
        TextView tvRefPrice;
        TextView tvSalePrice;
        TextView tvStore;
        TextView tvCommission;
        ImageView ivDelete;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            mImgProduct = itemView.findViewById(R.id.img_goods_pic);
            imageSel = itemView.findViewById(R.id.iv_select);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvSalePrice = itemView.findViewById(R.id.tv_price);
            tvCommission = itemView.findViewById(R.id.tv_commission);
            ivDelete = itemView.findViewById(R.id.iv_product_delete);
            tvRefPrice = itemView.findViewById(R.id.tv_ref_price);
            tvStore = itemView.findViewById(R.id.tv_store);
        }
    }

    /**
     * Puts the yen sign from Html.fromHtml before the price and enlarges index 1 up to the first
     * dot to 18dp in pixels, leaving the sign and decimals at the view's size; for "8.90" only "8"
     * grows, and a price with no dot grows to its end.
     */
    private SpannableString getFormatShowSalePrice(String salePrice) {
        String showText = Html.fromHtml("&yen") + salePrice;
        SpannableString spannableString = new SpannableString(showText);
        int dotIndex = showText.indexOf(".");
        // 没有小数点时整个价格放大
        int end = dotIndex > 0 ? dotIndex : showText.length();
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dp2px(mContext, 18)), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setPriceText(TextView tv) {
        String text = tv.getText().toString();

        if (TextUtils.isEmpty(text) || TextUtils.equals("\u00A5", text)) {
            text = "";
        }
        int sIndex = text.indexOf(".");
        int fhIndex = text.indexOf("\u00A5");
        SpannableString sp = new SpannableString(text);
        if (fhIndex >= 0) {
            if (sIndex > 0) {
                sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(18, true), 1, sIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new AbsoluteSizeSpan(12, true), sIndex, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(18, true), 1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tv.setText(sp);
    }


    public SearchProductBean getItem(int position) {
        // Null for out-of-range positions or when no list has been set.
        if (null != mProductList && position < mProductList.size()) {
            return mProductList.get(position);
        }
        return null;
    }

    public void setData(List<SearchProductBean> productBeans) {
        // Keeps the caller's list, not a copy, and redraws all rows.
        this.mProductList = productBeans;
        notifyDataSetChanged();
    }

    public void setiSelectFunc(ISelectFunc iSelectFunc) {
        this.iSelectFunc = iSelectFunc;
    }
}
