/*
 * Drives a paged RecyclerView of search results whose backing list mixes SearchProductBean rows
 * with marker strings for section headers and a "look more" row. getItemViewType maps each entry
 * to a view type, setItemViewHolder builds a product holder for content rows and a shared title
 * holder for the rest, and onBindItemViewHolder fills them in. The field set by setType switches
 * product rows between a pick mode, where a tap goes to onSlectClick, and a default mode, where a
 * tap goes to the shared click listener with a position and type map as the view's tag.
 * LoadingMore forwards the base class's load-more request to LoadMoreListener.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.util.ImageUrlBuilder;
import com.mivaro.content.editor.videoeditor.view.LoadMoreRecycleView.BaseLoadAdapter;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索商品列表页adapter
 */
public class SearchProductAdapter extends BaseLoadAdapter<Object> {

    /**
     * View types for the four kinds of list entry; getItemViewType picks among them, and any entry
     * it cannot match takes the base class's type instead.
     */
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_LATE_BUY = 2;
    public static final int ITEM_TYPE_LOOK_MORE = 3;
    public static final int ITEM_TYPE_CONTENT_TITLE = 4;
    /**
     * Marker strings placed in the list instead of a product; getItemViewType matches them by
     * exact text to choose a header or look-more row.
     */
    public static final String HEAD_LATE_BUY = "headLateBuy";
    public static final String HEAD_LATE_LOOK_MORE = "lookMore";
    public static final String CONTENT_TITLE = "contentTitle";
    /**
     * Display mode from setType: 1 is pick mode, with an add icon and onSlectClick on tap; any
     * other value, including the starting 0, shows checked or unchecked state and uses the shared
     * click listener.
     */
    private int type = 0;

    public static interface onSearchClickTypeListener {
        void onDetailClick(SearchProductBean goods,int position);

        void onSlectClick(SearchProductBean goods,int position);
    }

    Context context;

    private View.OnClickListener mOnItemClickListener;

    private onSearchClickTypeListener searchClickTypeListener;

    public static interface LoadMoreListener {

        public abstract void loadMoreData();
    }

    LoadMoreListener listener;

    /**
     * The given list becomes the base class's list field and is read by every lookup below;
     * loadMoreListener may be null.
     */
    public SearchProductAdapter(Context context, List<Object> productBeanList, LoadMoreListener loadMoreListener) {
        super();
        this.context = context;
        this.list = productBeanList;
        this.listener = loadMoreListener;
    }

    /**
     * A non-empty imgUrl gets "http:" in front and a square size suffix, so width 300 ends in
     * "_300w_300h_4e_85Q.webp"; an empty or null one falls back to ImageUrlBuilder with the
     * template image and merchandise id.
     */
    public static String geRemakeProductPic(int width, String imgUrl, String templateImgUrl, String merchandiseId) {
        if (!TextUtils.isEmpty(imgUrl)) {
            return "http:" + imgUrl + "_" + width + "w_" + width + "h_4e_85Q.webp";
        } else {
            return ImageUrlBuilder.buildImgMoreURI(templateImgUrl, merchandiseId, 1, width);
        }
    }

    @Override
    protected void LoadingMore() {
        if (listener == null) {
            return;
        }

        // Ignored when no listener was given at construction.
        listener.loadMoreData();
    }

