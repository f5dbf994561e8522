/*
 * Binds a list of ProductEntity items into ListView rows. Each row shows a product card (image,
 * name, rating, price, hot label) when the product has a name; otherwise it hides the card and
 * shows a fallback text built from the product's gUrl. Rows are recycled through a ViewHolder
 * stored as the view's tag, so every branch in getView sets both its visible and its gone state to
 * clear what an earlier product left behind. Tip texts and the fallback text get expression spans
 * only after setGifMap has supplied a map; before that they are shown as plain characters.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.ProductEntity;
import com.mivaro.yuntai.chat.ui.view.YTRatingBar;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.util.HashMap;
import java.util.List;

public class CommodityProjectionAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor. A null list makes getCount return 0, so getView is
     * not asked for any position and never reads it.
     */
    List<ProductEntity> products;
    private YunTaiChatBaseActivity activity;
    private Context context;
    /**
     * Expression map used to build spans. It stays null until setGifMap is called, and while it is
     * null every span-building step is skipped.
     */
    private HashMap<String, GifResouseEntity> gifMap;

    public CommodityProjectionAdapter(YunTaiChatBaseActivity activity, Context context,
            List<ProductEntity> products) {
        this.activity = activity;
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this tolerates a null list by returning null.
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position is always below getCount, so a non-null list is guaranteed here.
        ProductEntity product = products.get(position);
        ViewHolder holder;
        View view;
        // A fresh row is inflated and its views are looked up once; a recycled row reuses the
        // holder cached in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.yt_commodity_projection_item_layout, null);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.noGoodsText = (TextView) view.findViewById(R.id.tv_nogoods);
            holder.commodityImage = (ImageView) view.findViewById(R.id.commodity_img);
            holder.tipText = (TextView) view.findViewById(R.id.tv_tip);
            holder.descText = (TextView) view.findViewById(R.id.tv_desc);
            holder.commodityName = (TextView) view.findViewById(R.id.commodity_name);
            holder.hotText = (TextView) view.findViewById(R.id.commodity_hot);
            holder.qualityStarText = (TextView) view.findViewById(R.id.commodity_qualityStar);
            holder.priceText = (TextView) view.findViewById(R.id.commodity_price);
            holder.ratingBar = (YTRatingBar) view.findViewById(R.id.ratingBar);
            holder.hotLayout = (LinearLayout) view.findViewById(R.id.ll_hot);
            holder.noticeView = view.findViewById(R.id.view_notice_h);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        if (!TextUtils.isEmpty(product.getTopTip())) {
            setExpressionText(holder.tipText, product.getTopTip());
            holder.tipText.setVisibility(View.VISIBLE);
        } else {
            holder.tipText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(product.getBottomTip())) {
            holder.descText.setVisibility(View.VISIBLE);
            setExpressionText(holder.descText, product.getBottomTip());
        } else {
            holder.descText.setVisibility(View.GONE);
        }
        // An empty name switches the row to its no-goods mode, with the card hidden and the
        // fallback text shown instead.
        if (!TextUtils.isEmpty(product.getGName())) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.noGoodsText.setVisibility(View.GONE);
        } else {
            holder.contentLayout.setVisibility(View.GONE);
            holder.noGoodsText.setVisibility(View.VISIBLE);
            // The fallback text comes from gUrl after StringUtils.checkUrl. Spans are built on a
            // separate builder so the plain string stays available.
            String content = StringUtils.checkUrl(product.getgUrl());
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            if (gifMap != null) {
                ExpressionUtil.buildSpans(activity, gifMap, content, holder.noGoodsText, builder, 30);
            }
            // When the raw gUrl equals this fixed literal, the plain string is set and any spans
            // in the builder are discarded.
            if (product.getgUrl().equals("http://******")) {
                holder.noGoodsText.setText(content);
            } else {
                holder.noGoodsText.setText(builder);
            }
        }
        // 展示商品信息
        LoaderOptions imageloaderOptions = YXImageLoader.getInstance().createOptions(product.getImageUrl());
        imageloaderOptions.setContext(activity);
        imageloaderOptions.setPlaceholder(R.drawable.default_background_small);
        imageloaderOptions.into(holder.commodityImage);
        holder.commodityName.setText(product.getGName());
        // A missing or non-numeric quality star is logged. The rating bar is then cleared so a
        // recycled row does not show the previous product's value.
        try {
            float star = Float.parseFloat(product.getQualityStar());
            holder.ratingBar.setStar(star);
        } catch (Exception ex) {
            YunTaiLog.logWarning("CommodityProjectionAdapter", " ex=" + ex);
            holder.ratingBar.setStar(0f);
        }
        // Turning off clicks makes the rating bar display-only.
        holder.ratingBar.setClickable(false);
        // This label uses the raw string, so it is shown even when the parse above failed.
        holder.qualityStarText.setText(product.getQualityStar() + "分");
        // Each branch sets the name colour and the price text, size and colour, so a recycled row
        // never keeps the other branch's styling.
        if (!TextUtils.isEmpty(product.getPrice())) {
            holder.commodityName.setTextColor(activity.getResources().getColor(R.color.color_333333));
            holder.priceText.setText("¥" + product.getPrice());
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.red_ff9900));
        } else {
            holder.commodityName.setTextColor(activity.getResources().getColor(R.color.cp_lottery_diver));
            holder.priceText.setText("暂不销售");
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.public_text_color));
        }
        // The hot layout and the notice view are always shown or hidden together.
        if (TextUtils.isEmpty(product.getHot())) {
            holder.hotLayout.setVisibility(View.GONE);
            holder.noticeView.setVisibility(View.GONE);
        } else {
            holder.hotLayout.setVisibility(View.VISIBLE);
            holder.noticeView.setVisibility(View.VISIBLE);
            holder.hotText.setText(product.getHot());
        }

        return view;
    }

    /**
     * 加载表情
     */
    private void setExpressionText(TextView msgText, String content) {
        // Size 30 is passed to ExpressionUtil.buildSpans. When gifMap is null, the builder holds
        // only the plain text.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        if (gifMap != null) {
            ExpressionUtil.buildSpans(activity, gifMap, content, msgText, builder, 30);
        }
        // The same fixed literal as in getView is shown as plain text rather than as the span
        // builder.
        if (content.equals("http://******")) {
            msgText.setText(content);
        } else {
            msgText.setText(builder);
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the map only affects rows bound after this call.
     */
    public void setGifMap(HashMap<String, GifResouseEntity> map) {
        gifMap = map;
    }

    static class ViewHolder {
        private LinearLayout contentLayout;
        private TextView noGoodsText;
        private ImageView commodityImage;
        private TextView tipText;
        private TextView descText;
        private TextView commodityName;
        private TextView hotText;
        private TextView qualityStarText;
        private TextView priceText;
        private YTRatingBar ratingBar;
        private LinearLayout hotLayout;
        private View noticeView;
    }

}
