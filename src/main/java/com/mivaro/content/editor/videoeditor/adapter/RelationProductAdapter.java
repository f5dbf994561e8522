/*
 * Feeds a ListView-style widget with up to four related products plus one trailing "add" cell,
 * using two row layouts that each keep their looked-up child views in a view-holder stored as the
 * row's tag. setData swaps in the product list and triggers a redraw, and getCount,
 * getItemViewType and getItem all read that same list to decide whether the add cell is present
 * and where it sits. Clicks are passed on rather than handled here: the add cell goes to the
 * listener from setOnAddListener, and a product's close icon goes to the OnDeleteListener with
 * that row's position.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.util.ImageUrlBuilder;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.List;

/**
 * 关联的商
 */
public class RelationProductAdapter extends BaseAdapter {

    /**
     * Exactly this many products hides the add cell; getCount and isMaxProduct both compare with
     * it by equality.
     */
    private static final int MAX_COUNT = 4;
    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_ADD_PRODUCT = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SearchProductBean> mProductList;
    private OnDeleteListener mOnDeleteListener;
    private View.OnClickListener mOnAddListener;


    /**
     * Cached child views of a product row, stored with setTag so a recycled row skips
     * findViewById.
     */
    static class ViewHoler {
        RoundImageView mImgProduct;
        ImageView mImgClose;
    }

    static class ViewAddHoler {
        RelativeLayout mAddLayout;
    }

    public static String geRemakeProductPic(int width, String imgUrl, String templateImgUrl, String merchandiseId) {
        if (!TextUtils.isEmpty(imgUrl)) {
            return "http:" + imgUrl + "_" + width + "w_" + width + "h_4e_85Q.webp";
        } else {
            return ImageUrlBuilder.buildImgMoreURI(templateImgUrl, merchandiseId, 1, width);
        }
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public RelationProductAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * True only when the list holds exactly MAX_COUNT items; a null list counts as not full.
     */
    private boolean isMaxProduct() {
        return null != mProductList && mProductList.size() == MAX_COUNT;
    }

    @Override
    public int getCount() {
        // Example: two products give 3 rows, the last being the add cell; four give 4 rows with no
        // add cell; a null list gives 1 row, the add cell alone.
        int count = null != mProductList ? mProductList.size() : 0;
        if (count == MAX_COUNT) {
            return count;
        } else {
            return count + 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Whenever the list is not exactly full, the last position is the add cell, matching the
        // extra row counted in getCount.
        if (isMaxProduct()) {
            return TYPE_PRODUCT;
        } else {
            if (position == getCount() - 1) {
                return TYPE_ADD_PRODUCT;
            }
            return TYPE_PRODUCT;
        }
    }

    @Override
    public SearchProductBean getItem(int position) {
        // Returns null for the add cell's position, which equals the list size, and whenever no
        // list is set.
        return null != mProductList && position < mProductList.size() ? mProductList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        View view = convertView;
        // The casts of convertView's tag below rely on the widget handing back only a recycled row
        // of the same view type, which getViewTypeCount of 2 allows.
        final int type = getItemViewType(position);
        if (type == TYPE_ADD_PRODUCT) {
            ViewAddHoler holer;
            if (null == convertView) {
                holer = new ViewAddHoler();
                view = mInflater.inflate(R.layout.az_layout_add_video_item, parent,
                    false);
                holer.mAddLayout = view.findViewById(R.id.rl_add_products);
                view.setTag(holer);
            } else {
                holer = (ViewAddHoler) convertView.getTag();
            }
            // Attached on every bind, and the listener field is read at click time, so a listener
            // registered after the row was drawn still receives the click.
            holer.mAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnAddListener) {
                        mOnAddListener.onClick(v);
                    }
                }
            });
        } else if (type == TYPE_PRODUCT) {
            if (null == convertView) {
                viewHoler = new ViewHoler();
                view = mInflater.inflate(R.layout.az_layout_related_product_item, parent,
                    false);
                viewHoler.mImgProduct = view.findViewById(R.id.img_releated_product);
                viewHoler.mImgClose = view.findViewById(R.id.img_delete_product);
                view.setTag(viewHoler);
            } else {
                viewHoler = (ViewHoler) convertView.getTag();
                view = convertView;
            }
            // Re-attached on each bind so a recycled row reports its current position rather than
            // the one it was created for; that position indexes the list passed to setData.
            viewHoler.mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnDeleteListener) {
                        mOnDeleteListener.onDelete(position);
                    }
                }
            });
            viewHoler.mImgProduct.setRoundRadius(10);
            viewHoler.mImgProduct.setBorderWith(1);
            viewHoler.mImgProduct.setBorderColor("#E5E5E5");

            // bean is null only for a position past the list, so the image load and radius below
            // run just for real products.
            SearchProductBean bean = getItem(position);
            if (bean != null) {
                Glide.with(mContext).load(ImageUrlBuilder.formatImgUrl(bean.imgUrl)).into(viewHoler.mImgProduct);
                viewHoler.mImgProduct.setRoundRadius(DisplayUtil.dp2px(mContext, 6));
            }
        }
        return view;
    }

    public void setData(List<SearchProductBean> productBeans) {
        // Keeps the caller's list itself rather than a copy, so later edits to it show after the
        // next notifyDataSetChanged.
        this.mProductList = productBeans;
        notifyDataSetChanged();
    }

    public void setOnAddListener(View.OnClickListener onAddListener) {
        this.mOnAddListener = onAddListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }
}
