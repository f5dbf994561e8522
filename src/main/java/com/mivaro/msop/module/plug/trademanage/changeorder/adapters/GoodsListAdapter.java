/*
 * Binds DetailBean goods into rows showing a rounded cover image, the name, the price and the
 * quantity. The static Holder looks up the row's views once, and each bind fills them from the
 * bean at that position.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.DetailBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.text.MessageFormat;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder>
{
    
    private Context context;
    /**
     * Sized directly in getItemCount, so it must not be null. It is kept by reference, and the
     * caller notifies the adapter after changing it.
     */
    private List<DetailBean> goods;
    
    public GoodsListAdapter(Context context, List<DetailBean> goods)
    {
        this.context = context;
        this.goods = goods;
    }
    
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position)
    {
        DetailBean detailBean = goods.get(position);
        // A null entry returns early and leaves the recycled row showing whatever an earlier bind
        // put there.
        if (EmptyUtil.isNull(detailBean))
            return;
        
        // Uses a corner radius of 5, with app_img_default_small as the placeholder image.
        ImageLoadUtils.loadRoundedImage(context, holder.coverImage, detailBean.getCmmdtyPic(), R.drawable.app_img_default_small, 5);
        holder.titleText.setText(detailBean.getCmmdtyName());
        // MessageFormat applies default-locale grouping to a numeric argument, so a price of 1234
        // shows as ￥1,234, while a string argument goes in as is. The quantity follows the same
        // rule, giving for example x3.
        holder.priceText.setText(MessageFormat.format("￥{0}", detailBean.getPrice()));
        holder.numberText.setText(MessageFormat.format("x{0}", detailBean.getSaleQty()));
    }
    
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View root = LayoutInflater.from(context).inflate(R.layout.app_item_change_order_goods, parent, false);
        
        return new Holder(root);
    }
    
    @Override
    public int getItemCount()
    {
        return goods.size();
    }
    
    static class Holder extends RecyclerView.ViewHolder
    {
        
        private ImageView coverImage;
        private TextView titleText;
        private TextView priceText;
        private TextView numberText;
        
        public Holder(View root)
        {
            super(root);
            this.coverImage = (ImageView)root.findViewById(R.id.iv_cover);
            this.titleText = (TextView)root.findViewById(R.id.tv_title);
            this.priceText = (TextView)root.findViewById(R.id.tv_price);
            this.numberText = (TextView)root.findViewById(R.id.tv_number);
        }
        
    }
    
}
