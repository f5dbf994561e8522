/*
 * Backs the goods list used when adding goods to an activity, where each row can be checked.
 * setDataList supplies the models and triggers a full rebind; each bind shows code, name, image,
 * price and a code tips marker. Tapping either the row body or the checkbox writes the new checked
 * value into that model and then calls the OnClickCheckBoxEvent with the bound position and model.
 * Since selection is stored on the models, the caller can read isChecked from its own list at any
 * time.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.annotation.SuppressLint;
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
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 门店-设置活动-添加商品列表
 */
public class SDSettingActivityGoodsAdapter extends RecyclerView.Adapter<SDSettingActivityGoodsAdapter.SDActivityGoodsHolder> {
    /**
     * Shared by inflation, string lookup and image loading.
     */
    private Context context;
    private List<SDActivityGoodsModel> goodsList;
    private OnClickCheckBoxEvent checkBoxListener;

    /**
     * Maps null, "" and the literal "null" to ""; other values pass through, so "8" gives "¥8".
     */
    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str)
                ? "" : str;
    }

    /**
     * The list stays null until setDataList, and getItemCount treats null as 0 rows.
     */
    public SDSettingActivityGoodsAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public SDActivityGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent here; RecyclerView does that when it lays out the row.
        return new SDActivityGoodsHolder(LayoutInflater.from(context)
                .inflate(R.layout.sd_item_setting_activity_goods, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SDActivityGoodsHolder holder, final int position) {
        final SDActivityGoodsModel model = goodsList.get(position);
        holder.codeText.setText(String.format(
                context.getString(R.string.sr_new_promote_goods_code), model.commodityCode));
        holder.nameText.setText(model.commodityName);
        // Converts a null URL to "" before it reaches the loader, which also receives the default
        // goods drawable.
        final String imgUrl = TextUtils.isEmpty(model.imgUrl) ? "" : model.imgUrl;
        ImageLoadUtils.loadImageWithPlaceholder(context, holder.imageView, imgUrl,
                R.drawable.sr_icon_goods_default);
        holder.priceText.setText("¥" + nullToEmpty(model.price));

        // Only the exact string "01" shows the code tips image; a null type falls to GONE because
        // equals is called on the literal.
        if ("01".equals(model.commodityType)) {
            holder.codeTipsImage.setVisibility(View.VISIBLE);
        } else {
            holder.codeTipsImage.setVisibility(View.GONE);
        }

        // Reset on each bind because recycled holders carry over whatever visibility they last
        // had.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.optionalTipsText.setVisibility(View.GONE);
        // Set from the model before new listeners are attached; setChecked never triggers an
        // OnClickListener, so no event is reported while binding.
        holder.checkBox.setChecked(model.isChecked);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row body leaves the CheckBox unchanged, so the inverse of its shown
                // state becomes the new value, stored in the model and then applied to the box.
                model.isChecked = !holder.checkBox.isChecked();
                holder.checkBox.setChecked(model.isChecked);
                if (checkBoxListener != null) {
                    checkBoxListener.clickCheckEvent(position, model);
                }
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs the CheckBox has already toggled, so its state is the new
                // value to store.
                model.isChecked = holder.checkBox.isChecked();
                holder.checkBox.setChecked(model.isChecked);
                if (checkBoxListener != null) {
                    checkBoxListener.clickCheckEvent(position, model);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setDataList(List<SDActivityGoodsModel> goodsList) {
        // Holds the caller's list itself, so later isChecked writes land on the caller's models.
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setOnClickCheckBoxEvent(OnClickCheckBoxEvent event) {
        this.checkBoxListener = event;
    }

    /**
     * Invoked after isChecked is updated, passing the position captured at bind time.
     */
    public interface OnClickCheckBoxEvent {
        void clickCheckEvent(int position, SDActivityGoodsModel model);
    }

    /**
     * Finds each view once per inflated row.
     */
    public class SDActivityGoodsHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView codeText;
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;
        private LinearLayout contentLayout;
        private ImageView codeTipsImage;
        private TextView optionalTipsText;

        public SDActivityGoodsHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.sr_check_goods);
            this.codeText = itemView.findViewById(R.id.tv_goods_code);
            this.imageView = itemView.findViewById(R.id.iv_goods_image);
            this.nameText = itemView.findViewById(R.id.tv_goods_name);
            this.priceText = itemView.findViewById(R.id.tv_goods_price);
            this.contentLayout = itemView.findViewById(R.id.ll_goods_content);
            this.codeTipsImage = itemView.findViewById(R.id.iv_common_code_tips);
            this.optionalTipsText = itemView.findViewById(R.id.tv_optional_tips);
        }
    }

}