    @Override
    protected RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Only content rows get the product layout; every other view type, including the three
        // header kinds, shares the title layout, whose two children are toggled at bind time.
        if (viewType == ITEM_TYPE_CONTENT) {
            return new SearchProductHolder(LayoutInflater.from(context).inflate(R.layout.az_layout_product_item, parent, false));
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.az_arvide_view_title_product,
                parent, false);
            return new RelatedTitleViewHolder(view);
        }
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // This local type is the row's view type, distinct from the mode field read as this.type
        // below.
        int type = getItemViewType(position);
        // Tag for the shared click listener, so one listener can tell which position and which
        // view type it was fired from.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("position", position);
        objectMap.put("itemType", type);

        if (type == ITEM_TYPE_CONTENT) {

            final SearchProductHolder productHolder = (SearchProductHolder) holder;
            final SearchProductBean productBean = getItemContent(position);
            if (productBean != null) {
                productHolder.tvGoodsName.setText(productBean.productName);
                productHolder.tvStore.setText(productBean.providerName);
                // An empty commission hides its view; since rows are recycled, visibility is set
                // in both branches.
                String commissionStr = productBean.commission;
                if (TextUtils.isEmpty(commissionStr)) {
                    productHolder.tvCommission.setVisibility(View.GONE);
                } else {
                    productHolder.tvCommission.setVisibility(View.VISIBLE);
                    productHolder.tvCommission.setText(context.getResources().getString(R.string.az_product_commission, commissionStr));
                }
                if (this.type == 1) {
                    productHolder.imageSel.setImageResource(R.drawable.az_arvideo_add_product);
                } else {
                    productHolder.imageSel.setImageResource(productBean.isChoosed() ? R.drawable.az_cpt_ar_product_checked : R.drawable.az_cpt_ar_product_unchecked);
                }
                Glide.with(context).load(ImageUrlBuilder.formatImgUrl(productBean.imgUrl)).into(productHolder.mImgProduct);
                productHolder.mImgProduct.setRoundRadius(DisplayUtil.dp2px(context, 5));
                productHolder.tvRefPrice.setText(productBean.refPrice);
                // The flag is OR-ed onto the existing paint flags, so the reference price is
                // struck through while other flags stay.
                productHolder.tvRefPrice.setPaintFlags(productHolder.tvRefPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
                if (TextUtils.isEmpty(productBean.salePrice)) {
                    productHolder.tvSalePrice.setText("");
                } else {
                    SpannableString salePrice = getFormatShowSalePrice(productBean.salePrice);
                    productHolder.tvSalePrice.setText(salePrice);
                }
            }
            // In pick mode the tag stays this Integer position; in the default mode it is
            // overwritten with the map just below, so a click handler gets a different tag type
            // depending on the mode.
            productHolder.itemView.setTag(position);
            if (this.type == 1) {

                if (searchClickTypeListener != null) {
                    productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the bean and adapter position captured when this row was
                            // bound.
                            searchClickTypeListener.onSlectClick(productBean, position);
                        }
                    });
                }

            } else {
                productHolder.itemView.setTag(objectMap);
                if (mOnItemClickListener != null) {
                    productHolder.itemView.setOnClickListener(mOnItemClickListener);
                }
            }
        } else if (type != 0) {
            RelatedTitleViewHolder titleViewHolder = (RelatedTitleViewHolder) holder;

            // Both title kinds show the text view with their own string and hide the look-more
            // frame; the look-more kind does the reverse.
            if (type == ITEM_TYPE_CONTENT_TITLE) {
                titleViewHolder.text_item_look_more.setVisibility(View.GONE);
                titleViewHolder.text_title_item.setVisibility(View.VISIBLE);
                titleViewHolder.text_title_item.setText(context.getString(R.string.az_arv_title_hot_product));
            } else if (type == ITEM_TYPE_LATE_BUY) {
                titleViewHolder.text_item_look_more.setVisibility(View.GONE);
                titleViewHolder.text_title_item.setVisibility(View.VISIBLE);
                titleViewHolder.text_title_item.setText(context.getString(R.string.az_arv_title_lately_buy));
            } else if (type == ITEM_TYPE_LOOK_MORE) {
                titleViewHolder.text_item_look_more.setVisibility(View.VISIBLE);
                titleViewHolder.text_title_item.setVisibility(View.GONE);
            }
            // The look-more frame gets the map tag and listener for every title row, even when it
            // is hidden.
            titleViewHolder.text_item_look_more.setTag(objectMap);
            if (mOnItemClickListener != null) {
                titleViewHolder.text_item_look_more.setOnClickListener(mOnItemClickListener);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions past the list, and null entries, take the base class's view type.
        if (position >= list.size()) {
            return super.getItemViewType(position);
        }

        Object item = list.get(position);
        if (item == null) {
            return super.getItemViewType(position);
        }

        if (item instanceof SearchProductBean) {
            return ITEM_TYPE_CONTENT;
        }
        if (item instanceof String
            && TextUtils.equals(HEAD_LATE_BUY, String.valueOf(item))) {
            return ITEM_TYPE_LATE_BUY;
        }
        if (item instanceof String
            && TextUtils.equals(HEAD_LATE_LOOK_MORE, String.valueOf(item))) {
            return ITEM_TYPE_LOOK_MORE;
        }
        if (item instanceof String
            && TextUtils.equals(CONTENT_TITLE, String.valueOf(item))) {
            return ITEM_TYPE_CONTENT_TITLE;
        }
        // A string matching none of the three markers, or any other object, also takes the base
        // class's type.
        return super.getItemViewType(position);
    }


    public Object getItem(int position) {
        if (list != null && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public SearchProductBean getItemContent(int position) {
        // Returns null for out-of-range positions, a null list and marker strings, so callers get
        // only real products.
        if (list != null && position < list.size() && list.get(position) instanceof SearchProductBean) {
            return (SearchProductBean) list.get(position);
        }
        return null;
    }

    static class SearchProductHolder extends RecyclerView.ViewHolder {
        ImageView imageSel;
        RoundImageView mImgProduct;
        TextView tvGoodsName;
        TextView tvRefPrice;
        TextView tvSalePrice;
        TextView tvStore;
        TextView tvCommission;
        ImageView ivDelete;

        public SearchProductHolder(View itemView) {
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


    static class RelatedTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView text_title_item;
        public FrameLayout text_item_look_more;

        public RelatedTitleViewHolder(View itemView) {
            super(itemView);
            text_title_item = itemView.findViewById(R.id.text_title_item);
            text_item_look_more = itemView.findViewById(R.id.text_item_look_more);
        }
    }

    /**
     * Puts the Html.fromHtml("&yen") text before the price. Enlarges from index 1 up to the first
     * dot to 18dp, while index 0 and the decimals keep the view's size. For "12.50" only "12"
     * grows. A price with no dot is enlarged to its end.
     */
    private SpannableString getFormatShowSalePrice(String salePrice) {
        String showText = Html.fromHtml("&yen") + salePrice;
        SpannableString spannableString = new SpannableString(showText);
        int dotIndex = showText.indexOf(".");
        // 没有小数点时整个价格放大
        int end = dotIndex > 0 ? dotIndex : showText.length();
        // AbsoluteSizeSpan with one argument reads its size as pixels, so 18dp is converted
        // through DisplayUtil first.
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dp2px(context, 18)), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public void setSearchClickTypeListener(onSearchClickTypeListener searchClickTypeListener) {
        this.searchClickTypeListener = searchClickTypeListener;
    }

    /**
     * Read on each bind, so a new mode shows only on rows bound after the change.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @param position 索引
     * @param bean     哪个商品
     */
    public void updateItem(int position, SearchProductBean bean) {
        // Replaces the entry in place when the position lies in the list and otherwise does
        // nothing; it does not notify the adapter, so the caller must do so for the row to redraw.
        if (list != null && position < list.size()) {
            list.set(position, bean);
        }
    }
}
