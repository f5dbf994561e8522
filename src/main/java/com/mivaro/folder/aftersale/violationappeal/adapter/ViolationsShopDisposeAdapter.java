/*
 * Feeds a RecyclerView with shop violation rows for the dispose list: a prefixed violation code,
 * level, category, violation type and punishment lines. It reuses the va_item_violation_shop row
 * layout, but binds no date. setDatas replaces and addDatas extends the adapter's own list, and
 * refreshKvData only forces a rebind. Row taps pass 1 and the item to the inherited
 * itemClickListener.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.GoodsShopViolation;
import com.mivaro.folder.aftersale.violationappeal.model.KVData;

import java.util.ArrayList;
import java.util.List;

public class ViolationsShopDisposeAdapter extends ViolationsAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<GoodsShopViolation> violations = new ArrayList<>();

    public ViolationsShopDisposeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends only when given elements, but notifyDataSetChanged runs either way.
     */
    @Override
    public void addDatas(List<GoodsShopViolation> datas) {
        if (datas != null && datas.size() > 0) {
            this.violations.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares its row layout with ViolationsShopAdapter, so changes to that layout affect both
        // adapters.
        View view = inflater.inflate(R.layout.va_item_violation_shop, parent, false);
        return new VioHolder(view);
    }

    /**
     * Rebinds all rows; the list contents stay the same.
     */
    public void refreshKvData(ArrayList<KVData> data) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return violations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VioHolder shopHolder = (VioHolder) holder;
        final GoodsShopViolation violation = violations.get(position);
        // Prefixes the code with "违规编号：" as the other shop adapters do.
        shopHolder.codeView.setText("违规编号：" + violation.vioCode);
        // "0" shows "一般违规"; any other value, null included, shows "严重违规".
        String level = "0".equals(violation.violationLevel) ? "一般违规" : "严重违规";
        shopHolder.levelView.setText(level);
        shopHolder.cateView.setText(violation.violationCate);
        shopHolder.typeView.setText(violation.violationType);
        // Needed because a recycled holder still holds the previous item's punishment TextViews.
        shopHolder.punishContainer.removeAllViews();
        if (!TextUtils.isEmpty(violation.vioPunishType)) {
            // Adds one TextView per comma-separated entry: "a,b" gives two lines, and trailing
            // empty entries are dropped by split. Each line is black, 12sp, kept to one line and
            // ellipsized at the end.
            String[] punish = violation.vioPunishType.split(",");
            for (int i = 0; i < punish.length; i++) {
                String way = punish[i];
                TextView textView = new TextView(context);
                textView.setText(way);
                textView.setMaxLines(1);
                int move = Color.parseColor("#000000");
                textView.setTextColor(move);
                textView.setTextSize(12);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                shopHolder.punishContainer.addView(textView);
            }
        }
        // Checked when binding, so rows bound before a listener exists stay without a click
        // handler until they are rebound.
        if (itemClickListener != null) {
            shopHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClickListen(1, violation);
                }
            });
        }
    }

    public class VioHolder extends RecyclerView.ViewHolder {
        private TextView codeView;
        private TextView levelView;
        private TextView cateView;
        private TextView typeView;  //违规类型
        private LinearLayout punishContainer;

        public VioHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.vio_code);
            TextView dateView = itemView.findViewById(R.id.vio_date);
            levelView = itemView.findViewById(R.id.vio_level);
            typeView = itemView.findViewById(R.id.vio_kind);
            punishContainer = itemView.findViewById(R.id.vio_way_ll);
            cateView = itemView.findViewById(R.id.punish_type);
        }
    }

    /**
     * Replaces all rows with a copy of the input, or with nothing when the input is null, then
     * rebinds.
     */
    @Override
    public void setDatas(List<GoodsShopViolation> datas) {
        this.violations.clear();
        if (datas != null) {
            this.violations.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
