/*
 * Builds the deliver-goods screen as one RecyclerView list: a receipt-info row at position 0, one
 * row per goods entry, and a logistics-entry row at the end. Binding the goods rows records
 * whether any entry reports isTiktok(). The logistics row reads that flag to hide the no-logistics
 * choice and to tag the company picker request. The last logistics holder created is kept in
 * logisticsHolder, and the host reads and writes the courier, tracking number and delivery-person
 * fields through the getters and setters, which do nothing or return null until that row exists.
 * Mode flags such as sfExpressMode and compactLayout are plain fields read at bind or construction
 * time, so they need setting before that row is bound or created.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundMainActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.c4sp.CAnd4psDeliverInfoBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyBody;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.msop.patch.querycompany.CompanyModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.widget.util.LimitCharLengthFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CAnd4PSDeliverGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct from one another.
     */
    private final int ITEM_GOODS_RECEIPT_INFO = 1;
    private final int ITEM_DELIVER_GOODS = 2;
    private final int ITEM_DELIVERY_LOGISTICS = 3;
    /**
     * Public and also set through setSfExpressMode; when true the logistics row shows a fixed
     * courier name and getLogisticsCompanyCode returns S02 whatever the tag holds.
     */
    public boolean sfExpressMode;
    /**
     * Only the first element is ever shown; an empty list leaves the receipt row as the layout
     * inflated it.
     */
    private List<CAnd4psDeliverInfoBody> receiptInfoList;
    /**
     * Kept by reference, not copied, so the caller's later edits show after a notify call; its
     * size fixes the position of the logistics row.
     */
    private List<CAnd4psDeliverBody> goodsList;
    private Context context;
    /**
     * Captured from the parent's context in onCreateViewHolder, so it stays null until the first
     * row is created; string, drawable and navigation calls all go through it.
     */
    private BaseActivity activity;
    private OnSelectItemListener selectListener;
    /**
     * Assigned only in setRecommendCompanies, always as an ArrayList, which is why the
     * Serializable cast in the picker click holds.
     */
    private List<ExpressCompanyBody> recommendCompanies;
    private List<ExpressCompanyBody> expressCompanies;
    /**
     * Read only in the DeliveryLogisticsHolder constructor, so a change affects only logistics
     * holders created afterwards.
     */
    private boolean compactLayout;
    /**
     * Fixed once in the constructor from a per-user preference; when true the receipt row first
     * shows the masked address and name.
     */
    private boolean sensitiveInfoHidden;
    /**
     * Only ever goes from false to true, and only while goods rows are bound, so the logistics row
     * sees just the goods rows bound before it.
     */
    private boolean hasTiktokItem = false;
    /**
     * Most recently created logistics holder; every logistics getter and setter acts on it and
     * returns null or does nothing while it is null.
     */
    private DeliveryLogisticsHolder logisticsHolder;

    /**
     * Null lists are replaced by empty ArrayLists so getItemCount and the position arithmetic
     * never meet null.
     */
    public CAnd4PSDeliverGoodsAdapter(Context context, List<CAnd4psDeliverInfoBody> receiptInfoList, List<CAnd4psDeliverBody> goodsList, OnSelectItemListener selectListener) {
        this.context = context;
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        if (receiptInfoList == null) {
            receiptInfoList = new ArrayList<>();
        }
        this.goodsList = goodsList;
        this.receiptInfoList = receiptInfoList;
        this.selectListener = selectListener;

        String userId = YTLoginInfoUtils.getUserCustomInfo(context);
        // The key carries the current user id, so each account keeps its own flag; a missing key
        // yields the empty default, which leaves the info shown.
        String safeStatus = PreferenceUtil.getString(context, "node", "out_sensitive_flag_" + userId, "");
        // Only the exact stored value 1 hides the sensitive fields; any other stored value shows
        // them.
        if (!TextUtils.isEmpty(safeStatus) && TextUtils.equals("1", safeStatus)) {
            sensitiveInfoHidden = true;
        } else {
            sensitiveInfoHidden = false;
        }
    }

    /**
     * Empties the list in place rather than dropping it, so until setRecommendCompanies fills it
     * again the picker is opened with an empty recommendation list.
     */
    public void clearRecommendCompanies() {
        if (recommendCompanies != null) {
            recommendCompanies.clear();
        }
    }

    @Override
    public int getItemCount() {
        // The receipt row, plus one row per goods entry, plus the logistics row. With 3 goods this
        // gives 5 rows, and with no goods it still gives 2.
        return 1 + goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_GOODS_RECEIPT_INFO;
        } else if (position == 1 + goodsList.size() + 1 - 1) {
            return ITEM_DELIVERY_LOGISTICS;
        } else {
            return ITEM_DELIVER_GOODS;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Pauses image requests while a fling settles and resumes them on idle or drag; the loader
        // is looked up through activity, the context captured in onCreateViewHolder.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(activity).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(activity).resumeGlideRequests();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeliverGoodsReceiptInfoHolder) {
            bindReceiptInfo((DeliverGoodsReceiptInfoHolder) holder);
        } else if (holder instanceof CAnd4PSDeliverGoodsHolder) {
            // Goods rows start at position 1, so subtracting 1 gives the goods list index:
            // position 1 reads element 0.
            bindGoodsItem((CAnd4PSDeliverGoodsHolder) holder, position - 1);
        } else {
            bindLogisticsHolder((DeliveryLogisticsHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context must be a BaseActivity or the cast throws; the same activity later
        // serves the click handlers and string lookups.
        activity = (BaseActivity) parent.getContext();
        switch (viewType) {
            case ITEM_GOODS_RECEIPT_INFO:
                return new DeliverGoodsReceiptInfoHolder(LayoutInflater.from(activity).inflate(R.layout.c_4ps_deliver_goods_receipt_info, parent, false));
            case ITEM_DELIVER_GOODS:
                return new CAnd4PSDeliverGoodsHolder(LayoutInflater.from(activity).inflate(R.layout.item_c_4ps_deliver_goods, parent, false));
            case ITEM_DELIVERY_LOGISTICS:
                // Saving the holder here is what lets the getters and setters reach the logistics
                // fields; a newly created logistics holder replaces the previous one.
                logisticsHolder = new DeliveryLogisticsHolder(LayoutInflater.from(activity).inflate(R.layout.item_c_4ps_delivery_logistics, parent, false));
                return logisticsHolder;
        }
        return null;
    }

    public void bindLogisticsHolder(final DeliveryLogisticsHolder holder) {
        // Hides the no-logistics choice once a bound goods row has reported isTiktok(); the mode
        // branches below set this visibility again.
        holder.noLogisticsButton.setVisibility(hasTiktokItem ? View.INVISIBLE : View.VISIBLE);

        // Every bind resets the delivery choice to optional logistics, so rebinding the row
        // discards a no-logistics selection.
        holder.optionalLogisticsButton.setChecked(true);
        holder.deliveryTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switches which input panel is visible: the logistics entry view for the optional
                // choice, the no-delivery view for the other.
                if (checkedId == R.id.cb_optional_logistics) {
                    toggleDeliveryMode(holder, true);
                } else if (checkedId == R.id.cb_no_logistics) {
                    toggleDeliveryMode(holder, false);
                }
            }
        });

        holder.deliverOrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked first, then the scanner is opened; the cast requires the
                // host to be CAnd4PSDeliverGoodsActivitiy.
                StatisticsUtil.trackEvent(activity.getString(R.string.click_code_msop004004), activity.getString(R.string.click_code_msop004004b),
                        activity.getString(R.string.click_code_004004b001));
                ((CAnd4PSDeliverGoodsActivitiy) activity).openCameraScan();
            }
        });

        if (!sfExpressMode) {
            holder.chooseCompanyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Tells the company picker which screen opened it.
                    bundle.putString("logisticcompany_form", "CAnd4PSDeliverGoodsActivitiy");
                    if (recommendCompanies != null) {
                        // Overwrites each recommended entry's pinyin field with the
                        // recommend-title string before the list goes into the bundle. The same
                        // objects stay in recommendCompanies, so the change persists.
                        for (int index = 0; index < recommendCompanies.size(); index++) {
                            ExpressCompanyBody body = recommendCompanies.get(index);
                            body.setExpresspinyin(activity.getResources().getString(R.string.title_recommend_company)); // 推荐
                        }
                        bundle.putSerializable("recommendList", (Serializable) recommendCompanies);
                    }
                    // Adds sourceType 2 only when some bound goods row has reported isTiktok().
                    if (hasTiktokItem) {
                        bundle.putString("sourceType", "2");      // 抖音单
                    }
                    activity.openActivity(LogisticCompanyActivity.class, bundle);
                }
            });
            // Non-SF mode hides the 3C notice and shows the scan and no-logistics controls.
            holder.orderSend3cText.setVisibility(View.GONE);
            holder.deliverOrCodeButton.setVisibility(View.VISIBLE);
            holder.noLogisticsButton.setVisibility(View.VISIBLE);
            // Rebinding clears the shown company name only when no code is stored in the tag, so
            // a chosen company stays shown.
            Object companyTag = holder.logisticsCompanyText.getTag();
            if (companyTag == null || TextUtils.isEmpty(companyTag.toString())) {
                holder.logisticsCompanyText.setText("");
            }
        } else {
            // SF mode hides the scan and no-logistics controls and shows a fixed courier name; the
            // tag is left alone because getLogisticsCompanyCode substitutes the code itself.
            holder.orderSend3cText.setVisibility(View.VISIBLE);
            holder.deliverOrCodeButton.setVisibility(View.GONE);
            holder.noLogisticsButton.setVisibility(View.GONE);
            holder.logisticsCompanyText.setText("顺丰速运");
        }
    }

    /**
     * Only flips the two panels' visibility; the radio state itself is read separately by
     * getDeliveryType.
     */
    public void toggleDeliveryMode(DeliveryLogisticsHolder holder, boolean optionalDelivery) {
        if (optionalDelivery) {
            holder.optionalDeliverView.setVisibility(View.VISIBLE);
            holder.noDeliverView.setVisibility(View.GONE);
        } else {
            holder.optionalDeliverView.setVisibility(View.GONE);
            holder.noDeliverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect for the logistics row on its next bind, while getLogisticsCompanyCode reads it
     * at once.
     */
    public void setSfExpressMode(boolean sfExpressMode) {
        this.sfExpressMode = sfExpressMode;
    }

    /**
     * Returns 1 for optional logistics, 2 for no logistics, and -1 when neither is checked or the
     * row has not been created. If both were reported checked, the later test makes it 2.
     */
    public int getDeliveryType() {
        if (logisticsHolder == null) {
            return -1;
        }
        int deliveryType = -1;
        if (logisticsHolder.optionalLogisticsButton.isChecked()) {
            deliveryType = 1;
        }
        if (logisticsHolder.noLogisticsButton.isChecked()) {
            deliveryType = 2;
        }
        logisticsHolder.deliveryTypeGroup.getChildCount();
        return deliveryType;
    }

    /**
     * Sets display text only; the code returned by getLogisticsCompanyCode comes from the tag
     * written by setLogisticsCompanyCode.
     */
    public void setLogisticsCompanyName(String companyName) {
        if (logisticsHolder == null) {
            return;
        }
        logisticsHolder.logisticsCompanyText.setText(Utility.nullToEmpty(companyName));
    }

    /**
     * Stores the code in the company text view's tag. A null code is stored as empty text, which
     * bindLogisticsHolder treats as no choice, so it clears the shown name on rebind.
     */
    public void setLogisticsCompanyCode(String companyCode) {
        if (logisticsHolder == null) {
            return;
        }
        logisticsHolder.logisticsCompanyText.setTag(Utility.nullToEmpty(companyCode));
    }

    /**
     * Returns the tag's text, null when no tag was set, or S02 in SF mode regardless of the tag.
     */
    public String getLogisticsCompanyCode() {
        if (logisticsHolder == null) {
            return null;
        }
        Object tag = logisticsHolder.logisticsCompanyText.getTag();
        String text = tag != null ? tag.toString() : null;
        if (sfExpressMode) {
            text = "S02";
        }
        return text;
    }

    /**
     * Returns the raw field text, which may be empty; null means only that the logistics row has
     * not been created.
     */
    public String getLogisticsNumber() {
        if (logisticsHolder == null) {
            return null;
        }
        return logisticsHolder.logisticsNumberEdit.getText().toString();
    }

    /**
     * A null number is written as empty text.
     */
    public void setLogisticsNumber(String number) {
        if (logisticsHolder == null) {
            return;
        }
        logisticsHolder.logisticsNumberEdit.setText(Utility.nullToEmpty(number));
    }

    /**
     * Like getLogisticsNumber, these return the raw field text or null before the row exists.
     */
    public String getDeliveryManName() {
        if (logisticsHolder == null) {
            return null;
        }
        return logisticsHolder.deliveryManEdit.getText().toString();
    }

    public String getDeliveryPhone() {
        if (logisticsHolder == null) {
            return null;
        }
        return logisticsHolder.deliveryPhoneEdit.getText().toString();
    }

    /**
     * Receipt row views, looked up once here and filled by bindReceiptInfo.
     */
    public class DeliverGoodsReceiptInfoHolder extends RecyclerView.ViewHolder {

        public TextView orderNumberText;
        public ImageView sensitiveToggle;
        public TextView buyerIdText;
        public TextView receiptInfoText;
        public TextView deliverInfoText;
        public TextView buyerRemarksText;
        public TextView sellerMemoText;

        public DeliverGoodsReceiptInfoHolder(@NonNull View itemView) {
            super(itemView);
            orderNumberText = itemView.findViewById(R.id.tv_order_number);
            sensitiveToggle = itemView.findViewById(R.id.iv_sensitive_visibility);
            buyerIdText = itemView.findViewById(R.id.tv_buyers_id);
            receiptInfoText = itemView.findViewById(R.id.tv_goods_receipt_info);
            deliverInfoText = itemView.findViewById(R.id.tv_deliver_goods_info);
            buyerRemarksText = itemView.findViewById(R.id.tv_buyers_remarks);
            sellerMemoText = itemView.findViewById(R.id.tv_seller_memo_remarks);
        }
    }

    /**
     * Logistics row views. The constructor also wires the search action and picks the layout
     * variant, so those settings belong to the holder rather than to each bind.
     */
    public class DeliveryLogisticsHolder extends RecyclerView.ViewHolder {
        public RadioButton optionalLogisticsButton;
        public RadioButton noLogisticsButton;
        public View noDeliverView;
        public RadioGroup deliveryTypeGroup;
        public TextView logisticsCompanyText;
        public TextView orderSend3cText;
        public EditText logisticsNumberEdit;
        public EditText deliveryManEdit;
        public EditText deliveryPhoneEdit;
        public RelativeLayout chooseCompanyButton;
        public ImageView deliverOrCodeButton;
        public View optionalDeliverView;
        public LinearLayout ytLayout;
        public LinearLayout scLayout;

        public DeliveryLogisticsHolder(@NonNull View itemView) {
            super(itemView);
            deliveryTypeGroup = itemView.findViewById(R.id.rg_select);
            optionalLogisticsButton = itemView.findViewById(R.id.cb_optional_logistics);
            noLogisticsButton = itemView.findViewById(R.id.cb_no_logistics);
            optionalDeliverView = itemView.findViewById(R.id.v_optional_logistics_deliver);
            noDeliverView = itemView.findViewById(R.id.v_optional_no_deliver);
            chooseCompanyButton = itemView.findViewById(R.id.btn_choice_logistics_company);
            logisticsCompanyText = itemView.findViewById(R.id.tv_logistics_company);
            logisticsNumberEdit = itemView.findViewById(R.id.et_logistics_number);
            deliverOrCodeButton = itemView.findViewById(R.id.btn_deliver_or_code);
            deliveryManEdit = itemView.findViewById(R.id.et_delivery_man);
            deliveryPhoneEdit = itemView.findViewById(R.id.et_delivery_phone);
            ytLayout = itemView.findViewById(R.id.lin_normal_yt_c);
            scLayout = itemView.findViewById(R.id.lin_normal_sc);
            orderSend3cText = itemView.findViewById(R.id.order_send_3c);

            // Caps the delivery-person field with LimitCharLengthFilter set to 20.
            InputFilter[] filtersNew = {new LimitCharLengthFilter(20)};
            deliveryManEdit.setFilters(filtersNew);
            logisticsNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard search action hands the current tracking-number text to
                    // onSearch; returning false leaves the default handling of the action in
                    // place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (selectListener != null) {
                            selectListener.onSearch(logisticsNumberEdit.getText().toString());
                        }
                    }
                    return false;
                }
            });
            // compactLayout chooses between the two layout groups once, at construction.
            if (compactLayout) {
                ytLayout.setVisibility(View.GONE);
                scLayout.setVisibility(View.VISIBLE);
            } else {
                ytLayout.setVisibility(View.VISIBLE);
                scLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Goods row views filled by bindGoodsItem; this holder is what onSelectItem receives when the
     * choice button is tapped.
     */
    public class CAnd4PSDeliverGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView choiceButton;
        public ImageView goodsPicView;
        public TextView goodsNameText;
        public TextView unitPriceText;
        public TextView quantityText;
        public TextView attributeText;
        public TextView goodsCodeText;
        public ImageView warehouseIcon;
        public TextView refundPendingText;

        public CAnd4PSDeliverGoodsHolder(@NonNull View itemView) {
            super(itemView);
            choiceButton = itemView.findViewById(R.id.btn_choice);
            goodsPicView = itemView.findViewById(R.id.iv_goods_pic);
            goodsNameText = itemView.findViewById(R.id.tv_goods_name);
            unitPriceText = itemView.findViewById(R.id.tv_unit_price);
            quantityText = itemView.findViewById(R.id.tv_number);
            attributeText = itemView.findViewById(R.id.tv_commodity_attribute);
            goodsCodeText = itemView.findViewById(R.id.tv_commodity_code);
            warehouseIcon = itemView.findViewById(R.id.iv_ware_house);
            refundPendingText = itemView.findViewById(R.id.refund_pending);
        }
    }

    /**
     * Host callbacks: onSelectItem gets the goods row holder whose choice button was tapped, and
     * onSearch gets the tracking number from a keyboard search action.
     */
    public interface OnSelectItemListener {
        void onSelectItem(RecyclerView.ViewHolder holder);

        void onSearch(String content);
    }

    /**
     * Fills the receipt row from the first receipt entry only; an empty list leaves the row
     * untouched.
     */
    private void bindReceiptInfo(DeliverGoodsReceiptInfoHolder holder) {
        if (receiptInfoList == null) {
            return;
        }
        if (receiptInfoList.isEmpty()) {
            return;
        }
        CAnd4psDeliverInfoBody info = receiptInfoList.get(0);
        String orderNumber = info.getOrderCode();
        String buyerName = info.getUserName();
        String receiptInfo = info.getCustomerAddress();
        String buyerRemarks = info.getBuyerOrdRemark();
        String sellerMemo = info.getSellerOrdRemark();

        // When hidden, the row shows the masked address and name and the toggle carries tag 1. One
        // tap swaps in the full values, sets tag 0 and removes the listener, so the values stay
        // revealed until the row is bound again.
        if (sensitiveInfoHidden) {
            holder.sensitiveToggle.setVisibility(View.VISIBLE);
            holder.sensitiveToggle.setTag("1");
            holder.sensitiveToggle.setBackground(context.getResources().getDrawable(R.drawable.login_icon_hide));
            holder.sensitiveToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.sensitiveToggle.setOnClickListener(null);
                    holder.sensitiveToggle.setImageBitmap(null);
                    holder.sensitiveToggle.setTag("0");
                    holder.sensitiveToggle.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show));

                    holder.receiptInfoText.setText(Utility.nullToEmpty(receiptInfo));
                    holder.buyerIdText.setText(Utility.nullToEmpty(buyerName));
                }
            });
            holder.receiptInfoText.setText(Utility.nullToEmpty(info.getCustomerAddressT()));
            holder.buyerIdText.setText(Utility.nullToEmpty(info.getUserNameT()));
        } else {
            holder.sensitiveToggle.setVisibility(View.GONE);
            holder.receiptInfoText.setText(Utility.nullToEmpty(receiptInfo));
            holder.buyerIdText.setText(Utility.nullToEmpty(buyerName));
        }
        holder.orderNumberText.setText(Utility.nullToEmpty(orderNumber));
        // The deliver-info line is always written as empty text.
        holder.deliverInfoText.setText(Utility.nullToEmpty(""));
        // Empty or null remarks show the placeholder string R.string.wu instead of a blank line.
        holder.buyerRemarksText.setText(TextUtils.isEmpty(buyerRemarks) ? activity.getString(R.string.wu) : buyerRemarks);
        holder.sellerMemoText.setText(TextUtils.isEmpty(sellerMemo) ? (activity.getString(R.string.wu)) : sellerMemo);
    }

    /**
     * Fills one goods row from goodsList at index, which is the adapter position minus 1.
     */
    private void bindGoodsItem(CAnd4PSDeliverGoodsHolder holder, int index) {
        if (goodsList == null) {
            return;
        }
        if (goodsList.isEmpty()) {
            return;
        }
        CAnd4psDeliverBody deliver = goodsList.get(index);
        boolean beInReturn = "1".equals(deliver.getRETURNSTATUSVALUE());        //售后中
        boolean selected = deliver.isChecked();
        String imageUrl = deliver.getImgUrl();
        String goodsName = deliver.getProductName();
        String unitPrice = deliver.getUnitPrice();
        String quantity = deliver.getSaleNum();

        String commodityAttribute1 = deliver.getCommodityFeature1();
        String commodityAttribute2 = deliver.getCommodityFeature2();
        String commodityCode = deliver.getProductCode();
        String warehouseFlag = deliver.getFpsdeliveryflag();
        // Return status 6 disables the choice and shows the refund-progress text. Status 1 shows
        // the refund-pending text, and any other status hides the notice.
        boolean haveBeenSend = "6".equals(deliver.getRETURNSTATUSVALUE());
        // Latches the flag, so a later row without isTiktok() cannot clear it.
        if (!hasTiktokItem) {
            hasTiktokItem = deliver.isTiktok();
        }
        // The icon mirrors the entry's checked state; it changes only when the row is bound again,
        // not when the button is tapped.
        if (selected) {
            holder.choiceButton.setImageResource(R.drawable.select_logistics_type_pressed);
        } else {
            holder.choiceButton.setImageResource(R.drawable.select_logistics_type_defult);
        }
        holder.choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onSelectItem(holder);
                }
            }
        });

        holder.refundPendingText.setVisibility((beInReturn || haveBeenSend) ? View.VISIBLE : View.INVISIBLE);
        // Opens the refund list at tab index 1 for status 1 and at 5 otherwise; the listener is
        // set on every row but is reachable only while the notice is visible.
        holder.refundPendingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, RefundMainActivity.class);
                Bundle b = new Bundle();
                if (beInReturn) {
                    b.putInt("tabIndex", 1);
                } else {
                    b.putInt("tabIndex", 5);
                }
                i.putExtras(b);
                activity.startActivity(i);
            }
        });
        // Replaces the selection icon chosen above with the unavailable one.
        if (haveBeenSend) {
            holder.choiceButton.setEnabled(false);
            holder.choiceButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_unable_select));
            holder.refundPendingText.setText(R.string.app_refund_progress);
        } else if (beInReturn) {
            // Re-enabling matters because holders are reused; a row recycled from a status 6 entry
            // would otherwise stay disabled.
            holder.choiceButton.setEnabled(true);
            holder.refundPendingText.setText(R.string.refund_pending);
        } else {
            holder.choiceButton.setEnabled(true);
            holder.refundPendingText.setVisibility(View.INVISIBLE);
        }

        // The image loads through the application instance rather than through
        // the activity.
        MyApplication myApplication = MyApplication.getInstance2();
        myApplication.getAppContext();
        ImageLoadUtils.getInstance(myApplication).loadUrl(imageUrl, holder.goodsPicView, R.drawable.app_img_default_small);
        holder.goodsNameText.setText(Utility.nullToEmpty(goodsName));
        // Prefixes the currency and multiplication signs: a price of 12.50 shows as ¥12.50, and a
        // null price shows just ¥.
        holder.unitPriceText.setText("¥" + Utility.nullToEmpty(unitPrice));
        holder.quantityText.setText("×" + Utility.nullToEmpty(quantity));
        // The two feature strings are joined with no separator, so Red and XL show as RedXL.
        holder.attributeText.setText(Utility.nullToEmpty(commodityAttribute1) + Utility.nullToEmpty(commodityAttribute2));
        holder.goodsCodeText.setText(Utility.nullToEmpty(commodityCode));
        // Only the flag value 1 shows the warehouse icon.
        if ("1".equals(warehouseFlag)) {
            holder.warehouseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.warehouseIcon.setVisibility(View.GONE);
        }
    }

    public void setExpressCompanies(List<ExpressCompanyBody> expressCompanies) {
        this.expressCompanies = expressCompanies;
    }

    /**
     * Rebuilds recommendCompanies from company models, copying only name and code. A null or empty
     * input keeps the previous list unchanged.
     */
    public void setRecommendCompanies(List<CompanyModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (recommendCompanies == null) {
            recommendCompanies = new ArrayList<>();
        }
        recommendCompanies.clear();
        for (CompanyModel companyModel : list) {
            ExpressCompanyBody body = new ExpressCompanyBody();
            body.setExpressCompanyName(companyModel.getCompanyName());
            body.setExpressCompanyCode(companyModel.getCompanyCode());
            recommendCompanies.add(body);
        }
    }

    public boolean isCompactLayout() {
        return compactLayout;
    }

    /**
     * Call this before the logistics row's holder is created; a later change affects only holders
     * created after it.
     */
    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }
}
