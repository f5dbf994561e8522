/*
 * Binds a list of DataEdaoCategorySecond rows into a RecyclerView, each row showing a name, an
 * amount and a signed, colour-coded change value, with a divider under every row but the last. The
 * constructor stores the caller's list reference, so later changes to that list need the usual
 * notify calls. onCreateViewHolder records the parent's context, and the holder's bind uses it to
 * resolve colours, so binding relies on a holder having been created first.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.result.DataEdaoCategorySecond;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class DataEdaoCategoryDetailAdapter extends RecyclerView.Adapter<DataEdaoCategoryDetailAdapter.VH> {

    /**
     * Set from the parent in onCreateViewHolder and read in bind for colour lookups; null until
     * the first holder is created.
     */
    private Context context;
    private List<DataEdaoCategorySecond> secondList;

    public DataEdaoCategoryDetailAdapter(List<DataEdaoCategorySecond> secondList) {
        this.secondList = secondList;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(position, secondList.get(position));
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_trade_type_pay_detail_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return secondList == null ? 0 : secondList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameText, amountText, percentText;
        private View dividerView;

        @SuppressLint("WrongViewCast")
        public VH(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_trade_pay_second_name);
            this.amountText = itemView.findViewById(R.id.tv_trade_pay_second_amount);
            this.percentText = itemView.findViewById(R.id.tv_trade_pay_second_per);
            this.dividerView = itemView.findViewById(R.id.view_trade_pay_second);
        }

        private void bind(int position, DataEdaoCategorySecond entity) {
            // Values that EmptyUtil reports as empty are shown as empty text, so a recycled row
            // does not keep the previous row's name or amount.
            nameText.setText(!EmptyUtil.isEmptyString(entity.getTargetNm()) ? entity.getTargetNm() : "");
            amountText.setText(!EmptyUtil.isEmptyString(entity.getTargetValue()) ? entity.getTargetValue() : "");
            String per = entity.getTargetSrc();
            // The change value falls into three cases. An empty value or the literal "unkonw"
            // shows a neutral "-". A value containing a minus sign is shown unchanged in the
            // 00ba00 colour. Anything else gets a "+" prefix in the ff3200 colour, so "3.5%" shows
            // as "+3.5%" and "-1.2%" stays "-1.2%".
            if (EmptyUtil.isEmptyString(per)) {
                percentText.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                percentText.setText("-");
            } else if ("unkonw".equals(per)) {
                percentText.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                percentText.setText("-");
            } else {
                if (per.contains("-")) {
                    percentText.setTextColor(ContextCompat.getColor(context, R.color.app_color_00ba00));
                    percentText.setText(per);
                } else {
                    percentText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff3200));
                    percentText.setText("+" + per);
                }
            }

            // The check uses the list's current size, so only the last row hides its divider.
            // Other rows are set visible explicitly because a recycled holder may have been the
            // last row before.
            if (position == secondList.size() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

        }
    }

}
