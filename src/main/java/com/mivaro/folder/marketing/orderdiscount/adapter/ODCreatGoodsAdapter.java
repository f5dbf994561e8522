/*
 * Lists goods that can be picked, each row showing code, name, image and price, with a check box
 * whose state is kept in the goods model. Data is replaced with setDatas or appended with
 * addGoods, and both refresh the whole list. Clicking either the row content or the check box
 * updates the model and the box together, then reports the bound position and model to the
 * optional listener.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ODCreatGoodsAdapter extends RecyclerView.Adapter<ODCreatGoodsAdapter.ODCreatGoodsHolder>  {

    private List<ODCreatGoodsModel> goods = new ArrayList<>();
    private Context context;
    private OnClickCheckBoxEvent listener;

    public ODCreatGoodsAdapter(Context context){
       this.context = context;
    }

    /**
     * Returns "" for null, for empty, or for the literal text "null", and otherwise returns the
     * string itself; for example, a price of "null" is shown as just "¥".
     */
    public static String emptyIfNull(final String str) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? "" : str;
    }

    /**
     * Appends to the current goods; a null or empty list adds nothing, but the list is refreshed
     * either way.
     */
    public void addGoods(List<ODCreatGoodsModel> goods){
        if(goods != null && goods.size() > 0)
            this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ODCreatGoodsHolder holder,final int position) {
        final ODCreatGoodsModel goodsModel = goods.get(position);
        holder.codeView.setText(String.format(context.getString(R.string.sr_new_promote_goods_code),goodsModel.commodityCode));
        holder.nameView.setText(goodsModel.commodityName);
        // An empty image URL is passed on as "" so that the loader shows the default goods
        // drawable as its placeholder.
        String url = TextUtils.isEmpty(goodsModel.imgUrl) ? "" : goodsModel.imgUrl;
        ImageLoadUtils.loadImageWithPlaceholder(context, holder.imageView, url, R.drawable.sr_icon_goods_default);
        holder.priceView.setText("¥" + emptyIfNull(goodsModel.price));
        holder.checkBox.setChecked(goodsModel.isChecked);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the content area does not toggle the box, so the new state is the
                // opposite of what the box shows now, and it is then written back to the box.
                goodsModel.isChecked = !holder.checkBox.isChecked();
                holder.checkBox.setChecked(goodsModel.isChecked);
                // The listener is optional; it receives the position captured when this row was
                // bound, along with the model.
                if(listener != null){
                    listener.clickCheckEvent(position,goodsModel);
                }
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when its click listener runs, so its current
                // state is the new one to store.
                goodsModel.isChecked = holder.checkBox.isChecked();
                holder.checkBox.setChecked(goodsModel.isChecked);
                if(listener != null){
                    listener.clickCheckEvent(position,goodsModel);
                }
            }
        });
    }

    @NonNull
    @Override
    public ODCreatGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ODCreatGoodsHolder(LayoutInflater.from(context).inflate(R.layout.od_item_creat_add_goods,viewGroup,false));
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public class ODCreatGoodsHolder extends RecyclerView.ViewHolder{
        private CheckBox checkBox;
        private TextView codeView;
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private LinearLayout contentLayout;

        public ODCreatGoodsHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.sr_check_goods);
            codeView = itemView.findViewById(R.id.sr_promote_goods_code);
            imageView = itemView.findViewById(R.id.sr_promote_goods_image);
            nameView = itemView.findViewById(R.id.sr_promote_goods_name);
            priceView = itemView.findViewById(R.id.sr_promote_goods_price);
            contentLayout = itemView.findViewById(R.id.sr_promote_goods_content);
        }
    }

    /**
     * Replaces all goods; passing null leaves the list empty.
     */
    public void setDatas(List<ODCreatGoodsModel> goods){
        this.goods.clear();
        if(goods != null){
            this.goods.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public void setOnClickCheckBoxEvent(OnClickCheckBoxEvent listener){
        this.listener = listener;
    }

    public interface OnClickCheckBoxEvent{
        void clickCheckEvent(int position,ODCreatGoodsModel data);
    }
}
