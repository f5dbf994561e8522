/*
 * Shows a list of products as RecyclerView rows, each with supplier code, image, title, brand,
 * product code and two status texts. A shared CommodityListDeleteBody switches the list between
 * browse mode, where a row tap is passed to onSelectListener, and edit mode, where a tap toggles
 * the row's needDelete mark and reports whether every row is now marked. The adapter listens to
 * scroll state to pause image requests during a fling and resume them afterwards. context is set
 * in onCreateViewHolder and used by image loading and the status text lookups, so those need a
 * holder to have been created first.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListDeleteBody;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:商详列表商品
 */
public class SPCommodityListInfoAdapter extends RecyclerView.Adapter<SPCommodityListInfoAdapter.SPCommodityListInfoHolder> {
    /**
     * Kept so onDetachedFromRecyclerView can remove the same listener instance it added.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private List<CommodityListInfoBody> list;
    private onSelectListener listener;
    private Context context;
    /**
     * Shared with the owner; editable and selected are read on every bind, so a change shows only
     * after rows are bound again.
     */
    private CommodityListDeleteBody deleteBody;

    public SPCommodityListInfoAdapter(List<CommodityListInfoBody> list, onSelectListener listener, CommodityListDeleteBody deleteBody) {
        // A null list becomes an empty one, so getItemCount and the tap scan can read it without
        // null checks.
        this.list = list == null ? new ArrayList<CommodityListInfoBody>() : list;
        this.listener = listener;
        this.deleteBody = deleteBody;
    }

