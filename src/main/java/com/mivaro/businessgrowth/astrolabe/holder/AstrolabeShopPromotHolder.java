/*
 * Binds a promotion item: an optional promotion image, a description, and a label chosen from the
 * shop type. The image view is hidden when there is no image URL. Otherwise the image is loaded
 * through ImageLoadUtils with a default picture as the placeholder.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.item.AstroPromotionItem;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class AstrolabeShopPromotHolder extends AstrolabeBaseHolder {


    private ImageView promotImage;
    private TextView shopTypeLabel;
    private TextView descText;
    private Context context;

    public AstrolabeShopPromotHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        shopTypeLabel = itemView.findViewById(R.id.txt_promotion_label);
        promotImage = itemView.findViewById(R.id.img_promotion);
        descText = itemView.findViewById(R.id.txt_promotion_desc);
    }

    @Override
    public void bindItem(AstrolabeMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        // The cast requires every item bound here to be an AstroPromotionItem.
        AstroPromotionItem promotionItem = (AstroPromotionItem) item;
        // A null or empty URL hides the image view, so no image from an earlier bind is visible in
        // it.
        if (!TextUtils.isEmpty(promotionItem.getPropImgUrl())) {
            promotImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadBitmapWithPlaceholder(context, promotImage, promotionItem.getPropImgUrl(), R.drawable.growth_icon_default_pic);
        } else {
            promotImage.setVisibility(View.GONE);
        }
        // Set on every bind, even when the description is null, so text from an earlier item does
        // not remain.
        descText.setText(promotionItem.getPropDesc());
        // Only shop types "1", "2" and "3" set the label; any other value clears it.
        if ("1".equalsIgnoreCase(promotionItem.getShopType())) {
            shopTypeLabel.setText("示例好店宣传图");
        } else if ("2".equalsIgnoreCase(promotionItem.getShopType())) {
            shopTypeLabel.setText("拼购好店宣传图");
        } else if ("3".equalsIgnoreCase(promotionItem.getShopType())) {
            shopTypeLabel.setText("成长之星宣传图");
        } else {
            shopTypeLabel.setText("");
        }
    }

}
