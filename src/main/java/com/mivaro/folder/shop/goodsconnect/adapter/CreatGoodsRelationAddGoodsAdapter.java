/*
 * Shows each chosen goods item in a list where the user fills in up to two category attribute
 * values, then turns the edited items into request data. setDatas installs the list, which is
 * edited in place, and setCheckCategory supplies attribute names that are copied onto each item as
 * it is bound. Text watchers write typed text straight back to the bound GoodsChooseBean, so
 * buildAttrDescList and buildCMList read the current input from that same list. A deletion is only
 * reported to the listener by position; removing the item and refreshing the list are left to the
 * listener.
 */
package com.mivaro.folder.shop.goodsconnect.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.model.AttrDescListBean;
import com.mivaro.folder.shop.goodsconnect.model.AttrValueBean;
import com.mivaro.folder.shop.goodsconnect.model.CMBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.check.CheckCategoryBean;
import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建关联商品商品信息列表
 */
public class CreatGoodsRelationAddGoodsAdapter extends RecyclerView.Adapter<CreatGoodsRelationAddGoodsAdapter.CreatGoodsRelationAddGoodsHolder> {

    private Context context;
    // 商品信息列表
    private List<GoodsChooseBean> goodsList;
    // 品类信息
    private CheckCategoryBean checkCategory;
    /**
     * May be null, in which case the delete button does nothing.
     */
    private CreatGoodsRelationAddGoodsListener listener;

    public interface CreatGoodsRelationAddGoodsListener {
        /**
         * Receives the adapter position captured when the row was last bound.
         */
        void deleteGoods(int postion);
    }

    public CreatGoodsRelationAddGoodsAdapter(Context context, CreatGoodsRelationAddGoodsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 商品信息属性解析
     *
     * @return 属性名及去重后的属性值列表
     */
    public List<AttrDescListBean> buildAttrDescList() {
        // Attribute names come from the first item only, so goodsList must be set and non-empty or
        // get(0) fails. An attribute group is added only when that first item has a name for it.
        // Values are gathered from every item, with duplicates dropped.
        List<AttrDescListBean> attrDescList = new ArrayList<>();
        List<AttrValueBean> attrValue1List;
        List<AttrValueBean> attrValue2List;
        if (!TextUtils.isEmpty(goodsList.get(0).getAttrDesc1())) {
            AttrDescListBean attrDesc1 = new AttrDescListBean();
            attrDesc1.attrDesc = goodsList.get(0).getAttrDesc1();
            attrValue1List = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                boolean isAdd = true;
                AttrValueBean attrValue = new AttrValueBean();
                attrValue.attrValueDesc = goodsList.get(i).getAttrValue1Desc();
                for (int j = 0; j < attrValue1List.size(); j++) {
                    // Precondition: every item's value for this attribute must be non-null,
                    // because equals is called on it.
                    if (attrValue.attrValueDesc.equals(attrValue1List.get(j).attrValueDesc)) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    // Numbers values in first-seen order. Example: items with Red, Blue, Red give
                    // Red with seq "1" and Blue with seq "2".
                    attrValue.attrValueSeq = "" + (attrValue1List.size() + 1);
                    attrValue1List.add(attrValue);
                }
            }
            attrDesc1.attrValueList = attrValue1List;
            attrDescList.add(attrDesc1);
        }
        // Checked on its own, so the result can hold the second group without the first.
        if (!TextUtils.isEmpty(goodsList.get(0).getAttrDesc2())) {
            AttrDescListBean attrDesc2 = new AttrDescListBean();
            attrDesc2.attrDesc = goodsList.get(0).getAttrDesc2();
            attrValue2List = new ArrayList<>();
            for (int i = 0; i < goodsList.size(); i++) {
                boolean isAdd = true;
                AttrValueBean attrValue = new AttrValueBean();
                attrValue.attrValueDesc = goodsList.get(i).getAttrValue2Desc();
                for (int j = 0; j < attrValue2List.size(); j++) {
                    if (attrValue.attrValueDesc.equals(attrValue2List.get(j).attrValueDesc)) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    attrValue.attrValueSeq = "" + (attrValue2List.size() + 1);
                    attrValue2List.add(attrValue);
                }
            }
            attrDesc2.attrValueList = attrValue2List;
            attrDescList.add(attrDesc2);
        }
        return attrDescList;
    }

