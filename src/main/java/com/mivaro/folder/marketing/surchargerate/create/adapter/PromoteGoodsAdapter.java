/*
 * Shows a list of goods, each with an image, code, name, price and a check box, and keeps at most
 * one newly ticked row by unticking the previously ticked one. Each row's ticked state lives in
 * its model's checked flag, and checkedPosition records the last row the user touched. Row taps
 * and check box taps follow the same steps: update the model, untick and refresh the earlier row
 * if it is a different one, record the new position, then pass the model to OnClickCheckBoxEvent.
 * addDatas appends rows, while setDatas replaces them.
 */
package com.mivaro.folder.marketing.surchargerate.create.adapter;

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
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 创建营销按价套餐选择商品
 */
public class PromoteGoodsAdapter extends RecyclerView.Adapter<PromoteGoodsAdapter.VioHolder> {
    /****被选中的元素的索引*****/
    private int checkedPosition = -1; // 缺省为-1
    /**** checkbox 状态变化回调****/
    private OnClickCheckBoxEvent checkBoxListener;
    /**
     * Rows read their ticked state from the models in this list, so state set before binding
     * survives rebinding.
     */
    private List<CreatePromoteGoodsModel> goodsList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public PromoteGoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appending leaves checkedPosition as it was, so an earlier selection still points to the same
     * index.
     */
    public void addDatas(List<CreatePromoteGoodsModel> goods) {
        if (goods != null && goods.size() > 0) {
            goodsList.addAll(goods);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final VioHolder holder, final int position) {
        final CreatePromoteGoodsModel model = goodsList.get(position);
        holder.codeText.setText(String.format(context.getString(R.string.sr_new_promote_goods_code),model.getCommodityCode()));
        holder.nameText.setText(model.getCommodityName());
        String imgUrl = "";
        // The model's URL is used only when it is non-empty; otherwise an empty string is passed
        // with the default goods image as placeholder.
        if (!TextUtils.isEmpty(model.getImgUrl())) imgUrl = model.getImgUrl();
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.imageView, imgUrl, R.drawable.sr_icon_goods_default);
        // A null or literal "null" price shows as just "¥".
        holder.priceText.setText("¥" + nullToEmpty(model.getPrice()));

        // 通过控制checkBox 改变状态
        holder.checkBox.setChecked(model.isChecked());

        // 行点击
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the box from the model's current flag and then copies the box
                // state back, so both agree.
                holder.checkBox.setChecked(!model.isChecked());
                model.setChecked(holder.checkBox.isChecked());

                // Example: with row 2 ticked, tapping row 5 unticks model 2, refreshes rows 2 and
                // 5, and sets checkedPosition to 5.
                if (-1 != checkedPosition && checkedPosition != position) {
                    goodsList.get(checkedPosition).setChecked(false);
                    notifyItemChanged(checkedPosition);
                    notifyItemChanged(position);
                }
                // When the same row is tapped again its own toggle unticks it, but checkedPosition
                // keeps that index.
                checkedPosition = position;

                if (checkBoxListener != null) {
                    checkBoxListener.clickCheckEvent(model);
                }
            }
        });

        // CheckBox 点击
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled itself when this runs, so the model only
                // copies its new state.
                model.setChecked(holder.checkBox.isChecked());

                // The earlier row is unticked in the model first, and notifyItemChanged then
                // redraws it from that model.
                if (-1 != checkedPosition && checkedPosition != position) {
                    goodsList.get(checkedPosition).setChecked(false);

                    notifyItemChanged(checkedPosition);
                    notifyItemChanged(position);
                }
                checkedPosition = position;
                if (checkBoxListener != null) {
                    checkBoxListener.clickCheckEvent(model);
                }
            }
        });

    }

    /**
     * Returns an empty string for null, empty or the text "null", and otherwise the input
     * unchanged.
     */
    public static String nullToEmpty(String string) {

        if (TextUtils.isEmpty(string) || "null".equals(string))
            return "";
        return string;
    }

    @NonNull
    @Override
    public PromoteGoodsAdapter.VioHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VioHolder holder = new VioHolder(inflater.inflate(R.layout.item_promote_add_goods, viewGroup, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // This count feeds the position each bind uses to index goodsList and checkedPosition.
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Replaces the whole list. checkedPosition is reset here.
     */
    public void setDatas(List<CreatePromoteGoodsModel> goods) {
        goodsList.clear();
        checkedPosition = -1;
        if (goods != null) goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    public class VioHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private LinearLayout contentLayout;
        private TextView codeText, nameText, priceText;
        private ImageView imageView;

        public VioHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.sr_check_goods);
            codeText = (TextView) view.findViewById(R.id.sr_promote_goods_code);
            imageView = (ImageView) view.findViewById(R.id.sr_promote_goods_image);
            nameText = (TextView) view.findViewById(R.id.sr_promote_goods_name);
            priceText = (TextView) view.findViewById(R.id.sr_promote_goods_price);
            contentLayout = (LinearLayout) view.findViewById(R.id.sr_promote_goods_content);
        }
    }

    /**
     * 选中的回调
     */
    public void setOnClickCheckBoxEvent(OnClickCheckBoxEvent listener) {
        this.checkBoxListener = listener;
    }


    /**
     * Receives the clicked model after its flag and the earlier row's flag have been updated, so
     * isChecked shows whether this tap ticked or unticked it.
     */
    public interface OnClickCheckBoxEvent {
        public void clickCheckEvent(CreatePromoteGoodsModel goodsModel);
    }
}
