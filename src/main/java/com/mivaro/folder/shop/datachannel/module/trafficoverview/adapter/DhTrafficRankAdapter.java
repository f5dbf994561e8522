/*
 * Lists ranked traffic rows in a RecyclerView, each with a highlighted position number, a name, a
 * code line and a value formatted by the adapter-wide rank type. All binding runs inside one try
 * block. Each row shows its divider first, and only the last row hides it again.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.traffictop.DhTrafficRankBody;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.List;

public class DhTrafficRankAdapter extends RecyclerView.Adapter<DhTrafficRankAdapter.ViewHolder> {

    private Context context;
    private List<DhTrafficRankBody> rankList;
    /**
     * Null until setRankType runs; while it is null or empty, values are shown as received with no
     * formatting.
     */
    private String rankType;

    public DhTrafficRankAdapter(Context context, List<DhTrafficRankBody> rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    /**
     * Any exception while binding is printed and the
     * row is left partly bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            // Reset first because a recycled view may come from the last row, whose divider was
            // hidden.
            viewHolder.lineView.setVisibility(View.VISIBLE);
            DhTrafficRankBody rankBody = rankList.get(position);
            // A null row returns early, keeping whatever a recycled view showed before apart from
            // the divider.
            if (null == rankBody) {
                return;
            }

            // Colours depend on the position in the list, not on the rank string: the first three
            // rows each get their own background with one shared text colour, and all later rows
            // share another text colour and background.
            if (position == 0) {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff6f00);
            } else if (position == 1) {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ff9800);
            } else if (position == 2) {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_ffffff));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffc107);
            } else {
                viewHolder.numberView.setTextColor(context.getResources().getColor(R.color.dh_color_999999));
                viewHolder.numberView.setBackgroundResource(R.drawable.dh_top_number_bg_ffffff);
            }

            viewHolder.nameView.setText(DhUtility.nullToEmpty(rankBody.getGdsNm()));
            // The code is inserted into a format string resource, with null turned into empty text
            // first.
            viewHolder.codeView.setText(String.format(context.getString(R.string.dh_rank_goods_code), DhUtility.nullToEmpty(rankBody.getGdsCd())));
            viewHolder.numberView.setText(DhUtility.nullToEmpty(rankBody.getRank()));

            String value = DhUtility.nullToEmpty(rankBody.getFieldValue());
            // expoNum and uvNum values become amounts and the three rat types become percents; for
            // example, rankType "uvNum" sends the text through formatAmount, while an unknown type
            // leaves it unchanged.
            if (!TextUtils.isEmpty(rankType)) {
                if ("expoNum".equals(rankType) || "uvNum".equals(rankType)) {
                    value = DhUtility.formatAmount(value);
                } else if ("ratOrderTrans".equals(rankType) || "ratBuyTrans".equals(rankType) || "ratOOS".equals(rankType)) {
                    try {
                        value = DhUtility.formatPercent(Double.parseDouble(value), true);
                    } catch (NumberFormatException e) {
                        // A value that is not a number is shown as it is.
                    }
                }
            }
            viewHolder.valueView.setText(value);

            // The last row hides its divider so the list does not end with a line.
            if (position == rankList.size() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dh_item_top,
                viewGroup,
                false);
        ViewHolder holder = new ViewHolder(viewHolder);
        return holder;
    }

    @Override
    public int getItemCount() {
        // rankList must be non-null, since its size is read directly.
        return rankList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView codeView;
        private TextView numberView;
        private TextView valueView;
        private View lineView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_top_name);
            codeView = view.findViewById(R.id.tv_top_code);
            numberView = view.findViewById(R.id.tv_top_number);
            valueView = view.findViewById(R.id.tv_top_value);
            lineView = view.findViewById(R.id.line);
        }
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old formatting until they are
     * rebound.
     */
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