    @Override
    public SPCommodityListInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context of the parent RecyclerView, reused by bindItem and the status text lookups.
        context = parent.getContext();
        return new SPCommodityListInfoHolder(LayoutInflater.from(context).inflate(R.layout.sp_recycle_item_commodity_list_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final SPCommodityListInfoHolder holder, int position) {
        // An exception while binding is caught here, so the row keeps whatever views were set
        // before it was thrown.
        try {
            bindItem(holder, position);
        } catch (Exception e) {

        }
    }

    /**
     * 数据量增多时，滑动时会让图片加载卡顿，所以当滚动时请 暂停下载线程池，
     * 当停止滑动时继续上载线程池
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 添加滑动的监听
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests pause only while a fling settles; both idle and finger dragging resume
                // them.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener stops scroll events from reaching this adapter after it is
        // detached.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private void bindItem(final SPCommodityListInfoHolder holder, int position) {
        // Position indexes the list directly, so row order is list order.
        if (list == null || list.isEmpty()) {
            return;
        }
        final CommodityListInfoBody body = list.get(position);
        String imgUrl = body.getImgAUrl();
        //供应商编码
        holder.supplierCodeView.setText(body.getItemCode());
        //商品图
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.goodsPicView, imgUrl, R.drawable.sp_default_small_pic);
        //商品信息
        holder.goodsNameView.setText(body.getCmTitle());
        holder.brandNameView.setText(body.getBrandName());
        // The universal label shows only for "MC" products.
        holder.universalView.setVisibility("MC".equals(body.getProductType()) ? View.VISIBLE : View.GONE);
        //商品状态
        holder.productCodeView.setText(body.getProductCode());
        String applyStatus = getApplyStatusText(body.getApplyStatus());
        holder.productStatusView.setText(applyStatus);
        String contentStatus = getContentStatusText(body.getContentStatus());
        holder.contentStatusView.setText(contentStatus);
        //设置是否编辑状态
        holder.checkBox.setVisibility(deleteBody.isEditable() ? View.VISIBLE : View.GONE);
        //设置是否选择
        holder.checkBox.setChecked(deleteBody.isSelected() || body.isNeedDelete());
        // The tap is resolved at click time, so switching deleteBody into edit mode changes what
        // the tap does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteBody.isEditable()) { //编辑状态
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        body.setNeedDelete(false);
                    } else {
                        holder.checkBox.setChecked(true);
                        body.setNeedDelete(true);
                    }
                    // Stops at the first unmarked row and reports false; true is reported only
                    // when every row is marked, so marking the last of 3 rows after the other two
                    // gives true.
                    for (CommodityListInfoBody body1 : list){
                        if (body1.isNeedDelete()){

                        } else {
                            listener.onCheckedChanged(false);
                            return;
                        }
                    }
                    listener.onCheckedChanged(true);
                } else {  //探索商品详情
                    // Outside edit mode the tap goes to the listener with this row's holder and
                    // data.
                    if (listener != null){
                        listener.onItemOnClickListener(holder,body);
                    }
                }
            }
        });
    }

    /**
     * 申请状态文案
     */
    public String getApplyStatusText(String applyStatus) {
        // Maps apply status codes "10" to "17" to string resources; empty, the text "null" or any
        // other code gives an empty string.
        if (TextUtils.isEmpty(applyStatus) || "null".equals(applyStatus)) {
            return "";
        }
        String status = "";
        switch (applyStatus) {
            case "10":
                status = context.getString(R.string.sp_commodity_list_apply_status10);
                break;
            case "11":
                status = context.getString(R.string.sp_commodity_list_apply_status11);
                break;
            case "12":
                status = context.getString(R.string.sp_commodity_list_apply_status12);
                break;
            case "13":
                status = context.getString(R.string.sp_commodity_list_apply_status13);
                break;
            case "14":
                status = context.getString(R.string.sp_commodity_list_apply_status14);
                break;
            case "15":
                status = context.getString(R.string.sp_commodity_list_apply_status15);
                break;
            case "16":
                status = context.getString(R.string.sp_commodity_list_apply_status16);
                break;
            case "17":
                status = context.getString(R.string.sp_commodity_list_apply_status17);
                break;
        }
        return status;
    }

    /**
     * 内容状态文案
     */
    public String getContentStatusText(String contentStatus) {
        // Same mapping for content status codes "10" to "17", with its own string resources.
        if (TextUtils.isEmpty(contentStatus) || "null".equals(contentStatus)) {
            return "";
        }
        String status = "";
        switch (contentStatus) {
            case "10":
                status = context.getString(R.string.sp_commodity_list_content_status10);
                break;
            case "11":
                status = context.getString(R.string.sp_commodity_list_content_status11);
                break;
            case "12":
                status = context.getString(R.string.sp_commodity_list_content_status12);
                break;
            case "13":
                status = context.getString(R.string.sp_commodity_list_content_status13);
                break;
            case "14":
                status = context.getString(R.string.sp_commodity_list_content_status14);
                break;
            case "15":
                status = context.getString(R.string.sp_commodity_list_content_status15);
                break;
            case "16":
                status = context.getString(R.string.sp_commodity_list_content_status16);
                break;
            case "17":
                status = context.getString(R.string.sp_commodity_list_content_status17);
                break;
        }
        return status;
    }

    @Override
    public int getItemCount() {
        // Never null, as the constructor replaces a null list.
        return list.size();
    }

    public class SPCommodityListInfoHolder extends RecyclerView.ViewHolder {
        public TextView supplierCodeView;      //供应商编码
        public CheckBox checkBox;      //选择框
        public ImageView goodsPicView;     //商品图标
        public TextView goodsNameView;      //商品标题
        public TextView brandNameView;      //品牌名称
        public TextView universalView;      //是否万能件
        public TextView productCodeView;      //商品编码
        public TextView productStatusView;      //商品状态
        public TextView contentStatusView;      //内容状态

        public SPCommodityListInfoHolder(View itemView) {
            super(itemView);
            LinearLayout ln_commodity_list_item = itemView.findViewById(R.id.ln_commodity_list_item);
            supplierCodeView = itemView.findViewById(R.id.tv_commodity_list_supplier_product_code);
            checkBox = itemView.findViewById(R.id.rb_check_btn);
            goodsPicView = itemView.findViewById(R.id.iv_goods_pic);
            goodsNameView = itemView.findViewById(R.id.tv_goods_name);
            brandNameView = itemView.findViewById(R.id.tv_brands_name);
            universalView = itemView.findViewById(R.id.tv_is_universal);
            productCodeView = itemView.findViewById(R.id.tv_commodity_list_suning_product_code);
            productStatusView = itemView.findViewById(R.id.tv_commodity_list_product_status);
            contentStatusView = itemView.findViewById(R.id.tv_commodity_list_content_status);
        }
    }


    /**
     * onCheckedChanged reports whether every row is marked after an edit-mode tap;
     * onItemOnClickListener gets browse-mode taps.
     */
    public interface onSelectListener {
        void onCheckedChanged(boolean b);
        void onItemOnClickListener(SPCommodityListInfoHolder holder,CommodityListInfoBody commodityListInfoBody);
    }
}
