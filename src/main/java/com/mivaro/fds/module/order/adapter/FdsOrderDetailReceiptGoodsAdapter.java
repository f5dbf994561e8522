/*
 * Backs the goods receipt list. Row 0 shows the first order map's buyer, address and remarks
 * without masking, one single-choice goods row follows per order line, and the last row is the
 * receipt confirmation form. The form shows a check-code input when the activity's confirmType is
 * "1"; otherwise it shows a one-photo image picker whose save and delete events report the image
 * path through OnEventSetListener. While the list is attached, image loading pauses during fling
 * settling and resumes in other scroll states.
 */
package com.mivaro.fds.module.order.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.fds.module.order.model.FDSOrderDetailOrderMap;
import com.mivaro.fds.module.order.ui.FDSOrderReceiptForGoodsActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.YTImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货的适配器
 */
public class FdsOrderDetailReceiptGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Obtained by casting the constructor's context; its confirmType selects the form mode.
     */
    private FDSOrderReceiptForGoodsActivity activity;
    private List<FDSOrderDetailOrderMap> orderMaps;

    /**
     * Never null after construction; its size sets the item count and the position-to-line
     * mapping.
     */
    private List<FDSOrderDetailLine> orderLines;

    private OnEventSetListener eventListener;

    private LayoutInflater inflater;

    /**
     * The last bound form row, exposed so the activity can reach its check code input and picker;
     * null until bound.
     */
    public ConfirmTypeHolder confirmTypeHolder;

    /**
     * setImpagePath receives the saved image URL, or null after a deletion; this adapter never
     * calls onSelectItem.
     */
    public interface OnEventSetListener {
        void onSelectItem(RecyclerView.ViewHolder holder);

        void setImpagePath(String url);
    }

    public FdsOrderDetailReceiptGoodsAdapter(Context context, List<FDSOrderDetailOrderMap> orderMaps,
                                             List<FDSOrderDetailLine> orderLines,
                                             OnEventSetListener eventListener) {
        // Throws ClassCastException unless the context is an FDSOrderReceiptForGoodsActivity.
        this.activity = (FDSOrderReceiptForGoodsActivity) context;
        this.orderMaps = orderMaps;
        this.orderLines = orderLines == null ? new ArrayList<FDSOrderDetailLine>() : orderLines;
        this.eventListener = eventListener;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new DeliverOrderInfoHolder(inflater.inflate(R.layout.fds_list_item_order_arrival_goods_info, parent, false));
                break;
            case 2:
                holder = new DeliverGoodsHolder(inflater.inflate(R.layout.fds_item_deliver_goods, parent, false));
                break;
            case 3:
                holder = new ConfirmTypeHolder(inflater.inflate(R.layout.fds_item_receipt_goods_receiving_document, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is caught and dropped, leaving that row as far as it got.
        try {
            if (holder instanceof DeliverOrderInfoHolder) {
                bindOrderInfo((DeliverOrderInfoHolder) holder);
            } else if (holder instanceof ConfirmTypeHolder) {
                bindConfirmType((ConfirmTypeHolder) holder);
            } else {
                // Goods rows start at position 1 after the order info row, so position 1 maps to
                // line index 0.
                bindGoodsHolder((DeliverGoodsHolder) holder, position - 1);
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach adds a listener that throttles image loading by scroll state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Activity activity2 = activity;
                // Once the activity is destroyed the listener does nothing; isDestroyed exists
                // only from API 17, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity2.isDestroyed()) {
                    return;
                }
                // Requests pause only while a fling settles and resume on idle or drag.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.pauseRequests(activity);
                } else {
                    ImageLoadUtils.resumeRequests(activity);
                }
            }
        });
    }

    private void bindGoodsHolder(DeliverGoodsHolder gHolder, int position) {
        if (orderLines == null || orderLines.isEmpty()) {
            return;
        }

        final FDSOrderDetailLine line = orderLines.get(position);
        final boolean checked = line.isChecked();
        String image = line.getCmmdtyUrl();
        String commodityName = line.getCmmdtyName();
        String unitPrice = line.getPrice();
        String quantity = line.getSaleQty();
        String commodityCode = line.getCmmdtyCode();

        if (checked) {
            gHolder.choiceButton.setImageResource(R.drawable.select_logistics_type_pressed);
        } else {
            gHolder.choiceButton.setImageResource(R.drawable.select_logistics_type_defult);
        }
        // Single choice: every line is cleared before this one is checked, so exactly one line
        // ends checked, and notifyDataSetChanged refreshes every icon.
        gHolder.choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FDSOrderDetailLine item : orderLines) {
                    item.setChecked(false);
                }
                line.setChecked(true);
                notifyDataSetChanged();
            }
        });

        ImageLoadUtils.loadBitmapWithPlaceholder(activity, gHolder.goodsPicView, image, R.drawable.default_small);
        gHolder.goodsNameView.setText(Utility.emptyIfNull(commodityName));
        if (!EmptyUtil.isEmpty(unitPrice)) {
            gHolder.unitPriceView.setText("\u00a5" + Utility.emptyIfNull(unitPrice));
        } else {
            gHolder.unitPriceView.setText("");
        }
        if (!EmptyUtil.isEmpty(quantity)) {
            gHolder.quantityView.setText("\u00d7" + Utility.emptyIfNull(quantity));
        } else {
            gHolder.quantityView.setText("");
        }

        gHolder.commodityCodeView.setText(Utility.emptyIfNull(commodityCode));
    }

    private void bindOrderInfo(DeliverOrderInfoHolder iHolder) {
        if (EmptyUtil.isEmptyList(orderMaps)) {
            return;
        }

        // Only the first order map is shown; a null or empty list leaves the row unbound.
        FDSOrderDetailOrderMap orderMap = orderMaps.get(0);
        iHolder.sellerMemoView.setText(orderMap.getSupplierRemark());
        iHolder.buyerIdView.setText(orderMap.getCustomerName());
        iHolder.orderNumberView.setText(orderMap.getB2cOrderCode());
        iHolder.receiptInfoView.setText(orderMap.getCustomerAddress());

        // 客户备注
        if (!EmptyUtil.isEmpty(orderMap.getOrderRemark())) {
            iHolder.buyerRemarksView.setText(orderMap.getOrderRemark());
        } else {
            iHolder.buyerRemarksView.setVisibility(View.GONE);
        }
    }

    public void bindConfirmType(final ConfirmTypeHolder holder) {

        // Cached before the mode branch so the activity reaches the form in either mode.
        confirmTypeHolder = holder;

        // Any confirmType other than "1" selects the photo upload mode.
        if (activity.confirmType.equals("1")) { // 核对
            holder.checkCodeLayout.setVisibility(View.VISIBLE);
            holder.uploadPicLayout.setVisibility(View.GONE);
        } else {
            holder.checkCodeLayout.setVisibility(View.GONE);
            holder.uploadPicLayout.setVisibility(View.VISIBLE);
            // The picker holds at most one photo. onSave adds the image to the picker and then
            // reports its URL, while onDelete reports null so the stored path is cleared.
            holder.receiptImagePicker.setMaxPhotoNumber(1);
            holder.receiptImagePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {
                @Override
                public void onDelete(int index) {
                    eventListener.setImpagePath(null);
                }

                @Override
                public void onSave(String imageUrl) {
                    holder.receiptImagePicker.addImage(imageUrl);
                    eventListener.setImpagePath(imageUrl);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 2 lines give size 4, so position 0 is order info, 1 and 2 are goods and 3 is
        // the form.
        int size = orderLines.size() + 1 + 1;
        if (position == 0) {
            return 1;
        } else if (position == size - 1) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return orderLines.size() + 1 + 1;

    }

    public class DeliverOrderInfoHolder extends RecyclerView.ViewHolder {

        public TextView orderNumberView;
        public TextView buyerIdView;
        public TextView receiptInfoView;
        public TextView buyerRemarksView;
        public TextView sellerMemoView;

        public DeliverOrderInfoHolder(View view) {
            super(view);
            orderNumberView = (TextView) view.findViewById(R.id.tv_order_number);
            buyerIdView = (TextView) view.findViewById(R.id.tv_buyers_id);
            receiptInfoView = (TextView) view.findViewById(R.id.tv_goods_receipt_info);
            buyerRemarksView = (TextView) view.findViewById(R.id.tv_buyers_remarks);
            sellerMemoView = (TextView) view.findViewById(R.id.tv_seller_memo_remarks);
        }
    }

    public class DeliverGoodsHolder extends RecyclerView.ViewHolder {

        public ImageView choiceButton;
        public ImageView goodsPicView;
        public TextView goodsNameView;
        public TextView unitPriceView;
        public TextView quantityView;
        public TextView commodityCodeView;

        public DeliverGoodsHolder(View view) {
            super(view);
            choiceButton = (ImageView) view.findViewById(R.id.btn_choice);
            goodsPicView = (ImageView) view.findViewById(R.id.iv_goods_pic);
            goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
            unitPriceView = (TextView) view.findViewById(R.id.tv_unit_price);
            quantityView = (TextView) view.findViewById(R.id.tv_number);
            commodityCodeView = (TextView) view.findViewById(R.id.tv_commodity_code);
        }
    }

    /**
     * Views of the form row: the check code section with its input, and the upload section with
     * the receipt image picker.
     */
    public class ConfirmTypeHolder extends RecyclerView.ViewHolder {

        public View uploadPicLayout;
        public View checkCodeLayout;
        public EditText checkCodeInput;
        public YTImagePicker receiptImagePicker;

        public ConfirmTypeHolder(View view) {
            super(view);
            uploadPicLayout = view.findViewById(R.id.layout_receipt_upload_pic);
            checkCodeLayout = view.findViewById(R.id.layout_receipt_check_code);
            checkCodeInput = (EditText) view.findViewById(R.id.et_check_code);
            receiptImagePicker = (YTImagePicker) view.findViewById(R.id.mip_receiving_documnet);
        }
    }
}
