/*
 * Adapter for a RecyclerView that shows one of five product lists, chosen by the current tab, and
 * lets the user tick up to five products to collect their page URLs. Each list setter stores its
 * list and switches the tab. getItemCount, getItemViewType, onBindViewHolder, getItem and
 * getCheckedProductUrls all branch on that tab, so only the active list is ever read. Row clicks
 * flip the checked flag stored on each data object and adjust one shared checkedCount, which is
 * reported to the SelectListener. Every tab reuses the same item layout and ProductViewHolder.
 */
package com.mivaro.yuntai.chat.onlinechat;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.common.text.YXSpannableStringBuilder;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.utils.YXPriceUtils;
import com.mivaro.yuntai.chat.common.view.YXRoundImageView;
import com.mivaro.yuntai.chat.common.view.adapter.YXBaseAdapter;
import com.mivaro.yuntai.chat.model.ProductSearchEntity;
import com.mivaro.yuntai.chat.model.ShopNewEntity;
import com.mivaro.yuntai.chat.model.TeamRecomEntity;
import com.mivaro.yuntai.chat.network.http.bean.BrowseFootData;
import com.mivaro.yuntai.chat.network.http.bean.GuessLikeData;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.List;

/**
 * <p>
 * 推荐商品Adapter
 */
public class YTProductRecomAdapter extends YXBaseAdapter {

    /**
     * Used to inflate rows, load images, show the limit toast and open product pages.
     */
    private Context context;
    private SelectListener selectListener;
    private List<ProductSearchEntity.DataBean> productSearchList;

    /**
     * Starts on HISTORY_TRACE. Every read of the lists goes through this value, so a list set for
     * another tab stays hidden until its tab is active again.
     */
    private int currentTab = TabType.HISTORY_TRACE;

    /**
     * The lists are kept by reference, not copied. clearAllLists empties these same objects, so
     * the caller's lists are emptied too.
     */
    private List<BrowseFootData.ProductEntity> browseFootList;
    private List<GuessLikeData.ProductEntity> guessLikeList;
    private List<TeamRecomEntity.RecommendListBean> teamRecomList;
    private List<ShopNewEntity.ResultBean> shopNewList;
    /**
     * Number of ticked items, shared by all five tabs. Row clicks move it by one within 0 to 5,
     * and only clearAllLists resets it to zero.
     */
    private int checkedCount;
    /**
     * Built once in the constructor and passed to the toast each time a sixth item is tapped.
     */
    private final YXSpannableStringBuilder maxSelectTip = new YXSpannableStringBuilder();

