/*
 * Binds GoodsInfoItem rows into the item_commodity_list layout for a RecyclerView and reports row
 * clicks through OnItemClickListener. The adapter keeps the caller's list reference instead of
 * copying it, so the owner changes that list and then calls a notify method. onBindViewHolder
 * picks one of three price layouts from the status field. It then asks GoodsDetailNetUtil to turn
 * the two price-type fields into a discount label and a deposit flag, and finally fills the image,
 * title and code. ViewHolder looks up each child view once and turns clicks on the inner layout
 * into listener calls carrying the current adapter position.
 */
package com.mivaro.o2o.module.goodslist.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.module.goodsdetail.net.GoodsDetailNetUtil;
import com.mivaro.o2o.module.goodslist.model.GoodsInfoItem;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    private Context context;
    /**
     * Same list object the constructor received; getItemCount and binding read it live, so it must
     * not be null.
     */
    private List<GoodsInfoItem> goodsItems;
    /**
     * Stays null until setOnItemClickListener is called; while null, clicks are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public GoodsListAdapter(Context context, List<GoodsInfoItem> goodsItems) {
        this.context = context;
        this.goodsItems = goodsItems;

    }

    @Override
    public int getItemCount() {
        return goodsItems.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            GoodsInfoItem item = goodsItems.get(position);
            // A null or empty item returns before any view is touched, so the holder keeps
            // whatever its last bind set.
            if (EmptyUtil.isEmptyObject(item)) {
                return;
            }

            // Each field falls back to "" whenever EmptyUtil.isEmptyString reports it empty;
            // status then picks the branch below.
            String title = EmptyUtil.isEmptyString(item.getCmmdtyTitle()) ? "" : item.getCmmdtyTitle();
            String code = EmptyUtil.isEmptyString(item.getCmmdtyCode()) ? "" : item.getCmmdtyCode();
            String price = EmptyUtil.isEmptyString(item.getPrice()) ? "" : item.getPrice();
            String status = EmptyUtil.isEmptyString(item.getStatus()) ? "" : item.getStatus();
            String imageUrl = EmptyUtil.isEmptyString(item.getImageUrl()) ? "" : item.getImageUrl();
            String sellPriceType = EmptyUtil.isEmptyString(item.getSellPriceType()) ? "" : item.getSellPriceType();
            String priceType = EmptyUtil.isEmptyString(item.getPriceType()) ? "" : item.getPriceType();
            String usePrice = EmptyUtil.isEmptyString(item.getUsePrice()) ? "" : item.getUsePrice();

            // Status "2" shows o2o_no_goods in o2o_color_999999 at 14sp, "1" shows the formatted
            // price in o2o_color_ff6f00 at 18sp, and any other value, "" included, shows
            // o2o_not_selling. Every branch sets text, color, size and usePriceView visibility,
            // because a recycled holder may still carry another branch's settings.
            if ("2".equals(status)) {
                holder.priceView.setText(context.getString(R.string.o2o_no_goods));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.o2o_color_999999));
                holder.priceView.setTextSize(14);
                holder.usePriceView.setVisibility(View.GONE);
            } else if ("1".equals(status)) {
                holder.priceView.setText(String.format(context.getResources().getString(R.string.o2o_rmb_icon), price));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.o2o_color_ff6f00));
                holder.priceView.setTextSize(18);
                holder.usePriceView.setVisibility(View.VISIBLE);
                // usePrice is shown only when non-empty; otherwise the view made visible just
                // above is hidden again.
                if (!EmptyUtil.isEmptyString(usePrice)) {
                    holder.usePriceView.setText(String.format(context.getResources().getString(R.string.o2o_rmb_icon),
                            usePrice));
                } else {
                    holder.usePriceView.setVisibility(View.GONE);
                }
                // The strike-through flag is ORed into the existing paint flags even when the view
                // was just hidden, and no branch removes it.
                holder.usePriceView.setPaintFlags(holder.usePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.priceView.setText(context.getString(R.string.o2o_not_selling));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.o2o_color_999999));
                holder.priceView.setTextSize(14);
                holder.usePriceView.setVisibility(View.GONE);
            }

            // The callback writes into this holder. Exactly one of discountView and spaceView ends
            // up visible: the discount label when stringType is non-empty, otherwise the spacer.
            // depositView shows only for a non-empty iconType.
            GoodsDetailNetUtil.newInstance(context).resolveGoodsFlags(priceType, sellPriceType,
                    new GoodsDetailNetUtil.MakeGoodsFlag() {
                        @Override
                        public void outGoodsFlag(String iconType, String stringType) {
                            if (!EmptyUtil.isEmptyString(stringType)) {
                                holder.discountView.setVisibility(View.VISIBLE);
                                holder.spaceView.setVisibility(View.GONE);
                                holder.discountView.setText(stringType);
                            } else {
                                holder.spaceView.setVisibility(View.VISIBLE);
                                holder.discountView.setVisibility(View.GONE);
                            }
                            if (!EmptyUtil.isEmptyString(iconType)) {
                                holder.depositView.setVisibility(View.VISIBLE);
                            } else {
                                holder.depositView.setVisibility(View.GONE);
                            }
                        }
                    });

            // An empty imageUrl is still passed on, with ic_default_small_o2o given to the loader
            // as the default drawable.
            ImageLoadUtils.getInstance(context).loadUrlImage(imageUrl, holder.imageView, R.drawable.ic_default_small_o2o);
            holder.titleView.setText(title);
            holder.codeView.setText(code);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's own layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commodity_list, parent, false);
        return new ViewHolder(itemView);

    }

    /**
     * The holder reads this field at click time, so a listener set after rows exist still takes
     * effect; null turns reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Inner rather than static, so onClick can reach the adapter's listener field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView titleView;
        public TextView codeView;
        public ImageView imageView;
        public TextView priceView;
        public LinearLayout itemLayout;
        public TextView discountView;
        public TextView depositView;
        public TextView usePriceView;
        public View spaceView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_commodity_title);
            codeView = (TextView) itemView.findViewById(R.id.tv_commodity_code);
            imageView = (ImageView) itemView.findViewById(R.id.iv_commodity);
            priceView = (TextView) itemView.findViewById(R.id.tv_rmb_icon);
            discountView = (TextView) itemView.findViewById(R.id.tv_discount);
            depositView = (TextView) itemView.findViewById(R.id.iv_privileged_deposit);
            usePriceView = (TextView) itemView.findViewById(R.id.tv_use_price);
            spaceView = itemView.findViewById(R.id.view_space);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_commodity);
            // Only the ll_commodity layout takes clicks, but the listener is handed the whole
            // itemView.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while an update is
                // pending. Such a click is not reported.
                onItemClickListener.onClick(itemView, position);
            }
        }
    }
}
