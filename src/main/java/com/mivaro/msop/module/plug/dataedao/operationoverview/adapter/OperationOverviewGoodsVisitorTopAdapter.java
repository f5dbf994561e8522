/*
 * Renders a ranked list of TopVisitorEntity goods, each row showing a Glide-loaded picture, the
 * goods name and a visitor count. Row clicks are reported through an optional OnItemClickListener
 * set after construction. The adapter position travels from bindGoods to the click handler through
 * the row view's tag. The Context used for image loading is captured in onCreateViewHolder, which
 * RecyclerView calls before binding a new holder.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.TopVisitorEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class OperationOverviewGoodsVisitorTopAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener = null;
    /**
     * Must not be null: getItemCount calls size on it without a check.
     */
    private List<TopVisitorEntity> items;
    private Context context;

    private class GoodsVisitorVH extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView nameText;
        private TextView amountText;

        public GoodsVisitorVH(View v) {
            super(v);
            picture = v.findViewById(R.id.iv_pic);
            nameText = v.findViewById(R.id.tv_name);
            amountText = v.findViewById(R.id.tv_one);
            // One listener is installed per holder when it is created. It reads the position from
            // the tag that bindGoods refreshes on every bind, so a recycled holder reports its
            // current position rather than the one it was created for.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
    }

    public OperationOverviewGoodsVisitorTopAdapter(List<TopVisitorEntity> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsVisitorVH vh = (GoodsVisitorVH) holder;
        bindGoods(vh, items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_visitor_top, null);
        return new GoodsVisitorVH(view);
    }

    private void bindGoods(GoodsVisitorVH holder, TopVisitorEntity visitorEntity, int position) {
        // Set first so that, once the row is bound, the click handler's cast of getTag to int
        // finds an Integer.
        holder.itemView.setTag(position);
        Glide.with(context).load(visitorEntity.getPicUrl()).crossFade()
                .placeholder(R.drawable.app_img_default_small)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picture);
        // An empty or missing goods name is shown as empty text.
        holder.nameText.setText(EmptyUtil.isEmptyString(visitorEntity.getGeneralGdsNm()) ? "" : visitorEntity.getGeneralGdsNm());
        String amount = EmptyUtil.isEmptyString(visitorEntity.getXnGeneralGdsUvNum()) ? "-" : visitorEntity.getXnGeneralGdsUvNum();
        // Amounts that already carry a 万 or 亿 unit are shown as they are. Everything else,
        // including the "-" placeholder, goes through formatNumber.
        if (amount.contains("万") || amount.contains("亿")) {
            holder.amountText.setText(amount);
        } else {
            holder.amountText.setText(CommonUtil.formatNumber(amount, true));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);
    }
}