    /**
     * 商品信息子商品解析
     *
     * @return CMBean对象集合
     */
    public List<CMBean> buildCMList() {
        // Makes one CMBean per item, in list order, copying the product code and all four
        // attribute name and value pairs. An empty list gives an empty result; setDatas must have
        // been called first.
        List<CMBean> cmList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsChooseBean good = goodsList.get(i);
            CMBean cMBean = new CMBean();
            cMBean.productCode = good.getProductCode();
            cMBean.attrDesc1 = good.getAttrDesc1();
            cMBean.attrDesc2 = good.getAttrDesc2();
            cMBean.attrDesc3 = good.getAttrDesc3();
            cMBean.attrDesc4 = good.getAttrDesc4();
            cMBean.attrValue1Desc = good.getAttrValue1Desc();
            cMBean.attrValue2Desc = good.getAttrValue2Desc();
            cMBean.attrValue3Desc = good.getAttrValue3Desc();
            cMBean.attrValue4Desc = good.getAttrValue4Desc();
            cmList.add(cMBean);
        }
        return cmList;
    }

    @NonNull
    @Override
    public CreatGoodsRelationAddGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CreatGoodsRelationAddGoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_relation_add_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CreatGoodsRelationAddGoodsHolder holder, final int position) {
        // bean is the live list item, so the setters below change the data that buildCMList and
        // buildAttrDescList later read.
        final GoodsChooseBean bean = goodsList.get(position);
        // With a category set, its attribute names overwrite the item's names on every bind.
        // Without one, the rows are hidden here, but the name checks below can show them again
        // using names the item already holds.
        if (checkCategory != null) {
            bean.setAttrDesc1(checkCategory.getAttrDesc1());
            bean.setAttrDesc2(checkCategory.getAttrDesc2());
            bean.setAttrDesc3(checkCategory.getAttrDesc3());
            bean.setAttrDesc4(checkCategory.getAttrDesc4());
        } else {
            holder.attrOneLayout.setVisibility(View.GONE);
            holder.attrOneLine.setVisibility(View.GONE);
            holder.attrTwoLayout.setVisibility(View.GONE);
            holder.attrTwoLine.setVisibility(View.GONE);
        }
        // 品类属性名
        if (!TextUtils.isEmpty(bean.getAttrDesc1())) {
            holder.attrOneLayout.setVisibility(View.VISIBLE);
            holder.attrOneLine.setVisibility(View.VISIBLE);
            holder.attrOneText.setText(bean.getAttrDesc1());
        } else {
            holder.attrOneLayout.setVisibility(View.GONE);
            holder.attrOneLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getAttrDesc2())) {
            holder.attrTwoLayout.setVisibility(View.VISIBLE);
            holder.attrTwoLine.setVisibility(View.VISIBLE);
            holder.attrTwoText.setText(bean.getAttrDesc2());
        } else {
            holder.attrTwoLayout.setVisibility(View.GONE);
            holder.attrTwoLine.setVisibility(View.GONE);
        }

        // 商品详情
        String goodsCode = "商品编码：";
        // Without a product code, only the label is shown.
        if (!TextUtils.isEmpty(bean.getProductCode())) {
            goodsCode = goodsCode + bean.getProductCode();
        }
        holder.goodsCode.setText(goodsCode);
        String url = "";
        if (!TextUtils.isEmpty(bean.getSupplierImg1Url())) {
            url = bean.getSupplierImg1Url();
        }
        // An empty url is passed when the item has no image; the default drawable is given as the
        // placeholder.
        ImageLoadUtils.getInstance(context).loadUrlImage(url, holder.goodsImage, R.drawable.darwin_img_default_small);
        holder.goodsName.setText(!TextUtils.isEmpty(bean.getCmTitle()) ? bean.getCmTitle() : "");
        // 删除当前商品
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time; the listener is responsible for
                // removing the item and refreshing the list.
                if (listener != null) {
                    listener.deleteGoods(position);
                }
            }
        });

        // 商品信息属性输入
        Object oldAttrOneWatcher = holder.attrOneEdit.getTag(R.id.et_attr_one);
        // A recycled view still holds the previous row's watcher in its tag. Removing it first
        // stops the setText below from writing this row's text into the old row's item.
        if (oldAttrOneWatcher instanceof TextWatcher) {
            holder.attrOneEdit.removeTextChangedListener((TextWatcher) oldAttrOneWatcher);
        }
        // No watcher for this row is attached yet, so showing the stored value does not write it
        // back.
        holder.attrOneEdit.setText(TextUtils.isEmpty(bean.getAttrValue1Desc()) ? "" : bean.getAttrValue1Desc());
        final TextWatcher attrOneWatcher = new TextWatcher() { //输入监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text; blank input stores an empty string rather than null.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    bean.setAttrValue1Desc(s.toString().trim());
                } else {
                    bean.setAttrValue1Desc("");
                }
            }
        };
        // The watcher is attached only while the field has focus, so only typing in the focused
        // field updates the item.
        holder.attrOneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() { //焦点监听
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.attrOneEdit.addTextChangedListener(attrOneWatcher);
                } else {
                    holder.attrOneEdit.removeTextChangedListener(attrOneWatcher);
                }
            }
        });
        // Saved under the field's id so the next bind of this holder can find the watcher and
        // remove it.
        holder.attrOneEdit.setTag(R.id.et_attr_one, attrOneWatcher);
        // A field that already has focus gets no focus-change call, so its watcher is added
        // directly here.
        if (holder.attrOneEdit.hasFocus()) {
            holder.attrOneEdit.addTextChangedListener(attrOneWatcher);
        }

        Object oldAttrTwoWatcher = holder.attrTwoEdit.getTag(R.id.et_attr_two);
        // Same watcher swap as the first field, with the second field's id as the tag key.
        if (oldAttrTwoWatcher instanceof TextWatcher) {
            holder.attrTwoEdit.removeTextChangedListener((TextWatcher) oldAttrTwoWatcher);
        }
        holder.attrTwoEdit.setText(!TextUtils.isEmpty(bean.getAttrValue2Desc()) ? bean.getAttrValue2Desc() : "");
        final TextWatcher attrTwoWatcher = new TextWatcher() { //输入监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    bean.setAttrValue2Desc(s.toString().trim());
                } else {
                    bean.setAttrValue2Desc("");
                }
            }
        };
        holder.attrTwoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() { //焦点监听
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.attrTwoEdit.addTextChangedListener(attrTwoWatcher);
                } else {
                    holder.attrTwoEdit.removeTextChangedListener(attrTwoWatcher);
                }
            }
        });
        holder.attrTwoEdit.setTag(R.id.et_attr_two, attrTwoWatcher);
        if (holder.attrTwoEdit.hasFocus()) {
            holder.attrTwoEdit.addTextChangedListener(attrTwoWatcher);
        }

    }

    @Override
    public int getItemCount() {
        // Zero until setDatas supplies a list, so no row is bound against a null list.
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setCheckCategory(CheckCategoryBean checkCategory) {
        // Takes effect on the next bind; this method does not trigger a refresh.
        this.checkCategory = checkCategory;
    }

    public void setDatas(List<GoodsChooseBean> datas) {
        // The list is kept by reference, not copied, so edits made through the rows also show in
        // the caller's list.
        this.goodsList = datas;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row, found once when the row is created and reused on every rebind.
     */
    public class CreatGoodsRelationAddGoodsHolder extends RecyclerView.ViewHolder {
        //商品信息
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView deleteButton;
        private TextView goodsCode;
        //品类属性信息
        private RelativeLayout attrOneLayout;
        private TextView attrOneText;
        private EditText attrOneEdit;
        private View attrOneLine;
        private RelativeLayout attrTwoLayout;
        private TextView attrTwoText;
        private EditText attrTwoEdit;
        private View attrTwoLine;

        public CreatGoodsRelationAddGoodsHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.iv_goods_pic);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            deleteButton = itemView.findViewById(R.id.tv_delete_goods);
            goodsCode = itemView.findViewById(R.id.tv_good_code);
            attrOneLayout = itemView.findViewById(R.id.rl_attr_one);
            attrOneText = itemView.findViewById(R.id.tv_attr_one);
            attrOneEdit = itemView.findViewById(R.id.et_attr_one);
            attrOneLine = itemView.findViewById(R.id.view_line_one);
            attrTwoLayout = itemView.findViewById(R.id.rl_attr_two);
            attrTwoText = itemView.findViewById(R.id.tv_attr_two);
            attrTwoEdit = itemView.findViewById(R.id.et_attr_two);
            attrTwoLine = itemView.findViewById(R.id.view_line_two);
        }
    }
}
