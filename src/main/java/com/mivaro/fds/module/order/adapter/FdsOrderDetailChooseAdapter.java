/*
 * Lists an order's lines with a check image on each row so the user can pick goods. The selection
 * state lives in each FDSOrderDetailLine and is only drawn here, while taps go to an
 * OnSelectItemListener that decides what to do. onCreateViewHolder takes the hosting
 * FDSBaseActivity from the parent's context. That activity is then used to load pictures and to
 * pause image requests during flings, through a scroll listener added on attach and removed on
 * detach.
 */
package com.mivaro.fds.module.order.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.order.model.FDSOrderDetailLine;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.Utility;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class FdsOrderDetailChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FDSOrderDetailLine> lines;
    /**
     * Set in onCreateViewHolder, which runs before any bind of the holder it creates, so bindItem
     * can use it for image loading; the parent's context must be an FDSBaseActivity or the cast
     * throws.
     */
    private FDSBaseActivity activity;
    private OnSelectItemListener listener;
    private RecyclerView.OnScrollListener scrollListener;

    public FdsOrderDetailChooseAdapter(List<FDSOrderDetailLine> lines, OnSelectItemListener listener) {
        // Null or empty input is replaced by a new empty list, so getItemCount does not start from
        // null.
        this.lines = EmptyUtil.isEmptyList(lines) ? new ArrayList<>() : lines;
        this.listener = listener;
    }

    private void bindItem(DeliverGoodsHolder holder, int position) {
        if (EmptyUtil.isEmptyList(lines)) {
            return;
        }
        FDSOrderDetailLine line = lines.get(position);
        // The checked flag is read from the model on every bind, so toggling a line and rebinding
        // its row redraws the check image.
        boolean choose = line.isChecked();
        String pictureUrl = line.getCmmdtyUrl();
        String goodsName = line.getCmmdtyName();
        String unitPrice = line.getPrice();
        String number = line.getSaleQty();
        String commodityCode = line.getCmmdtyCode();
        if (choose){
            holder.choiceButton.setImageResource(R.drawable.select_logistics_type_pressed);
        }else {
            holder.choiceButton.setImageResource(R.drawable.select_logistics_type_defult);
        }
        holder.choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder itself is passed on, so the listener can find the row through its
                // adapter position; nothing changes here until the listener updates the model and
                // refreshes.
                if (listener != null) {
                    listener.onSelectItem(holder);
                }
            }
        });
        ImageLoadUtils.loadBitmapWithPlaceholder(activity, holder.picture, pictureUrl, R.drawable.default_small);
        holder.goodsName.setText(Utility.emptyIfInvalid(goodsName));
        if (!EmptyUtil.isEmptyString(unitPrice)) {
            holder.unitPrice.setText("¥"+Utility.emptyIfInvalid(unitPrice));
        } else {
            // An empty price restores the text the layout had when the holder was created, instead
            // of leaving a previous row's value.
            holder.unitPrice.setText(holder.defaultUnitPrice);
        }
        if (!EmptyUtil.isEmptyString(number)) {
            holder.number.setText("x" + Utility.emptyIfInvalid(number));
        } else {
            holder.number.setText(holder.defaultNumber);
        }
        holder.commodityCode.setText(Utility.emptyIfInvalid(commodityCode));
    }

    public void setLines(List<FDSOrderDetailLine> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Created once and kept in the field, so the same instance can later be removed in
        // onDetachedFromRecyclerView.
        if (scrollListener == null) scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused only while a fling is settling and is resumed on any
                // other state, such as idle or dragging.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.pauseRequests(activity);
                } else {
                    ImageLoadUtils.resumeRequests(activity);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates DeliverGoodsHolder, so
        // the cast matches.
        bindItem((DeliverGoodsHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        activity = (FDSBaseActivity) parent.getContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.fds_item_deliver_goods, parent, false);
        return new DeliverGoodsHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, and RecyclerView only reuses a holder for a
        // matching type, so rows are not recycled across positions.
        return position;
    }

    public class DeliverGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView choiceButton;
        public ImageView picture;
        public TextView goodsName;
        public TextView unitPrice;
        public TextView number;
        public TextView commodityCode;
        private CharSequence defaultUnitPrice;
        private CharSequence defaultNumber;

        public DeliverGoodsHolder(View itemView) {
            super(itemView);
            choiceButton = itemView.findViewById(R.id.btn_choice);
            picture = itemView.findViewById(R.id.iv_goods_pic);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            unitPrice = itemView.findViewById(R.id.tv_unit_price);
            number = itemView.findViewById(R.id.tv_number);
            commodityCode = itemView.findViewById(R.id.tv_commodity_code);
            // Captured right after lookup and before any bind, so these hold the layout's original
            // text, which is used when a value is empty.
            defaultUnitPrice = unitPrice.getText();
            defaultNumber = number.getText();
        }
    }

    public interface OnSelectItemListener{
        void onSelectItem(RecyclerView.ViewHolder holder);
    }
}
