/*
 * Shows the commodity list as RecyclerView rows, one per CommodityListInfoBody, each with codes,
 * picture, title, brand, an "MC" tag and two status labels looked up from numeric codes. A
 * CommodityListDeleteBody shared with the caller switches the rows between two modes. In normal
 * mode a tap is passed to onItemClick. In selection mode the checkboxes show, and a tap toggles
 * the item's needDelete flag and then reports through onAllSelectChanged whether every item is
 * marked. The Context captured in onCreateViewHolder is reused by binding and by the scroll
 * listener, which pauses image requests during a fling and resumes them otherwise.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListDeleteBody;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;

import java.util.ArrayList;
import java.util.List;

public class SPCommodityListInfoAdapter extends RecyclerView.Adapter {

    /**
     * Backing rows; the constructor swaps a null list for an empty one, so getItemCount never
     * dereferences null. The list passed in is kept as the same object, not copied.
     */
    List<CommodityListInfoBody> bodies;
    /**
     * Set from the parent in onCreateViewHolder; binding and the scroll listener both read it, so
     * it stays null until the first holder is created.
     */
    private Context context;
    onSelectListener listener;
    /**
     * Mode flags read at bind time and again on each click: getSelected() decides checkbox
     * visibility and what a tap does, and getDeleting() ticks every checkbox. A change to it only
     * reaches rows once they are rebound.
     */
    CommodityListDeleteBody deleteBody;
    /**
     * Created once and kept, so onDetachedFromRecyclerView removes the same instance that was
     * added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public SPCommodityListInfoAdapter(List<CommodityListInfoBody> body, onSelectListener listener, CommodityListDeleteBody deleteBody) {
        this.bodies = body == null ? new ArrayList<CommodityListInfoBody>() : body;
        this.listener = listener;
        this.deleteBody = deleteBody;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reusing the stored listener means a second attach doesn't build a second object.
        if (scrollListener == null) {
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SCROLL_STATE_SETTLING is the fling after the finger lifts; image requests pause
                // there and resume for IDLE and DRAGGING.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.with(context);
                    ImageLoadUtils.pauseRequests();
                } else {
                    ImageLoadUtils.with(context);
                    ImageLoadUtils.resumeRequests();
                }
            }
        };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public int getItemCount() {
        return bodies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captured here because the constructor takes no Context; every later image load and
        // string lookup uses it.
        context = viewGroup.getContext();
        return new SPCommodityListInfoHolder(LayoutInflater.from(context)
                .inflate(R.layout.sp_recycle_item_commodity_list_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SPCommodityListInfoHolder infoHolder = (SPCommodityListInfoHolder) holder;

        // Any exception thrown while binding is swallowed by the empty catch, leaving the row with
        // whatever had been set before it.
        try {
            // bodies is non-null after the constructor; this returns early when the list is empty.
            if (bodies == null || bodies.isEmpty()) {
                return;
            }
            final CommodityListInfoBody body = bodies.get(position);
            String imgUrl = body.getImgAUrl();
            //供应商编号
            infoHolder.supplierProductCode.setText(body.getItemCode());
            //图片
            ImageLoadUtils.loadImage(context, infoHolder.goodsPic, imgUrl, R.drawable.sp_default_small_pic);
            //商品标题
            infoHolder.goodsName.setText(body.getCmTitle());
            //品牌名称
            infoHolder.brandsName.setText(body.getBrandName());
            //是否是通用商品
            infoHolder.universalTag.setVisibility("MC".equals(body.getProductType()) ? View.VISIBLE : View.GONE);
            //平台商品编号
            infoHolder.suningProductCode.setText(body.getProductCode());

            //商品状态的处理
            String productStatus = body.getApplyStatus();
            // Starts empty so that a null, empty, literal "null" or unlisted code clears the label
            // instead of leaving text from the row this recycled holder showed before. For
            // example, code "12" picks sp_commodity_list_apply_status12, while "18" leaves "".
            String productStatusStr = "";
            if (!TextUtils.isEmpty(productStatus) && !"null".equals(productStatus)) {
                switch (productStatus) {
                    case "10":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status10);
                        break;
                    case "11":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status11);
                        break;
                    case "12":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status12);
                        break;
                    case "13":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status13);
                        break;
                    case "14":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status14);
                        break;
                    case "15":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status15);
                        break;
                    case "16":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status16);
                        break;
                    case "17":
                        productStatusStr = context.getString(R.string.sp_commodity_list_apply_status17);
                        break;
                    default:
                        break;
                }
            }
            infoHolder.productStatus.setText(productStatusStr);

            //内容状态的处理
            String contentStatus = body.getContentStatus();
            // Same mapping as the product status, using the content-status strings; codes outside
            // "10" to "17" show an empty label.
            String contentStatusStr = "";
            if (!TextUtils.isEmpty(contentStatus) && !"null".equals(contentStatus)) {
                switch (contentStatus) {
                    case "10":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status10);
                        break;
                    case "11":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status11);
                        break;
                    case "12":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status12);
                        break;
                    case "13":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status13);
                        break;
                    case "14":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status14);
                        break;
                    case "15":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status15);
                        break;
                    case "16":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status16);
                        break;
                    case "17":
                        contentStatusStr = context.getString(R.string.sp_commodity_list_content_status17);
                        break;
                    default:
                        break;
                }
            }
            infoHolder.contentStatus.setText(contentStatusStr);

            // Checkboxes are shown only in selection mode.
            infoHolder.checkBox.setVisibility(deleteBody.getSelected() ? View.VISIBLE : View.GONE);

            // A row is ticked when the delete body's deleting flag is on, which ticks every row,
            // or when this item's own needDelete flag is set, so ticks survive recycling.
            infoHolder.checkBox.setChecked(deleteBody.getDeleting() || body.isNeedDelete() ? true : false);

            // A new listener is set on every bind, capturing this holder and this position's body,
            // so a tap acts on the item currently shown.
            infoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteBody.getSelected()) {
                        CheckBox checkBox = infoHolder.checkBox;
                        // Flips the visible checkbox and writes the same value into the item's
                        // needDelete flag, keeping the model in step with the screen.
                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                            body.setNeedDelete(false);
                        } else {
                            checkBox.setChecked(true);
                            body.setNeedDelete(true);
                        }
                        //判断是不是都选中了
                        for (CommodityListInfoBody body : bodies) {
                            if (!body.isNeedDelete()) {
                                listener.onAllSelectChanged(false);
                                return;
                            }
                        }
                        listener.onAllSelectChanged(true);
                    } else {
                        // Outside selection mode, the tapped item goes to onItemClick when a
                        // listener was supplied.
                        if (listener != null) {
                            listener.onItemClick(body);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 接口
     */
    public interface onSelectListener {
        /**
         * Called with the tapped item when selection mode is off.
         */
        void onItemClick(CommodityListInfoBody body);

        /**
         * Called after each toggle in selection mode with whether all items are now marked for
         * deletion.
         */
        void onAllSelectChanged(boolean selectAll);
    }


    /**
     * holder
     */
    public class SPCommodityListInfoHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView supplierProductCode;//供应商编号
        public TextView productStatus;//商品状态
        public TextView contentStatus;//内容状态
        public CheckBox checkBox;//多选按钮
        public ImageView goodsPic;//商品图片
        public TextView goodsName;//商品名称
        public TextView brandsName;//品牌
        public TextView universalTag;//通用标识
        public TextView suningProductCode;//平台商品编码

        /**
         * Looks up every row view once per holder, so binding only sets values.
         */
        public SPCommodityListInfoHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ln_commodity_list_item);
            supplierProductCode = (TextView) itemView.findViewById(R.id.tv_commodity_list_supplier_product_code);
            checkBox = (CheckBox) itemView.findViewById(R.id.rb_check_btn);
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            brandsName = (TextView) itemView.findViewById(R.id.tv_brands_name);
            universalTag = (TextView) itemView.findViewById(R.id.tv_is_universal);
            suningProductCode = (TextView) itemView.findViewById(R.id.tv_commodity_list_suning_product_code);
            productStatus = (TextView) itemView.findViewById(R.id.tv_commodity_list_product_status);
            contentStatus = (TextView) itemView.findViewById(R.id.tv_commodity_list_content_status);
        }
    }
}
