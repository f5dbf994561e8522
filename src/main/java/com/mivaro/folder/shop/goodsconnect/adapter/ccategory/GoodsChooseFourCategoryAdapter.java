/*
 * Lists ChooseCategoryFourBean entries as names in a RecyclerView, colours the checked ones
 * differently, and reports taps to an OnGoodsItemClickListener as row positions. setDatas copies
 * the given entries into the adapter's own list and redraws all rows. The check state lives in the
 * beans and the adapter never changes it on a tap, so colours change only when rows are bound
 * again.
 */
package com.mivaro.folder.shop.goodsconnect.adapter.ccategory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryFourBean;
import com.mivaro.folder.shop.goodsconnect.util.OnGoodsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsChooseFourCategoryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Owned by the adapter; setDatas copies into it, so later changes to the caller's list do not
     * show here.
     */
    private List<ChooseCategoryFourBean> beans = new ArrayList<>();
    private Context context;
    private OnGoodsItemClickListener listener;


    /**
     * Builds the inflater once from the context and reuses it for every row.
     */
    public GoodsChooseFourCategoryAdapter(Context context,OnGoodsItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VioGoodsHolder(inflater.inflate(R.layout.item_goods_choose_category,parent,false));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates VioGoodsHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VioGoodsHolder vioGoodsHolder = (VioGoodsHolder) holder;
        ChooseCategoryFourBean bean = beans.get(position);
        // A null or empty name shows as "-" so the row is never blank.
        vioGoodsHolder.nameView.setText(TextUtils.isEmpty(bean.getCategoryName()) ? "-" : bean.getCategoryName());
        // Both branches set a colour because a reused row would otherwise keep the colour of the
        // item it showed before.
        if (bean.isCheck()){
            vioGoodsHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.sub_color_2889ff));
        }else {
            vioGoodsHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.sub_color_333333));
        }
        // Passes the bind-time position; with a null listener the tap is ignored.
        vioGoodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * A null argument leaves the list empty, so the view shows no rows.
     */
    public void setDatas(List<ChooseCategoryFourBean> datas){
        beans.clear();
        if (datas != null){
            beans.addAll(datas);
        }
        notifyDataSetChanged();
    }


    public class VioGoodsHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        public VioGoodsHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_goods_name);
        }
    }
}
