/*
 * Binds a list of product beans into selectable rows that show the item code, sale status, image
 * and title, plus price, stock or a pass-code icon depending on product and store type. Tapping
 * the check icon or the row flips the bean's checked flag and asks RecyclerView to rebind that
 * row. The same tap adds the bean to, or removes it from, a running selection list, and the whole
 * list is handed to the listener after every tap. The context used for image loading is taken from
 * the parent in onCreateViewHolder, so binding and the scroll listener rely on a holder having
 * been created first. While attached, one scroll listener pauses image requests during a fling and
 * resumes them otherwise.
 */
package com.mivaro.msop.module.msgorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.msgorder.api.OnProductItemClick;
import com.mivaro.msop.module.msgorder.bean.ProductItemBean;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
   * 类描述：  商品列表数据适配
 */
public class CommodityListAdapter extends RecyclerView.Adapter<CommodityListAdapter.VH> {
    private Context context;
    private boolean supplierMode;
    private String storeType;
    private List<ProductItemBean> items;
    private OnProductItemClick listener;
    /**
     * Beans the user has ticked, in tap order; only toggleItemChecked changes it. It starts empty
     * even if some beans in items already report isChecked, so such beans reach it only after
     * being toggled.
     */
    private List<ProductItemBean> checkedItems;

    public CommodityListAdapter(List<ProductItemBean> items, String storeType, boolean supplierMode, OnProductItemClick listener) {
        this.supplierMode = false;
        this.checkedItems = new ArrayList<>();
        this.items = items;
        this.storeType = storeType;
        this.supplierMode = supplierMode;
        this.listener = listener;
    }

    /**
     * Maps the sale-status code to its label: "1" on sale, "2" off the shelf, "4" taken down for a
     * violation, "5" never listed. Null, empty or any other code, such as "3", yields an empty
     * string, which blanks the status view.
     */
    private String getSaleStatusText(String status) {
        String result = "";
        if (!TextUtils.isEmpty(status)) {
            if ("1".equalsIgnoreCase(status)) {
                result = "出售中";
            } else if ("2".equalsIgnoreCase(status)) {
                result = "下架中";
            } else if ("4".equalsIgnoreCase(status)) {
                result = "违规下架";
            } else if ("5".equalsIgnoreCase(status)) {
                result = "从未上架";
            }
        }

        return result;
    }

    /**
     * Flips the bean using the state captured at bind time rather than a fresh read, and the
     * notifyItemChanged rebind then captures the new state for the next tap. Example: an unchecked
     * bean tapped once becomes checked and is appended. Tapped again, the rebound handler passes
     * checked=true, so the bean is unchecked and List.remove drops the first element equal to it.
     */
    private void toggleItemChecked(final ProductItemBean bean, final boolean checked, final int position) {
        bean.setChecked(!checked);
        this.notifyItemChanged(position);
        if (checked) {
            this.checkedItems.remove(bean);
        } else {
            this.checkedItems.add(bean);
        }

        if (this.listener != null) {
            // The listener receives the live selection list itself after every change, including a
            // removal that leaves it empty.
            this.listener.sendToYX(this.checkedItems);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final VH vh, int position) {
        final ProductItemBean bean = this.items.get(position);
        vh.bind(bean);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup vg, int type) {
        // Both bind and the scroll listener read this field for the image loader, so it must be
        // set before the first bind.
        this.context = vg.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.app_msg_order_commodity_list_item, vg, false);
        return new VH(view);
    }

    /**
     * A single instance is kept so that the exact object added on attach can be removed on detach.
     * SCROLL_STATE_SETTLING is the coasting phase of a fling after the finger lifts; image
     * requests pause then and resume when idle or dragging.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                ImageLoadUtils.getInstance(CommodityListAdapter.this.context).pauseDefaultRequests();
            } else {
                ImageLoadUtils.getInstance(CommodityListAdapter.this.context).resumeDefaultRequests();
            }
        }
    };

    /**
     * 滑动后加载图片
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // One shared listener is added per RecyclerView; it is removed first so it is never added twice.
        recyclerView.removeOnScrollListener(this.scrollListener);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the same instance that was added keeps the listener from outliving the
        // adapter's attachment.
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    class VH extends RecyclerView.ViewHolder {
        private ImageView imageCheck;
        private LinearLayout container;
        private TextView code;
        private TextView state;
        private ImageView pic;
        private TextView name;
        private TextView price;
        private TextView stock;
        private ImageView passCode;

        public VH(View view) {
            super(view);

            this.imageCheck = (ImageView) view.findViewById(R.id.iv_check);
            this.container = (LinearLayout) view.findViewById(R.id.ll_item_container);
            this.code = (TextView) view.findViewById(R.id.commodity_code);
            this.state = (TextView) view.findViewById(R.id.commodity_state);
            this.pic = (ImageView) view.findViewById(R.id.pic);
            this.name = (TextView) view.findViewById(R.id.commodity_name);
            this.price = (TextView) view.findViewById(R.id.commodity_price);
            this.stock = (TextView) view.findViewById(R.id.commodity_stock);
            this.passCode = (ImageView) view.findViewById(R.id.iv_pass_code);
        }

        public void bind(final ProductItemBean bean) {
            if (bean == null) {
                return;
            }
            this.code.setText("商家商品编码：" + Utility.nullToEmpty(bean.getItemCode()));
            this.state.setText(CommodityListAdapter.this.getSaleStatusText(bean.getSaleStatus()));
            // Supplier mode shows the supplier's first image instead of the regular picture; the
            // default picture drawable is passed to the loader for either URL.
            String url= CommodityListAdapter.this.supplierMode ? bean.getSupplierImg1Url() : bean.getPicUrl();
            ImageLoadUtils.getInstance(CommodityListAdapter.this.context).loadUrlIntoView(this.pic,
                    url,R.drawable.app_icon_home_default_pic);
            this.name.setText(Utility.nullToEmpty(bean.getCmTitle()));
            this.price.setText("￥" + Utility.nullToEmpty(bean.getPrice()));
            this.stock.setText("库存：" + Utility.nullToEmpty(bean.getInvQty()));

            // All three are hidden first because holders are recycled, and the branch below
            // re-shows only what this bean needs. Example: productType "mc" (case ignored) shows
            // only the pass-code icon. Any other type shows the price, and also the stock unless
            // storeType is "H" or "S".
            this.passCode.setVisibility(View.GONE);
            this.price.setVisibility(View.GONE);
            this.stock.setVisibility(View.GONE);

            if ("MC".equalsIgnoreCase(Utility.nullToEmpty(bean.getProductType()))) {
                this.passCode.setVisibility(View.VISIBLE);
            } else {
                this.price.setVisibility(View.VISIBLE);
                if (!"H".equalsIgnoreCase(CommodityListAdapter.this.storeType) && !"S".equalsIgnoreCase(CommodityListAdapter.this.storeType)) {
                    this.stock.setVisibility(View.VISIBLE);
                }
            }

            // Captured once per bind; both click handlers pass this value and rely on the rebind
            // to refresh it. getAdapterPosition is read at click time, so the row that gets
            // refreshed is the holder's current position.
            final boolean checked = bean.isChecked();
            this.imageCheck.setImageResource(checked ? R.drawable.app_icon_check_press : R.drawable.app_icon_check_nor);
            this.imageCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityListAdapter.this.toggleItemChecked(bean, checked, VH.this.getAdapterPosition());
                }
            });

            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommodityListAdapter.this.toggleItemChecked(bean, checked, VH.this.getAdapterPosition());
                }
            });
        }
    }
}
