/*
 * Lists store goods with code, type label, image, title, price and stock, plus edit, stock and
 * shelf buttons whose clicks go to an OnClickGoodsOpertListener. When checkable is on, each row
 * shows a check box. The box and a tap on the row both add or remove the product code in
 * selectedProductCodes, up to 20 codes. The bean's isCheck flag follows the box so recycled rows
 * restore it. The box listener reports the new selection size to ClickItemCount, and a row tap
 * reaches that callback through the box listener. setDatas replaces the rows and appendData adds
 * more.
 */
package com.mivaro.folder.shop.goods.manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageBean;
import com.mivaro.folder.shop.goods.manage.ui.ShopGoodsManageActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsManageAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: setDatas and appendData copy entries into it, so the caller's lists
     * are not kept.
     */
    private List<GoodsManageBean> goodsList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnClickGoodsOpertListener operationListener;
    private List<String> selectedProductCodes;//已选择的商品代码
    private boolean checkable = false;//是否有选中框
    private String listType;//列表类型
    private ClickItemCount countCallback;

    public GoodsManageAdapter(Context context, String listType, ClickItemCount callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectedProductCodes = new ArrayList<>();
        this.countCallback = callback;
        this.listType = listType;
    }

    /**
     * Null or empty input adds nothing, but every row is still rebound.
     */
    public void appendData(List<GoodsManageBean> list){
        if (null != list && list.size()> 0){
            goodsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so caller changes alter the count that the
     * 20-item limit checks.
     */
    public List<String> getSelectedProductCodes(){
        return this.selectedProductCodes;
    }

    @NonNull
    @Override
    public VioGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VioGoodsHolder(inflater.inflate(R.layout.goods_manage_item,parent,false));
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public class VioGoodsHolder extends RecyclerView.ViewHolder {

        private TextView productCodeText;
        private TextView stateText;
        private ImageView picImage;
        private TextView titleText;
        private TextView priceText;
        private TextView stockText;
        private CheckBox checkBox;
        private TextView editButton;
        private TextView stockButton;
        private TextView upDownButton;

        public VioGoodsHolder(View itemView) {
            super(itemView);
            productCodeText = itemView.findViewById(R.id.tv_goods_pro_code);
            stateText = itemView.findViewById(R.id.tv_goods_state);
            picImage = itemView.findViewById(R.id.iv_goods_pic);
            titleText = itemView.findViewById(R.id.tv_goods_title);
            priceText = itemView.findViewById(R.id.tv_goods_price);
            stockText = itemView.findViewById(R.id.tv_goods_stock);
            checkBox = itemView.findViewById(R.id.chk_goods);
            editButton = itemView.findViewById(R.id.btn_goods_edit);
            stockButton = itemView.findViewById(R.id.btn_goods_stock);
            upDownButton = itemView.findViewById(R.id.btn_goods_up_or_down);
        }
    }

    public void setOperationListener(OnClickGoodsOpertListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Rebinding every row shows or hides the check boxes at once.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so the shelf button text changes only when rows are next bound.
     */
    public void setListType(String listType) {
        this.listType = listType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VioGoodsHolder viewHolder = (VioGoodsHolder)holder;
        final GoodsManageBean bean = goodsList.get(position);
        viewHolder.productCodeText.setText(!TextUtils.isEmpty(bean.getProductCode()) ? "商品编码：" + bean.getProductCode() : "商品编码：");
        // Product type "01" shows the state label, and "00" or any other value hides it.
        if ("00".equals(bean.getProductType())) {
            viewHolder.stateText.setVisibility(View.GONE);
        } else if ("01".equals(bean.getProductType())){
            viewHolder.stateText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stateText.setVisibility(View.GONE);
        }
        // A missing image URL is passed as an empty string, with darwin_img_default_small as the
        // default image.
        ImageLoadUtils.getInstance(context).loadUrlImage(!TextUtils.isEmpty(bean.getSupplierImg1Url()) ? bean.getSupplierImg1Url() : "",
                viewHolder.picImage, R.drawable.darwin_img_default_small);
        viewHolder.titleText.setText(!TextUtils.isEmpty(bean.getCmTitle()) ? bean.getCmTitle() : "");
        viewHolder.priceText.setText("¥ " + (!TextUtils.isEmpty(bean.getPrice()) ? bean.getPrice() : ""));
        viewHolder.stockText.setText("库存 " + (!TextUtils.isEmpty(bean.getInvQty()) ? bean.getInvQty() : ""));

        if (checkable) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Removing the listener before setChecked keeps the restore of a recycled row's state
            // from firing the previous bean's listener and changing the selection.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(bean.isCheck);
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // At 20 codes a new check is undone. setChecked(false) re-enters this listener
                    // with isChecked false, which sets isCheck to false, removes a code that is
                    // not in the list and reports 20 again. The toast cast requires the context to
                    // be a ShopGoodsManageActivity.
                    if (selectedProductCodes.size() == 20 && isChecked){
                        ((ShopGoodsManageActivity)context).showLongToast("最多选择20个商品");
                        viewHolder.checkBox.setChecked(false);
                        return;
                    }
                    bean.isCheck = isChecked;
                    if (isChecked) {/*如果当前项被选中，添加到集合中*/
                        // contains keeps codes unique, so checking the same bean again does not
                        // add it twice, and remove deletes one matching entry.
                        if (!selectedProductCodes.contains(bean.getProductCode())) {
                            selectedProductCodes.add(bean.getProductCode());
                        }
                    } else {/*如果当前项被反选取消，从集合中移除*/
                        selectedProductCodes.remove(bean.getProductCode());
                    }

                    if (null != countCallback){
                        countCallback.callBackChooseCount(selectedProductCodes.size());
                    }

                }
            });
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        // Toggles the box for the tapped row. When checkable, setChecked triggers the box
        // listener, which already updates isCheck, the list and the count, so the add or remove
        // that follows finds nothing left to do.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chooseCount = selectedProductCodes.size();
                boolean isChecked = viewHolder.checkBox.isChecked();
                // The box is read before toggling. At 20 codes an unchecked row is refused, while
                // a checked row can still be unchecked.
                if (chooseCount == 20 && !isChecked){
                    ((ShopGoodsManageActivity)context).showLongToast("最多选择20个商品");
                    viewHolder.checkBox.setChecked(false);
                    return;
                }
                if (!isChecked) {
                    bean.isCheck = true;
                    viewHolder.checkBox.setChecked(true);
                    if (!selectedProductCodes.contains(bean.getProductCode())) {
                        selectedProductCodes.add(bean.getProductCode());
                    }
                } else {
                    bean.isCheck = false;
                    viewHolder.checkBox.setChecked(false);
                    selectedProductCodes.remove(bean.getProductCode());
                }
            }
        });
        // listType must be non-null. "1" sets the button to 下架, "2" sets it to 上架, and any other
        // value leaves the text from the layout or the previous bind.
        if (listType.equals("1")){
            viewHolder.upDownButton.setText("下架");
        } else if (listType.equals("2")){
            viewHolder.upDownButton.setText("上架");
        }
        // Buttons get listeners only if a listener was registered before binding, and each
        // listener passes the bean bound to this row.
        if (null != operationListener){
            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationListener.clickModEditBtn(bean);
                }
            });
            viewHolder.stockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationListener.clickModStockBtn(bean);
                }
            });
            viewHolder.upDownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationListener.clickModUpOrDownBtn(bean);
                }
            });
        }
    }
    public interface OnClickGoodsOpertListener{
        void clickModEditBtn(GoodsManageBean bean);
        void clickModStockBtn(GoodsManageBean bean);
        void clickModUpOrDownBtn(GoodsManageBean bean);
    }

    public interface ClickItemCount{
        void callBackChooseCount(int chooseCount);
    }

    /**
     * Replaces the rows by copying the given list, and null clears them. selectedProductCodes is
     * left as it was.
     */
    public void setDatas(List<GoodsManageBean> goodsList){
        this.goodsList.clear();
        if (null != goodsList){
            this.goodsList.addAll(goodsList);
        }
        notifyDataSetChanged();

    }
}