    /**
     * Builds the tip "at most 5 products can be selected" from three spans, with the digit in its
     * own color. The digit here is plain text, apart from the numeric limit of 5 in the click
     * handlers, so a new limit must change both.
     */
    public YTProductRecomAdapter(Context context) {
        YXSpannableString mSpannableString = new YXSpannableString("最多可选");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color on this segment only, so text appended after it
        // does not inherit the color.
        mSpannableString.setSpan(new ForegroundColorSpan(0xffffffff), 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        maxSelectTip.append(mSpannableString);

        YXSpannableString fivePartString = new YXSpannableString("5");
        fivePartString.setSpan(new ForegroundColorSpan(0xff0078f4), 0, fivePartString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        maxSelectTip.append(fivePartString);

        YXSpannableString mSpannableString3 = new YXSpannableString("个商品哦");
        mSpannableString3.setSpan(new ForegroundColorSpan(0xffffffff), 0, mSpannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        maxSelectTip.append(mSpannableString3);

        this.context = context;
    }


    /**
     * Shop-new items open getProductUrlReal. Their getProductUrl is used as the image address when
     * the row is bound.
     */
    private void openShopNewProduct(ShopNewEntity.ResultBean shopNewList, View view) {
        CommonUtil.openWebView(context, shopNewList.getProductUrlReal());
    }

    /**
     * Team recommendations open the page from getProductUrl.
     */
    private void openTeamRecomProduct(TeamRecomEntity.RecommendListBean shopNewList, View view) {
        CommonUtil.openWebView(context, shopNewList.getProductUrl());
    }

    /**
     * Binds a recently browsed product: details link, checkbox, selection click, image, title and
     * price. A null entry returns before any view is touched.
     */
    private void bindBrowseFootHolder(RecyclerView.ViewHolder holder, int position) {
        final BrowseFootData.ProductEntity product = browseFootList.get(position);
        if (product == null) {
            return;
        }

        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // Only the details text opens the product page. A tap anywhere else on the row toggles the
        // selection.
        productViewHolder.viewProductText.setOnClickListener(v -> openBrowseFootProduct(product, v));
        // The checked state lives on the data object, not the holder, so it is redrawn correctly
        // when a holder is recycled for another position.
        if (product.isChecked()) {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_s);
        } else {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_n);
        }
        // Toggle with a cap of five. With checkedCount at 5, tapping an unticked row shows the
        // toast and changes nothing. Tapping a ticked row lowers the count to 4 and unticks it.
        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product.isChecked()) {
                    checkedCount--;
                } else {
                    if (checkedCount == 5) {
                        ToastUtils.showToast(context, maxSelectTip);
                        return;
                    }
                    checkedCount++;
                }
                // The flag is flipped only after the count check passes, so a refused tap leaves
                // both the count and the flag as they were.
                product.setChecked(!product.isChecked());
                // Rebinds every row so the checkbox image reflects the new flag.
                notifyDataSetChanged();
                // Sends the new total, for example 3 after a third tick, or 2 after one of three
                // is unticked.
                if (selectListener != null) {
                    selectListener.selected(checkedCount);
                }
            }
        });
        YXImageUtils.displayImage(context, productViewHolder.productImage, product.getDynamicImg(), R.drawable.yt_bg_item_view_cust_middle, product.getDynamicImg());
        productViewHolder.titleText.setText(product.getCatentdesc());
        // The price stays blank when it is empty, not a number, or not positive. "0" and "-1" give
        // blank, "abc" throws NumberFormatException, which is caught and gives blank, and "12.5"
        // is formatted by YXPriceUtils at size 16.
        if (TextUtils.isEmpty(product.getPrice())) {
            productViewHolder.priceText.setText("");
        } else {
            try {
                double originPrice = Double.parseDouble(product.getPrice());
                if (originPrice <= 0) {
                    productViewHolder.priceText.setText("");
                } else {
                    // The parsed double is used only for the check. The original string is what
                    // gets formatted.
                    YXPriceUtils.setPriceText(context, productViewHolder.priceText, 16, product.getPrice(), true);
                }
            } catch (Exception e) {
                productViewHolder.priceText.setText("");
            }
        }
    }

    /**
     * Same binding and selection rules as the browse-history rows, applied to guess-you-like
     * entities.
     */
    private void bindGuessLikeHolder(RecyclerView.ViewHolder holder, int position) {
        final GuessLikeData.ProductEntity product = guessLikeList.get(position);

        if (product == null) {
            return;
        }

        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.viewProductText.setOnClickListener(v -> openGuessLikeProduct(product, v));
        if (product.isChecked()) {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_s);
        } else {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_n);
        }
        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product.isChecked()) {
                    checkedCount--;
                } else {
                    if (checkedCount == 5) {
                        ToastUtils.showToast(context, maxSelectTip);
                        return;
                    }
                    checkedCount++;
                }
                product.setChecked(!product.isChecked());
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.selected(checkedCount);
                }
            }
        });
        YXImageUtils.displayImage(context, productViewHolder.productImage, product.getDynamicImg(), R.drawable.yt_bg_item_view_cust_middle, product.getDynamicImg());
        productViewHolder.titleText.setText(product.getCatentdesc());
        if (TextUtils.isEmpty(product.getPrice())) {
            productViewHolder.priceText.setText("");
        } else {
            try {
                double originPrice = Double.parseDouble(product.getPrice());
                if (originPrice <= 0) {
                    productViewHolder.priceText.setText("");
                } else {
                    YXPriceUtils.setPriceText(context, productViewHolder.priceText, 16, product.getPrice(), true);
                }
            } catch (Exception e) {
                productViewHolder.priceText.setText("");
            }
        }
    }

    /**
     * Same binding and selection rules, applied to product-search results.
     */
    private void bindProductSearchHolder(RecyclerView.ViewHolder holder, int position) {
        final ProductSearchEntity.DataBean shopNewEntity = productSearchList.get(position);

        if (shopNewEntity == null) {
            return;
        }

        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.viewProductText.setOnClickListener(v -> openProductSearchProduct(shopNewEntity, v));
        if (shopNewEntity.isChecked()) {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_s);
        } else {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_n);
        }
        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopNewEntity.isChecked()) {
                    checkedCount--;
                } else {
                    if (checkedCount == 5) {
                        ToastUtils.showToast(context, maxSelectTip);
                        return;
                    }
                    checkedCount++;
                }
                shopNewEntity.setChecked(!shopNewEntity.isChecked());
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.selected(checkedCount);
                }
            }
        });
        YXImageUtils.displayImage(context, productViewHolder.productImage, shopNewEntity.getDynamicImg(), R.drawable.yt_bg_item_view_cust_middle, shopNewEntity.getDynamicImg());
        productViewHolder.titleText.setText(shopNewEntity.getCatentdesc());
        if (TextUtils.isEmpty(shopNewEntity.getPrice())) {
            productViewHolder.priceText.setText("");
        } else {
            try {
                double originPrice = Double.parseDouble(shopNewEntity.getPrice());
                if (originPrice <= 0) {
                    productViewHolder.priceText.setText("");
                } else {
                    YXPriceUtils.setPriceText(context, productViewHolder.priceText, 16, shopNewEntity.getPrice(), true);
                }
            } catch (Exception e) {
                productViewHolder.priceText.setText("");
            }
        }
    }

    /**
     * Shop-new rows read other fields: the image comes from getProductUrl, the title from
     * getProductName and the price from getProductPrice. The details link opens getProductUrlReal.
     */
    private void bindShopNewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShopNewEntity.ResultBean shopNewEntity = shopNewList.get(position);

        if (shopNewEntity == null) {
            return;
        }

        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.viewProductText.setOnClickListener(v -> openShopNewProduct(shopNewEntity, v));
        if (shopNewEntity.isChecked()) {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_s);
        } else {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_n);
        }
        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopNewEntity.isChecked()) {
                    checkedCount--;
                } else {
                    if (checkedCount == 5) {
                        ToastUtils.showToast(context, maxSelectTip);
                        return;
                    }
                    checkedCount++;
                }
                shopNewEntity.setChecked(!shopNewEntity.isChecked());
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.selected(checkedCount);
                }
            }
        });
        // getProductUrl is the image source here. The page address is getProductUrlReal.
        YXImageUtils.displayImage(context, productViewHolder.productImage, shopNewEntity.getProductUrl(), R.drawable.yt_bg_item_view_cust_middle, shopNewEntity.getProductUrl());
        productViewHolder.titleText.setText(shopNewEntity.getProductName());
        if (TextUtils.isEmpty(shopNewEntity.getProductPrice())) {
            productViewHolder.priceText.setText("");
        } else {
            try {
                double originPrice = Double.parseDouble(shopNewEntity.getProductPrice());
                if (originPrice <= 0) {
                    productViewHolder.priceText.setText("");
                } else {
                    YXPriceUtils.setPriceText(context, productViewHolder.priceText, 16, shopNewEntity.getProductPrice(), true);
                }
            } catch (Exception e) {
                productViewHolder.priceText.setText("");
            }
        }
    }

    /**
     * Team-recommendation rows take the image from getProductPic and the title and price from
     * getProductName and getProductPrice.
     */
    private void bindTeamRecomHolder(RecyclerView.ViewHolder holder, int position) {
        final TeamRecomEntity.RecommendListBean shopNewEntity = teamRecomList.get(position);

        if (shopNewEntity == null) {
            return;
        }

        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.viewProductText.setOnClickListener(v -> openTeamRecomProduct(shopNewEntity, v));
        if (shopNewEntity.isChecked()) {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_s);
        } else {
            productViewHolder.checkBox.setImageResource(R.drawable.icon_checkbox_n);
        }
        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopNewEntity.isChecked()) {
                    checkedCount--;
                } else {
                    if (checkedCount == 5) {
                        ToastUtils.showToast(context, maxSelectTip);
                        return;
                    }
                    checkedCount++;
                }
                shopNewEntity.setChecked(!shopNewEntity.isChecked());
                notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.selected(checkedCount);
                }
            }
        });
        YXImageUtils.displayImage(context, productViewHolder.productImage, shopNewEntity.getProductPic(), R.drawable.yt_bg_item_view_cust_middle, shopNewEntity.getProductPic());
        productViewHolder.titleText.setText(shopNewEntity.getProductName());
        if (TextUtils.isEmpty(shopNewEntity.getProductPrice())) {
            productViewHolder.priceText.setText("");
        } else {
            try {
                double originPrice = Double.parseDouble(shopNewEntity.getProductPrice());
                if (originPrice <= 0) {
                    productViewHolder.priceText.setText("");
                } else {
                    YXPriceUtils.setPriceText(context, productViewHolder.priceText, 16, shopNewEntity.getProductPrice(), true);
                }
            } catch (Exception e) {
                productViewHolder.priceText.setText("");
            }
        }
    }

    /**
     * Opens the product page for a browse-history item in the app's web view.
     */
    private void openBrowseFootProduct(BrowseFootData.ProductEntity productEntity, View view) {
        CommonUtil.openWebView(context, productEntity.getProductUrl());
    }

    private void openGuessLikeProduct(GuessLikeData.ProductEntity productEntity, View view) {
        CommonUtil.openWebView(context, productEntity.getProductUrl());
    }

    private void openProductSearchProduct(ProductSearchEntity.DataBean productEntity, View view) {
        CommonUtil.openWebView(context, productEntity.getProductUrl());
    }

    /**
     * Each setter switches the tab before storing its list. None of them calls
     * notifyDataSetChanged or touches checkedCount, so the caller refreshes the view afterwards.
     */
    public void setBrowseFootList(List<BrowseFootData.ProductEntity> browseFootList) {
        setTabType(TabType.HISTORY_TRACE);
        this.browseFootList = browseFootList;
    }

    public void setGuessLikeList(List<GuessLikeData.ProductEntity> guessLikeList) {
        setTabType(TabType.GUESS_LIKE);
        this.guessLikeList = guessLikeList;
    }

    public void setTeamRecomList(List<TeamRecomEntity.RecommendListBean> teamRecomList) {
        setTabType(TabType.TEAM_RECOM);
        this.teamRecomList = teamRecomList;
    }

    public void setShopNewList(List<ShopNewEntity.ResultBean> shopNewList) {
        setTabType(TabType.MY_SHOP_NEW);
        this.shopNewList = shopNewList;
    }

    /**
     * 商品筛选列表
     */
    public void setProductSearchList(List<ProductSearchEntity.DataBean> productSearchList) {
        setTabType(TabType.PRODUCT_SEARCH);
        this.productSearchList = productSearchList;
    }


    /**
     * Empties every non-null list in place, sets the shared count to zero, reports 0 to the
     * listener and then redraws, so the listener and the view agree on an empty selection.
     */
    public void clearAllLists() {
        if (browseFootList != null) {
            browseFootList.clear();
        }
        if (guessLikeList != null) {
            guessLikeList.clear();
        }
        if (teamRecomList != null) {
            teamRecomList.clear();
        }
        if (shopNewList != null) {
            shopNewList.clear();
        }
        if (productSearchList != null) {
            productSearchList.clear();
        }
        checkedCount = 0;
        if (selectListener != null) {
            selectListener.selected(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Pass null to stop count callbacks, because every call site checks for null first.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 设置当前tab类型
     */
    public void setTabType(@TabType int tabType) {
        this.currentTab = tabType;
    }

    /**
     * Returns the current tab's element at the position. It returns null when that list is null,
     * when the search list is empty, or when the tab matches none of the five.
     */
    @Override
    public Object getItem(int position) {
        if (getTabType() == TabType.HISTORY_TRACE && null != browseFootList) {
            return browseFootList.get(position);
        }else if (getTabType() == TabType.GUESS_LIKE && null != guessLikeList) {
            return guessLikeList.get(position);
        }else if (getTabType() == TabType.TEAM_RECOM && null != teamRecomList) {
            return teamRecomList.get(position);
        }else if (getTabType() == TabType.MY_SHOP_NEW && null != shopNewList) {
            return shopNewList.get(position);
        }
        if (getTabType() == TabType.PRODUCT_SEARCH && !YXCollectionUtils.isEmpty(productSearchList)){
            return productSearchList.get(position);
        }
        return null;
    }

    /**
     * Size of the active tab's list as reported by YXCollectionUtils.size. NONE or any other value
     * gives 0, so no rows are shown.
     */
    @Override
    public int getItemCount() {
        if (getTabType() == TabType.HISTORY_TRACE) {
            return YXCollectionUtils.size(browseFootList);
        } else if (getTabType() == TabType.GUESS_LIKE) {
            return YXCollectionUtils.size(guessLikeList);
        } else if (getTabType() == TabType.TEAM_RECOM) {
            return YXCollectionUtils.size(teamRecomList);
        } else if (getTabType() == TabType.MY_SHOP_NEW) {
            return YXCollectionUtils.size(shopNewList);
        } else if (getTabType() == TabType.PRODUCT_SEARCH) {
            return YXCollectionUtils.size(productSearchList);
        }
        return 0;
    }

    /**
     * Adds a top gap between rows and none above the first. With padding at 3dp, every row after
     * the first gets 6dp of space above it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, int position) {
        super.getItemOffsets(outRect, view, parent, position);
        int padding = YXDimenUtils.dip2px(view.getContext(), 3);
        outRect.top = (position == 0 ? 0 : 2 * padding);
    }

    /**
     * The tab id serves as the view type, so all rows in one tab share a type. onCreateViewHolder
     * ignores it and always builds the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return getTabType();
    }

    /**
     * Joins the URLs of ticked items in the active list, each followed by one space. Two ticked
     * items "a" and "b" give "a b ", with a trailing space. A null or empty list, or no ticks,
     * gives "".
     */
    public String getCheckedProductUrls() {
        StringBuilder sb = new StringBuilder();
        if (getTabType() == TabType.HISTORY_TRACE) {
            if (YXCollectionUtils.isEmpty(browseFootList)) {
                return sb.toString();
            }
            for (BrowseFootData.ProductEntity bean : browseFootList) {
                if (bean != null && bean.isChecked()) {
                    sb.append(bean.getProductUrl());
                    sb.append(" ");
                }
            }
        } else if (getTabType() == TabType.GUESS_LIKE) {
            if (YXCollectionUtils.isEmpty(guessLikeList)) {
                return sb.toString();
            }
            for (GuessLikeData.ProductEntity bean : guessLikeList) {
                if (bean != null && bean.isChecked()) {
                    sb.append(bean.getProductUrl());
                    sb.append(" ");
                }
            }
        } else if (getTabType() == TabType.TEAM_RECOM) {
            if (YXCollectionUtils.isEmpty(teamRecomList)) {
                return sb.toString();
            }
            for (TeamRecomEntity.RecommendListBean bean : teamRecomList) {
                if (bean != null && bean.isChecked()) {
                    sb.append(bean.getProductUrl());
                    sb.append(" ");
                }
            }
        } else if (getTabType() == TabType.MY_SHOP_NEW) {
            if (YXCollectionUtils.isEmpty(shopNewList)) {
                return sb.toString();
            }
            for (ShopNewEntity.ResultBean bean : shopNewList) {
                if (bean != null && bean.isChecked()) {
                    // Shop-new items contribute getProductUrlReal, the same address their details
                    // link opens.
                    sb.append(bean.getProductUrlReal());
                    sb.append(" ");
                }
            }
        } else if (getTabType() == TabType.PRODUCT_SEARCH) {
            if (YXCollectionUtils.isEmpty(productSearchList)) {
                return sb.toString();
            }
            for (ProductSearchEntity.DataBean bean : productSearchList) {
                if (bean != null && bean.isChecked()) {
                    sb.append(bean.getProductUrl());
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }

    public int getTabType() {
        return currentTab;
    }

    /**
     * The background is chosen first, then the binder for the active tab fills the row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches set a background because holders are reused. A holder that was once at
        // position 0 has to get the normal background back when it moves down.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.yt_bg_item_view_cust_middle_0_0_12_12);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.yt_bg_item_view_cust_middle);
        }

        if (getTabType() == TabType.HISTORY_TRACE) { // 最近浏览
            bindBrowseFootHolder(holder, position);
        } else if (getTabType() == TabType.GUESS_LIKE) { // 猜你喜欢
            bindGuessLikeHolder(holder, position);
        } else if (getTabType() == TabType.TEAM_RECOM) { // 兴趣推荐
            bindTeamRecomHolder(holder, position);
        } else if (getTabType() == TabType.MY_SHOP_NEW) { // 店铺新品
            bindShopNewHolder(holder, position);
        } else if (getTabType() == TabType.PRODUCT_SEARCH) { // 商品搜索
            bindProductSearchHolder(holder, position);
        }

    }

    /**
     * Inflates against the parent with attachToRoot false, since RecyclerView attaches the view
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.yt_product_recommend_item_product, parent, false);
        return new ProductViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // The stable id is simply the position, so it changes when the list order changes.
        return position;
    }

    /**
     * Receives the running number of ticked items after each accepted toggle, and 0 from
     * clearAllLists.
     */
    public interface SelectListener {
        void selected(int count);
    }

    /**
     * 我的商品类型：
     * HISTORY_TRACE：最近浏览
     * GUESS_LIKE：猜你喜欢
     * TEAM_RECOM: 兴趣推荐
     * MY_SHOP_NEW: 店铺新品
     */
    @interface TabType {
        /**
         * No setter in this class selects NONE. Under it the adapter shows zero rows and getItem
         * returns null.
         */
        int NONE = 0;
        int HISTORY_TRACE = 1;
        int GUESS_LIKE = 2;
        int TEAM_RECOM = 3;
        int MY_SHOP_NEW = 4;
        int PRODUCT_SEARCH = 5;
    }

    /**
     * Looks up the row views once per holder, so binding never searches the view tree again.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;
        YXRoundImageView productImage;
        TextView titleText, priceText, viewProductText;

        public ProductViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_check);

            productImage = itemView.findViewById(R.id.iv_product);
            // Rounds the product image corners with a 12dp radius converted to pixels for the
            // current screen.
            productImage.setRoundRadius(YXDimenUtils.dip2px(itemView.getContext(), 12));

            titleText = itemView.findViewById(R.id.tv_title);
            priceText = itemView.findViewById(R.id.tv_price);
            viewProductText = itemView.findViewById(R.id.tv_view_product);
        }
    }
}
