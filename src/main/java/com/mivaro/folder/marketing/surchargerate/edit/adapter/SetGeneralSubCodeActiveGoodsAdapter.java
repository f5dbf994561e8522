/*
 * Shows one row per sub-item of a CreatePromoteGoodsModel list: its code, its sale price, and two
 * input fields prefilled from the item's promotion price and active quantity. The adapter never
 * writes typed text back to the model. Instead, a row's save button reads both fields and passes
 * them, with the row position, to the single registered listener, which decides what to store.
 */
package com.mivaro.folder.marketing.surchargerate.edit.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.surchargerate.create.bean.goods.CreatePromoteGoodsModel;

import java.util.List;

/**
 *  描述:标品普通新建促销设置子商品促销价格页面，适配器
 */
public class SetGeneralSubCodeActiveGoodsAdapter extends RecyclerView.Adapter<SetGeneralSubCodeActiveGoodsAdapter.SetGeneralSubCodeActiveGoodsHolder> {
    private Context context;
    private List<CreatePromoteGoodsModel> goodsList;
    /**
     * Optional; while none is set, save clicks do nothing.
     */
    private SubCodeActiveGoodsSaveClickListener saveClickListener;

    public SetGeneralSubCodeActiveGoodsAdapter(Context context, List<CreatePromoteGoodsModel> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public SetGeneralSubCodeActiveGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SetGeneralSubCodeActiveGoodsHolder(LayoutInflater.from(context).inflate(R.layout.promote_item_set_general_sub_code_active_goods, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SetGeneralSubCodeActiveGoodsHolder holder, final int i) {
        // The hints are rebuilt on each bind; AbsoluteSizeSpan with dip set to true draws them at
        // 11dp, whatever the field's own text size.
        SpannableString s = new SpannableString("不高于售价");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
        s.setSpan(ass, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.promotePriceEdit.setHint(new SpannedString(s));

        SpannableString activeNumh = new SpannableString("1~99999整数");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(11, true);
        activeNumh.setSpan(ass1, 0, activeNumh.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.activeNumEdit.setHint(new SpannedString(activeNumh));

        CreatePromoteGoodsModel goodsModel = goodsList.get(i);
        holder.goodsCodeView.setText(goodsModel.getCommodityCode());
        holder.salePriceView.setText(goodsModel.getPrice());

        // The else branches clear the fields because holders are reused; without them, a recycled
        // row would keep text typed for another item.
        if (!TextUtils.isEmpty(goodsModel.activeNum)) {
            holder.activeNumEdit.setText(goodsModel.activeNum);
        } else {
            holder.activeNumEdit.setText("");
        }

        if (!TextUtils.isEmpty(goodsModel.getCxjPrice())) {
            holder.promotePriceEdit.setText(goodsModel.getCxjPrice());
        } else {
            holder.promotePriceEdit.setText("");
        }
        holder.goodsCodeView.setText(goodsModel.getCommodityCode());
        holder.salePriceView.setText(goodsModel.getPrice());

        // Only the last row hides its divider; INVISIBLE keeps the row height unchanged.
        if (i == goodsList.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so a click reports the position this holder was
        // last bound to.
        holder.saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != saveClickListener) {
                    // Both fields are read at click time, so unsaved typing is sent as it stands,
                    // empty strings included; the promotion price goes second and the quantity
                    // third, matching the listener's parameter order.
                    String activeNum = holder.activeNumEdit.getText().toString();
                    String salePrice = holder.promotePriceEdit.getText().toString();
                    saveClickListener.onSaveClick(i, salePrice, activeNum);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setSaveClickListener(SubCodeActiveGoodsSaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    public class SetGeneralSubCodeActiveGoodsHolder extends RecyclerView.ViewHolder {

        private TextView goodsCodeView;
        private TextView salePriceView;
        private EditText promotePriceEdit;
        private EditText activeNumEdit;
        private TextView saveView;
        private View lineView;

        public SetGeneralSubCodeActiveGoodsHolder(@NonNull View itemView) {
            super(itemView);
            goodsCodeView = (TextView) itemView.findViewById(R.id.tv_goods_code);
            salePriceView = (TextView) itemView.findViewById(R.id.tv_goods_sale_price);
            promotePriceEdit = (EditText) itemView.findViewById(R.id.tv_goods_promote_price);
            activeNumEdit = (EditText) itemView.findViewById(R.id.tv_active_num);
            saveView = (TextView) itemView.findViewById(R.id.tv_save);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * The page implements this. i is the adapter position, price is the promotion price text and
     * activeNum is the quantity text, neither checked here.
     */
    public interface SubCodeActiveGoodsSaveClickListener {
        void onSaveClick(int i, String price, String activeNum);
    }
}
