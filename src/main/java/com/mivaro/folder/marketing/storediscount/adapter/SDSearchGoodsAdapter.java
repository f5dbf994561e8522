/*
 * Shows searched goods as a checkable list. The caller supplies models through setDataList, and
 * each row shows code, name, image and price. A tap on the row or on its checkbox flips that
 * model's isChecked flag in place, then reports the bound position and model to the registered
 * OnClickCheckBoxEvent. Checked state lives on the shared model objects, not in the adapter, so a
 * row that is recycled and rebound shows the last choice made for its model.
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
 * 门店-搜索商品列表
 */
public class SDSearchGoodsAdapter extends RecyclerView.Adapter<SDSearchGoodsAdapter.SDSearchGoodsHolder> {

    /**
     * Used to inflate rows, read the code-label string resource and hand to the image loader.
     */
    private Context context;
    private List<SDActivityGoodsModel> goodsList;
    private OnClickCheckBoxEvent checkBoxListener;

    /**
     * Returns "" for null, empty or the literal text "null", and the input unchanged otherwise;
     * for example price "null" renders as "¥" and "12.50" as "¥12.50".
     */
    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str)
                ? "" : str;
    }

    /**
     * No list is set here; until setDataList runs, getItemCount reports 0, so no row is bound.
     */
    public SDSearchGoodsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SDSearchGoodsAdapter.SDSearchGoodsHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // layout must hold every id the holder looks up.
        return new SDSearchGoodsAdapter.SDSearchGoodsHolder(LayoutInflater.from(context)
                .inflate(R.layout.sd_item_setting_activity_goods, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SDSearchGoodsHolder holder, final int position) {
        final SDActivityGoodsModel model = goodsList.get(position);
        holder.codeText.setText(String.format(
                context.getString(R.string.sr_new_promote_goods_code), model.commodityCode));
        holder.nameText.setText(model.commodityName);
        // A null URL reaches the loader as an empty string, together with the default goods
        // drawable as placeholder.
        final String imgUrl = TextUtils.isEmpty(model.imgUrl) ? "" : model.imgUrl;
        ImageLoadUtils.loadImageWithPlaceholder(context, holder.imageView, imgUrl,
                R.drawable.sr_icon_goods_default);
        holder.priceText.setText("¥" + nullToEmpty(model.price));

        // The code tips image shows only when commodityType equals "01" exactly; any other value,
        // null included, hides it, and both branches are needed because holders are reused.
        if ("01".equals(model.commodityType)) {
            holder.codeTipsImage.setVisibility(View.VISIBLE);
        } else {
            holder.codeTipsImage.setVisibility(View.GONE);
        }

        // Checkbox shown and optional tips hidden are set again on every bind, so a recycled row
        // always gets this same state.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.optionalTipsText.setVisibility(View.GONE);
        // Restored from the model before the listeners are replaced; setChecked does not fire an
        // OnClickListener, so binding itself reports no event.
        holder.checkBox.setChecked(model.isChecked);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does not toggle the CheckBox, so the new state is the negation of what
                // the box shows now; it goes to the model first and is then mirrored onto the box.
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
                // A CheckBox toggles itself before its click listener runs, so its current state
                // is already the new one and is copied into the model.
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
        // The caller's list is kept by reference; notifyDataSetChanged makes every visible row
        // rebind against it.
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setOnClickCheckBoxEvent(OnClickCheckBoxEvent event) {
        this.checkBoxListener = event;
    }

    /**
     * Called after the model's isChecked already holds the new value, with the position the row
     * had when it was bound.
     */
    public interface OnClickCheckBoxEvent {
        void clickCheckEvent(int position, SDActivityGoodsModel model);
    }

    /**
     * Looks up the row's views once per inflated item, so each bind only sets values.
     */
    public class SDSearchGoodsHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private ImageView imageView;
        private TextView codeText;
        private TextView nameText;
        private TextView priceText;
        private LinearLayout contentLayout;
        private TextView optionalTipsText; // 可选
        private ImageView codeTipsImage;

        public SDSearchGoodsHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.sr_check_goods);
            this.codeText = itemView.findViewById(R.id.tv_goods_code);
            this.imageView = itemView.findViewById(R.id.iv_goods_image);
            this.nameText = itemView.findViewById(R.id.tv_goods_name);
            this.priceText = itemView.findViewById(R.id.tv_goods_price);
            this.contentLayout = itemView.findViewById(R.id.ll_goods_content);
            this.optionalTipsText = itemView.findViewById(R.id.tv_optional_tips);
            this.codeTipsImage = itemView.findViewById(R.id.iv_common_code_tips);
        }
    }

}
