/*
 * Shows loss-analysis rows: each item is cast to LossAnalysisEntity and its name and value are
 * shown. Its trend string drives a comparison line with an up, down or unchanged icon. The trend
 * is parsed as a number once percent signs are removed, and its sign picks the icon and the text.
 * Text that does not parse still shows the line, with an empty figure. The adapter's context, set
 * in onCreateViewHolder, supplies the string and drawable resources at bind time.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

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

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.LossAnalysisEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 商品流失原因列表
 */
public class GoodsLossAdapter extends RecyclerView.Adapter<GoodsLossAdapter.VH> {
    private List<MultiTypeListItem> items;
    private Context context;

    public GoodsLossAdapter(List<MultiTypeListItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_loss_list, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView nameView, valueView, compareView;
        private ImageView compareIconView;
        private LinearLayout compareContainer;

        public VH(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
            compareView = itemView.findViewById(R.id.tv_compare);
            compareIconView = itemView.findViewById(R.id.iv_compare);
            compareContainer = itemView.findViewById(R.id.ll_compare);
        }

        public void bind(MultiTypeListItem item) {
            if (item == null) {
                return;
            }
            // Every non-null item must be a LossAnalysisEntity; any other MultiTypeListItem
            // subtype throws ClassCastException at this cast.
            LossAnalysisEntity loss = (LossAnalysisEntity) item;
            nameView.setText(loss.getTargetNm());
            // An empty or null value shows as "-" so the cell is never blank.
            valueView.setText(TextUtils.isEmpty(loss.getTargetValue()) ? "-" : loss.getTargetValue());
            //趋势
            compareContainer.setVisibility(TextUtils.isEmpty(loss.getTargetTrd()) ? View.GONE : View.VISIBLE);
            // With an empty trend the container is hidden and the compare text and icon are left
            // untouched, so a recycled row may keep old values there out of sight.
            if (!TextUtils.isEmpty(loss.getTargetTrd())) {
                // Only the percent sign is removed for parsing: "-3.2%" becomes "-3.2", and the
                // sign is kept so it can choose the branch.
                String tempCompare = loss.getTargetTrd().replace("%", "");
                try {
                    double compare = Double.parseDouble(tempCompare);
                    String txtCompare;
                    // Exactly zero, such as "0%" or "0.00%", shows the unchanged string instead of
                    // a figure.
                    if (compare == 0) {
                        txtCompare = context.getResources().getString(R.string.goods_compare_same);
                        compareView.setText(context.getResources().getString(R.string.goods_loss_trd, txtCompare));
                        compareIconView.setImageResource(R.drawable.icon_easydata_goods_compare_same);
                    } else if (compare > 0) {
                        // Positive values keep their original text with the percent sign: "+12.5%"
                        // parses to 12.5 and is shown as "+12.5%" with the up icon.
                        txtCompare = loss.getTargetTrd();
                        compareView.setText(context.getResources().getString(R.string.goods_loss_trd, txtCompare));
                        compareIconView.setImageResource(R.drawable.icon_easydata_goods_up);
                    } else {
                        // Negative values drop the minus because the down icon already shows the
                        // direction: "-3.2%" is shown as "3.2%".
                        txtCompare = loss.getTargetTrd().replace("-", "");
                        compareView.setText(context.getResources().getString(R.string.goods_loss_trd, txtCompare));
                        compareIconView.setImageResource(R.drawable.icon_easydata_goods_down);
                    }
                } catch (NumberFormatException e) {
                    // Text that does not parse, such as "abc%", still shows the line, with an
                    // empty figure and the unchanged icon.
                    compareView.setText(context.getResources().getString(R.string.goods_loss_trd, ""));
                    compareIconView.setImageResource(R.drawable.icon_easydata_goods_compare_same);
                }
            }
        }
    }
}
