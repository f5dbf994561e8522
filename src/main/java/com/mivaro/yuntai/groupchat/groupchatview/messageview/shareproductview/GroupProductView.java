/*
 * Builds the product card inside a shared-product message. Every constructor inflates one fixed
 * layout, and setProductInfo fills the image, name, description, prices, sale times, flash-sale
 * progress and group-buy count from a GroupProductInfo. setProductInfo makes several passes over
 * the same views. A product-type pass picks the promotion blocks, later checks on progress and
 * group-buy count can override that choice, and a final type pass picks between the price row and
 * the cover view using the price visibilities set just before it. The visibility of each block is
 * set on every call, so one instance can be rebound to another product. setImageMargins is a
 * separate hook that the message views call after binding.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shareproductview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.yuntai.chat.ui.view.YXImageView;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;

public class GroupProductView extends LinearLayout {
    private YXImageView productImage;
    private TextView productNameText;
    private TextView productDescText;
    private TextView priceText;
    private TextView snPriceText;
    private TextView flashText;
    private LinearLayout flashSaleLayout;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    private LinearLayout priceLayout;
    private LinearLayout groupBuyLayout;
    private TextView groupBuyPeopleText;
    private LinearLayout onSaleLayout;
    private TextView onSaleEndTimeText;
    private TextView onSaleDescText;
    private TextView flashSaleEndTimeText;
    private TextView flashSaleStartTimeText;

    /**
     * Shown in place of the price row when that row is hidden for types 1 and 2.
     */
    private View coverView;

    /**
     * Every constructor chains to the three-argument one, so initView runs exactly once per
     * instance.
     */
    public GroupProductView(Context context) {
        this(context, null);
    }


    private void initView(Context context) {
        // Inflated without a parent and then added as the only child, so the card's root sits
        // inside this LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.group_share_product_view, null);
        productImage = rootView.findViewById(R.id.product_img);
        onSaleLayout = rootView.findViewById(R.id.ll_product_on_sale);
        onSaleEndTimeText = rootView.findViewById(R.id.tv_product_on_sale_endtime);
        onSaleDescText = rootView.findViewById(R.id.tv_product_on_sale_desc);
        groupBuyLayout = rootView.findViewById(R.id.ll_product_pingou);
        groupBuyPeopleText = rootView.findViewById(R.id.tv_product_pingou_num_people);
        flashSaleLayout = rootView.findViewById(R.id.ll_product_flash_sale);
        flashSaleStartTimeText = rootView.findViewById(R.id.tv_product_flash_sale_starttime);
        flashSaleEndTimeText = rootView.findViewById(R.id.tv_product_flash_sale_endtime);
        productNameText = rootView.findViewById(R.id.product_name);
        productDescText = rootView.findViewById(R.id.product_desc);
        progressLayout = rootView.findViewById(R.id.ll_product_progress);
        progressBar = rootView.findViewById(R.id.pb_product_progress);
        progressText = rootView.findViewById(R.id.tv_product_progress);
        priceLayout = rootView.findViewById(R.id.ll_product_price);
        priceText = rootView.findViewById(R.id.product_price);
        snPriceText = rootView.findViewById(R.id.product_sn_price);
        flashText = rootView.findViewById(R.id.tv_flash);
        coverView = rootView.findViewById(R.id.ll_cover);
        // A fixed two-line label set once here; setProductInfo never changes it.
        flashText.setText("抢购\n时间");
        addView(rootView);
        // The cast needs the image's parent in the inflated layout to be a LinearLayout. The
        // params object is changed in place before the first layout pass, so no setLayoutParams
        // call follows.
        LayoutParams layoutParams = (LayoutParams) productImage.getLayoutParams();
        // The image height follows screen width less 142 dp, so the image scales with the device
        // width.
        layoutParams.height = DimenUtils.getScreenWidth(context) - DimenUtils.dip2px(context, 142);
    }

    /**
     * Casts to MarginLayoutParams and sets the params again so the new margins request a layout;
     * the values are pixels.
     */
    public void setImageMargins(int left, int top, int rigth, int bottom) {
        MarginLayoutParams params = (MarginLayoutParams) productImage.getLayoutParams();
        params.setMargins(left, top, rigth, bottom);
        productImage.setLayoutParams(params);
    }

    public GroupProductView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Expects a non-null info, because every getter is called without a null check.
     */
    public void setProductInfo(GroupProductInfo productInfo) {
        YXGroupImageUtils.loadImage(getContext(), productImage, productInfo.getImageUrl(), R.drawable.default_background_small);
        productNameText.setText(productInfo.getProductName());
        productDescText.setText(productInfo.getProductDesc());
        // product types: 1 on sale, 2 flash sale, 1000 group buy
        if (TextUtils.isEmpty(productInfo.getProductDesc())
                || productInfo.getProductType() == 1 || productInfo.getProductType() == 2
                || productInfo.getProductType() == 1000) {
            // The description shows only for other types, and only when it is non-empty.
            productDescText.setVisibility(GONE);
        } else {
            productDescText.setVisibility(VISIBLE);
        }
        // ViewUtils takes raw visibility ints: 0 is View.VISIBLE and 8 is View.GONE.
        if (productInfo.getProductType() == 1) {
            ViewUtils.setVisibility(onSaleLayout, 0);
            ViewUtils.setVisibility(flashSaleLayout, 8);
            // The progress visibility chosen here is overridden by the progress check further
            // down.
            ViewUtils.setVisibility(progressLayout, 8);
            // The group-buy visibility chosen in this pass is overridden by the people-count check
            // further down.
            ViewUtils.setVisibility(groupBuyLayout, 8);
        } else if (productInfo.getProductType() == 2) {
            ViewUtils.setVisibility(onSaleLayout, 8);
            ViewUtils.setVisibility(groupBuyLayout, 8);
            ViewUtils.setVisibility(flashSaleLayout, 0);
            ViewUtils.setVisibility(progressLayout, 0);
        } else if (productInfo.getProductType() == 1000) {
            ViewUtils.setVisibility(onSaleLayout, 8);
            ViewUtils.setVisibility(flashSaleLayout, 8);
            ViewUtils.setVisibility(progressLayout, 8);
            ViewUtils.setVisibility(groupBuyLayout, 0);
        } else {
            ViewUtils.setVisibility(onSaleLayout, 8);
            ViewUtils.setVisibility(flashSaleLayout, 8);
            ViewUtils.setVisibility(progressLayout, 8);
            ViewUtils.setVisibility(groupBuyLayout, 8);
        }

        // A missing price becomes -1 so the parse below yields a non-positive number and hides the
        // price.
        String price = TextUtils.isEmpty(productInfo.getPrice()) ? "-1" : productInfo.getPrice();
        String moneyUnit = getContext().getString(R.string.prcie_symbol);
        // The symbol is prepended only when absent, so a price that already carries it is kept as
        // is.
        if (!price.startsWith(moneyUnit)) {
            price = moneyUnit + price;
        }
        StringUtils.setPriceText(getContext(), priceText, 18, price);

        // A missing strike price becomes 0, which the check below treats as hidden.
        String snPrice = TextUtils.isEmpty(productInfo.getSnPrice()) ? "0" : productInfo.getSnPrice();
        if (!snPrice.startsWith(moneyUnit)) {
            snPrice = moneyUnit + snPrice;
        }
        SpannableString ss = new SpannableString(snPrice);
        // The whole string, symbol included, is struck through.
        ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        snPriceText.setText(ss);

        String onSaleEndTime = DataUtils.formatTime(productInfo.getEndTime(), "MM月dd日 HH:mm");
        // A non-empty formatted end time is shown with its description; an empty result shows a
        // fixed fallback text and hides the description.
        if (!TextUtils.isEmpty(onSaleEndTime)) {
            onSaleEndTimeText.setText(onSaleEndTime);
            onSaleDescText.setVisibility(View.VISIBLE);
        } else {
            onSaleEndTimeText.setText("    查看详情");
            onSaleDescText.setVisibility(View.GONE);
        }


        // The flash-sale times use a two-line pattern with seconds and are set even when the flash
        // block is hidden.
        String flashSaleStartTime = DataUtils.formatTime(productInfo.getStartTime(), "MM月dd日\nHH:mm:ss");
        flashSaleStartTimeText.setText(flashSaleStartTime);
        String flashSaleEndTime = DataUtils.formatTime(productInfo.getEndTime(), "MM月dd日\nHH:mm:ss");
        flashSaleEndTimeText.setText(flashSaleEndTime);

        // Empty or "0" progress hides the block for any type. Otherwise "37.6", for example,
        // rounds to 38, the bar gets 38, and the label gets the formatted text for 38 followed by
        // a percent sign.
        if (TextUtils.isEmpty(productInfo.getProgress()) || "0".equals(productInfo.getProgress())) {
            ViewUtils.setVisibility(progressLayout, 8);
        } else {
            // The progress text must be numeric here, because this parse is outside the try below.
            int num = (int) Math.round(Double.valueOf(productInfo.getProgress()));
            String numStr = getContext().getString(R.string.share_product_progress, num) + "%";
            progressText.setText(numStr);
            progressBar.setProgress(num);
            ViewUtils.setVisibility(progressLayout, 0);
        }
        try {
            // strip the leading currency symbol
            price = price.substring(1, price.length());
            // substring(1) drops the first character, which is the symbol prepended above when the
            // symbol is one character long. From here the price local holds the bare number, and
            // the type-1000 branch reads it again.
            String temSnPrice = snPrice.substring(1, snPrice.length());
            float priceNum = Float.valueOf(price);
            float snPriceNum = Float.valueOf(temSnPrice);
            if (priceNum <= 0) {
                // INVISIBLE rather than GONE keeps the price's space in the row.
                priceText.setVisibility(View.INVISIBLE);
            } else {
                priceText.setVisibility(View.VISIBLE);
            }
            // The strike price shows only when it is non-zero and above a positive price. Price
            // 59.9 against 79 shows both prices; 79 against 79 hides the strike price.
            if (snPriceNum == 0 || priceNum >= snPriceNum || priceNum <= 0) {
                snPriceText.setVisibility(View.INVISIBLE);
            } else {
                snPriceText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If either number fails to parse, the price stays visible and the strike price is
            // hidden.
            priceText.setVisibility(View.VISIBLE);
            snPriceText.setVisibility(View.INVISIBLE);
        }


        String pingouJson = productInfo.getGroupBuyPeopleNum();
        // A non-empty people count shows the group-buy block for any type, overriding the type
        // pass above. An empty count hides it, even for type 1000.
        if (!TextUtils.isEmpty(pingouJson)) {
            groupBuyLayout.setVisibility(View.VISIBLE);
            groupBuyPeopleText.setText(pingouJson);
        } else {
            groupBuyLayout.setVisibility(View.GONE);
        }

        // Depends on the visibilities set by the price pass, so that pass must run first.
        if (productInfo.getProductType() == 1) {
            // For type 1, a hidden price replaces the whole price row with the cover.
            if (priceText.getVisibility() == View.INVISIBLE) {
                ViewUtils.setVisibility(priceLayout, 8);
                ViewUtils.setVisibility(coverView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(priceLayout, 0);
                ViewUtils.setVisibility(coverView, View.GONE);
            }
        } else if (productInfo.getProductType() == 2) {
            // For type 2, the cover appears only when both prices are hidden.
            if (priceText.getVisibility() == View.INVISIBLE && snPriceText.getVisibility() == View.INVISIBLE) {
                ViewUtils.setVisibility(priceLayout, 8);
                ViewUtils.setVisibility(coverView, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(priceLayout, 0);
                ViewUtils.setVisibility(coverView, View.GONE);
            }
        } else if (productInfo.getProductType() == 1000) {
            // Group buy always shows the price row. Because price now holds the stripped number,
            // the default -1 makes the price view show a fixed details text instead of a price.
            ViewUtils.setVisibility(priceLayout, 0);
            ViewUtils.setVisibility(coverView, View.GONE);
            try {
                if (Float.valueOf(price) < 0) {
                    ViewUtils.setVisibility(priceText, 0);
                    ViewUtils.setText(priceText, "查看详情");
                }
            } catch (Exception e) {
                // A price that does not parse hides the price view (4 is View.INVISIBLE).
                ViewUtils.setVisibility(priceText, 4);
            }
        } else {
            // Any other type always shows the price row and hides the cover.
            ViewUtils.setVisibility(priceLayout, 0);
            ViewUtils.setVisibility(coverView, View.GONE);
        }
    }


}
